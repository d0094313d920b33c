/*
 * Fills the result screen from the exam held in ConstantBean: the full-score text, an animated
 * score, a formatted duration, and an answer-sheet list built from the paper's type list. Each
 * field copes with missing or malformed values: an empty full score shows a placeholder, and an
 * unparsable score or duration falls back to zero.
 */
package com.zenreren.answer.view.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.answer.databinding.EvFragmentResultExamBinding;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.ui.answerSheet.AnswerSheetAdapter;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.util.TimeUtils;


/**
 * 考试结果：得分、满分、用时与答题卡；点击答题卡上的子题发出 AnswerSheetEventBean。
 * 数据取自 ConstantBean.constantExamBean(Score 得分、HighestScore 满分、Duration 用时(秒))。
 */
public class ExamResultFragment extends Fragment {

    private EvFragmentResultExamBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EvFragmentResultExamBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExamViewBean examViewBean = ConstantBean.getConstantExamBean();
        // With no exam loaded, the views keep their layout defaults.
        if (examViewBean == null) return;
        // A null or empty full score shows "--".
        binding.TvFullScore.setText(TextUtils.isEmpty(examViewBean.getHighestScore()) ? "--" : examViewBean.getHighestScore());
        binding.TvMyScore.setDinBoldTtf();
        float score = 0f;
        // Float.parseFloat throws NullPointerException for null and NumberFormatException for bad
        // text; both are RuntimeExceptions, so the score stays 0.
        try {
            score = Float.parseFloat(examViewBean.getScore());
        } catch (RuntimeException ignored) {
        }
        // Whole scores animate with no decimals and others with one decimal; for example, 95 shows
        // 95 and 87.5 shows 87.5.
        binding.TvMyScore.showNumberWithAnimation(score, score == (int) score ? "%1$01.0f" : "%1$01.1f");
        long duration = 0;
        try {
            // Same fallback as the score: a null or non-numeric duration becomes 0 seconds.
            duration = Long.parseLong(examViewBean.getDuration());
        } catch (RuntimeException ignored) {
        }
        binding.TvPaperDuration.setText("用时 " + TimeUtils.secondToTimeEnglish(duration));

        // Without a type list, the score fields are still shown but no answer sheet is built.
        if (examViewBean.getTypeList() == null) return;
        // The paper's answer sheet: a tapped question posts AnswerSheetEventBean, on which the
        // score screens hosting this fragment open it.
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(PaperDataUtils.loadAnswerSheetData(examViewBean.getTypeList()),
                ConstantBean.Companion.getTaskControlBean().getTrainSence());
        binding.RvAnswerSheetParent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.RvAnswerSheetParent.setAdapter(adapter);
    }
}
