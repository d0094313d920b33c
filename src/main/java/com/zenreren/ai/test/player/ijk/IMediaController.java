/*
 * Contract for a playback control bar: IjkVideoView passes itself in as the MediaPlayerControl,
 * anchors the bar to itself, enables it once prepared, toggles it on touch and hides it on
 * completion or error.
 */
package com.zenreren.ai.test.player.ijk;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放控制条：IjkVideoView 在准备好、触摸时调用
 */
public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
