/*
 * Shows the ranked student list for one class inside a pager tab. newInstance stores the class id
 * and exam type code as arguments, which onCreate copies into fields. onViewCreated then builds
 * the presenter with those fields and starts the first request. The presenter reports back through
 * the IMyClassView methods: a non-empty result fills the RecyclerView, and an empty one inflates
 * the empty-state stub.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myClass;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class MyClassFragment extends BaseFragment implements IMyClassView {
    private String classID, examTypeCode;
    private MyClassPresenter mPresenter;

    public static MyClassFragment newInstance(String classID,String examTypeCode) {
        Bundle bundle = new Bundle();
        bundle.putString("ClassID", classID);
        bundle.putString("examTypeCode",examTypeCode);
        MyClassFragment myClassFragment = new MyClassFragment();
        myClassFragment.setArguments(bundle);
        return myClassFragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_person_myclass;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so classID and examTypeCode are set before onViewCreated passes
        // them to the presenter.
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreate");
        // The fragment serves as both lifecycle owner and view callback. The presenter is created
        // here because reloadRequest depends on it.
        mPresenter = new MyClassPresenter(getContext(), this, this,classID,examTypeCode);
        reloadRequest();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    public void initData() {
        if (getArguments() == null) return;
        classID = getArguments().getString("ClassID");
        examTypeCode = getArguments().getString("examTypeCode");
    }

    @Override
    public void loadingSuccess(List<PersonStuInfo> data, BasePresenter.LoadStatus result) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (data == null || data.size() == 0) {
            showEmptyLayout();
        } else {
            // Every success builds a new adapter and layout manager rather than calling refresh on
            // an existing adapter.
            RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new MyClassAdapter(getContext(), data));
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int error) {
        showFailureLoad(error);
    }

    /**
     * After the first inflate, the ViewStub removes itself from the hierarchy, so a later lookup
     * returns null and only the already inflated text view is updated.
     */
    private void showEmptyLayout() {
        ViewStub vsEmpty = convertView.findViewById(R.id.viewstub_empty);
        if (vsEmpty != null) {
            vsEmpty.inflate();
        }
        TextView tv_empty_description = convertView.findViewById(R.id.tv_empty_description);
        tv_empty_description.setText("暂无班级数据");
    }
}
