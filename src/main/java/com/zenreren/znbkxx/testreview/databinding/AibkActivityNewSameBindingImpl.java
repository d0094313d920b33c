/*
 * Concrete data binding for aibk_activity_new_same. It maps thirteen views out of the inflated
 * tree into a bindings array, passes ten of them to the superclass fields, and keeps the root, a
 * RelativeLayout and an optional included loading binding for itself. After construction the only
 * state is a dirty flag. invalidateAll sets it and requests a rebind, and executeBindings clears
 * it without touching any view, because no variable is stored.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.testreview.R;

public class AibkActivityNewSameBindingImpl extends AibkActivityNewSameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids registered here take slots 4 to 12. Slots 0 to 3 are filled from the layout itself:
        // root, FrameLayout, a RelativeLayout and the included loading view, as the constructor's
        // casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RlTopbar, 4);
        sViewsWithIds.put(R.id.BtnBack, 5);
        sViewsWithIds.put(R.id.TvPaperName, 6);
        sViewsWithIds.put(R.id.ll_topControlView, 7);
        sViewsWithIds.put(R.id.BtnNote, 8);
        sViewsWithIds.put(R.id.BtnFav, 9);
        sViewsWithIds.put(R.id.BtnAnswerSheet, 10);
        sViewsWithIds.put(R.id.RlQuesInfo, 11);
        sViewsWithIds.put(R.id.TvQuesIndex, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private final com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding mboundView21;

    public AibkActivityNewSameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12: the four unregistered views plus the nine ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AibkActivityNewSameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, slot 10 goes
        // first as BtnAnswerSheet, and slot 5 goes second as BtnBack.
        super(bindingComponent, root, 0
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[10]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[5]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[9]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clears the tag on each mapped view that this class reads directly, and setRootTag then
        // marks the root as owner of the binding.
        this.frameLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        Object temp_mboundView21 = bindings[3];
        // Slot 3 may be empty, so the nested loading binding is created only when that view was
        // mapped and is otherwise left null.
        this.mboundView21 = (temp_mboundView21 != null) ? com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding.bind((android.view.View) temp_mboundView21) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flag to bit 0 before requestRebind, so hasPendingBindings reports
                // true until executeBindings runs.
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
        // Returns true for any id and keeps nothing.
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
