/*
 * Shows one category of an answer point: four summary cards and the list of students in it.
 * getFragmentInstance stores the source type and three indices in the arguments. onViewCreated
 * first resolves the category from the shared list for that type, then builds the views from it.
 * The cards show level, student count, proportion and score range in a two-column grid, and the
 * student list falls back to an empty-state placeholder when there are no students.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 答题点分类解析详情
 */
public class TeaMaterialTopicAnalysisDetailsFragment extends BaseFragment {
    /**
     * Resolved in initData; while it stays null, initView draws nothing.
     */
    private TaskAnalysisQueseInfoResponse.PaperAnalysisIcation paperAnalysisIcation;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_material_analysis_detail;
    }

    /**
     * classIndex is the category's position in the pager; all four values are read back in
     * initData.
     */
    public static Fragment getFragmentInstance(int fromType, int childIndex, int answerPointIndex, int classIndex) {
        Fragment fragment = new TeaMaterialTopicAnalysisDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("pointIndex", answerPointIndex);
        bundle.putInt("classIndex", classIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView reads the field it sets.
        initData();
        initView();
    }

    private void initData() {
        if (getArguments() == null) return;
        int fromType = getArguments().getInt("fromType", 0);
        int childIndex = getArguments().getInt("childIndex", 0);
        int pointIndex = getArguments().getInt("pointIndex", 0);
        int classIndex = getArguments().getInt("classIndex", 0);
        List<TeaMaterialChildAnalysisInfo> list = null;
        // Same mapping as the detail activity: 0 consolidation, 1 practice, 2 preview; any other
        // type leaves the field null and the page blank.
        if (fromType == 0) {
            list = AiStudyManager.consolidationAnalysisList;
        } else if (fromType == 1) {
            list = AiStudyManager.practiceAnalysisList;
        } else if (fromType == 2) {
            list = PreviewManager.previewAnalysisList;
        }
        if (list == null) return;

        // Three levels: entry, answer point, category; e.g. (1, 0, 2) picks the third category of
        // the second entry's first answer point. Out-of-range indices throw
        // IndexOutOfBoundsException.
        paperAnalysisIcation = list.get(childIndex).getAnswerPointInfo().get(pointIndex).get(classIndex);

    }

    private void initView() {
        if (paperAnalysisIcation == null) return;
        RecyclerView mRecyclerView = convertView.findViewById(R.id.rv_chart);
        // Two columns, so the four cards below form a 2×2 grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<StudyChartBean> list = new ArrayList<>();


        int stuCount = paperAnalysisIcation.getStuCount();
        String proportion = paperAnalysisIcation.getProportion();

        SpannableString span1 = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(stuCount) + "人");
        //除最后一个单位字符外，字号设为23dip
        span1.setSpan(new AbsoluteSizeSpan(23, true), 0, span1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString span2 = new SpannableString(proportion + "%");
        span2.setSpan(new AbsoluteSizeSpan(23, true), 0, span2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString span3 = new SpannableString(paperAnalysisIcation.getScoreRange() + "分");
        span3.setSpan(new AbsoluteSizeSpan(23, true), 0, span3.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Cards are added in the order level, count, proportion, score; each carries a background
        // image, a label, colors and rich text built by TeachRichTimeContentUtils from this
        // category's values.
        list.add(new StudyChartBean(R.mipmap.tea_icon_level_bg, "等级", "", 0f, 0xFF8D90FF, 0xFF8D90FF, 0xFF01B51D, 0xFFE5F8E8, new SpannableString(TeachRichTimeContentUtils.getLevelRichContent(getContext(), paperAnalysisIcation.getLevel()))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_standard_rate_bg, "人数", "", 0f, 0xFF0BBB2F, 0xFF0BBB2F, 0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(), stuCount))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_avg_learn_time_bg, "比例", "", 0f, 0xFF0199FF, 0xFF0399FF, 0xFF0399FF, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), proportion))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_score_bg, "得分", "", 0f, 0xFFFF7700, 0xFFFF7700, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), paperAnalysisIcation.getScoreRange()))));
        StudyChartAdapter mAdapter = new StudyChartAdapter(list);
        mAdapter.setState(1);
        mRecyclerView.setAdapter(mAdapter);

        // The cards are already set up, so a category without students still shows them above the
        // placeholder.
        if (paperAnalysisIcation.getStuInfo() == null || paperAnalysisIcation.getStuInfo().size() == 0) {
            showEmptyLayout();
            return;
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView_stu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AnalysisDetailAdapter(paperAnalysisIcation.getStuInfo()));

    }

    /**
     * 当前页面没有数据提示
     */
    private void showEmptyLayout() {
        // No context means the fragment is not attached, so nothing is inflated.
        if (getContext() == null) {
            return;
        }
        ViewStub mViewStub = convertView.findViewById(R.id.viewstub_empty);
        // A ViewStub removes itself from the hierarchy when inflated, so a second call finds null
        // and does nothing.
        if (mViewStub != null) {
            mViewStub.inflate();
            TextView textView = convertView.findViewById(R.id.tv_empty_description);
            textView.setText("该类别无学生");
            // Minimum height is half of ToolsUtils.getHeightInPx for this context, by integer
            // division, e.g. 2000 gives 1000.
            convertView.findViewById(R.id.now_not_data).setMinimumHeight(ToolsUtils.getHeightInPx(getContext()) / 2);
        }
    }
}
