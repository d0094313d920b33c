/*
 * Inflates every row from the single layout given at construction, whatever the viewType is.
 * Setting the item and presenter variables is left to the base adapter. The layout must declare
 * both variables.
 */
package com.zenreren.answer.helper.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

/**
 * 只有一种布局的 DataBinding 列表适配器
 */
public class SingleTypeAdapter<T> extends BindingViewAdapter<T> {

    private final int mLayoutRes;

    public SingleTypeAdapter(Context context, int layoutRes, ObservableList<T> list) {
        super(context, list);
        mLayoutRes = layoutRes;
    }

    @NonNull
    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutRes, parent, false);
        return new BindingViewHolder<>(binding);
    }
}
