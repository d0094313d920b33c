// Stand-in for GSYVideoPlayer (not served):  creates system players (same MediaPlayer-backed player here).
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SystemPlayerManager implements IPlayerManager {
    @Override
    public IMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }
}
