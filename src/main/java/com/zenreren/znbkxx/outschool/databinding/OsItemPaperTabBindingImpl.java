/*
 * Binds os_item_paper_tab by mapping the tree into five slots: slots 1 to 4 go to the parent's
 * view fields in id order, and slot 0 is the root LinearLayout. No variable is accepted and
 * executeBindings writes nothing, so rebinding and invalidateAll have no visible effect.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_item_paper_tab: views found by id; variables are stored for the page to read.
 */
public class OsItemPaperTabBindingImpl extends OsItemPaperTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Four ids at slots 1 to 4 plus the root at slot 0 give the size 5 passed to mapBindings.
        sViewsWithIds.put(R.id.ivLeftBlue, 1);
        sViewsWithIds.put(R.id.ivRightBlue, 2);
        sViewsWithIds.put(R.id.ivStateIcon, 3);
        sViewsWithIds.put(R.id.tvPaperName, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsItemPaperTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OsItemPaperTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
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
        // Returns false for every id, so a caller using setVariable learns this layout takes no
        // variables.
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
