/*
 * Binds os_offline_item_trait. The constructor maps the tree into seven slots, hands slots 1 to 6
 * to the parent's view fields, and keeps slot 0 as the root LinearLayout. The item variable is
 * only stored for getItem, and executeBindings writes nothing, so the views keep whatever the
 * caller sets on them.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_offline_item_trait: views found by id; variables are stored for the page to read.
 */
public class OsOfflineItemTraitBindingImpl extends OsOfflineItemTraitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Entries are put in descending slot order, but insertion order does not matter, only each
        // id-to-slot pair. Slots 1 to 6 with the root at 0 give the size 7 below.
        sViewsWithIds.put(R.id.tv_receiver_num, 6);
        sViewsWithIds.put(R.id.tv_difficult_num, 5);
        sViewsWithIds.put(R.id.tv_common_num, 4);
        sViewsWithIds.put(R.id.tv_user_exclusive, 3);
        sViewsWithIds.put(R.id.iv_left_icon, 2);
        sViewsWithIds.put(R.id.view_bg, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsOfflineItemTraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OsOfflineItemTraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given to that id above; for example, bindings[2] is
        // iv_left_icon, cast to ImageView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item id is applied; other ids return false and leave mItem as it was.
        if (BR.item == variableId) {
            setItem(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable Object item) {
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
