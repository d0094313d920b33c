/*
 * Shows a reading-match sub-question in analysis mode, using the reading-match answering layout.
 * The factory stores type, question and child indexes in the arguments. initView reads the child
 * from the shared exam data in ConstantBean, loads it into the question body in train type 3, and
 * passes the child's analysis text to the analysis view. The question body is paused on pause and
 * released when the view is destroyed, and adjustFontSize updates both views.
 */
package com.zenreren.answer.ui.child.original;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView;

/**
 * 子类阅读匹配原文
 */

public class ChildReadMatchOriginalFragment extends Fragment {
    private static final String TAG = "ReadMatchOriginal";
    private Child child;
    private ReadingMatchQueseBodyView queseBodyView;
    private AnswerAnalysisView answerAnalysisView;
    private View convertView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //使用阅读匹配答题视图
        convertView = inflater.inflate(R.layout.ev_temp_fragment_reading_match_answer_quese, container, false);
        return convertView;
    }

    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex) {
        ChildReadMatchOriginalFragment c = new ChildReadMatchOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        c.setArguments(bundle);
        return c;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        if (null == getArguments()) {
            return;
        }
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        // The chained lookup that follows expects the exam data, every list and every index to be
        // present and in range, because none of them is checked here.
        int childIndex = getArguments().getInt("childIndex");

        // The log labels use kindIndex, queseIndex and smallQueseIndex for the type, question and
        // child indexes.
        Log.e(TAG, "initView，kindIndex：" + typeIndex + ",queseIndex:" + quesIndex + ",smallQueseIndex:" + childIndex);
        //获取题干
        this.child = ConstantBean.Companion.getConstantExamBean().getTypeList().get(typeIndex).getQuesList().get(quesIndex).getChildList().get(childIndex);
        //题干
        queseBodyView = view.findViewById(R.id.quese_body_view);
        // Train type 3 is set before initData, in the same order the match fragment uses.
        queseBodyView.setTrainType(3);//查看解析
        queseBodyView.initData(child);
        //答案解析
        answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        //设置解析
        answerAnalysisView.setAnalysis(child.getChildAnalysis());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the question body is paused and released; the analysis view receives only font
        // changes.
        if (queseBodyView != null) {
            queseBodyView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queseBodyView != null) {
            queseBodyView.release();
        }
    }

    //调整字体
    public void adjustFontSize() {
        // answerAnalysisView is assigned right after queseBodyView in initView, so a non-null body
        // means both views are set.
        if (queseBodyView != null) {
            queseBodyView.adjustFontSize();
            answerAnalysisView.adjustFontSize();
        }
    }

}
