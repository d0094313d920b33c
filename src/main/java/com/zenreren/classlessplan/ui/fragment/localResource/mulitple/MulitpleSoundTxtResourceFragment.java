/*
 * Plays an audio track while showing its time-coded lyric lines, and keeps the highlighted line,
 * seek bar and time labels in step with the player. initView splits resPath, sets up the audio
 * through MediaManager and, when a second part exists, downloads and parses the lyric file;
 * without lyrics the pure-sound panel with its animation is shown instead. Play, lyric taps and
 * seek-bar releases start a 20 ms Timer whose task posts updatePlayerProgress to the UI thread,
 * where the position is read and the highlight advanced, and where playback is stopped at 15000 ms
 * while getVipLimitState is true. The fields progress and lastProgress carry the playhead between
 * ticks, so a line is highlighted and scrolled to only when playback crosses its start.
 */
package com.zenreren.classlessplan.ui.fragment.localResource.mulitple;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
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
import java.util.ArrayList;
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
 * Implements the list-tap, seek-bar and player callbacks itself; each handler works on the one
 * MediaManager created in initView.
 */
public class MulitpleSoundTxtResourceFragment extends LocalResourceBaseFragment implements OnItemClickListener, SeekBar.OnSeekBarChangeListener, MediaManager.OnPlayListener {

    private static final String TAG = "MulitpleSoundTxtReource";

    /**
     * Latest seek-bar position in ms, written by onProgressChanged whenever the bar moves,
     * including the timer's own setProgress calls; onStopTrackingTouch seeks to it and the lyric
     * matching reads it.
     */
    private int progress;

    /**
     * Time of the last accepted lyric tap, used to drop taps that come within 500 ms of it.
     */
    private long time;

    /**
     * Recreated on every start because a cancelled java.util.Timer cannot schedule again;
     * pauseMusicTimer cancels it but leaves the field set.
     */
    private Timer musicTimer;
    private TimerTask musicTimerTask;

    private TextView tv_musicTime;
    private TextView tv_musicTotalTime;
    private ImageView img_btnPlay;
    private SeekBar seekBar;
    private RecyclerView recyclerView;
    private ImageView img_btnReset;
    private RelativeLayout rl_pureSound;

    protected LrcAdapter mAdapter;
    protected List<Lrc> lrcs;
    protected int lastProgress = -1;

    private ImageView img_pureSound;

    protected MediaManager mediaManager;

