/*
 * Concrete binding for the collect page layout. mapBindings fills a nine-slot array from the
 * inflated tree. Slots 1 to 8 go to the parent constructor in id-table order, and slot 0, the root
 * LinearLayout, is kept here. The layout has no variables or expressions, so setVariable refuses
 * every id, nothing is ever pending and a rebind runs an empty executeBindings.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.BR;
import com.zenreren.znbkxx.testreview.R;

/**
 * Binding of R.layout.fmt_collect: views found by id; variables are stored for the page to read.
 */
public class FmtCollectBindingImpl extends FmtCollectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot, with the root in slot 0. For example, R.id.rvMyNote maps to 5,
        // so bindings[5] is cast to XRecyclerView below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.ibn_search, 2);
        sViewsWithIds.put(R.id.ivNodate, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.rvMyNote, 5);
        sViewsWithIds.put(R.id.tvEmptyDescription, 6);
        sViewsWithIds.put(R.id.tv_search, 7);
        sViewsWithIds.put(R.id.viewSearch, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FmtCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus eight ids. Adding a view id needs both a new table entry and a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FmtCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers: bindings[1] is the etSearch TextView, bindings[5] is
        // the XRecyclerView and the rest are plain Views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can retrieve it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because nothing is ever marked dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
