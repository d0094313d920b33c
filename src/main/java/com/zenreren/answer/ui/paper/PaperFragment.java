/*
 * Shows an exam paper as swipeable pages in a ViewPager2, one page per TaskOperateBean, and routes
 * navigation, timers, audio, image-recognition results and keyboard state to the right page.
 * initData loads the page list and queseIndexMap on an IO thread, then initView builds the adapter
 * and page callback and performs any pending load position held in the shared TaskControlBean.
 * Every targeted request turns a "type_ques_child" key into a page position through queseIndexMap,
 * then reaches that page's fragment by the adapter's "f" + itemId tag and hands the work to
 * FragmentCommunicationUtils. currentTopicIndex, subTime and the last-opened indices are state
 * shared by paging, answer-sheet events and the answer sheet dialog.
 */
package com.zenreren.answer.ui.paper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.answer.FillAnswerDialogFragment;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.entity.TaskOperateBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean;
import com.zenreren.answer.model.eventBean.KeyBoardEventBean;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment;
import com.zenreren.answer.ui.ques.WaitToDockFragment;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.util.paperUtils.FragmentLoadUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.widget.ViewPagerContainer;
import com.zenreren.answer.widget.audioPlayView.PaperAudioView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener;

public class PaperFragment extends Fragment implements ViewTreeObserver
        .OnGlobalLayoutListener, OnKeyboardStateChangeListener {

    private ViewPager2 viewPager2;
    private ViewPagerContainer viewpagerContainer;
    /**
     * Maps "typeIndex_quesIndex_childIndex" keys to page positions. It is filled by
     * PaperDataUtils.loadPaperData. A missing key yields null, and every lookup in this class then
     * does nothing.
     */
    private final Map<String, Integer> queseIndexMap = new HashMap<>();
    private View convertView;
    private int rootViewVisibleHeight;
    /**
     * Position of the selected page. It starts at 0, so the first onPageSelected(0) returns early
     * and sends no switch notification.
     */
    private int currentTopicIndex;
    private List<TaskOperateBean> taskOperateBeanList;
    private PaperAudioView paperAudioView;
    /**
     * Scroll offset of the answer sheet, saved when it is dismissed and restored when it is
     * reopened at the same position.
     */
    private int answerSheetScrollY = 0;
    /**
     * These four indices record the position the answer sheet was last opened for;
     * showAnswerSheetDialog compares them to decide whether answerSheetScrollY still applies.
     */
    private int lastTypeIndex;
    private int lastQuesIndex;
    private int lastChildIndex;
    private int lastItemIndex;
    /**
     * Time of the last handled answer-sheet event or sheet opening. Events arriving within 100 ms
     * are dropped, and the sheet will not open within 200 ms.
     */
    private long subTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept because SoftKeyBoardListener and keyBoardHide use it to check that
        // a view exists, and onDestroyView removes the layout listener through it.
        return convertView = inflater.inflate(R.layout.ev_fragment_paper_test, container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as onDestroyView unregisters, so a view rebuilt without a new
        // onCreate still gets the answer sheet and completion events.
        EventBus.getDefault().register(this);
        Log.e("12321", "PaperFragment onViewCreated");
        initData(view);
    }

    @Override
    public void onDestroyView() {
        // Drops the PinyinUtil keyboard listener added in SoftKeyBoardListener, so keyboard
        // changes stop reaching pages that are being destroyed.
        PinyinUtil.removeOnKeyboardStateChangeListener(this);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (convertView != null)
            convertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The audio view can be null if the view was destroyed before initData ran.
        if (paperAudioView != null)
            paperAudioView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground; nothing here resumes it on
        // onResume.
        if (paperAudioView != null) {
            paperAudioView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData(View view) {
        paperAudioView = view.findViewById(R.id.paper_audio_view);
        // When the paper-level audio view raises its callback, media playing in every page is
        // stopped through FragmentCommunicationUtils.
        paperAudioView.setCallBack(() -> {
            FragmentCommunicationUtils.closeAllMediaPlay(PaperFragment.this);
        });
        // Runs after onCreateView has set convertView, so the null check inside
        // SoftKeyBoardListener passes.
        SoftKeyBoardListener();
        taskOperateBeanList = new ArrayList<>();
        // loadPaperData fills taskOperateBeanList and queseIndexMap off the main thread. The
        // single emission is only a signal; its value is ignored. RxLife ties the subscription to
        // this fragment's lifecycle, so initView runs on the main thread only while the fragment
        // is alive.
        Observable.create(emitter -> {
            // Cleared before each load so keys from an earlier load cannot point at pages that no
            // longer exist.
            queseIndexMap.clear();

            PaperDataUtils.loadPaperData(taskOperateBeanList, queseIndexMap);
            // Runs only in a debug build.
            if (DpUtils.isApkInDebug(getContext())) {
                PaperDataUtils.zuobi();
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(PaperFragment.this)).subscribe(o -> {
                    initView(view);
                });
    }

    private void initView(View view) {
        // Without a TaskControlBean no adapter is set. Every later method that checks viewPager2
        // or its adapter then returns early.
        if (ConstantBean.Companion.getTaskControlBean() == null) {
            return;
        }
        viewPager2 = view.findViewById(R.id.viewpager2);
        viewpagerContainer = view.findViewById(R.id.viewpagerContainer);
        // Opens the answer sheet only when every condition holds: this is the last page,
        // isAutoShowSubmitBtn is 1, the state is TRAINING, the current child is the last child of
        // the page's question, no FillAnswerDialog123 fragment is showing, and the question is the
        // last question of the last type.
        viewpagerContainer.setListener(() -> {
            // Any value other than 1 is treated as 0.
            int isAutoShowSubmitBtn =
                    ConstantBean.Companion.getTaskControlBean().getIsAutoShowSubmitBtn() == 1 ? 1 : 0;
            if (currentTopicIndex == taskOperateBeanList.size() - 1 && isAutoShowSubmitBtn == 1 && ConstantBean.getTaskState() == TaskState.TRAINING) {
                Ques quesBean = taskOperateBeanList.get(currentTopicIndex).getQuesBean();
                List<Child> childList = quesBean.getChildList();
                Triple<Integer, Integer, Integer> currentIndex = getCurrentIndex();
                // getThird is the page fragment's child index. For example, with 3 children the
                // sheet is considered only when the index is 2.
                if (childList != null &&
                        childList.size() - 1 == currentIndex.getThird()) {
                    if (getChildFragmentManager().findFragmentByTag("FillAnswerDialog123") != null) {
                        return;
                    }
                    if (ConstantBean.Companion.getConstantExamBean() == null) {
                        return;
                    }
                    List<Type> typeList =
                            ConstantBean.Companion.getConstantExamBean().getTypeList();
                    if (typeList == null) {
                        return;
                    }
                    Type type = typeList.get(typeList.size() - 1);
                    // Matches by quesID, not by position, so the last question of the final type
                    // is recognised even when the page's own indices come from elsewhere.
                    if (type != null && type.getQuesList() != null && TextUtils.equals(type.getQuesList().get(type.getQuesList().size() - 1).getQuesID(), quesBean.getQuesID())) {
                        showAnswerSheetDialog();
                    }
                }
            }
        });
        // One page per list entry. A null entry gets a WaitToDockFragment placeholder. The default
        // FragmentStateAdapter item id is the position, which is why the "f" + itemId tags used
        // throughout are "f0", "f1" and so on.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                TaskOperateBean taskOperateBean = taskOperateBeanList.get(position);
                if (taskOperateBean == null) {
                    return new WaitToDockFragment();
                } else {
                    return FragmentLoadUtils.loadQueseFragment(taskOperateBean);
                }
            }

            @Override
            public int getItemCount() {
                return taskOperateBeanList.size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Callbacks that arrive after the fragment has detached are ignored.
                if (PaperFragment.this.getContext() == null) {
                    return;
                }
                if (currentTopicIndex == position) {
                    return;
                }
                // currentTopicIndex is updated before getAllRealIndex, which reads it to pick the
                // page bean and fragment.
                currentTopicIndex = position;
                viewpagerContainer.setCurrentIndex(currentTopicIndex);

                IndexBean allRealIndex = getAllRealIndex();
                TaskOperateBean taskOperateBean = taskOperateBeanList.get(position);
                int kindType = taskOperateBean.getKindType();
                // kindType 0 marks a lead page; the same test sets isLeadPage in getAllRealIndex.
                // The type and question indices come from the page bean, and the child index from
                // the page fragment.
                FragmentCommunicationUtils.switchTestQuesionToEvent(taskOperateBean.getTypeIndex(),
                        taskOperateBean.getQuesIndex(), allRealIndex.getChildIndex(), kindType == 0
                        , 0);


                // The soft keyboard is hidden on page change unless the fill-answer dialog is
                // open, since that dialog may still be taking input.
                if (getActivity() != null) {
                    if (PaperFragment.this.getChildFragmentManager().findFragmentByTag("FillAnswerDialog123") != null) {
                        return;
                    }
                    PinyinUtil.hideSoftInput();
                }
            }

        });
        // Keeps one neighbouring page on each side created, so a nearby page fragment can usually
        // be found by tag.
        viewPager2.setOffscreenPageLimit(1);

        TaskControlBean taskControlRunTimeBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlRunTimeBean == null) {
            return;
        }
        int loadTypIndex = taskControlRunTimeBean.getLoadTypIndex();
        // A negative type index means no pending load position.
        if (loadTypIndex < 0) {
            return;
        }
        int loadQuesIndex = taskControlRunTimeBean.getLoadQuesIndex();
        int loadChildIndex = taskControlRunTimeBean.getLoadChildIndex();
        int loadItemIndex = taskControlRunTimeBean.getLoadItemIndex();
        // The pending position is reset to -1 so it is used once; a later initView finds
        // loadTypIndex below 0 and stops.
        taskControlRunTimeBean.setLoadTypIndex(-1);
        taskControlRunTimeBean.setLoadQuesIndex(-1);
        taskControlRunTimeBean.setLoadChildIndex(-1);
        taskControlRunTimeBean.setLoadItemIndex(-1);
        boolean isLoadToLead = taskControlRunTimeBean.isLoadToLead();
        taskControlRunTimeBean.setLoadToLead(false);
        // Auto-play is switched off during a jump to any type other than the first and restored
        // just before the jump. For example, enableAutoPlay 1 with loadTypIndex 2 becomes 0 now
        // and 1 in the timer callback.
        int enableAutoPlay = taskControlRunTimeBean.getEnableAutoPlay();
        if (loadTypIndex != 0) {
            taskControlRunTimeBean.setEnableAutoPlay(0);
        }
        IndexBean indexBean = new IndexBean();
        indexBean.setTypeIndex(loadTypIndex);
        indexBean.setQuesIndex(loadQuesIndex);
        indexBean.setChildIndex(loadChildIndex);
        indexBean.setItemIndex(loadItemIndex);
        // Clears any answer-sheet target so this jump is not mixed with an older one.
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        // A zero-delay timer runs the jump in a later main-thread pass, after the newly set
        // adapter has had a chance to lay out. jumpImmediately is true, so there is no smooth
        // scroll.
        Single.timer(0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(PaperFragment.this)).subscribe(aLong -> {
            taskControlRunTimeBean.setEnableAutoPlay(enableAutoPlay);
            skipToAimFragment(loadTypIndex, loadQuesIndex, loadChildIndex, loadItemIndex,
                    isLoadToLead, true);
        });
    }

    /**
     * On the last page this does nothing. Otherwise it moves one page forward with ViewPager2's
     * default smooth scroll.
     */
    public void jumpNextQuese() {
        if (currentTopicIndex < taskOperateBeanList.size() - 1) {
            viewPager2.setCurrentItem(currentTopicIndex + 1);
        }
    }

    /**
     * Resolves the target page from queseIndexMap and records the target child on the Ques and the
     * target item on its Child before switching pages. It then either stops at a preceding lead
     * page or selects the target page and passes the event to its fragment.
     */
    private void jumpToAimFragment(AnswerSheetEventBean eventBean, boolean skipToPrevPage,
                                   boolean jumpImmediately) {
        int typeIndex = eventBean.getTypeIndex();
        int quesIndex = eventBean.getQuesIndex();
        int childIndex = eventBean.getChildIndex();
        // The key joins the three indices with "_", the same way
        // PaperDataUtils.loadPaperData is given the map to fill: typeIndex 1, quesIndex 2,
        // childIndex 0 gives "1_2_0".
        Integer integer = queseIndexMap.get(typeIndex + "_" + quesIndex + "_" + childIndex);
        TaskControlBean taskControlRunTimeBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlRunTimeBean == null) {
            return;
        }
        // Smooth scrolling is used only when this setting is on and jumpImmediately is false.
        boolean smoothScrollPaperFromAnswerSheet =
                taskControlRunTimeBean.isSmoothScrollPaperFromAnswerSheet();
        if (integer != null && viewPager2.getAdapter() != null
                && ConstantBean.Companion.getTaskControlBean() != null) {
            //记录要加载的子题和作答点索引
            ExamViewBean constantExamBean = ConstantBean.Companion.getConstantExamBean();
            if (constantExamBean != null) {
                List<Type> typeList = constantExamBean.getTypeList();
                if (typeList != null) {
                    List<Ques> quesList = typeList.get(typeIndex).getQuesList();
                    // The child and item indices are recorded only when the question and child
                    // indices are within their lists; otherwise the jump still happens without
                    // them.
                    if (quesList != null && quesIndex < quesList.size() && quesIndex >= 0) {
                        Ques ques = quesList.get(quesIndex);
                        ques.setCurrentLoadChildIndex(childIndex);
                        List<Child> childs = ques.getChildList();
                        if (childs != null && childIndex < childs.size() && childIndex >= 0) {
                            childs.get(childIndex).setCurrentLoadItemIndex(eventBean.getItemIndex());
                        }

                    }

                }
            }

            // For example, a target at page 5 whose page 4 has kindType 0 selects page 4 instead.
            // The indices recorded above remain on the model.
            if (skipToPrevPage && integer > 0) {
                TaskOperateBean pageBean = taskOperateBeanList.get(integer - 1);
                if (pageBean.getKindType() == 0) {
                    viewPager2.setCurrentItem(integer - 1,
                            smoothScrollPaperFromAnswerSheet && !jumpImmediately);
                    return;
                }

            }
            // The fragment found next can be null if the page has not been created yet.
            // findFragmentByTag then returns null and gotoAimFragment receives null.
            viewPager2.setCurrentItem(integer, smoothScrollPaperFromAnswerSheet && !jumpImmediately);
            long itemId = viewPager2.getAdapter().getItemId(integer);
            Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
            FragmentCommunicationUtils.gotoAimFragment(f, eventBean,
                    taskOperateBeanList.get(integer));
        }
    }

    /**
     * 跳转到特定的题目、子题及作答点位置
     *
     * @param typeIndex       大题索引
     * @param quesIndex       小题索引
     * @param childIndex      子题索引
     * @param itemIndex       作答点索引
     * @param skipToPrevPage  是否优先跳转到前一页的引导页
     * @param jumpImmediately 是否立刻跳转还是缓慢滚动
     */
    public void skipToAimFragment(int typeIndex, int quesIndex, int childIndex, int itemIndex,
                                  boolean skipToPrevPage, boolean jumpImmediately) {
        // Negative indices are clamped to 0, for example -1 becomes 0, before any lookup.
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        int originalTypeIndex = typeIndex;
        int originalQuesIndex = quesIndex;
        int originalChildIndex = childIndex;
        int originalItemIndex = itemIndex;
        if (typeIndex < 0) {
            originalTypeIndex = 0;
        }
        if (quesIndex < 0) {
            originalQuesIndex = 0;
        }
        if (childIndex < 0) {
            originalChildIndex = 0;
        }
        if (itemIndex < 0) {
            originalItemIndex = 0;
        }
        // When the fill-answer dialog is open, it is told the new type and question first. If
        // forceUpdateAnswerIndex returns true, the page does not move.
        Fragment f = getChildFragmentManager().findFragmentByTag("FillAnswerDialog123");
        if (f instanceof FillAnswerDialogFragment) {
            boolean needJumpOut =
                    ((FillAnswerDialogFragment) f).forceUpdateAnswerIndex(originalTypeIndex,
                            originalQuesIndex);
            if (needJumpOut) {
                return;
            }
        }

        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) {
            return;
        }
        // An out-of-range type index, an out-of-range question index or a null child list ends the
        // call without moving.
        if (originalTypeIndex >= typeList.size()) {
            return;
        }
        List<Ques> quesList = typeList.get(originalTypeIndex).getQuesList();
        if (quesList != null && quesList.size() > originalQuesIndex) {
            List<Child> childList = quesList.get(originalQuesIndex).getChildList();
            if (childList == null) {
                return;
            }
            //子题索引越界时，按作答点索引处理
            int sortItemIndex;
            // A child index past the list is reread as an item index on child 0. For example,
            // childIndex 3 with 2 children selects child 0 and keeps 3 as sortItemIndex.
            if (originalChildIndex >= childList.size()) {
                sortItemIndex = originalChildIndex;
                originalChildIndex = 0;
            } else {
                sortItemIndex = originalItemIndex;
            }
            Child child = childList.get(originalChildIndex);
            // Only a child whose sortIndexType is "1" takes sortItemIndex as its item index. When
            // the child index was in range, sortItemIndex already equals the item index, so
            // nothing changes.
            if (TextUtils.equals(child.getSortIndexType(), "1")) {
                originalItemIndex = sortItemIndex;
            }
            if (child.getItemList() == null) {
                return;
            }
            // An item index past the item list falls back to 0. For example, item 7 with 4 items
            // scrolls to item 0.
            int scrollToItemIndex = 0;
            if (originalItemIndex < child.getItemList().size()) {
                scrollToItemIndex = originalItemIndex;
            }

            AnswerSheetEventBean eventBean = new AnswerSheetEventBean();
            eventBean.setTypeIndex(originalTypeIndex);
            eventBean.setQuesIndex(originalQuesIndex);
            eventBean.setChildIndex(originalChildIndex);
            eventBean.setItemIndex(scrollToItemIndex);
            Log.e("eeee", "paperfragment jumpToAimChildFragment" + originalChildIndex + "," + scrollToItemIndex);

            // Always called here with the clamped, range-checked indices, not the raw arguments.
            jumpToAimFragment(eventBean, skipToPrevPage, jumpImmediately);
        }
    }

    /**
     * 计时器更新UI
     */
    public void updateChildAnswerCountdown(int typeIndex, int quesIndex, int childIndex,
                                           int second, boolean canReset) {
        // The countdown reaches only the page for that exact type, question and child. Nothing
        // happens before the adapter is set.
        Integer integer = queseIndexMap.get(typeIndex + "_" + quesIndex + "_" + childIndex);
        if (integer != null && viewPager2 != null && viewPager2.getAdapter() != null) {
            long itemId = viewPager2.getAdapter().getItemId(integer);
            Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
            FragmentCommunicationUtils.updateChildAnswerCountdown(f, second, canReset);
        }
    }

    public void updateQuesAudioPlayState(int typeIndex, int quesIndex, boolean isStartPlay) {
        // Question audio is tied to the page of the question's first child, key "type_ques_0".
        Integer integer = queseIndexMap.get(typeIndex + "_" + quesIndex + "_" + 0);
        if (integer != null && viewPager2 != null && viewPager2.getAdapter() != null) {
            long itemId = viewPager2.getAdapter().getItemId(integer);
            Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
            FragmentCommunicationUtils.updateQuesAudioPlayState(f, isStartPlay);
        }
    }

    /**
     * 有需要答题的音频播放 退出答题
     */
    public void closeAudioAnswerProcess() {
        FragmentCommunicationUtils.closeAudioAnswerProcess(PaperFragment.this);
    }

    /**
     * 自动播放音频
     */
    public void autoPlayAudio() {
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            int currentItem = viewPager2.getCurrentItem();
            long itemId = viewPager2.getAdapter().getItemId(currentItem);
            Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // Every NoSpliteLayoutFragment among the child fragments is notified, including
            // offscreen pages. Only the current page is asked to auto-play.
            for (Fragment fragment : fragments) {
                if (fragment instanceof NoSpliteLayoutFragment) {
                    ((NoSpliteLayoutFragment) fragment).onTrainStateChange();
                }
            }
            FragmentCommunicationUtils.autoPlayAudio(f);
        }
    }

    public void adjustFontSize() {
        FragmentCommunicationUtils.adjustFontSize(this);
    }

    /**
     * 标记试题
     */
    public void markQuestion() {
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            int currentItem = viewPager2.getCurrentItem();
            long itemId = viewPager2.getAdapter().getItemId(currentItem);
            Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
            FragmentCommunicationUtils.markQuestion(f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(AnswerSheetEventBean eventBean) {
        // Shares subTime with showAnswerSheetDialog, so a second event within 100 ms is dropped.
        if (System.currentTimeMillis() - subTime < 100) {
            return;
        }
        subTime = System.currentTimeMillis();
        // Closing the sheet first saves its scroll offset into answerSheetScrollY.
        closeAnswerSheetDialog();
        //0 表示跳转到指定页面
        if (eventBean.getEventType() == 0) {
            IndexBean indexBean = new IndexBean();
            indexBean.setTypeIndex(eventBean.getTypeIndex());
            indexBean.setQuesIndex(eventBean.getQuesIndex());
            indexBean.setChildIndex(eventBean.getChildIndex());
            indexBean.setItemIndex(eventBean.getItemIndex());
            // The target is stored in ConstantBean only for event type 0; any other type clears
            // it. Either way the jump below is made.
            ConstantBean.Companion.setSkipToAimIndexBean(indexBean);
        } else {
            ConstantBean.Companion.setSkipToAimIndexBean(null);
        }
        // A jump from the answer sheet never diverts to a preceding lead page. It scrolls smoothly
        // when the setting allows.
        jumpToAimFragment(eventBean, false, false);
    }

    /**
     * 按当前题目位置打开答题卡
     */
    public void showAnswerSheetDialog() {
        // Because onMessageEventMainThread also sets subTime, the sheet cannot reopen within 200
        // ms of an answer-sheet event that just closed it.
        if (System.currentTimeMillis() - subTime < 200) {
            return;
        }

        if (viewPager2 == null || viewPager2.getAdapter() == null) {
            return;
        }
        if (ConstantBean.Companion.getTaskControlBean() == null) {
            return;
        }

        if (taskOperateBeanList == null || taskOperateBeanList.size() <= currentTopicIndex) {
            return;
        }

        if (getChildFragmentManager().findFragmentByTag("FillAnswerDialog123") != null) {
            return;
        }

        int convertHeight = viewPager2.getHeight();
        // subTime is stamped only after every guard passes, so a refused attempt does not delay
        // the next one.
        subTime = System.currentTimeMillis();
        TaskOperateBean taskOperateBean = taskOperateBeanList.get(currentTopicIndex);
        int typeIndex = taskOperateBean.getTypeIndex();
        int quesIndex = taskOperateBean.getQuesIndex();
        int currentItem = viewPager2.getCurrentItem();
        long itemId = viewPager2.getAdapter().getItemId(currentItem);
        int kindType = taskOperateBean.getKindType();

        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        int currentQuesChildIndex = FragmentCommunicationUtils.getCurrentQuesChildIndex(f);
        int currentQuesItemIndex = FragmentCommunicationUtils.getCurrentQuesItemIndex(f);

        // Reusing the saved scroll needs all four indices to match. For example, the same question
        // with a different item index passes -1 and the sheet uses its own starting scroll.
        boolean isTheSameQues = lastTypeIndex == typeIndex && lastQuesIndex == quesIndex &&
                lastChildIndex == currentQuesChildIndex && lastItemIndex == currentQuesItemIndex;
        AnswerSheetDialog.launchAnswerSheetDialog(getChildFragmentManager(), typeIndex, quesIndex
                , currentQuesChildIndex, currentQuesItemIndex,
                isTheSameQues ? answerSheetScrollY : -1,
                convertHeight, kindType);
        // Updated after launching, so the next call compares against this opening.
        lastTypeIndex = typeIndex;
        lastQuesIndex = quesIndex;
        lastChildIndex = currentQuesChildIndex;
        lastItemIndex = currentQuesItemIndex;
    }

    public void closeAnswerSheetDialog() {
        Fragment f = getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        if (f instanceof AnswerSheetDialog) {
            // The scroll offset is saved before dismissal for showAnswerSheetDialog to reuse.
            // dismissAllowingStateLoss also works after the host state has been saved.
            answerSheetScrollY = ((AnswerSheetDialog) f).getScrollY();
            ((AnswerSheetDialog) f).dismissAllowingStateLoss();
        }
    }

    /**
     * 图片识别结果回调，追加识别文本并通知对应题目页
     *
     * @param imgAnswerCallBackBean 识别结果及其所属的题目索引
     */
    public void updateImgAnswerCallBack(ImgAnswerCallBackBean imgAnswerCallBackBean) {
        int currentTypeIndex = imgAnswerCallBackBean.getTypeIndex();
        int currentQuesIndex = imgAnswerCallBackBean.getQuesIndex();
        int currentChildIndex = imgAnswerCallBackBean.getChildIndex();
        int currentItemIndex = imgAnswerCallBackBean.getItemIndex();
        int currentItemAskIndex = imgAnswerCallBackBean.getItemAskIndex();
        // Results for a position with no page are dropped without touching the model.
        Integer index = queseIndexMap.get(currentTypeIndex + "_" + currentQuesIndex + "_" +
                currentChildIndex);
        if (index != null) {
            ExamViewBean constantExamBean = ConstantBean.Companion.getConstantExamBean();
            try {
                String identifyContent = imgAnswerCallBackBean.getIdentifyContent();
                Type type = constantExamBean.getTypeList().get(currentTypeIndex);
                Ques ques = type.getQuesList().get(currentQuesIndex);
                Child child = ques.getChildList().get(currentChildIndex);
                Item item = child.getItemList().get(currentItemIndex);
                // Genre "34" with a non-empty ask list stores text on the ItemAsk at itemAskIndex;
                // otherwise it is stored on the Item. New text is appended, for example "ab" plus
                // "cd" gives "abcd", and null existing text is replaced.
                if (TextUtils.equals(ques.getGenreID(), "34") && item.getItemAskList() != null && item.getItemAskList().size() > 0) {
                    ItemAsk itemAsk = item.getItemAskList().get(currentItemAskIndex);
                    String imgRecognitionTxt = itemAsk.getImgRecognitionTxt();
                    if (imgRecognitionTxt == null) {
                        itemAsk.setImgRecognitionTxt(identifyContent);
                    } else {
                        itemAsk.setImgRecognitionTxt(imgRecognitionTxt + identifyContent);
                    }
                } else {
                    String imgRecognitionTxt = item.getImgRecognitionTxt();
                    if (imgRecognitionTxt == null) {
                        item.setImgRecognitionTxt(identifyContent);
                    } else {
                        item.setImgRecognitionTxt(imgRecognitionTxt + identifyContent);
                    }
                }

                long itemId = viewPager2.getAdapter().getItemId(index);
                Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
                FragmentCommunicationUtils.updateImgAnswerCallBack(f, imgAnswerCallBackBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 关闭所有音频播放
     */
    public void closeAllAudioPlay() {
        FragmentCommunicationUtils.closeAllMediaPlay(PaperFragment.this);
    }

    /**
     * 获取当前所有的索引
     *
     * @return Triple<Integer, Integer, Integer> 返回三个值，拿去分别用->(typeIndex, quesIndex,
     * childIndex)
     */
    public Triple<Integer, Integer, Integer> getCurrentIndex() {
        // Before setup this returns (0, 0, 0), which callers cannot tell apart from the first
        // question.
        if (viewPager2 == null || ConstantBean.Companion.getTaskControlBean() == null ||
                viewPager2.getAdapter() == null) {
            return new Triple<>(0, 0, 0);
        }
        TaskOperateBean taskOperateBean = taskOperateBeanList.get(currentTopicIndex);
        int typeIndex = taskOperateBean.getTypeIndex();
        int quesIndex = taskOperateBean.getQuesIndex();
        int currentItem = viewPager2.getCurrentItem();
        long itemId = viewPager2.getAdapter().getItemId(currentItem);
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        // The child index comes from the page fragment, because one page can show several children
        // of a question.
        int currentQuesChildIndex = FragmentCommunicationUtils.getCurrentQuesChildIndex(f);
        return new Triple<>(typeIndex, quesIndex, currentQuesChildIndex);
    }

    /**
     * 获取当前所有的索引
     *
     * @return IndexBean 大题、小题、子题、作答点索引及当前页信息
     */
    public IndexBean getAllRealIndex() {
        IndexBean indexBean = new IndexBean();
        // Before setup this returns an IndexBean with no values set.
        if (viewPager2 == null || ConstantBean.Companion.getTaskControlBean() == null ||
                viewPager2.getAdapter() == null) {
            return indexBean;
        }
        TaskOperateBean taskOperateBean = taskOperateBeanList.get(currentTopicIndex);
        int typeIndex = taskOperateBean.getTypeIndex();
        int quesIndex = taskOperateBean.getQuesIndex();
        int currentItem = viewPager2.getCurrentItem();
        long itemId = viewPager2.getAdapter().getItemId(currentItem);
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        int currentQuesChildIndex = FragmentCommunicationUtils.getCurrentQuesChildIndex(f);
        int currentQuesItemIndex = FragmentCommunicationUtils.getCurrentQuesItemIndex(f);
        indexBean.setTypeIndex(typeIndex);
        indexBean.setQuesIndex(quesIndex);
        indexBean.setChildIndex(currentQuesChildIndex);
        indexBean.setItemIndex(currentQuesItemIndex);
        // kindType 0 marks a lead page, as in onPageSelected.
        indexBean.setLeadPage(taskOperateBean.getKindType() == 0);
        indexBean.setCurrentPageIndex(currentTopicIndex);
        return indexBean;
    }

    public void updateAudioAnswerState(boolean isEndAnswer) {
        FragmentCommunicationUtils.updateAudioAnswerState(PaperFragment.this, isEndAnswer);
    }

    /**
     * 注册软键盘状态监听
     */
    private void SoftKeyBoardListener() {
        if (convertView == null) return;
        if (getActivity() == null) {
            return;
        }
        // Keyboard show and hide reach this fragment through PinyinUtil's onKeyboardStateChange.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        PinyinUtil.addOnKeyboardStateChangeListener(this);
    }

    private void keyBoardShow() {
        showKeyBoardState(true);
    }

    private void keyBoardHide() {
        if (convertView == null) return;
        showKeyBoardState(false);
    }

    /**
     * 通知题目键盘状态
     *
     * @param isShow 键盘是否显示
     */
    private void showKeyBoardState(boolean isShow) {
        if (viewPager2 == null || viewPager2.getAdapter() == null) {
            return;
        }
        if (getChildFragmentManager() == null) {
            return;
        }
        KeyBoardEventBean keyBoardEventBean = new KeyBoardEventBean();
        keyBoardEventBean.setKeyBoardShowState(isShow ? 1 : 0);
        // Every EventBus subscriber gets 1 for shown and 0 for hidden; the current page is then
        // told directly.
        EventBus.getDefault().post(keyBoardEventBean);
        // currentTopicIndex serves as the position, so the page told is the one last reported by
        // onPageSelected.
        long itemId = viewPager2.getAdapter().getItemId(currentTopicIndex);
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        FragmentCommunicationUtils.showSoftKeyBoardState(f, isShow);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onKeyboardStateChange(boolean isShow) {
        if (isShow) {
            keyBoardShow();
        } else {
            keyBoardHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onGlobalLayout() {
    }


    public void disableVpScorll() {
        if (viewPager2 != null)
            viewPager2.setUserInputEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteCurrentAnsPointEven(CompleteCurrentAnsPointEventBean eventBean) {
        // Unlike the container listener, this path has no TRAINING check. It opens the sheet only
        // on the last page with isAutoShowSubmitBtn 1 and when PaperDataUtils.isAnswerForLastChild
        // returns true. showAnswerSheetDialog's own debounce and guards still apply.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) {
            return;
        }
        int isAutoShowSubmitBtn = taskControlBean.getIsAutoShowSubmitBtn() == 1 ? 1 : 0;
        if (currentTopicIndex == taskOperateBeanList.size() - 1 && isAutoShowSubmitBtn == 1) {
            if (PaperDataUtils.isAnswerForLastChild()) {
                showAnswerSheetDialog();
            }
        }
        Log.e("completeEvent", "需要判断是否全部完成作答");
    }

    public void pauseMusicPlay() {
        if (paperAudioView != null) {
            paperAudioView.pause();
        }
    }

    /**
     * Only user swiping is blocked; setCurrentItem calls from this class still change pages.
     */
    public void disableVpScroll() {
        if (viewPager2 != null)
            viewPager2.setUserInputEnabled(false);
    }

    /**
     * Reverses disableVpScroll. It has no effect before initView has found viewPager2.
     */
    public void resumeVpScroll() {
        if (viewPager2 != null)
            viewPager2.setUserInputEnabled(true);
    }
}
