/*
 * Adapter base built around ViewBinding. onCreateViewHolder wraps the subclass's onBindingView
 * result in an XBaseRecyclerHolder, and onBindViewHolder forwards to onBindingData, where the
 * subclass reads holder.getViewBinding().
 */
package com.zenreren.answer.view.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding 列表适配器：子类给出每项的 binding(onBindingView)并填充数据(onBindingData)。
 */
public abstract class XBaseRecyclerAdapter<VB extends ViewBinding> extends RecyclerView.Adapter<XBaseRecyclerHolder<VB>> {

    protected abstract VB onBindingView(ViewGroup parent);

    protected abstract void onBindingData(XBaseRecyclerHolder<VB> holder, int position);

    @NonNull
    @Override
    public XBaseRecyclerHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same binding type.
        return new XBaseRecyclerHolder<>(onBindingView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull XBaseRecyclerHolder<VB> holder, int position) {
        onBindingData(holder, position);
    }
}
