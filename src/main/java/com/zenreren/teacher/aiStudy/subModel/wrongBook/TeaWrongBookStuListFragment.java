/*
 * Shows each student's wrong-question elimination results in a vertical RecyclerView. The rows
 * come from the static list that the presenter's last successful request stored on AiStudyManager.
 * When that list is null or empty, an empty-state ViewStub is inflated instead.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongBookStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 学生错题消灭情况列表
 */
public class TeaWrongBookStuListFragment extends BaseFragment {

    public TeaWrongBookStuListFragment() {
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
        // Without arguments the method stops here, which leaves the list with no adapter and no
        // empty view, even though the arguments' contents are never read.
        if (null == arguments) {
            return;
        }
        // The list is read only once here, so a later request does not update this fragment until
        // its view is recreated.
        List<WrongBookStuInfo> wrongBookStuInfo = AiStudyManager.wrongBookStuInfoList;

        if ((wrongBookStuInfo == null) || (wrongBookStuInfo.size() == 0)) {
            ViewStub viewById = view.findViewById(R.id.fragment_viewstub_empty);

            // A ViewStub is replaced in the hierarchy once it is inflated, so the lookup then
            // finds nothing. The null check prevents a second inflate.
            if (null != viewById) {
                viewById.inflate();
            }
            return;
        }
        recyclerView.setAdapter(new StuWrongBookTrainResultAdapter(wrongBookStuInfo));
    }

}
