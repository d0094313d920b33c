/*
 * Concrete binding for os_fragment_out_school. It resolves the root layout's views and the
 * included top layout in one pass, then keeps the free-limit-time group's visibility in step with
 * the view model. setVm and changes to the observed ObservableField set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, reads
 * vm.getMIsFreeTimeLimit() again when a relevant bit is set, and always runs the included binding
 * too. Invalidation, pending-binding checks and the lifecycle owner are passed on to includeTop,
 * so the two bindings act as one.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

public class OsFragmentOutSchoolBindingImpl extends OsFragmentOutSchoolBinding {

    /**
     * Records that the view in binding slot 0 includes os_fragment_top_des, and that its binding
     * goes into slot 2; 13 is the total number of slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"os_fragment_top_des"},
            new int[] {2},
            new int[] {com.zenreren.znbkxx.outschool.R.layout.os_fragment_top_des});
        // Maps each view id to its slot in the array that mapBindings fills, and the constructor
        // reads the slots by these same indexes, so the two must change together. Slot 1 is absent
        // because that view carries a binding expression and is found by its tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_stub, 3);
        sViewsWithIds.put(R.id.top_view, 4);
        sViewsWithIds.put(R.id.top_bg, 5);
        sViewsWithIds.put(R.id.fragment_layout, 6);
        sViewsWithIds.put(R.id.iv_bg, 7);
        sViewsWithIds.put(R.id.fl_root, 8);
        sViewsWithIds.put(R.id.tv_out_title, 9);
        sViewsWithIds.put(R.id.view_free_limit_time, 10);
        sViewsWithIds.put(R.id.icon_free_limit_time, 11);
        sViewsWithIds.put(R.id.tv_free_limit_time, 12);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here so its lookup tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OsFragmentOutSchoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 13-slot array using sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private OsFragmentOutSchoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for the model's ObservableField and
        // slot 1 for includeTop, which match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.zenreren.znbkk.base.uikit.MarqueeTextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            );
        // Clears the tag used to find this view during mapping, so the view's tag is free again.
        this.groupFreeLimitTime.setTag(null);
        // Registers includeTop as a child binding of this one.
        setContainedBinding(this.includeTop);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the library can find the binding from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; without it, the group's visibility
        // would stay at its XML value until some later change asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x8 replaces any bits already set. Because 0x8 is
                // inside the 0xd mask that executeBindings checks, the model is still read again.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding as well, so it also rebinds fully when this binding
        // executes it.
        includeTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or if the included binding has work of its
        // own; the flags are read under the same lock that every writer uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id returns false, which tells the caller this layout
        // has no such variable.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setVm((com.zenreren.znbkxx.outschool.vm.OutSchoolVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zenreren.znbkxx.outschool.vm.OutSchoolVM Vm) {
        // The model is stored before the flag is set, so the rebind sees the new model. Passing
        // the same model again still sets 0x4 and rebinds.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the vm change to anyone observing this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included layout as well, so both bindings use the same
        // lifecycle.
        includeTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 is registered in
        // executeBindings and slot 1 is the included binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMIsFreeTimeLimit((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeTop((com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMIsFreeTimeLimit(androidx.databinding.ObservableField<java.lang.Boolean> VmMIsFreeTimeLimit, int fieldId) {
        // Only a change reported under BR._all sets the flag, and that is the id ObservableField
        // uses when its value is set. Other ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTop(com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBinding IncludeTop, int fieldId) {
        // Sets 0x2, which is outside the 0xd mask, so a change in includeTop does not read the
        // model again; executeBindingsOn(includeTop) still runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a flag set while this pass runs
        // is kept for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenreren.znbkxx.outschool.vm.OutSchoolVM vm = mVm;
        // 0xd is 0x1 | 0x4 | 0x8: a changed field, a new vm, or invalidateAll. For example, setVm
        // leaves 0x4, and 0x4 & 0xd = 0x4, so the block runs; a lone includeTop change leaves 0x2,
        // and 0x2 & 0xd = 0, so it is skipped.
        if ((dirtyFlags & 0xdL) != 0) {


            // read Vm.mIsFreeTimeLimit
            androidx.databinding.ObservableField<java.lang.Boolean> VmMIsFreeTimeLimit = null;
            // read Vm.mIsFreeTimeLimit.get()
            java.lang.Boolean VmMIsFreeTimeLimitGet = null;
            // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.mIsFreeTimeLimit.get())
            boolean vmMIsFreeTimeLimitGetBoolJavaLangBooleanFalse = false;
            // read Vm.mIsFreeTimeLimit.get() == false
            boolean vmMIsFreeTimeLimitGetIsFalse = false;

            if (vm != null) {
                // read Vm.mIsFreeTimeLimit
                VmMIsFreeTimeLimit = vm.getMIsFreeTimeLimit();
            }
            // Registers slot 0 again on each pass, so replacing vm drops the listener on the old
            // field and observes the new one; a null field removes the registration.
            updateRegistration(0, VmMIsFreeTimeLimit);


            if ((dirtyFlags & 0xdL) != 0) {
                // If vm or its field is null, the value stays null, safeUnbox turns it into false,
                // and the group ends up GONE.
                if (VmMIsFreeTimeLimit != null) {
                    // read Vm.mIsFreeTimeLimit.get()
                    VmMIsFreeTimeLimitGet = VmMIsFreeTimeLimit.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.mIsFreeTimeLimit.get())
                vmMIsFreeTimeLimitGetBoolJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(VmMIsFreeTimeLimitGet);
                // read Vm.mIsFreeTimeLimit.get() == false
                vmMIsFreeTimeLimitGetIsFalse = (vmMIsFreeTimeLimitGetBoolJavaLangBooleanFalse) == (false);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // The group is VISIBLE only when the field holds true; false, null or a null vm
                // all give GONE. For example, set(true) sets 0x1, the next pass finds the == false
                // test false, and the group is shown.
                this.groupFreeLimitTime.setVisibility((vmMIsFreeTimeLimitGetIsFalse) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }
        // Runs on every pass, whatever the flags are, so the included layout's pending changes are
        // applied together with this layout's.
        executeBindingsOn(includeTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mIsFreeTimeLimit
        flag 1 (0x2L): includeTop
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
