/*
 * Plays one audio resource from resPath with a seek bar, play/pause and reset buttons, and shows a
 * timed lyric list downloaded next to it. initView wires the views, starts loading the audio
 * through MediaManager and fetches the .lrc file derived from resPath. Once MediaManager reports
 * onPrepare, the bar gets its maximum and is enabled. While playing, a Timer polls the position
 * every 100 ms and passes it to getCurrentProgress on the UI thread, which updates the bar, time
 * labels and highlighted lyric line, and halts playback at 15000 ms when the VIP limit state is
 * set. The click, seek and timer paths share lastProgress and time, and mediaManager becomes null
 * in onDestroyView.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.helper.LrcHelper;
import com.zenreren.classlessplan.model.Lrc;
import com.zenreren.classlessplan.ui.adapter.LrcAdapter;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.GifView;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * Listens to its own seek bar, to MediaManager playback events and to taps on lyric rows.
 */
public class SoundResourceFragment extends LocalResourceBaseFragment implements SeekBar.OnSeekBarChangeListener,
        MediaManager.OnPlayListener, OnItemClickListener {
    private static final String TAG = "SoundResourceFragment";

    protected SeekBar seekBar;//滑动条
    protected TextView tv_time, tv_totalTime;//当前播放进度，音频总时长
    protected ImageView img_playState, img_btnReset;//播放控制、重置音频
    protected Timer progressTimer;//定时器

    protected MediaManager mediaManager;
    protected TimerTask mTimerTask;
    private int progress;//当前点击滑动条进度
    private int lastProgress = -1;
    private int totalDuration;//音频总时长

    private ImageView img_pureSound;
    private GifView gifView;

    /**
     * Time of the last accepted tap, shared by onClick and onItemClick, so a second tap within 500
     * ms of either is ignored.
     */
    private long time;

    /**
     * Both stay null until the lyric download succeeds; getCurrentProgress skips lyric work while
     * mAdapter is null.
     */
    private List<Lrc> lrcList;
    private LrcAdapter mAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout rl_parent;


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sound_resource;
    }

    @Override
    protected void initView(View view) {

        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        tv_time = (TextView) view.findViewById(R.id.tv_music_time);
        tv_totalTime = (TextView) view.findViewById(R.id.tv_music_time_total);
        img_playState = (ImageView) view.findViewById(R.id.img_btn_play);
        img_playState.setOnClickListener(this);

        img_btnReset = (ImageView) view.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);

        // Reset stays dimmed and disabled until progress leaves 0, which getCurrentProgress
        // switches.
        img_btnReset.setEnabled(false);
        img_btnReset.setAlpha(0.3f);

        seekBar.setOnSeekBarChangeListener(this);
        mediaManager = new MediaManager(getContext());
        // Enabled only in getSoundDuration, once the duration is known and the bar has a real
        // maximum.
        setSeekBarEnable(false);
        img_pureSound = (ImageView) view.findViewById(R.id.img_pure_sound);
        gifView = (GifView) view.findViewById(R.id.gif);
        gifView.setVisibility(View.GONE);
        Log.e("aaaa", "resPath:" + resPath);

        rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        // The lyric URL replaces the last three characters with "lrc", e.g. ".../a.mp3" becomes
        // ".../a.lrc"; the length check keeps the substring in range.
        if (!TextUtils.isEmpty(resPath) && resPath.length() > 5) {
            Log.e("aaaaaaaaaaa", "字幕url:" + resPath.substring(0, resPath.length() - 3) + "lrc");
            downloadLrcTxt(resPath.substring(0, resPath.length() - 3) + "lrc");
        }
        // Registering only while callBackReceiver is null keeps a repeated initView from adding a
        // second receiver.
        if (callBackReceiver == null) {
            callBackReceiver = new LocalResourceBaseFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, filter);
        }
        // Loading is asynchronous; readiness and errors arrive through the OnPlayListener
        // callbacks below.
        playSound();
    }

    /**
     * 进度条变化的监听
     *
     * @param seekBar  滑动条
     * @param progress 当前进度
     * @param fromUser 是否由用户拖动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only records the value; the actual seek happens once the finger lifts, in
        // onStopTrackingTouch.
        this.progress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing stops the timer so its 100 ms updates don't move the bar under the user's
        // finger.
        pauseSound();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback resumes from the dropped position even if it was paused before the drag.
        seekToNewProgressAndStart(seekBar.getProgress());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onComplete() {
        pauseSound();
        clearAllPlayState();
        getCurrentProgress(0, totalDuration);
        if (mAdapter != null) {
            mAdapter.setHighLightIndex(-1);
            scrollToNextShotDate(0);
        }

    }

    @Override
    public void onStartError() {
        clearAllPlayState();
        pauseSound();
        mToast.setText("音频资源加载失败");
        mToast.show();
    }

    @Override
    public void onSourceError() {
        mToast.setText("音频资源加载失败");
        mToast.show();
    }

    @Override
    public void onPrepare() {
        // Duration comes from MediaManager once the source is ready, so the bar's maximum is set
        // only here.
        getSoundDuration(mediaManager.getDuring());

        if (VipPermissionUtils.getVipLimitState(getContext()) && convertView != null&&seekBar.getMax()>=16000) {
            View img_vip = convertView.findViewById(R.id.img_vip_limit_point);
            img_vip.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_vip.getLayoutParams();
            // Places the marker at 15000 ms along the bar, computed with integer math; e.g. width
            // 330 px, 10 dp = 30 px, 3 dp = 9 px, max 60000 gives (300 * 15000 / 60000) + 9 = 84
            // px.
            layoutParams.leftMargin = (seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10F)) * 15000 / seekBar.getMax() + ToolsUtils.dip2px(getContext(), 3f);
            img_vip.setLayoutParams(layoutParams);
            img_vip.requestLayout();
        }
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

    private void setSeekBarEnable(boolean isEnable) {
        if (seekBar != null) {
            seekBar.setEnabled(isEnable);
        }
    }

    /**
     * 获取音频时长
     *
     * @param duration 音频时长（毫秒）
     */
    protected void getSoundDuration(int duration) {
        // duration is in milliseconds; the label is built from whole seconds.
        this.totalDuration = duration;
        seekBar.setMax(duration);
        tv_time.setText("00:00");
        tv_totalTime.setText(TimeUtils.getTimeMinAndSecond(duration / 1000));
        setSeekBarEnable(true);
    }

    protected void clearAllPlayState() {
        showPlayState(false);
        getCurrentProgress(0, totalDuration);
    }

    /**
     * Swaps the play/pause icon, shows the animated GIF only while playing and keeps the screen on
     * just as long; does nothing before initView sets img_playState.
     */
    private void showPlayState(boolean isPlay) {
        Log.e("pm", "showPlayState:" + isPlay);
        if (img_playState != null) {
            img_playState.setImageResource(isPlay ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
            if (isPlay) {
                gifView.setVisibility(View.VISIBLE);
                img_pureSound.setVisibility(View.INVISIBLE);
            } else {
                gifView.setVisibility(View.INVISIBLE);
                img_pureSound.setVisibility(View.VISIBLE);
            }
            setScreenKeepON(isPlay);
        }
    }


    @Override
    public void onClick(View v) {
        // Debounce: taps closer than 500 ms to the previous accepted tap are dropped.
        if (System.currentTimeMillis() - time < 500) return;
        time = System.currentTimeMillis();

        super.onClick(v);

        int id = v.getId();
        if (id == R.id.img_btn_play) {
            // Play taps before the source is prepared only show a loading toast.
            if (!mediaManager.isPrepared()) {
                DialogManager.getInstance().showToast(getContext(), 1, "音频正在加载中...");
                return;
            }

            // getCurrentPlayState toggles playback and returns true when it paused, so its
            // negation is the new playing state for the icon.
            showPlayState(!getCurrentPlayState(false));
        } else if (id == R.id.img_btn_stop) {
            if (mediaManager != null) {
                mediaManager.seekTo(0);
            }
            pauseSound();
            lastProgress = -1;
            getCurrentProgress(0, totalDuration);
            showPlayState(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        showPlayState(false);
        pauseSound();
    }

    @Override
    public void onDestroyView() {
        // Releasing and nulling mediaManager makes pending timer ticks and UI runnables return
        // early; the timer itself is then cancelled.
        super.onDestroyView();
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        destroyTimer();
        DialogManager.getInstance().release();
    }

    public void startSound() {
        if (mediaManager != null) {
            mediaManager.start();
        }
        startTimer();
    }

    /**
     * pauseTimer cancels the Timer outright; a cancelled Timer cannot be rescheduled, which is why
     * startTimer builds a new one.
     */
    public void pauseSound() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseTimer();
    }

    /**
     * 该方法是定时器定时回调方法
     */
    public void updateSoundProgress(final int currentProgress, final int duration) {
        // Called from the Timer's background thread, so view updates are posted to the UI thread;
        // the null check there covers a destroy that happens between the post and the run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaManager == null) return;
                getCurrentProgress(currentProgress, duration);
            }
        });
    }

    /**
     * 滑动条滑动大小
     *
     * @param newProgress 新进度
     */
    public void seekToNewProgressAndStart(int newProgress) {
        if (mediaManager != null) {
            mediaManager.seekTo(newProgress);
            startSound();
            showPlayState(true);
        }
    }

    /**
     * 返回当前播放的状态 暂停与播放
     *
     * @return true 暂停 ，false 播放
     */
    public boolean getCurrentPlayState(boolean isRestart) {
        // With a prepared source and isRestart false this toggles play and pause; otherwise it
        // pauses and reloads the source through playSound and reports false.
        if (mediaManager != null) {
            if (mediaManager.isPrepared() && !isRestart) {
                if (mediaManager.isPlay()) {
                    mediaManager.pause();
                    return true;
                } else {
                    mediaManager.start();
                    startTimer();
                    return false;
                }
            } else {
                pauseSound();
                playSound();
            }
        }
        return false;
    }

    public void playSound() {
        if (mediaManager == null) return;
        // resPath goes through UrlEncodeUtils before loading, and this fragment receives the
        // playback callbacks.
        mediaManager.setUpMedia(UrlEncodeUtils.urlencodChange(resPath), this);
    }

    protected void getCurrentProgress(final int progress, final int duration) {
        Log.e("wwwww", "progress:" + progress + ".....duration:" + duration);
        // Only nonzero progress triggers the limit, so resets to 0 always pass; past 15000 ms
        // playback stops and the pay dialog is offered for tracks of at least 16000 ms.
        if (progress!=0&& VipPermissionUtils.getVipLimitState(getContext()) && mediaManager.getCurrentPosition() >= 15000) {
            mediaManager.pause();
            showPlayState(false);
            pauseTimer();
            if (VipPermissionUtils.getVipLimitState(getContext())&&seekBar.getMax()>=16000)
            mediaManager.showVipPayForDialog(getContext(), new VipPermissionUtils.VipPerssionCancelCallBack() {
                @Override
                public void cancelPayForVip() {
                    Log.e("aaaa", "取消购买了。。。。");
                    // Declining the purchase sends playback and the whole display back to the
                    // start.
                    mediaManager.seekTo(0);
                    clearAllPlayState();
                }
            });
            // Returning here leaves the bar and labels at their previous values.
            return;
        }

        seekBar.setProgress(progress);
        if (progress == 0) {
            img_btnReset.setEnabled(false);
            img_btnReset.setAlpha(0.3f);
        } else {
            img_btnReset.setAlpha(1f);
            img_btnReset.setEnabled(true);
        }

        tv_time.setText(TimeUtils.getTimeMinAndSecond(progress / 1000));
        tv_totalTime.setText(TimeUtils.getTimeMinAndSecond(duration / 1000));


        if (mAdapter == null) return;
        if (lastProgress == -1) {//初次播放
            mAdapter.setHighLightIndex(0);
            scrollToNextShotDate(0);
        } else {
            if (lrcList.isEmpty()) return;
            long totalProgress = progress;

            // Finds i with time[i] <= progress < time[i+1]; e.g. times 0, 4000, 9000 and progress
            // 5200 give i = 1. Progress before the first line's time matches nothing and keeps the
            // current highlight.
            if (totalProgress < lrcList.get(lrcList.size() - 1).getTime()) {
                for (int i = 0; i < lrcList.size() - 1; i++) {
                    // Comparing with the current highlight avoids re-scrolling on every 100 ms
                    // tick within the same line.
                    if (totalProgress >= lrcList.get(i).getTime() && totalProgress < lrcList.get(i + 1).getTime() && i != mAdapter.getHighLightIndex()) {
                        mAdapter.setHighLightIndex(i);
                        scrollToNextShotDate(i);
                        break;
                    }
                }
            } else {//最后一个了
                // At or past the last line's time, the last line is highlighted once.
                if (lrcList.size() - 1 != mAdapter.getHighLightIndex()) {
                    mAdapter.setHighLightIndex(lrcList.size() - 1);
                    scrollToNextShotDate(lrcList.size() - 1);
                }
            }
        }

        lastProgress = progress;
    }


    /**
     * 初始化定时器
     */
    private void initTimer() {
        // The task copies mediaManager to a local so a null set by onDestroyView between the check
        // and the calls can't be hit.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                final MediaManager manager = mediaManager;
                if (manager == null) return;
                updateSoundProgress(manager.getCurrentPosition(), manager.getDuring());

            }
        };
        progressTimer = new Timer();
    }

    /**
     * 销毁定时器
     */
    private void destroyTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        Log.e("aaaa", "startTimer...");
        // Destroying first guarantees only one timer ticks; ticks start after 100 ms and repeat
        // every 100 ms.
        destroyTimer();
        initTimer();
        progressTimer.schedule(mTimerTask, 100, 100);
    }

    /**
     * 暂停定时器
     */
    private void pauseTimer() {
        // Leaves the cancelled Timer referenced; startTimer or destroyTimer replaces or clears it.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * 暂停音频播放
     * 但不是通过点击“按钮”暂停，
     * 此方法多用于Tab切换时将播放中的音频暂停
     */
    @Override
    protected void pauseMedia() {
        pauseSound();
        showPlayState(false);
    }


    private void setScreenKeepON(boolean isKeepON) {
        if (img_playState != null)
            img_playState.setKeepScreenOn(isKeepON);
    }

    @Override
    protected void upDateVipStyle() {

        if (convertView != null && VipPermissionUtils.getVipLimitState(getContext())) {
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);

        }
    }

    //****************************   显示LRC字幕 ***********************************

    private void downloadLrcTxt(String url) {
        Log.e("bbbb", "lrc url:" + url);
        // Saves under the app's external files/record folder with the current milliseconds plus
        // the URL's extension as its name, e.g. "<millis>.lrc".
        HttpDownManager.getInstance().downloadFile(url, Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + "." + url.substring(url.lastIndexOf(".") + 1, url.length()), new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e(TAG, "onComplete: 提示：下载结束");
                        showTxtContent(file, 0);
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        Log.e(TAG, "失败:" + e.toString());
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }
                }, this);
    }


    private void showTxtContent(File file, int type) {
        // Lyrics are parsed into memory before the file is deleted, so the list stays usable
        // afterwards.
        lrcList = LrcHelper.parseLrcFromFile(file, type);
        file.delete();

        mAdapter = new LrcAdapter(getContext(), lrcList, FontSizeChangeUtils.getTextSize(getContext()),null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.notifyDataSetChanged();

        recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        // The lyric list takes the place of the central media view once lyrics exist.
        convertView.findViewById(R.id.rl_center_media).setVisibility(View.GONE);
        recyclerView.setAdapter(mAdapter);

    }


    @Override
    public void onItemClick(int position) {
        if (System.currentTimeMillis() - time < 500) return;
        time = System.currentTimeMillis();

        Lrc lrc = lrcList.get(position);
        if (mediaManager.isPrepared()) {
            progress = (int) lrc.getTime();
            mediaManager.seekTo(progress);
            seekBar.setProgress(progress);
            mAdapter.setHighLightIndex(position);
            lastProgress = progress;
            mediaManager.start();
            showPlayState(true);
            startTimer();
        }

    }

    /**
     * Keeps the highlighted lyric in view: above the visible rows it scrolls to about five rows
     * before it, inside them it scrolls the row up to 150 dp once it passes 250 dp from the top,
     * and otherwise it scrolls half a screen past it.
     */
    private void scrollToNextShotDate(int toIndex) {
        if (layoutManager == null) return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (toIndex < first) {
            recyclerView.smoothScrollToPosition(toIndex > 5 ? toIndex - 5 : 0);
        } else if (toIndex < last) {
            // getChildAt takes an index among visible children, hence the offset by first.
            int top = recyclerView.getChildAt(toIndex - first).getTop();
            if (top > ToolsUtils.dip2px(getContext(), 250f)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150f));
            }
        } else {
            // E.g. first 10, last 20, toIndex 20 gives setTo 25, capped at lrcList.size().
            int setTo = toIndex + (last - first) / 2;
            recyclerView.smoothScrollToPosition(setTo >= lrcList.size() ? lrcList.size() : setTo);
        }
    }

}
