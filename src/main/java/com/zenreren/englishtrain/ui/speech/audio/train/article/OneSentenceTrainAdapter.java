/*
 * Binds each sentence of the article to a row and marks the one being trained. The adapter keeps
 * the caller's list reference plus its own copies of the current position, train state and bubble
 * number. updateTrainState replaces those copies and rebinds every row. Each holder sets its
 * spacers, text colour and alert bubble, and reports taps on the sentence text back through
 * OnItemClickListener.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.article;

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
import zenreren.com.learningbaselib.widget.bubbleView.BubbleTextView;

public class OneSentenceTrainAdapter extends RecyclerView.Adapter<OneSentenceTrainAdapter.VH> {

    private final List<AudioTrainBean> list;
    private int currentTrainPosition;
    private int currentTrainState;
    private int showNumber;

    private final OnItemClickListener onItemClickListener;

    public OneSentenceTrainAdapter(List<AudioTrainBean> list, int currentTrainPosition, int currentTrainState, int showNumber, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.currentTrainPosition = currentTrainPosition;
        this.currentTrainState = currentTrainState;
        this.showNumber = showNumber;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_article_sentence, parent, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // isLast is computed here, while the holder works out whether it is the first row from its
        // own adapter position.
        holder.initData(list.get(position), currentTrainPosition, currentTrainState, showNumber, position == list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateTrainState(int currentTrainPosition, int currentTrainState, int showNumber) {
        this.currentTrainPosition = currentTrainPosition;
        this.currentTrainState = currentTrainState;
        this.showNumber = showNumber;
        // Every row is rebound because the highlight can move from any row to any other.
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // Only the sentence text reacts to taps, not the whole row.
            itemView.findViewById(R.id.tv_content).setOnClickListener(this);
        }

        private void initData(AudioTrainBean bean, int currentTrainPosition, int currentTrainState, int showNumber, boolean isLast) {
            int position = getBindingAdapterPosition();
            // Spacers appear only above the first row and below the last row.
            itemView.findViewById(R.id.view_top).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.view_bottom).setVisibility(isLast ? View.VISIBLE : View.GONE);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            tv_content.setText(bean.getTrainContent());
            BubbleTextView btv_alert = itemView.findViewById(R.id.btv_alert);
            // Only the current row is orange and can show the bubble, and only when its state is
            // above 0. Other rows are dark grey and keep the bubble invisible, so it still takes
            // up its space.
            if (position == currentTrainPosition) {
                tv_content.setTextColor(0xffff6600);
                btv_alert.setVisibility(currentTrainState > 0 ? View.VISIBLE : View.INVISIBLE);
            } else {
                tv_content.setTextColor(0xff333333);
                btv_alert.setVisibility(View.INVISIBLE);
            }

            // States 0 and 1 show the get-ready prompt, 2 shows the read-along prompt, and 3 or
            // above shows the score. For example, state 2 with showNumber 5 gives the recording
            // prompt ending in 5. The text is set on every row even when the bubble is hidden.
            if (currentTrainState < 2) {
                btv_alert.setText(String.format("请准备录音...%s", showNumber));
            } else if (currentTrainState < 3) {
                btv_alert.setText(String.format("录音中，请跟读...%s", showNumber));
            } else {
                btv_alert.setText(String.format("得分%s分", showNumber));
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Reports the holder's current adapter position, so the index stays correct after
                // rows move.
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
