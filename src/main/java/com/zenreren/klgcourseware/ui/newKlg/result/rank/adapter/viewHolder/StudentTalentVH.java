/*
 * Binds one ranked student row: name, a medal image or a numeric rank, the study-time text, the
 * score, and an orange highlight when the row is the current user. getInstance inflates the row
 * layout, and initData runs on every bind and looks each view up again by id.
 */
package com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.viewHolder;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitUIBean;

public class StudentTalentVH extends RecyclerView.ViewHolder {

    public StudentTalentVH(View v) {
        super(v);
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    public static StudentTalentVH getInstance(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.klg_list_item_rank_student_layout,
                parent,
                false);
        return new StudentTalentVH(inflate);
    }

    public void initData(KlgRankUnitUIBean klgTalentStudentUIBean) {
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        tv_name.setText(klgTalentStudentUIBean.getUserName());

        int medalDrawable = klgTalentStudentUIBean.getMedalDrawable();
        ImageView img_medal = itemView.findViewById(R.id.img_medal);
        TextView tv_rank = itemView.findViewById(R.id.tv_rank);
        // A zero medal id means no medal was set, so the numeric rank is shown instead. With the
        // header and title rows ahead of the students, a student at adapter position 5 shows rank
        // 4.
        if (medalDrawable == 0) {
            img_medal.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            // the list starts with a header row and a title row
            tv_rank.setText(String.format("%s", getBindingAdapterPosition() - 1));
        } else {
            img_medal.setVisibility(View.VISIBLE);
            img_medal.setImageResource(medalDrawable);
            tv_rank.setVisibility(View.GONE);
        }

        TextView tv_level = itemView.findViewById(R.id.tv_level);
        // The study-time string is parsed as HTML, so font color tags inside it show as colored
        // text.
        tv_level.setText(Html.fromHtml(klgTalentStudentUIBean.getStudyTime()));

        TextView tv_score = itemView.findViewById(R.id.tv_score);
        tv_score.setText(klgTalentStudentUIBean.getTotalScore());

        // Each of these colors is set for both the current-user case and the other case, so a
        // recycled row never keeps the highlight of the user it showed before.
        itemView.findViewById(R.id.ll_bg)
                .setBackgroundColor(klgTalentStudentUIBean.isCurrentUser() ? 0xFFFFF4DD : Color.TRANSPARENT);

        tv_name.setTextColor(klgTalentStudentUIBean.isCurrentUser() ? 0xFFFF7C00 : 0xFF333333);
        tv_level.setTextColor(klgTalentStudentUIBean.isCurrentUser() ? 0xFFFF7C00 : 0xFF999999);
        tv_score.setTextColor(klgTalentStudentUIBean.isCurrentUser() ? 0xFFFF7C00 : 0xFF333333);
    }
}
