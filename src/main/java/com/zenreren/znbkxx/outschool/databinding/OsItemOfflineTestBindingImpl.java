/*
 * Finds the offline test views by id and passes them to the abstract parent, keeping the root
 * LinearLayout privately. The vm variable can be set directly or through setVariable with BR.vm.
 * Either way it is only stored for getVm. No rebind is ever pending, and executeBindings sets no
 * view.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_item_offline_test: views found by id; variables are stored for the page to read.
 */
public class OsItemOfflineTestBindingImpl extends OsItemOfflineTestBinding {

    /**
     * Null because no other layout is included, so only plain ids are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Keyed by id, so put order does not matter. The slot numbers 1 to 3 must match the casts
        // in the constructor below.
        sViewsWithIds.put(R.id.tv_bottom_expend, 3);
        sViewsWithIds.put(R.id.iv_bottom_expend, 2);
        sViewsWithIds.put(R.id.recyclerPaper, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsItemOfflineTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OsItemOfflineTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView, ImageView and TextView casts follow slots 1, 2 and 3. A mismatch with
        // the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so this is false even after vm changes.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller learns that this layout has no such variable.
        if (BR.vm == variableId) {
            setVm(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable Object vm) {
        // Only stores the reference; no rebind is requested and no view changes.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
