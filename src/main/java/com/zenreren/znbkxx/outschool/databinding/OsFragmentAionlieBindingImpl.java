/*
 * Concrete binding for os_fragment_aionlie. The constructor asks mapBindings for a 19-slot array
 * in one walk of the view tree, casts slots 1 to 18 into the parent's fields, and keeps slot 0 as
 * the root LinearLayout. After that it tracks no variables, observed fields or dirty flags, so
 * every rebind hook is a no-op or returns a constant.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_fragment_aionlie: views found by id; variables are stored for the page to read.
 */
public class OsFragmentAionlieBindingImpl extends OsFragmentAionlieBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of the parent constructor's parameters. Moving an id here
        // without moving its cast below would put a view in the wrong field or fail the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBasicTitleIcon, 1);
        sViewsWithIds.put(R.id.ivLuxuryTitleIcon, 2);
        sViewsWithIds.put(R.id.recyclerFunction, 3);
        sViewsWithIds.put(R.id.recyclerGrid, 4);
        sViewsWithIds.put(R.id.tvBaseDes, 5);
        sViewsWithIds.put(R.id.tvBaseTitle, 6);
        sViewsWithIds.put(R.id.tvBuyNow, 7);
        sViewsWithIds.put(R.id.tvComboType, 8);
        sViewsWithIds.put(R.id.tvFreeExper, 9);
        sViewsWithIds.put(R.id.tvGridTitleTv1, 10);
        sViewsWithIds.put(R.id.tvGridTitleTv2, 11);
        sViewsWithIds.put(R.id.tvGridTitleTv3, 12);
        sViewsWithIds.put(R.id.tvLuxuryDes, 13);
        sViewsWithIds.put(R.id.tvLuxuryTitle, 14);
        sViewsWithIds.put(R.id.viewBase, 15);
        sViewsWithIds.put(R.id.viewBuyNow, 16);
        sViewsWithIds.put(R.id.viewFreeExper, 17);
        sViewsWithIds.put(R.id.viewLuxury, 18);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentAionlieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private OsFragmentAionlieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked case: R.id.recyclerGrid maps to 4, so bindings[4] is cast to RecyclerView and
        // becomes recyclerGrid. A view of another type at that id would throw ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag marks the root with this binding so later
        // lookups from the view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a pass; executeBindings is empty, so the pass changes no view.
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
        // The local field count is 0, so no observable field is registered to report a change
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
