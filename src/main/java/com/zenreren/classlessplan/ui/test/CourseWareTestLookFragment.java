/*
 * Shows the submitted paper read-only in the parent's answer content area. On view creation it
 * builds its own TaskManager and loads the exam's question types from ConstantBean in LOOKING mode
 * with scores hidden. The result button opens the result page. On resume it uses up any pending
 * skip request to jump to a question, and getCurrentIndex lets the parent open the knowledge list
 * for the question on screen.
 */
package com.zenreren.classlessplan.ui.test;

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
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.result.PracticeTrainResultActivity;

import kotlin.Triple;

import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;

/**
 * 执行训练成功后的查看试题界面
 */
public class CourseWareTestLookFragment extends Fragment implements View.OnClickListener {


    /**
     * Created in onViewCreated; null before then, which onResume and getCurrentIndex check.
     */
    private TaskManager taskManager;

    /**
     * Time of the last accepted click, used for the 500 ms debounce.
     */
    private long clickSubTime;


    public static Fragment getInstance() {
        Fragment fragment = new CourseWareTestLookFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.clp_fragment_task_look, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);//测试题模式开启查看答案按钮

        taskManager = new TaskManager();

        TaskControlBean controlBean = new TaskControlBean();


        controlBean.setTaskState(TaskState.LOOKING);
        controlBean.setShowLookingScoreType(0);//试题页面显示分数没有默认值 ==0时查看试题没有分数
        controlBean.setMediaAnswerSaveType(1);


        // Reads the same ConstantBean exam that the parent reloads after a submit.
        ExamViewBean data = ConstantBean.Companion.getConstantExamBean();
        taskManager.loadTaskFragment(getChildFragmentManager(), controlBean, data.getTypeList());
        view.findViewById(R.id.tv_look_answer).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        // The debounce check runs before the context check, and clickSubTime is updated only once
        // a context exists.
        if (System.currentTimeMillis() - clickSubTime < 500)
            return;

        if (getContext() == null) return;

        clickSubTime = System.currentTimeMillis();
        if (id == R.id.tv_look_answer) {
            PracticeTrainResultActivity.launch(getContext(), 10000, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int windex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int tindex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int qindex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getChildFragmentManager(), windex, tindex, qindex, 0);
            // Cleared after the jump so the request is used once.
            TaskResultManager.taskSkipEvent = null;
        }
    }

    public Triple<Integer, Integer, Integer> getCurrentIndex() {
        if (taskManager != null) {
            return taskManager.getCurrentIndex(getChildFragmentManager());
        }
        // Before the view is created, it returns 0,0,0; the parent passes the first two values on.
        return new Triple<>(0, 0, 0);

    }
}
