/*
 * Provides a playback control that steps through a list of audio entries on the MediaEngine held
 * in a Config, and mirrors progress on a seek bar, a time label and a wave animation. setConfig
 * must run before lifecycle events, taps or engine callbacks arrive, because those paths read the
 * Config. Entries of 20 or more characters go to the engine through play(), which registers this
 * view as the IAudioCallback. The engine then reports back through updateProgress, onLoading,
 * onError and reset, and reset advances currentIndex to the next entry. Shorter entries are parsed
 * as a tick count and run by delayPlay as a timed wait. The global TaskControlBean gates taps,
 * pausing and resuming, and receives the playing flag.
 */
package com.zenreren.answer.widget.audioPlayView;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.DensityUtils;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.answer.util.TimerUtil;
import com.zenreren.answer.widget.VoiceWaveView;
import com.zenreren.answer.widget.subject.ISelectSubjectListener;
import com.zenreren.answer.widget.subject.SubjectSelectAdapter;
import com.zenreren.answer.widget.subject.SubjectSelectHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 音频播放器，用于关联Config类
 */
public class TopicAudioView extends RelativeLayout implements View.OnClickListener, IAudioCallback, LifecycleObserver {

    /**
     * rl_state and rl_border carry the round button backgrounds, which setConfig and
     * changeEnableState swap between the normal and the unable shapes.
     */
    private RelativeLayout rl_state;
    private RelativeLayout rl_border;
    private ImageView iv_play;
    /**
     * Shows the auto-mode countdown digit over the play button, and is brought to front whenever
     * it is shown so the icon does not cover it.
     */
    private TextView tv_count;
    private View tv_enable;
    /**
     * Max starts at 100, then follows the duration from updateProgress, so progress is in the
     * engine's position units and can go to seekTo unchanged.
     */
    private SeekBar seekBar;
    private TextView tv_time;
    private TextView tv_title;
    /**
     * While this spinner is visible the view counts as loading: onClick ignores taps and play()
     * does not show it again.
     */
    private ImageView iv_load;

    private VoiceWaveView waveView;

    /**
     * Last duration reported by updateProgress; reset uses it to show 00:00 against the total
     * after an entry ends.
     */
    private int duration;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so user drags seek the
     * engine and the setProgress calls from updateProgress do not.
     */
    private boolean isTouching;

    /**
     * Decides whether a tap pauses or starts; set by play and delayPlay, cleared by pause, reset,
     * the end of the list in delayPlay, and onDestroy.
     */
    private boolean isPlaying = false;

    /**
     * True while the engine holds no prepared entry: play() then sets up media instead of starting
     * it, and reset and onError set it again so the next play() loads the current entry afresh.
     */
    private boolean isRelease = true;

    private AudioPlayCallBack callBack;

    /**
     * Advanced by reset after an entry ends and by delayPlay after a wait; set back to 0 after the
     * last entry and in onDestroy.
     */
    private int currentIndex = 0;   // 当前音频的index

    /**
     * Must be set through setConfig first: onPause, onResume, onDestroy, onClick and
     * changeEnableState read it directly.
     */
    private Config config;     //配置类

