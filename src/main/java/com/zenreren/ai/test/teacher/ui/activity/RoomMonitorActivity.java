/*
 * Plays one of several stream URLs passed in by intent and lets the user switch between them from
 * a vertical list of numbered entries. open() packs the URLs, the title and a flag into the
 * intent; initData reads them back, findView and initView use mTitle and mUrls, so initData has to
 * run first. Tapping a list row sets mCameraIndex and calls loadData, which plays
 * mUrls[mCameraIndex]. The player callbacks toggle a rotating loading image and three overlays:
 * top, camera (the switch button, never shown by this class when mIsOnlyPlaySmallVideo is true)
 * and bottom (seek bar and time text, shown only when mIsLive is false).
 */
package com.zenreren.ai.test.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.player.IjkPlayerBaseActivity;
import com.zenreren.ai.test.teacher.R;

/**
 * 考场监控, 支持多个视频切换
 */
public class RoomMonitorActivity extends IjkPlayerBaseActivity {

    /**
     * Stream addresses indexed by mCameraIndex; the length also sets how many rows the camera list
     * has.
     */
    private String[] mUrls;
    private String mTitle;
    /**
     * Zero-based index of the URL being played; it starts at 0, so the first URL is the default,
     * and the adapter highlight reads it too.
     */
    private int mCameraIndex;
    private RecyclerView mRv;
    private SeekBar mSeekBar;
    private CameraAdapter mAdapter;
    /**
     * Built once on the first showLoading and reused on every later call.
     */
    private Animation mAnimation;
    /**
     * Total duration text from onPlayerPrepared, reused as the right half of every "elapsed/total"
     * label.
     */
    private String mDurationString;
    /**
     * Reused by dispatchTouchEvent so each touch does not allocate a new Rect.
     */
    private Rect mRect;
    private boolean mIsOnlyPlaySmallVideo;

