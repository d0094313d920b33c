/*
 * Fills a list view with training level names. The row whose level ID equals trainLevel is
 * coloured orange and the others use the main text colour; changeChoiceIndex moves that highlight
 * and redraws the list.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TrainLevel;

import java.util.List;

public class GradeChoiceAdapter extends BaseAdapter {
    private List<TrainLevel> list;
    private Context mContext;
    /**
     * Compared in getView with each TrainLevel's getLevelID, not with the row position.
     */
    private int trainLevel = 0;

    public GradeChoiceAdapter(List<TrainLevel> vocabularyList, Context itemCandidateAdapter, int trainLevel) {
        this.list = vocabularyList;
        this.mContext = itemCandidateAdapter;
        this.trainLevel = trainLevel;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so it must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Rows are recycled: a new row inflates the layout and keeps its holder as the tag, while
        // a recycled row reuses that holder.
        if (convertView == null) {

            viewHold = new ViewHold();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_select_grade, parent, false);
            convertView.setTag(viewHold);
            viewHold.tv_name = convertView.findViewById(R.id.tv_name);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // The colour is set in both branches because a recycled row may still carry the highlight
        // from another level.
        if (trainLevel == list.get(position).getLevelID()) {
            viewHold.tv_name.setTextColor(Color.parseColor("#ff6600"));
        } else {
            viewHold.tv_name.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));
        }


        viewHold.tv_name.setText(list.get(position).getLevelName());

        return convertView;
    }

    /**
     * The value is stored as trainLevel and matched against getLevelID when the rows are redrawn.
     */
    public void changeChoiceIndex(int pos) {
        this.trainLevel = pos;
        notifyDataSetChanged();
    }

    private class ViewHold {
        private TextView tv_name;

    }
}
