/*
 * Implements the paper-item binding for a layout that has no variables and no expressions. The
 * static table maps each of 56 view ids to a slot, and mapBindings fills a 57-slot array with the
 * root at slot 0. The private constructor casts those slots into the superclass fields, tags the
 * root with this binding, and calls invalidateAll, which sets one dirty bit and asks for a rebind.
 * The only mutable state is mDirtyFlags, guarded by the instance monitor. executeBindings just
 * clears it, so a rebind writes nothing to any view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public class EvAdapterPaperItemBindingImpl extends EvAdapterPaperItemBinding {

    /**
     * Null because the layout pulls in no other layouts through include, so mapBindings has no
     * nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes in the array that mapBindings returns. The
        // indexes run from 1 to 56 without gaps because slot 0 holds the root. For example,
        // R.id.TvNoMore maps to 56, so the TvNoMore field is read from bindings[56].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RlPaperAnswering, 1);
        sViewsWithIds.put(R.id.RlIconA, 2);
        sViewsWithIds.put(R.id.IvModuleLayerA, 3);
        sViewsWithIds.put(R.id.IvScoreBgA, 4);
        sViewsWithIds.put(R.id.TvFullScoreA, 5);
        sViewsWithIds.put(R.id.RlMaskView, 6);
        sViewsWithIds.put(R.id.TvIconMask, 7);
        sViewsWithIds.put(R.id.PbAnswered, 8);
        sViewsWithIds.put(R.id.LayoutA1, 9);
        sViewsWithIds.put(R.id.TvPaperNameA, 10);
        sViewsWithIds.put(R.id.LayoutA2, 11);
        sViewsWithIds.put(R.id.LlTimeA, 12);
        sViewsWithIds.put(R.id.TvLabel, 13);
        sViewsWithIds.put(R.id.TvTimeA, 14);
        sViewsWithIds.put(R.id.TvUnitTimeA, 15);
        sViewsWithIds.put(R.id.TvTimeB, 16);
        sViewsWithIds.put(R.id.TvUnitTimeB, 17);
        sViewsWithIds.put(R.id.TvTimeC, 18);
        sViewsWithIds.put(R.id.TvUnitTimeC, 19);
        sViewsWithIds.put(R.id.LayoutA3, 20);
        sViewsWithIds.put(R.id.TvSubmittedA, 21);
        sViewsWithIds.put(R.id.TvHighestScoreA, 22);
        sViewsWithIds.put(R.id.TvStudyItemA, 23);
        sViewsWithIds.put(R.id.RlPaperAnswered, 24);
        sViewsWithIds.put(R.id.RlIconB, 25);
        sViewsWithIds.put(R.id.IvModuleLayerB, 26);
        sViewsWithIds.put(R.id.IvScoreBgB, 27);
        sViewsWithIds.put(R.id.TvFullScoreB, 28);
        sViewsWithIds.put(R.id.LayoutB1, 29);
        sViewsWithIds.put(R.id.TvPaperNameB, 30);
        sViewsWithIds.put(R.id.LayoutB2, 31);
        sViewsWithIds.put(R.id.LlTimeB, 32);
        sViewsWithIds.put(R.id.TvFinishTime, 33);
        sViewsWithIds.put(R.id.LayoutB3, 34);
        sViewsWithIds.put(R.id.TvAverageScoreB, 35);
        sViewsWithIds.put(R.id.TvHighestScoreB, 36);
        sViewsWithIds.put(R.id.TvStudyItemB, 37);
        sViewsWithIds.put(R.id.IvMyScoreBg, 38);
        sViewsWithIds.put(R.id.TvMyScore, 39);
        sViewsWithIds.put(R.id.TvMyScoreUnit, 40);
        sViewsWithIds.put(R.id.RlPaperAnswerOvertime, 41);
        sViewsWithIds.put(R.id.RlIconC, 42);
        sViewsWithIds.put(R.id.IvModuleLayerC, 43);
        sViewsWithIds.put(R.id.IvScoreBgC, 44);
        sViewsWithIds.put(R.id.TvFullScoreC, 45);
        sViewsWithIds.put(R.id.LayoutC1, 46);
        sViewsWithIds.put(R.id.TvPaperNameC, 47);
        sViewsWithIds.put(R.id.LayoutC2, 48);
        sViewsWithIds.put(R.id.LlTimeC, 49);
        sViewsWithIds.put(R.id.TvEndTime, 50);
        sViewsWithIds.put(R.id.LayoutC3, 51);
        sViewsWithIds.put(R.id.TvAverageScoreC, 52);
        sViewsWithIds.put(R.id.TvHighestScoreC, 53);
        sViewsWithIds.put(R.id.TvStudyItemC, 54);
        sViewsWithIds.put(R.id.ViewDividingLine, 55);
        sViewsWithIds.put(R.id.TvNoMore, 56);
    }
    /**
     * The layout's root LinearLayout from slot 0, kept here because the superclass has no field
     * for it.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public EvAdapterPaperItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 57 is the array length: the 56 ids in sViewsWithIds plus slot 0 for the root.
        // mapBindings walks the tree under root and stores each view whose id is in the table at
        // its index, so this count has to grow whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private EvAdapterPaperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local-field count, meaning this binding observes no fields. The casts
        // follow the superclass parameter order, not the slot order: the first view argument,
        // IvModuleLayerA, comes from slot 3, and the next, IvModuleLayerB, from slot 26. A cast to
        // the wrong widget type fails with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[55]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings reads while mapping, so the root keeps no leftover tag
        // once wiring ends.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding later
        // finds it from that view.
        setRootTag(root);
        // Runs last so the first rebind sees every field set; it also drops the all-ones initial
        // flag value to the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses, since it declares no variables; any
                // non-zero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so hasPendingBindings
        // stays true until that pass clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read takes the same lock as the writes in invalidateAll and executeBindings, so it
        // sees their latest value. The result is true from construction until the first rebind,
        // and again after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; the method reports true for
        // every id it is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local-field count of 0 no observable is registered here, so no
        // field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate, so a rebind only resets the flags to 0,
        // after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
