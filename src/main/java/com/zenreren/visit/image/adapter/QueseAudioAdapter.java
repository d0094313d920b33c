/*
 * A RecyclerView adapter that lists Song rows and marks one of them as playing, with a wave
 * animation and a tinted background. It keeps three lists: mDataList is what is on screen,
 * allAudioList is the full set, and searchList holds the latest matches, which are copied into
 * mDataList; resetData brings the full set back. Tapping a row toggles that Song's playing flag
 * and clears the flag on the Song started before it. It then reports the tap through IAudioClick
 * and redraws every row. stopPlaying clears the playing state when called from outside.
 */
package com.zenreren.visit.image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.Song;
import com.zenreren.visit.image.view.PointView;
import com.zenreren.visit.image.view.VoisePlayingIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷音频
 */
public class QueseAudioAdapter extends RecyclerView.Adapter {
    /**
     * All lists start empty, so getItemCount and search work before reFreshData is first called.
     */
    public QueseAudioAdapter(Context context){
        this.mContext = context;
        mDataList = new ArrayList<>();
        mDataList.trimToSize();

        searchList = new ArrayList<>();
        searchList.trimToSize();

        allAudioList = new ArrayList<>();
        allAudioList.trimToSize();
        selectedAudio = new ArrayList<>();

    }



    private boolean isPad = false;
    private int currentSelectCount = 0;
    private int commonCount = 2;
    /**
     * A value of -1 means nothing was started; onClick sets this together with
     * currentPlayingMusic, and stopPlaying resets both.
     */
    private int currentPlayingPosition = -1;
    /**
     * This holds the Song object itself, so the next tap can clear its flag even when a search has
     * taken it off the screen.
     */
    private Song currentPlayingMusic;
    private IAudioClick iAudioClick;
    public void setiAudioClick(IAudioClick iAudioClick) {
        this.iAudioClick = iAudioClick;
    }

    /**
     * The restored rows are the same Song objects, so their playing flags survive a search and
     * reset.
     */
    public void resetData(){
        mDataList.clear();
        mDataList.addAll(allAudioList);
        notifyDataSetChanged();
    }

    /**
     * position is the row index in the list on screen, which after a search is an index into the
     * filtered rows.
     */
    public interface IAudioClick{
        void onAudioClick(String url,int position,Song Song);
    }

    private Context mContext;
    private ArrayList<Song> mDataList;
    private ArrayList<Song> searchList;
    private ArrayList<Song> allAudioList;//开始拿到的所有音频
    private ArrayList<String> selectedAudio;
    private int MAX_SLECET ;

    /**
     * Rows are replaced, and allAudioList is replaced with the same list, so resetData and
     * search both read the current list.
     */
    public void reFreshData(List<Song> datas) {
        Log.e("aaaaaaaaaaaaaa","刷新数据拉！！！！");
        mDataList.clear();
        mDataList.addAll(datas);
        allAudioList.clear();
        allAudioList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData(){
        mDataList.clear();
        mDataList = null;

    }

    /**
     * Payload 2 goes to the payload branch of onBindViewHolder, which only logs for this value and
     * leaves the row's views as they are.
     */
    public void updateCommon(int position){
        notifyItemChanged(position, 2);//刷新被通知的item
    }


    /**
     * Matching is a case-sensitive substring test against allAudioList rather than the rows on
     * screen, so each search starts from the full set. A null string or an empty set returns false
     * and leaves the display untouched. With no match, the screen is emptied and false is
     * returned. Example: names "rain", "train" and "sun" searched with "rain" show two rows and
     * return true.
     */
    public boolean search(String searchStr){
        if(searchStr ==  null){
            return false;
        }
        if(allAudioList == null || allAudioList.size() == 0){
            return false;
        }

            searchList.clear();
            for (int i = 0;i < allAudioList.size();i++){
                Song song = allAudioList.get(i);

                // A Song with a null name can never match.
                if(song.getName()!= null && song.getName().contains(searchStr)){
                    searchList.add(song);
                }
            }

            Log.e("bbbbbbbbbb","搜索结果:"+searchList.size());
            mDataList.clear();
            mDataList.addAll(searchList);
            notifyDataSetChanged();

        if(searchList.size() > 0){
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_audio_item, parent, false);
        BigViewHolder bigViewHolder = new BigViewHolder(view);
        return bigViewHolder;
    }

    /**
     * Only the first payload is read, and it is cast to int, so callers must post Integer
     * payloads. Payload 3 redraws only the playing state. Payloads 1 and 2 only log. With no
     * payload, the row gets a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if(payloads != null && !payloads.isEmpty()){
            int payload = (int) payloads.get(0);
            Log.e("aaaaaaaaaaaaaa","payload:"+payload);
            if(payload == 1){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的选择事件");
            }else if(payload == 2){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的评论事件");
            }else if(payload == 3){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的播放事件");
                BigViewHolder bigViewHolder  = (BigViewHolder) holder;
                bigViewHolder.reFreshPlayingState(mDataList.get(position));
            }

        }else{
            onBindViewHolder(holder, position);
        }
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Song Song = mDataList.get(position);
        BigViewHolder bigViewHolder  = (BigViewHolder) holder;
        bigViewHolder.initData(Song,position);
    }

    /**
     * Caches the row's views and remembers the bound Song and its position, which the click
     * handler needs.
     */
    private class BigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl_main;
        TextView tv_name;

        ImageView iv_playing;
        Song music;
        FrameLayout fl_wave;
        VoisePlayingIcon voisePlayingIcon;
        int position;
        PointView pointView;
        public BigViewHolder(View itemView) {
            super(itemView);



            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            voisePlayingIcon = (VoisePlayingIcon) itemView.findViewById(R.id.voise_playint_icon);
            fl_wave = (FrameLayout) itemView.findViewById(R.id.fl_Wave);

            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);

            iv_playing = (ImageView) itemView.findViewById(R.id.iv_music);
            pointView = itemView.findViewById(R.id.point);


            rl_main.setOnClickListener(this);

        }

