/*
 * Binds os_paper_ongoing. The constructor maps the tree into six slots, gives slots 1 to 5 to the
 * parent's text fields, and keeps slot 0 as the root LinearLayout. The vm variable is stored for
 * getVm, but executeBindings writes nothing, so text shown in these views comes from whoever sets
 * it directly.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_paper_ongoing: views found by id; variables are stored for the page to read.
 */
public class OsPaperOngoingBindingImpl extends OsPaperOngoingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five ids at slots 1 to 5 plus the root at slot 0 give the size 6 passed below.
        sViewsWithIds.put(R.id.tvBtnStart, 1);
        sViewsWithIds.put(R.id.tvEffectiveValue, 2);
        sViewsWithIds.put(R.id.tvIndexTitle, 3);
        sViewsWithIds.put(R.id.tvIndexValue, 4);
        sViewsWithIds.put(R.id.tvKnowledgeValue, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsPaperOngoingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OsPaperOngoingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches the slot above; for example, bindings[1] is tvBtnStart. The
        // local field count of 0 means no observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There is no dirty state, so this only schedules an executeBindings that does nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the vm id is applied; other ids return false and leave mVm unchanged.
        if (BR.vm == variableId) {
            setVm(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable Object vm) {
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
