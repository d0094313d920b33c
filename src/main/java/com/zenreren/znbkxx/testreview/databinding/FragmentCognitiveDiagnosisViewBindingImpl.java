/*
 * Concrete binding for the cognitive diagnosis layout. The scan yields a one-slot array holding
 * only the root FrameLayout, and the parent receives just the root and a zero field count. Every
 * lifecycle override is empty or returns false, because the layout has no variables or
 * expressions.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Binding of R.layout.fragment_cognitive_diagnosis_view: views found by id; it has no variables.
 */
public class FragmentCognitiveDiagnosisViewBindingImpl extends FragmentCognitiveDiagnosisViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty: no views with ids are bound, so the array needs only slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCognitiveDiagnosisViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot, for the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentCognitiveDiagnosisViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once the scan has found it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind, which runs the empty executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
