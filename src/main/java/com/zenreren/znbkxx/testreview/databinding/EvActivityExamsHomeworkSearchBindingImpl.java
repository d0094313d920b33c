/*
 * Concrete binding for ev_activity_exams_homework_search, the largest here. mapBindings walks the
 * inflated tree into a nine-slot array using the id table. The private constructor casts slots 1
 * to 8 to the EditText, View, LoadDataLayout and RecyclerView types the parent expects, and keeps
 * slot 0 as the root LinearLayout. It then tags the root and schedules a rebind that has nothing
 * to apply.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.BR;
import com.zenreren.znbkxx.testreview.R;

/**
 * Binding of R.layout.ev_activity_exams_homework_search: views found by id; variables are stored for the page to read.
 */
public class EvActivityExamsHomeworkSearchBindingImpl extends EvActivityExamsHomeworkSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 8 in the same order the constructor passes them on; for example,
        // R.id.LoadDataLayoutView maps to slot 4, which is cast to LoadDataLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.EdtSearchKeyWord, 1);
        sViewsWithIds.put(R.id.IvClearKeyword, 2);
        sViewsWithIds.put(R.id.IvDeleteWhite, 3);
        sViewsWithIds.put(R.id.LoadDataLayoutView, 4);
        sViewsWithIds.put(R.id.RvHistoryKeywordList, 5);
        sViewsWithIds.put(R.id.RvNewPaperList, 6);
        sViewsWithIds.put(R.id.RvObjectKeywordList, 7);
        sViewsWithIds.put(R.id.TvTitle, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EvActivityExamsHomeworkSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = root slot 0 plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EvActivityExamsHomeworkSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable object is tracked, and onFieldChange returns false for any
        // call.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.example.loaddatalibrary.LoadDataLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Only requests a rebind; executeBindings is empty, so the pass changes no view.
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
