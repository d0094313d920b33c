/*
 * Concrete binding for the new-wrong fragment layout. Its constructor has mapBindings fill a
 * four-slot array from the root. Slot 0 is the root ConstraintLayout, and slots 2 and 3 are the
 * bottom bar and frame from the static id table. Slot 1, when non-null, is wrapped as a
 * loading-refresh binding. Slot 2 is wrapped by AibkIncludeBottomControlViewBinding.bind, which
 * throws if any of its required children is missing. With no variables, only a dirty flag is
 * tracked between invalidateAll and executeBindings.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class AibkFragmentNewWrongBindingImpl extends AibkFragmentNewWrongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers are the array indices the constructor reads. Slot 1 has no entry in this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_view, 2);
        sViewsWithIds.put(R.id.framelayout, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    /**
     * Stays null whenever slot 1 of the bindings array is empty.
     */
    @Nullable
    private final com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding mboundView0;
    private long mDirtyFlags = -1L;

    public AibkFragmentNewWrongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: index 0 for the root plus indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AibkFragmentNewWrongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A null slot 2 yields a null bottomView instead of calling bind. A non-null slot 2 must
        // contain all eight children of the bar, or bind throws.
        super(bindingComponent, root, 0
            , bindings[2] != null ? com.zenreren.znbkxx.testreview.databinding.AibkIncludeBottomControlViewBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[3]
            );
        // Held only by this subclass and wrapped only when slot 1 holds a view.
        this.mboundView0 = bindings[1] != null ? com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root view.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x1 is ever set here; any nonzero value makes hasPendingBindings return
                // true.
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
        // No variables exist in this layout, so the arguments are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view values to apply, so running bindings only clears the pending
            // state.
            mDirtyFlags = 0;
        }
    }
}
