/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm): a FrameLayout holding the scrolling content. The
 * only caller turns refresh and load-more off and sets the over-scroll look (mode, close
 * duration, spring-back curve), which the stand-in keeps but does not animate.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {
    private boolean disableRefresh, disableLoadMore;
    private int mode, durationToClose;
    private Interpolator springBackInterpolator;

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
        springBackInterpolator = interpolator;
    }
}
