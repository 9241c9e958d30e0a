/*
 * Stand-in for GoodView (com.wx): show(view) pops the set image up in a PopupWindow just above
 * the view; it rises and fades out over 800 ms, then the window closes.
 */
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView {
    private final Context context;
    private Drawable image;

    public GoodView(Context context) {
        this.context = context;
    }

    public void setImage(Drawable drawable) {
        image = drawable;
    }

    public void show(View anchor) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(image);
        PopupWindow popup = new PopupWindow(icon, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = image == null ? 0 : image.getIntrinsicHeight();
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - height);
        icon.animate().translationY(-height).alpha(0f).setDuration(800)
                .withEndAction(popup::dismiss).start();
    }
}
