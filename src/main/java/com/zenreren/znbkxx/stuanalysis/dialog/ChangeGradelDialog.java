/*
 * Shows a bottom-sheet picker over a list of ChangeGradeBean items and reports the chosen one
 * through the default EventBus. launch builds the dialog, stores the current bean and the list
 * through setters, and shows it. onCreateView dismisses at once if either is missing; otherwise
 * initView builds the list, marking either the grade ID or the target ID depending on
 * isChangeGrade. Tapping an item posts that bean and closes the sheet, while both footer buttons
 * only close it. Item taps and button clicks share clickSubTime, so any click within 200 ms of the
 * last accepted one is dropped.
 */
package com.zenreren.znbkxx.stuanalysis.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.adapter.KfTypeChoiceAdapter;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeGradelDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Passed as the fragment tag when launch shows the dialog.
     */
    private static final String TAG = "ChoiceStudyLevelDialog";

    protected View rootView;

    /**
     * The list and current bean are held only in fields, not in the arguments Bundle, so a
     * recreated instance finds them null and onCreateView dismisses it.
     */
    private List<ChangeGradeBean> examTypeBeanList;
    private ChangeGradeBean examTypeBean;
    private ChangeGradeBean chooseBean;
    /**
     * Time of the last accepted click, in epoch milliseconds; it starts at 0, so the first click
     * always passes.
     */
    private long clickSubTime;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Integer math multiplies before dividing, so a 1920 px tall screen gives 1920 * 5 / 6
            // = 1600 px for the sheet height.
            dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels * 5 / 6);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(wl);
        }
        final View view = getView();
        // Expand the bottom sheet to the full measured height of the content
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            if (params != null) {
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog() && null != getDialog().getWindow()) {
            // Set on the window attributes before the dialog is shown, so the custom enter and
            // exit animations apply.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.KfDialogAnimation;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kf_popup_study_level_choice, container, false);
        if (examTypeBean == null || examTypeBeanList == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.KfNoBgColorStyle);
    }

    public void initView() {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        String choiceId;
        // The current bean decides both the title and which ID the adapter treats as selected.
        if (examTypeBean.isChangeGrade()) {
            tvTitle.setText("切换班级");
            choiceId = examTypeBean.getGradeID();
        } else {
            tvTitle.setText("切换教学目标");
            choiceId = examTypeBean.getTargetID();
        }
        KfTypeChoiceAdapter adapter = new KfTypeChoiceAdapter(examTypeBeanList, choiceId);
        adapter.setOnItemClickListener(position -> {
            // Example: a second tap 150 ms after an accepted tap is ignored; one at 250 ms is
            // accepted.
            if (System.currentTimeMillis() - clickSubTime < 200) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            chooseBean = examTypeBeanList.get(position);
            if (chooseBean.isChangeGrade()) {
                // Mark the new choice before the post, so the list shows it while the sheet is
                // closing.
                adapter.updateChoiceType(chooseBean.getGradeID());
            } else {
                adapter.updateChoiceType(chooseBean.getTargetID());
            }
            // Subscribers for ChangeGradeBean receive the chosen item; this post is the only way a
            // choice leaves the dialog.
            EventBus.getDefault().post(chooseBean);
            dismissAllowingStateLoss();
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Cancel and confirm share onClick, and neither posts a selection.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - clickSubTime < 200) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        // Uses the same 200 ms debounce as item taps, then closes without reporting anything.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setExamTypeBean(ChangeGradeBean examTypeBean){
        this.examTypeBean = examTypeBean;
    }

    public void setExamTypeBeanList(List<ChangeGradeBean> examTypeBeanList) {
        this.examTypeBeanList = examTypeBeanList;
    }

    /**
     * Both setters run before show, so the fields are filled before onCreateView checks them; the
     * Bundle is attached empty.
     */
    public static ChangeGradelDialog launch(Fragment fragment, FragmentManager manager,
                                            ChangeGradeBean examType, List<ChangeGradeBean> examTypes) {
        ChangeGradelDialog changeGradelDialog = new ChangeGradelDialog();
        Bundle bundle = new Bundle();
        changeGradelDialog.setArguments(bundle);
        changeGradelDialog.setExamTypeBean(examType);
        changeGradelDialog.setExamTypeBeanList(examTypes);
        changeGradelDialog.show(manager.beginTransaction(), TAG);
        return changeGradelDialog;
    }

}
