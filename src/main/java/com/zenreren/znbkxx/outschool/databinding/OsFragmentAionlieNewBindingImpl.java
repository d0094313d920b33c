/*
 * Fills the OsFragmentAionlieNewBinding fields from an inflated tree and runs its rebind cycle,
 * which here only forwards work to the included os_fragment_top_des binding. The public
 * constructor has mapBindings walk the root once into a ten-slot array, guided by sIncludes and
 * sViewsWithIds. The private constructor then casts each slot into the base constructor. A change
 * reported by the included binding sets bit 0 of mDirtyFlags and invalidateAll sets bit 1;
 * executeBindings clears both and executes the child's pending bindings. Every read and write of
 * the flags holds the lock on this object.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

public class OsFragmentAionlieNewBindingImpl extends OsFragmentAionlieNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 the included binding, and 2 to 9 the views listed below by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The view in slot 0 holds an include tagged os_fragment_top_des, whose binding is placed
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"os_fragment_top_des"},
            new int[] {1},
            new int[] {R.layout.os_fragment_top_des});
        // Each id maps to the slot that the private constructor reads, so a slot number here and
        // its cast there must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.top_bg, 3);
        sViewsWithIds.put(R.id.tv_out_title, 4);
        sViewsWithIds.put(R.id.fragment_layout, 5);
        sViewsWithIds.put(R.id.view_place_bottom_bg, 6);
        sViewsWithIds.put(R.id.iv_place, 7);
        sViewsWithIds.put(R.id.iv_place_message, 8);
        sViewsWithIds.put(R.id.group_place, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OsFragmentAionlieNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OsFragmentAionlieNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local observable field: the included binding at local id 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Registers the child as contained in this binding, so its rebind requests are tied to
        // this one.
        setContainedBinding(this.includeTop);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so earlier bits are dropped; the child is then invalidated
                // as well.
                mDirtyFlags = 0x2L;
        }
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held, so every id is accepted and nothing is stored or rebound.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the child's observations follow it.
        includeTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTop((com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTop(com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding IncludeTop, int fieldId) {
        // Only a BR._all notice marks bit 0; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the only work here is executing the child's pending
        // bindings.
        executeBindingsOn(includeTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTop
        flag 1 (0x2L): null
    flag mapping end*/
}
