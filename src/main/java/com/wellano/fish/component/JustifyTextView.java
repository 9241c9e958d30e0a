/* TextView whose paragraphs are justified (on Android 8.0 and later). */
package com.wellano.fish.component;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Justification is set once in the constructor, so views inflated from XML get it without further
 * calls.
 */
public class JustifyTextView extends AppCompatTextView {
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inter-word justification exists only from API 26; on older versions the check skips the
        // call and the text keeps its default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
