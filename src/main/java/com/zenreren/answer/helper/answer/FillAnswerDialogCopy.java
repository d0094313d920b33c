/*
 * Shows a bottom-anchored answer-entry dialog whose ViewPager2 pages through a single question,
 * each page mapping to a child or to an item depending on the mode and the shape of the question.
 * initView reads the indices from the arguments and looks the question up in the exam model in
 * ConstantBean. It then picks the page count and mapping, and opens on the requested page after a
 * short delay. Each page change calls updateAnswerCallBack, which posts a FillAnswerEventBean and
 * records the page in lastItemIndex. The static launcher debounces taps and checks that answering
 * is enabled before showing the dialog.
 */
package com.zenreren.answer.helper.answer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.FillAnswerEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.SoftInputUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 填卡dialog
 */
public class FillAnswerDialogCopy extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Set once the window exists in onStart: bottom-anchored, full screen width, dimmed at
        // 0.1.
        if (null != dialog && null != getContext() && null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.1f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = DpUtils.getWidthInPx(getContext());//设置宽度
            dialog.getWindow().setAttributes(layoutParams);
        }

    }

    public static final String TAG = "FillAnswerDialog";
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    /**
     * True when pages map to children, false when they map to items of a child.
     */
    private boolean isChildData;
    /**
     * Page now shown, and the value sent next as the previous child index.
     */
    private int currentItemIndex;
    private int lastItemIndex;
    /**
     * Time initView ran, for the 300 ms silence in updateAnswerCallBack.
     */
    private long subTime;


    private boolean isSentenceFill;//是否为句型转换题

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The enter/exit animation is set on the window once it exists.
        if (getDialog() != null && null != getDialog().getWindow()) {
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.windowAnimations = R.style.answerFill_DialogAnimation;

        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ev_dialog_layout_fill_answer, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }


    private void initView(View view) {
        if (getArguments() == null) return;
        subTime = System.currentTimeMillis();
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        int itemIndex = getArguments().getInt("itemIndex");
        // In default mode pages are either children or items of the first child, so the larger of
        // the two indices is the page to open; e.g. childIndex 2 with itemIndex 0 opens page 2.
        int maxDefaultIndex = Math.max(childIndex, itemIndex);

        lastItemIndex = childIndex;

        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        // No null checks here: the exam bean, lists and indices must be valid, and the question's
        // first child must have an item list.
        Type type = examViewBean.getTypeList().get(typeIndex);
        Ques ques = type.getQuesList().get(quesIndex);
        String genreID = ques.getGenreID();
        if (null != genreID && TextUtils.equals(genreID, "21")) {
            isSentenceFill = true;
        }
        int maxChild = ques.getChildList().size();
        int maxItem = ques.getChildList().get(0).getItemList().size();
        isChildData = ques.getChildList().size() > 1;
        // Manual or sentence mode pages through the items of the opened child only; isChildData is
        // then true only when that child has exactly one item.
        if (ConstantBean.Companion.getTaskControlBean().isManu() || isSentenceFill) {
            isChildData = ques.getChildList().get(childIndex).getItemList().size() == 1;
            maxItem = ques.getChildList().get(childIndex).getItemList().size();
            maxChild = 1;
        } else {
            itemIndex = maxDefaultIndex;
        }

        // Example in default mode: 3 children with the first holding 1 item give 3 pages mapped to
        // children, while 1 child with 4 items gives 4 pages mapped to items of child 0.
        int vpSize = Math.max(maxItem, maxChild);
        ViewPager2 viewPager2 = view.findViewById(R.id.viewpager2);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (ConstantBean.Companion.getTaskControlBean().isManu() || isSentenceFill) {
                    return FillAnswerFragment.loadFragment(typeIndex, quesIndex, childIndex, position);
                }
                // Default mode: page p becomes child p item 0 when pages are children, else child
                // 0 item p.
                return FillAnswerFragment.loadFragment(typeIndex, quesIndex, isChildData ? position : 0, isChildData ? 0 : position);
            }

            @Override
            public int getItemCount() {
                return vpSize;
            }
        });
        int finalItemIndex = itemIndex;
        // The jump waits 50 ms and the keyboard a further 50 ms, each skipped once the dialog has
        // left its host. The page callback is already registered by then, so the jump fires
        // onPageSelected, whose report the 300 ms window in updateAnswerCallBack normally holds
        // back.
        viewPager2.postDelayed(() -> {
            if (null == getContext()) return;
            viewPager2.setCurrentItem(finalItemIndex, false);
            viewPager2.postDelayed(() -> {
                if (null == getContext()) return;
                SoftInputUtils.showSoftInput(getContext());
            }, 50);
        }, 50);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentItemIndex = position;
                updateAnswerCallBack(1);
                viewPager2.postDelayed(() -> {
                            if (null == getContext()) return;
                            // FragmentStateAdapter tags page fragments "f" plus item id; the
                            // matching fragment gets focus 50 ms after selection.
                            long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
                            Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                            if (fragment instanceof FillAnswerFragment) {
                                ((FillAnswerFragment) fragment).getEditTextFocus();
                            }
                        }
                        , 50);
            }
        });

    }


    /**
     * 开启填卡
     *
     * @param fragmentManager
     * @param typeIndex
     * @param quesIndex
     * @param childIndex
     * @param itemIndex
     */
    public static void launchFillAnswerDialog(FragmentManager fragmentManager, int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        Log.e(TAG, "launchAnswerDialog: typeIndex:" + typeIndex);
        Log.e(TAG, "launchAnswerDialog: quesIndex:" + quesIndex);
        Log.e(TAG, "launchAnswerDialog: childIntex:" + childIndex);
        Log.e(TAG, "launchAnswerDialog: itemIndex:" + itemIndex);
        // Calls within 200 ms of the last accepted one are ignored, using a timestamp shared by
        // all instances. Nothing opens when there is no manager or when getEnableAnwer returns 0.
        if (System.currentTimeMillis() - subClickTime < 200) return;
        subClickTime = System.currentTimeMillis();
        if (null == fragmentManager) return;
        if (ConstantBean.Companion.getTaskControlBean().getEnableAnwer() == 0) return;
        fragmentManager.findFragmentByTag(TAG);
        FillAnswerDialogCopy answerDialog = new FillAnswerDialogCopy();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        answerDialog.setArguments(bundle);
        answerDialog.show(fragmentManager.beginTransaction(), TAG);
    }


    /**
     * Time of the last call that passed the 200 ms debounce.
     */
    private static long subClickTime;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.e(TAG, "dismissAllowingStateLoss: ");
        super.onDismiss(dialog);
    }


    public void updateAnswerCallBack(int msgType) {
        //弹窗刚打开300ms内不发送
        if (System.currentTimeMillis() - subTime < 300) return;
        FillAnswerEventBean fillAnswerEventBean = new FillAnswerEventBean();
        fillAnswerEventBean.setTypeIndex(typeIndex);
        fillAnswerEventBean.setQuesIndex(quesIndex);
        fillAnswerEventBean.setChildIndex(isChildData ? currentItemIndex : 0);
        fillAnswerEventBean.setItemIndex(isChildData ? 0 : currentItemIndex);
        fillAnswerEventBean.setLastChidIndex(lastItemIndex);
        fillAnswerEventBean.setMsgType(msgType);
        // In manual or sentence mode, pages are items of the opened child.
        if (ConstantBean.Companion.getTaskControlBean().isManu() || isSentenceFill) {
            fillAnswerEventBean.setChildIndex(childIndex);
            fillAnswerEventBean.setItemIndex(currentItemIndex);
        }
        EventBus.getDefault().post(fillAnswerEventBean);
        Log.e("eeee", new Gson().toJson(fillAnswerEventBean));
        // Stores what the next event sends as the last child index: the page when pages are
        // children, otherwise 0, and the page itself in manual or sentence mode.
        this.lastItemIndex = isChildData ? currentItemIndex : 0;
        if (ConstantBean.Companion.getTaskControlBean().isManu() || isSentenceFill) {
            this.lastItemIndex = currentItemIndex;
        }
    }

}
