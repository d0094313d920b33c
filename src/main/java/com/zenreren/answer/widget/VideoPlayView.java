/*
 * Shows a video tile with a thumbnail and an mm:ss duration, and forwards taps and long presses on
 * its play icon and wave area to an IVideoClick listener. reFresh supplies the url, play state,
 * duration and thumbnail. A tap reports the url and the opposite of the stored play state, but
 * never changes that state itself, so the caller must call reFresh again to reflect a new state.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.answer.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 视频播放小方块view
 */
public class VideoPlayView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private ImageView iv_music, iv_play;
    private TextView tv_time;
    private String videoUrl;
    private String thumb;
    /**
     * Only set by reFresh; a tap reads it but does not flip it.
     */
    private boolean isPlaying = false;
    private long time;
    private IVideoClick iVideoClick;
    private RelativeLayout rl_main;

    public VideoPlayView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setiVideoClick(IVideoClick iVideoClick) {
        this.iVideoClick = iVideoClick;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_video_play_layout, this);
        iv_music = findViewById(R.id.iv_display);
        tv_time = findViewById(R.id.tv_time);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        iv_play.setOnLongClickListener(this);
        // Moving the wave area to the top of the child order puts it above the other children for
        // drawing and touch.
        findViewById(R.id.fl_Wave).bringToFront();
        findViewById(R.id.fl_Wave).setOnClickListener(this);
        findViewById(R.id.fl_Wave).setOnLongClickListener(this);


    }

    public void reFresh(String videoUrl, boolean isPlaying, long time, String thumb) {
        this.videoUrl = videoUrl;
        this.isPlaying = isPlaying;
        this.time = time;
        this.thumb = thumb;

        Log.e("aaaa", "传进来视频时长：" + time);
        tv_time.setText(getFormatMMSS(time));
        // The placeholder image is shown while the thumbnail loads.
        Glide.with(getContext()).load(thumb).apply(RequestOptions.placeholderOf(R.mipmap.ev_video_not_net)).into(iv_music);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.fl_Wave || id == R.id.iv_play) {
            if (iVideoClick != null) {
                // The inverted flag asks for the opposite state: a tile refreshed as playing sends
                // false, a stopped one sends true.
                iVideoClick.onVideoClick(videoUrl, !isPlaying);
            }
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (iVideoClick != null) {
            iVideoClick.onVideoLongClick(videoUrl);
        }
        // Returning false leaves the long press unconsumed, so Android can also run the click on
        // release and both listener methods may fire.
        return false;
    }

    /**
     * Receives the tile's url with a requested play state on tap, and the url alone on long press.
     */
    public interface IVideoClick {
        void onVideoClick(String url, boolean isPlay);

        void onVideoLongClick(String url);
    }

    /**
     * 格式化展示时间
     */
    public String getFormatMMSS(long during) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The milliseconds are formatted as a UTC instant, so 65000 gives "01:05"; minutes wrap at
        // an hour, so 3665000 also gives "01:05".
        return format.format(during);
    }

}
