/*
 * Fragment base that inflates its ViewBinding by reflection through
 * BaseBindingFragment.BindingReflex in onCreateView and calls initView from onViewCreated, so
 * binding is already set whenever initView runs.
 */
package com.zenreren.answer.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding Fragment 基类：binding 由泛型参数的 inflate 创建，视图创建后调用 initView。
 */
public abstract class XBaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resolves the binding type from the runtime subclass and throws IllegalStateException if
        // no ViewBinding type argument is declared.
        binding = BaseBindingFragment.BindingReflex.inflate(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public VB getBinding() {
        return binding;
    }

    public abstract void initView();
}
