/*
 * Shows a list of songs in a dialog and plays the one the user taps. The list is handed to a
 * QueseAudioAdapter, and row taps come back through onAudioClick. One MediaManager is created
 * lazily on the first tap and reused for later taps. Adapter rows are reset whenever playback
 * ends, fails or pauses. The shared Constant.isWindowDestroy flag is set false when the dialog is
 * created and true when it is dismissed. Dismissing the dialog only pauses playback; the player is
 * released when the dialog leaves the window.
 */
package com.zenreren.visit.image.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.visit.image.R;
import com.zenreren.visit.image.adapter.QueseAudioAdapter;
import com.zenreren.visit.image.global.Constant;
import com.zenreren.visit.image.global.MediaManager;
import com.zenreren.visit.image.global.Song;

import java.util.List;

public class AudioDialog extends AlertDialog implements View.OnClickListener, QueseAudioAdapter.IAudioClick, DialogInterface.OnDismissListener {
    private Context mContext;
    private List<Song> songs;
    private RecyclerView recyclerView;
    private LinearLayout ll_empty;
    private ScrollView scrollView;
    private QueseAudioAdapter adapter;
    private MediaManager mediaManager;

    protected AudioDialog(Context context) {
        super(context);
    }

    public AudioDialog(Context context, int themeResId) {
        super(context, themeResId);
        Log.e("aaaaaaaaaaaaaaa","AddNoteDialog构造器");
        this.mContext = context;
    }

    protected AudioDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Stored through setMAX_SLECET, but nothing else in this class reads it.
     */
    private int MAX_SLECET = 3;


    /**
     * Can be called before or after onCreate. Before onCreate the adapter is still null, so the
     * list is only stored and onCreate pushes it. A later call refreshes the rows but does not
     * recompute the title or the empty-state visibility.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        if(adapter!=null){
            adapter.reFreshData(songs);
        }
    }

    public void setMAX_SLECET(int MAX_SLECET) {
        this.MAX_SLECET = MAX_SLECET;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.isWindowDestroy = false;
        setOnDismissListener(this);
        setContentView(R.layout.visit_image_dialog_audio_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QueseAudioAdapter(getContext());
        adapter.setiAudioClick(this);
        recyclerView.setAdapter(adapter);
        // Turning off change animations makes a row that is rebound after a play-state change
        // redraw in place rather than cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The title is three spans with only the count colored red. For example, with 5 songs only
        // the "5" is red.
        if(songs!=null){
            adapter.reFreshData(songs);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString spannableString1 = new SpannableString("共");
            SpannableString spannableString2 = new SpannableString(songs.size()+"");
            spannableString2.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableString3 = new SpannableString("个音频");
            builder.append(spannableString1).append(spannableString2).append(spannableString3);
            ((TextView)findViewById(R.id.tv_title)).setText(builder);
        }
        // A null or empty list hides the RecyclerView and shows the empty layout and scroll view
        // instead.
        if(songs==null||songs.size()==0) {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            ((TextView)ll_empty.findViewById(R.id.tv_empty)).setText("暂无评论");
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the player and nulling the field means the next tap in onAudioClick builds a
        // fresh MediaManager.
        if(mediaManager!=null){
            mediaManager.release();
            mediaManager = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onAudioClick(String audioUrl, int position, Song song) {
        // Playback follows the song's isPlaying flag as it stands when the callback arrives. A
        // true flag starts the song's path and a false one pauses the current playback.
        if(mediaManager==null){
            mediaManager = new MediaManager(getContext());
        }
        if(song.isPlaying()){
            startPlayMusic(song.getPath());
        }else{
            stopPlayMusic();
        }
    }

    private void stopPlayMusic() {
        if(mediaManager!=null){
            mediaManager.pause();
        }
    }

    /**
     * Needs a non-null mediaManager, which onAudioClick guarantees by creating it first.
     */
    private void startPlayMusic(String filePath) {
        mediaManager.setUpMedia(filePath, new MediaManager.OnPlayListener() {
            @Override
            public void onStartError() {
                adapter.stopPlaying();
            }

            @Override
            public void onPrepare() {
                // Playback starts only once the source reports it is prepared.
                mediaManager.start();
            }

            @Override
            public void onComplete() {
                adapter.stopPlaying();
            }

            @Override
            public void onPausePlay() {
                adapter.stopPlaying();
            }

            @Override
            public void onResumePlay() {
            }

            @Override
            public void onStopPlay() {
                adapter.stopPlaying();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void onSourceError() {
                adapter.stopPlaying();
            }
        });
    }

    /**
     * Pauses rather than releases; the release happens in onDetachedFromWindow.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
            Log.e("aaaaaaaaaaaaaaa","dialog关闭了");
            Constant.isWindowDestroy = true;
            stopPlayMusic();
    }

}
