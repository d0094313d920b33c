/*
 * Shows a list of class nodes, each with its name and a headcount line built from its total and
 * selected counts, and can cap how many rows it exposes. countShowNumber derives the cap from the
 * device class and the list size, and getItemCount returns the cap instead of the full size
 * whenever the cap is positive.
 */
package com.zenreren.ai.mark.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.test.base.lib.Util;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassHolder> {

    private ArrayList<SelectNode> dataList = new ArrayList<>();

    //显示条目的数量
    //如果showNumber为0且dataList的数量为0，则不显示“更多”
    //如果showNumber为0且dataList的数量大于0，则显示所有条目
    //如果showNumber大于0，则显示showNumber个条目，并显示“更多”
    private int showNumber;

    public ClassAdapter() {

    }

    /**
     * Copies the given list; showNumber stays 0 here, so every item is shown.
     */
    public ClassAdapter(ArrayList<SelectNode> dataList) {
        this.dataList.addAll(dataList);
    }

    /**
     * Recomputes the cap from the new data, replaces the list, and reports whether the list is now
     * cut short.
     */
    private boolean setDataList(Context context, ArrayList<SelectNode> dataList) {
        this.showNumber = countShowNumber(context, dataList);

        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();

        return showMore();
    }

    /**
     * The threshold is 7 on a pad and 4 otherwise; only a longer list is capped, at one less than
     * the threshold. Example: 6 items on a phone gives 6 > 4, so 3 rows; exactly 4 items gives 0,
     * meaning all rows.
     */
    public int countShowNumber(Context context, ArrayList<SelectNode> dataList) {
        final int showNumberIfOverflow;

        if (Util.isPad(context)) {
            showNumberIfOverflow = 7;
        } else {
            showNumberIfOverflow = 4;
        }

        if (dataList.size() > showNumberIfOverflow) {
            return showNumberIfOverflow - 1;
        }

        return 0;
    }

    private boolean showMore() {
        return showNumber > 0;
    }

    /**
     * Computed from the current data without changing showNumber.
     */
    public boolean showMore(Context context) {
        return countShowNumber(context, dataList) > 0;
    }

    /**
     * Recounts the cap after removal, since a shorter list may fall to the threshold or below it.
     */
    private SelectNode remove(Context context, int position) {
        final SelectNode node = remove(position);

        this.showNumber = countShowNumber(context, dataList);

        return node;
    }

    public SelectNode remove(int position) {
        final SelectNode node = dataList.remove(position);
        notifyItemRemoved(position);
        return node;
    }

    private int countSelectedSum() {
        int sum = 0;

        for (int i = 0; i < dataList.size(); i++) {
            SelectNode node = dataList.get(i);
            sum += node.getSelected();
        }

        return sum;
    }

    public SelectNode getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return showNumber > 0 ? showNumber : dataList.size();
    }

    @NonNull
    @Override
    public ClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_student_item, parent, false);
        return new ClassHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassHolder holder, int position) {
        final SelectNode node = dataList.get(position);
        holder.tv_name.setText(node.getName());

        int total = node.getTotal();
        int selected = node.getSelected();
        String number;

        // The all-selected wording is used whenever selected equals total, including a class with
        // total 0 and selected 0.
        if (selected == total) {
            number = "已全选" + total + "人";
        } else {
            number = "共" + total + "人，已选" + selected + "人";
        }
        holder.tv_number.setText(number);
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_number;

        public ClassHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
