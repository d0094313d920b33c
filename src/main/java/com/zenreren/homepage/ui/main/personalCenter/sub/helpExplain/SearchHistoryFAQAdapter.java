/*
 * Lists history keywords as clickable rows and reports a click only by the row's adapter position,
 * leaving the caller to look the word up in its own list. The listener is copied into each holder
 * at creation, so it must be set before the adapter is attached. The list is kept by reference.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain;

import android.util.Log;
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
 * 帮助说明 历史搜索热词
 */
public class SearchHistoryFAQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<String> list;

    public SearchHistoryFAQAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_search_history_hot_faq, parent, false);
        return new VH(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The click listener goes on the tv_history view that initData fills, not on the whole
            // row.
            itemView.findViewById(R.id.tv_history).setOnClickListener(this);
        }

        private void initData(String content) {
            TextView tv_history = (TextView) itemView.findViewById(R.id.tv_history);
            tv_history.setText(content);
        }

        @Override
        public void onClick(View view) {
            Log.e("onClick", "onClick:" + getBindingAdapterPosition());
            // getBindingAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to
            // an item, such as during removal, and this check drops such clicks instead of
            // reporting an invalid index.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
