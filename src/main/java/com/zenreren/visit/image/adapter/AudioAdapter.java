/*
 * Shows audio files as rows in a RecyclerView and lets the user play one row at a time, select
 * several rows up to a limit, and open each row's like and comment panel. allAudioList keeps the
 * full set given to reFreshData, while mDataList is what is displayed. search filters into
 * mDataList and resetData restores it. Both lists hold the same Song objects, so play, select and
 * comment flags set on a Song stay with it across searches. Clicks change flags on the Song and
 * then ask for either a full rebind or a partial rebind, where an Integer payload picks the part
 * to redraw. Selection also keeps a running count and a list of chosen paths for callers.
 */
package com.zenreren.visit.image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.Song;
import com.zenreren.visit.image.global.ToastUtil;
import com.zenreren.visit.image.view.AudioWaveView;
import com.zenreren.visit.image.view.CommonLayout;
import com.zenreren.visit.image.view.VoisePlayingIcon;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter
{


    /**
     * 回调接口
     */
    public interface IAudioClick
    {
        /**
         * Fired after a play-icon click has toggled the song's playing flag, both when starting
         * and when stopping; position is the index in the list currently shown.
         */
        void onAudioClick(String path, int position, Song song);
    }

    /**
     * 多选回调
     */
    public interface ISelectAudio
    {
        /**
         * Fired after a row is selected or deselected; the count is the total after that change.
         */
        void onAudioSelect(Song song, int position, int currentSeletCount);
    }



    private boolean mIsSubmit;
    private Context mContext;
    /**
     * 数据池
     */
    private ArrayList<Song> mDataList;

    /**
     * 装搜索数据的列表
     */
    private ArrayList<Song> searchList;

    /**
     * 所有的音频数据列表
     */
    private ArrayList<Song> allAudioList;

    private boolean isPad = false;

    /**
     * 最大可选数
     */
    private int MAX_SLECET;

    /**
     * 当前已选数
     */
    private int currentSelectCount = 0;

    /**
     * 回调
     */
    private IAudioClick iAudioClick;

    /**
     * 多选回调
     */
    private ISelectAudio iSelectAudio;

    /**
     * Payload value passed to notifyItemChanged so that only the comment panel is rebound; it
     * matches the payload == 2 branch of the payload-aware bind.
     */
    private int commonCount = 2;

    /**
     * Index into mDataList of the song last started, or -1 when none has been started. It is taken
     * at click time, so it can point at another song once the shown list is replaced.
     */
    private int currentPlayingPosition = -1;

    /**
     * The Song last started; starting another song clears this one's playing flag first.
     */
    private Song currentPlayingMusic;

    /**
     * 存放选择的音频路径的列表
     */
    private ArrayList<String> selectedAudio;

    /**
     * 设置最大可选音频数
     */
    public void setMAX_SLECET(int MAX_SLECET){
        // Until this is called the limit is 0, so the check in the row click refuses every
        // selection.
        this.MAX_SLECET = MAX_SLECET;
    }

    public AudioAdapter(Context mContext){
        this.mContext = mContext;
        mDataList = new ArrayList<>();
        mDataList.trimToSize();

        searchList = new ArrayList<>();
        searchList.trimToSize();

        allAudioList = new ArrayList<>();
        allAudioList.trimToSize();

        selectedAudio = new ArrayList<>();
    }

    public void setiAudioClick(IAudioClick iAudioClick){
        this.iAudioClick = iAudioClick;
    }

    public void setiSelectAudio(ISelectAudio iSelectAudio){
        this.iSelectAudio = iSelectAudio;
    }

    public ArrayList<String> getSelectedAudio(){
        return selectedAudio;
    }

    public int getCurrentSelectCount() {
        return currentSelectCount;
    }

    public void resetData(){
        mDataList.clear();
        // Brings back the full list after a search; the Song objects are the same ones, so their
        // flags are kept.
        mDataList.addAll(allAudioList);
        notifyDataSetChanged();
    }

    public void reFreshData(List<Song> data){
        Log.e("aaaaaaaaaaaaaa","刷新数据拉！！！！");
        mDataList.clear();
        // Both lists get the same Song references from data, copied into the adapter's own lists;
        // later searches read from allAudioList.
        mDataList.addAll(data);
        allAudioList.clear();
        allAudioList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData(){
        mDataList.clear();
        mDataList = null;
    }

    public void updateCommon(int position){
        // Passing commonCount (2) as the payload routes the rebind to reFreshCommonState only.
        notifyItemChanged(position,commonCount);
    }

    private String[] test = new String[]{"NOAH发表评论：什么垃圾答案哟",
            "NOAH发表评论：啊哈哈哈哈哈哈哈",
            "NOAH发表评论：啊哈哈哈哈哈哈哈",
            "NOAH发表评论：啊哈哈哈哈哈哈哈",
            "NOAH发表评论：啊哈哈哈哈哈哈哈",
            "NOAH发表评论：啊哈哈哈哈哈哈哈"};






    /**
     * 按名称搜索
     */
    public boolean search(String keyword){
        if (keyword == null){
            return false;
        }
        if (allAudioList == null || allAudioList.size() == 0){
            return false;
        }
        // Matching is a case-sensitive substring test on the name. An empty keyword matches every
        // named song, and a song with a null name never matches. The shown list is replaced even
        // when nothing matches, so false means an empty list is now displayed. Earlier returns
        // leave mDataList untouched.
        searchList.clear();

        for (int i = 0;i < allAudioList.size();i ++){
            Song song = allAudioList.get(i);
            if (song.getName() != null){
                if (song.getName().contains(keyword)){
                    searchList.add(song);

                }
            }
        }

        Log.e("bbbbbbbbbb","搜索结果:"+searchList.size());
        // allAudioList is left as it is, so resetData can restore the full list after a filtered
        // view.
        mDataList.clear();
        mDataList.addAll(searchList);
        notifyDataSetChanged();
        if (searchList.size() > 0){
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

        // Every row uses this one layout and BigViewHolder, whatever viewType is.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.visit_image__answer_info_item_big, parent, false);

        return new BigViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Without a payload the row is fully rebound through the two-argument overload.
        if (payloads == null || payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            //局部更新：1 选择状态，2 评论状态，3 播放状态
            int payload = (int) payloads.get(0);
            Log.e("aaaaaaaaaaaaaa","payload:"+payload);
            // Only the first payload is read, and it is cast to int, so payloads must be Integers.
            // When several partial updates are merged before a bind, the later ones are ignored,
            // and a value other than 1 to 3 redraws nothing.
            if (payload == 1){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的选择事件");
                ((BigViewHolder) holder).reFreshSelectState(mDataList.get(position));
            }else if (payload == 2){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的评论事件");
                ((BigViewHolder) holder).reFreshCommonState(mDataList.get(position));
            }else if (payload == 3){
                Log.e("aaaaaaaaaaaaaaa","局部更新Item的播放事件");
                ((BigViewHolder) holder).reFreshPlayingState(mDataList.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A full bind redraws the name, the size/time text and all three states of the row.
        Song musicBean = mDataList.get(position);
        Log.e("ccccccccc","onBindViewHolder！！！！！");
        ((BigViewHolder) holder).initData(musicBean,position);
    }

    /**
     * 音频列表项的ViewHolder
     */
    private class BigViewHolder extends RecyclerView
            .ViewHolder
            implements View.OnClickListener, CommonLayout.ICommonCallback {
        ImageView iv_music;
        TextView tv_name;
        TextView tv_size_time;
        FrameLayout selectBtn;
        ImageView radioIv;

        LinearLayout ll_common;
        CommonLayout commonLayout;

        VoisePlayingIcon voisePlayingIcon;
        FrameLayout fl_wave;

        ImageView iv_like;

        ImageView iv_common;

        LinearLayout rl_main;

        AudioWaveView audioWaveView;

        /**
         * Song and index from the last bind; the click and panel handlers act on these, so
         * initData must replace them each time the holder is reused.
         */
        Song music;

        int position;

        public BigViewHolder(View itemView) {
            super(itemView);
            iv_music = itemView.findViewById(R.id.iv_music);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size_time = itemView.findViewById(R.id.tv_size_time);
            selectBtn = itemView.findViewById(R.id.selectBtn);
            selectBtn.setOnClickListener(this);
            radioIv = itemView.findViewById(R.id.radioIv);
            ll_common = itemView.findViewById(R.id.ll_common);
            commonLayout = itemView.findViewById(R.id.commonLayout);

            voisePlayingIcon = itemView.findViewById(R.id.voise_playint_icon);
            fl_wave = itemView.findViewById(R.id.fl_Wave);

            iv_like = itemView.findViewById(R.id.iv_like);

            iv_common = itemView.findViewById(R.id.iv_common);

            rl_main = itemView.findViewById(R.id.rl_main);

            iv_music.setOnClickListener(this);
            iv_like.setOnClickListener(this);
            iv_common.setOnClickListener(this);
            // Selection is triggered by a click on the whole row rl_main; the play icon, like and
            // comment buttons have their own branches.
            rl_main.setOnClickListener(this);
        }

        /**
         * 绑定Item时初始化数据
         */
        public void initData(Song music,int position){
            this.music = music;
            this.position = position;
            //初始化名称
            tv_name.setText(music.getName());
            //初始化时长大小
            if (TextUtils.isEmpty(music.getsDuration())){
                // Shows the duration string when there is one, otherwise the file size, each
                // followed by " | " and the creation time.
                tv_size_time.setText(music.getFileSize()+" | "+music.getCreateTime());
            }else {
                tv_size_time.setText(music.getsDuration()+" | "+music.getCreateTime());
            }

            //初始化选中状态
            reFreshSelectState(music);

            //初始化播放状态
            reFreshPlayingState(music);

            reFreshCommonState(music);


        }

        public void reFreshSelectState(Song music){
            if (music.isSelected()){
                // A selected row shows the checked radio icon and a green name; any other row
                // shows the plain icon and dark text.
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio_checked);
                tv_name.setTextColor(Color.parseColor("#44b77a"));
            }else {
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio);
                tv_name.setTextColor(Color.parseColor("#252525"));
            }
        }

        public void reFreshPlayingState(Song music){
            // While playing, the wave frame is shown, its icon animation is started and the frame
            // is brought in front of the row contents. Otherwise the animation stops and the frame
            // is removed from the layout with GONE.
            if (music.isPlaying()){
                Log.e("bbbbbbbbbbbbbb","正在播放的音频样式！！！！"+music.getName());
                fl_wave.setVisibility(View.VISIBLE);
                voisePlayingIcon.start();
                fl_wave.bringToFront();
            }else {
                Log.e("bbbbbbbbbbbbbb","停止音频播放的样式！！！！"+music.getName());
                voisePlayingIcon.stop();
                fl_wave.setVisibility(View.GONE);
            }
        }

        public void reFreshCommonState(Song music){
            // Hands the like count, comment list, liked flag, open flag and expanded flag to the
            // panel in one call.
            commonLayout.notifyData(music.getLikeCount(),
                    music.getCommonList(), music.isLike(),
                    music.isComonOpen(),music.isExpanded());
            // Set again on every bind because a reused CommonLayout must report to the holder now
            // showing it, whose music and position are current.
            commonLayout.setiCommonCallback(this);
        }



        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.selectBtn){
                //选择按钮不做处理
            }else if (id == R.id.iv_music){
                // Clicking the song that is playing only clears its flag; currentPlayingMusic and
                // currentPlayingPosition keep pointing at it.
                if (music.isPlaying()) {
                    music.setPlaying(false);
                } else {
                    // Starting a song first clears the flag on the previous one, so two rows do
                    // not both show the playing style.
                    if (currentPlayingMusic != null){
                        currentPlayingMusic.setPlaying(false);
                    }
                    music.setPlaying(true);
                    currentPlayingPosition = position;
                    currentPlayingMusic = music;
                }
                if (iAudioClick != null){
                    iAudioClick.onAudioClick(music.getPath(),position,music);
                }
                // A full rebind is used because the row that was playing before, at a position not
                // tracked here, also has to stop its animation.
                notifyDataSetChanged();

            }else if (id == R.id.iv_common){
                // Flips the comment panel's open flag and redraws only that panel.
                if (music.isComonOpen()){
                    music.setComonOpen(false);
                    notifyItemChanged(position,commonCount);
                }else {
                    music.setComonOpen(true);
                    notifyItemChanged(position,commonCount);
                }
            }else if (id == R.id.iv_like){
                // Plays a scale animation only; the like count and liked flag change through
                // onLikeClick.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.visit_scaled_big);
                iv_like.startAnimation(animation);
            }else if (id == R.id.rl_main){
                // Durations are treated as milliseconds. 300000 (five minutes) or more, or below
                // 1000, opens a notice and leaves the selection unchanged; 299999 and 1000 both
                // pass.
                if (music.getDuration() >= 5*60*1000){
                    showNotifyDialog("不能选择时长超过5分钟的音频");
                    return;
                }else if (music.getDuration() < 1000){
                    showNotifyDialog("不能选择时长少于1秒的音频");
                    return;
                }
                if (music.isSelected()){
                    // Deselecting lowers the count, redraws the radio icon and name colour with
                    // payload 1, and removes the path from selectedAudio, which drops the first
                    // equal string.
                    currentSelectCount -= 1;
                    music.setSelected(false);
                    notifyItemChanged(position,1);
                    selectedAudio.remove(music.getPath());
                    if (iSelectAudio != null){
                        iSelectAudio.onAudioSelect(music,position,currentSelectCount);
                    }
                }else {
                    // At the limit a toast refuses the click. For example, with MAX_SLECET 3 and
                    // three rows chosen, a fourth click is refused, while deselecting still works.
                    if (currentSelectCount >= MAX_SLECET) {
                        ToastUtil.show(mContext,"最多可选"+MAX_SLECET+"个音频文件");
                        return;
                    }
                    currentSelectCount += 1;
                    music.setSelected(true);
                    notifyItemChanged(position,1);
                    selectedAudio.add(music.getPath());
                    if (iSelectAudio != null){
                        iSelectAudio.onAudioSelect(music,position,currentSelectCount);
                    }
                }

            }

        }

        @Override
        public void onLikeClick(int likeCount,boolean isLike) {
            // The panel supplies the new count and liked flag. They are stored on the Song so they
            // survive rebinding, and then only the panel is redrawn.
            music.setLike(isLike);
            music.setLikeCount(likeCount);
            notifyItemChanged(position,commonCount);
        }

        @Override
        public void onCommonClick(boolean isOpen) {
            music.setComonOpen(isOpen);
            notifyItemChanged(position,commonCount);
        }

        @Override
        public void onExpandCick(boolean isExpand) {
            // The expanded flag is kept on the Song, like the open flag, so a recycled row shows
            // the right panel state.
            music.setExpanded(isExpand);
            notifyItemChanged(position,commonCount);
        }
    }

    private void showNotifyDialog(String tips){
        // Shows a one-button notice; its ensure button closes the dialog, and cancel and dismiss
        // need no action.
        DialogManager.getInstance().showEnsureDialog(mContext, "提示", tips, "我知道了", new DialogManager.DialogCallBack() {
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

    public void stopPlaying(){
        // The bounds check covers a shown list that has shrunk since the click, for example after
        // a search.
        if (currentPlayingPosition != -1 && currentPlayingPosition < mDataList.size()){
            mDataList.get(currentPlayingPosition).setPlaying(false);
        }
        // The index may now point at a different song, so the remembered Song is cleared directly
        // as well.
        if (currentPlayingMusic != null){
            currentPlayingMusic.setPlaying(false);
        }
        currentPlayingPosition = -1;
        currentPlayingMusic = null;
        // Full rebind so that whichever row was animating returns to its idle style.
        notifyDataSetChanged();
    }

    public void relase(){
        // Releases the shared DialogManager that showNotifyDialog uses.
        DialogManager.getInstance().release();
    }

}
