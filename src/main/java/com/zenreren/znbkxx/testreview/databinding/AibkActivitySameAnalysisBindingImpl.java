/*
 * Builds the same-analysis binding from an inflated tree. mapBindings fills a twelve-slot array,
 * the base class fields are cast from slots 2 to 11, and the root and an optional included loading
 * binding are kept privately. mDirtyFlags, guarded by the object's lock, drives rebinding.
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * tests it. The layout binds no expressions here, so a rebind does nothing beyond clearing the
 * flag.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.testreview.R;

public class AibkActivitySameAnalysisBindingImpl extends AibkActivitySameAnalysisBinding  {

    /**
     * Null, so the included child is not mapped through an includes table; slot 1 carries it and
     * the constructor binds it by hand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each id its slot, from RlTopbar at 2 up to same_frame_layout at 11. Slots 0 and 1 are
     * not keyed by id here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RlTopbar, 2);
        sViewsWithIds.put(R.id.BtnBack, 3);
        sViewsWithIds.put(R.id.TvPaperName, 4);
        sViewsWithIds.put(R.id.ll_topControlView, 5);
        sViewsWithIds.put(R.id.BtnNote, 6);
        sViewsWithIds.put(R.id.BtnFav, 7);
        sViewsWithIds.put(R.id.BtnAnswerSheet, 8);
        sViewsWithIds.put(R.id.RlQuesInfor, 9);
        sViewsWithIds.put(R.id.TvQuesIndex, 10);
        sViewsWithIds.put(R.id.same_frame_layout, 11);
    }
    // views
    @Nullable
    private final com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding mboundView0;
    /**
     * The layout root, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    public AibkActivitySameAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 and 1 plus the ten ids in sViewsWithIds, slots 2 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AibkActivitySameAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked. Arguments follow the base constructor's order, not
        // slot order, so BtnAnswerSheet comes from slot 8 and BtnBack from slot 3.
        super(bindingComponent, root, 0
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[8]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[3]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[7]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            );
        Object childBinding_0 = bindings[1];
        if (childBinding_0 != null) {
            this.mboundView0 = com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding.bind((android.view.View) childBinding_0);
        } else {
            this.mboundView0 = null;
        }
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to place the root, freeing it for other use.
        this.mboundView01.setTag(null);
        // Records this binding on the root so the library can look it up from the view later.
        setRootTag(root);
        // Called after all fields are set, so the requested rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so that a flag write here and a read in hasPendingBindings on another
        // thread see the same value.
        synchronized(this) {
                // Any non-zero value means pending. The all-ones start value and this single bit
                // both cause hasPendingBindings to return true.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
