/*
 * Lists knowledge search results as highlighted text rows in a RecyclerView and turns a tap on a
 * row into a KlgSearchEventBean posted on the default EventBus. Each holder keeps the plain text
 * of the row it currently shows, so the event carries the text without its spans.
 */
package com.zenreren.dictionary.ui;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchKlgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. update swaps it and redraws every row.
     */
    private List<Spannable> klgStr;

    public SearchKlgListAdapter(List<Spannable> list) {
        klgStr = list;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcdic_item_search_klg, parent, false);
        return new VH(inflate);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates VH.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((VH) holder).initData(klgStr.get(position));
    }

    @Override
    public int getItemCount() {
        return klgStr.size();
    }

    public void update(List<Spannable> list) {
        klgStr = list;
        notifyDataSetChanged();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String searchContent;

        /**
         * The click listener is attached once per holder. searchContent is refreshed on every
         * bind, so a recycled holder posts the text of the row it now shows.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        private void initData(Spannable spannable) {
            searchContent = spannable.toString();
            ((TextView) itemView.findViewById(R.id.tv_klg_name)).setText(spannable);
        }

        @Override
        public void onClick(View v) {
            KlgSearchEventBean klgSearchEventBean = new KlgSearchEventBean();
            klgSearchEventBean.setSearchContent(searchContent);
            EventBus.getDefault().post(klgSearchEventBean);
        }
    }
}
