/*
 * Shows dictation results. It picks a word-result or sentence-result adapter from the "resType"
 * argument and feeds it the VideoTrasinSyn list of the first entry in singleRecourse. The restart
 * button sets each item's score to 0 and answer to "" before calling the base class's
 * restartTrain. The back button finishes the host activity.
 */
package com.zenreren.englishtrain.view.fragment.listening.write;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.adapter.WriteSentenceResultAdapter;
import com.zenreren.englishtrain.view.adapter.WriteWordResultAdapter;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;

/**
 * 听写结果
 */

public class ListeningWriteAnalysicFragment extends EnglishTrainListeningBaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_resource_write_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        View mMTvReturn = view.findViewById(R.id.tv_back);
        View mMTvRestartTrain = view.findViewById(R.id.tv_restart_train);//重新训练
        mMTvReturn.setOnClickListener(this);
        mMTvRestartTrain.setOnClickListener(this);
        //结果列表
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Requires non-null arguments. Only the exact string "1" selects word mode; any other
        // value, including a missing key (null), falls through to the sentence adapter.
        String resType = getArguments().getString("resType");
        if ("1".equals(resType)) {//单词
            // Only the first entry of getReslist() is shown, so that list must be non-empty or
            // get(0) throws.
            WriteWordResultAdapter wordResultAdapter = new WriteWordResultAdapter(getContext(), singleRecourse.getReslist().get(0).getVideoTrainSynInfo());
            recyclerView.setAdapter(wordResultAdapter);
        } else {//句子
            WriteSentenceResultAdapter wordResultAdapter = new WriteSentenceResultAdapter(getContext(), singleRecourse.getReslist().get(0).getVideoTrainSynInfo());
            recyclerView.setAdapter(wordResultAdapter);
        }

    }


    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_back) {//返回首页
            getActivity().finish();
        } else if (id == R.id.tv_restart_train) {//再次训练
            // Answers are cleared before restartTrain so the next round starts from score 0 and
            // empty answers. When singleRecourse is null, no clearing happens but the restart
            // still goes ahead.
            if (singleRecourse != null) {
                for (VideoTrasinSyn trasinSyn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
                    trasinSyn.setStuScore(0);
                    trasinSyn.setStuAnswer("");
                }
            }
            restartTrain();
        }
    }
}
