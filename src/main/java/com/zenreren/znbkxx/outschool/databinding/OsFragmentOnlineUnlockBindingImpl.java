/*
 * Binds the online unlock layout. Fifty-five views found by id become typed fields of the abstract
 * parent, arranged as three numbered panels. Each panel has three constraint Groups, several kinds
 * of images and seven texts, and four wave and three wood images follow. The only state is a long
 * of dirty flags guarded by the binding's own monitor. It starts with every bit set; the
 * constructor's invalidateAll narrows it to bit 0 and schedules a rebind, and executeBindings
 * clears it. hasPendingBindings reports that state. No variable or observed field exists, so a
 * rebind updates no view.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.BR;
import com.zenreren.znbkxx.outschool.R;

/**
 * Binding of R.layout.os_fragment_online_unlock: views found by id; variables are stored for the page to read.
 */
public class OsFragmentOnlineUnlockBindingImpl extends OsFragmentOnlineUnlockBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings resolves ids only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 55 follow the order in which
     * the parent constructor takes its arguments, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 are Groups, three per panel, panel 1 first. A Group's visibility applies to
        // every view it references.
        sViewsWithIds.put(R.id.group1_panel, 1);
        sViewsWithIds.put(R.id.group1_text_end, 2);
        sViewsWithIds.put(R.id.group1_text_going, 3);
        sViewsWithIds.put(R.id.group2_panel, 4);
        sViewsWithIds.put(R.id.group2_text_end, 5);
        sViewsWithIds.put(R.id.group2_text_going, 6);
        sViewsWithIds.put(R.id.group3_panel, 7);
        sViewsWithIds.put(R.id.group3_text_end, 8);
        sViewsWithIds.put(R.id.group3_text_going, 9);
        // Slots 10 to 27 are ImageViews in blocks of three of the same kind, each block ordered by
        // panel number.
        sViewsWithIds.put(R.id.iv1_icon_end, 10);
        sViewsWithIds.put(R.id.iv2_icon_end, 11);
        sViewsWithIds.put(R.id.iv3_icon_end, 12);
        sViewsWithIds.put(R.id.iv_bottom1, 13);
        sViewsWithIds.put(R.id.iv_bottom2, 14);
        sViewsWithIds.put(R.id.iv_bottom3, 15);
        sViewsWithIds.put(R.id.iv_panel1_name, 16);
        sViewsWithIds.put(R.id.iv_panel2_name, 17);
        sViewsWithIds.put(R.id.iv_panel3_name, 18);
        sViewsWithIds.put(R.id.iv_state1, 19);
        sViewsWithIds.put(R.id.iv_state2, 20);
        sViewsWithIds.put(R.id.iv_state3, 21);
        sViewsWithIds.put(R.id.iv_tree1, 22);
        sViewsWithIds.put(R.id.iv_tree2, 23);
        sViewsWithIds.put(R.id.iv_tree3, 24);
        sViewsWithIds.put(R.id.panel1, 25);
        sViewsWithIds.put(R.id.panel2, 26);
        sViewsWithIds.put(R.id.panel3, 27);
        // Slots 28 to 48 are TextViews, seven per panel, with all of panel 1 before panel 2.
        sViewsWithIds.put(R.id.tv1_cognize_name, 28);
        sViewsWithIds.put(R.id.tv1_cognize_value, 29);
        sViewsWithIds.put(R.id.tv1_confirm_name, 30);
        sViewsWithIds.put(R.id.tv1_confirm_value, 31);
        sViewsWithIds.put(R.id.tv1_end_text, 32);
        sViewsWithIds.put(R.id.tv1_mscore_name, 33);
        sViewsWithIds.put(R.id.tv1_mscore_value, 34);
        sViewsWithIds.put(R.id.tv2_cognize_name, 35);
        sViewsWithIds.put(R.id.tv2_cognize_value, 36);
        sViewsWithIds.put(R.id.tv2_confirm_name, 37);
        sViewsWithIds.put(R.id.tv2_confirm_value, 38);
        sViewsWithIds.put(R.id.tv2_end_text, 39);
        sViewsWithIds.put(R.id.tv2_mscore_name, 40);
        sViewsWithIds.put(R.id.tv2_mscore_value, 41);
        sViewsWithIds.put(R.id.tv3_cognize_name, 42);
        sViewsWithIds.put(R.id.tv3_cognize_value, 43);
        sViewsWithIds.put(R.id.tv3_confirm_name, 44);
        sViewsWithIds.put(R.id.tv3_confirm_value, 45);
        sViewsWithIds.put(R.id.tv3_end_text, 46);
        sViewsWithIds.put(R.id.tv3_mscore_name, 47);
        sViewsWithIds.put(R.id.tv3_mscore_value, 48);
        // Slots 49 to 55, the wave and wood images, come last.
        sViewsWithIds.put(R.id.wave1, 49);
        sViewsWithIds.put(R.id.wave2, 50);
        sViewsWithIds.put(R.id.wave3, 51);
        sViewsWithIds.put(R.id.wave4, 52);
        sViewsWithIds.put(R.id.wood1, 53);
        sViewsWithIds.put(R.id.wood2, 54);
        sViewsWithIds.put(R.id.wood3, 55);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OsFragmentOnlineUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 56 is the root plus the 55 mapped ids. A new id needs both a map entry and a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private OsFragmentOnlineUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class that the layout declares at that id, or construction
        // throws ClassCastException. Local field count 0 means no observables are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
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
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[55]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag so that setRootTag can mark the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so the all-ones start value becomes 0x1. Bit 0 is the only
            // flag this class sets.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the parent instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets under the same lock that invalidateAll uses, so hasPendingBindings reads a
            // consistent value. No view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
