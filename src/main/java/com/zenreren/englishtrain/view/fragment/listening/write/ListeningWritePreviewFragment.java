/*
 * Dictation preview screen. It renders the resource text as HTML in a WebView with anchor tags
 * removed and drives an audio player UI (play/pause button, replay button, seek bar, time label)
 * through playback methods inherited from the base class. The base class reports progress through
 * upDateMusicPlayProgress(int,int). A drag pauses playback and then resumes at the dragged
 * position. When VipPermissionUtils reports a limit, playback is capped at 15 seconds: reaching or
 * dragging past it runs the replay path, and a marker view is placed over the 15-second point of
 * the bar. A receiver for "action_vip_pay_success" hides that marker once the limit no longer
 * applies.
 */
package com.zenreren.englishtrain.view.fragment.listening.write;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;
import com.tencent.smtt.sdk.WebView;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 听写预览界面
 */

public class ListeningWritePreviewFragment extends EnglishTrainListeningBaseFragment implements SeekBar.OnSeekBarChangeListener {
    protected ImageView img_playState;//音乐播放状态
    protected TextView tv_playTime;//当前进度
    protected SeekBar seekBar;//音乐播放条
    protected ImageView img_playReset;
    /**
     * Track length in milliseconds. It starts from the "totalProgress" argument (0 if absent) and
     * is overwritten by every progress report.
     */
    private int totalProgress;

