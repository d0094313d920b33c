/*
 * Binds the check-score screen's views to a CheckScoreViewModel and a Presenter. The view model
 * has eight String observables. Four of them each fill one text view, and the overview message
 * formats three of them into a string resource. One long of dirty bits links the pieces: setters
 * and observable callbacks set bits under the lock, and executeBindings snapshots and clears them,
 * then updates only the views whose masks intersect the snapshot. Clicks on five views go through
 * numbered callbacks to _internalCallbackOnClick, which forwards each one to the presenter's
 * onClick.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.znbkxx.testreview.BR;
import com.zenreren.znbkxx.testreview.R;

public class ActivityCheckScoreBindingImpl extends ActivityCheckScoreBinding implements com.zenreren.znbkxx.testreview.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here have ids but no bound expressions. Each one maps to its slot in the
        // bindings array, 11 through 27, after the bound slots 0 through 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_topbar, 11);
        sViewsWithIds.put(R.id.overview_iv, 12);
        sViewsWithIds.put(R.id.overview_tv, 13);
        sViewsWithIds.put(R.id.statistical_iv, 14);
        sViewsWithIds.put(R.id.statistical_tv, 15);
        sViewsWithIds.put(R.id.unit_tv, 16);
        sViewsWithIds.put(R.id.statistical_chart, 17);
        sViewsWithIds.put(R.id.empty_iv, 18);
        sViewsWithIds.put(R.id.empty_hint, 19);
        sViewsWithIds.put(R.id.analysis_iv, 20);
        sViewsWithIds.put(R.id.score_ll, 21);
        sViewsWithIds.put(R.id.rv_analysis, 22);
        sViewsWithIds.put(R.id.subject_iv, 23);
        sViewsWithIds.put(R.id.subject_ll, 24);
        sViewsWithIds.put(R.id.rv_subject, 25);
        sViewsWithIds.put(R.id.empty_nodata, 26);
        sViewsWithIds.put(R.id.empty_image, 27);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCheckScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 28-slot array: the 11 bound views plus the 17
        // id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityCheckScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable local fields, matching cases 0 to 7
        // handled in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.zenreren.answer.widget.ScaleButton) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (com.zenreren.znbkxx.testreview.quesComment.widget.CheckScoreBarChart) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.zenreren.answer.widget.ScaleButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags these bound views carried once they have been mapped into fields.
        this.analysisTv.setTag(null);
        this.avgTv.setTag(null);
        this.clCheckScore.setTag(null);
        this.goodRateTv.setTag(null);
        this.overviewMsgTv.setTag(null);
        this.passRateTv.setTag(null);
        this.sbtnBack.setTag(null);
        this.subjectTv.setTag(null);
        this.topTv.setTag(null);
        this.tvComment.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenreren.znbkxx.testreview.generated.callback.OnClickListener(this, 2);
        // Each listener carries its own source id, 1 to 5, which comes back as sourceId in
        // _internalCallbackOnClick.
        mCallback5 = new com.zenreren.znbkxx.testreview.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.zenreren.znbkxx.testreview.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.zenreren.znbkxx.testreview.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.zenreren.znbkxx.testreview.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with the full-refresh bit and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-refresh bit. It is in every mask in executeBindings, so all
                // text is re-read, and it is the only bit that attaches the click listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full refresh that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.vm == variableId) {
            setVm((com.zenreren.znbkxx.testreview.quesComment.CheckScoreViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.zenreren.answer.view.base.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zenreren.znbkxx.testreview.quesComment.CheckScoreViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in every text mask (0x5ff, 0x501, 0x510 and the rest), so a new view model
            // re-reads and re-registers all eight observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.zenreren.answer.view.base.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x200 is in no mask in executeBindings. The presenter is read at click time instead,
            // so changing it never rebinds any view.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 AvgNum, 1 PassNum, 2 TopNum, 3
        // Title, 4 GoodNum, 5 SubmitNum, 6 UnSubmitNum, 7 FinishNum. Returning true asks the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAvgNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPassNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTopNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmGoodNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSubmitNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmUnSubmitNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmFinishNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAvgNum(androidx.databinding.ObservableField<java.lang.String> VmAvgNum, int fieldId) {
        // ObservableField changes arrive as BR._all. Each handler sets the bit 1 shifted left by
        // its slot, here 0x1 for slot 0 and up to 0x80 for slot 7.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassNum(androidx.databinding.ObservableField<java.lang.String> VmPassNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTopNum(androidx.databinding.ObservableField<java.lang.String> VmTopNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGoodNum(androidx.databinding.ObservableField<java.lang.String> VmGoodNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitNum(androidx.databinding.ObservableField<java.lang.String> VmSubmitNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUnSubmitNum(androidx.databinding.ObservableField<java.lang.String> VmUnSubmitNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFinishNum(androidx.databinding.ObservableField<java.lang.String> VmFinishNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAvgNumGet = null;
        java.lang.String overviewMsgTvResourcesStringWxd009 = null;
        java.lang.String vmPassNumGet = null;
        com.zenreren.znbkxx.testreview.quesComment.CheckScoreViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmAvgNum = null;
        java.lang.String vmTitleGet = null;
        java.lang.String vmGoodNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmPassNum = null;
        com.zenreren.answer.view.base.Presenter presenter = mPresenter;
        androidx.databinding.ObservableField<java.lang.String> vmTopNum = null;
        java.lang.String vmTopNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmGoodNum = null;
        java.lang.String vmSubmitNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubmitNum = null;
        androidx.databinding.ObservableField<java.lang.String> vmUnSubmitNum = null;
        java.lang.String vmUnSubmitNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmFinishNum = null;
        java.lang.String vmFinishNumGet = null;

        // 0x5ff covers the eight field bits, the vm bit and the full-refresh bit. A presenter-only
        // change (0x200) skips reading the view model entirely.
        if ((dirtyFlags & 0x5ffL) != 0) {


                // With a null vm every observable stays null, so the updateRegistration calls
                // below drop earlier listeners and the text views receive null.
                if (vm != null) {
                    // read vm.AvgNum
                    vmAvgNum = vm.getAvgNum();
                    // read vm.GoodNum
                    vmGoodNum = vm.getGoodNum();
                    // read vm.PassNum
                    vmPassNum = vm.getPassNum();
                    // read vm.TopNum
                    vmTopNum = vm.getTopNum();
                    // read vm.Title
                    vmTitle = vm.getTitle();
                    // read vm.SubmitNum
                    vmSubmitNum = vm.getSubmitNum();
                    // read vm.UnSubmitNum
                    vmUnSubmitNum = vm.getUnSubmitNum();
                    // read vm.FinishNum
                    vmFinishNum = vm.getFinishNum();
                }
                // 0x501 means full refresh, vm or AvgNum. For example, an AvgNum change sets 0x1,
                // which matches here but not 0x510, so only avgTv is updated.
                if ((dirtyFlags & 0x501L) != 0) {
                        updateRegistration(0, vmAvgNum);
                        if (vmAvgNum != null) {
                            // read vm.AvgNum.get()
                            vmAvgNumGet = vmAvgNum.get();
                        }
                }
                if ((dirtyFlags & 0x510L) != 0) {
                        updateRegistration(4, vmGoodNum);
                        if (vmGoodNum != null) {
                            // read vm.GoodNum.get()
                            vmGoodNumGet = vmGoodNum.get();
                        }
                }
                if ((dirtyFlags & 0x502L) != 0) {
                        updateRegistration(1, vmPassNum);
                        if (vmPassNum != null) {
                            // read vm.PassNum.get()
                            vmPassNumGet = vmPassNum.get();
                        }
                }
                if ((dirtyFlags & 0x504L) != 0) {
                        updateRegistration(2, vmTopNum);
                        if (vmTopNum != null) {
                            // read vm.TopNum.get()
                            vmTopNumGet = vmTopNum.get();
                        }
                }

                if ((dirtyFlags & 0x508L) != 0) {
                        updateRegistration(3, vmTitle);
                        if (vmTitle != null) {
                            // read vm.Title.get()
                            vmTitleGet = vmTitle.get();
                        }
                }


                // The overview message depends on three observables. A change to any one of them
                // (0x20, 0x40 or 0x80) re-registers and re-reads all three and rebuilds the whole
                // string.
                if ((dirtyFlags & 0x5e0L) != 0) {
                        updateRegistration(5, vmSubmitNum);
                        updateRegistration(6, vmUnSubmitNum);
                        updateRegistration(7, vmFinishNum);
                        if (vmSubmitNum != null) {
                            // read vm.SubmitNum.get()
                            vmSubmitNumGet = vmSubmitNum.get();
                        }
                        if (vmUnSubmitNum != null) {
                            // read vm.UnSubmitNum.get()
                            vmUnSubmitNumGet = vmUnSubmitNum.get();
                        }
                        if (vmFinishNum != null) {
                            // read vm.FinishNum.get()
                            vmFinishNumGet = vmFinishNum.get();
                        }
                        // read @string/wxd_009 formatted with submit, unsubmit and finish counts
                        overviewMsgTvResourcesStringWxd009 = overviewMsgTv.getResources().getString(R.string.wxd_009, vmSubmitNumGet, vmUnSubmitNumGet, vmFinishNumGet);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5e0L) != 0) {
            // api target 1

            com.zenreren.answer.util.BindUtil.setHtml(this.overviewMsgTv, overviewMsgTvResourcesStringWxd009);
        }
        // The listeners are final, so they are attached only on a full refresh; view-model or
        // field changes leave them in place.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            this.analysisTv.setOnClickListener(mCallback3);
            this.overviewMsgTv.setOnClickListener(mCallback2);
            this.sbtnBack.setOnClickListener(mCallback1);
            this.subjectTv.setOnClickListener(mCallback4);
            this.tvComment.setOnClickListener(mCallback5);
        }
        // These checks repeat the masks used above, so each text view is set only when its value
        // was recomputed in this pass.
        if ((dirtyFlags & 0x501L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgTv, vmAvgNumGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodRateTv, vmGoodNumGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passRateTv, vmPassNumGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topTv, vmTopNumGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Sources 1 to 5 are the callbacks for sbtnBack, overviewMsgTv, analysisTv, subjectTv and
        // tvComment, and all take the same path. The id is not passed on, so the presenter can
        // tell them apart only by the clicked view.
        switch(sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // localize variables for thread safety
                // presenter
                com.zenreren.answer.view.base.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // The presenter was copied to a local first, so a setPresenter on another thread
                // cannot null it between this check and the call.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }
}
