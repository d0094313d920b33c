/*
 * Shows a swipeable panel with one page per fill-in blank of one question type, opened from a
 * paper screen through launchFillAnswerDialog. The launcher checks the shared task control bean,
 * stops the paper's pager from swiping and commits the panel under TAG. initView walks the shared
 * exam bean's questions, children and items on an io thread into popupAnswerBeanList, then on the
 * main thread binds the pager, jumps to the tapped blank and opens the soft keyboard. Each later
 * page change posts an AnswerSheetEventBean on EventBus and reopens the keyboard for the new page.
 * The panel closes when the keyboard hides or when the answer content is clicked, and closing
 * restores swiping.
 */
package com.zenreren.answer.helper.answer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.zenreren.soft.input.pinyin.PinyinUtil;
import org.zenreren.soft.input.view.ClickHelper;
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener;
import org.zenreren.soft.input.view.YsContent;

public class FillAnswerDialogFragment extends Fragment {

    /**
     * Serves both as the fragment tag that launchFillAnswerDialog searches for and as the log tag.
     */
    public static final String TAG = "FillAnswerDialog123";
    /**
     * Read from the arguments in initView; typeIndex picks the type whose questions are flattened,
     * and with itemIndex the other two identify the tapped blank.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    //记录第一次打开拼音键盘，默认显示的内容
    private int defaultLoadIndex;
    //记录当前显示的内容
    private int currentItemIndex;
    /**
     * Flat list of blanks in question, child, item order; a pager position is an index into this
     * list.
     */
    private List<PopupAnswerBean> popupAnswerBeanList;
    private ViewPager2 viewPager2;
    private YsContent.OnTouchedListener mOnTouchedListener;
    private OnKeyboardStateChangeListener mKeyboardStateChangeListener;
    /**
     * Set when setCurrentItemIndex redirects an open panel, so the touch listener does not close
     * it; cleared on the next ACTION_UP.
     */
    private boolean mIsReTouch;//onTouch 点击

