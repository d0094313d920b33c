/*
 * Fills in the favourites binding. It maps the inflated tree into an eight-slot array, casts the
 * slots into the base class fields, and keeps the root, a RelativeLayout and an optional nested
 * loading binding privately. Rebinding is driven by mDirtyFlags under the object's lock.
 * invalidateAll marks the binding dirty and asks for a rebind. executeBindings only clears the
 * flag, because the layout binds no expressions here. hasPendingBindings reports whether that flag
 * is still set.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.testreview.R;

public class AibkActivityQuestionFavouriteBindingImpl extends AibkActivityQuestionFavouriteBinding  {

    /**
     * Null, so the included child is not mapped through an includes table; it arrives in slot 2
     * and is bound by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, slots 3 to 7. Slots 0, 1 and 2 are not
     * keyed by id here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RlTopbar, 3);
        sViewsWithIds.put(R.id.BtnBack, 4);
        sViewsWithIds.put(R.id.btn_knowledge, 5);
        sViewsWithIds.put(R.id.MTvQuesName, 6);
        sViewsWithIds.put(R.id.fav_frame_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Nullable because slot 2 may be empty. In that case no nested binding is created.
     */
    @Nullable
    private final com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding mboundView11;

    public AibkActivityQuestionFavouriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the array size: slots 0 to 2 plus the five ids in sViewsWithIds, slots 3 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AibkActivityQuestionFavouriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. Slot numbers follow sViewsWithIds, for
        // example BtnBack at 4 and favFrameLayout at 7.
        super(bindingComponent, root, 0
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[4]
            , (com.zenreren.znbkk.base.widget.ScrollingTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to place this view, leaving the tag free for other
        // use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        Object childBinding_11 = bindings[2];
        if (childBinding_11 != null) {
            this.mboundView11 = com.zenreren.znbkxx.testreview.databinding.AibkIncludeLoadingRefreshBinding.bind((android.view.View) childBinding_11);
        } else {
            this.mboundView11 = null;
        }
        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it requests sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because invalidateAll, hasPendingBindings and executeBindings may run on
        // different threads.
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit. Either value is non-zero,
                // so hasPendingBindings reports pending work until executeBindings runs.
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
        // With no expressions to evaluate, a rebind only clears the flag. After this,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