    private GifView gifView;
    /**
     * Downloaded lyric file, kept so onPause can delete it when the activity finishes.
     */
    private File txtFile;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sound_txt_resource;
    }

    @Override
    protected void initView(View rootView) {

        lrcs = new ArrayList<>();
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sp == null) return;
        // showTxtContent later clears and refills the lrcs list passed here, then calls
        // notifyDataSetChanged, rather than creating a new list.
        mAdapter = new LrcAdapter(getContext(), lrcs,
                FontSizeChangeUtils.getTextSize(getContext()), null);
        mAdapter.setOnItemClickListener(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        seekBar = rootView.findViewById(R.id.seekBar);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        mediaManager = new MediaManager(getContext());

        tv_musicTime = rootView.findViewById(R.id.tv_music_time);
        tv_musicTotalTime = rootView.findViewById(R.id.tv_music_time_total);
        img_btnPlay = rootView.findViewById(R.id.img_btn_play);
        img_btnReset = rootView.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);
        img_btnPlay.setOnClickListener(this);
        // The toast is shown only by onClick, when play is pressed before the audio is prepared.
        mToast.setText("音频正在加载中...");
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);

        rl_pureSound = rootView.findViewById(R.id.rl_pure_sound);
        // Reset starts dimmed and disabled; updatePlayerProgress enables it once the position is
        // non-zero and resetMusicPlay dims it again.
        img_btnReset.setAlpha(0.3f);
        img_btnReset.setEnabled(false);
        img_pureSound = rootView.findViewById(R.id.img_pure_sound);
        gifView = rootView.findViewById(R.id.gif);
        gifView.setVisibility(View.GONE);
        rootView.findViewById(R.id.img_klg).setVisibility(View.GONE);
        rootView.findViewById(R.id.img_word).setVisibility(View.GONE);

        // resPath holds "audioUrl|lyricUrl"
        String[] split = resPath.split("\\|");
        // With a single part, for example a resPath of "a.mp3", no lyrics are downloaded, the
        // pure-sound panel stays visible and split[0] is the whole path.
        if (split.length >= 2) {
            rl_pureSound.setVisibility(View.GONE);
            String mp3Path = split[0];
            String lrcPath = split[1];
            Log.e("aaaaa", mp3Path);
            Log.e("aaaaa", lrcPath);
            downloadLrcTxt(lrcPath);
        }
        // The audio is set up whether or not lyrics exist; play, lyric taps and seek releases are
        // all gated on isPrepared(), and onPrepare fills in the duration.
        mediaManager.setUpMedia(UrlEncodeUtils.urlencodChange(split[0]), this);

        // The null check keeps a repeated initView from registering a second receiver for the
        // pay-success broadcast.
        if (callBackReceiver == null) {
            callBackReceiver = new CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, filter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Until lyric lines are loaded the floating view is left as it is; afterwards
                // dragging hides it and going idle shows it.
                if (lrcs.size() < 1) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //没有滚动
                        Log.e("aaaaa", "停止滚动");
                        showFlotView(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("aaaaa", "启动滚动");
                        //手指正在拖动recycleview
                        showFlotView(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //正在飞速滑动
                        break;
                }
            }

        });
    }

    @Override
    public void onItemClick(int position) {
        // A tap within 500 ms of the previous accepted one is ignored; the time is recorded even
        // when the player is not prepared yet.
        if ((System.currentTimeMillis() - time) < 500) {
            return;
        }
        time = System.currentTimeMillis();
        Lrc lcr = lrcs.get(position);
        if (mediaManager.isPrepared()) {
            progress = (int) lcr.getTime();
            mediaManager.seekTo(progress);
            seekBar.setProgress(progress);
            mAdapter.setHighLightIndex(position);
            // Setting lastProgress to the line's own time keeps the next tick from matching this
            // line again, since a match needs lastProgress below the line's time.
            lastProgress = progress;
            mediaManager.start();
            showPlayState(true);
            startMusicTimer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback and ticks stop while the thumb is dragged, so the timer does not move the bar
        // under the finger.
        mediaManager.pause();
        pauseMusicTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaManager.isPrepared()) {
            // progress holds the last value onProgressChanged reported during the drag; if the
            // player is not prepared, playback stays paused after the drag.
            mediaManager.seekTo(progress);
            mediaManager.start();
            startMusicTimer();
            showPlayState(true);
            setScreenKeepON(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMusicTimer();
        showPlayState(false);
        if (mediaManager != null) {
            mediaManager.pause();
        }
        setScreenKeepON(false);
        // Full cleanup happens only when the activity is gone or finishing; an ordinary pause
        // keeps the player and the downloaded file.
        if (getActivity() == null || getActivity().isFinishing()) {
            destroyMusicTimer();
            if (mediaManager != null) {
                mediaManager.release();
                // With the manager nulled, updatePlayerProgress runnables still queued on the UI
                // thread return early.
                mediaManager = null;
            }
            if (txtFile != null) {
                txtFile.delete();
            }
            DialogManager.getInstance().release();
        }
    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onPausePlay() {
        // Puts the button, ticks and screen flag into the paused state whenever MediaManager
        // reports a pause.
        showPlayState(false);
        pauseMusicTimer();
        setScreenKeepON(false);
    }

    @Override
    public void onResumePlay() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepare() {
        tv_musicTime.setText("00:00");
        // getDuring is used as milliseconds: divided by 1000 for the label and used directly as
        // the seek-bar range, matching getCurrentPosition in the ticks.
        tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000));
        seekBar.setMax(mediaManager.getDuring());
        // The limit marker is drawn only for tracks of at least 16000 ms, so there is at least a
        // second of audio past the 15000 ms cap.
        if (VipPermissionUtils.getVipLimitState(getContext())) {
            if (convertView != null && seekBar.getMax() >= 16000) {
                View viewById = convertView.findViewById(R.id.img_vip_limit_point);
                viewById.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
                // Marker offset = (bar width − 10dp) × 15000 / duration + 3dp; with a 1000 px bar,
                // 3 px per dp and 60000 ms this is (1000 − 30) × 15000 / 60000 = 242 in integer
                // division, plus 9, giving 251 px.
                layoutParams.leftMargin = ((seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15000) / seekBar.getMax() + ToolsUtils.dip2px(getContext(), 3);
                viewById.setLayoutParams(layoutParams);
                viewById.requestLayout();
            }
        }
    }

    @Override
    public void onComplete() {
        setScreenKeepON(false);
        resetMusicPlay();
    }

    @Override
    public void onSourceError() {

    }

    @Override
    public void onStartError() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.img_btn_play) {
            // Before preparation only the loading toast is shown; the player is not touched.
            if (!mediaManager.isPrepared()) {
                mToast.show();
                return;
            }
            mToast.cancel();
            if (mediaManager.isPlay()) {
                mediaManager.pause();
                pauseMusicTimer();
                setScreenKeepON(false);
                showPlayState(false);
            } else {
                mediaManager.start();
                startMusicTimer();
                setScreenKeepON(true);
                showPlayState(true);
            }
        } else if (id == R.id.img_btn_stop) {
            scrollToNextShotDate(0);
            mediaManager.seekTo(0);
            mediaManager.pause();
            resetMusicPlay();
            setScreenKeepON(false);
        }
    }

    private void initMusicTimer() {
        // The task runs on the Timer's own thread, so it only calls updatePlayerProgress, which
        // posts its work to the UI thread.
        musicTimerTask = new TimerTask() {
            @Override
            public void run() {
                updatePlayerProgress();
            }
        };
        musicTimer = new Timer();
    }

    public void destroyMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        if (musicTimerTask != null) {
            musicTimerTask.cancel();
            musicTimerTask = null;
        }
    }

    private void startMusicTimer() {
        // Any previous timer is cancelled and dropped first, so only one timer ticks at a time; a
        // fresh Timer and task are needed because cancelled ones cannot be scheduled again.
        destroyMusicTimer();
        initMusicTimer();
        musicTimer.schedule(musicTimerTask, 0, (long) 20);
    }

    private void pauseMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
        }
    }


    private void showPlayState(boolean state) {
        if (img_btnPlay != null) {
            img_btnPlay.setImageResource(state ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
        }
        // The gif and still image are swapped only in pure-sound mode, when the panel is visible
        // because there are no lyrics.
        if (rl_pureSound != null && rl_pureSound.getVisibility() == View.VISIBLE) {
            if (state) {
                gifView.setVisibility(View.VISIBLE);
                img_pureSound.setVisibility(View.INVISIBLE);
            } else {
                gifView.setVisibility(View.INVISIBLE);
                img_pureSound.setVisibility(View.VISIBLE);
            }
        }
    }

    private void downloadLrcTxt(String url) {
        HttpDownManager.getInstance().downloadFile(url, Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getContext().getApplicationInfo().packageName
                + "/files/record", System.currentTimeMillis() + "." + url.substring(url.lastIndexOf(".") + 1, url.length()), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                Log.e(TAG, "onComplete: 提示：下载结束");
                showTxtContent(file);
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {

            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                Log.e(TAG, "失败:" + throwable.toString());
                if (rl_pureSound != null) {
                    rl_pureSound.setVisibility(View.VISIBLE);
                }
            }
        }, this);
    }

    private void showTxtContent(File txtFile) {
        this.txtFile = txtFile;
        // Parsing runs before the activity check, and the file is already recorded for deletion
        // even if the result is then dropped.
        List<Lrc> lrcs = LrcHelper.parseLrcFromFile(txtFile, 0);
        if (getActivity() == null) return;
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        // A file with no parsable lines switches to pure-sound mode and leaves the list empty.
        if (lrcs.isEmpty()) {
            rl_pureSound.setVisibility(View.VISIBLE);
            return;
        }
        this.lrcs.clear();
        this.lrcs.addAll(lrcs);
        mAdapter.notifyDataSetChanged();
    }

    private void resetMusicPlay() {
        showPlayState(false);
        pauseMusicTimer();
        img_btnReset.setAlpha(0.3f);
        img_btnReset.setEnabled(false);
        tv_musicTime.setText("00:00");
        tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond((seekBar.getMax() / 1000)));
        seekBar.setProgress(0);
        mAdapter.setHighLightIndex(-1);
        scrollToNextShotDate(0);
    }

    /**
     * Brings lyric line i into view, using the layout manager's visible range to pick one of three
     * moves.
     */
    private void scrollToNextShotDate(int i) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (i < firstItemPosition) {
            //如果跳转的位置在第一个可见位置之前,就smoothScrollToPosition可以直接跳转,
            recyclerView.smoothScrollToPosition(i > 5 ? i - 5 : 0);
        } else if (i < lastItemPosition) {
            //跳转位置在第一个可见项之后,最后一个可见项之前
            //smoothScrollBy来滑动到指定位置
            View childAt = recyclerView.getChildAt(i - firstItemPosition);
            // Only a visible row whose top is lower than 250dp is moved, to 150dp from the top; at
            // 3 px per dp a top of 900 px scrolls by 900 − 450 = 450 px.
            int top = childAt.getTop();
            if (top > ToolsUtils.dip2px(getContext(), 250)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {
            //如果要跳转的位置在最后可见项之后,则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            recyclerView.smoothScrollToPosition(i + (lastItemPosition - firstItemPosition) / 2 >= lrcs.size() ? lrcs.size() : i + (lastItemPosition - firstItemPosition) / 2);
        }
    }

    private void updatePlayerProgress() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because onPause may have released and nulled the
                // manager before this runnable runs.
                if (getActivity() == null || mediaManager == null) return;

                //切片播放
                if (VipPermissionUtils.getVipLimitState(getContext()) && mediaManager.getCurrentPosition() >= 15000) {
                    mediaManager.pause();
                    showPlayState(false);
                    pauseMusicTimer();
                    setScreenKeepON(false);
                    // The pay dialog follows the same 16000 ms rule as the marker in onPrepare;
                    // cancelling it rewinds and resets the controls.
                    if (VipPermissionUtils.getVipLimitState(getContext()) && seekBar.getMax() >= 16000) {
                        mediaManager.showVipPayForDialog(getContext(), new VipPermissionUtils.VipPerssionCancelCallBack() {
                            @Override
                            public void cancelPayForVip() {
                                Log.e("aaaa", "取消购买了。。。。");
                                mediaManager.seekTo(0);
                                resetMusicPlay();
                            }
                        });
                    }
                    return;
                }

                // setProgress fires onProgressChanged, which copies the position into progress
                // before the lyric matching below reads it.
                seekBar.setProgress(mediaManager.getCurrentPosition());
                String timeMinAndSecond = TimeUtils.getTimeMinAndSecond(seekBar.getProgress() / 1000);
                tv_musicTime.setText(timeMinAndSecond);
                if (mediaManager.getCurrentPosition() == 0) {
                    img_btnReset.setAlpha(0.3f);
                    img_btnReset.setEnabled(false);
                } else {
                    img_btnReset.setAlpha(1f);
                    img_btnReset.setEnabled(true);
                }
                if (lastProgress != -1) {
                    // A line is highlighted and scrolled to only on the tick that crosses its
                    // start: with lines at 0, 4000 and 9000 ms, lastProgress 3990 and progress
                    // 4010 match i = 1, and the next tick, with lastProgress 4010, matches
                    // nothing; the loop stops before the final line, which has no following time.
                    for (int i = 0; i < lrcs.size() - 1; i++) {
                        Lrc lrc = lrcs.get(i);
                        if (progress >= lrc.getTime() && progress < lrcs.get(i + 1).getTime() && lastProgress < lrc.getTime()) {

                            mAdapter.setHighLightIndex(i);
                            scrollToNextShotDate(i);
                            break;
                        }
                    }
                } else {
                    mAdapter.setHighLightIndex(0);
                }
                lastProgress = progress;
            }
        });
    }

    @Override
    protected void pauseMedia() {
        pauseMusicTimer();
        showPlayState(false);
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    private void setScreenKeepON(boolean b) {
        if (rl_pureSound != null) {
            rl_pureSound.setKeepScreenOn(b);
        }
    }

    @Override
    protected void upDateVipStyle() {
        if (convertView != null && VipPermissionUtils.getVipLimitState(getContext())) {
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeFontSize(int fontSize) {
        Log.e("aaaaa", "fontSize:" + fontSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }
    }

    @Override
    protected void changeFontSize(int textSize, int lineSpace) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(textSize);
        }
    }
}