    /**
     * Set in initView; updateAnswerCallBack ignores calls made less than 300 ms after it.
     */
    private long subTime;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * input arrives through the arguments bundle.
     */
    public FillAnswerDialogFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.ev_fragment_layout_fill_answer, container, false);
        initView(inflate);

        mKeyboardStateChangeListener = new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean shown) {
                // The panel closes only when the keyboard hides while the panel is visible. The
                // listener removes itself on that path and is also removed in onDestroyView.
                if (shown || !isVisible()) {
                    return;
                }
                PinyinUtil.removeOnKeyboardStateChangeListener(this);
                dismissAllowingStateLoss();
            }
        };
        // Registered here and removed either by the listener itself or in onDestroyView.
        PinyinUtil.addOnKeyboardStateChangeListener(mKeyboardStateChangeListener);
        setTouchListener();
        return inflate;
    }

    private void setTouchListener() {
        // The answer content view is looked up in the activity by the id PinyinUtil reports; if it
        // is missing or not a YsContent, clicks never close the panel.
        View viewByPosition = requireActivity().findViewById(PinyinUtil.getAnswerContentId());
        if (!(viewByPosition instanceof YsContent)) return;

        mOnTouchedListener = new YsContent.OnTouchedListener() {

            // Created once per listener rather than per event, so every event goes to the same
            // helper.
            final ClickHelper helper = new ClickHelper(requireContext());

            @Override
            public void onTouched(MotionEvent ev) {

                // A click judged against viewPager2 closes the panel unless mIsReTouch was set by
                // a redirect to another blank.
                if (helper.isClick(ev, viewPager2) && !mIsReTouch) {
                    dismissAllowingStateLoss();
                }

                // Clearing the flag on ACTION_UP lets the next gesture close the panel again.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mIsReTouch = false;
                }
            }
        };
        ((YsContent) viewByPosition).addOnTouchedListener(mOnTouchedListener);
    }

    /**
     * Removes this fragment through its parent manager with commitAllowingStateLoss, so it still
     * runs after state has been saved, then undoes the swipe lock set by launchFillAnswerDialog.
     */
    public synchronized void dismissAllowingStateLoss() {
        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();

        //恢复试卷的滑动
        Fragment paperFragment = FragmentCommunicationUtils.getPaperFragment(this);
        // Mirrors the launcher, which locks the calling fragment when no paper fragment exists.
        if (paperFragment == null) {
            //没有试卷 fragment 时，恢复 activity 里所有 fragment 的滑动
            FragmentManager fm = getActivity().getSupportFragmentManager();
            for (Fragment fragment : fm.getFragments()) {
                FragmentCommunicationUtils.resumeVpChange(fragment);
            }
            return;
        }
        FragmentCommunicationUtils.resumeVpChange(paperFragment);
    }

    @Override
    public void onDestroyView() {
        // Both listeners are held by longer-lived objects, so they are detached here to stop
        // callbacks into a destroyed view.
        if (mKeyboardStateChangeListener != null) {
            PinyinUtil.removeOnKeyboardStateChangeListener(mKeyboardStateChangeListener);
            mKeyboardStateChangeListener = null;
        }

        if (mOnTouchedListener != null) {
            View viewByPosition = requireActivity().findViewById(PinyinUtil.getAnswerContentId());
            if (viewByPosition instanceof  YsContent){
                ((YsContent) viewByPosition).removeTouchedListeners(mOnTouchedListener);
            }
        }

        super.onDestroyView();
        // Hides the keyboard opened for the pages once the panel's view is gone.
        PinyinUtil.hideSoftInput();
    }

    private void initView(View view) {
        // Without arguments nothing is built and viewPager2 stays null, which the null checks in
        // setCurrentItemIndex and forceUpdateAnswerIndex rely on.
        if (getArguments() == null) return;

        subTime = System.currentTimeMillis();

        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        int itemIndex = getArguments().getInt("itemIndex");

        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        if (examViewBean == null) return;
        List<Type> list = examViewBean.getTypeList();
        if (list == null) return;
        // typeIndex must be a valid index into the type list, or get throws.
        List<Ques> quesList = list.get(typeIndex).getQuesList();
        if (quesList == null) return;
        // Created here and filled on the io thread; the adapter reads it only after onNext, once
        // the walk has finished.
        popupAnswerBeanList = new ArrayList<>();
        defaultLoadIndex = 0;

        viewPager2 = view.findViewById(R.id.vp2_fill);
        //为什么使用 rxjava去线程，防止ui线程进行大数据的循环

        int finalItemIndex = itemIndex;
        // Example: ques0 has one child with 2 items, ques1 has no child list, ques2 has children
        // with 1 and 3 items; positions are q0 0-1, q2 child0 2, q2 child1 3-5, so tapping ques 2,
        // child 1, item 2 gives defaultLoadIndex 5.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            int quesIndexCount = 0;
            for (Ques ques : quesList) {
                List<Child> childList = ques.getChildList();
                if (childList == null) {
                    // A question with no child list has no blanks; it is skipped but still
                    // counted, so later questions keep their indexes.
                    quesIndexCount++;
                    continue;
                }
                int childIndexCount = 0;
                for (Child child : childList) {
                    List<Item> itemList = child.getItemList();
                    // A child with no item list is skipped without advancing childIndexCount.
                    if (itemList == null) continue;
                    int itemIndex1 = 0;
                    for (Item item : itemList) {
                        //如果点击了某一空，默认显示第一次进入的部位数据位置
                        if (childIndex == childIndexCount && finalItemIndex == itemIndex1 && quesIndexCount == quesIndex) {
                            defaultLoadIndex = popupAnswerBeanList.size();
                        }

                        //add popupdata
                        PopupAnswerBean popupAnswerBean = new PopupAnswerBean();
                        popupAnswerBean.setItem(item);
                        popupAnswerBean.setTypeIndex(typeIndex);
                        popupAnswerBean.setQuesIndex(quesIndexCount);
                        popupAnswerBean.setChildIndex(childIndexCount);
                        popupAnswerBean.setItemIndex(itemIndex1);

                        popupAnswerBeanList.add(popupAnswerBean);
                        itemIndex1++;
                    }
                    childIndexCount++;
                }
                quesIndexCount++;
            }
            // The single empty emission only signals that the list is complete; its value is
            // unused.
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(s -> {
                    // An adapter built on this fragment hosts its pages in this fragment's child
                    // manager, which is where the keyboard lookups below search.
                    viewPager2.setAdapter(new FragmentStateAdapter(this) {
                        @NonNull
                        @Override
                        public Fragment createFragment(int position) {

                            PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(position);

                            // Each page is built only from the indexes stored in its bean.
                            return FillAnswerFragment.loadFragment(popupAnswerBean.getTypeIndex(),
                                    popupAnswerBean.getQuesIndex(),
                                    popupAnswerBean.getChildIndex(),
                                    popupAnswerBean.getItemIndex());
                        }

                        @Override
                        public int getItemCount() {
                            return popupAnswerBeanList.size();
                        }
                    });

                    // Set without animation, and currentItemIndex is copied by hand because the
                    // page callback is registered only after this jump.
                    viewPager2.setCurrentItem(defaultLoadIndex, false);
                    currentItemIndex = defaultLoadIndex;

                    /*
                    * Viewpager2 的变化太灵敏,fragment 还没添加进来，就开始读取了,所以有时候打不开拼音
                    * */
                    viewPager2.postDelayed(() -> {
                        if (getContext() == null) return;
                        if (getContext() != null && viewPager2.getAdapter() != null) {
                            //打开当前页的键盘
                            long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
                            Fragment fillAnswerFragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                            if (fillAnswerFragment instanceof FillAnswerFragment) {
                                PinyinUtil.openSoftInput(((FillAnswerFragment) fillAnswerFragment).getEditText());
                            }
                        }
                    }, 100);


                    // Registered after the initial jump, so opening the panel does not post an
                    // answer-sheet event.
                    viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            //获取当前选中的vp位置

                            currentItemIndex = position;

                            if (getContext() == null) return;
                            // Calls within 300 ms of initView are dropped by the throttle in
                            // updateAnswerCallBack.
                            updateAnswerCallBack(1);

                            // Bound to ON_PAUSE, so a pending keyboard open is dropped if the
                            // screen pauses within the 100 ms.
                            Single.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(RxLife.as(FillAnswerDialogFragment.this, Lifecycle.Event.ON_PAUSE))
                                    .subscribe(aLong -> {
                                        if (getContext() != null && viewPager2.getAdapter() != null) {
                                            //打开当前页的键盘
                                            long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
                                            Fragment fillAnswerFragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
                                            if (fillAnswerFragment instanceof FillAnswerFragment) {
                                                PinyinUtil.openSoftInput(((FillAnswerFragment) fillAnswerFragment).getEditText());
                                            }
                                        }
                                    });
                        }
                    });
                });
    }

    public static void launchFillAnswerDialog(Fragment fragment, int typeIndex, int quesIndex,
                                              int childIndex, int itemIndex) {
        // Returns silently when there is no caller, no task control bean, answering is turned off
        // or the task has expired.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();

        if (fragment == null) {
            return;
        }

        if (taskControlBean == null) {
            return;
        }

        if (taskControlBean.getEnableAnwer() == 0) {
            return;
        }

        if (taskControlBean.getExpired()) {
            return;
        }

        FragmentManager fm;
        // The panel lives in the paper fragment's child manager when one is found, otherwise in
        // the activity's manager.
        Fragment paperFragment = FragmentCommunicationUtils.getPaperFragment(fragment);
        if (paperFragment == null) {
            fm = fragment.getActivity().getSupportFragmentManager();
        } else {
            fm = paperFragment.getChildFragmentManager();
        }

        Fragment existingFragment = fm.findFragmentByTag(TAG);
        Log.e(TAG, "launchFillAnswerDialog1");

        // An open panel is reused: it only moves its pager to the tapped blank.
        if (existingFragment instanceof FillAnswerDialogFragment) {
            Log.e(TAG, "launchFillAnswerDialog2");
            ((FillAnswerDialogFragment) existingFragment).setCurrentItemIndex(typeIndex, quesIndex, childIndex, itemIndex);
        } else {
            // New panels are debounced for 1000 ms against a shared click time that
            // updateAnswerCallBack also sets, so a page change in the last second blocks a new
            // panel.
            if ((System.currentTimeMillis() - ConstantBean.Companion.getOnClickSubTime()) < 1000)
                return;
            //如果fragment1不存在，则继续创建
            Log.e(TAG, "launchFillAnswerDialog3" + fragment.getClass().getName());

            ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());

            // Locks swiping on the same fragment that dismissAllowingStateLoss later unlocks.
            if (paperFragment == null) {
                FragmentCommunicationUtils.unableVpChange(fragment);
            }else {
                FragmentCommunicationUtils.unableVpChange(paperFragment);
            }

            FillAnswerDialogFragment fillAnswerDialogFragment = new FillAnswerDialogFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("typeIndex", typeIndex);
            bundle.putInt("quesIndex", quesIndex);
            bundle.putInt("childIndex", childIndex);
            bundle.putInt("itemIndex", itemIndex);

            Log.d("shishi", "im in5");
            fillAnswerDialogFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Replacing into fill_answer_layout with TAG lets the next launch find this instance.
            fragmentTransaction.replace(R.id.fill_answer_layout, fillAnswerDialogFragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();

        }

    }

    /**
     * 更新答题卡按钮的状态
     */
    public void updateAnswerCallBack(int eventType) {
        //降低过快的点击事件
        if ((System.currentTimeMillis() - subTime) < 300)
            return;

        // Updates the shared click time that launchFillAnswerDialog checks before creating a
        // panel.
        ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());

        // Builds the event from the blank at currentItemIndex and posts it on the default EventBus
        // with event type 1.
        PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(currentItemIndex);
        int subjectIndex = popupAnswerBean.getSubjectIndex();
        int typeIndex = popupAnswerBean.getTypeIndex();
        int quesIndex = popupAnswerBean.getQuesIndex();
        int childIndex = popupAnswerBean.getChildIndex();
        int itemIndex = popupAnswerBean.getItemIndex();

        AnswerSheetEventBean answerSheetEventBean = new AnswerSheetEventBean();
        answerSheetEventBean.setSubjectIndex(subjectIndex);
        answerSheetEventBean.setTypeIndex(typeIndex);
        answerSheetEventBean.setQuesIndex(quesIndex);
        answerSheetEventBean.setChildIndex(childIndex);
        answerSheetEventBean.setItemIndex(itemIndex);
        answerSheetEventBean.setEventType(1);

        EventBus.getDefault().post(answerSheetEventBean);
    }

    /**
     * 根据对应的索引，强制设置答案的打开顺序
     */
    public boolean forceUpdateAnswerIndex(int typeIndex, int quesIndex) {

        // Returns false only for a different type; every other path returns true, whether or not
        // the pager moved.
        if (typeIndex != this.typeIndex) return false;
        if (viewPager2 == null) return true;
        // Already on a blank of the requested question, so the page is kept.
        if (currentItemIndex < popupAnswerBeanList.size()
                && quesIndex == popupAnswerBeanList.get(currentItemIndex).getQuesIndex()) return true;

        // Scrolls with animation to the first blank of the requested question, if any.
        for (int i = 0; i < popupAnswerBeanList.size(); i++) {
            PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(i);
            int typeIndex1 = popupAnswerBean.getTypeIndex();
            int quesIndex1 = popupAnswerBean.getQuesIndex();
            if (typeIndex1 == typeIndex && quesIndex1 == quesIndex) {
                viewPager2.setCurrentItem(i, true);
                return true;
            }
        }

        return true;
    }

    /**
     * Finds the page whose four indexes all match and selects it, recording it in currentItemIndex
     * and setting mIsReTouch; nothing happens if no page matches.
     */
    public void setCurrentItemIndex(int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        Log.e(TAG, "setCurrentItemIndex");
        if (popupAnswerBeanList == null || viewPager2 == null) return;

        for (int i = 0; i < popupAnswerBeanList.size(); i++) {
            PopupAnswerBean popupAnswerBean = popupAnswerBeanList.get(i);
            int typeIndex1 = popupAnswerBean.getTypeIndex();
            int quesIndex1 = popupAnswerBean.getQuesIndex();
            int childIndex1 = popupAnswerBean.getChildIndex();
            int itemIndex1 = popupAnswerBean.getItemIndex();

            if (typeIndex1 == typeIndex && quesIndex1 == quesIndex
                    && childIndex1 == childIndex && itemIndex1 == itemIndex) {
                viewPager2.setCurrentItem(i);
                currentItemIndex = i;
                mIsReTouch = true;

                break;
            }
        }
    }

    /**
     * 更新语音开始结束状态
     */
    public void updateAudioAnswerState(boolean isSt) {
        // Only page fragments currently held by the child manager receive the new state; pages not
        // yet created do not.
        FragmentManager fm = getChildFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof FillAnswerFragment) {
                ((FillAnswerFragment) fragment).updateAudioAnswerState(isSt);
            }
        }
    }
}
