/*
 * Shows one answered item of a phrasal-context question in a fixed-height dialog pinned to the
 * bottom of the screen. launchDialog packs four indices into the arguments; onViewCreated uses
 * them to walk the exam held in ConstantBean from type to question to child to item and hands that
 * item to a FillContextAnswerResultView. onStart sizes and places the window each time the
 * fragment starts. Back press and outside touches do not close it; the close view does.
 */
package com.zenreren.answer.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView;

import java.util.List;

/**
 * description：短语语境弹窗
 */
public class PhrasalContextItemResultDialog extends DialogFragment {
    private static final String TAG = "PhrasalContextItemResul";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.ev_dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ev_dialog_layout_phrasal_context_result, container, false);
        return view;
    }

    public static void launchDialog(FragmentManager fragmentManager, int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        PhrasalContextItemResultDialog dialog = new PhrasalContextItemResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs on every start, so the size is reapplied when the dialog comes back from the
        // background.
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            int px12 = DpUtils.dip2px(getContext(), 12);
            int height = DpUtils.dip2px(getContext(), 320);
            WindowManager.LayoutParams dialogParams = window.getAttributes();
            dialogParams.dimAmount = 0.05f;
            // Leaves a 12 dp margin on each side; e.g. if 12 dp converts to 36 px on a 1080 px
            // screen, width is 1080 - 72 = 1008 px, while height stays at 320 dp whatever the
            // content.
            dialogParams.width = dm.widthPixels - px12 * 2;
            dialogParams.height = height;
            dialog.setCancelable(false);
            window.setAttributes(dialogParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        FillContextAnswerResultView contextAnswerResultView = view.findViewById(R.id.fill_context_answer);
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        int itemIndex = getArguments().getInt("itemIndex");
        // All four indices must be in range for the current exam bean, or get throws
        // IndexOutOfBoundsException.
        Ques ques = ConstantBean.Companion.getConstantExamBean().getTypeList().get(typeIndex).getQuesList().get(quesIndex);
        String typeNo = ques.getTypeNo();
        List<Child> childList = ques.getChildList();
        // These early returns come before the result view is filled and before the close listener
        // is bound.
        if(childList==null)return;
        if(childList.get(childIndex).getItemList()==null)return;
        contextAnswerResultView.setPaperIndex(typeIndex, quesIndex, childIndex, itemIndex);
        Item item = ques.getChildList().get(childIndex).getItemList().get(itemIndex);
        contextAnswerResultView.setFillResult(item);
        // dismissAllowingStateLoss avoids an exception if the click arrives after the activity has
        // saved its state.
        view.findViewById(R.id.ll_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // Checked after the item is bound, so the analysis-only switch acts on a view that already
        // holds the result.
        if (TextUtils.equals("m", typeNo)) {
            contextAnswerResultView.onlyShowAnalysis();
        }
    }
}
