/*
 * An answer-sheet panel with a requirement header above a vertical list. setData refreshes the
 * header and binds an AnswerSheetAdapter built from the given rows and a scene value taken from
 * the task controls.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.ui.answerSheet.AnswerSheetAdapter;

import java.util.List;

public class CompositionTestAnswerSheetView extends RelativeLayout {

    public CompositionTestAnswerSheetView(Context context) {
        super(context);
        init(context);
    }

    public CompositionTestAnswerSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompositionTestAnswerSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_view_test_answer_sheet_composition, this);
    }

    public void setData(List<AnswerSheetBean> list) {
        TestRequirementView testRequirementView = findViewById(R.id.tqv_head);
        // Each call rebinds the header and installs a new adapter, replacing the previous list.
        testRequirementView.setData();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // The value defaults to 0 with no task controls; paper type 2 forces 1 whatever
        // getTrainSence returns.
        int trainseance = 0;
        if (taskControlBean != null) {
            trainseance = taskControlBean.getTrainSence();
            if (taskControlBean.getPaperType() == 2) {
                trainseance = 1;
            }
        }

        AnswerSheetAdapter adapter = new AnswerSheetAdapter(list, trainseance);
        recyclerView.setAdapter(adapter);
    }
}
