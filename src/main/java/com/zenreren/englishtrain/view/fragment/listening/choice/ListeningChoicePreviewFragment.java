/*
 * Shows the listening-choice questions before they are answered. It uses the same flattening as
 * the analysis screen but emits only introduction rows (type 0) and stem rows (type 1), with no
 * answer rows. The adapter runs in PREVIEW mode. The list is built once, in onViewCreated, from
 * the base class's listenChoiceResQues.
 */
package com.zenreren.englishtrain.view.fragment.listening.choice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.ListenChoiceReformBen;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.view.adapter.ListenChoicePreviewAdapter;
import com.zenreren.englishtrain.view.adapter.SelectOptionAdapter;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力选择预览界面
 */

public class ListeningChoicePreviewFragment extends EnglishTrainListeningBaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_recyclerview;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        setRecycleViewConfig(recyclerView);
        List<ListenChoiceReformBen> teTContents = new ArrayList<>();
        // listenChoiceResQues must be non-null by the time the view is created, because it is
        // iterated without a check. Groups with a null or empty sub-question list produce no rows.
        for (QContent qContent : listenChoiceResQues.getQList()) {
            if (qContent.getTiList() != null && qContent.getTiList().size() > 0) {

                //将引导语也封装进去
                ListenChoiceReformBen qConventionBean = new ListenChoiceReformBen();
                qConventionBean.setShowType(0);
                qConventionBean.setQuestionBody(qContent.getIntroduction());
                teTContents.add(qConventionBean);

                // A per-group counter. Only the group's first stem gets the shared body text and
                // the top padding, and later stems get "".
                int questionIndex = 0;
                for (TContent tContent : qContent.getTiList()) {
                    ListenChoiceReformBen trainContentBean = new ListenChoiceReformBen();
                    trainContentBean.setShowType(1);
                    trainContentBean.setQuestionAsk(tContent.getQuesOptionAsk());
                    trainContentBean.setQuestionBody(questionIndex == 0 ? qContent.getQuesbody() : "");
                    trainContentBean.setShowTopPadding(questionIndex == 0);
                    trainContentBean.settContent(tContent);
                    teTContents.add(trainContentBean);

                    String quesAnswer = tContent.getQuesAnswer();
                    questionIndex++;
                }
            }
        }
        // The row list and adapter are locals and are not kept in fields, so changing the rows
        // later means rebuilding them here.
        ListenChoicePreviewAdapter mAdapter = new ListenChoicePreviewAdapter(getContext(), teTContents, SelectOptionAdapter.SelectOption.PREVIEW);
        recyclerView.setAdapter(mAdapter);
    }
}
