/*
 * Shows one choice sub-question in review form. It has a question body and read-only options, plus
 * either an answer analysis or a fill-in result, chosen by the parent question's genre id.
 * initView follows three argument indices through the shared exam data to one Child and binds
 * every view. The body view's audio callback stops media through the parent fragment. The body is
 * paused on onPause or through pauseChildAudioPlay, and released on onDestroyView.
 */
package com.zenreren.answer.ui.child.lookReview;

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
import com.zenreren.answer.widget.combinationView.OptionLookingView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 选择题目回显的单个题目
 */
public class ChildSelectLookReviewFragment extends Fragment {

    private static final String TAG = "QueseSelectLookReviewFr";
    /**
     * Null until initView passes its checks; pauseChildAudioPlay, onDestroyView and adjustFontSize
     * test this field before use.
     */
    private QueseBodyView tv_queseBody;
    private AnswerAnalysisView answerAnalysisView;
    private FillAnswerResultView fillAnswerResultView;
    private OptionLookingView optionComponent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_child_select_look_review, container, false);
    }

    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildSelectLookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        if (getArguments() == null) return;
        int typeIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");

        // Any null list, or any index at or past its list's size, ends binding with the layout
        // left blank; a question with one child rejects a childIndex of 1.
        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null) return;
        List<Type> types = examBean.getTypeList();
        if (types == null) return;
        if (types.size() <= typeIndex) return;
        Type type = types.get(typeIndex);
        List<Ques> questions = type.getQuesList();
        if (questions == null) return;
        if (questions.size() <= queseIndex) return;
        Ques question = questions.get(queseIndex);
        List<Child> childList = question.getChildList();
        if (childList == null) return;
        if (childList.size() <= childIndex) return;
        Child child = childList.get(childIndex);

        tv_queseBody = view.findViewById(R.id.quese_body_view);
        tv_queseBody.initData(child);
        answerAnalysisView = view.findViewById(R.id.answer_analysis_view);

        optionComponent = view.findViewById(R.id.option_component);
        // When the body reports that audio is playing,
        // FragmentCommunicationUtils.closeAllMediaPlay is run against the parent fragment.
        tv_queseBody.setCallBack(new AudioPlayCallBack() {
            @Override
            public void onAudioPlay() {
                super.onAudioPlay();
                FragmentCommunicationUtils.closeAllMediaPlay(getParentFragment());
            }
        });
        optionComponent.setChild(child, question.getGenreID());

        fillAnswerResultView = view.findViewById(R.id.fill_answer_result);
        // Genre id "14" swaps the analysis for the fill-in result view; every other genre,
        // including a null one, shows the analysis, so exactly one of the two is visible.
        if (TextUtils.equals("14", question.getGenreID())) {
            answerAnalysisView.setVisibility(View.GONE);
            fillAnswerResultView.setVisibility(View.VISIBLE);
            fillAnswerResultView.setFillResult(child, question.getGenreID(), typeIndex, queseIndex, childIndex, 0);
        } else {
            answerAnalysisView.setVisibility(View.VISIBLE);
            fillAnswerResultView.setVisibility(View.GONE);
            answerAnalysisView.setPaperIndex(typeIndex, queseIndex, childIndex, 0);
            answerAnalysisView.setAnalysis(child.getChildAnalysis());
        }

        // The body is hidden only when the parent's type number is "k" and the child's answer type
        // is non-zero; answer type 0 keeps it visible.
        if (TextUtils.equals("k", question.getTypeNo()) && child.getChildAnswerType() != 0) {
            tv_queseBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseChildAudioPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tv_queseBody != null) tv_queseBody.release();
    }

    /**
     * Can be called from outside as well as from onPause; it does nothing before the body view is
     * bound.
     */
    public void pauseChildAudioPlay() {
        if (tv_queseBody != null) tv_queseBody.pause();
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        // Checking tv_queseBody alone is enough because the other three views are bound in the
        // same initView pass.
        if (tv_queseBody == null) return;
        tv_queseBody.adjustFontSize();
        fillAnswerResultView.adjustFontSize();
        answerAnalysisView.adjustFontSize();
        optionComponent.adjustFontSize();
    }
}
