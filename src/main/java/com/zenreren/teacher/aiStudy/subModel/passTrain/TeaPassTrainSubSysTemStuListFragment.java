package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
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

    /**
     * The list shown now. The activities show this fragment again after each load (a class
     * switch) rather than making a new one, and AiStudyManager then holds new lists.
     */
    private List<PassTrainTrainInfo> shownList;
    private boolean listShown;
    private View emptyView;
    private final ViewTreeObserver.OnGlobalLayoutListener showCurrentList = this::showStuList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_stu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (null == getArguments()) {
            return;
        }
        showStuList();
        // Shown again when the screen lays out anew: the load that replaced the lists is over
        // (its loading page goes), or a tab shows this fragment.
        view.getViewTreeObserver().addOnGlobalLayoutListener(showCurrentList);
    }

    @Override
    public void onDestroyView() {
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(showCurrentList);
        listShown = false;
        super.onDestroyView();
    }

    /**
     * Shows AiStudyManager's list for this fragment's index, when it is not the one shown.
     */
    private void showStuList() {
        View view = getView();
        if (view == null || getArguments() == null) {
            return;
        }
        int index = getArguments().getInt("index");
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
        if (listShown && stuList == shownList) {
            return;
        }
        listShown = true;
        shownList = stuList;
        RecyclerView recyclerView = view.findViewById(R.id.rv_stu_list);
        if ((stuList == null) || (stuList.size() == 0)) {
            recyclerView.setAdapter(null);
            ViewStub viewById = view.findViewById(R.id.fragment_viewstub_empty);
            if (null != viewById) {
                emptyView = viewById.inflate();
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        //生词训练显示词汇增长量，过关训练显示阶段
        recyclerView.setAdapter(new StuTrainResultAdapter(stuList, index != 3));
    }
}
