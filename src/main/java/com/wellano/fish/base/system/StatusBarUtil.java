/*
 * Colours the status and navigation bars and gives a screen's top bar the status bar's height.
 */
package com.wellano.fish.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.wellano.fish.R;
import com.zsxf.framework.util.BaseStatusBarUtil;

public class StatusBarUtil {

    public static void setMyBarHeight(View bar, Context context) {
        BaseStatusBarUtil.setMyBarHeight(bar, context);
    }

    /** Lets the layout run under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
    }

    /** Colours the status bar with colorRes, keeping its icons dark so that they show on light colours. */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
