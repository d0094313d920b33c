/*
 * Shows a still image decoded from a stream and spins the view around its centre. restart decodes
 * and shows the bitmap, then starts a 1000 ms linear rotation. The rotation repeats forever when
 * the type is 2 and runs once otherwise. setTerminated clears the animation and raises the flag
 * that isTerminated reports.
 */
package com.zenreren.ai.test.base.lib.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加载动画：显示动画图片的首帧并循环转动，setTerminated 后停止
 */
public class AnimateManager {

    private ImageView mView;
    private int mType;
    private boolean mSeekable;
    private boolean mTerminated;

    public void setView(ImageView view) {
        mView = view;
    }

    /**
     * 播放方式（2：循环播放）
     */
    public void setType(int type) {
        mType = type;
    }

    public void setSeekable(boolean seekable) {
        mSeekable = seekable;
    }

    /**
     * 从头播放
     */
    public void restart(InputStream inputStream) throws IOException {
        mTerminated = false;
        Bitmap bitmap;
        // The stream is closed in every case, even when decoding throws or no view is set, so
        // callers must not reuse it.
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
        if (mView == null) {
            return;
        }
        // A null decode result leaves the previous image in place, but the rotation still starts.
        if (bitmap != null) {
            mView.setImageBitmap(bitmap);
        }
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 means one full turn.
        animation.setRepeatCount(mType == 2 ? Animation.INFINITE : 0);
        mView.startAnimation(animation);
    }

    public void setTerminated() {
        mTerminated = true;
        if (mView != null) {
            mView.clearAnimation();
        }
    }

    public boolean isTerminated() {
        return mTerminated;
    }
}