    ///接收VIP相关的反馈信息
    private BroadcastReceiver mVipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "action_vip_pay_success")) {
                upDateVipStyle();
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_resource_preview_write;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        IntentFilter filter = new IntentFilter("action_vip_pay_success");
        getActivity().registerReceiver(mVipReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVipReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(mVipReceiver);
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.web_view);
        setWebViewSetting();
        img_playState = view.findViewById(R.id.img_souncd_state);
        img_playState.setOnClickListener(this);
        tv_playTime = view.findViewById(R.id.tv_music_time);
        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        img_playReset = view.findViewById(R.id.img_restart_play);
        img_playReset.setOnClickListener(this);
        // Replay starts disabled and dimmed; it is enabled only once progress moves off 0.
        img_playReset.setEnabled(false);
        img_playReset.setAlpha(0.3f);
        if (getArguments() != null) {
            totalProgress = getArguments().getInt("totalProgress", 0);
        }
        seekBar.setMax(totalProgress);
        // Milliseconds are divided by 1000 so TimeUtils gets whole seconds. For example, 95000 ms
        // becomes 95.
        tv_playTime.setText(TimeUtils.getTimeMinAndSecond(0) + "/" + TimeUtils.getTimeMinAndSecond(totalProgress / 1000));
        setSeekBarEnable(false);

        //显示会员标识
        convertView.post(new Runnable() {
            @Override
            public void run() {
                setUpVipImg();
            }
        });
        // Removes opening and closing anchor tags in either letter case while keeping the text
        // between them. The result is loaded as UTF-8 HTML with no base URL.
        String sentenceContent = singleRecourse.getReslist().get(0).getResContent().replaceAll("<[Aa] href=[^>]*>", "").replaceAll("</[Aa]>", "");
        webView.loadDataWithBaseURL(null, sentenceContent, "text/html", "UTF-8", null);
    }

    private void setSeekBarEnable(boolean isEnable) {
        if (seekBar != null) {
            seekBar.setEnabled(isEnable);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_souncd_state) {//播放按钮
            // The result of getMediaPlayState is used as the "now playing" flag. Seeking is
            // allowed only while playing, and the icon follows that flag.
            boolean playState = getMediaPlayState();
            setSeekBarEnable(playState);
            showPlayState(playState);
        } else if (id == R.id.img_restart_play) {//重新播放
            // Returns playback, seek position, time label and play icon to their starting state.
            // The limit checks call this same path via onClick(img_playReset).
            resetMediaPlay();
            showPlayState(false);
            setSeekBarEnable(false);
            if (seekBar != null) {
                seekBar.setProgress(0);
                tv_playTime.setText(TimeUtils.getTimeMinAndSecond(0) + "/" + TimeUtils.getTimeMinAndSecond(totalProgress / 1000));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and also for setProgress calls made from the progress runnable.
        // Passing true skips the 15-second check there, leaving drags to onStopTrackingTouch.
        upDateMusicPlayProgress(seekBar.getProgress(), seekBar.getMax(), true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pauseMediaPlay();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //如果是未会员用户，且拖动进度超过了 15 秒，处理 seekBar 所在的位置
        if (VipPermissionUtils.getVipLimitState(getContext()) && seekBar.getProgress() > 15 * 1000) {
            VipPermissionUtils.showVipLimitDialog(getActivity(), 1);
            onClick(img_playReset);
            return;
        }
        // Resumes from the dragged position, in milliseconds.
        resumeMediaPlay(seekBar.getProgress());
    }

    private void showPlayState(boolean isPlay) {
        if (img_playState != null) {
            img_playState.setImageResource(isPlay ? R.mipmap.fsbl_icon_bottom_pause : R.mipmap.fsbl_icon_bottom_start);
            // Keeps the screen awake only while playing.
            img_playState.setKeepScreenOn(isPlay);
        }
    }

    /**
     * isSeekBarChanged separates seek-bar callbacks (true) from player reports (false). View
     * updates go through runOnUiThread so they happen on the main thread whichever thread calls
     * this. The method returns early if the views or activity are gone.
     */
    private void upDateMusicPlayProgress(int currentProgress, int totalProgress, boolean isSeekBarChanged) {
        this.totalProgress = totalProgress;
        if (seekBar == null)
            return;
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果是未购买会员的用户，并且到了 15 秒，音乐停止，按钮状态需要重置
                if (!isSeekBarChanged && VipPermissionUtils.getVipLimitState(getContext()) && currentProgress >= 15 * 1000) {
                    onClick(img_playReset);
                    return;
                }

                if (seekBar != null) {
                    // The max changes only when a new total arrives, for example an argument of 0
                    // followed by a player report of 120000. The marker is then repositioned
                    // against the new max.
                    if (seekBar.getMax() != totalProgress) {//第一次加载音乐时设置最大进度
                        seekBar.setMax(totalProgress);

                        //显示会员标识
                        setUpVipImg();
                    }
                    seekBar.setProgress(currentProgress);
                    tv_playTime.setText(TimeUtils.getTimeMinAndSecond(currentProgress / 1000) + "/" + TimeUtils.getTimeMinAndSecond(totalProgress / 1000));
                    // Replay is usable only when playback is away from position 0.
                    if (currentProgress == 0) {
                        img_playReset.setEnabled(false);
                        img_playReset.setAlpha(0.3f);
                    } else {
                        img_playReset.setEnabled(true);
                        img_playReset.setAlpha(1f);
                    }
                }
            }
        });
    }

    @Override
    protected void upDateMusicPlayProgress(int currentProgress, int totalProgress) {
        upDateMusicPlayProgress(currentProgress, totalProgress, false);
    }

    @Override
    protected void resetMusicState() {
        showPlayState(false);
    }

    @Override
    protected void pauseTrainStudy() {
        pauseMediaPlay();
        showPlayState(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the icon and keep-screen-on flag are reset here; playback itself is not paused in
        // this method.
        showPlayState(false);
    }

    /**
     * 显示 会员标识
     */
    private void setUpVipImg() {
        // No marker is shown when there is no limit or before the view exists.
        if (!VipPermissionUtils.getVipLimitState(getContext()) || convertView == null)
            return;

        // Tracks shorter than 16000 ms get no marker.
        if (seekBar.getMax() < 16 * 1000)
            return;

        View viewById = convertView.findViewById(R.id.img_vip_limit_point);
        viewById.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewById.getLayoutParams();
        // The offset scales the track width, less 10dp, by 15000 / max, then adds 3dp. For
        // example, with a width of 1000 px, 10dp of 30 px and a max of 60000: 970 * 15000 / 60000
        // = 242 px before the 3dp is added. Multiplying before dividing keeps the integer result
        // from truncating early.
        layoutParams.leftMargin = (seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15 * 1000 / seekBar.getMax() + ToolsUtils.dip2px(getContext(), 3);
        viewById.setLayoutParams(layoutParams);
        viewById.requestLayout();
    }

    /**
     * 用户升级后，隐藏会员标识
     */
    private void upDateVipStyle() {
        if (convertView == null)
            return;
        //去掉会员标识
        if (!VipPermissionUtils.getVipLimitState(getContext())) {
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);
        }
    }
}
