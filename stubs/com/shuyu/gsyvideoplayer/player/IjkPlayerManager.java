// Stand-in for GSYVideoPlayer (not served):  creates ijk players (MediaPlayer underneath).
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager implements IPlayerManager {
    @Override
    public IMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }
}