    /**
     * Applies the Config in layered steps: the title, then the manual, enabled-auto or
     * disabled-auto look, then a test or paper-type-3 override with the speaker icon, then the
     * wave margin and the speed button. Later steps overwrite earlier ones, so the test override
     * replaces the auto countdown digit. A null config is stored and no widget changes.
     */
    public void setConfig(Config config) {
        this.config = config;

        if (config != null) {

            if (this.tv_title != null && !TextUtils.isEmpty(config.soundName)) {
                this.tv_title.setText(Html.fromHtml(config.soundName));
                this.tv_title.setVisibility(VISIBLE);
            } else {
                // An empty soundName hides the title with INVISIBLE, so it still keeps its layout
                // space.
                tv_title.setVisibility(View.INVISIBLE);
            }

            //判断是否设置为自动模式
            if (!config.isAutoMode) {
                this.rl_border.setBackgroundResource(R.drawable.ev_shape_oval_sound_play_bg);
                this.rl_state.setBackgroundResource(R.drawable.ev_shape_oval_sound_play);
                this.iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
                this.tv_count.setVisibility(GONE);
                this.tv_enable.setVisibility(GONE);
            } else {

                // Enabled auto mode shows a blank icon with the digit 3, ready for the countdown
                // in startTimeCountAndPlay; disabled auto mode uses the unable backgrounds and the
                // plain play icon.
                if (config.isEnable) {
                    this.rl_border.setBackgroundResource(R.drawable.ev_shape_oval_sound_play_bg);
                    this.rl_state.setBackgroundResource(R.drawable.ev_shape_oval_sound_play);
                    this.iv_play.setImageResource(R.drawable.ev_bg_null);

                    //默认让用户开始读题3s
                    this.tv_count.setText("3");
                    this.tv_count.setVisibility(VISIBLE);
                    this.tv_count.bringToFront();
                } else {
                    this.rl_border.setBackgroundResource(R.drawable.ev_shape_oval_sound_play_bg_unable);
                    this.rl_state.setBackgroundResource(R.drawable.ev_shape_oval_sound_play_unable);
                    this.iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
                    this.tv_count.setVisibility(GONE);
                    this.tv_enable.setVisibility(GONE);
                    this.tv_enable.bringToFront();
                }

            }

            this.seekBar.setEnabled(config.isEnable);
            this.iv_play.setEnabled(config.isEnable);

            //如果是测试模式下
            int paperType = ConstantBean.Companion.getTaskControlBean().getPaperType();
            // Paper type 3 comes from the shared TaskControlBean and gets the same speaker look as
            // test mode, plus a random wave pattern.
            if (config.isTestMode || paperType == 3) {
                iv_play.setVisibility(VISIBLE);
                iv_play.setEnabled(config.isEnable);
                iv_play.setImageResource(R.mipmap.ev_ic_media_play_1);
                tv_count.setVisibility(GONE);
                tv_enable.setVisibility(GONE);

                if (paperType == 3) {
                    waveView.randomWave();
                }
            }

            if (config.isSpeedEnable) {
                // The wave view's right margin is 35 dp when the speed button shows and 10 dp when
                // it is hidden. The cast expects the wave view's parent in the inflated layout to
                // be a LinearLayout.
                LinearLayout.LayoutParams wa = (LinearLayout.LayoutParams) waveView.getLayoutParams();
                wa.rightMargin = DensityUtils.dp2px(getContext(), 35);
                waveView.requestLayout();
            } else {
                LinearLayout.LayoutParams wa = (LinearLayout.LayoutParams) waveView.getLayoutParams();
                wa.rightMargin = DensityUtils.dp2px(getContext(), 10);
                waveView.requestLayout();
            }

            //判断是否支持倍速切换
            tv_speed.setVisibility(config.isSpeedEnable ? VISIBLE : GONE);

            //倍速点击事件
            tv_speed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog offers config.speedRates when it has entries, else five built-in
                    // rates from 0.8 to 1.2, where index 2 is 1.0 to match the starting
                    // currentPosition.
                    List<Float> data = new ArrayList<>();
                    if (config.speedRates != null && config.speedRates.size() > 0) {
                        data.addAll(config.speedRates);
                    } else {
                        data.add(0.8f);
                        data.add(0.9f);
                        data.add(1.0f);
                        data.add(1.1f);
                        data.add(1.2f);
                    }
                    // The adapter gets currentPosition so the last chosen rate shows as selected.
                    new SubjectSelectHelper.Builder(getContext())
                            .isShowTop(false)
                            .title("筛选")
                            .cancle("取消")
                            .confirm("确定")
                            .adapter(data, new SubjectSelectAdapter<Float>(currentPosition) {
                                @Override
                                public void convert(TextView tvContent, Float bean) {
                                    tvContent.setText(bean.toString() + "X");
                                    tvContent.setTextSize(16);
                                }
                            })
                            .listener(new ISelectSubjectListener<Float>() {
                                @Override
                                public void onConfirm(int position) {
                                    // Picking index 4 from the built-in list sets the engine to
                                    // 1.2 and the label to 1.2X. isSpeedChosen makes later speed
                                    // lookups use this index, but those lookups read
                                    // config.speedRates, so with the built-in list they throw, are
                                    // caught, and the rate set here stays.
                                    currentPosition = position;
                                    isSpeedChosen = true;
                                    if (config.mediaEngine != null) {
                                        config.mediaEngine.speed(data.get(position));
                                    }
                                    tv_speed.setText(data.get(position).toString() + "X");
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * 可使用此方法开启自动播放的时候，此方法会有倒计时和自动播放
     *
     * @param isAutoMode
     */
    public void startTimeCountAndPlay(boolean isAutoMode) {

        // Runs only when auto mode is requested and the config is enabled; the flag is written
        // back so the tick handler and onPause treat the view as in auto mode.
        if (isAutoMode && config.isEnable) {
            config.isAutoMode = isAutoMode;

            if (waveView != null) {
                waveView.stop();
            }

            // Each tick shows its value minus one, so ticks 4, 3 and 2 display 3, 2 and 1 with a
            // tip sound, and tick 1 hides the digit, enables the controls and calls play(). Every
            // earlier tick keeps the button and seek bar disabled, so a tap cannot start playback
            // during the count.
            TimerUtil.startCount(4, new TimerUtil.IcountTimer() {
                @Override
                public void onCountdown(Long aLong) {
                    // If auto mode has been switched off, the ticks still run but show the play
                    // icon instead of the digit.
                    if (!config.isAutoMode) {
                        iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
                        tv_count.setVisibility(GONE);
                    } else {

                        tv_count.setText(aLong - 1 + "");

                        iv_play.setImageResource(R.drawable.ev_bg_null);
                        tv_count.setVisibility(aLong == 1 ? GONE : VISIBLE);
                        tv_count.bringToFront();

                    }

                    if (aLong == 1) {
                        play();
                        iv_play.setEnabled(true);
                        seekBar.setEnabled(true);
                    } else {
                        iv_play.setEnabled(false);
                        seekBar.setEnabled(false);
                    }

                    if (aLong > 1) {
                        playTipSound();
                    }


                    // Set after play(), so the pause icon shows even when play() returned early to
                    // set up media.
                    if (aLong == 1) {
                        iv_play.setVisibility(VISIBLE);
                        iv_play.setImageResource(R.mipmap.ev_ic_sound_pause);
                    }
                    tv_enable.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * 倒计时的时候需要播放的语音
     * assets 文件夹里的名字为<<pet_train_countdown.mp3>>
     */
    private void playTipSound() {
        // A new pool is built on each call, one per countdown tick. The previous one is released.
        if (tipSoundPool != null) {
            tipSoundPool.release();
        }
        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to five streams, and the legacy music stream type, so the tip plays as media audio.
        builder.setMaxStreams(5);
        AudioAttributes.Builder attr = new AudioAttributes.Builder();
        //设置音频属性
        attr.setLegacyStreamType(AudioManager.STREAM_MUSIC);

        builder.setAudioAttributes(attr.build());
        SoundPool soundPool = builder.build();
        tipSoundPool = soundPool;

        AssetManager manager = getContext().getAssets();

        try {
            AssetFileDescriptor descriptor = manager.openFd("pet_train_countdown.mp3");

            // load works asynchronously, so the sample plays from the load-complete listener at
            // full volume on both channels, priority 1, no loop and normal rate. An IOException
            // from openFd only prints a stack trace; the countdown goes on without the tip.
            final int id = soundPool.load(descriptor, 1);
            descriptor.close();

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(id, 1, 1, 1, 0, 1);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 暂停倒计时，触发事件为 OnPause
     */
    public void pauseTimeer() {
        // Acts only in auto mode: it freezes the countdown and pauses playback.
        if (config != null && config.isAutoMode) {
            TimerUtil.pauseCount();
            pause();
        }
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    /**
     * Frame animation of the speaker icon in test mode, kept so stopPlayTestingAnimation can stop
     * it.
     */
    private AnimationDrawable drawables;

    /**
     * Held so the next countdown tick and onDestroy can release the previous pool.
     */
    private SoundPool tipSoundPool;


    /**
     * Releases the tip sound pool and the engine, and resets the index and playing flag in both
     * branches. Test mode also restores the speaker icon through stopPlayTestingAnimation, which
     * clears the shared playing flag and stops the wave.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (tipSoundPool != null) {
            tipSoundPool.release();
            tipSoundPool = null;
        }

        if (config.isTestMode) {
            isPlaying = false;
            currentIndex = 0;
            release();

            //停止语音播放动效
            stopPlayTestingAnimation();
            if (waveView != null) {
                waveView.stop();
            }
        } else {
            if (waveView != null) {
                waveView.stop();
            }
            isPlaying = false;
            currentIndex = 0;
            release();
        }
    }

    /**
     * Test mode ignores pause events. Auto mode pauses the countdown along with playback, and
     * manual mode only pauses playback.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {

        if (config.isTestMode) {
            return;
        }

        if (config.isAutoMode) {
            pauseTimeer();
        } else {
            pause();
        }
    }

    /**
     * Restarts only in non-test training sessions that are not paper type 3. Auto play and
     * answering are read again from the TaskControlBean, where 1 means on. They are applied before
     * the countdown starts over from 4, so coming back to the screen runs the full count again.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {

        if (config.isTestMode) {
            return;
        }

        if (!ConstantBean.Companion.getTaskControlBean().isTraining()) {
            return;
        }

        if (ConstantBean.Companion.getTaskControlBean().getPaperType() == 3) {
            return;
        }

        config.isAutoMode = ConstantBean.Companion.getTaskControlBean().getEnableAutoPlay() == 1;
        config.isEnable = ConstantBean.Companion.getTaskControlBean().getEnableAnwer() == 1;

        changeEnableState(config.isEnable);

        if (config.isAutoMode && config.isEnable) {
            startTimeCountAndPlay(config.isAutoMode);
        }
    }


    /**
     * 转变按钮、控件状态
     *
     * @param isEnable 是否可以操作
     */
    public void changeEnableState(boolean isEnable) {
        // Writes the flag into the Config first, so startTimeCountAndPlay and onResume see the new
        // value; needs a Config to be set.
        config.isEnable = isEnable;
        if (seekBar != null) {
            seekBar.setEnabled(isEnable);
        }
        if (iv_play != null) {
            iv_play.setEnabled(isEnable);
        }

        if (rl_border != null) {
            rl_border.setBackgroundResource(isEnable ? R.drawable.ev_shape_oval_sound_play_bg : R.drawable.ev_shape_oval_sound_play_bg_unable);
        }
        if (rl_state != null) {
            rl_state.setBackgroundResource(isEnable ? R.drawable.ev_shape_oval_sound_play : R.drawable.ev_shape_oval_sound_play_unable);
        }
    }


    /**
     * Each constructor inflates the layout and wires the widgets through init.
     */
    public TopicAudioView(Context context) {
        super(context);
        init(context);
    }

    public TopicAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Label on the speed button, showing the chosen rate followed by X.
     */
    private TextView tv_speed;
    //当前已经切换速度索引
    private int currentPosition = 2;
    /**
     * Set once a rate is confirmed in the dialog and not cleared in this class. Until then the
     * speed index follows currentIndex, so speedRates is read as one rate per audio entry.
     */
    private boolean isSpeedChosen;

    private void init(Context context) {

        // Inflates with this view as the root, so the layout's views become its children and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ev_sound_play_control_layout, this);

        this.rl_border = (RelativeLayout) findViewById(R.id.rl_border);
        this.rl_state = (RelativeLayout) findViewById(R.id.rl_state);

        this.iv_play = (ImageView) findViewById(R.id.img_playState);
        this.tv_count = (TextView) findViewById(R.id.tv_count);
        this.tv_time = (TextView) findViewById(R.id.tv_progress_time);
        this.tv_title = (TextView) findViewById(R.id.tv_sound_name);
        this.iv_load = (ImageView) findViewById(R.id.img_load);
        this.waveView = (VoiceWaveView) findViewById(R.id.voiceWaveView5);

        int screenWidth = DpUtils.getWidthInPx(context);
        int screenHeight = DpUtils.getHeightInPx(context);


        this.getWidth();
        // In landscape the wave width is a quarter of the screen width, computed in integer steps:
        // 1920 px gives 120 * 4 = 480 px, and 1000 px gives 62 * 4 = 248 px.
        if (screenWidth > screenHeight) {
            //说明是横屏幕的情况
            ViewGroup.LayoutParams layoutParams = waveView.getLayoutParams();
            layoutParams.width = (screenWidth / 16) * 4;
            waveView.setLayoutParams(layoutParams);
        }


        tv_speed = (TextView) findViewById(R.id.tv_speed);

        // The spinner starts hidden; showLoadingAnim shows it while the first entry is set up.
        this.iv_load.setVisibility(GONE);
        this.iv_play.setOnClickListener(this);

        this.tv_enable = findViewById(R.id.tv_enable);
        this.tv_enable.setRotation(20);

        this.seekBar = (SeekBar) findViewById(R.id.seekBar);

        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only during a drag, so progress updates from the engine do not feed back
                // into it.
                if (isTouching && config.mediaEngine != null) {
                    config.mediaEngine.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Playback pauses for the drag, and onStopTrackingTouch resumes it with play()
                // after the last seek.
                isTouching = true;
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isTouching = false;
                play();
            }
        });

    }

    private static final String TAG = "TopicAudioView";


    /**
     * Taps are ignored when answering is off (enableAnwer 0), for paper type 3, and while the
     * spinner shows. Otherwise a tap pauses when playing, or starts the current entry: one shorter
     * than 20 characters is a wait run by delayPlay, and any longer one goes to play().
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (ConstantBean.Companion.getTaskControlBean().getEnableAnwer() == 0) {
            return;
        }

        if (ConstantBean.Companion.getTaskControlBean().getPaperType() == 3) {
            return;
        }

        if (iv_load.getVisibility() == VISIBLE) {
            return;
        }

        if (viewID == R.id.img_playState) {
            if (isPlaying) {
                pause();
            } else {

                if (callBack != null) {
                    if (!config.isTestMode) {
                        callBack.onAudioPlay();
                    }
                }

                // An empty list or an index past the end makes the tap do nothing more, after the
                // callback has already fired.
                if (currentIndex >= config.audioList.size()) {
                    return;
                }

                if (config.audioList.get(currentIndex).length() < 20) {
                    // currentCount holds the tick at which a wait was paused. At 0 or 1 the entry
                    // starts over; otherwise the rest resumes, so an entry "5" paused on tick 2
                    // restarts as delayPlay("2").
                    if (currentCount == 1 || currentCount == 0) {
                        delayPlay(config.audioList.get(currentIndex));
                    } else {
                        delayPlay(currentCount + "");
                    }
                } else {
                    play();
                }
            }
        }
    }

    /**
     * Treats the value as milliseconds and formats in UTC, so no local offset is added: 75000
     * gives 01:15. Hours are dropped, so 3675000 also gives 01:15.
     */
    public String getFormatMMSS(long time) { //mm:ss
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(time);
    }


    private void showLoadingAnim() {
        // Spins the spinner two full turns around its centre every 1.5 s and repeats until
        // clearLoadingAnim clears it.
        Animation rotate = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);//旋转结束后停留在结束位置
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setDuration(1500);
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(RotateAnimation.RESTART);
        iv_load.setAnimation(rotate);
        iv_load.setVisibility(VISIBLE);
    }

    /**
     * Runs on every progress report, so the spinner goes away once the engine reports a position.
     */
    private void clearLoadingAnim() {
        iv_load.clearAnimation();
        iv_load.setVisibility(GONE);

        try {
            // The speed is taken from speedRates at the audio index, or at the chosen option once
            // one is picked. A null list or a shorter list
            // throws, and the catch leaves the engine at its current speed.
            config.mediaEngine.speed(config.speedRates.get(isSpeedChosen ? currentPosition : currentIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loading() {
        showLoadingAnim();
    }

    @Override
    public void play() {

        Log.e(TAG, "音频启动播放");

        // Without a Config or an engine, play() does nothing.
        if (config == null || config.mediaEngine == null) {
            return;
        }

        if (!config.isTestMode) {
            // First call for an entry: the spinner shows only for the first entry, the entry (or
            // audioUrl when the list is null or empty) goes to setUpMedia with this view as
            // callback, and the method returns before the icon, keep-screen-on and playing flags
            // below are set.
            if (isRelease) {

                if (currentIndex == 0) {
                    if (iv_load.getVisibility() != VISIBLE) {
                        loading();
                    }
                }

                // Cleared before setUpMedia, so a second play() call starts the engine instead of
                // setting up the entry again.
                isRelease = false;
                if (config.audioList != null && config.audioList.size() > 0) {
                    config.mediaEngine.setUpMedia(config.audioList.get(currentIndex), this);
                } else {
                    config.mediaEngine.setUpMedia(config.audioUrl, this);
                }
                return;
            } else {
                config.mediaEngine.start();

                try {
                    // Same speed lookup as in clearLoadingAnim: if no rate can be found, the
                    // exception is caught and the engine keeps its speed.
                    config.mediaEngine.speed(config.speedRates.get(isSpeedChosen ? currentPosition : currentIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.iv_play.setVisibility(VISIBLE);
                this.iv_play.setImageResource(R.mipmap.ev_ic_sound_pause);
            }

            // Keeps the screen on while audio plays; pause and the end of the list turn it off.
            iv_play.setKeepScreenOn(true);

            isPause = false;

            isPlaying = true;
            isRelease = false;

            if (waveView != null) {
                waveView.start();
            }

            // Records playing in the shared TaskControlBean, but only when trainSence is 0.
            updatePalyingMode(true);

        } else {

            // Test mode never touches the engine here; it only marks the view as playing and
            // starts the speaker and wave animations.
            isPause = false;
            isPlaying = true;
            isRelease = false;
            //启动语音播放动效
            startPlayTestingAnimation();
            if (waveView != null && !waveView.isStart()) {
                waveView.start();
            }

        }
    }

    private void startPlayTestingAnimation() {
        Log.e("aaaa", "开启喇叭动效！！");
        // Three speaker frames of 300 ms each loop every 900 ms; each call builds a new drawable.
        drawables = new AnimationDrawable();
        drawables.addFrame(getResources().getDrawable(R.mipmap.ev_ic_media_play_1), 300);
        drawables.addFrame(getResources().getDrawable(R.mipmap.ev_ic_media_play_2), 300);
        drawables.addFrame(getResources().getDrawable(R.mipmap.ev_ic_media_play_3), 300);
        drawables.setOneShot(false);
        this.iv_play.setImageDrawable(drawables);
        drawables.start();
    }

    public void stopPlayTestingAnimation() {
        Log.e("aaaa", "停止喇叭动效！！");
        if (drawables != null) {
            drawables.stop();
        }

        if (this.iv_play != null) {
            this.iv_play.setImageResource(R.mipmap.ev_ic_media_play_1);
        }

        // Without a wave view, the shared playing flag stays as it is.
        if (waveView == null) {
            return;
        }
        updatePalyingMode(false);
        waveView.stop();
    }

    @Override
    public void pause() {

        if (config == null || config.mediaEngine == null) {
            return;
        }

        if (config.isTestMode) {
            return;
        }

        // The spinner is cleared even when the checks below skip pausing.
        if (iv_load != null) {
            iv_load.clearAnimation();
            iv_load.setVisibility(GONE);
        }

        if (config.isTestMode) {
            //测试模式下,停止播放角标动画
            isPlaying = false;
            stopPlayTestingAnimation();
            if (waveView != null) {
                waveView.stop();
            }
        } else {

            // Paper type 3 never pauses the engine from here.
            if (ConstantBean.Companion.getTaskControlBean().getPaperType() == 3) {
                return;
            }

            // The engine pauses only while answering is enabled (enableAnwer 1); otherwise the
            // call changes nothing but the spinner.
            if (ConstantBean.Companion.getTaskControlBean().getEnableAnwer() == 1) {
                config.mediaEngine.pause();
                Log.e("6666777", "音频播放暂停了");
                iv_play.setKeepScreenOn(false);
                iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
                isPlaying = false;
                iv_play.setEnabled(true);

                tv_count.setVisibility(GONE);

                if (waveView != null) {
                    waveView.stop();
                    updatePalyingMode(false);
                }

                // Also freezes a running countdown, whether the auto-mode start count or a
                // delayPlay wait, and currentCount keeps the wait's position for onClick.
                TimerUtil.pauseCount();
            }
        }
    }

    @Override
    public void reset() {

        if (config == null || config.mediaEngine == null) {
            return;
        }

        config.mediaEngine.pause();
        isRelease = true;
        isPlaying = false;
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setMax(0);
            seekBar.setSecondaryProgress(0);
        }

        // Shows 00:00 against the last known duration.
        tv_time.setText(getFormatMMSS(0) + "/" + getFormatMMSS(duration));
        tv_count.setVisibility(GONE);

        Log.e("6666777", "reset 音频播完了");
        // 判断是否已经播放到最后一个音频
        if (config.audioList == null || currentIndex == config.audioList.size() - 1) {
            // The last entry, or a null list, ends the run: the index goes back to 0 and the play
            // icon returns.
            currentIndex = 0;

            if (waveView != null) {
                waveView.stop();
            }
            iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
            iv_play.setKeepScreenOn(false);
            updatePalyingMode(false);
        } else {
            currentIndex = currentIndex + 1;

            if (config.audioList.size() <= currentIndex) {
                return;
            }

            if (isPause) {
                return;
            }

            // The next entry starts at once, as a wait when it is shorter than 20 characters.
            if (config.audioList.get(currentIndex).length() < 20) {
                delayPlay(config.audioList.get(currentIndex));
            } else {
                play();
            }
        }
    }

    @Override
    public void onError() {

        // Marks the engine as released so a retried play() sets up the entry again. The
        // connectivity check runs on an io thread and its result comes back on the main thread: a
        // connection retries play(), no connection pauses. Errors from the check are dropped, and
        // RxLife ties the subscription to this view.
        isRelease = true;

        // 检测网络是否可用，可用则重新播放，否则暂停
        Observable.create(emitter -> {
            // Without a context nothing is emitted, so neither play() nor pause() follows.
            if (getContext() == null) {
                return;
            }


            long start = System.currentTimeMillis();
            boolean isConnected = NetWorkTools.isNetworkConnected(getContext());
            long end = System.currentTimeMillis();

            emitter.onNext(isConnected);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(o -> {
                    boolean isConnected = (boolean) o;
                    if (isConnected) {
                        play();
                    } else {
                        pause();
                    }
                }, throwable -> {

                });
    }

    private boolean isPause;


    /**
     * 更新当前音频播放情况
     */
    private void updatePalyingMode(boolean isPlaying) {
        // Only scene 0 writes the flag into the shared TaskControlBean; other scenes leave it
        // untouched.
        TaskControlBean controlBean = ConstantBean.Companion.getTaskControlBean();
        if (controlBean.getTrainSence() != 0) {
            return;
        }

        controlBean.setQuesAudioPlaying(isPlaying);
    }

    /**
     * Runs the entry as a timed wait of that many ticks, with the pause icon and the wave showing.
     * An empty entry returns with no change, and a non-numeric one makes parseInt throw
     * NumberFormatException.
     */
    private void delayPlay(String second) {
        if (TextUtils.isEmpty(second)) {
            return;
        }
        isPause = false;
        isPlaying = true;
        iv_play.setImageResource(R.mipmap.ev_ic_sound_pause);
        if (waveView != null) {
            waveView.start();
        }
        int num = Integer.parseInt(second);
        // Starts at the full count and follows each tick, so onClick can resume from where a pause
        // left it.
        currentCount = num;
        TimerUtil.startCount(num, new TimerUtil.IcountTimer() {
            @Override
            public void onCountdown(Long aLong) {
                currentCount = aLong;
                // The last tick skips past the pause entry itself and starts the next one. An
                // entry of "3" ends after the ticks 3, 2, 1. After the last entry playback ends.
                if (aLong == 1) {
                    if (currentIndex >= config.audioList.size() - 1) {
                        currentIndex = 0;
                        isPlaying = false;
                        if (waveView != null) {
                            waveView.stop();
                        }
                        iv_play.setImageResource(R.mipmap.ev_ic_sound_play);
                        iv_play.setKeepScreenOn(false);
                        updatePalyingMode(false);
                        return;
                    }
                    // play() sets up the following entry when isRelease is still true from the
                    // reset that led to this wait.
                    currentIndex = currentIndex + 1;
                    play();
                }
            }
        });
    }

    /**
     * Tick value of the current or last paused wait; 0 until the first wait runs.
     */
    private long currentCount;

    @Override
    public void updateProgress(int currentPos, int duration) {

        // Each progress report hides the spinner and applies the speed again, then sets the seek
        // bar max to the duration so progress and seekTo use the engine's units; the label shows
        // both as mm:ss.
        clearLoadingAnim();

        this.duration = duration;
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(currentPos);
        }
        if (tv_time != null) {
            tv_time.setText(getFormatMMSS(currentPos) + "/" + getFormatMMSS(duration));
        }
    }

    @Override
    public void onLoading(int secondProgress, int max) {

        if (this.seekBar != null) {
            // Buffered progress is applied only when max is positive and not below it; other
            // reports are dropped.
            if (max >= secondProgress && max > 0) {
                this.seekBar.setMax(max);
                this.seekBar.setSecondaryProgress(secondProgress);
            }
        }
    }

    public void release() {
        // Clears isPause and frees the engine; onDestroy calls it after resetting the index.
        isPause = false;
        if (config != null && config.mediaEngine != null) {
            config.mediaEngine.release();
        }
    }

    public void setCallBack(AudioPlayCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Settings bundle passed to setConfig. As a nested class its private fields are read directly
     * by the view, which also writes isAutoMode and isEnable back at runtime.
     */
    public static class Config {

        private boolean isEnable;
        private boolean isTestMode;
        private boolean isAutoMode;
        private int replayCount;
        private boolean isSpeedEnable;
        private String soundName;
        private String audioUrl;
        /**
         * Drives playing, pausing, seeking and speed; when it is null, play() and pause() return
         * at once.
         */
        private MediaEngine mediaEngine;
        /**
         * Entries of 20 or more characters are passed to setUpMedia; shorter ones must parse as
         * integer tick counts for delayPlay.
         */
        private List<String> audioList;
        /**
         * Serves as the rates the dialog offers, and is read by index, either the audio index or
         * the chosen option, when speed is applied.
         */
        private List<Float> speedRates;


        public Config(String soundName, String audioUrl,
                      boolean isAutoMode, boolean isTestMode, boolean isEnable,
                      boolean isSpeedEnable, List<Float> speedRates,
                      int replayCount, MediaEngine mediaEngine, List<String> audioList) {

            this.soundName = soundName;
            this.audioUrl = audioUrl;
            this.mediaEngine = mediaEngine;
            this.isAutoMode = isAutoMode;
            this.isEnable = isEnable;
            this.replayCount = replayCount;
            this.audioList = audioList;

            this.isTestMode = isTestMode;
            this.isSpeedEnable = isSpeedEnable;
            this.speedRates = speedRates;

            // Logs the entry list as JSON at error level each time a Config is built.
            Log.e("666777", "" + new Gson().toJson(audioList));
        }
    }

}
