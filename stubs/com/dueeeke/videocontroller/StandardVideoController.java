/*
 * Stand-in for DKVideoPlayer's StandardVideoController (com.dueeeke): a FrameLayout laid over
 * the video with the title at the top, plus an android.widget.MediaController for play/pause
 * and seeking (no fast-forward/rewind buttons for a live stream).
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {
    private MediaController mediaController;

    public StandardVideoController(Context context) {
        super(context);
        mediaController = new MediaController(context);
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        mediaController = new MediaController(getContext(), !isLive);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public MediaController getMediaController() {
        return mediaController;
    }
}
