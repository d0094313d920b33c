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
import com.zenreren.answer.model.bean.CognitiveBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试结果：得分、满分、用时与答题卡；点击答题卡上的子题发出 ResultChildClickEvent。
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
        if (examViewBean == null) return;
        binding.TvFullScore.setText(TextUtils.isEmpty(examViewBean.getHighestScore()) ? "--" : examViewBean.getHighestScore());
        binding.TvMyScore.setDinBoldTtf();
        float score = 0f;
        try {
            score = Float.parseFloat(examViewBean.getScore());
        } catch (RuntimeException ignored) {
        }
        binding.TvMyScore.showNumberWithAnimation(score, score == (int) score ? "%1$01.0f" : "%1$01.1f");
        long duration = 0;
        try {
            duration = Long.parseLong(examViewBean.getDuration());
        } catch (RuntimeException ignored) {
        }
        binding.TvPaperDuration.setText("用时 " + TimeUtils.secondToTimeEnglish(duration));

        CognitiveBean cognitiveBean = new CognitiveBean();
        cognitiveBean.setTypeList(examViewBean.getTypeList());
        cognitiveBean.setScore(examViewBean.getScore());
        cognitiveBean.setPaperID(examViewBean.getPaperID());
        cognitiveBean.setPaperName(examViewBean.getPaperName());
        cognitiveBean.setState(2);
        if (cognitiveBean.getTypeList() == null) return;
        ResultAnswerSheetParentAdapter adapter = new ResultAnswerSheetParentAdapter(requireActivity(), cognitiveBean);
        // The score screens that host this fragment open the tapped question on AnswerSheetEventBean.
        adapter.setClickParentListener((indexA, indexB, indexC) -> {
            AnswerSheetEventBean event = new AnswerSheetEventBean();
            event.setTypeIndex(indexA);
            event.setQuesIndex(indexB);
            event.setChildIndex(indexC);
            event.setEventType(0);
            EventBus.getDefault().post(event);
        });
        binding.RvAnswerSheetParent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.RvAnswerSheetParent.setAdapter(adapter);
    }
}
