/*
 * Concrete binding for os_fragment_one_2_one_unlock that, at construction, resolves 44 id'd views
 * plus the root LinearLayout in one walk of the tree. It passes them to its parent in slot order.
 * It accepts one variable, vm, of type One2OneUnlockVM, and keeps a single dirty-flag word guarded
 * by synchronized(this). invalidateAll sets the flag and schedules a rebind, hasPendingBindings
 * reports it, and executeBindings clears it. No view is written from vm here, so the page sets
 * view content through the fields directly.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_fragment_one_2_one_unlock: views found by id; variables are stored for the page to read.
 */
public class OsFragmentOne2OneUnlockBindingImpl extends OsFragmentOne2OneUnlockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 44 in the order the parent constructor expects. Slot 0 is the
        // root, which is why mapBindings asks for 45 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.IvArrowPop1, 1);
        sViewsWithIds.put(R.id.IvArrowPop2, 2);
        sViewsWithIds.put(R.id.LlEstimateGradeEmptyView, 3);
        sViewsWithIds.put(R.id.LlEstimateGradeView, 4);
        sViewsWithIds.put(R.id.RlEstimateIndexView, 5);
        sViewsWithIds.put(R.id.TvArrowPopContent1, 6);
        sViewsWithIds.put(R.id.TvArrowPopContent2, 7);
        sViewsWithIds.put(R.id.TvCognitionIndex1, 8);
        sViewsWithIds.put(R.id.TvCognitionIndex2, 9);
        sViewsWithIds.put(R.id.TvCognitionIndex3, 10);
        sViewsWithIds.put(R.id.TvCognitionIndex4, 11);
        sViewsWithIds.put(R.id.TvCognitionIndex5, 12);
        sViewsWithIds.put(R.id.TvCognitiveIndex, 13);
        sViewsWithIds.put(R.id.TvEstimateGrade, 14);
        sViewsWithIds.put(R.id.TvEstimateIndex1, 15);
        sViewsWithIds.put(R.id.TvEstimateIndex2, 16);
        sViewsWithIds.put(R.id.TvEstimateIndex3, 17);
        sViewsWithIds.put(R.id.TvEstimateIndex4, 18);
        sViewsWithIds.put(R.id.TvEstimateIndex5, 19);
        sViewsWithIds.put(R.id.TvEstimateIndex6, 20);
        sViewsWithIds.put(R.id.ViewCognitionProgress1, 21);
        sViewsWithIds.put(R.id.ViewCognitionProgress2, 22);
        sViewsWithIds.put(R.id.ViewCognitionProgress3, 23);
        sViewsWithIds.put(R.id.ViewCognitionProgress4, 24);
        sViewsWithIds.put(R.id.ViewEstimateProgress1, 25);
        sViewsWithIds.put(R.id.ViewEstimateProgress2, 26);
        sViewsWithIds.put(R.id.ViewEstimateProgress3, 27);
        sViewsWithIds.put(R.id.ViewEstimateProgress4, 28);
        // From here the ids switch to lower-case names, but the slots keep counting in one
        // sequence. The order in this block, not the naming, decides which field each view lands
        // in.
        sViewsWithIds.put(R.id.ll_certification_index, 29);
        sViewsWithIds.put(R.id.ll_forecast_result, 30);
        sViewsWithIds.put(R.id.refresh_layout, 31);
        sViewsWithIds.put(R.id.tbl, 32);
        sViewsWithIds.put(R.id.tv_a, 33);
        sViewsWithIds.put(R.id.tv_btn_renewal, 34);
        sViewsWithIds.put(R.id.tv_part, 35);
        sViewsWithIds.put(R.id.tv_solving_skills_num, 36);
        sViewsWithIds.put(R.id.tv_tao, 37);
        sViewsWithIds.put(R.id.tv_tutor_volume_num, 38);
        sViewsWithIds.put(R.id.tv_tutoring_description, 39);
        sViewsWithIds.put(R.id.tv_validity, 40);
        sViewsWithIds.put(R.id.tv_validity_value, 41);
        sViewsWithIds.put(R.id.tv_wrong_topic_num, 42);
        sViewsWithIds.put(R.id.view_pager, 43);
        sViewsWithIds.put(R.id.view_top_bg, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentOne2OneUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is 44 mapped ids plus 1 root slot, so a new id needs both a map entry and a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private OsFragmentOne2OneUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts mix platform widgets with a SmartRefreshLayout at slot 31, a TabLayout at 32
        // and a ViewPager2 at 43. Each cast must match the view type at that id, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[31]
            , (com.google.android.material.tabs.TabLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (androidx.viewpager2.widget.ViewPager2) bindings[43]
            , (android.view.View) bindings[44]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, then replaced through setRootTag with a link to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Before this line, mDirtyFlags holds all ones from its initializer, which runs after
            // the super constructor returns. This call lowers it to 0x1L.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.vm is recognised. A value of another type throws ClassCastException from the
        // cast, while null passes the cast and clears mVm.
        if (BR.vm == variableId) {
            setVm((com.zenreren.znbkxx.outschool.vm.One2OneUnlockVM) variable);
            return true;
        }
        // Any other id returns false, so the caller can tell the variable was not accepted.
        return false;
    }

    @Override
    public void setVm(@Nullable com.zenreren.znbkxx.outschool.vm.One2OneUnlockVM vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change notification
        // reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero makes hasPendingBindings false until invalidateAll runs again;
            // nothing else is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
