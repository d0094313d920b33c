/*
 * Shows a list of strings as colored tag labels in a RecyclerView and reports taps by position.
 * TagAdapter inflates one item layout per row and passes its click listener to each VH when the
 * holder is created. VH colors each tag from two parallel arrays, cycling through them by
 * position. Taps go through VH.onClick to the listener.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * description：标签adapter
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the adapter always reads the caller's current list; the caller must
     * notify the adapter after changing it.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public TagAdapter(List<String> list) {
        this.list = list;
    }

    /**
     * Holders capture the listener only in onCreateViewHolder, so call this before the
     * RecyclerView creates its rows; holders that already exist keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_help_module_tag, parent, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((VH) holder).initData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Indexed in step with textBgDrawable, so each color matches its background; entries 1 and
         * 3 are the same in both arrays.
         */
        private int[] textColorArray = new int[]{
                0xFFFF5600, 0xFF0099FF, 0xFF7200FF, 0xFF0099FF, 0xFF00C063
        };
        private int[] textBgDrawable = new int[]{
                R.drawable.ai_drawable_help_tag1, R.drawable.ai_drawable_help_tag2, R.drawable.ai_drawable_help_tag3, R.drawable.ai_drawable_help_tag2, R.drawable.ai_drawable_help_tag4
        };

        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        private void initData(int pos, String text) {
            TextView tv_word = itemView.findViewById(R.id.tv_word);
            tv_word.setText(text);
            // The modulo cycles the five styles: position 7 gives 7 % 5 = 2, the third color and
            // tag3 background.
            tv_word.setTextColor(textColorArray[pos % textColorArray.length]);
            tv_word.setBackgroundResource(textBgDrawable[pos % textBgDrawable.length]);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition is -1 while the row is unbound or being removed, so such
            // taps are dropped instead of passing -1 on.
            if (onItemClickListener != null && this.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(this.getBindingAdapterPosition());
            }
        }
    }
}
