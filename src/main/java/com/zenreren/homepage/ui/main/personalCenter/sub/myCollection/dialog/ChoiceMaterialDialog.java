/*
 * Shows a bottom sheet listing exam types so the user can highlight one, then reports the
 * highlighted type's id to a hosting TeachMaterialCollectionActivity when the sheet closes. launch
 * passes the current selection and the full list through setters rather than the Bundle, so
 * onCreateView dismisses at once if either is missing, as happens when the framework rebuilds the
 * fragment from its arguments alone. onStart sizes the window and sets the sheet's peek height.
 * Item taps only change examTypeBean and the adapter's highlight. The cancel and confirm buttons
 * set isSureExit and dismiss, and onDismiss forwards both values. A single timestamp,
 * clickSubTime, debounces item taps and button taps together.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.dialog;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.ui.main.mainPage.CourseWareChoiceAdapter;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details.TeachMaterialCollectionActivity;

import java.util.List;

public class ChoiceMaterialDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "ChoiceStudyLevelDialog";

    protected View rootView;
    private List<ExamTypeBean> examTypeBeanList;
    private ExamTypeBean examTypeBean;
    /**
     * Time in milliseconds of the last accepted tap. It is shared by list items and both buttons,
     * so any accepted tap blocks every other tap for the next 200 ms.
     */
    private long clickSubTime;
    //确认退出
    private boolean isSureExit;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            if (dialog.getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The sheet fills the screen width and five sixths of its height. For example, a
                // 1080x1920 display gives a 1080x1600 window.
                int dialogHeight = dm.heightPixels * 5 / 6;

                dialog.getWindow().setLayout(dm.widthPixels, dialogHeight);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.dimAmount = 0.3f;
                dialog.getWindow().setAttributes(params);
            }
        }

        View view = getView();
        // Posted so that it runs after layout, when getMeasuredHeight is valid. Setting the peek
        // height to the full content height opens the sheet fully instead of partly collapsed.
        view.post(() -> {
            // The parent is the bottom-sheet container whose CoordinatorLayout params carry the
            // BottomSheetBehavior.
            @SuppressLint("RestrictedApi") View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params == null) {
                return;
            }
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
        });
    }

    //定义默认的动画
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Applies the enter and exit animation style to the dialog window.
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog()
                        .getWindow()
                        .getAttributes().windowAnimations =
                        R.style.DialogAnimation;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ai_popup_material_choice, container, false);
        // The selection and the list live only in fields set by launch, so a recreated instance
        // closes immediately instead of building an adapter from null data.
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
        // setStyle has to run here, before the dialog is created, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoBgColorStyle);
    }


    public void initView() {
        // Starts each display as not confirmed, so closing by back press or an outside touch
        // reports false.
        isSureExit = false;
        // The adapter receives the list and the id to highlight at first.
        CourseWareChoiceAdapter adapter = new CourseWareChoiceAdapter(examTypeBeanList, examTypeBean.getExamtypeID());
        adapter.setOnItemClickListener(position -> {
            // A second tap within 200 ms of the last accepted tap is ignored.
            if (System.currentTimeMillis() - clickSubTime < 200) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            // Only the local selection changes here. Nothing is reported until the sheet is
            // dismissed.
            examTypeBean = examTypeBeanList.get(position);
            adapter.updateChoiceType(examTypeBean.getExamtypeID());
        });


        RecyclerView rlv = rootView.findViewById(R.id.recycler_view);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv.setAdapter(adapter);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Uses the same 200 ms guard as the item taps, so a button pressed right after an item tap
        // is dropped.
        if (System.currentTimeMillis() - clickSubTime < 200) {
            return;
        }
        clickSubTime = System.currentTimeMillis();

        int id = v.getId();
        isSureExit = false;
        // Only the confirm button sets true. Cancel, or any other view using this listener, leaves
        // it false.
        if (id == R.id.tv_sure) {
            isSureExit = true;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs however the sheet closes. If the user changed the highlight and then cancelled, the
        // changed id is still sent, but with isSureExit false. Nothing is sent when examTypeBean
        // is null or the host is a different activity.
        if (examTypeBean != null && getActivity() instanceof TeachMaterialCollectionActivity) {
            ((TeachMaterialCollectionActivity) getActivity()).updateMaterialChoice(isSureExit, examTypeBean.getExamtypeID());
        }
        super.onDismiss(dialog);
    }

    public void setExamTypeBean(ExamTypeBean examTypeBean) {
        this.examTypeBean = examTypeBean;
    }

    public void setExamTypeBeanList(List<ExamTypeBean> examTypeBeanList) {
        this.examTypeBeanList = examTypeBeanList;
    }

    public static ChoiceMaterialDialog launch(@NonNull FragmentManager fragmentManager, ExamTypeBean examTypeBean, List<ExamTypeBean> examTypeBeanList) {
        ChoiceMaterialDialog dialog = new ChoiceMaterialDialog();
        Bundle bundle = new Bundle();
        // The Bundle stays empty. Data is handed over only through the two setters below, so it
        // does not survive recreation.
        dialog.setArguments(bundle);
        dialog.setExamTypeBean(examTypeBean);
        dialog.setExamTypeBeanList(examTypeBeanList);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Shows the dialog under the tag "ChoiceMaterialDialog" in a new transaction from the
        // given manager.
        dialog.show(transaction, "ChoiceMaterialDialog");
        return dialog;
    }
}
