/*
 * Hosts a paper-analysis fragment in a plain screen titled from the shared preview state. launch
 * passes a PreviewControlBean under the "config" extra, the title is read from
 * PreviewManager.previewControlBean, and setUpViewAndData puts a PreviewPaperAnalysisFragment into
 * frame_layout.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.paperAnalysis;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;

import zenreren.com.learningbaselib.base.BaseActivity;

public class TeaLessonPlanPaperAnalysisActivity extends BaseActivity {

    public static void launch(Context context, PreviewControlBean previewControlBean) {
        Intent intent = new Intent(context, TeaLessonPlanPaperAnalysisActivity.class);
        intent.putExtra("config", previewControlBean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_lesson_plan_paper_analysis;
    }

    @Override
    protected String getTitleName() {
        // The title comes from the static PreviewManager bean, not from the intent extra. A null
        // bean or a null assignment name falls back to the fixed analysis label.
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        if (previewControlBean == null || previewControlBean.getAssignmentName() == null) {
            return "试题分析";
        }
        return previewControlBean.getAssignmentName();
    }

    @Override
    protected void setUpViewAndData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment paperAnalysisFragment = PreviewPaperAnalysisFragment.getInstance();
        ft.replace(R.id.frame_layout, paperAnalysisFragment);
        // commitAllowingStateLoss lets the replace go through even after instance state was saved,
        // at the cost of the transaction not being kept in that saved state.
        ft.commitAllowingStateLoss();
    }
}
