/*
 * Routes a request to open a VIP payment flow from player code to whichever handler the app
 * registered. A lazily created singleton holds at most one callback, and gotoVipPayForMethod
 * forwards the given Context to it.
 */
package com.zenreren.klgijklib.manager;

import android.content.Context;

public class VideoPlayPayForManager {

    private static VideoPlayPayForManager videoPlayPayForManager;
    private VideoPayForCallBack videoPayForCallBack;


    public static synchronized VideoPlayPayForManager instance() {
        if (videoPlayPayForManager == null) {
            videoPlayPayForManager = new VideoPlayPayForManager();
        }
        return videoPlayPayForManager;
    }

    /**
     * Replaces any earlier callback; passing null makes gotoVipPayForMethod do nothing.
     */
    public void setVideoPayForCallBack(VideoPayForCallBack videoPayForCallBack) {
        this.videoPayForCallBack = videoPayForCallBack;
    }

    public void gotoVipPayForMethod(Context context) {
        if(videoPayForCallBack != null) {
            videoPayForCallBack.gotoVipPayForMethod(context);
        }
    }

    public interface VideoPayForCallBack {
        void gotoVipPayForMethod(Context context);
    }
}