    /**
     * The extra keys must match the ones initData reads back.
     */
    public static void open(Activity activity, String[] urls, String title, boolean isOnlyPlaySmallVideo) {
        Intent intent = new Intent(activity, RoomMonitorActivity.class);
        intent.putExtra("Urls", urls);
        intent.putExtra("Title", title);
        intent.putExtra("IsOnlyPlaySmallVideo", isOnlyPlaySmallVideo);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mUrls = intent.getStringArrayExtra("Urls");
        mTitle = intent.getStringExtra("Title");
        // A missing extra defaults to true, so switching stays off unless the caller turns it on.
        mIsOnlyPlaySmallVideo = intent.getBooleanExtra("IsOnlyPlaySmallVideo", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_activity_room_monitor;
    }

    @Override
    protected void findView() {
        super.findView();
        mRv = findViewById(R.id.rv);
        mSeekBar = findViewById(R.id.sb);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only the count is passed; row labels come from positions, not from the URLs.
        mAdapter = new CameraAdapter(mUrls.length);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.layout_back).setOnClickListener(this);
        // With the flag set, the switch button gets no listener, so tapping it never opens the
        // list.
        if (!mIsOnlyPlaySmallVideo) {
            findViewById(R.id.layout_camera).setOnClickListener(this);
        }
        findViewById(R.id.layer_fail).setOnClickListener(this);
        findViewById(R.id.layout_state).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // Layout position is the zero-based URL index: tapping the third row gives index
                // 2, the label "摄像头3" and playback of mUrls[2].
                int index = vh.getLayoutPosition();
                TextView tv_camera = findViewById(R.id.tv_camera);
                tv_camera.setText("摄像头" + (index + 1));
                mRv.setVisibility(View.GONE);
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                if (!mIsOnlyPlaySmallVideo) {
                    findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
                }
                if (!mIsLive) {
                    findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                }
                // Has to be set before loadData, which reads it to pick the URL.
                mCameraIndex = index;
                loadData();
                return true;
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last reported position, read when the drag ends.
            int progress;
            // Set only when a user drag paused a playing video, so a drag on a paused video does
            // not seek or resume.
            boolean canSeek;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls from onPlayerStateChange pass fromUser false, so only a user drag pauses
                // the player.
                if (fromUser && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    canSeek = true;
                }
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (canSeek) {
                    canSeek = false;
                    // The 1.0d keeps the division in floating point; for example progress 50 of
                    // max 100 with mDuration 120000 seeks to 60000.
                    mVideoView.seekTo((int) (progress * 1.0d / seekBar.getMax() * mDuration));
                    mVideoView.start();
                }
            }
        });
        // Overlay visibility for the player is driven through these three callbacks.
        mVideoView.setMediaController(new MediaControllerAdapter() {
            boolean isShowing;

            @Override
            public void show() {
                // Does nothing while mIsPlay is false, so overlays shown during loading or after
                // an error stay as they are.
                if (!mIsPlay) {
                    return;
                }
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                if (!mIsOnlyPlaySmallVideo) {
                    findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
                }
                if (!mIsLive) {
                    findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hide() {
                if (!mIsPlay) {
                    return;
                }
                findViewById(R.id.layout_top).setVisibility(View.GONE);
                findViewById(R.id.layout_camera).setVisibility(View.GONE);
                if (!mIsLive) {
                    findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                }
            }

            @Override
            public boolean isShowing() {
                // This reports whether the top overlay is actually visible, so it stays in step with
                // every place that shows or hides the overlays.
                return isShowing = findViewById(R.id.layout_top).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The switch button opens the list, hides all overlays and highlights the URL now playing.
        if (id == R.id.layout_back) {
            finish();
        } else if (id == R.id.layout_camera) {
            mRv.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_top).setVisibility(View.GONE);
            findViewById(R.id.layout_camera).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            mAdapter.setSelectedIndex(mCameraIndex);
        } else if (id == R.id.layer_fail) {
            // Tapping the failure layer hides it and retries the same URL.
            v.setVisibility(View.GONE);
            loadData();
        } else if (id == R.id.layout_state) {
            ImageView iv_state = findViewById(R.id.iv_state);
            // The icon shows the action the next tap would take, and the base timer is stopped or
            // started together with playback.
            if (mVideoView.isPlaying()) {
                iv_state.setImageResource(R.mipmap.ai_teacher_ic_testing_room_monitor_play);
                mVideoView.pause();
                cancelTimer();
            } else {
                iv_state.setImageResource(R.mipmap.ai_teacher_ic_testing_room_monitor_pause);
                mVideoView.start();
                startTimer();
            }
        }
    }

    /**
     * While the list is open, a press outside its visible bounds closes it and brings back the
     * overlays. That press is consumed, so it does not also reach the views beneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mRv.getVisibility() == View.VISIBLE) {
            if (mRect == null) {
                mRect = new Rect();
            }
            mRv.getGlobalVisibleRect(mRect);
            if (!mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                mRv.setVisibility(View.GONE);
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                if (!mIsOnlyPlaySmallVideo) {
                    findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
                }
                if (!mIsLive) {
                    findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void loadData() {
        // With several URLs the switch and bottom bars are hidden while loading; onPlayerPrepared
        // shows them again. With one URL they are left as they are.
        if (mUrls.length > 1) {
            findViewById(R.id.layout_camera).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
        showLoading();
        play(mUrls[mCameraIndex]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity goes to the background during a non-live playback, the icon is set to
        // the play image.
        if (mIsPlay && !mIsLive) {
            ImageView iv_state = findViewById(R.id.iv_state);
            iv_state.setImageResource(R.mipmap.ai_teacher_ic_testing_room_monitor_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    protected void onPlayerPrepared(long duration) {
        hideLoading();
        // The switch button comes back only when there is more than one URL to switch between.
        if (mUrls.length > 1 && !mIsOnlyPlaySmallVideo) {
            findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
        }
        if (!mIsLive) {
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }
        ImageView iv_state = findViewById(R.id.iv_state);
        iv_state.setImageResource(R.mipmap.ai_teacher_ic_testing_room_monitor_pause);
        TextView tv_progress = findViewById(R.id.tv_progress);
        mDurationString = getFormatString(duration);
        // A fresh stream starts at "00:00/total" with an empty bar.
        tv_progress.setText("00:00/" + mDurationString);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
    }

    @Override
    protected void onPlayerError() {
        hideLoading();
        // The failure layer is shown together with the overlays, so the user can retry or switch
        // to another stream.
        findViewById(R.id.layer_fail).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
        if (!mIsOnlyPlaySmallVideo) {
            findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
        }
        if (!mIsLive) {
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPlayerCompletion() {
        findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
        if (!mIsOnlyPlaySmallVideo) {
            findViewById(R.id.layout_camera).setVisibility(View.VISIBLE);
        }
        if (!mIsLive) {
            // The bar is filled and the text reads "total/total", so a completed video shows as
            // fully played.
            mSeekBar.setProgress(100);
            mSeekBar.setSecondaryProgress(100);
            TextView tv_progress = findViewById(R.id.tv_progress);
            tv_progress.setText(mDurationString + "/" + mDurationString);
            ImageView iv_state = findViewById(R.id.iv_state);
            iv_state.setImageResource(R.mipmap.ai_teacher_ic_testing_room_monitor_play);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPlayerInfoChange(int state) {
        // 0: buffering started, 1: buffering ended
        if (state == 0) {
            showLoading();
        } else if (state == 1) {
            hideLoading();
        }
    }

    @Override
    protected void onPlayerStateChange(int progress, int bufferProgress, String timeString) {
        // While the user holds the thumb, updates are skipped so the thumb is not pulled back to
        // the playback position.
        if (mSeekBar.isPressed()) {
            return;
        }
        mSeekBar.setProgress(progress);
        mSeekBar.setSecondaryProgress(bufferProgress);
        TextView tv_progress = findViewById(R.id.tv_progress);
        tv_progress.setText(timeString + "/" + mDurationString);
    }

    private void hideLoading() {
        View v = findViewById(R.id.iv_loading);
        v.setVisibility(View.GONE);
        // Clearing the animation stops the rotation, which the hidden view would otherwise keep
        // running.
        v.clearAnimation();
    }

    private void showLoading() {
        View v = findViewById(R.id.iv_loading);
        v.setVisibility(View.VISIBLE);
        if (mAnimation == null) {
            mAnimation = LoadDialog.createAnimation();
        }
        v.startAnimation(mAnimation);
    }

    /**
     * Holds only a row count and a highlighted position; labels are built from the position.
     */
    static class CameraAdapter extends RecyclerView.Adapter<ViewHolder> {

        int count;
        int selectedIndex;

        public CameraAdapter(int count) {
            this.count = count;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            // Rebinds every row, so the old highlight is cleared along with the new one being set.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_activity_room_monitor_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
            String name = "摄像头" + (position + 1);
            vh.tv.setText(name);
            // The selected row is drawn in #00baff and every other row in white.
            if (position == selectedIndex) {
                vh.tv.setTextColor(Color.parseColor("#00baff"));
            } else {
                vh.tv.setTextColor(Color.WHITE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
