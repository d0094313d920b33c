/*
 * Shows a list of students in a RecyclerView, with each row giving name, ID, a 1-based rank, the
 * combined reply and theme count, the score and an avatar. refreshData replaces the adapter's own
 * list and redraws every row. onBindViewHolder colours each score against the value from
 * setTotalScore and shows either an arrow or an action label, depending on whether a score exists.
 * Clicks on scored rows go to the ItemClickListener, which the constructor or setItemClickListener
 * supplies. The total is read only at bind time, so a later setTotalScore affects only rows bound
 * after it.
 */
package com.zenreren.talk.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.bean.talk.TalkStuInfo;
import com.zenreren.talk.online.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TalkAnalysisAdapter extends RecyclerView.Adapter<TalkAnalysisAdapter.AnalysisViewHolder> {

    /**
     * Backing list for the rows, owned by the adapter and filled only by refreshData.
     */
    private List<TalkStuInfo> talkStuInfos;
    private List<TalkStuInfo> temps;
    private List<TalkStuInfo> caches;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Reference total for colouring, starting at 0 until setTotalScore is called; a score above
     * 60% of it shows green.
     */
    private float totalScore;
    private final RequestOptions mRequestOptions1;

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public TalkAnalysisAdapter(Context context, ItemClickListener itemClickListener){
        this.context = context;
        this.itemClickListener = itemClickListener;
        talkStuInfos = new ArrayList<>();
        temps = new ArrayList<>();
        caches = new ArrayList<>();
        talkStuInfos.clear();
        // The default image serves as both placeholder and error image, and with memory and disk
        // caching off, every bind loads the avatar again.
        mRequestOptions1 = RequestOptions.placeholderOf(R.mipmap.visit_image_ic_image_default)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.visit_image_ic_image_default);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect until the next call; a null list makes addAll throw.
     */
    public void refreshData(List<TalkStuInfo> data) {
        talkStuInfos.clear();
        talkStuInfos.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AnalysisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_stu_info_item,parent,false);
        return new AnalysisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AnalysisViewHolder holder, final int position) {
        TalkStuInfo info = talkStuInfos.get(position);
        holder.tv_name.setText(info.getUserName());
        holder.tv_xh.setText(info.getUserID());
        // Adapter positions start at 0, so adding 1 gives a 1-based rank, with position 0 shown as
        // "1".
        holder.tv_index.setText((position+1)+"");
        // Shows the sum of the two counts, so 3 replies and 2 themes show "5".
        holder.tv_talk_count.setText((info.getReplyNum()+info.getThemeNum())+"");
        holder.tv_score.setText(info.getsStuScore()+"");
        // Both branches set both views because rows are recycled, and a row that once showed the
        // arrow must hide it again for an unscored student.
        if (info.getStuScore()>0){
            holder.tv_op.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }else{
            holder.tv_op.setVisibility(View.VISIBLE);
            holder.iv_arrow.setVisibility(View.GONE);
        }
        // With a total of 100, the threshold is 60, so a score of 61 shows green and a score of
        // exactly 60 shows red.
        if (info.getStuScore() > totalScore*0.6){
            holder.tv_score.setTextColor(Color.parseColor("#009900"));
        }else{
            holder.tv_score.setTextColor(Color.parseColor("#ff0000"));
        }

        //用户头像
        Glide.with(holder.roundImageView.getContext())
                .setDefaultRequestOptions(mRequestOptions1)
                .asBitmap()
                .load(info.getUserImg())
                .into(holder.roundImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未得分时不响应点击
                if ((info.getStuScore() <= 0)){
                    return;
                }
                // The listener may be null if none was passed in, so the click is then ignored.
                if ( itemClickListener!= null) {
                    itemClickListener.onItemClick(position,info);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener l){
        itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so the null branch returns 0 only if it is never
        // set.
        return (talkStuInfos == null? 0: talkStuInfos.size());
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the references instead of
     * searching the layout again.
     */
    class AnalysisViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_index,tv_name,tv_score,tv_talk_count,tv_xh,tv_op;
        private ImageView iv_arrow;
        private RoundImageView roundImageView;

        public AnalysisViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.indexTv);
            tv_name = itemView.findViewById(R.id.nameTv);
            tv_score = itemView.findViewById(R.id.scoreTv);
            tv_talk_count = itemView.findViewById(R.id.talkCountTv);
            tv_xh = itemView.findViewById(R.id.stuIdTv);
            iv_arrow = itemView.findViewById(R.id.rightArrowIv);
            roundImageView = itemView.findViewById(R.id.head);
            tv_op = itemView.findViewById(R.id.tv_op);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int pos,TalkStuInfo info);
    }

}
