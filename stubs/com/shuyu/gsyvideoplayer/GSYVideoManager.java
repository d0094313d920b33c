// Stand-in for GSYVideoPlayer (not served):  the shared manager: one video plays at a time; pause, resume and release it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private GSYVideoPlayer mCurrent;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    /** The player now playing; a new one stops the previous one. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) mCurrent.releaseVideo();
        mCurrent = player;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return mCurrent;
    }

    public void clearCurrentPlayer(GSYVideoPlayer player) {
        if (mCurrent == player) mCurrent = null;
    }

    public static void onPause() {
        GSYVideoPlayer p = instance().mCurrent;
        if (p != null) p.onVideoPause();
    }

    public static void onResume() {
        GSYVideoPlayer p = instance().mCurrent;
        if (p != null) p.onVideoResume();
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer p = instance().mCurrent;
        instance().mCurrent = null;
        if (p != null) p.releaseVideo();
    }
}
