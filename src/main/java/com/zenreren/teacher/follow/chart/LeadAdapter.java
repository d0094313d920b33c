/*
 * Binds a list of LeadBean items to rows that show an icon, a main text and a sub text; the pie
 * chart fragment uses it as its legend. The adapter keeps the list reference it is given, and the
 * item count is always that list's size.
 */
package com.zenreren.teacher.follow.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.follow.chart.bean.LeadBean;

import java.util.List;

/**
 * @describe :  pie chart lead
 */
public class LeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LeadBean> list;

    public LeadAdapter(List<LeadBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_chart_lead_item_layout, parent, false);
        return new VH(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder creates a VH for every view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up by id on each bind instead of being cached in the holder;
         * getStartDrawable supplies the drawable resource id for the icon.
         */
        private void initData(LeadBean bean) {
            ImageView imageView = itemView.findViewById(R.id.iv_icon);
            imageView.setImageResource(bean.getStartDrawable());
            TextView mainTV = itemView.findViewById(R.id.tv_content);
            mainTV.setText(bean.getMainContent());
            TextView subTV = itemView.findViewById(R.id.tv_sub_content);
            subTV.setText(bean.getSubContent());
        }
    }
}
