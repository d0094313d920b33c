/*
 * Shows a task in answer-viewing mode and lets the user open its score result. getInstance packs
 * four IDs into the arguments, and onCreate reads them back into fields. onViewCreated builds a
 * TaskManager, sets the LOOKING state and loads the task's child fragments from the type list of
 * the shared ConstantBean exam bean. Clicks on the look-answer view open ScoreResultActivity with
 * those IDs. On resume, a pending jump event left in the static TaskResultManager field moves to
 * that question and is then cleared. The public methods delegate to TaskManager and fall back to
 * no-ops or defaults before the view exists.
 */
package com.zenreren.lessonPlan.common.ui;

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
import com.zenreren.lessonPlan.R;

import kotlin.Triple;

import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;

public class CommonTaskLookFragment extends Fragment implements View.OnClickListener {
    private String taskID;
    private String resID;
    private String systemID;
    private String classID;

    private TaskManager taskManager;

    private long clickSubTime;

    /**
     * Stores the IDs under fixed keys that onCreate reads back. Fragment arguments survive
     * recreation by the system, so the IDs are restored with the fragment.
     */
    public static Fragment getInstance(String taskID, String resID, String classID, String systemID) {
        Fragment instance = new CommonTaskLookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskID", taskID);
        bundle.putString("resID", resID);
        bundle.putString("classID", classID);
        bundle.putString("systemID", systemID);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four IDs stay null and are later passed as null to
        // ScoreResultActivity.launch.
        if (getArguments() == null) {
            return;
        }
        taskID = getArguments().getString("taskID");
        resID = getArguments().getString("resID");
        classID = getArguments().getString("classID");
        systemID = getArguments().getString("systemID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lessonplan_fragment_task_look, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);

        // taskManager exists only from here on. onResume and both public methods check it for
        // null, because they can run before the view is created.
        taskManager = new TaskManager();
        taskManager.initPinyin(getActivity(), getActivity());
        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.LOOKING);  //任务状态：看答案
        taskControlBean.setShowLookingScoreType(0); //看答案时分数的显示方式
        taskControlBean.setMediaAnswerSaveType(1); //媒体答案的保存方式
        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, examViewBean.getTypeList());

        view.findViewById(R.id.tv_look_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Debounces clicks: a click within 500 ms of the last accepted one is ignored.
        // clickSubTime starts at 0, so the first click always passes this check.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // The timestamp is only recorded after the context check. A click dropped for a missing
        // context therefore does not start a new 500 ms window.
        clickSubTime = System.currentTimeMillis();
        if (viewId == R.id.tv_look_answer) {

            ScoreResultActivity.launch(getContext(), taskID, resID, systemID, classID, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // taskSkipEvent is static and shared. It is consumed once and then set to null, so
        // resuming again does not repeat the jump.
        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int typeIndex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int quesIndex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int childIndex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getChildFragmentManager(), typeIndex, quesIndex, childIndex, 0);
            TaskResultManager.taskSkipEvent = null;
        }
    }

    /*------------------------------开放给Activity调用的接口-------------------------*/

    /**
     * 显示答题卡
     */
    public void showPaperAnswerSheetDialog() {
        if (taskManager != null) {
            taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
        }

    }

    /**
     * 获取当前位置
     */
    public Triple<Integer, Integer, Integer> getCurrentIndex() {
        if (taskManager != null) {
            return taskManager.getCurrentIndex(getChildFragmentManager());
        }
        // Before onViewCreated has created the TaskManager, callers get (0, 0, 0) instead of a
        // null result.
        return new Triple<>(0, 0, 0);
    }

}
