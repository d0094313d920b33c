/*
 * Concrete binding for the student homework review layout. mapBindings fills an eight-slot array.
 * Slots 1 to 7 go to the parent constructor, cast to View, LoadDataLayout, RecyclerView or
 * TextView, and slot 0, the root LinearLayout, is kept here. There are no variables or
 * expressions, so every variable id is refused and a rebind changes nothing visible.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.BR;
import com.zenreren.znbkxx.testreview.R;

/**
 * Binding of R.layout.fragment_stu_homework_review: views found by id; variables are stored for the page to read.
 */
public class FragmentStuHomeworkReviewBindingImpl extends FragmentStuHomeworkReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers fix the argument order below. For example, R.id.LoadDataLayoutView
        // maps to 3, so bindings[3] is cast to LoadDataLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.LayoutClassicCaseTitle, 1);
        sViewsWithIds.put(R.id.LayoutFragmentView, 2);
        sViewsWithIds.put(R.id.LoadDataLayoutView, 3);
        sViewsWithIds.put(R.id.RvClassicCaseList, 4);
        sViewsWithIds.put(R.id.RvPhotoList, 5);
        sViewsWithIds.put(R.id.RvZsdList, 6);
        sViewsWithIds.put(R.id.TvMyHardSolution, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStuHomeworkReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentStuHomeworkReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a cast here does not match the layout's actual widget type, construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.example.loaddatalibrary.LoadDataLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root once the scan has found it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can look it up later.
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
        // False for any id, because the layout declares no variables.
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
