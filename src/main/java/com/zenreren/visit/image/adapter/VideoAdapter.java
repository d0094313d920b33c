/*
 * A RecyclerView adapter for choosing several Video rows; each row shows a thumbnail, a name, a
 * duration or size with a creation time, and a radio mark. Like the audio adapter, it keeps a list
 * on screen, a full list and a search-result list. Tapping a row toggles selection up to
 * MAX_SLECET and refuses clips outside a duration range, showing a dialog. It keeps the selection
 * flag on the Video, selectedAudio paths and currentSelectCount in step, then reports through
 * ISelectVideo. Tapping the thumbnail or play icon reports through IVideoClick.
 */
package com.zenreren.visit.image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.ToastUtil;
import com.zenreren.visit.image.global.Video;
import com.zenreren.visit.image.view.AudioWaveView;
import com.zenreren.visit.image.view.CommonLayout;
import com.zenreren.visit.image.view.VoisePlayingIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选视频
 */
public class VideoAdapter extends RecyclerView.Adapter {
    public VideoAdapter(Context context){
        this.mContext = context;
        mDataList = new ArrayList<>();
        mDataList.trimToSize();

        searchList = new ArrayList<>();
        searchList.trimToSize();

        allAudioList = new ArrayList<>();
        allAudioList.trimToSize();
        selectedAudio = new ArrayList<>();

    }

    private boolean mIsSubmit;

    private boolean isPad = false;
    private int currentSelectCount = 0;
    private int commonCount = 2;
    private int currentPlayingPosition = -1;
    private Video currentPlayingMusic;
    private IVideoClick iVideoClick;

    /**
     * Must be set before selecting, because the default of 0 makes every tap on an unselected row
     * show the limit toast.
     */
    public void setMAX_SLECET(int MAX_SLECET) {
        this.MAX_SLECET = MAX_SLECET;
    }

    public void setiVideoClick(IVideoClick iVideoClick) {
        this.iVideoClick = iVideoClick;
    }

    public void setiSelectVideo(ISelectVideo iSelectVideo) {
        this.iSelectVideo = iSelectVideo;
    }

    private ISelectVideo iSelectVideo;

    /**
     * Returns the adapter's own list, not a copy, so the caller sees later changes. The paths are
     * in the order they were selected.
     */
    public ArrayList<String> getSelectedAudio() {
        return selectedAudio;
    }

    /**
     * This stays equal to selectedAudio.size() as long as only onClick changes the selection.
     */
    public int getCurrentSelectCount() {
        return currentSelectCount;
    }

    /**
     * Puts back every Video in allAudioList; the objects are shared, so selection flags carry over
     * after a search.
     */
    public void resetData(){
        mDataList.clear();
        mDataList.addAll(allAudioList);
        notifyDataSetChanged();
    }

    public interface IVideoClick{
        void onVideoClick(String url,int position,Video Video);
    }

    /**
     * Called after both selecting and deselecting, with the count as it stands after the change.
     */
    public interface ISelectVideo {
        void onVideoSelect(Video Video, int position, int currentCount);
    }

    private Context mContext;
    private ArrayList<Video> mDataList;
    private ArrayList<Video> searchList;
    private ArrayList<Video> allAudioList;//开始拿到的所有视频
    private ArrayList<String> selectedAudio;
    private int MAX_SLECET ;

    /**
     * The display is replaced, but allAudioList is appended to, so calls with 3 and then 2 videos
     * show 2 rows while search and resetData work over all 5.
     */
    public void reFreshData(List<Video> datas) {
        Log.e("aaaaaaaaaaaaaa","刷新数据拉！！！！");
        mDataList.clear();
        mDataList.addAll(datas);
        allAudioList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData(){
        mDataList.clear();
        mDataList = null;

    }




    /**
     * The search is a case-sensitive substring match over allAudioList. A null string or an empty
     * list returns false and leaves the display as it is. With no match, the screen is emptied and
     * false is returned.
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
                Video Video = allAudioList.get(i);

                if(Video.getName()!= null && Video.getName().contains(searchStr)){
                    searchList.add(Video);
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
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_image__answer_info_item_video, parent, false);
        BigViewHolder bigViewHolder = new BigViewHolder(view);
        return bigViewHolder;
    }

    /**
     * Only payload 1 is acted on, by redrawing the selection look. Any other payload leaves the
     * row unchanged, with no fallback to a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if(payloads != null && !payloads.isEmpty()){
            int payload = (int) payloads.get(0);
            Log.e("aaaaaaaaaaaaaa","payload:"+payload);
            if(payload == 1){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的选择事件");
                BigViewHolder bigViewHolder  = (BigViewHolder) holder;
                bigViewHolder.reFreshSelectState(mDataList.get(position));
            }

        }else{
            onBindViewHolder(holder, position);
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video Video = mDataList.get(position);
        Log.e("ccccccccc","onBindViewHolder！！！！！");
        BigViewHolder bigViewHolder  = (BigViewHolder) holder;
        bigViewHolder.initData(Video,position);
    }



    /**
     * Holds the row's views and the bound Video and position that the click handler uses.
     */
    private class BigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rl_main;
        TextView tv_name;
        TextView tv_size_time;
        ImageView iv_like;
        ImageView radioIv;
        ImageView iv_common;
        ImageView iv_play;
        ImageView iv_music;
        Video music;
        FrameLayout fl_wave;
        VoisePlayingIcon voisePlayingIcon;
        int position;
        LinearLayout ll_common;
        AudioWaveView audioWaveView;
        CommonLayout commonLayout;
        FrameLayout selectBtn;

        public BigViewHolder(View itemView) {
            super(itemView);


             iv_music = itemView.findViewById(R.id.iv_music);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size_time = itemView.findViewById(R.id.tv_size_time);
            selectBtn = itemView.findViewById(R.id.selectBtn);
            // Taps on selectBtn reach onClick, which returns at once for that id, so they neither
            // select nor open the video.
            selectBtn.setOnClickListener(this);

            radioIv = itemView.findViewById(R.id.radioIv);
            ll_common = (LinearLayout) itemView.findViewById(R.id.ll_common);
            commonLayout = (CommonLayout) itemView.findViewById(R.id.commonLayout);
            voisePlayingIcon = (VoisePlayingIcon) itemView.findViewById(R.id.voise_playint_icon);
            fl_wave = (FrameLayout) itemView.findViewById(R.id.fl_Wave);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_common = itemView.findViewById(R.id.iv_common);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);

            iv_music.setOnClickListener(this);

            iv_like.setOnClickListener(this);
            iv_common.setOnClickListener(this);
            rl_main.setOnClickListener(this);
            iv_play.setOnClickListener(this);
        }

