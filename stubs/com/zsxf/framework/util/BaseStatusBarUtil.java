// Stand-in for com.zsxf.framework: gives a top bar the status bar's height as top padding.
package com.zsxf.framework.util;

import android.content.Context;
import android.view.View;

public class BaseStatusBarUtil {

    public static void setMyBarHeight(View bar, Context context) {
        if (bar == null) return;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        bar.setPadding(bar.getPaddingLeft(), h, bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
