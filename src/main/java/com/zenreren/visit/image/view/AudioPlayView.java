/*
 * A compound view that shows one audio item as a play/stop icon next to a label. Taps on the icon
 * and long presses on the row go to an IAudioClick listener along with the current audioUrl. The
 * view never changes its own icon on a tap. It reports the requested state, and the owner must
 * call a reFresh overload to redraw.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.visit.image.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AudioPlayView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_audio_name;
    private ImageView iv_music;
    private String audioUrl;
    private RelativeLayout rl_main;
    private IAudioClick iAudioClick;
    private boolean isPlaying = false;
    private int time;
    public AudioPlayView(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void setiAudioClick(IAudioClick iAudioClick) {
        this.iAudioClick = iAudioClick;
    }
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.visit_image_audio_play_item, this);

        tv_audio_name = (TextView) findViewById(R.id.tv_audio);
        iv_music = (ImageView) findViewById(R.id.iv_music);

        iv_music.setOnClickListener(this);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);

        // Returns false, so the long press is not marked as consumed.
        rl_main.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(iAudioClick!=null){
                    iAudioClick.onAudioLongClick(audioUrl);
                }
                return false;
            }
        });
    }


    /**
     * Updates the URL and the icon but leaves the label text unchanged.
     */
    public void reFresh(String audioUrl,boolean isPlaying){
        this.isPlaying = isPlaying;
        this.audioUrl = audioUrl;
        if (isPlaying) {
            iv_music.setImageResource(R.mipmap.visit_image_audio_stop_btn);
        } else {
            iv_music.setImageResource(R.mipmap.visit_image_audio_play_btn);
        }
    }


    /**
     * time is in seconds and is converted to milliseconds for formatting. A negative time drops
     * the duration from the label.
     */
    public void reFresh(String audioUrl,boolean isPlaying,int time){
        this.audioUrl = audioUrl;
        this.isPlaying = isPlaying;
        this.time = time;
        if (isPlaying) {
            iv_music.setImageResource(R.mipmap.visit_image_audio_stop_btn);
        } else {
            iv_music.setImageResource(R.mipmap.visit_image_audio_play_btn);
        }
        if(time>=0){
            tv_audio_name.setText("作答音频"+"("+getFormatMMSS(time*1000)+")");
        }else{
            tv_audio_name.setText("作答音频");
        }

    }
    /**
     * Formatting in UTC keeps the local time-zone offset out of the duration. For example, 75000
     * ms gives "01:15". The pattern shows only minutes within the hour, so 3600000 ms gives
     * "00:00".
     */
    public String getFormatMMSS(long t){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(t);
    }
    /**
     * Changes only the icon and the stored state, keeping the current URL and label.
     */
    public void reFresh(boolean isPlaying){
        this.isPlaying = isPlaying;
        if(isPlaying){
            iv_music.setImageResource(R.mipmap.visit_image_audio_stop_btn);
        }else{
            iv_music.setImageResource(R.mipmap.visit_image_audio_play_btn);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_music) {
            if(iAudioClick!=null){
                // Passes the inverted state, meaning the state the user is asking for rather than
                // the current one.
                iAudioClick.onAudioClick(audioUrl, !isPlaying);
            }
        }
    }

    public interface IAudioClick{
        void onAudioClick(String audioUrl, boolean isPlaying);
        void onAudioLongClick( String audioUrl);
    }
}
