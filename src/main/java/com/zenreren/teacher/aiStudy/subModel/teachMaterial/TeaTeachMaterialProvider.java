/*
 * Binds a book-level row of an expandable node list and toggles it open or shut on tap. convert
 * fills the row from a TeaTeachMaterialTaskInfo: title, cover, scene label, study pace, lesson
 * count, first teacher with average study time, view count, and an arrow for the expanded state.
 * onClick expands or collapses the node through the adapter.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;

import org.jetbrains.annotations.NotNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;

public class TeaTeachMaterialProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // View type 0 is the key the node adapter uses to route book rows to this provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tea_list_item_teach_material_head_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // Nodes of any other type are left unbound.
        if (baseNode instanceof TeaTeachMaterialTaskInfo) {
            TeaTeachMaterialTaskInfo teaTeachMaterialTaskInfo = (TeaTeachMaterialTaskInfo) baseNode;
            TextView mNameTv = baseViewHolder.findView(R.id.tv_task_name);
            mNameTv.setText(teaTeachMaterialTaskInfo.getBookName());

            ImageView ivCover = baseViewHolder.findView(R.id.iv_cover);
            String imageUrl = teaTeachMaterialTaskInfo.getCoverFile();
            // The default textbook icon shows while the cover loads and when loading fails.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            requestOptions.placeholder(R.mipmap.tea_icon_teach_material_default).error(R.mipmap.tea_icon_teach_material_default);
            // The encoded address is first parsed as a URL; if that fails, the same encoded string
            // goes to Glide directly, so a cover is still attempted.
            try {
                URL url = new URL(UrlEncodeUtils.urlencodChange(imageUrl));
                Glide.with(context).load(url).apply(requestOptions).into(ivCover);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Glide.with(context).load(UrlEncodeUtils.urlencodChange(imageUrl)).apply(requestOptions).into(ivCover);
            }


            TextView tvTaskType = baseViewHolder.findView(R.id.tv_teach_material_type);
            int scene = teaTeachMaterialTaskInfo.getScence();
            tvTaskType.setText(getTaskType(scene));

            TextView tvClassLevel = baseViewHolder.findView(R.id.tv_teach_material_level);
            String className = teaTeachMaterialTaskInfo.getLearningPare();
            tvClassLevel.setText(className);

            TextView tvCourseWareNum = baseViewHolder.findView(R.id.tv_courseware_num);
            // The lesson count is the number of catalog rows; 12 rows display 共12课.
            int coursewareNum = teaTeachMaterialTaskInfo.getCatalogRowDatas().size();
            tvCourseWareNum.setText("共" + coursewareNum + "课");

            TextView tvCreateName = baseViewHolder.findView(R.id.tv_teacher_name);
            List<String> createNameList = teaTeachMaterialTaskInfo.getTeacherNames();
            // Average study time arrives in seconds and is formatted by TimeUtils. Only the first
            // teacher name is shown, so the name list must hold at least one entry.
            String averageStudyTime = TimeUtils.getMinAnSecondForSecond(teaTeachMaterialTaskInfo.getAverageStudyTime());
            tvCreateName.setText(createNameList.get(0) + " | 平均学习时长:" + averageStudyTime);

            TextView tvStudyNum = baseViewHolder.findView(R.id.tv_study_num);
            tvStudyNum.setText(String.format("学习人次:%s次", teaTeachMaterialTaskInfo.getViews()));

            ImageView mArrorIv = baseViewHolder.findView(R.id.iv_arror);
            // Up arrow for an expanded book, down arrow for a collapsed one.
            if (((TeaTeachMaterialTaskInfo) baseNode).isExpanded()) {
                mArrorIv.setImageResource(R.mipmap.tea_icon_arrow_blue_up);
            } else {
                mArrorIv.setImageResource(R.mipmap.tea_icon_arrow_blue_down);
            }
        }

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, @NotNull BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // An expanded node collapses at its adapter position; a collapsed one expands.
        if (data instanceof TeaTeachMaterialTaskInfo) {
            TeaTeachMaterialTaskInfo teaTeachMaterialTaskInfo = (TeaTeachMaterialTaskInfo) data;
            if (teaTeachMaterialTaskInfo.isExpanded()) {
                getAdapter().collapse(position);
            } else {
                getAdapter().expand(position);
            }
        }
    }

    /**
     * 1 水平考试，2 EPS特色，3 文化特色，4 校本辅助，5 听力专项
     *
     * @param scence 教材场景
     */
    private String getTaskType(int scence) {
        // Codes outside 1 to 5 match no case and yield an empty label: 4 returns 校本辅助, 9 returns
        // an empty string.
        String taskType = "";
        switch (scence) {
            case 1:
                taskType = "水平考试";
                break;
            case 2:
                taskType = "EPS特色";
                break;
            case 3:
                taskType = "文化特色";
                break;
            case 4:
                taskType = "校本辅助";
                break;
            case 5:
                taskType = "听力专项";
                break;
        }
        return taskType;
    }

}
