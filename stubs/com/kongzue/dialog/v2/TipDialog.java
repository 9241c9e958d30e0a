/*
 * Stand-in for kongzue DialogV2: a short tip, shown as a Toast with its text; the duration type
 * 1 (long) gives a long Toast. The icon type is not drawn.
 */
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {
    public static void show(Context context, String tip, int howLong, int type) {
        Toast.makeText(context, tip, howLong == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
