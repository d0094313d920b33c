/*
 * Header row for a ranking list whose third-column heading is chosen by the type passed in; the
 * label is set once, when the holder is built.
 */
package com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;

public class TitleVH extends RecyclerView.ViewHolder {

    public TitleVH(View v, int type) {
        super(v);
        TextView tv_third = v.findViewById(R.id.tv_third);
        // Types 1, 2 and 3 each set their own heading, and any other type keeps the layout's text;
        // type 3 also drops the size to 12sp to fit its longer label.
        if (type == 1) {//时长
            tv_third.setText("时长");
        } else if (type == 2) {
            tv_third.setText("学习先锋榜");
        } else if (type == 3) {
            tv_third.setText("累计知识点学习数量");
            tv_third.setTextSize(12);
        }

    }

    public static TitleVH getInstance(ViewGroup parent, int type) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.klg_list_item_rank_title_layout,
                parent,
                false);
        return new TitleVH(inflate, type);
    }
}
