/*
 * Opens one question of a student's paper in TaskState.LOOKING by handing its indexes to
 * TaskManager, which loads the paper fragment into frame_layout_paper. launch puts the student
 * name and three indexes into the intent, and setUpViewAndData reads them back. It then indexes
 * PreviewManager.typeList, the static list filled by PreviewHomeworkResultPresenter.combindData,
 * which must have run first.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.PreviewManager;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;

public class HomeworkPaperDetailsActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_homework_student_paper_detail;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("stuName")+"的评阅详情";
    }

    @Override
    protected void setUpViewAndData() {
        // Missing extras default to -1, and typeList.get(-1) throws, so every launch must supply
        // valid indexes; the question's child list must also be non-empty for the get(0) below.
        int typeIndex = getIntent().getIntExtra("typeIndex",-1);
        int quesIndex = getIntent().getIntExtra("quesIndex",-1);
        int childIndex = getIntent().getIntExtra("childIndex",-1);
        List<Type> typeList = PreviewManager.typeList;
        Ques ques = typeList.get(typeIndex).getQuesList().get(quesIndex);
        List<Child> childList = ques.getChildList();
        // Example: when the first child's sort-index type is "1" and childIndex arrives as 3, the
        // child index becomes 0 and the item index 3; otherwise the item index stays 0.
        int loadItemIndex = 0;
        //如果是大题，传过来的childIndex作为小题序号，childIndex置为0
        if (TextUtils.equals(childList.get(0).getSortIndexType(), "1")) {
            loadItemIndex = childIndex;
            childIndex = 0;
        }
        TaskManager taskManager = new TaskManager();
        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.LOOKING);
        taskControlBean.setLoadTypIndex( typeIndex);
        taskControlBean.setLoadQuesIndex(quesIndex);
        taskControlBean.setLoadChildIndex(childIndex);
        taskControlBean.setLoadItemIndex(loadItemIndex);
        taskManager.loadTaskFragment(getSupportFragmentManager(),taskControlBean,typeList,R.id.frame_layout_paper);
    }

    public static void launch(Context context, String stuName, int typeIndex, int quesIndex, int childIndex) {
        Intent intent = new Intent(context, HomeworkPaperDetailsActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("typeIndex", typeIndex);
        intent.putExtra("quesIndex", quesIndex);
        intent.putExtra("childIndex", childIndex);
        context.startActivity(intent);
    }

}
