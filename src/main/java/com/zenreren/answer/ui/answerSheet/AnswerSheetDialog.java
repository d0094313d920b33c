/*
 * Bottom-sheet dialog that lists the answer sheet and can submit the paper from it. The static
 * launcher throttles repeated opens and passes the current position in the fragment arguments.
 * initView reads the arguments and builds the list on an io thread, either by copying a cached
 * list from ConstantBean or by building one through PaperDataUtils, which also returns a scroll
 * target and two counts. It then fills the RecyclerView and scrolls after a delay. onStart sizes
 * the window and the sheet's peek height, and the submit button posts a SubmitEventBean over
 * EventBus, first asking for confirmation when items are still unanswered.
 */
package com.zenreren.answer.ui.answerSheet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.SubmitConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.SubmitConfirmDialogShowEventBean;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.widget.combinationView.TestRequirementView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：答题卡弹窗
 */
public class AnswerSheetDialog extends BottomSheetDialogFragment {

    public static final String TAG = "AnswerSheetDialog";

    /**
     * Set to the list position returned by loadAnswerSheetData, then increased by every vertical
     * delta in onScrolled. autoScrollToHeight passes it to smoothScrollToPosition, and getScrollY
     * returns it.
     */
    private int scrollIndex = 0;
    private RecyclerView recyclerView;
    /**
     * The position the sheet was opened at. initView reads these from the arguments and passes
     * them to loadAnswerSheetData.
     */
    private int currentTypeIndex;
    private int currentQuesIndex;
    private int currentChildIndex;
    private int currentItemIdex;

    /**
     * Both counts are written only by loadAnswerSheetData. When the cached list is used they stay
     * 0, so the submit button skips the confirmation and the posted event carries zero counts.
     */
    private int totalUnAnswerCount;
    private int totalChildCount;


    /**
     * Returns without showing anything if fragmentManager is null or if less than 1500 ms have
     * passed since the shared click timestamp. Otherwise it records the current time first.
     * Example: opened at t=10000, a call at t=11200 (1200 ms later) is dropped, but one at t=11600
     * goes through.
     */
    public static void launchAnswerSheetDialog(FragmentManager fragmentManager, int typeIndex, int quesIndex, int childIndex, int itemIndex, int scrollY, int height, int kindType) {
        if (fragmentManager == null) {
            return;
        }

        if (System.currentTimeMillis() - ConstantBean.Companion.getOnClickSubTime() < 1500) {
            return;
        }
        ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());

        Log.e(TAG, "typeIndex: " + typeIndex);
        Log.e(TAG, "quesIndex: " + quesIndex);
        Log.e(TAG, "childIndex: " + childIndex);
        Log.e(TAG, "itemIndex: " + itemIndex);

