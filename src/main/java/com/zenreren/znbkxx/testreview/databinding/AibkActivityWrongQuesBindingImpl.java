/*
 * Concrete binding for aibk_activity_wrong_ques. mapBindings collects the root and the sixteen
 * id-bearing views into an array. The constructor then hands the array slots to the base
 * constructor in its own parameter order. There are no variables or observed fields, so a rebind
 * cycle only moves the dirty flag. The constructor's invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether the flag is still set.
 * All three touch the flag under the same lock.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class AibkActivityWrongQuesBindingImpl extends AibkActivityWrongQuesBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1
     * and the array needs 17 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RlTopbar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_utils, 4);
        sViewsWithIds.put(R.id.btn_export, 5);
        sViewsWithIds.put(R.id.btn_note, 6);
        sViewsWithIds.put(R.id.btn_collect, 7);
        sViewsWithIds.put(R.id.btn_knowledge, 8);
        sViewsWithIds.put(R.id.ll_ques_info, 9);
        sViewsWithIds.put(R.id.tv_child_index, 10);
        sViewsWithIds.put(R.id.btn_reason, 11);
        sViewsWithIds.put(R.id.btn_show_answer, 12);
        sViewsWithIds.put(R.id.tm_content, 13);
        sViewsWithIds.put(R.id.viewpagerContainer, 14);
        sViewsWithIds.put(R.id.viewpager2, 15);
        sViewsWithIds.put(R.id.fill_answer_layout, 16);
    }
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public AibkActivityWrongQuesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AibkActivityWrongQuesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds, not parameter order. For example, btnCollect is the third
        // view parameter but reads bindings[7], because R.id.btn_collect maps to 7. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[2]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[7]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[5]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[8]
            , (com.zenreren.znbkk.base.widget.BamImageView) bindings[6]
            , (com.zenreren.znbkk.base.widget.ScaleButton) bindings[11]
            , (com.zenreren.znbkk.base.widget.ScaleButton) bindings[12]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (org.zenreren.soft.input.view.YsContent) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            , (com.zenreren.answer.widget.ViewPagerContainer) bindings[14]
            );
        // Slot 0 holds the root view itself, which is cast to LinearLayout.
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        // Stores this binding on the root view, so the library can find it later from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock because executeBindings and hasPendingBindings read
        // and clear it under the same lock. requestRebind is called after the lock is released.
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

    /**
     * No variable ids are declared in this class. Any id is reported as set, and nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The local field count is 0, so no observed field exists. Returning false means a field
     * change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions bind to views, so a binding pass only clears the dirty flag. After it runs,
     * hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
