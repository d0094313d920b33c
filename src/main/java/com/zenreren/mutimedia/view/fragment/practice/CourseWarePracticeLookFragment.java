/*
 * Shows a submitted practice paper for review only. It reads a task id, a resource id and a type
 * from its arguments, then builds its own TaskManager in LOOKING state inside
 * frameLayout_practice. The question types come from the exam bean currently published in
 * ConstantBean. The parent practice fragment sends jump, answer-sheet and current-index calls
 * here, and the answer button opens the grade result with the stored values.
 */
package com.zenreren.mutimedia.view.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.ui.result.GradeResultActivity;

import kotlin.Triple;

public class CourseWarePracticeLookFragment extends Fragment implements View.OnClickListener {
    private String taskID;
    private String resID;
    private int type;

    private TaskManager taskManager;
    /**
     * Time of the last accepted click, used for this fragment's own 500 ms debounce.
     */
    private long clickSubTime;


    public static Fragment getInstance(String taskID, String resID, int type) {
        // The values travel in the argument bundle so onCreate can read them back after the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("taskID", taskID);
        bundle.putString("resID", resID);
        bundle.putInt("type", type);
        Fragment fragment = new CourseWarePracticeLookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, both ids stay null and type stays 0.
        if (bundle == null) return;
        taskID = bundle.getString("taskID");
        resID = bundle.getString("resID");
        type = bundle.getInt("type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teachmaterial_practice_look, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        taskManager = new TaskManager();
        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.LOOKING);
        taskControlBean.setShowLookingScoreType(0);

        // The exam bean must already be in ConstantBean when this view is created; the parent
        // publishes it during loading and on tab updates.
        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, examViewBean.getTypeList(), R.id.frameLayout_practice);
        view.findViewById(R.id.tv_look_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (System.currentTimeMillis() - clickSubTime < 500 || getContext() == null) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        if (vId == R.id.tv_look_answer) {
            GradeResultActivity.launch(getActivity(), taskID, resID, type, false, false);
        }
    }

    /**
     * 知识点跳转
     */
    public void autoSkipToAimQues(int typeIndex, int quesIndex, int childIndex, int type) {
        // Does nothing before onViewCreated has created the task manager.
        if (taskManager != null) {
            taskManager.skipToAimFragment(getChildFragmentManager(), typeIndex, quesIndex, childIndex,type);
        }
    }

    public Triple<Integer, Integer, Integer> getCurrentIndex() {
        if (taskManager != null) {
            return taskManager.getCurrentIndex(getChildFragmentManager());
        }
        // Before the view exists, this returns zeros, so a knowledge lookup then uses the first
        // type and question.
        return new Triple(0, 0, 0);
    }

    public void showPaperAnswerSheetDialog() {
        if (taskManager != null) {
            taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
        }
    }
}
