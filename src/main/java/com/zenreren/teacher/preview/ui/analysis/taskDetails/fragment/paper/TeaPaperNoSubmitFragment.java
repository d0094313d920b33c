/*
 * Shows an empty page whose description text says the student has not yet submitted the paper.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 学生尚未提交试卷时显示的占位页
 */
public class TeaPaperNoSubmitFragment extends BaseFragment {

    /**
     * Builds a new fragment with no arguments on each call.
     */
    public static Fragment getInstance() {
        return new TeaPaperNoSubmitFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_paper_no_submit;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.tv_empty_description);
        // Replaces the layout's empty-description text with the not-submitted message.
        textView.setText("该学生暂未提交试卷");
    }
}
