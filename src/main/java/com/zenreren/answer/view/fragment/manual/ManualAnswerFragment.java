/*
 * Fragment for a manually graded question. It looks up one child question in the exam held by
 * ConstantBean using three indices from its arguments, shows that child's text with its prompt,
 * and embeds a picture-answer fragment below it. The host calls updateSplitLayout to hide or show
 * the question body; the call does nothing until the view has been created.
 */
package com.zenreren.answer.view.fragment.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.databinding.EvFragmentManuAnswerLayoutBinding;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPictureAnswerFragment;

/**
 * 人工批阅题的作答：子题题目加拍照上传作答区。键盘弹出时收起题目，留出作答区。
 */
public class ManualAnswerFragment extends Fragment {

    private static final String TAG = "ManualAnswerFragment";
    private EvFragmentManuAnswerLayoutBinding binding;

    /**
     * The three indices are stored in arguments so they survive recreation; onViewCreated reads
     * them back.
     */
    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        ManualAnswerFragment fragment = new ManualAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EvFragmentManuAnswerLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a loaded exam the page stays empty; the indices must be in range,
        // or the list lookups below throw IndexOutOfBoundsException.
        if (getArguments() == null || ConstantBean.getConstantExamBean() == null) return;
        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");
        Child child = ConstantBean.getConstantExamBean().getTypeList().get(kindIndex).getQuesList()
                .get(queseIndex).getChildList().get(smallQueseIndex);
        binding.queseBodyView.setEnableShowChildAsk(true);
        binding.queseBodyView.initData(child);
        // Hides the composition question view, so only the child's body is shown.
        binding.compositionQueseView.setVisibility(View.GONE);
        // After recreation the child fragment manager restores the tagged answer fragment, so a
        // new one is added only when none exists, which avoids a duplicate.
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change possibly being lost on restore.
        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_answer, CompositionPictureAnswerFragment.loadFragment(kindIndex, queseIndex, smallQueseIndex, 0), TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 键盘弹出(isShow)时收起题目
     */
    public void updateSplitLayout(boolean isShow) {
        if (binding == null) return;
        // For example, true when the keyboard opens sets the body GONE, and false makes it VISIBLE
        // again.
        binding.queseBodyView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
