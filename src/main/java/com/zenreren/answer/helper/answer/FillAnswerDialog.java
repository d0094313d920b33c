/*
 * Shows a bottom-anchored answer-entry dialog whose ViewPager2 holds one page per answer item
 * across the shown questions of one question type, opening on the item given in the arguments.
 * initView flattens the exam model held in ConstantBean into popupAnswerBeanList on an IO thread.
 * Back on the main thread it builds the adapter, jumps to the start page and raises the keyboard.
 * Each page change sets currentItemIndex and calls updateAnswerCallBack, which compares that page
 * with lastItemIndex and posts an EventBus event. forceUpdateAnswerIndex lets outside code move
 * the pager or close the dialog, and every dismissal posts a completion event.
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
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean;
import com.zenreren.answer.model.eventBean.FillAnswerEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.SoftInputUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 填卡dialog
 */
public class FillAnswerDialog extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window exists by then; the sheet sits at the
        // bottom, spans the screen width from DpUtils and dims what is behind it only lightly at
        // 0.1.
        Dialog dialog = getDialog();
        if (null != dialog && null != getContext() && null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.1f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = DpUtils.getWidthInPx(getContext());//设置宽度
            dialog.getWindow().setAttributes(layoutParams);
        }

    }

    /**
     * Delay in milliseconds before the edit text of the shown page gets focus, both at opening and
     * after each page change, so the page fragment has time to be attached.
     */
    private static final long DELAYED_TIME = 100L;
    public static final String TAG = "FillAnswerDialog";
    private ViewPager2 viewPager2;
    /**
     * Indices read from the arguments; typeIndex also decides in forceUpdateAnswerIndex whether
     * the dialog stays open.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    /**
     * Positions in popupAnswerBeanList: the page now shown, and the page last reported by
     * updateAnswerCallBack.
     */
    private int currentItemIndex;
    private int lastItemIndex;
    /**
     * Time initView ran, used by updateAnswerCallBack to stay silent for the first 300 ms.
     */
    private long subTime;

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a dialog window no view is built and null is returned, so initView and the pager
        // never run; the enter/exit animation is set on the window before inflating.
        if (getDialog() != null && null != getDialog().getWindow()) {
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.windowAnimations = R.style.answerFill_DialogAnimation;
            View view = inflater.inflate(R.layout.ev_dialog_layout_fill_answer, container, false);
            initView(view);
            return view;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }


    /**
     * Page the pager opens on: the list position of the argument item, left at 0 when that item is
     * not found.
     */
    private int defaultLoadIndex;
    /**
     * One entry per pager page, each holding an Item with its type, question, child and item
     * positions; filled on an IO thread in initView and read on the main thread afterward.
     */
    private List<PopupAnswerBean> popupAnswerBeanList;

    private void initView(View view) {
        // Missing arguments, exam bean, type list or question list leave the dialog empty, with
        // viewPager2 still null and the page list possibly unset.
        if (getArguments() == null) return;
        subTime = System.currentTimeMillis();
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        int itemIndex = getArguments().getInt("itemIndex");

        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        if (null == examViewBean) return;
        List<Type> typeList = examViewBean.getTypeList();
        if (null == typeList) return;
        Type type = typeList.get(typeIndex);
        List<Ques> quesList = type.getQuesList();
        if (null == quesList) return;

        popupAnswerBeanList = new ArrayList<>();


        defaultLoadIndex = 0;
        // Builds the page list off the main thread; the emitted 0 only signals completion, and the
        // subscriber reads the list and defaultLoadIndex directly.
        Single.fromCallable(() -> {
            int quesPosition = 0;
            boolean isGetDefaultLoadIndex = false;
            // 位置计数只在完整处理一个题/小题后递增
            for (Ques ques : quesList) {
                // A question with no child list ends the walk at once, keeping the pages collected
                // so far.
                if (null == ques.getChildList()) {
                    return 0;
                }
                // Questions flagged isLimitShow are skipped before quesPosition grows, so
                // quesPosition, and the quesIndex it is matched against, count shown questions
                // only.
                if (ques.getIsLimitShow()) {
                    continue;
                }
                int childPosition = 0;
                for (Child child : ques.getChildList()) {
                    // In genre 82 a child with sortIndexType 1 acts as a section break. Before the
                    // target item is found, the list restarts from it; once the target is found,
                    // the walk stops, so the pages cover just the target's section. Such a child
                    // is not counted in childPosition.
                    if (TextUtils.equals("82", ques.getGenreID()) && TextUtils.equals("1", child.getSortIndexType())) {
                        if (!isGetDefaultLoadIndex) {
                            Log.e("eee", "重置了，defaultLoadIndex：" + defaultLoadIndex);
                            popupAnswerBeanList.clear();
                            continue;
                        } else {
                            Log.e("eee", "获取到了，defaultLoadIndex：" + defaultLoadIndex);
                            return 0;
                        }
                    }

                    // Children with no item list add no pages and do not advance childPosition.
                    if (null == child.getItemList()) {
                        continue;
                    }

                    int itemPosition = 0;
                    for (Item item : child.getItemList()) {
                        // Worked example: if shown question 0 contributes 3 items and the
                        // arguments are quesIndex 1, childIndex 0, itemIndex 2, this matches when
                        // the list size is 3 + 2 = 5, so the pager opens on page 5.
                        if (childIndex == childPosition && itemIndex == itemPosition && quesPosition == quesIndex) {
                            defaultLoadIndex = popupAnswerBeanList.size();
                            isGetDefaultLoadIndex = true;
                        }
                        PopupAnswerBean popupAnswerBean = new PopupAnswerBean();
                        popupAnswerBean.setItem(item);
                        popupAnswerBean.setTypeIndex(typeIndex);
                        popupAnswerBean.setQuesIndex(quesPosition);
                        popupAnswerBean.setChildIndex(childPosition);
                        popupAnswerBean.setItemIndex(itemPosition);
                        popupAnswerBeanList.add(popupAnswerBean);
                        itemPosition++;
                    }
                    childPosition++;
                }
                quesPosition++;
            }
            return 0;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(o -> {
                    viewPager2 = view.findViewById(R.id.viewpager2);
                    // Pages are created on demand from the matching list entry, so the list must
                    // not change once this adapter is set.
                    viewPager2.setAdapter(new FragmentStateAdapter(this) {
                        @NonNull
                        @Override
                        public Fragment createFragment(int position) {
                            PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(position);
                            return FillAnswerFragment.loadFragment(
                                    popupAnswerBean.getTypeIndex(),
                                    popupAnswerBean.getQuesIndex(),
                                    popupAnswerBean.getChildIndex(),
                                    popupAnswerBean.getItemIndex());
                        }

                        @Override
                        public int getItemCount() {
                            return popupAnswerBeanList.size();
                        }
                    });
                    //定位到传入的位置
                    viewPager2.setCurrentItem(defaultLoadIndex, false);
                    // lastItemIndex starts at the opening page. updateAnswerCallBack compares each
                    // newly selected page against the previously reported one.
                    currentItemIndex = defaultLoadIndex;
                    lastItemIndex = defaultLoadIndex;
                    //延迟打开键盘
                    viewPager2.postDelayed(() -> {
                        // The keyboard helper needs a context, so nothing runs once the dialog has
                        // left its host.
                        if (null == getContext()) return;
                        SoftInputUtils.showSoftInput(getContext());
                        if (null == getContext()) return;
                        if (null == viewPager2.getAdapter()) return;
                        // FragmentStateAdapter tags each page fragment "f" plus its item id, which
                        // is how the fragment of the current page is found.
                        long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
                        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                        if (fragment instanceof FillAnswerFragment) {
                            ((FillAnswerFragment) fragment).getEditTextFocus();
                        }
                    }, DELAYED_TIME);

                    // Registered after the initial setCurrentItem, so the opening jump is not
                    // reported as a page change.
                    viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            if (null == getContext()) return;
                            currentItemIndex = position;
                            if (null == getContext()) return;
                            // Reports the move from lastItemIndex to this page before the focus
                            // request below.
                            updateAnswerCallBack(1);

                            // The focus request is bound with ON_PAUSE, so a pending timer is
                            // dropped once the dialog pauses instead of touching the pager later.
                            Single.timer(DELAYED_TIME, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(RxLife.as(FillAnswerDialog.this, Lifecycle.Event.ON_PAUSE))
                                    .subscribe(aLong -> {
                                        if (null == getContext()) return;
                                        if (null == viewPager2.getAdapter()) return;
                                        long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
                                        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                                        if (fragment instanceof FillAnswerFragment) {
                                            ((FillAnswerFragment) fragment).getEditTextFocus();
                                        }
                                    });
                        }
                    });

                });

    }


    /**
     * 开启填卡
     *
     * @param fragment
     * @param typeIndex
     * @param quesIndex
     * @param childIndex
     * @param itemIndex
     */
    public static void launchFillAnswerDialog(Fragment fragment, int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        // Logs the request and hands it to FillAnswerDialogFragment, hosted by the parent of the
        // given fragment rather than the fragment itself.
        Log.e(TAG, "launchAnswerDialog: typeIndex:" + typeIndex);
        Log.e(TAG, "launchAnswerDialog: quesIndex:" + quesIndex);
        Log.e(TAG, "launchAnswerDialog: itemIndex:" + itemIndex);

        FillAnswerDialogFragment.launchFillAnswerDialog(fragment.getParentFragment(), typeIndex, quesIndex, childIndex, itemIndex);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.e(TAG, "dismissAllowingStateLoss: ");
        // Every dismissal, by the user or by forceUpdateAnswerIndex, posts
        // CompleteCurrentAnsPointEventBean before the base class finishes.
        EventBus.getDefault().post(new CompleteCurrentAnsPointEventBean());
        super.onDismiss(dialog);
    }


    /**
     * @param msgType 事件消息类型
     */
    public void updateAnswerCallBack(int msgType) {
        //弹窗刚打开300ms内不发送
        if (System.currentTimeMillis() - subTime < 300) return;
        // Both entries are read before lastItemIndex moves on, so the event still describes the
        // previous page. During the first 300 ms lastItemIndex is not updated, so the next report
        // starts from the opening page.
        PopupAnswerBean currentPopupAnswerBean = popupAnswerBeanList.get(currentItemIndex);
        PopupAnswerBean lastPopupAnswerBean = popupAnswerBeanList.get(lastItemIndex);
        lastItemIndex = this.currentItemIndex;
        int currentTypeIndex = currentPopupAnswerBean.getTypeIndex();
        int currentQuesIndex = currentPopupAnswerBean.getQuesIndex();
        int currentChildIndex = currentPopupAnswerBean.getChildIndex();
        // This local shadows the field and holds the item position within its child, not the page
        // position.
        int currentItemIndex = currentPopupAnswerBean.getItemIndex();
        int lastQuesIndex = lastPopupAnswerBean.getQuesIndex();
        int lastChildIndex = lastPopupAnswerBean.getChildIndex();

        //如果在同一道题内，用普通发射，如果不是，就用answerSheet
        if (lastQuesIndex == currentQuesIndex && currentChildIndex == lastChildIndex) {
            // Example: pages 4 and 5 both in question 1, child 0 post a FillAnswerEventBean that
            // also carries the previous question and child; a move from question 1 to question 2
            // takes the other branch.
            FillAnswerEventBean fillAnswerEventBean = new FillAnswerEventBean();
            fillAnswerEventBean.setTypeIndex(currentTypeIndex);
            fillAnswerEventBean.setQuesIndex(currentQuesIndex);
            fillAnswerEventBean.setChildIndex(currentChildIndex);
            fillAnswerEventBean.setItemIndex(currentItemIndex);
            fillAnswerEventBean.setLastChidIndex(lastPopupAnswerBean.getChildIndex());
            fillAnswerEventBean.setLastQuesIndex(lastPopupAnswerBean.getQuesIndex());
            fillAnswerEventBean.setMsgType(msgType);
            EventBus.getDefault().post(fillAnswerEventBean);
            Log.e("20221207", "answer send2222:" + new Gson().toJson(fillAnswerEventBean));
            Log.e(this.currentItemIndex + "eeee", new Gson().toJson(fillAnswerEventBean));
        } else {
            // A move to another question or child posts an AnswerSheetEventBean with event type 1
            // and only the new page's indices.
            AnswerSheetEventBean answerSheetEventBean = new AnswerSheetEventBean();
            answerSheetEventBean.setTypeIndex(currentTypeIndex);
            answerSheetEventBean.setQuesIndex(currentQuesIndex);
            answerSheetEventBean.setChildIndex(currentChildIndex);
            answerSheetEventBean.setItemIndex(currentItemIndex);
            answerSheetEventBean.setEventType(1);
            EventBus.getDefault().post(answerSheetEventBean);
            Log.e("20221207", "answer send1111:" + new Gson().toJson(answerSheetEventBean));
        }
    }

    /**
     * 由外部强制更新answer
     *
     * @param typeIndex
     * @param quesIndex
     * @param childIndex
     */
    public boolean forceUpdateAnswerIndex(int typeIndex, int quesIndex, int childIndex) {
        // A request for another question type closes the dialog and returns false; every other
        // path returns true.
        if (typeIndex != this.typeIndex) {
            dismiss();
            return false;
        }
        // This compares against the question of the page now shown.
        if (null != viewPager2 && !popupAnswerBeanList.isEmpty()
                && quesIndex == popupAnswerBeanList.get(currentItemIndex).getQuesIndex()) return true;
        if (null == viewPager2) return true;
        // Scrolls with animation to the first page of the requested question, which fires
        // onPageSelected and so updateAnswerCallBack; if no page matches, the pager stays where it
        // is.
        for (int i = 0; i < popupAnswerBeanList.size(); i++) {
            PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(i);
            if (popupAnswerBean.getTypeIndex() == typeIndex && popupAnswerBean.getQuesIndex() == quesIndex) {
                viewPager2.setCurrentItem(i, true);
                return true;
            }
        }
        return true;
    }

    /**
     * 设置音频题答题状态
     *
     * @param allowAnswer 是否允许答题
     */
    public void updateAudioAnswerState(boolean allowAnswer) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            boolean isFillAnswerFragment = fragment instanceof FillAnswerFragment;
        }
    }
}
