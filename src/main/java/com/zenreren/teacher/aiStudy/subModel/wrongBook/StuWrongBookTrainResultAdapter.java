/*
 * Binds each WrongBookStuInfo of a list to one row showing a student's name, ID, study time and
 * two counts. The adapter keeps the list it is given and reports that list's size as the item
 * count, so the list must not be null. Each bind passes one entry to VH.initData, which fills the
 * row's text views.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongBookStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class StuWrongBookTrainResultAdapter extends RecyclerView.Adapter<StuWrongBookTrainResultAdapter.VH> {
    private final List<WrongBookStuInfo> infoList;

    public StuWrongBookTrainResultAdapter(List<WrongBookStuInfo> infoList) {
        this.infoList = infoList;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_wrong_book_stu_result_layout, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StuWrongBookTrainResultAdapter.VH holder, int position) {
        holder.initData(infoList.get(position));
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {


        public VH(@NonNull View itemView) {
            super(itemView);

        }

        /**
         * Looks the five views up again on every bind instead of keeping them in the holder. The
         * view tv_level receives the wrong count and tv_add_score receives the consolidate count.
         */
        private void initData(WrongBookStuInfo info) {

            TextView tv_stu_name = (TextView) itemView.findViewById(R.id.tv_stu_name);
            TextView tv_stuId = (TextView) itemView.findViewById(R.id.tv_stuId);
            TextView tv_study_time = (TextView) itemView.findViewById(R.id.tv_study_time);
            TextView tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            TextView tv_add_score = (TextView) itemView.findViewById(R.id.tv_add_score);

            tv_stu_name.setText(info.getStuName());
            tv_stuId.setText(info.getStuID());
            tv_study_time.setText(TimeUtils.getMinAnSecondForSecond(info.getStudyTotalTime()));
            // Formatting with %s hands setText a string, so a count is shown as text and is not
            // taken by setText as a string resource ID.
            tv_level.setText(String.format("%s",info.getWronglCount()));
            tv_add_score.setText(String.format("%s",info.getConsolidateCount()));
        }

    }
}
