/*
 * Plays one audio resource next to a subtitle list that highlights the line being heard. After the
 * base class delivers subtitle content, loadHighSubTitleSuccess builds the controls and adapter,
 * creates the MediaManager and hands it the audio path; onPrepare then sets the seek bar range.
 * While playing, a Timer ticks every 100 ms on a background thread and posts getCurrentProgress to
 * the UI thread, which moves the bar, updates the times and highlight, and pauses at 15 seconds
 * when the VIP limit state is set. Play, reset, seek drags and line taps all go through the same
 * start and pause helpers, so the timer follows the player.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;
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
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.Lrc;
import com.zenreren.classlessplan.ui.adapter.LrcAdapter;
import com.zenreren.classlessplan.ui.fragment.base.HighSubTitleBaseFragment;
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

public class HighSubTitleSoundFragment extends HighSubTitleBaseFragment
        implements SeekBar.OnSeekBarChangeListener, MediaManager.OnPlayListener, OnItemClickListener {

    private TextView tv_time;
    private TextView tv_totalTime;
    private ImageView img_playState;
    private ImageView img_btnReset;
    private MediaManager mediaManager;
    protected SeekBar seekBar;
    private int totalDuration;
    private ImageView img_pureSound;
    private int lastProgress = -1;

    /**
     * A cancelled Timer cannot be scheduled again, so startTimer always builds a fresh one and
     * pauseTimer only cancels it.
     */
    private Timer progressTimer;
    private TimerTask mTimerTask;
    private List<Lrc> lrcList;

    private LrcAdapter mAdapter;

    //避免短时间内多次点击问题
    private long time;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_high_light_subtitle_sound;
    }

    @Override
    protected void initView(View view) {
        lrcList = new ArrayList<>();
        // lrcList is created before the content request so subtitle callbacks arriving later have
        // a list to fill.
        getHighSubTitleContnet();
    }

    @Override
    protected void loadHighSubTitleSuccess() {
        // If the fragment is detached by now, views and mediaManager stay null; several helpers
        // null-check them for this reason.
        if (getContext() == null) {
            return;
        }
        convertView.findViewById(R.id.rl_pure_sound).setVisibility(View.GONE);

        seekBar = convertView.findViewById(R.id.seekBar);
        tv_time = convertView.findViewById(R.id.tv_music_time);
        tv_totalTime = convertView.findViewById(R.id.tv_music_time_total);

        img_playState = convertView.findViewById(R.id.img_btn_play);
        img_playState.setOnClickListener(this);
        img_btnReset = convertView.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);

        // Reset stays disabled and dimmed until progress leaves 0; getCurrentProgress toggles it
        // on every tick.
        img_btnReset.setEnabled(false);
        img_btnReset.setAlpha(0.3f);
        seekBar.setOnSeekBarChangeListener(this);
        mediaManager = new MediaManager(getContext());
        // Dragging is blocked until getSoundDuration, called from onPrepare, has set the bar's
        // maximum.
        setSeekBarEnable(false);

        img_pureSound = convertView.findViewById(R.id.img_pure_sound);

        Log.e("aaaa", "resPath:" + resPath);

        // Registered at most once per fragment, and only while attached to an activity, to hear
        // the VIP payment success broadcast.
        if (callBackReceiver == null&&getActivity()!=null) {
            callBackReceiver = new LocalResourceBaseFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, filter);
        }

        mAdapter = new LrcAdapter(getContext(), lrcList, FontSizeChangeUtils.getTextSize(getContext()), null);
        mAdapter.setOnItemClickListener(this);
        recyclerView = convertView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setAdapter(mAdapter);
        // The subtitle button appears only when the base class holds at least one subtitle list.
        convertView.findViewById(R.id.img_word).setVisibility(musicLrcList.size() == 0 ? View.GONE : View.VISIBLE);

        if (ClassPlanManager.referenceList == null || ClassPlanManager.referenceList.size() == 0) {
            convertView.findViewById(R.id.tv_reference_music).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_reference_music).setOnClickListener(this);
            // The reference list rides on the view's tag so the click handler can read it from the
            // view.
            convertView.findViewById(R.id.tv_reference_music).setTag(ClassPlanManager.referenceList);
        }
        // Only starts preparing the player; the duration and bar range arrive later in onPrepare.
        playSound();
    }

    private void setSeekBarEnable(boolean enable) {
        if (seekBar != null) {
            seekBar.setEnabled(enable);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing also stops the timer, so ticks cannot snap the thumb back while the user drags
        // it.
        pauseSound();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release always seeks and resumes, even if the audio was paused before the drag.
        seekToNewProgressAndStart(seekBar.getProgress());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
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

    /**
     * Rewinds the UI to 0, clears the highlight and scrolls the list back to the top.
     */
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
    public void onPrepare() {
    	// The callback can arrive after onDestroyView has nulled the player or the fragment has
    	// detached.
    	if(getContext()!=null&&mediaManager!=null){
    		getSoundDuration(mediaManager.getDuring());

	        if (VipPermissionUtils.getVipLimitState(getContext()) && convertView != null && seekBar.getMax() >= 16 * 1000) {
	            View imgVipPoint = convertView.findViewById(R.id.img_vip_limit_point);
	            imgVipPoint.setVisibility(View.VISIBLE);
	
	            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgVipPoint.getLayoutParams();
	            // Puts the VIP marker at the 15-second point of the track, less 10dp of padding,
	            // plus a 3dp offset; e.g. width 1000 px, 10dp = 30 px, max 60000 ms:
	            // 970*15000/60000 = 242, plus 3dp (9 px) = 251 px.
	            lp.leftMargin = (seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15 * 1000 / seekBar.getMax()
	                    + ToolsUtils.dip2px(getContext(), 3);
	            imgVipPoint.setLayoutParams(lp);
	            imgVipPoint.requestLayout();
	        }
    	}
    }

    @Override
    public void onStartError() {
    }

    @Override
    public void onSourceError() {
    }

    /**
     * The timer restarts even without a player; its task skips ticks while mediaManager is null.
     */
    private void startSound() {
        if (mediaManager != null) {
            mediaManager.start();
        }
        startTimer();
    }

    private void pauseSound() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseTimer();
    }

    /**
     * Runs on the Timer thread; views may only be touched on the UI thread, hence the post.
     */
    private void updateSoundProgress(final int currentProgress, final int duration) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because onDestroyView may null the player
                // between posting and running.
                if (mediaManager == null) return;
                getCurrentProgress(currentProgress, duration);
            }
        });
    }

    private void seekToNewProgressAndStart(int newProgress) {
        if (mediaManager != null) {
            mediaManager.seekTo(newProgress);
            startSound();
            showPlayState(true);
        }
    }

    /**
     * Despite its name this toggles playback: it returns true when it paused, false when it
     * started or had to re-prepare, so the caller shows the negation.
     */
    private boolean getCurrentPlayState() {
        if (mediaManager != null) {
            if (mediaManager.isPrepared()) {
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

    private void playSound() {
        if (mediaManager != null && !TextUtils.isEmpty(resPath)) {
            // resPath may hold several '|'-separated paths; only the first is played, e.g.
            // "a.mp3|b" gives "a.mp3"; "|" splits to an empty array, so the whole string is used.
            String[] pathList = resPath.split("\\|");
            String soundUrl = pathList.length == 0 ? resPath : pathList[0];
            mediaManager.setUpMedia(UrlEncodeUtils.urlencodChange(soundUrl), this);
        }
    }

    private void getCurrentProgress(int progress, int duration) {
        Log.e("wwwww", "progress:" + progress + ".....duration:" + duration);
        // Progress 0 skips the limit check so resets always redraw; the check uses the player's
        // real position, not the argument.
        if (progress != 0 && VipPermissionUtils.getVipLimitState(getContext()) && mediaManager.getCurrentPosition() >= 15 * 1000) {
            //当前进度没有权限
            mediaManager.pause();
            //切换img_play
            showPlayState(false);
            pauseTimer();
            // Tracks shorter than 16 seconds are paused at the limit without offering the payment
            // dialog.
            if (VipPermissionUtils.getVipLimitState(getContext()) && seekBar.getMax() >= 16 * 1000) {
                mediaManager.showVipPayForDialog(getContext(), new VipPermissionUtils.VipPerssionCancelCallBack() {
                    @Override
                    public void cancelPayForVip() {
                        Log.e("aaaa", "取消购买了。。。。");
                        // Declining payment rewinds to the start and redraws the paused state.
                        mediaManager.seekTo(0);
                        clearAllPlayState();
                    }
                });
            }
        } else {
            seekBar.setProgress(progress);
            if (progress == 0) {
                img_btnReset.setEnabled(false);
                img_btnReset.setAlpha(0.3f);
            } else {
                img_btnReset.setAlpha(1f);
                img_btnReset.setEnabled(true);
            }

            tv_time.setText(String.format("%s",
                    TimeUtils.getTimeMinAndSecond(progress / 1000)));
            tv_totalTime.setText(String.format("%s",
                    TimeUtils.getTimeMinAndSecond(duration / 1000)));

            if (mAdapter == null) {
                return;
            }

            if (lastProgress == -1) {
                mAdapter.setHighLightIndex(0);
                scrollToNextShotDate(0);
            } else {
                // Returning here leaves lastProgress unchanged, so an empty list keeps taking the
                // -1 branch.
                if (lrcList.isEmpty()) {
                    return;
                }
                long currentPlayTime = progress;
                // Line times are in milliseconds like progress; the loop finds i with time[i] <=
                // progress < time[i+1], e.g. times 0, 4000, 9000 and progress 5000 give i = 1.
                // Before the first line's time nothing matches and the highlight stays.
                if (currentPlayTime < lrcList.get(lrcList.size() - 1).getTime()) {
                    for (int i = 0; i < lrcList.size() - 1; i++) {
                        if (currentPlayTime >= lrcList.get(i).getTime()
                                && currentPlayTime < lrcList.get(i + 1).getTime()) {
                            if (i != mAdapter.getHighLightIndex()) {
                                mAdapter.setHighLightIndex(i);
                                scrollToNextShotDate(i);
                                break;
                            }
                        }
                    }
                } else {
                    // At or past the last line's start, the last line stays highlighted until
                    // playback ends.
                    if ((lrcList.size() - 1) != mAdapter.getHighLightIndex()) {
                        mAdapter.setHighLightIndex(lrcList.size() - 1);
                        scrollToNextShotDate(lrcList.size() - 1);
                    }
                }
            }
            lastProgress = progress;
        }
    }

    private void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Copied to a local so a concurrent null from onDestroyView cannot slip in between
                // the check and the calls.
                MediaManager manager = mediaManager;
                if (manager != null) {
                    updateSoundProgress(manager.getCurrentPosition(), manager.getDuring());
                }
            }
        };
        progressTimer = new Timer();
    }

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

    private void startTimer() {
        Log.e("aaaa", "startTimer...");
        // The old timer must be dropped first: scheduling on a cancelled Timer throws
        // IllegalStateException.
        destroyTimer();
        initTimer();
        // First tick after 100 ms, then every 100 ms.
        progressTimer.schedule(mTimerTask, 100, 100);
    }

    private void pauseTimer() {
        if (progressTimer != null) {
            // The reference is kept; the next startTimer destroys and replaces it.
            progressTimer.cancel();
        }
    }

    @Override
    protected void pauseMedia() {
        pauseSound();
        showPlayState(false);
    }

    private void showPlayState(boolean isPlay) {
        if (img_playState != null) {
            img_playState.setImageResource(isPlay ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);

            if (isPlay) {
                // The pure-sound image shows only while paused; img_pureSound is assigned together
                // with img_playState, so it is non-null here.
                img_pureSound.setVisibility(View.INVISIBLE);
            } else {
                img_pureSound.setVisibility(View.VISIBLE);
            }

            // The screen stays on only while audio plays.
            setScreenKeepOn(isPlay);
        }
    }

    //控制屏幕的常亮
    private void setScreenKeepOn(boolean isKeepOn) {
        if (img_playState != null) {
            img_playState.setKeepScreenOn(isKeepOn);
        }
    }

    /**
     * recyclerView的高亮item
     */
    private void scrollToNextShotDate(int index) {
        if (layoutManager == null || recyclerView == null || getContext() == null) {
            return;
        }
        int mFirstItem = layoutManager.findFirstVisibleItemPosition();//屏幕中第一个可见item的position
        int mLastItem = layoutManager.findLastVisibleItemPosition();//屏幕中最后一个可见item的position
        // Line above the viewport: scroll so up to five earlier lines stay visible, e.g. index 3
        // scrolls to 0, index 12 to 7.
        if (index < mFirstItem) {
            recyclerView.smoothScrollToPosition(index > 5 ? index - 5 : 0);
        } else if (index < mLastItem) {
            // Child views are indexed from the first visible item, not the adapter position.
            int top = recyclerView.getChildAt(index - mFirstItem).getTop();
            // A visible line lower than 250dp is scrolled up to sit 150dp from the top.
            if (top > ToolsUtils.dip2px(getContext(), 250)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {
            // Line at or below the last visible item: scroll half a screen past it, e.g. first 10,
            // last 20, index 20 targets 25, capped at the list size.
            int scrollIndex = index + (mLastItem - mFirstItem) / 2;
            recyclerView.smoothScrollToPosition(scrollIndex >= lrcList.size() ? lrcList.size() : scrollIndex);
        }
    }

    /**
     * Shows the paused icon and draws position 0, which disables reset and updates the time
     * labels.
     */
    private void clearAllPlayState() {
        showPlayState(false);
        getCurrentProgress(0, totalDuration);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops playback, the timer and keep-screen-on together.
        showPlayState(false);
        pauseSound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaManager != null) {
            mediaManager.release();
            // Nulling the player makes pending runnables and later timer ticks skip their work.
            mediaManager = null;
        }
        destroyTimer();
        DialogManager.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        // One 500 ms debounce, shared with onItemClick through the time field.
        if (System.currentTimeMillis() - time < 500) {
            return;
        } else {
            time = System.currentTimeMillis();
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_btn_play) {
            // Until the player is prepared, taps only show a loading toast.
            if (!mediaManager.isPrepared()) {
                DialogManager.getInstance().showToast(getContext(), 1, "音频正在加载中...");
            } else {
                showPlayState(!getCurrentPlayState());
            }
        } else if (id == R.id.img_btn_stop) {
            if (mediaManager != null) {
                mediaManager.seekTo(0);
            }
            pauseSound();
            // Forces the next draw to highlight the first line.
            lastProgress = -1;
            getCurrentProgress(0, totalDuration);
            //切换播放状态
            showPlayState(false);
        }
    }

    private void getSoundDuration(int duration) {
        totalDuration = duration;
        // The bar's maximum is the duration in milliseconds, so player positions are used as
        // progress directly.
        seekBar.setMax(duration);
        tv_time.setText("00:00");
        tv_totalTime.setText(String.format("%s",
                TimeUtils.getTimeMinAndSecond(duration / 1000)));
        setSeekBarEnable(true);
    }

    @Override
    protected void downloadSubTitleFileSuccess(int choiceSub, File srtFile, boolean isChange) {
        Log.e("bbb", "downloadSubTitleFileSuccess：" + isChange);
        // Parsed lines are appended to the list at choiceSub and the temporary file is then
        // deleted.
        if (srtFile != null) {
            List<Lrc> tempList = LrcHelper.parseLrcFromFile(srtFile, choiceSub);
            if (tempList != null) {
                musicLrcList.get(choiceSub).addAll(tempList);
            }
            Log.e("eee", "delete:" + srtFile.delete());
        }
        // On a change the shown list is replaced by list 0, whatever choiceSub was.
        if (isChange && mAdapter != null) {
            lrcList.clear();
            lrcList.addAll(musicLrcList.get(0));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void upDateSutTitleList(int position) {
        // Out-of-range positions are ignored and the shown list stays as it was.
        if (position < musicLrcList.size()) {
            lrcList.clear();
            lrcList.addAll(musicLrcList.get(position));
            mAdapter.notifyDataSetChanged();
            if (videoSrtList.get(0).size() > 0 && loadingLayout != null) {
                loadingLayout.showContent();
            }
        }
    }

    @Override
    protected void changeFontSize(int textSize) {
        Log.e("aaaaa", "fontSize:" + textSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(textSize);
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // The same value serves as the adapter text size and the web view's text zoom
            // percentage.
            webSettings.setTextZoom(textSize);
        }
    }

    @Override
    protected void changeFontSize(int laTextSize, int webTextSize) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(laTextSize);
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setTextZoom(webTextSize);
        }
    }

    @Override
    public void onItemClick(int index) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        } else {
            time = System.currentTimeMillis();
        }
        Lrc lrc = lrcList.get(index);
        // Taps before preparation are dropped after the debounce has been updated.
        if (!mediaManager.isPrepared()) {
            return;
        }
        int progress = (int) lrc.getTime();
        mediaManager.seekTo(progress);

        seekBar.setProgress(progress);
        mAdapter.setHighLightIndex(index);
        lastProgress = progress;

        mediaManager.start();
        showPlayState(true);
        // The restarted timer still applies the 15-second limit on its next tick.
        startTimer();
    }
}
