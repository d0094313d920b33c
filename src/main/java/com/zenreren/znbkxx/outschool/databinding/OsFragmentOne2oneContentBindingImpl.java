/*
 * Builds the binding for the one-to-one content layout. The public constructor walks the inflated
 * tree once and collects views into an array indexed by the id map. It then passes the
 * RecyclerView up to the abstract parent and keeps the root LinearLayout privately. The layout has
 * no variables or observed fields, so the rebind cycle is empty: nothing is ever pending and
 * executeBindings sets no view.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_fragment_one2one_content: views found by id; variables are stored for the page to read.
 */
public class OsFragmentOne2oneContentBindingImpl extends OsFragmentOne2oneContentBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings resolves plain ids only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the RecyclerView; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.recyclerData, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentOne2oneContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers the root plus the one mapped id. The count must cover every index used in
        // the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private OsFragmentOne2oneContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id, so every call reports false and stores nothing.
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
