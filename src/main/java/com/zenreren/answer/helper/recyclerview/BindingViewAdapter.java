/*
 * Shows each element of an observable list as a RecyclerView row through data binding. For every
 * row it sets the layout's item and presenter variables, applies them, and then passes the holder
 * to an optional decorator. The constructor subscribes to the list, so changes to the shared
 * ObservableList reach the adapter without any manual notify calls. Subclasses create the rows.
 * The presenter and decorator are plain fields that are read only during binding, so replacing
 * them changes only rows bound afterwards.
 */
package com.zenreren.answer.helper.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.BR;

/**
 * DataBinding 列表适配器：每项布局绑定 item(数据)与 presenter(点击处理)，绑定后交给 itemDecorator 做额外处理。
 * 数据是 ObservableList，增删改时自动刷新。
 */
public abstract class BindingViewAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {

    /**
     * The adapter only hands this object to each row's binding as the presenter variable. It never
     * calls onItemClick itself, so clicks reach it only through the row layout's binding
     * expressions.
     */
    public interface ItemClickPresenter<T> {
        void onItemClick(View v, T item);
    }

    /**
     * Called after each bind with the row's position and view type. It allows per-row changes that
     * the item and presenter variables do not cover.
     */
    public interface ItemDecorator {
        void decorator(BindingViewHolder<? extends ViewDataBinding> holder, int position, int viewType);
    }

    protected final LayoutInflater mLayoutInflater;
    /**
     * The adapter keeps the caller's list, not a copy. Positions are read from it at bind time, so
     * the list contents must match the notifications already sent.
     */
    protected final ObservableList<T> mCollection;
    /**
     * Held as a wildcard type, so nothing checks that the presenter's type matches this adapter's
     * T.
     */
    private ItemClickPresenter<?> itemPresenter;
    private ItemDecorator itemDecorator;

    public BindingViewAdapter(Context context, ObservableList<T> collection) {
        mLayoutInflater = LayoutInflater.from(context);
        mCollection = collection;
        // Turns each list-change event into the matching RecyclerView notification. Inserts,
        // removes and range changes therefore update only the affected rows.
        mCollection.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<T>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChanged(ObservableList<T> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<ViewDataBinding> holder, int position) {
        // The position comes from RecyclerView and is valid only if the list has not changed since
        // the last notification.
        T item = mCollection.get(position);
        holder.getBinding().setVariable(BR.item, item);
        holder.getBinding().setVariable(BR.presenter, itemPresenter);
        // Applies the new variables right away instead of at the next frame. This way the row
        // already shows this item when the decorator runs and when the row is measured.
        holder.getBinding().executePendingBindings();
        // Without a decorator, binding ends after the two variables are applied.
        if (itemDecorator != null) {
            itemDecorator.decorator(holder, position, getItemViewType(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so it follows every change the callback reports.
        return mCollection.size();
    }

    public ItemClickPresenter<?> getItemPresenter() {
        return itemPresenter;
    }

    public void setItemPresenter(ItemClickPresenter<?> itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    public ItemDecorator getItemDecorator() {
        return itemDecorator;
    }

    public void setItemDecorator(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }
}
