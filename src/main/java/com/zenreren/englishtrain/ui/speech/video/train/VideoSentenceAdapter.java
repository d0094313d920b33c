/*
 * Shows one numbered badge per AudioTrainBean sentence, with a background that marks the selected
 * sentence, sentences that already have a recording, and all others. The adapter keeps the
 * selected index itself. updateSelectIndex changes it and rebinds every row. Taps on a badge go to
 * the listener handed to each holder when the holder is created.
 */
package com.zenreren.englishtrain.ui.speech.video.train;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class VideoSentenceAdapter extends RecyclerView.Adapter<VideoSentenceAdapter.VH> {
    private final List<AudioTrainBean> list;
    /**
     * Defaults to 0, so the first sentence shows as selected until updateSelectIndex is called.
     */
    private int selectIndex;
    private OnItemClickListener onItemClickListener;

    public VideoSentenceAdapter(List<AudioTrainBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_video_sentence, parent, false);
        // Each holder keeps the listener it was created with, so setOnItemClickListener must run
        // before rows are created to reach all of them.
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(list.get(position), selectIndex);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateSelectIndex(int select) {
        selectIndex = select;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.findViewById(R.id.tv_order).setOnClickListener(this);
        }

        private void initData(AudioTrainBean aim, int selectIndex) {
            TextView tv_order = itemView.findViewById(R.id.tv_order);
            // Badges are numbered from 1; position 0 shows 1.
            tv_order.setText(String.format("%s", getBindingAdapterPosition() + 1));
            if (getBindingAdapterPosition() == selectIndex) {

                tv_order.setBackgroundResource(R.drawable.et_shape_video_sentence_order_bg_selected);
            } else {
                // A non-empty record URL counts as trained; the selected style takes priority over
                // the trained style.
                boolean isTrained = !TextUtils.isEmpty(aim.getRecordUrl());
                tv_order.setBackgroundResource(isTrained ? R.drawable.et_shape_video_sentence_order_bg_trained : R.drawable.et_shape_video_sentence_order_bg_unselect);
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
