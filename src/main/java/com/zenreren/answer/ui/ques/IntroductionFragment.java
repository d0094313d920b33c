/*
 * Shows the intro page of one question type: its ordinal label, name, section text and directions,
 * with a hint to swipe left. The factory keeps only the type index, and onViewCreated looks it up
 * in the shared exam data. It then fills the views, hiding any block whose text is empty, and
 * applies the exam font sizes.
 */
package com.zenreren.answer.ui.ques;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.databinding.EvFragmentIntroductionBinding;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskOperateBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.zenreren.answer.util.paperUtils.KindIndexStringUtils;

import java.util.List;

/**
 * 大题领题页：大题序号、名称、所属部分与指导语，提示左滑开始作答
 */
public class IntroductionFragment extends Fragment {

    private EvFragmentIntroductionBinding binding;

    /**
     * Only getTypeIndex is read from the bean, and it is stored under the key typeIndex.
     */
    public static Fragment loadTopicFragment(TaskOperateBean taskOperateBean) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", taskOperateBean.getTypeIndex());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EvFragmentIntroductionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExamViewBean examViewBean = ConstantBean.getConstantExamBean();
        // Returns with the views as inflated when the arguments or exam data are missing, so the
        // page shows the layout defaults.
        if (getArguments() == null || examViewBean == null || examViewBean.getTypeList() == null) {
            return;
        }
        int typeIndex = getArguments().getInt("typeIndex");
        List<Type> typeList = examViewBean.getTypeList();
        // Checks the upper bound only; for example, with 3 types an index of 3 returns early.
        if (typeIndex >= typeList.size()) return;
        Type type = typeList.get(typeIndex);
        binding.tvKindNameIndex.setText(KindIndexStringUtils.getOrderIndex(typeIndex) + "、");
        // The type name is HTML. It is rendered to plain text and trimmed, and a null name shows
        // as empty.
        binding.tvKindName.setText(type.getTypeName() == null ? "" : Html.fromHtml(type.getTypeName()).toString().trim());
        setOrHide(binding.tvSection, binding.tvQuesSection, type.getSectionMsg());
        setOrHide(binding.tvDirection, binding.tvQuesDirection, type.getTypeLeader());
        binding.tvExample.setVisibility(View.GONE);
        binding.tvGesture.setText("左滑开始作答");
        adjustFontSize();
    }

    /**
     * Hides both the title and its content when the HTML is null or empty. Otherwise only the
     * content is set, and the title keeps its layout text and visibility.
     */
    private void setOrHide(android.widget.TextView title, android.widget.TextView content, String html) {
        if (TextUtils.isEmpty(html)) {
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        } else {
            content.setText(RichTextUtils.getQueseAnalysisCharSequence(content, Html.fromHtml(html)));
        }
    }

    /**
     * Public so that font sizes can be applied again later. The null check turns a call made
     * before onCreateView into a no-op. Headline views use 18 and body views use 15.
     */
    public void adjustFontSize() {
        if (binding == null) return;
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvKindNameIndex, 18);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvKindName, 18);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvSection, 15);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvQuesSection, 15);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvDirection, 15);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvQuesDirection, 15);
    }
}
