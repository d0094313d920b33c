/*
 * Renders each LessonPlanCollectionBean as a row showing the plan title, the joined knowledge text
 * and the collected count. The adapter keeps the caller's list by reference, so the owner edits
 * that list and then calls notifyDataSetChanged. Taps on the ll_collection area go through VH,
 * which debounces them and passes the row's adapter position to the OnItemClickListener.
 */
package com.zenreren.classlessplan.ui.collection.myColletion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.collection.myColletion.Bean.LessonPlanCollectionBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class MyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LessonPlanCollectionBean> teachMaterialList;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept, not copied, and getItemCount reads it directly, so it must not be null.
     */
    public MyCollectionAdapter(List<LessonPlanCollectionBean> teachMaterialList) {
        this.teachMaterialList = teachMaterialList;
    }

    /**
     * Each holder copies the listener when it is created, so a listener set later does not reach
     * holders that already exist.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clp_list_item_lessonplan_my_collection, viewGroup, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VH) {
            ((VH) viewHolder).initData(teachMaterialList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return teachMaterialList.size();
    }


    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClickListener;
        private long clickTime;

        public VH(@NonNull View itemView, OnItemClickListener clickListener) {
            super(itemView);
            itemView.findViewById(R.id.ll_collection).setOnClickListener(this);
            onItemClickListener = clickListener;
        }

        private void initData(LessonPlanCollectionBean bean, int pos) {
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            // The title is wrapped in Chinese book-title marks, for example 《Unit 1》.
            tv_title.setText(String.format("《%s》", bean.getLessonPlanName()));

            TextView tv_klgs = itemView.findViewById(R.id.tv_klgs);
            tv_klgs.setText(bean.getKlgContent());

            TextView tv_total_count = itemView.findViewById(R.id.tv_total_count);
            // %s formats whatever getTotolCount returns, so any numeric type prints as plain
            // digits.
            tv_total_count.setText(String.format("共收藏了%s个知识点", bean.getTotolCount()));

            View view_top = itemView.findViewById(R.id.view_top);
            // The top spacer is set both ways because holders are recycled; otherwise a reused
            // first-row holder would keep the spacer visible lower down.
            view_top.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Taps within 500 ms of the last accepted tap are dropped. clickTime starts at 0, so
            // the first tap always passes; with taps at 1000, 1300 and 1600 ms, the 1300 tap is
            // dropped and the 1600 tap is accepted, because only accepted taps update clickTime.
            if ((System.currentTimeMillis() - clickTime) < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            // The binding position is negative while the holder is detached or its position is
            // pending, and such taps are ignored.
            if (null != onItemClickListener && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
