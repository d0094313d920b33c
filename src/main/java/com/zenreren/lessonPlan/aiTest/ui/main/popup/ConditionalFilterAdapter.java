/*
 * Each row of the filter popup shows one group's title above a nested grid of that group's
 * options. The nested grid gets a ConditionalFilterChildAdapter built from the same
 * ConditionFilterBean. Choices made in the grid therefore change the caller's own bean objects
 * rather than copies.
 */
package com.zenreren.lessonPlan.aiTest.ui.main.popup;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.common.entity.ConditionFilterBean;

import java.util.List;

public class ConditionalFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given and not copied. getItemCount and binding read it directly, so later changes
     * to it show only after a notify call.
     */
    private final List<ConditionFilterBean> list;

    public ConditionalFilterAdapter(List<ConditionFilterBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.common_list_item_conditional_filter_layout, parent, false);
        return new ConditionalFilterVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ConditionalFilterVH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private static class ConditionalFilterVH extends RecyclerView.ViewHolder {

        public ConditionalFilterVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, so each call looks up the views again and installs a new layout
         * manager and a new child adapter. A recycled row never keeps the previous group's options
         * or column count.
         */
        private void initData(ConditionFilterBean entity) {
            TextView tvTipStatus = itemView.findViewById(R.id.tv_tip_status);
            loadTextViewBold(tvTipStatus);
            tvTipStatus.setText(entity.getTitle());
            RecyclerView recyclerViewStatus = itemView.findViewById(R.id.recyclerView_status);
            // the fourth group is laid out in two columns, the others in three
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), getBindingAdapterPosition() == 3 ? 2 : 3);
            // Every option takes exactly one span, so options fill the grid left to right. With
            // three columns, seven options lay out as rows of 3, 3 and 1.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerViewStatus.setLayoutManager(manager);
            recyclerViewStatus.setAdapter(new ConditionalFilterChildAdapter(entity));
        }

        /**
         * Gives a bold look by drawing each glyph both filled and outlined with a 0.5 px stroke.
         * This thickens the text without switching to a bold typeface, and it changes only this
         * TextView's paint.
         */
        public void loadTextViewBold(TextView textView) {
            TextPaint tp = textView.getPaint();
            tp.setStrokeWidth(0.5f);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

}
