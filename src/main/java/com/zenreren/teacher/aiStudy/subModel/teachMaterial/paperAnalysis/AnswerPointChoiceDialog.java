/*
 * Bottom sheet that lists the answer points of one question and opens the details screen for the
 * chosen one. launchDialog stores the question's row index in the arguments and shows the sheet.
 * initView then fetches the point list from whichever host is present, either
 * TeaMaterialPaperAnalysisActivity or a parent PreviewPaperAnalysisFragment, and builds an
 * AnswerPointAdapter over it. A row tap calls that host's gotoDetailsActivity with the stored row
 * index and the tapped point index. onStart sizes and dims the window and sets the sheet's peek
 * height once the content has been measured.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 答题点选择器
 */
public class AnswerPointChoiceDialog extends BottomSheetDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //设置对话框大小
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置宽，与手机屏幕的宽一样。 高为屏幕高的四分之一
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Full screen width and a quarter of the height, by integer division; e.g. a 1080×2340
            // display gives a 1080×585 window.
            dialog.getWindow().setLayout(width, height / 4);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置背景暗度
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims what lies behind the sheet to 30 percent; the changed attributes only take
            // effect once passed back through setAttributes.
            windowParams.dimAmount = 0.3f;
            window.setAttributes(windowParams);
        }
        final View view = getView();
        // check if view exit
        if (view == null) {
            return;
        }
        // Posted so it runs after layout, when getMeasuredHeight holds the content's real height;
        // using it as the peek height lets the collapsed sheet show the whole content.
        view.post(() -> {
            //这个view是contentView
            View parent = (View) view.getParent();
            // The cast needs the content's parent to sit in a CoordinatorLayout, as the bottom
            // sheet container does; other layout params would throw ClassCastException.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params != null) {
                // 获取到CoordinatorLayout.Behavior
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    // 折叠高度设为内容的测量高度
                    ((BottomSheetBehavior) behavior).setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean dialogOk = getDialog() != null && getDialog().getWindow() != null;
        if (dialogOk) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.answerSheet_DialogAnimation;
        }
        View view = inflater.inflate(R.layout.tea_dialog_paper_analysis_potion, container, false);
        initView(view);
        getDialog().setOnCancelListener(null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }

    /**
     * Without arguments or a host that supplies a list, it returns before an adapter is set,
     * leaving the sheet empty.
     */
    private void initView(View view) {
        if (getArguments() == null) {
            return;
        }
        int position = getArguments().getInt("position", 0);
        List<PointAnalysisBean> beanList = null;
        if (getActivity() instanceof TeaMaterialPaperAnalysisActivity) {
            beanList = ((TeaMaterialPaperAnalysisActivity) getActivity()).getPointBeanList();
        }
        // Checked after the activity, so when both hosts match, the parent fragment's list wins.
        if (getParentFragment() instanceof PreviewPaperAnalysisFragment) {
            beanList = ((PreviewPaperAnalysisFragment) getParentFragment()).getPointBeanList();
        }
        if (beanList == null) {
            return;
        }

        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AnswerPointAdapter mAdapter = new AnswerPointAdapter(beanList);
        // position is the question row from the arguments and index is the tapped answer point;
        // the same host test as above decides who receives them.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (getActivity() instanceof TeaMaterialPaperAnalysisActivity) {
                    ((TeaMaterialPaperAnalysisActivity) getActivity()).gotoDetailsActivity(position, index);
                }
                if (getParentFragment() instanceof PreviewPaperAnalysisFragment) {
                    ((PreviewPaperAnalysisFragment) getParentFragment()).gotoDetailsActivity(position, index);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * A null manager shows nothing. The current time is recorded in ConstantBean before the sheet
     * is shown, and position is the row index the host later gets back in gotoDetailsActivity.
     */
    public static void launchDialog(FragmentManager manager, int position) {
        if (manager == null) {
            return;
        }
        ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
        AnswerPointChoiceDialog dialog = new AnswerPointChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        dialog.show(transaction, "AnswerPointChoiceDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
