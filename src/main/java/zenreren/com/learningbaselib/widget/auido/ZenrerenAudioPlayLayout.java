/*
 * A compound audio control that inflates a play button, a reset button, a seek bar and two time
 * labels, and drives them from one MediaManager. Nothing but the subtitle icon reacts until
 * setMediaPath is called and its prepare callback runs onAudioLoadPrepared, which attaches the
 * click and seek listeners and enables the seek bar. Each path that starts playback starts a 20 ms
 * RxJava ticker, and each pause or reset path disposes it. All these paths share the single
 * disposable field, so starting a new ticker always cancels the previous one.
 */
package zenreren.com.learningbaselib.widget.auido;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * 描述：音频播放布局
 */
public class ZenrerenAudioPlayLayout extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView img_btnPlay, img_btnReset;
    private TextView tv_musicTime, tv_musicTotalTime;
    private SeekBar seekBar;
    private MediaManager mediaManager;
    private OnAudioLayoutClickListener onAudioLayoutClickListener;
    private Disposable disposable;
    private boolean isOnTouch;
    /**
     * Last value from onProgressChanged, including updates made by the ticker; onStopTrackingTouch
     * seeks to it.
     */
    private int progress;
    /**
     * Time of the last accepted click, used to drop clicks that come less than 500 ms apart.
     */
    private long clickTime;

    public ZenrerenAudioPlayLayout(Context context) {
        super(context);
        initView(context);
    }


    public ZenrerenAudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZenrerenAudioPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fsbl_view_sound_control_layout, this);
        img_btnPlay = findViewById(R.id.img_btn_play);
        img_btnReset = findViewById(R.id.img_btn_stop);
        tv_musicTime = findViewById(R.id.tv_music_time);
        tv_musicTotalTime = findViewById(R.id.tv_music_time_total);
        seekBar = findViewById(R.id.seekBar);
        // The seek bar stays disabled until the prepare callback enables it, so it cannot be
        // dragged before a duration is known.
        mediaManager = new MediaManager(getContext());
        seekBar.setEnabled(false);
        findViewById(R.id.img_word).setOnClickListener(this);
    }


    public void setMediaPath(String path) {
        mediaManager.setUpMedia(path, new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                onAudioLoadPrepared();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

            }

            @Override
            public void onComplete() {
                // On completion the controls go back to the start state before the outside
                // listener hears of it.
                resetMusicPlay();
                if (onAudioLayoutClickListener != null) {
                    onAudioLayoutClickListener.onAudioPlayComplete();
                }
            }


            @Override
            public void onSourceError() {

            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onStopPlay() {

            }
        });
    }


    private void resetMusicPlay() {
        // Shared by completion, the reset button and preparation. It also disables the reset
        // button, which only showPlayState(true) enables again.
        showPlayState(false);
        pauseTimeCount();
        tv_musicTime.setText("00:00");
        seekBar.setProgress(0);
        img_btnReset.setAlpha(0.3f);
        img_btnReset.setEnabled(false);
    }


    private void showPlayState(boolean isStart) {
        if (img_btnPlay != null) {
            // While playing, the play icon shows pause and the screen is kept on. Passing false
            // clears the keep-on flag but leaves the reset button as it is.
            img_btnPlay.setImageResource(isStart ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
            setScreenKeepON(isStart);
            if (isStart) {
                img_btnReset.setAlpha(1f);
                img_btnReset.setEnabled(true);
            }
        }
    }


    private void setScreenKeepON(boolean isKeep) {
        if (img_btnPlay != null) {
            img_btnPlay.setKeepScreenOn(isKeep);
        }
    }


    private void onAudioLoadPrepared() {
        resetMusicPlay();
        // The seek bar uses the duration value directly as its range, in the same unit as
        // getCurrentPosition and seekTo. Dividing by 1000 gives seconds for the label, so 185000
        // becomes 185.
        seekBar.setMax(mediaManager.getDuring());
        tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000));

        seekBar.setOnSeekBarChangeListener(this);
        img_btnPlay.setOnClickListener(this);
        img_btnReset.setOnClickListener(this);
        seekBar.setEnabled(true);
    }

    //***********************************音频进度处理 start*******************************************
    private void startTimeCount() {
        // Disposing first stops two tickers from writing to the same views at once.
        if (disposable != null)
            disposable.dispose();
        disposable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, true))
                .subscribe(aLong -> {
                    // Each tick copies the player position into the seek bar. This also fires
                    // onProgressChanged and updates the stored progress field.
                    seekBar.setProgress(mediaManager.getCurrentPosition());
                    String currTime = TimeUtils.getTimeMinAndSecond(seekBar.getProgress() / 1000);
                    tv_musicTime.setText(currTime);
                    if (onAudioLayoutClickListener != null) {
                        onAudioLayoutClickListener.onAudioPlayProgressCallBack(mediaManager.getCurrentPosition());
                    }
                });
    }


    private void pauseTimeCount() {
        if (disposable != null)
            disposable.dispose();
    }

    //************************************音频进度处理 end*******************************************

    @Override
    public void onClick(View view) {
        // Applies to all three buttons. With a click accepted at 1000 ms, a click at 1300 ms is
        // dropped without updating clickTime, so a click at 1600 ms is still accepted.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.img_btn_play) {
            if (!mediaManager.isPrepared()) {
                DialogManager.getInstance().showToast(getContext(), 1, "音频正在加载中...");
                return;
            }

            DialogManager.getInstance().release();


            // The play button toggles on the player's own playing state rather than on a field of
            // this view.
            if (mediaManager.isPlay()) {
                mediaManager.pause();
                pauseTimeCount();
                showPlayState(false);
            } else {
                // 开始
                mediaManager.start();
                startTimeCount();
                showPlayState(true);
            }

        } else if (id == R.id.img_btn_stop) {
            // Seeking to 0 before pausing leaves the player at the start. resetMusicPlay then
            // clears the seek bar and the time label to match.
            mediaManager.seekTo(0);
            mediaManager.pause();
            resetMusicPlay();
        } else if (id == R.id.img_word) {
            if (onAudioLayoutClickListener != null) {
                onAudioLayoutClickListener.onSubtitlesChangeClick();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        this.progress = progress;
        // The label is updated here only while dragging, because during playback the ticker
        // already sets it.
        if (isOnTouch) {
            String currTime = TimeUtils.getTimeMinAndSecond(seekBar.getProgress() / 1000);
            tv_musicTime.setText(currTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isOnTouch = true;
        // Pausing and stopping the ticker keeps the ticker from overwriting the thumb while the
        // user drags it.
        mediaManager.pause();
        pauseTimeCount();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isOnTouch = false;
        // Playback always resumes after a drag, even if it was paused before the drag began.
        mediaManager.seekTo(progress);
        mediaManager.start();
        startTimeCount();
        showPlayState(true);
    }


    /**
     * 释放控制布局资源
     */
    public void release() {
        // The owner must call this when done with the audio, because this view never releases the
        // player by itself.
        if (mediaManager != null) {
            mediaManager.release();
        }
    }

    // 暂停播放
    public void pause() {
        // Without a prepared player only the UI is reset, so this is harmless before setMediaPath
        // has finished.
        if (mediaManager.isPrepared()) {
            mediaManager.pause();
        }
        pauseTimeCount();
        showPlayState(false);
    }

    public boolean isPrepared() {
        return mediaManager.isPrepared();
    }


    // 恢复播放
    public void resumePlayToProgress(int progress) {
        // Unlike the play button, this does not check isPrepared first.
        mediaManager.seekTo(progress);
        mediaManager.start();
        startTimeCount();
        showPlayState(true);
    }

    // 设置是否显示字幕
    public void setSubtitlesVisible(boolean subtitlesVisible) {
        findViewById(R.id.img_word).setVisibility(subtitlesVisible ? VISIBLE : GONE);
    }


    public void setOnAudioLayoutClickListener(OnAudioLayoutClickListener onAudioLayoutClickListener) {
        this.onAudioLayoutClickListener = onAudioLayoutClickListener;
    }

    /**
     * Every callback has an empty default body, so callers override only the ones they need.
     */
    public static abstract class OnAudioLayoutClickListener {
        /**
         * 播放完毕回调
         */
        public void onAudioPlayComplete() {
        }


        /**
         * 音频播放进度回调
         *
         * @param currDuration 当前播放进度
         */
        public void onAudioPlayProgressCallBack(int currDuration) {
        }


        /**
         * 字幕点击回调
         */
        public void onSubtitlesChangeClick() {
        }
    }
}
