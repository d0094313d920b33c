/*
 * Concrete binding for activity_comment_start, a layout with no variables or observable fields; it
 * only maps inflated views into the fields declared by ActivityCommentStartBinding. mapBindings
 * fills a 13-slot array using sViewsWithIds, the constructor casts each slot to its field, and
 * binding passes run without touching any view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.testreview.R;

public class ActivityCommentStartBindingImpl extends ActivityCommentStartBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the root of an included layout; the constructor wraps it in a nested
        // binding instead of storing the bare view.
        sViewsWithIds.put(R.id.RlGifLoading, 1);
        sViewsWithIds.put(R.id.imageView9, 2);
        sViewsWithIds.put(R.id.sbtn_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_answer_sheet, 5);
        sViewsWithIds.put(R.id.v_loss_rate, 6);
        sViewsWithIds.put(R.id.tv_loss_rate, 7);
        sViewsWithIds.put(R.id.iv_klg, 8);
        sViewsWithIds.put(R.id.iv_analysis, 9);
        sViewsWithIds.put(R.id.fcv, 10);
        sViewsWithIds.put(R.id.btn_publish, 11);
        sViewsWithIds.put(R.id.group, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCommentStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCommentStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. RlGifLoading is built with AibkIncludeLoadingRefreshBinding.bind
        // only when slot 1 was filled, and is null otherwise.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[11]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.zenreren.znbkk.base.uikit.MarqueeTextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Slot 0 is the root ConstraintLayout, kept in a private field because the base class
        // declares no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, and it only marks that a pass is pending.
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
        // The layout declares no variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so no local field id reaches this switch with a
        // case.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only clears the flags, which makes hasPendingBindings return false afterward;
        // no view depends on data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
