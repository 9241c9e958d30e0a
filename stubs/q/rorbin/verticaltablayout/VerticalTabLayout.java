/*
 * Stand-in for VerticalTabLayout (q.rorbin): a vertical LinearLayout. The code only declares a
 * field of its tab-selection listener type, so no tab handling is written here.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalTabLayout extends LinearLayout {
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int position);
    }
}
