/*
 * Bottom sheet that lets the user pick one exam type from a list, with the current type marked.
 * launch stores the current type and the list in fields before showing; onCreateView then builds
 * the list. Item taps only move the mark and remember the tapped entry. Confirm posts that entry
 * on the default EventBus, and both buttons close the sheet. One 200 ms throttle covers taps and
 * buttons alike. The window fills the screen width and five sixths of its height, and the sheet
 * opens at the content's full measured height.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceStudyLevelDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "ChoiceStudyLevelDialog";
    protected View rootView;
    /**
     * Time in ms of the last accepted click, shared by list taps and both buttons; any click
     * within 200 ms of it is dropped.
     */
    private long clickSubTime;
    /**
     * Set only through launch and kept in a field, not in the arguments Bundle.
     */
    private List<ExamTypeCodeFuncResponce> examTypeBeanList;
    private ExamTypeBean examTypeBean;
    /**
     * Entry from the last accepted tap; stays null if the user confirms without tapping, and then
     * nothing is posted.
     */
    private ExamTypeCodeFuncResponce examTypeCodeFuncResponce;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Multiplying before dividing keeps the integer math exact enough: a 2400 px tall
            // screen gives 2400 * 5 / 6 = 2000 px, where 5 / 6 alone would be 0.
            dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels * 5 / 6);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置dialog的背景显示灰色
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(layoutParams);
        }
        // open the bottom sheet at the full measured height of the content
        View view = getView();
        // Deferred with post so it runs after layout, when getMeasuredHeight is no longer 0; the
        // parent is expected to be the sheet's CoordinatorLayout child holding a
        // BottomSheetBehavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params != null) {
                ((BottomSheetBehavior) params.getBehavior()).setPeekHeight(view.getMeasuredHeight());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set on the window attributes here, before the dialog is shown, so the enter and exit
            // animations use this style.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ai_popup_study_level_choice, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoBgColorStyle);
    }

    public void initView() {
        if (examTypeBean == null) {
            // Recreated by the system without the fields set by launch; close instead of showing.
            dismissAllowingStateLoss();
            return;
        }
        // The mark starts on the row whose code equals the current type's ID.
        ExamTypeChoiceAdapter examTypeChoiceAdapter = new ExamTypeChoiceAdapter(examTypeBeanList, examTypeBean.getExamtypeID());
        examTypeChoiceAdapter.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - clickSubTime < 200) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            examTypeCodeFuncResponce = examTypeBeanList.get(position);
            // Only the mark moves here; nothing leaves the dialog until confirm.
            examTypeChoiceAdapter.updateChoiceType(examTypeCodeFuncResponce.getExamTypeCode());
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(examTypeChoiceAdapter);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Because item taps use the same timestamp, a button press within 200 ms of a list tap is
        // ignored.
        if (System.currentTimeMillis() - clickSubTime < 200) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.tv_sure) {
            if (examTypeCodeFuncResponce != null) {
                EventBus.getDefault().post(examTypeCodeFuncResponce);
            }
        }
        // Allowing state loss lets the sheet close even after the host has saved its state, where
        // a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setExamTypeBean(ExamTypeBean examTypeBean) {
        this.examTypeBean = examTypeBean;
    }

    public void setExamTypeBeanList(List<ExamTypeCodeFuncResponce> examTypeBeanList) {
        this.examTypeBeanList = examTypeBeanList;
    }

    /**
     * The arguments Bundle stays empty, so the two values survive only while this instance lives;
     * the sheet is shown in a new transaction under TAG.
     */
    public static ChoiceStudyLevelDialog launch(Fragment fragment, FragmentManager fragmentManager, ExamTypeBean examTypeBean,List<ExamTypeCodeFuncResponce> list) {
        ChoiceStudyLevelDialog learningInfoDetailBottomDialog = new ChoiceStudyLevelDialog();
        Bundle bundle = new Bundle();
        learningInfoDetailBottomDialog.setArguments(bundle);
        learningInfoDetailBottomDialog.setExamTypeBean(examTypeBean);
        learningInfoDetailBottomDialog.setExamTypeBeanList(list);
        learningInfoDetailBottomDialog.show(fragmentManager.beginTransaction(), TAG);
        return learningInfoDetailBottomDialog;
    }
}