        /**
         * The stored music and position are what onClick acts on. Calling reFreshPlayingState here
         * stops a recycled holder from keeping the previous row's wave.
         */
        public void initData(Song music,int position){

            this.music = music;
            this.position = position;
            tv_name.setText(music.getName());
           reFreshPlayingState(music);
        }


        /**
         * Both branches set every affected view, so a recycled row always ends up fully in the
         * playing look or fully in the idle look.
         */
        public void reFreshPlayingState(Song Song){
            if(Song.isPlaying()){
                fl_wave.setVisibility(View.VISIBLE);
                voisePlayingIcon.setPointerColor(Color.parseColor("#ff6600"));
                voisePlayingIcon.start();
                pointView.setVisibility(View.GONE);
                // Raises the wave frame above its siblings so it is drawn on top.
                fl_wave.bringToFront();
                rl_main.setBackgroundColor(Color.parseColor("#fff6f0"));
                iv_playing.setVisibility(View.VISIBLE);
            }else{
                voisePlayingIcon.stop();

                pointView.setVisibility(View.VISIBLE);

                fl_wave.setVisibility(View.INVISIBLE);
                rl_main.setBackgroundColor(Color.parseColor("#ffffff"));

                iv_playing.setVisibility(View.GONE);
            }


        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_main) {
                // Stopping only clears the flag; currentPlayingMusic and currentPlayingPosition
                // still point at this Song.
                if(music.isPlaying()){//正在播放,点击停止
                    music.setPlaying(false);

                }else{//没点播放


                    // Clearing the Song started earlier keeps at most one row flagged as playing
                    // through taps.
                    if(currentPlayingMusic!= null){
                        currentPlayingMusic.setPlaying(false);
                    }
                    music.setPlaying(true);
                    currentPlayingPosition = position;
                    currentPlayingMusic = music;
                }

                // The flags are updated before the callback, so the listener can read
                // music.isPlaying() to tell a start from a stop.
                if(iAudioClick != null ) {
                    iAudioClick.onAudioClick(music.getPath(),position,music);
                }

                // A full refresh is used because the previously playing row may sit at any
                // position, or may not be on screen at all.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the flag both by index and by reference, then forgets both. The size check keeps the
     * index lookup in range after a search or refresh has shortened the list.
     */
    public void stopPlaying() {


        if (currentPlayingPosition != -1 && currentPlayingPosition < mDataList.size()) {
            mDataList.get(currentPlayingPosition).setPlaying(false);
        }
        if (currentPlayingMusic != null) {
            currentPlayingMusic.setPlaying(false);
        }

        currentPlayingPosition = -1;
        currentPlayingMusic = null;

        notifyDataSetChanged();
    }

    /**
     * Forwards to the shared DialogManager instance; the adapter holds no dialog state of its own.
     */
    public void relase() {
        DialogManager.getInstance().release();
    }
}
