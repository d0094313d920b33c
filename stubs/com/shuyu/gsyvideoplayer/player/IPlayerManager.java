// Stand-in for GSYVideoPlayer (not served):  the kind of player a video view creates.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer createPlayer();
}
