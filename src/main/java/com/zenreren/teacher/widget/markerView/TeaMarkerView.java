/*
 * Chart marker that fills its layout for a highlighted point from a list of rank buckets given
 * through setRankList: the bucket's student count, the first listed student's name and class rank,
 * and a percentage rate. setRankList must be called before any highlight, because refreshContent
 * reads the list without a null check.
 */
package com.zenreren.teacher.widget.markerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationRankInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationStuResultInfo;

import java.util.List;

public class TeaMarkerView extends MarkerView {
    List<TeaMaterialConsolidationRankInfo> rankList;
    public TeaMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x value is rounded up to get the list index, so x = 2.3 reads
        // rankList.get(3). The index must fall inside the list.
        int position = (int) Math.ceil(e.getX());
        TeaMaterialConsolidationRankInfo data = rankList.get(position);
        TextView tv = findViewById(R.id.tv_student_num);
        tv.setText(String.format("人数:%s人", data.getNum()));
        TextView tvRank = findViewById(R.id.tv_student_rank);
        // An empty bucket hides the rank line, the row container and the rate, so only the count
        // line stays visible.
        if (data.getNum() == 0) {
            tvRank.setVisibility(View.GONE);
            findViewById(R.id.ll_root).setVisibility(View.GONE);
            findViewById(R.id.tv_num_rate).setVisibility(View.GONE);
        } else {
            // A nonzero count assumes stuRankList holds at least one student, and only the first
            // one is shown.
            TeaMaterialConsolidationStuResultInfo rankInfo = data.getStuRankList().get(0);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.format("学生:%s第%s名", rankInfo.getStuName(), rankInfo.getClassRank()));

            findViewById(R.id.ll_root).setVisibility(View.VISIBLE);
            TextView tvRate = findViewById(R.id.tv_num_rate);
            // The inner format adds the label and the outer %% appends a literal percent sign,
            // giving text such as 成绩分档率:85%.
            tvRate.setText(String.format("%s%%", String.format("成绩分档率:%s", data.getNumRate())));

            findViewById(R.id.tv_num_rate).setVisibility(data.isShowRate() ? View.VISIBLE : View.GONE);
        }
        // The superclass call runs after the views are filled.
        super.refreshContent(e, highlight);
    }

    public void setRankList(List<TeaMaterialConsolidationRankInfo> rankList) {
        this.rankList = rankList;
    }
}