        AnswerSheetDialog answerSheetDialog = new AnswerSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        bundle.putInt("scrollY", scrollY);
        bundle.putInt("height", height);
        bundle.putInt("kindType", kindType);
        answerSheetDialog.setArguments(bundle);
        // show(FragmentTransaction, tag) adds the fragment and commits the transaction. The Bundle
        // is the only way the indices reach initView.
        answerSheetDialog.show(fragmentManager.beginTransaction(), TAG);
    }

    /**
     * Sets the window to the full screen width and to the screen height, capped by
     * answerSheetDialogHeight, and anchors it at the bottom. After layout it sets the sheet's peek
     * height to the content's measured height, so the sheet first opens at its full content
     * height.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int heightScreen = dm.heightPixels;



            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            if (taskControlBean!=null){
                // The cap applies only when the configured height is positive and no taller than
                // the screen. Example: a 2340 px screen with 1600 configured gives 1600, while 0
                // or 2600 configured keeps 2340.
                if (taskControlBean.getAnswerSheetDialogHeight()>0 && heightScreen>=taskControlBean.getAnswerSheetDialogHeight()){
                    heightScreen = taskControlBean.getAnswerSheetDialogHeight();
                }
            }

            dialog.getWindow().setLayout(width, heightScreen);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;  // 背景变暗程度
            window.setAttributes(params);
        }

        View view = getView();
        if (view == null)  return;


        // Posted so it runs after layout: the measured height is only valid then, and the parent
        // is the sheet container whose layout params hold the BottomSheetBehavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params1 == null) {
                return;
            }
            CoordinatorLayout.Behavior behavior = params1.getBehavior();

            if (behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setPeekHeight(view.getMeasuredHeight());
            }

        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sets the enter and exit animation on the dialog window, inflates without attaching to the
     * container because the dialog fragment attaches the returned view itself, and wires
     * everything up through initView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().getAttributes().windowAnimations = R.style.answerSheet_DialogAnimation;
        View inflate = inflater.inflate(R.layout.ev_fragment_dialog_answer_sheet, container, false);
        initView(inflate);
        //清除取消监听
        getDialog().setOnCancelListener(null);
        return inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // setStyle must run before onCreateDialog builds the dialog, otherwise the theme would not
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }

    /**
     * Returns early, leaving the list empty and the buttons without listeners, when there are no
     * arguments or no TaskControlBean.
     */
    private void initView(View view) {

        if (getArguments() == null) return;

        TaskControlBean taskControlBean = ConstantBean.getTaskControlBean();

        if (taskControlBean == null) return;

        TextView titleView = view.findViewById(R.id.tv_card_title);
        // isHp picks between two title strings; a non-empty answerSheetName set further down
        // overrides this title.
        titleView.setText(ConstantBean.getTaskControlBean().isHp() ? R.string.ev_huping_sheet : R.string.ev_answer_sheet);

        currentTypeIndex = getArguments().getInt("typeIndex");
        currentQuesIndex = getArguments().getInt("quesIndex");
        currentChildIndex = getArguments().getInt("childIndex");
        currentItemIdex = getArguments().getInt("itemIndex");
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        int kindType = getArguments().getInt("kindType");
        int trainSence = taskControlBean.getTrainSence();
        // Paper type 2 forces the scene to 1. A non-zero scene changes the adapter mode, skips the
        // unanswered-count confirmation, relabels the submit button and shows the requirement
        // header.
        if (taskControlBean.getPaperType()==2){
            trainSence = 1;
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        int finalTrainSence = trainSence;
        // Built on an io thread and delivered on the main thread. RxLife ties the subscription to
        // this fragment's lifecycle.
        Single.fromCallable(() -> {
                    // Refreshes the shared click timestamp, so the launcher's 1500 ms throttle
                    // also counts from the moment loading starts.
                    ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
                    List<AnswerSheetBean> tempList = new ArrayList<>();
                    List<AnswerSheetBean> answerSheetDatas = ConstantBean.getAnswerSheetList();
                    // A cached list is copied as it is, and the scroll position and counts are not
                    // recomputed. Only when the cache is null does loadAnswerSheetData fill
                    // tempList and return the position, the unanswered count and the total child
                    // count, in that order.
                    if (answerSheetDatas != null) {
                        tempList.addAll(answerSheetDatas);
                    } else {
                        Log.e("dialog", "init currentItemIdex:" + currentItemIdex);
                        Triple<Integer, Integer, Integer> triple = PaperDataUtils.loadAnswerSheetData(tempList, currentTypeIndex, currentQuesIndex, currentChildIndex, currentItemIdex, kindType);
                        // Written on the io thread; the click handler and autoScrollToHeight read
                        // these values later on the main thread.
                        scrollIndex = triple.component1();
                        totalUnAnswerCount = triple.component2();
                        totalChildCount = triple.component3();
                    }
                    return tempList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(list -> {
                    AnswerSheetAdapter answerSheetAdapter = new AnswerSheetAdapter(list, finalTrainSence);
                    recyclerView.setAdapter(answerSheetAdapter);
                    autoScrollToHeight();
                });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {

            // In the LOOKING or ORIGINAL state the button only closes the sheet, unless isHp is
            // true, in which case it goes on to the submit logic.
            if (ConstantBean.Companion.getTaskState() == TaskState.LOOKING || ConstantBean.Companion.getTaskState() == TaskState.ORIGINAL) {
                if (!taskControlBean.isHp()) {
                    dismiss();
                    return;
                }
            }

            // Confirmation is asked only when items are unanswered and the scene is 0. Example: 3
            // unanswered in scene 0 opens the confirm dialog, while the same 3 in scene 1 submits
            // at once.
            if (totalUnAnswerCount != 0&&finalTrainSence==0) {

                // ShowState 0 is posted before the confirmation opens. onCancel posts state 1,
                // while onSure posts the submit event instead.
                SubmitConfirmDialogShowEventBean bean = new SubmitConfirmDialogShowEventBean();
                bean.setShowState(0);
                EventBus.getDefault().post(bean);

                SubmitConfirmDialogHelper.showConfirmDialog(getContext(), totalUnAnswerCount, new SubmitConfirmDialogHelper.SubmitConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        // Both submit paths refresh the click timestamp before posting, which also
                        // blocks reopening the sheet for 1500 ms.
                        ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
                        SubmitEventBean submitEventBean = new SubmitEventBean();
                        submitEventBean.setTotalChildCount(totalChildCount);
                        submitEventBean.setTotalChildUnAnswerCount(totalUnAnswerCount);
                        EventBus.getDefault().post(submitEventBean);
                    }

                    @Override
                    public void onCancel() {
                        SubmitConfirmDialogShowEventBean bean = new SubmitConfirmDialogShowEventBean();
                        bean.setShowState(1);
                        EventBus.getDefault().post(bean);
                    }


                });


            } else {
                ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
                SubmitEventBean submitEventBean = new SubmitEventBean();
                submitEventBean.setTotalChildCount(totalChildCount);
                submitEventBean.setTotalChildUnAnswerCount(totalUnAnswerCount);
                EventBus.getDefault().post(submitEventBean);
            }




        });
        // Both buttons are made visible first, and the checks below may then hide or relabel the
        // submit button. Later checks win: a non-zero scene always ends with the label 交卷, even
        // after 确认 was set.
        view.findViewById(R.id.tv_sure).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);

        if (ConstantBean.getTaskState() != TaskState.TRAINING) {
            view.findViewById(R.id.tv_sure).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            if (!taskControlBean.isHp()) {
                tvSure.setText("确认");
            }

        }


        // Only the value 0 hides the submit button; any other value leaves it visible.
        if (taskControlBean.getIsCloseAnswerSheetSubmitBtn()==0){
            view.findViewById(R.id.tv_sure).setVisibility(View.GONE);
        }

        if (trainSence!=0){
            ((TextView)view.findViewById(R.id.tv_sure)).setText("交卷");
        }
        if (!TextUtils.isEmpty(taskControlBean.getAnswerSheetName())){
            titleView.setText(taskControlBean.getAnswerSheetName());
        }

        // Adds each vertical pixel delta to scrollIndex, so after the user scrolls it holds the
        // loaded position plus the pixels scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollIndex += dy;
            }
        });
        // The requirement header is filled and shown only when the scene is non-zero; otherwise it
        // keeps the visibility from the layout.
        TestRequirementView tqvHead = view.findViewById(R.id.tqv_head);
        if (trainSence!=0) {
            tqvHead.setData();
            tqvHead.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "initView: trainSence："+trainSence);

    }

    /**
     * Waits 200 ms, then on the main thread smooth-scrolls to scrollIndex as an adapter position.
     * The tick is tied to this fragment through RxLife and is skipped when there are no arguments
     * or no RecyclerView.
     */
    private void autoScrollToHeight() {
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (getArguments() == null) return;
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(scrollIndex);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns scrollIndex as it stands: the loaded position plus any vertical pixels scrolled
     * since, or 0 if nothing has been loaded or scrolled yet.
     */
    public int getScrollY() {
        return scrollIndex;
    }
}
