/*
 * A ViewHolder whose item view is the binding's root; it keeps the binding itself so adapters
 * reach child views through its fields.
 */
package com.zenreren.answer.view.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 持有一项 ViewBinding 的 ViewHolder
 */
public class XBaseRecyclerHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    private final VB viewBinding;

    public XBaseRecyclerHolder(@NonNull VB viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public VB getViewBinding() {
        return viewBinding;
    }
}
