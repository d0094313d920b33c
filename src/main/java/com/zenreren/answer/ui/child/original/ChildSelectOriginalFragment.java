/*
 * Shows one child item of a choice question in read-only original-paper form, taken from the exam
 * bean shared through ConstantBean. loadChildFragment stores three indices in the arguments, and
 * onViewCreated passes them to initView, which walks type list, then question list, then child
 * list, with bounds checks at each level. initView then binds the body, option and analysis or
 * fill-result views, using the question's genre and type codes to decide which views show. Audio
 * in the body view is paused in onPause and released in onDestroyView, and the parent can also
 * call pauseChildAudioPlay and adjustFontSize.
 */
package com.zenreren.answer.ui.child.original;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.FillAnswerResultView;
import com.zenreren.answer.widget.combinationView.OptionOriginalView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

/**
 * 描述 选择题 原卷
 */
public class ChildSelectOriginalFragment extends Fragment {

    /**
     * These views are assigned only in initView after every argument and index check passes, so
     * they stay null when data is missing; the later methods guard on tv_queseBody for that
     * reason.
     */
    private FillAnswerResultView fillAnswerResultView;
    private QueseBodyView tv_queseBody;
    private AnswerAnalysisView answerAnalysisView;
    private OptionOriginalView optionComponent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_child_select_original, container, false);
    }

    /**
     * @param typeIndex  --》typeList的索引
     * @param quesIndex  --》quesList的索引
     * @param childIndex --》childList的索引
     */

    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex) {
        // The indices go into the arguments bundle rather than fields, so they survive when the
        // system recreates the fragment.
        Fragment fragment = new ChildSelectOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        if (getArguments() == null) {
            return;
        }
        // Bundle.getInt returns 0 for an absent key, so missing arguments select the first entry
        // at each level.
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null) {
            return;
        }
        List<Type> typeList = examBean.getTypeList();
        // Each level is checked against its list size before get, so typeIndex 3 on a
        // three-element list returns early and leaves the inflated layout unbound instead of
        // throwing.
        if (typeList == null || typeIndex >= typeList.size()) {
            return;
        }
        List<Ques> quesList = typeList.get(typeIndex).getQuesList();
        if (quesList == null || quesIndex >= quesList.size()) {
            return;
        }
        Ques ques = quesList.get(quesIndex);
        List<Child> childList = ques.getChildList();
        if (childList == null || childIndex >= childList.size()) {
            return;
        }
        Child childBean = childList.get(childIndex);
        tv_queseBody = view.findViewById(R.id.quese_body_view);
        tv_queseBody.initData(childBean);
        answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        optionComponent = view.findViewById(R.id.option_component);
        // When audio in the question body starts, the parent fragment is handed to
        // closeAllMediaPlay.
        tv_queseBody.setCallBack(new AudioPlayCallBack() {
            @Override
            public void onAudioPlay() {
                super.onAudioPlay();
                FragmentCommunicationUtils.closeAllMediaPlay(getParentFragment());
            }
        });
        // The genre code is passed along with the child so the option view gets both.
        optionComponent.setChild(childBean, ques.getGenreID());
        fillAnswerResultView = view.findViewById(R.id.fill_answer_result);
        // Genre "14" replaces the analysis with a fill-result view whose score is hidden; the
        // three indices locate the child again for that view.
        if (TextUtils.equals("14", ques.getGenreID())) {
            answerAnalysisView.setVisibility(View.GONE);
            fillAnswerResultView.setVisibility(View.VISIBLE);
            fillAnswerResultView.setHideScore(true);
            fillAnswerResultView.setFillResult(childBean, ques.getGenreID(), typeIndex, quesIndex, childIndex, 0);
        } else {
            answerAnalysisView.setVisibility(View.VISIBLE);
            fillAnswerResultView.setVisibility(View.GONE);
            answerAnalysisView.setAnalysis(childBean.getChildAnalysis());
        }
        // 大题的类型编码为k,且小题作答类型不为0时,隐藏题干
        if (TextUtils.equals("k", ques.getTypeNo()) && childBean.getChildAnswerType() != 0) {
            // Hiding happens after initData, so the body is bound but not shown.
            tv_queseBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops body audio whenever the fragment leaves the foreground.
        pauseChildAudioPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tv_queseBody != null) {
            // Releases the body view when its view hierarchy is destroyed; the null check covers
            // an initView that returned early.
            tv_queseBody.release();
        }
    }

    public void pauseChildAudioPlay() {
        if (tv_queseBody != null) {
            tv_queseBody.pause();
        }
    }

    /**
     * From the body view through the option view, no early return lies between their assignments,
     * so a non-null tv_queseBody means the other three views are set too.
     */
    public void adjustFontSize() {
        if (tv_queseBody != null) {
            tv_queseBody.adjustFontSize();
            fillAnswerResultView.adjustFontSize();
            answerAnalysisView.adjustFontSize();
            optionComponent.adjustFontSize();
        }
    }
}
