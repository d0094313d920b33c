/*
 * RecyclerView adapter over the list owned by RankActvitiy. It holds that list and reads it
 * directly, so rows reflect the caller's changes after notifyDataSetChanged. Each bind goes
 * through Vh.initData, which sets every view's state on each call, because rows are recycled and
 * would otherwise keep the previous user's rank, avatar, level or highlight.
 */
package com.zenreren.proengtrain.old.rank;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.proengtrain.R;
import com.zenreren.proengtrain.entity.RankDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RankDetail> userRanksList;

    /**
     * Stores the caller's reference, so the caller must call a notify method after changing the
     * list.
     */
    public RankAdapter(List<RankDetail> dataList) {
        userRanksList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pet_list_item_rank, parent, false);
        Vh holder = new Vh(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh)holder).initData(position,userRanksList.get(position));
    }

    @Override
    public int getItemCount() {
        return userRanksList.size();
    }

    public static class Vh extends RecyclerView.ViewHolder {

        public Vh(View itemView) {
            super(itemView);
        }

        /**
         * 初始化界面数据
         */
        private void initData(int postion,RankDetail rankDetail) {
            ImageView imgRank = itemView.findViewById(R.id.img_rank);
            TextView tvRank = itemView.findViewById(R.id.tv_rank);
            // Ranks 1 to 3 replace the number with a medal image. INVISIBLE keeps the number's
            // space so row layout does not shift; other ranks show the number and hide the image.
            tvRank.setText(String.format("%s", rankDetail.getUserRank()));
            if (rankDetail.getUserRank() == 1){
                tvRank.setVisibility(View.INVISIBLE);
                imgRank.setVisibility(View.VISIBLE);
                imgRank.setImageResource(R.drawable.pet_ic_rank_first);
            }else if (rankDetail.getUserRank() == 2){
                tvRank.setVisibility(View.INVISIBLE);
                imgRank.setImageResource(R.drawable.pet_ic_rank_second);
                imgRank.setVisibility(View.VISIBLE);
            }else if (rankDetail.getUserRank() == 3){
                tvRank.setVisibility(View.INVISIBLE);
                imgRank.setVisibility(View.VISIBLE);
                imgRank.setImageResource(R.drawable.pet_ic_rank_third);
            }else {
                tvRank.setVisibility(View.VISIBLE);
                imgRank.setVisibility(View.INVISIBLE);
            }

            //头像
            CircleImageView imgHead = itemView.findViewById(R.id.img_head);
            // With no photo, clearing cancels any earlier Glide load into this recycled view, and
            // the image is set to null so the previous avatar does not stay.
            if (!TextUtils.isEmpty(rankDetail.getPhotoPath())) {
                Glide.with(itemView).load(rankDetail.getPhotoPath()).into(imgHead);
            } else {
                Glide.with(itemView).clear(imgHead);
                imgHead.setImageDrawable(null);
            }

            ImageView imgLevel =itemView.findViewById(R.id.img_level);
            // trainStage must not be null, since a switch on a null String throws
            // NullPointerException; any unrecognized stage shows the level 0 icon.
            switch (rankDetail.getTrainStage()){
                case "intermediate":
                    imgLevel.setImageResource(R.drawable.pet_ic_level_1);
                    break;
                case "advanced":
                    imgLevel.setImageResource(R.drawable.pet_ic_level_2);
                    break;
                default:
                    imgLevel.setImageResource(R.drawable.pet_ic_level_0);
                    break;
            }


            TextView tvNmae = itemView.findViewById(R.id.tv_name);
            tvNmae.setText(rankDetail.getUserName());

            // A self value of 1 marks the current user's row, such as the one RankActvitiy puts in
            // front; the line is hidden for all others because rows are recycled.
            if (rankDetail.isSelf() == 1) {
                itemView.findViewById(R.id.view_my_line).setVisibility(View.VISIBLE);
            }else {
                itemView.findViewById(R.id.view_my_line).setVisibility(View.GONE);
            }

            TextView tvScore= itemView.findViewById(R.id.tv_grade);
            // The score is followed by 分, so 85 shows as "85分".
            tvScore.setText(String.format("%s分", rankDetail.getIntegration()));
        }
    }
}
