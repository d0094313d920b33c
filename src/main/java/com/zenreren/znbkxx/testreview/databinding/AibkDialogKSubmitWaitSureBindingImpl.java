/*
 * Concrete binding for the same dialog layout. Its constructor lets ViewDataBinding.mapBindings
 * walk the root and fill a five-slot array, then passes slots 1 to 4 to the parent constructor.
 * Slot 0 holds the root RelativeLayout, and slots 1 to 4 hold the views registered in the static
 * id table. The layout declares no variables or observed fields, so the dirty flag is the only
 * state. invalidateAll sets that flag and requests a rebind, and executeBindings only clears it.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class AibkDialogKSubmitWaitSureBindingImpl extends AibkDialogKSubmitWaitSureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The constructor reads slots 1 to 4
        // back by these numbers, so a change here must be matched there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.IvDialogLogo, 1);
        sViewsWithIds.put(R.id.TvTitle, 2);
        sViewsWithIds.put(R.id.TvMessage, 3);
        sViewsWithIds.put(R.id.TvContinue, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Nonzero means a rebind is pending; the only value this class assigns besides zero is 0x1.
     */
    private long mDirtyFlags = -1L;

    public AibkDialogKSubmitWaitSureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AibkDialogKSubmitWaitSureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, after which setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by this object's monitor, the same lock hasPendingBindings and
                // executeBindings use to read and clear the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view values to apply, so clearing the flag is all that happens;
            // hasPendingBindings then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
