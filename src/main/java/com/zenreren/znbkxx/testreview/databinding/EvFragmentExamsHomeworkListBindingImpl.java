/*
 * Wires the exams-homework-list binding for a layout with no variables. mapBindings fills four
 * slots, with the root RelativeLayout in slot 0 and the ids from sViewsWithIds in slots 1 to 3.
 * The private constructor casts these slots into the superclass fields. Construction ends with
 * invalidateAll, and executeBindings only clears mDirtyFlags, so rebinding never touches a view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class EvFragmentExamsHomeworkListBindingImpl extends EvFragmentExamsHomeworkListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.RvList maps to 3, so the RvList field is cast from bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.SRefreshLayout, 1);
        sViewsWithIds.put(R.id.LoadDataLayoutView, 2);
        sViewsWithIds.put(R.id.RvList, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public EvFragmentExamsHomeworkListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the three mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EvFragmentExamsHomeworkListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass argument order, slots 2, 3 and 1, not the slot order.
        super(bindingComponent, root, 0
            , (com.example.loaddatalibrary.LoadDataLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        // The root has no public field here, so it is kept privately and its tag cleared before
        // setRootTag stores this binding on it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or any invalidateAll until executeBindings resets the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
