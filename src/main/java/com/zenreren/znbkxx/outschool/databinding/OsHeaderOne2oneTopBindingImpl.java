/*
 * Finds the four header views by id, hands them to the abstract parent and keeps the root
 * LinearLayout in a private field. No variables or observed fields exist. Nothing is ever pending,
 * setVariable accepts no id, and executeBindings sets no view, so invalidateAll only schedules an
 * empty rebind.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_header_one2one_top: views found by id; variables are stored for the page to read.
 */
public class OsHeaderOne2oneTopBindingImpl extends OsHeaderOne2oneTopBinding {

    /**
     * Null because no other layout is included, so mapBindings resolves ids only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The map is keyed by id, so put order does not matter. cb takes slot 4 to match the last
        // constructor argument.
        sViewsWithIds.put(R.id.cb, 4);
        sViewsWithIds.put(R.id.tvGrammarUp, 1);
        sViewsWithIds.put(R.id.tvGrammarValue, 2);
        sViewsWithIds.put(R.id.waveView, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsHeaderOne2oneTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OsHeaderOne2oneTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers here must agree with the id map above, or a view would be cast to the
        // wrong class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.zenreren.znbkk.base.view.WaveView) bindings[3]
            , (com.zenreren.znbkk.base.uikit.CircleProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before this binding is stored on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so any scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so this reports false even right after invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no id; every call returns false.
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
