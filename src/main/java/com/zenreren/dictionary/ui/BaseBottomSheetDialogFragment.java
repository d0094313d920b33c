/*
 * Base for bottom-sheet dialogs that share one dictionary layout and hand it to the subclass
 * through initView. onCreate sets the style, and onCreateView inflates the layout into rootView
 * and then calls initView. onActivityCreated attaches the window animation. onStart sizes the
 * window to full width and two thirds of the screen height, anchors it at the bottom, and sets the
 * sheet's peek height once layout has measured the view. rootView is null until onCreateView, so
 * subclasses should touch it only from initView onward.
 */
package com.zenreren.dictionary.ui;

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
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.dictionary.R;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in onCreateView just before initView runs.
     */
    protected View rootView;

    /**
     * Time of the last accepted click; the subclass drops clicks that come within 500 ms of it.
     */
    protected long clickTime;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                // Integer math, for example a 1920-pixel-tall screen gives 1920 * 2 / 3 = 1280
                // pixels.
                int height = dm.heightPixels * 2 / 3;
                window.setLayout(width, height);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.3f;  //设置灰度
                window.setAttributes(lp);
            }
        }
        final View view = getView();
        // Posted so it runs after layout, when getMeasuredHeight is no longer zero. Setting the
        // peek height to the full height shows the whole sheet at once instead of half-collapsed.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                // Both casts assume the view's parent is the sheet container inside a
                // CoordinatorLayout with a BottomSheetBehavior.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                if (params != null) {
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                    bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set here because the dialog and its window exist by this point. windowAnimations
            // picks the enter and exit animation style.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.lcdic_DialogAnimation;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lcdic_dialog_dictionary, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.klg_NoBgColorStyle);
    }

    /**
     * Called from onCreateView after rootView is inflated. Subclasses find their views and attach
     * listeners here.
     */
    public abstract void initView();

}
