/*
 * Concrete binding for os_fragment_one2one. The constructor walks the view tree once, fills an
 * eight-slot array, casts slots 1 to 7 into the parent's fields, and keeps slot 0 as the root
 * LinearLayout. It holds no variables, observed fields or dirty flags, so the rebind hooks do no
 * binding work.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_fragment_one2one: views found by id; variables are stored for the page to read.
 */
public class OsFragmentOne2oneBindingImpl extends OsFragmentOne2oneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must line up with the casts in the private constructor; for example,
        // tvBuyNum at 4 becomes the fourth view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerFunction, 1);
        sViewsWithIds.put(R.id.recyclerGrid, 2);
        sViewsWithIds.put(R.id.tvBuyNow, 3);
        sViewsWithIds.put(R.id.tvBuyNum, 4);
        sViewsWithIds.put(R.id.tvGridTitleTv1, 5);
        sViewsWithIds.put(R.id.tvGridTitleTv2, 6);
        sViewsWithIds.put(R.id.viewBuyNow, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentOne2oneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is seven mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OsFragmentOne2oneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass, but executeBindings is empty, so no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
