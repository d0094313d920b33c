/*
 * Builds the answer-and-analysis list shown after a listening-choice exercise. The loaded question
 * groups are flattened into rows of three kinds: an introduction row (type 0), then a stem row
 * (type 1) and an answer-plus-analysis row (type 2) for each sub-question. These rows go to
 * ListenChoicePreviewAdapter in RESULT mode. The back button finishes the host activity, and the
 * restart button hands off to the base class's restartTrain. clearTrainAnswer resets every
 * sub-question's score to 0 and its answer to "".
 */
package com.zenreren.englishtrain.view.fragment.listening.choice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.ListenChoiceReformBen;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.view.adapter.ListenChoicePreviewAdapter;
import com.zenreren.englishtrain.view.adapter.SelectOptionAdapter;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力选择--》分析和答案
 */

public class ListeningChoiceAnalysicFragment extends EnglishTrainListeningBaseFragment {

    /**
     * Display rows in order. setData clears the list before filling it, so running it again does
     * not duplicate rows.
     */
    private List<ListenChoiceReformBen> teTContents;
    private ListenChoicePreviewAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_resource_listen_choice_result;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        teTContents = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        setRecycleViewConfig(recyclerView);
        // setData runs before the adapter is built so the adapter gets a filled list.
        // listenChoiceResQues comes from the base class and must already be loaded, because
        // setData iterates its getQList() without a null check.
        setData(listenChoiceResQues);
        mAdapter = new ListenChoicePreviewAdapter(getContext(), teTContents, SelectOptionAdapter.SelectOption.RESULT);
        recyclerView.setAdapter(mAdapter);
        TextView mMTvReturn = view.findViewById(R.id.tv_back);
        View mMTvRestartTrain = view.findViewById(R.id.tv_restart_train);
        mMTvRestartTrain.setOnClickListener(this);
        mMTvReturn.setOnClickListener(this);
    }

    /**
     * Groups with a null or empty sub-question list add no rows at all. For example, a group with
     * two sub-questions yields five rows with types 0, 1, 2, 1, 2. The return value is the integer
     * mean of getStuScore over all sub-questions: scores 100, 50 and 0 give 150 / 3 = 50.
     */
    private int setData(ListenChoiceResQues listenChoiceResQues) {
        teTContents.clear();
        int totalCoreCount = 0;
        int questionIndex = 0;
        for (QContent qContent : listenChoiceResQues.getQList()) {
            if (qContent.getTiList() != null && qContent.getTiList().size() > 0) {

                //将引导语也封装进去
                ListenChoiceReformBen qConventionBean = new ListenChoiceReformBen();
                qConventionBean.setShowType(0);
                qConventionBean.setQuestionBody(qContent.getIntroduction());
                teTContents.add(qConventionBean);

                // Resets for each group. In contrast, questionIndex counts sub-questions across
                // all groups, and that total is the divisor for the average.
                int questionAskIndex = 0;
                for (TContent tContent : qContent.getTiList()) {

                    //将题干封装进去
                    ListenChoiceReformBen trainContentBean = new ListenChoiceReformBen();
                    trainContentBean.setShowType(1);
                    trainContentBean.setQuestionAsk(tContent.getQuesOptionAsk());
                    // Only the first stem of a group carries the group's shared body text and the
                    // top padding. Later stems get "", so the body is shown once per group.
                    trainContentBean.setQuestionBody(questionAskIndex == 0 ? qContent.getQuesbody() : "");
                    trainContentBean.setShowTopPadding(questionAskIndex == 0);
                    trainContentBean.settContent(tContent);
                    teTContents.add(trainContentBean);

                    //将答案与解析封装进去
                    ListenChoiceReformBen answerBen = new ListenChoiceReformBen();
                    answerBen.setShowType(2);
                    answerBen.setQuestionAsk(tContent.getQuesAnswer());
                    answerBen.setQuestionBody(tContent.getQuesAnalyze());
                    teTContents.add(answerBen);

                    questionIndex++;
                    questionAskIndex++;

                    totalCoreCount += tContent.getStuScore();
                }
            }
        }
        // With no sub-questions at all, this returns 0 instead of dividing by zero.
        if (questionIndex == 0) {
            return 0;
        }
        return totalCoreCount / questionIndex;
    }

    @Override
    protected void clearTrainAnswer() {
        // Does nothing when no data has been loaded. Groups whose sub-question list is null are
        // skipped below.
        if (listenChoiceResQues == null) return;

        for (QContent qContent : listenChoiceResQues.getQList()) {
            if (qContent.getTiList() == null) continue;
            for (TContent tContent : qContent.getTiList()) {
                tContent.setStuScore(0);
                tContent.setStuAnswer("");
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_restart_train) {//重新做题
            Log.e("aaaa", "重新训练");
            restartTrain();
        } else if (id == R.id.tv_back) {//返回首页
            Log.e("aaaa", "返回主界面");
            // Assumes the fragment is still attached, since getActivity() is used without a null
            // check.
            getActivity().finish();
        }
    }
}
