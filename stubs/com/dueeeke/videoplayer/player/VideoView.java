/*
 * Stand-in for DKVideoPlayer's VideoView (com.dueeeke): a FrameLayout holding an
 * android.widget.VideoView and, over it, the controller. setUrl keeps the address; start()
 * opens it on first use after setUrl or release() and plays.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private StandardVideoController controller;
    private String url;
    private boolean opened;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
        opened = false;
    }

    /** With false, playback does not take audio focus. */
    public void setEnableAudioFocus(boolean enable) {
        player.setAudioFocusRequest(enable ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_NONE);
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setMediaController(controller.getMediaController());
    }

    public void start() {
        if (!opened && url != null) {
            player.setVideoURI(Uri.parse(url));
            opened = true;
        }
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.stopPlayback();
        opened = false;
    }
}
