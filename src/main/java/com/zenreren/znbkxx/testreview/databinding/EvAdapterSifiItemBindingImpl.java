/*
 * Wires the sifi-item binding. mapBindings fills four slots: the root RelativeLayout goes in slot
 * 0 and the three ids from sViewsWithIds go in slots 1 to 3. The constructor then casts these
 * slots into the superclass fields. With no variables or expressions, the dirty flag only records
 * whether a rebind has run since the last invalidation.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class EvAdapterSifiItemBindingImpl extends EvAdapterSifiItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow this table; for example, R.id.IvUnSubmitMark maps to 3 and becomes the
        // first view argument to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ShapeBgColor, 1);
        sViewsWithIds.put(R.id.TvSearchContent, 2);
        sViewsWithIds.put(R.id.IvUnSubmitMark, 3);
    }

    public EvAdapterSifiItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the three mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EvAdapterSifiItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zenreren.answer.widget.ShapeCornerBgView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root from slot 0 is exposed as RlItem, so no separate root field is kept; its
        // mapping tag is cleared here before the binding is stored on the root.
        this.RlItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // No variables exist in this layout, so every id is accepted and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate; clearing the flag under the lock is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
