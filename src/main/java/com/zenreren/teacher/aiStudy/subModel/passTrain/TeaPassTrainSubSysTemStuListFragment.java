package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.entity.data.passTrain.PassTrainTrainInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 子系统学生学习情况列表。参数index：0听力、1阅读、2写作（过关训练），3生词训练
 */
public class TeaPassTrainSubSysTemStuListFragment extends BaseFragment {

    public TeaPassTrainSubSysTemStuListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_pass_train_stu_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_stu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        int index = arguments.getInt("index");
        List<PassTrainTrainInfo> stuList;
        switch (index) {
            case 0:
                stuList = AiStudyManager.listeningTrainStuList;
                break;
            case 1:
                stuList = AiStudyManager.readingTrainStuList;
                break;
            case 2:
                stuList = AiStudyManager.writingTrainStuList;
                break;
            default:
                stuList = AiStudyManager.wordTrainStuList;
                break;
        }
        if ((stuList == null) || (stuList.size() == 0)) {
            ViewStub viewById = view.findViewById(R.id.fragment_viewstub_empty);
            if (null != viewById) {
                viewById.inflate();
            }
            return;
        }
        //生词训练显示词汇增长量，过关训练显示阶段
        recyclerView.setAdapter(new StuTrainResultAdapter(stuList, index != 3));
    }
}
