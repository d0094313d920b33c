// Stand-in for GSYVideoPlayer (not served):  switches the activity between portrait and landscape for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final GSYVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int mIsLand = 0;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
    }

    public void resolveByClick() {
        if (!mEnable) return;
        if (mIsLand == 0) {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            mIsLand = 1;
            if (mVideoPlayer != null) mVideoPlayer.getFullscreenButton().setImageResource(mVideoPlayer.getShrinkImageRes());
        } else {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mIsLand = 0;
            if (mVideoPlayer != null) mVideoPlayer.getFullscreenButton().setImageResource(mVideoPlayer.getEnlargeImageRes());
        }
        mActivity.setRequestedOrientation(mScreenType);
    }

    public int backToProtVideo() {
        if (mIsLand > 0) {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mActivity.setRequestedOrientation(mScreenType);
            mIsLand = 0;
            return 500;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setIsLand(int isLand) {
        mIsLand = isLand;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void setScreenType(int screenType) {
        mScreenType = screenType;
    }

    /**
     * This body is empty because the stub starts no sensor listener, so the screen turns only
     * through resolveByClick or backToProtVideo. GSYVideoPlayer's OrientationUtils also follows
     * device rotation and stops that listener here.
     */
    public void releaseListener() {
    }
}