        /**
         * The second line prefers the formatted duration and falls back to the file size when the
         * duration is null or empty. Either way the creation time follows a " | " separator.
         */
        public void initData(Video music, int position){

            this.music = music;
            this.position = position;
            tv_name.setText(music.getName());
            if(TextUtils.isEmpty(music.getsDuration())) {
                tv_size_time.setText(music.getFileSize() + " | " + music.getCreateTime());
            }else{
                tv_size_time.setText(music.getsDuration() + " | " + music.getCreateTime());
            }
           // getPath must be a local file path; Glide loads from its file Uri into the thumbnail.
           Glide.with(mContext).load(Uri.fromFile(new File(music.getPath()))).into(iv_music);
            fl_wave.bringToFront();
          // The selection look is reapplied on every bind, so a recycled holder does not show the
          // previous row's radio state.
          reFreshSelectState(music);
        }



        /**
         * The checked image and green name text go together, and so do the unchecked image and
         * dark text.
         */
        public void reFreshSelectState(Video video){
            if(video.isSelected()){
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio_checked);
                tv_name.setTextColor(Color.parseColor("#44b77a"));
            }else{
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio);
                tv_name.setTextColor(Color.parseColor("#252525"));
            }
        }





        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.selectBtn) {
                return;
            }
            if (id == R.id.rl_main) {

                // The range checks run before the select/deselect branch, so they also block
                // deselecting. Example: a duration of 299999 passes, while 300000 or 999 is
                // refused.
                if(music.getDuration() >= 300000){
                    showNotifyDialog("不能选择时长超过5分钟的音频");
                    return;
                }

                if(music.getDuration() <  1000){
                    showNotifyDialog("不能选择时长少于1秒的音频");
                    return;

                }

                if (!music.isSelected()) {//未选中
                    // With MAX_SLECET 3 and three already chosen, a fourth tap shows a toast and
                    // changes nothing.
                    if (currentSelectCount >= MAX_SLECET) {
                        ToastUtil.show(mContext,"最多可选" + MAX_SLECET + "个音频文件");
                        return;
                    }

                    // The count, the flag, the path list and the callback are updated together, so
                    // getSelectedAudio and getCurrentSelectCount stay consistent.
                    currentSelectCount++;
                    music.setSelected(true);

                    // Payload 1 makes onBindViewHolder redraw only the radio image and name
                    // colour.
                    notifyItemChanged(position, 1);
                    selectedAudio.add(music.getPath());
                    if (iSelectVideo != null) {
                        iSelectVideo.onVideoSelect(music, position, currentSelectCount);
                    }
                }else{//已经选中

                    currentSelectCount--;
                    music.setSelected(false);
                    notifyItemChanged(position, 1);
                    // Removes the first entry equal to this path.
                    selectedAudio.remove(music.getPath());
                    if (iSelectVideo != null) {
                        iSelectVideo.onVideoSelect(music, position, currentSelectCount);
                    }
                }

            } else if (id == R.id.iv_music || id == R.id.iv_play) {

                if(iVideoClick != null) {
                    iVideoClick.onVideoClick(music.getPath(),position,music);
                }

            }
        }
    }


    private String[] test = new String[]{"MARTIN发表评论：什么垃圾答案哟","MARTIN发表评论：啊哈哈哈哈哈哈哈","MARTIN发表评论：啊哈哈哈哈哈哈哈","MARTIN发表评论：啊哈哈哈哈哈哈哈","MARTIN发表评论：啊哈哈哈哈哈哈哈","MARTIN发表评论：啊哈哈哈哈哈哈哈"};


    /**
     * Shows a dialog with one button, which dismisses it; the cancel and dismiss callbacks do
     * nothing.
     */
    private void showNotifyDialog(String content) {

            DialogManager.getInstance().showEnsureDialog(mContext, "提示", content, "我知道了", new DialogManager.DialogCallBack() {
                @Override
                public void onEnsure(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {

                }

                @Override
                public void onDismiss() {

                }
            });


    }

    private boolean isDestroy = false;


    /**
     * Clears the playing flag on the Video at currentPlayingPosition and on currentPlayingMusic,
     * forgets both and redraws every row.
     */
    public void stopPlaying() {


        if (currentPlayingPosition != -1) {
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
     * Forwards to the shared DialogManager instance.
     */
    public void relase() {
        DialogManager.getInstance().release();
    }
}
