/*
 * Base fragment for the knowledge-card screens. initView runs once the view exists, and the base
 * library's reload request is routed to reloadData, which does nothing unless overridden.
 */
package com.zenreren.klgcourseware.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.klgcourseware.R;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 知识卡片模块的 Fragment 基类：布局加载后调用 initView；出错页点"重新加载"时调用 reloadData
 */
public abstract class BaseKlgFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 初始化界面
     */
    protected abstract void initView(View view);

    /**
     * 重新加载数据，子类按需覆盖
     */
    protected void reloadData() {
    }

    @Override
    protected void reloadRequest() {
        reloadData();
    }

    /**
     * 显示空数据界面(布局中的 viewstub_empty)
     */
    protected void showEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A ViewStub leaves the view tree once it has been inflated, so a second call finds null
        // here and only makes rl_empty visible again.
        ViewStub vsEmpty = convertView.findViewById(R.id.viewstub_empty);
        if (vsEmpty != null) {
            vsEmpty.inflate();
        }
        View empty = convertView.findViewById(R.id.rl_empty);
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
        }
    }
}
