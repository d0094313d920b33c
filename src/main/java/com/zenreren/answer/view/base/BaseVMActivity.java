/*
 * Activity base using data binding. onCreate sets the layout from setLayoutID through
 * DataBindingUtil, stores the binding, and then calls initView followed by the optional initData
 * hook.
 */
package com.zenreren.answer.view.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding Activity 基类：setLayoutID 给出布局，创建后依次调用 initView、initData。
 */
public abstract class BaseVMActivity<DB extends ViewDataBinding> extends AppCompatActivity {

    protected DB mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView so subclasses can use mBinding there.
        mBinding = DataBindingUtil.setContentView(this, setLayoutID());
        initView();
        initData();
    }

    public DB getMBinding() {
        return mBinding;
    }

    /**
     * 提供布局文件
     */
    public abstract int setLayoutID();

    public abstract void initView();

    public void initData() {
    }
}
