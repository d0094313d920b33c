/*
 * Plays an audio track next to a text page shown in a WebView, both taken from one resource path,
 * and keeps a seek bar, time labels, and play/pause and reset buttons in step with playback.
 * initView splits the path, loads the page and asks MediaManager to prepare the audio.
 * MediaManager then reports back through the OnPlayListener callbacks. While sound plays, a
 * java.util.Timer polls the position every 100 ms and passes it to the UI thread, where
 * getCurrentProgress redraws the controls. When the VIP limit state is set, getCurrentProgress
 * also stops playback at 15000 ms and can offer a purchase dialog.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;

public class SoundAndTxtResourceFragment extends LocalResourceBaseFragment implements MediaManager.OnPlayListener, SeekBar.OnSeekBarChangeListener {

    protected WebView webView;
    private String mediaUrl;
    protected MediaManager mediaManager;
    protected TimerTask mTimerTask;
    protected Timer progressTimer;

    protected SeekBar seekBar;
    protected TextView tv_time;
    protected TextView tv_totalTime;
    protected ImageView img_playState;
    protected ImageView img_btnReset;
    /**
     * Track length in milliseconds, stored when onPrepare runs and 0 before that; reused to redraw
     * the total label on reset, completion and errors.
     */
    private int totalDuration;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sound_and_txt_resource;
    }

    @Override
    protected void initView(View view) {
        seekBar = view.findViewById(R.id.seekBar);
        tv_time = view.findViewById(R.id.tv_music_time);
        tv_totalTime = view.findViewById(R.id.tv_music_time_total);
        img_playState = view.findViewById(R.id.img_btn_play);
        img_playState.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        img_btnReset = view.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);
        // The reset button starts dimmed and disabled, matching getCurrentProgress, which enables
        // it only when progress is not zero.
        img_btnReset.setEnabled(false);
        img_btnReset.setAlpha(0.3f);

        mediaManager = new MediaManager(getContext());

        // Seeking stays off until getSoundDuration has set the bar's maximum from the real
        // duration.
        setSeekBarEnable(false);
        Log.e("aaaa", "resPath:" + resPath);
        // resPath must hold the audio address, a '|' and the page address; for example
        // "a.mp3|b.html" gives mediaUrl "a.mp3" and page "b.html". The pipe is escaped because
        // split takes a regex, and a path without '|' makes temp[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] temp = resPath.split("\\|");
        mediaUrl = temp[0];
        String resUrlPath = temp[1];
        webView = view.findViewById(R.id.webView);
        setWebViewSetting();
        Log.e("aaaa", "contentUrl:" + resUrlPath);
        webView.loadUrl(UrlEncodeUtils.urlencodChange(resUrlPath));

        // The null check on the shared field means the payment broadcast receiver is created and
        // registered at most once.
        if (callBackReceiver == null) {
            callBackReceiver = new CallBackReceiver();
            IntentFilter intentFilter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, intentFilter);
        }
        // This only prepares the source; onPrepare sets up the duration but does not start
        // playback.
        playSound();
    }

    /**
     * Pausing when a drag begins stops both the player and the polling timer, so timer updates do
     * not move the thumb while it is held.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //seekBar 开始拖动
        pauseSound();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //seekBar 停止拖动
        int progress = seekBar.getProgress();
        // The bar's maximum equals the duration, so progress is already in milliseconds and goes
        // straight to seekTo. Playback then resumes even if it was paused before the drag.
        seekToNewProgressAndStart(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //seekBar 拖动改变的进度
    }

    private void setSeekBarEnable(boolean isEnable) {
        if (seekBar != null) {
            seekBar.setEnabled(isEnable);
        }
    }

    /**
     * Applies the duration to the controls. For example, 75000 sets the bar maximum to 75000 and
     * builds the total label from 75 seconds.
     */
    protected void getSoundDuration(final int during) {
        seekBar.setMax(during);
        totalDuration = during;
        tv_time.setText("00:00");
        tv_totalTime.setText(TimeUtils.getTimeMinAndSecond(during / 1000));
        setSeekBarEnable(true);
    }

    @Override
    public void onPrepare() {
        //声音准备ok
        if (mediaManager == null)
            return;
        getSoundDuration(mediaManager.getDuring());
        // Shows the 15-second marker only for tracks of at least 16000 ms, so the marker never
        // sits at or past the end of the bar.
        if (VipPermissionUtils.getVipLimitState(getContext()) && convertView != null && seekBar.getMax() >= 16000) {
            View view = convertView.findViewById(R.id.img_vip_limit_point);
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Places the marker at 15000/max of the bar's usable width. For example, if 3 dp is 9
            // px, 10 dp is 30 px, the width is 1030 px and max is 30000, then the margin is 9 +
            // 1000 * 15000 / 30000 = 509 px.
            layoutParams.leftMargin = ToolsUtils.dip2px(getContext(), 3) + ((seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15000 / seekBar.getMax()) ;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        //缓冲音频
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

    @Override
    public void onComplete() {
        //播放完成
        clearAllPlayState();
        pauseSound();
        // Passing progress 0 skips the VIP check in getCurrentProgress and disables the reset
        // button.
        getCurrentProgress(0, totalDuration);
    }

    @Override
    public void onStartError() {
        //声音播放失败
        clearAllPlayState();
        pauseSound();
        mToast.setText("音频资源加载失败");
        mToast.show();
    }

    @Override
    public void onSourceError() {
        //资源出现问题
        mToast.setText("音频资源加载失败");
        mToast.show();
    }

    /**
     * Resets only the icon and the bar; the player's own position is left where it is.
     */
    protected void clearAllPlayState() {
        showPlayState(false);
        getCurrentProgress(0, totalDuration);
    }

    private void showPlayState(boolean isPlay) {
        if (img_playState != null) {
            img_playState.setImageResource(isPlay ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
            // The screen stays on exactly while the pause icon is shown, because keep-on is tied
            // to the button view.
            setScreenKeepOn(isPlay);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_btn_play) {
            if (!mediaManager.isPrepared()) {
                DialogManager.getInstance().showToast(getContext(), 1, "音频正在加载中...");
            } else {
                // A true result means the player was just paused, so the play icon is shown. A
                // false result means playback started or was reloaded, so the pause icon is shown.
                if (getCurrentPlayState(false)) {
                    showPlayState(false);
                } else {
                    showPlayState(true);
                }
            }
        } else if (id == R.id.img_btn_stop) {
            // Seeking to 0 and then drawing progress 0 rewinds the track and dims the reset button
            // again.
            if (mediaManager != null)
                mediaManager.seekTo(0);
            pauseSound();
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
        super.onDestroyView();
        if (mediaManager != null) {
            // Clearing the field lets timer ticks and queued UI updates see null and stop using
            // the released player.
            mediaManager.release();
            mediaManager = null;
        }
        destroyTimer();
        if (webView != null) {
            webView.destroy();
        }
        DialogManager.getInstance().release();
    }

    public void startSound() {
        if (mediaManager != null) {
            mediaManager.start();
        }
        startTimer();
    }

    public void pauseSound() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseTimer();
    }

    public void updateSoundProgress(final int currentProgress, final int duration) {
        // Timer ticks run on the timer's background thread, so the redraw is posted to the UI
        // thread. The null check runs there, so updates queued after onDestroyView are dropped.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaManager == null) return;
                getCurrentProgress(currentProgress, duration);
            }
        });
    }

    public void seekToNewProgressAndStart(int progress) {
        if (mediaManager != null) {
            mediaManager.seekTo(progress);
            startSound();
            showPlayState(true);
        }
    }

    //true:由播放切换为暂停   false:开始播放或重新加载
    public boolean getCurrentPlayState(boolean isProgressReset) {
        // If the player is not prepared, or isProgressReset is true, it stops and prepares
        // mediaUrl again and returns false.
        if (mediaManager != null) {
            if (mediaManager.isPrepared() && !isProgressReset) {
                if (mediaManager.isPlay()) {
                    mediaManager.pause();
                    return true;
                } else {
                    mediaManager.start();
                    // Starting directly here still restarts the polling timer, just as startSound
                    // does.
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
        mediaManager.setUpMedia(UrlEncodeUtils.urlencodChange(mediaUrl), SoundAndTxtResourceFragment.this);
    }

    protected void getCurrentProgress(int progress, int duration) {
        // Progress 0 is never gated, so resets always redraw. Otherwise the player's actual
        // position is checked, and at 15000 ms or more playback stops and the method returns
        // without redrawing.
        if (progress != 0 && VipPermissionUtils.getVipLimitState(getContext()) && mediaManager.getCurrentPosition() >= 15000) {
            mediaManager.pause();
            showPlayState(false);
            pauseTimer();
            if (VipPermissionUtils.getVipLimitState(getContext()) && seekBar.getMax() >= 16000) {
                // The dialog appears only for tracks of at least 16000 ms. Cancelling it rewinds
                // to 0 and clears the play state.
                mediaManager.showVipPayForDialog(getContext(), new VipPermissionUtils.VipPerssionCancelCallBack() {
                    @Override
                    public void cancelPayForVip() {
                        Log.e("aaaa", "取消购买了。。。。");
                        mediaManager.seekTo(0);
                        clearAllPlayState();
                    }
                });
            }
            return;
        }
        seekBar.setProgress(progress);
        tv_time.setText(TimeUtils.getTimeMinAndSecond(progress / 1000));
        tv_totalTime.setText(TimeUtils.getTimeMinAndSecond(duration / 1000));
        if (progress == 0) {
            img_btnReset.setAlpha(0.3f);
            img_btnReset.setEnabled(false);
        } else {
            img_btnReset.setAlpha(1.0f);
            img_btnReset.setEnabled(true);
        }
    }

    private void initTimer(){
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A local copy keeps the null check and the two reads on one object, even if
                // onDestroyView clears the field meanwhile.
                MediaManager manager = mediaManager;
                if (manager != null) {
                    updateSoundProgress(manager.getCurrentPosition(), manager.getDuring());
                }
            }
        };
        progressTimer = new Timer();
    }

    private void destroyTimer(){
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
        // A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled
        // twice, so both are rebuilt on each start. The first tick comes after 100 ms, then one
        // every 100 ms.
        destroyTimer();
        initTimer();
        progressTimer.schedule(mTimerTask, 100, 100);
    }

    private void pauseTimer() {
        if (progressTimer != null) {
            // The cancelled Timer stays referenced until destroyTimer clears it on the next start
            // or on destroy.
            progressTimer.cancel();
        }
    }

    private void setWebViewSetting() {
        // Tablets get 20 dp side and 3 dp vertical padding, plus 120% text zoom instead of 100%.
        if (ToolsUtils.isPad(getContext())) {
            int paddingLeftRight = ToolsUtils.dip2px(getContext(), 20);
            int paddingTopBottom = ToolsUtils.dip2px(getContext(), 3);
            webView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        int webZoom = ToolsUtils.isPad(getContext()) ? 120 : 100;
        webSettings.setTextZoom(webZoom);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    private void setScreenKeepOn(boolean keepOn) {
        if (img_playState != null)
            img_playState.setKeepScreenOn(keepOn);
    }

    @Override
    protected void upDateVipStyle() {
        if (convertView != null && VipPermissionUtils.getVipLimitState(getContext())) {
            // Hides the 15-second marker that onPrepare shows.
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeFontSize(int size) {
        if (this.webView != null) {
            this.webView.getSettings().setTextZoom(size);
        }
    }

    @Override
    protected void changeFontSize(int size, int webSize) {
        if (this.webView != null) {
            // Only webSize is applied here; size is ignored.
            this.webView.getSettings().setTextZoom(webSize);
        }
    }
}
