/*
 * Switches a video player's host Activity between portrait and landscape on request and keeps the
 * player's fullscreen button icon in step. Construction locks the Activity to portrait and starts
 * an OrientationEventListener whose callback has no body, so rotation happens only through
 * resolveByClick and backToProtVideo. Both methods read and write mIsLand and screenType and set
 * mClick. mClickLand and mClickPort are cleared on those switches and are otherwise changed only
 * through the accessors.
 */
package com.zenreren.klgijklib.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.OrientationEventListener;

import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;

/**
 * 该工具只作为切换横竖屏使用
 */
public class OrientationUtils {

    /**
     * Must be non-null whenever resolveByClick runs past its first guard, because the icon updates
     * there call it directly.
     */
    private CustomGSYVideoPlayer gsyVideoPlayer;
    private OrientationEventListener orientationEventListener;
    /**
     * Last orientation requested here, as an ActivityInfo SCREEN_ORIENTATION constant; it starts
     * as portrait to match init.
     */
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mClick = false;
    private boolean mClickLand = false;
    private boolean mEnable = false;
    /**
     * 0 means portrait; resolveByClick treats any other value as landscape and writes 1 when it
     * switches to landscape.
     */
    private int mIsLand;
    private boolean mClickPort;
    /**
     * 是否跟随系统自动旋转
     */
    private boolean mRotateWithSystem = false;

    public OrientationUtils(Activity activity, CustomGSYVideoPlayer gsyVideoPlayer) {
        this.gsyVideoPlayer = gsyVideoPlayer;
        init(activity);
    }

    private void init(final Activity activity) {
        //监听物理重力感应
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {

            }


        };
        //默认开始监听
        orientationEventListener.enable();
        // Starts in portrait so the Activity matches the initial screenType and an mIsLand of 0.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * 处理屏幕旋转
     */
    public void resolveByClick(Activity activity) {
        if(activity == null) {
            return;
        }
        // From portrait, a player that reports isVerticalFullByVideoSize stays portrait, and no
        // field changes.
        if (mIsLand == 0) {
            //竖屏播放视频时不支持横屏全屏播放
            if (gsyVideoPlayer != null && gsyVideoPlayer.isVerticalFullByVideoSize()) {
                Log.e("aaaaaaaaa","11111resolveByClick return："+screenType+"..."+mIsLand);
                return;
            }
        }

        Log.e("aaaaaaaaa","22222resolveByClick return："+screenType+"..."+mIsLand);

        // Set on every switch made here, and changed otherwise only through setClick.
        mClick = true;//该动作会横竖屏旋转
        // Example: with mIsLand 0, the call requests landscape, shows the shrink icon and sets
        // mIsLand to 1. A second call takes the else branch, requests portrait and sets mIsLand
        // back to 0.
        if (mIsLand == 0) {
            this.screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Log.e("aaaaaaaaa","resolveByClick screenType："+screenType);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (gsyVideoPlayer.getFullscreenButton() != null) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
            }


            mIsLand = 1;
            mClickLand = false;
        } else {

            this.screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            Log.e("aaaaaaaaa","resolveByClick screenType："+screenType);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (gsyVideoPlayer.getFullscreenButton() != null) {
                // In portrait the icon still depends on the player's fullscreen flag: shrink if it
                // is set, enlarge if not.
                if(gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                } else {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
                }
            }

            mIsLand = 0;
            mClickPort = false;
        }
        Log.e("aaaaaaaaa","33333resolveByClick return："+screenType+"..."+mIsLand);
    }

    /**
     * 返回竖屏播放
     * @return 处于横屏时返回500，否则返回0
     */
    public int backToProtVideo(Activity activity) {
        // Returns 500 only when it actually rotated back and 0 when already portrait, so callers
        // can tell whether a switch happened. activity must be non-null in the landscape case.
        if (mIsLand > 0) {
            mClick = true;//该动作会横竖屏旋转
            this.screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (gsyVideoPlayer != null && gsyVideoPlayer.getFullscreenButton() != null) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
            }

            mIsLand = 0;
            mClickPort = false;

            return 500;
        }

        return 0;
    }



    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 开启或关闭方向监听
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
        if (enable) {
            // The listener is created in the constructor, so it is never null here; mEnable only
            // records the last request.
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void releaseListener() {
        // Unlike setEnable(false), this leaves mEnable unchanged.
        if(orientationEventListener != null)
            orientationEventListener.disable();
    }


    public boolean isClick() {
        return mClick;
    }

    public void setClick(boolean click) {
        mClick = click;
    }

    public boolean isClickLand() {
        return mClickLand;
    }

    public void setClickLand(boolean clickLand) {
        this.mClickLand = clickLand;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setIsLand(int isLand) {
        this.mIsLand = isLand;
    }

    public boolean isClickPort() {
        return mClickPort;
    }

    public void setClickPort(boolean clickPort) {
        this.mClickPort = clickPort;
    }

    public int getScreenType() {
        return this.screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.mRotateWithSystem = rotateWithSystem;
    }
}
