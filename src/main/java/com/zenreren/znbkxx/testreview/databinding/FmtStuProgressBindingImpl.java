/*
 * Concrete binding for the student progress layout. A two-slot scan puts the root FrameLayout in
 * slot 0 and the RecyclerView in slot 1, which goes to the parent constructor. There are no
 * variables or expressions, so the lifecycle overrides do nothing beyond requesting an empty
 * rebind.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Binding of R.layout.fmt_stu_progress: views found by id; it has no variables.
 */
public class FmtStuProgressBindingImpl extends FmtStuProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 receives the view with R.id.rv; slot 0 is the root.
        sViewsWithIds.put(R.id.rv, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FmtStuProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FmtStuProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the tag left on the root during inflation, which only serves to locate the root
        // during the scan.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind. executeBindings is empty, so the views keep the values from
        // the layout.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever tracked, because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
