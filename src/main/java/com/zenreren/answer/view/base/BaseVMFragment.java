/*
 * Fragment base using data binding. onCreateView inflates getLayoutId without attaching, and
 * onViewCreated then calls initView with the root followed by initData, so mBinding is ready in
 * both hooks; onDestroy unbinds it.
 */
package com.zenreren.answer.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * 题目页 Fragment 基类：按 getLayoutId 用 DataBinding 填充布局，视图创建后依次调用 initView、initData。
 */
public abstract class BaseVMFragment<T extends ViewDataBinding> extends Fragment {

    protected T mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public T getMBinding() {
        return mBinding;
    }

    public void initData() {
    }

    public abstract void initView(@NonNull View view);

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding stays null if onCreateView never ran, so the check avoids a null dereference
        // when the fragment is destroyed without a view.
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
