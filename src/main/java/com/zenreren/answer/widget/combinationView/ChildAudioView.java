/*
 * Shows a tappable speaker icon that plays one audio file through a lazily created MediaManager,
 * toggling between playing and paused and animating the horn image to match. onClick is the entry
 * point: it debounces taps, checks the global task control bean and the manager's prepared and
 * error state, then either pauses or hands off to startPlayRecordSound, whose listener records
 * errors in isError for the next tap. setAudioPath must be called before the first tap that sets
 * up media, because the path is read only when a source is set up. Detaching from the window
 * pauses and then releases the manager and clears the callback.
 */
package com.zenreren.answer.widget.combinationView;

import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;

public class ChildAudioView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "ChildAudioView";
    /**
     * Created on the first play and set to null by release, so a tap after release builds a fresh
     * manager and sets up the source again.
     */
    private MediaManager mediaManager;
    private AudioPlayCallBack callBack;
    private String audioPath;
    /**
     * 是否播放出错
     */
    private boolean isError;

    private ImageView img_horn;

    /**
     * Time in milliseconds of the last tap that passed the 500 ms debounce in onClick.
     */
    private long subTime;


    public ChildAudioView(Context context) {
        super(context);
        init(context);
    }

    public ChildAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout must contain rl_horn as the tap target and img_horn whose drawable is an
        // AnimationDrawable, because showPlayState casts it.
        LayoutInflater.from(context).inflate(R.layout.ev_layout_child_audio_view, this);
        findViewById(R.id.rl_horn).setOnClickListener(this);
        img_horn = findViewById(R.id.img_horn);
        // Applied once at construction so the icon is dimmed from the start when answering is
        // disabled.
        changeUIStyle();
    }

    /**
     * 设置路径
     *
     * @param audioPath
     */
    public void setAudioPath(String audioPath) {
        // A null path is ignored and the previous path stays in place.
        if (audioPath == null) {
            Log.e(TAG, "child is null");
            return;
        }
        this.audioPath = audioPath;


    }

    /**
     * 设置文本说明
     *
     * @param audioText
     */
    public void setAudioTxt(int audioText) {

        // audioText is a string resource id resolved by setText(int); a failure such as an unknown
        // id is printed and leaves the text unchanged.
        TextView tv = findViewById(R.id.tv_audio);
        try {
            tv.setText(audioText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 暂停
     */
    public void pause() {

        Log.e(TAG, "pause");
        if (mediaManager != null) {
            mediaManager.pause();
        }
        // The icon is reset even when no manager exists yet, so the UI always ends in the stopped
        // frame.
        showPlayState(false);
    }

    /**
     * 释放
     */
    public void release() {
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        // Clearing the callback means onAudioPlay is not fired again until setCallBack is called.
        callBack = null;
    }

    @Override
    public void onClick(View view) {
        /*
        * 屏蔽掉快速点击
        * */
        if (System.currentTimeMillis() - subTime < 500) {
            return;
        }
        subTime = System.currentTimeMillis();

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) {
            return;
        }
        // An enableAnwer of 0 blocks playback, matching the 0.30 alpha set by changeUIStyle.
        if (taskControlBean.getEnableAnwer() == 0) {
            return;
        }
        // A manager that exists but is still preparing, with no recorded error, gets a loading
        // toast; after an error the tap falls through so setup is retried.
        if (mediaManager != null && !mediaManager.isPrepared() && !isError) {
            Log.e("播放", "还未准备好。。。");
            ToastHelper.showAudioLoadingToast(getContext());
            return;
        }

        if (mediaManager != null && mediaManager.isPlay()) {
            showPlayState(false);
            mediaManager.pause();
        } else {
            // The callback fires on every start or resume, before playback begins.
            if (callBack != null) {
                callBack.onAudioPlay();
            }
            startPlayRecordSound();
            showPlayState(true);
        }

    }

    /**
     * 展示播放状态
     *
     * @param playing
     */
    private void showPlayState(boolean playing) {
        // Off the main thread the icon is left untouched rather than changed from a background
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (img_horn != null && img_horn.getVisibility() == View.VISIBLE) {
            if (playing) {
                // The background is cleared before the animation starts; stopping selects frame 0
                // so the icon rests on its first image.
                img_horn.setBackground(null);
                ((AnimationDrawable) img_horn.getDrawable()).start();
            } else {
                ((AnimationDrawable) img_horn.getDrawable()).stop();
                ((AnimationDrawable) img_horn.getDrawable()).selectDrawable(0);
            }
        }
    }


    /**
     * 开始播放音频
     */
    private void startPlayRecordSound() {

        if (getContext() == null)
            return;
        if (mediaManager == null) {
            mediaManager = new MediaManager(getContext());
        }
        String playPath = this.audioPath;

        // An already prepared manager is resumed with start, without setting up the source again.
        if (mediaManager.isPrepared()) {
            mediaManager.start();
            return;
        }

        mediaManager.setUpMedia(playPath, new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                isError = false;
                // The manager may have been released and nulled while preparation was pending, so
                // it is checked before starting.
                if (mediaManager != null)
                    mediaManager.start();
            }

            @Override
            public void onComplete() {
                showPlayState(false);
            }

            @Override
            public void onStartError() {
                // Both error paths do the same three things, so the next tap retries setup instead
                // of showing the loading toast.
                ToastHelper.showAudioLoadErrorToast(getContext());
                showPlayState(false);
                isError = true;
            }

            @Override
            public void onSourceError() {
                ToastHelper.showAudioLoadErrorToast(getContext());
                showPlayState(false);
                isError = true;
            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                Log.e(TAG, "onBufferingUpdate:" + percent);
            }
        });

    }

    /**
     * 设置播放回调
     *
     * @param callBack
     */
    public void setCallBack(AudioPlayCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 根据答题切换ui
     */
    public void changeUIStyle() {
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) {
            return;
        }
        // An enableAnwer of 0 dims the tap area to 30% opacity; any other value shows it fully
        // opaque.
        int isAnswer = taskControlBean.getEnableAnwer();
        View childView = findViewById(R.id.rl_horn);
        if (isAnswer == 0) {
            childView.setAlpha(0.30f);
        } else {
            childView.setAlpha(1.0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pause runs first so the icon returns to frame 0 before the manager is released.
        pause();
        release();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 按用户选择的字号调整音频说明文字
     */
    public void adjustFontSize() {
        TextView tv = findViewById(R.id.tv_audio);
        // 14 is the base size that ExamFontSizeAdjustUtils scales from.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv, 14);
    }
}
