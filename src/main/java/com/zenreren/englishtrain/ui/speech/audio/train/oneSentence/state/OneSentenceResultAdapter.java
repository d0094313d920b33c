/*
 * Lists sentence results in a RecyclerView, one row per SentenceResultBean, with the sentence
 * title and five star images lit according to the bean's star count.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;

import java.util.List;

public class OneSentenceResultAdapter extends RecyclerView.Adapter<OneSentenceResultAdapter.VH> {
    /**
     * Holds the caller's list itself rather than a copy, so the caller's later changes appear once
     * the adapter is notified.
     */
    private final List<SentenceResultBean> list;

    public OneSentenceResultAdapter(List<SentenceResultBean> trainResult) {
        list = trainResult;
    }

    @NonNull
    @Override
    public OneSentenceResultAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_sentence_result,parent,false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull OneSentenceResultAdapter.VH holder, int position) {
        // Every field is set again on each bind, so a recycled row never keeps the stars of its
        // previous item.
        holder.initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The views are looked up on every bind rather than cached in the holder.
         */
        private void initData(SentenceResultBean resultBean){
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle.setText(resultBean.getTitle());

            ImageView starOne = itemView.findViewById(R.id.img_star_1);
            ImageView starTwo = itemView.findViewById(R.id.img_star_2);
            ImageView starThree = itemView.findViewById(R.id.img_star_3);
            ImageView starFour = itemView.findViewById(R.id.img_star_4);
            ImageView starFive = itemView.findViewById(R.id.img_star_5);
            // A star count n lights the first n stars: 3 gives stars 1 to 3 yellow and stars 4 and
            // 5 gray. default falls through into case 0, so a negative count or one above 5 shows
            // all gray.
            switch (resultBean.getStarNum()){
                default:
                case 0:{
                    setStarPic(starOne,false);
                    setStarPic(starTwo,false);
                    setStarPic(starThree,false);
                    setStarPic(starFour,false);
                    setStarPic(starFive,false);
                    break;
                }
                case 1:{
                    setStarPic(starOne,true);
                    setStarPic(starTwo,false);
                    setStarPic(starThree,false);
                    setStarPic(starFour,false);
                    setStarPic(starFive,false);
                    break;
                }
                case 2:{
                    setStarPic(starOne,true);
                    setStarPic(starTwo,true);
                    setStarPic(starThree,false);
                    setStarPic(starFour,false);
                    setStarPic(starFive,false);
                    break;
                }
                case 3:{
                    setStarPic(starOne,true);
                    setStarPic(starTwo,true);
                    setStarPic(starThree,true);
                    setStarPic(starFour,false);
                    setStarPic(starFive,false);
                    break;
                }
                case 4:{
                    setStarPic(starOne,true);
                    setStarPic(starTwo,true);
                    setStarPic(starThree,true);
                    setStarPic(starFour,true);
                    setStarPic(starFive,false);
                    break;
                }
                case 5:{
                    setStarPic(starOne,true);
                    setStarPic(starTwo,true);
                    setStarPic(starThree,true);
                    setStarPic(starFour,true);
                    setStarPic(starFive,true);
                    break;
                }
            }

        }


        private void setStarPic(ImageView mIvView,boolean isYellow){
            // Only two images are used: yellow for a lit star, gray for an unlit one.
            int resId = isYellow ? R.mipmap.et_icon_star_yellow : R.mipmap.et_icon_star_gray;
            mIvView.setImageResource(resId);
        }
    }
}
