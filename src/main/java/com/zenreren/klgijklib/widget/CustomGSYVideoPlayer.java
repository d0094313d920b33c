/*
 * Extends the standard GSY player with several additions: an overlaid subtitle line, a speed
 * button in the bottom bar, clip playback between cut points, a member trial limit, muting while
 * dubbing, and orientation handling. init builds the two extra views. Each progress tick arrives
 * through setTextAndProgress, which first checks the clip end and the trial limit, then looks up
 * the subtitle for the current position and reports progress. Volume and speed set before
 * preparation are applied again in onPrepared, because applyVolume does nothing while the media
 * player is still null.
 */
package com.zenreren.klgijklib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenreren.klgijklib.R;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.manager.VideoPlayPayForManager;

import java.util.List;

/**
 * 课件视频播放器：在标准播放器上加字幕、片段播放（裁剪点）、倍速、会员试看限制与横竖屏切换
 */
public class CustomGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 会员内容试看时长（毫秒）
     */
    private static final long VIP_TRIAL_TIME = 15 * 1000;
    /**
     * Rates the speed button cycles through; mSpeedIndex indexes this array and starts at 1, which
     * is 1.0x.
     */
    private static final float[] SPEEDS = {0.8f, 1.0f, 1.2f};

    private TextView mSubTitleView;
    private TextView mSpeedView;

    private List<VideoData> mVideoDataList;
    /**
     * Index into mVideoDataList of the subtitle now shown, or -1 when none is shown.
     * updateSubTitle compares against it, so the view and callback change only when the line
     * changes.
     */
    private int mCurrentSubTitleIndex = -1;
    private VideoSubTitleChangeCallBack mVideoSubTitleChangeCallBack;
    private VideoPlayProgressChangeCallBack mVideoPlayProgressChangeCallBack;
    private boolean mHasVipLimit;
    /**
     * Makes the trial stop fire once per setHaiVipLimit call, which resets it.
     */
    private boolean mVipLimitShown;
    /**
     * Clip bounds in milliseconds; -1 means unset. The end is enforced only when it is positive
     * and greater than the start.
     */
    private long mCutStartTime = -1;
    private long mCutEndTime = -1;
    private boolean mIsInDub;
    private int mSpeedIndex = 1;

    public CustomGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mBottomContainer.setId(R.id.layout_bottom);
        mTextureViewContainer.setId(R.id.surface_container);

        // 字幕显示在底部控制栏之上
        mSubTitleView = new TextView(context);
        mSubTitleView.setTextColor(Color.WHITE);
        mSubTitleView.setShadowLayer(2, 1, 1, Color.BLACK);
        mSubTitleView.setGravity(Gravity.CENTER);
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = dp(12);
        mSubTitleView.setPadding(pad, 0, pad, 0);
        FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        subLp.bottomMargin = dp(48);
        addView(mSubTitleView, subLp);

        // 倍速按钮，showSpeedChangeFunction 后显示
        mSpeedView = new TextView(context);
        mSpeedView.setTextColor(Color.WHITE);
        mSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSpeedView.setGravity(Gravity.CENTER);
        // The button is inserted below into the bottom bar, just before its last child, 48dp wide.
        // The cast there requires mBottomContainer to be a LinearLayout.
        mSpeedView.setVisibility(GONE);
        mSpeedView.setOnClickListener(v -> {
            // Wraps around: from index 2 (1.2x), the next click goes to 0 (0.8x).
            mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
            applySpeed();
        });
        ((LinearLayout) mBottomContainer).addView(mSpeedView, mBottomContainer.getChildCount() - 1,
                new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 字幕列表，播放中按时间显示对应字幕
     */
    public void setVideoDataList(List<VideoData> videoDataList) {
        mVideoDataList = videoDataList;
        // Resetting the shown index forces updateSubTitle to redraw, even when the new list maps
        // the current position to the same index.
        mCurrentSubTitleIndex = -1;
        updateSubTitle(getCurrentPositionWhenPlaying());
    }

    /**
     * 字幕字号（sp）
     */
    public void setSubTitleTextSize(int textSize) {
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setmVideoSubTitleChangeCallBack(VideoSubTitleChangeCallBack videoSubTitleChangeCallBack) {
        mVideoSubTitleChangeCallBack = videoSubTitleChangeCallBack;
    }

    public void setVideoPlayProgressChangeCallBack(VideoPlayProgressChangeCallBack videoPlayProgressChangeCallBack) {
        mVideoPlayProgressChangeCallBack = videoPlayProgressChangeCallBack;
    }

    /**
     * 竖屏时高度为屏幕宽度的 9/16
     */
    public void setHeight() {
        // Example: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels, by integer division.
        // A fresh LayoutParams is built only when the view has none yet.
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16);
        } else {
            lp.height = width * 9 / 16;
        }
        setLayoutParams(lp);
    }

    /**
     * 是否为会员受限内容：受限时试看 15 秒后暂停并进入会员购买
     */
    public void setHaiVipLimit(boolean hasVipLimit) {
        mHasVipLimit = hasVipLimit;
        // Re-arms the trial stop, so that after a new setting the limit can pause playback again.
        mVipLimitShown = false;
    }

    /**
     * 只播放 [startTime, endTime] 这一段（毫秒）；endTime 不大于 startTime 时不限制结束
     */
    public void setMoviePlayCutPoint(long startTime, long endTime) {
        mCutStartTime = startTime;
        mCutEndTime = endTime;
        // Only a positive start sets a seek on start; with 0 or the -1 default, no start seek is
        // set.
        if (startTime > 0) {
            setSeekOnStart(startTime);
        }
    }

    /**
     * 显示倍速按钮，speedPos 为 0.8x、1.0x、1.2x 的下标，越界时为 1.0x
     */
    public void showSpeedChangeFunction(int speedPos) {
        mSpeedIndex = speedPos < 0 || speedPos >= SPEEDS.length ? 1 : speedPos;
        // Showing the button also enables speed handling, since onPrepared reapplies the rate only
        // while the button is visible.
        mSpeedView.setVisibility(VISIBLE);
        applySpeed();
    }

    private void applySpeed() {
        setSpeed(SPEEDS[mSpeedIndex]);
        // The label is the float's string form: 0.8x, 1.0x or 1.2x.
        mSpeedView.setText(SPEEDS[mSpeedIndex] + "x");
    }

    /**
     * 配音时视频静音
     */
    public void setIsInDub(boolean isInDub) {
        mIsInDub = isInDub;
        applyVolume();
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mIsInDub ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 横屏时铺满全屏并隐藏状态栏，竖屏时恢复 16:9
     */
    public void onConfigurationChanged(Activity activity) {
        // Reads the activity's current configuration rather than a passed one, so the result
        // follows whatever orientation the activity already has.
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setIfCurrentIsFullscreen(land);
        if (land) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams lp = getLayoutParams();
            // In landscape, the height becomes MATCH_PARENT only if layout params already exist.
            // Portrait goes back through setHeight for the width-based 9/16 height.
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            }
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setHeight();
        }
        // The icon switches to the shrink image in landscape and to the enlarge image in portrait.
        if (getFullscreenButton() != null) {
            getFullscreenButton().setImageResource(land ? getShrinkImageRes() : getEnlargeImageRes());
        }
    }

    /**
     * Thin wrappers over the library's startPlayLogic and release.
     */
    public void autoStart() {
        startPlayLogic();
    }

    public void relase() {
        release();
    }

    public boolean isPrepared() {
        return mHadPrepared;
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        applyVolume();
        // Speed is reapplied only after the speed button has been shown, so a player without the
        // button keeps the library rate.
        if (mSpeedView.getVisibility() == VISIBLE) {
            applySpeed();
        }
    }

    @Override
    protected void setTextAndProgress() {
        super.setTextAndProgress();
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Fires only when an end is set (positive and after the start) and playback is running.
        // Example: with cut points 5000 and 20000, a tick at 20100 pauses and seeks back to 5000;
        // an unset start of -1 seeks to 0.
        if (mCutEndTime > mCutStartTime && mCutEndTime > 0 && position >= mCutEndTime
                && mCurrentState == CURRENT_STATE_PLAYING) {
            // 片段播放结束，回到片段开头暂停
            onVideoPause();
            seekTo(Math.max(mCutStartTime, 0));
        }
        // With a limit set, the first playing tick at or past 15000 ms pauses and opens the member
        // purchase flow. mVipLimitShown is set first, so later ticks do not repeat this.
        if (mHasVipLimit && !mVipLimitShown && position >= VIP_TRIAL_TIME && mCurrentState == CURRENT_STATE_PLAYING) {
            mVipLimitShown = true;
            onVideoPause();
            VideoPlayPayForManager.instance().gotoVipPayForMethod(getContext());
        }
        // The subtitle lookup and the progress callback run on every tick, after any pause above.
        updateSubTitle(position);
        if (mVideoPlayProgressChangeCallBack != null) {
            // This callback reuses the name subTitleChange, but it receives the position and total
            // duration in milliseconds.
            mVideoPlayProgressChangeCallBack.subTitleChange(position, duration);
        }
    }

    /**
     * A linear scan in which the first line with start <= position < end wins, so overlapping
     * lines resolve to the earlier one in the list. A position in a gap gives -1, which clears the
     * text but does not call the callback.
     */
    private void updateSubTitle(int position) {
        int index = -1;
        if (mVideoDataList != null) {
            for (int i = 0; i < mVideoDataList.size(); i++) {
                VideoData data = mVideoDataList.get(i);
                if (position >= data.getStartTime() && position < data.getEndTime()) {
                    index = i;
                    break;
                }
            }
        }
        if (index == mCurrentSubTitleIndex) {
            return;
        }
        mCurrentSubTitleIndex = index;
        // Subtitle text is parsed as HTML; null or empty text shows an empty string.
        String text = index == -1 ? null : mVideoDataList.get(index).geteText();
        mSubTitleView.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
        if (index != -1 && mVideoSubTitleChangeCallBack != null) {
            mVideoSubTitleChangeCallBack.subTitleChange(index);
        }
    }

    /**
     * 当前字幕变化
     */
    public interface VideoSubTitleChangeCallBack {
        void subTitleChange(int index);
    }

    /**
     * 播放进度（毫秒）
     */
    public interface VideoPlayProgressChangeCallBack {
        void subTitleChange(long position, long totalTime);
    }
}
