/*
 * Fills the OsFragmentOfflineBinding fields from an inflated tree and keeps ratingBar's rating in
 * step with vm.starCount. mapBindings fills a 21-slot array: slot 0 is the LinearLayout root, slot
 * 1 the rating bar found through its binding tag, and slots 2 to 20 the views listed by id.
 * mDirtyFlags uses bit 0 for a change inside vm.starCount, bit 1 for a new vm and bit 2 for
 * invalidateAll; any of them triggers the same rebind. executeBindings snapshots and clears the
 * flags under the lock on this object, then reads the model outside it.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

public class OsFragmentOfflineBindingImpl extends OsFragmentOfflineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Slot 1 is absent from this table; the rating bar is placed there by its binding tag
        // instead of an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_combo_type, 2);
        sViewsWithIds.put(R.id.tv_combo_title, 3);
        sViewsWithIds.put(R.id.view_base, 4);
        sViewsWithIds.put(R.id.view_luxury, 5);
        sViewsWithIds.put(R.id.tv_base_title, 6);
        sViewsWithIds.put(R.id.tv_base_des, 7);
        sViewsWithIds.put(R.id.iv_basic_title_icon, 8);
        sViewsWithIds.put(R.id.tv_luxury_title, 9);
        sViewsWithIds.put(R.id.tv_luxury_des, 10);
        sViewsWithIds.put(R.id.iv_luxury_title_icon, 11);
        sViewsWithIds.put(R.id.tv_grid_title_tv1, 12);
        sViewsWithIds.put(R.id.recycler_combo, 13);
        sViewsWithIds.put(R.id.tv_trait_title, 14);
        sViewsWithIds.put(R.id.recycler_trait, 15);
        sViewsWithIds.put(R.id.view_free_exper, 16);
        sViewsWithIds.put(R.id.view_buy_now, 17);
        sViewsWithIds.put(R.id.tv_free_exper, 18);
        sViewsWithIds.put(R.id.tv_buy_now, 19);
        sViewsWithIds.put(R.id.tv_buy_num, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OsFragmentOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local observable field: vm.starCount at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RatingBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag that mapBindings used to place the rating bar in slot 1.
        this.ratingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so this replaces any earlier bits with the invalidate-all
                // bit alone.
                mDirtyFlags = 0x4L;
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
        // Only BR.vm is handled; any other id returns false and changes nothing. A variable of
        // another type throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((com.zenreren.znbkxx.outschool.vm.AiOfflineVVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zenreren.znbkxx.outschool.vm.AiOfflineVVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 makes executeBindings reread vm.starCount from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that the vm property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // This cast holds because local field 0 is only ever registered with vm.starCount,
                // through updateRegistration(0, ...) in executeBindings.
                return onChangeVmStarCount((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStarCount(androidx.databinding.ObservableField<java.lang.Float> VmStarCount, int fieldId) {
        // A value change in the ObservableField arrives as BR._all; any other field id returns
        // false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change arriving during the rebind sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float vmStarCountGet = 0.0f;
        com.zenreren.znbkxx.outschool.vm.AiOfflineVVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.Float> vmStarCount = null;
        java.lang.Float vmStarCountGetValue = null;

        // The 0x7 mask covers all three bits, so any change reruns the whole read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.starCount
                    vmStarCount = vm.getStarCount();
                }
                // Points local field 0 at the current ObservableField and drops any listener on a
                // previous one; with null it only unregisters.
                updateRegistration(0, vmStarCount);


                if (vmStarCount != null) {
                    // read vm.starCount.get()
                    vmStarCountGetValue = vmStarCount.get();
                }


                // read safeUnbox(vm.starCount.get())
                vmStarCountGet = androidx.databinding.ViewDataBinding.safeUnbox(vmStarCountGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same 0x7 test, so the value is written whenever it was read above.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, vmStarCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.starCount
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
