/*
 * Renders one multiple-choice question page of a reading exercise. The owner must pass a TContent
 * through getQContent before the view is created, because initView reads it without a null check.
 * The "trainState" argument picks the mode: 0 gives answering mode with the result block hidden,
 * any other value shows the correct answer and the analysis. Picking an option stores its first
 * character as the student's answer, scores it 100 or 0 against quesAnswer, refreshes the list and
 * asks the parent fragment to advance. clearAnswer and resumeAnswer go through the same scoring
 * path.
 */
package com.zenreren.englishtrain.view.fragment.reading;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.listener.OnListenChoiceClickListener;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.view.adapter.SelectOptionAdapter;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainReadingBaseFragment;
import com.zenreren.englishtrain.view.fragment.base.ListenChoiceTaskBaseFragment;

import zenreren.com.learningbaselib.base.BaseFragment;

public class ReadingSelectFragment extends BaseFragment implements OnListenChoiceClickListener {
    private TContent tContent;
    protected SelectOptionAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_reading_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        int trainState = 0;
        // With no arguments the page falls back to 0, answering mode.
        if (getArguments() != null) {
            trainState = getArguments().getInt("trainState", 0);
        }
        TextView tv_ques_body = view.findViewById(R.id.tv_ques_body);
        if (TextUtils.isEmpty(tContent.getQuesOptionAsk())) {
            // An empty prompt is made INVISIBLE rather than GONE, so the layout keeps its space.
            tv_ques_body.setVisibility(View.INVISIBLE);
        } else {
            tv_ques_body.setVisibility(View.VISIBLE);
            tv_ques_body.setText(Html.fromHtml(tContent.getQuesOptionAsk()));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectOptionAdapter(getContext(), tContent.getQuesOption(), (trainState == 0) ? SelectOptionAdapter.SelectOption.DETAILS : SelectOptionAdapter.SelectOption.RESULT);
        mAdapter.setOnListenChoiceClickListener(this);
        // Any answer already stored in tContent is preselected when the view is rebuilt.
        mAdapter.setSelectIndex(tContent.getStuAnswer());
        mAdapter.setCorrectIndex(tContent.getQuesAnswer());
        recyclerView.setAdapter(mAdapter);
        TextView tv_stand_answer = view.findViewById(R.id.tv_stand_answer);
        TextView tv_answer_analysic = view.findViewById(R.id.tv_answer_analysic);
        TextView tv_answer_analysic_head = view.findViewById(R.id.tv_answer_analysic_head);
        String answer = getContext().getString(R.string.et_correct_answer) + tContent.getQuesAnswer();
        String quesAnalyze = tContent.getQuesAnalyze();
        tv_stand_answer.setText(answer);
        tv_answer_analysic.setVisibility(TextUtils.isEmpty(quesAnalyze) ? View.GONE : View.VISIBLE);
        tv_answer_analysic_head.setVisibility(TextUtils.isEmpty(quesAnalyze) ? View.GONE : View.VISIBLE);
        tv_answer_analysic.setText(quesAnalyze);
        // The answer and analysis block shows only for a non-zero trainState.
        view.findViewById(R.id.linearlayout_result).setVisibility(trainState == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Must be called before the view is created, since initView dereferences tContent.
     */
    public void getQContent(TContent tContent) {
        this.tContent = tContent;
    }

    /**
     * Stores an empty answer through the same path, so the score is recomputed and the selection
     * cleared.
     */
    public void clearAnswer() {
        showAnswerState("");
    }

    public void resumeAnswer(String stuAnswer) {
        showAnswerState(stuAnswer);
    }

    @Override
    public void onItemClickListenChoice(int position, int subIndex) {
        Log.e("aaaa", "position:" + position + ".....subIndex:" + subIndex);
        // The answer is the first character of the chosen option's text; for example, an option
        // reading "B. ..." gives "B". subIndex selects the option from the question's list.
        String stuAnswer = tContent.getQuesOption().get(subIndex).subSequence(0, 1) + "";
        showAnswerState(stuAnswer);
        startNextQuesAnswer();
    }

    private void showAnswerState(String stuAnswer) {
        // Does nothing before getQContent has supplied the question.
        if (tContent == null) {
            return;
        }
        tContent.setStuAnswer(stuAnswer);
        // Exact string comparison: "B" against a quesAnswer of "B" scores 100, while "b" scores 0.
        tContent.setStuScore(TextUtils.equals(tContent.getQuesAnswer(), stuAnswer) ? 100 : 0);
        // tContent is updated even when the list does not exist yet, so an answer restored early
        // is still preselected when initView reads getStuAnswer.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setSelectIndex(tContent.getStuAnswer());
        mAdapter.notifyDataSetChanged();
    }

    protected void startNextQuesAnswer() {
        // Only these two parent types are told to advance; under any other parent the tap just
        // records the answer.
        if (getParentFragment() instanceof EnglishTrainReadingBaseFragment) {
            ((EnglishTrainReadingBaseFragment) getParentFragment()).autoToNextQuese();
        } else if (getParentFragment() instanceof ListenChoiceTaskBaseFragment) {
            ((ListenChoiceTaskBaseFragment) getParentFragment()).autoToNextQuese();
        }
    }
}
