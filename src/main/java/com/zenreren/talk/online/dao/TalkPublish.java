/*
 * Topic-publish page facade that builds a TalkPublishDelegate, optionally with starting text, and
 * forwards creation, touch events, uploaded images and destruction to it. getPublishMsg returns
 * the message the delegate assembles.
 */
package com.zenreren.talk.online.dao;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.talk.online.api.PublishConfiguration;
import com.zenreren.talk.online.bean.publish.PublishImage;
import com.zenreren.talk.online.bean.publish.PublishMsg;

import java.util.List;

/**
 * 话题发布页面
 */
public class TalkPublish {
    private TalkPublishDelegate mDelegate;

    public TalkPublish(Activity activity, PublishConfiguration configuration) {
        mDelegate = new TalkPublishDelegate(activity, configuration);
    }

    public TalkPublish(Activity activity, PublishConfiguration configuration, String initText) {
        // Same as the other constructor, but also hands initText to the delegate.
        mDelegate = new TalkPublishDelegate(activity, configuration, initText);
    }

    public void onCreate(View root) {
        mDelegate.onCreate(root);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Unlike TalkList, no result from the delegate is returned to the caller.
        mDelegate.dispatchTouchEvent(ev);
    }

    public void addUploadedImage(List<PublishImage> list) {
        mDelegate.addUploadedImage(list);
    }

    public PublishMsg getPublishMsg() {
        return mDelegate.getPublishMsg();
    }

    public void onDestroy() {
        mDelegate.onDestroy();
    }

}
