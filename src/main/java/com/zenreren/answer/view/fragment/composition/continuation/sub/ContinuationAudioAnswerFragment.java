/*
 * Shows the asks of one exam child's first item as a list of audio answer rows and keeps the exam
 * data in step with those rows. The three indices from the arguments locate the child inside the
 * shared exam bean. The adapter reports typed answers, which are merged onto the first item. It
 * also reports clicked rows, whose index is kept for when the keyboard opens. Upload results
 * arrive as EventBus events, are filtered by the same indices and passed to the adapter, while
 * pausing and tearing down the view pause and release the adapter's media.
 */
package com.zenreren.answer.view.fragment.composition.continuation.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinuationAudioAnswerFragment extends Fragment {
    private static final String TAG = "ContinuationAudioAnswer";

    /**
     * Path into the shared exam bean: type, then question, then child, read back from the
     * arguments in onViewCreated.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    /**
     * Ask row last clicked in the adapter; it starts at 0 and is the row refreshed when the
     * keyboard shows.
     */
    private int currentFocusIndex;

    private ContinuationAudioAnswerAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<ItemAsk> itemAskList;

    /**
     * Puts the three indices in the fragment's arguments so they survive the fragment being
     * recreated; onViewCreated reads them back under the same keys.
     */
    public static Fragment loadFragment(int typeIndex, int quesIndex, int childIndex) {
        Fragment fragment = new ContinuationAudioAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so the subscription lasts
        // as long as the view.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.ev_fragment_composition_continuation_audio_answer_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each guard below returns before the list is set up, leaving recyclerView and mAdapter
        // null, and the public methods check for that; for example childIndex 2 with only two
        // children stops at the child check.
        if (getArguments() == null) return;
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");

        if (ConstantBean.Companion.getConstantExamBean() == null) return;
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null || typeIndex >= typeList.size()) return;

        List<Ques> quesList = typeList.get(typeIndex).getQuesList();
        if (quesList == null || quesList.size() <= quesIndex) return;

        List<Child> childList = quesList.get(quesIndex).getChildList();
        if (childList == null || childList.size() <= childIndex) return;

        Child child = childList.get(childIndex);
        List<Item> itemList = child.getItemList();
        if (itemList == null || itemList.size() == 0) return;


        // Only the first item is shown; its asks become the rows, and for the same reason upload
        // events are matched against item index 0.
        Item item = itemList.get(0);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // The adapter gets the indices so its rows can tag their uploads, and the task control
        // flag decides whether audio answering starts enabled.
        mAdapter = new ContinuationAudioAnswerAdapter(item, typeIndex, quesIndex, childIndex, taskControlBean.isEnableAudioAnswer());
        // Kept to merge the asks' answers and to record uploaded paths by row index.
        itemAskList = item.getItemAskList();

        mAdapter.setCallBack(new ContinuationAudioAnswerAdapter.OnSubParagraphAnswerCallBack() {
                                 @Override
                                 public void updateAnswerCallBack() {
                                     super.updateAnswerCallBack();
                                     // Joins each ask's non-empty answer with single spaces and
                                     // stores the trimmed result on the first item. For example,
                                     // answers "a", "" and "b" give "a b". This runs on the single
                                     // background thread, in order, and its result is discarded.
                                     Single.fromCallable(() -> {
                                         List<Item> itemList = child.getItemList();
                                         if (itemList != null && itemAskList != null) {
                                             StringBuilder stringBuilder = new StringBuilder();
                                             for (ItemAsk itemAsk : itemAskList) {
                                                 if (!TextUtils.isEmpty(itemAsk.getStuAnswer())) {
                                                     stringBuilder.append(itemAsk.getStuAnswer());
                                                     stringBuilder.append(" ");
                                                 }
                                             }
                                             child.getItemList().get(0).setStuAnswer(stringBuilder.toString().trim());
                                         }

                                         return 0;
                                     }).subscribeOn(Schedulers.single()).subscribe();
                                 }

                                 @Override
                                 public void onClickItemIndex(int itemAskIndex) {
                                     super.onClickItemIndex(itemAskIndex);
                                     // 更新当前索引位置
                                     currentFocusIndex = itemAskIndex;
                                 }
                             }
        );
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 软键盘显示时，定位到当前焦点所在的作答项
     *
     * @param showState 是否显示软键盘
     */
    public void updateKeyboardShowState(boolean showState) {
        // Acts only when the keyboard opens and the list exists; closing the keyboard changes
        // nothing.
        if (showState && recyclerView != null) {
            chooseClausesItemIndex(currentFocusIndex);
        }
    }

    public void chooseClausesItemIndex(int itemIndex) {
        if (recyclerView != null) {
            // Waits 200 ms, then asks the adapter on the main thread to refresh the given row, and
            // RxLife binds the timer to this fragment's lifecycle. recyclerView is assigned only
            // once every lookup has passed, just before the adapter is built, so it serves as the
            // guard.
            Single.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        // 更新当前索引位置
                        mAdapter.localUpdate(itemIndex);
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Stops playback whenever the fragment leaves the foreground.
            mAdapter.pauseMedia();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Media is released with the view, before the bus subscription made in onCreateView is
            // dropped.
            mAdapter.releaseMedia();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioUpLoadCallBackEvent(AudioUpLoadCallBackEventBean eventBean) {
        Log.e(TAG, "音频上传上传执行结果回调\n" + new Gson().toJson(eventBean));
        // Upload events for every list arrive here, and only one whose type, question and child
        // indices match and whose item index is 0 belongs to this list.
        if (eventBean.getTypeIndex() == typeIndex
                && eventBean.getQueseIndex() == quesIndex
                && eventBean.getChildIndex() == childIndex
                && eventBean.getItemIndex() == 0) {
            Log.e(TAG, "进来了");
            int position = eventBean.getItemAskIndex();
            String audioHttpPath = eventBean.getAudioPath();
            // A success flag without a path still counts as a failure: success true with an empty
            // path stores nothing and tells the adapter false.
            boolean upLoadSuccess = !TextUtils.isEmpty(audioHttpPath) && eventBean.isSuccess();
            if (upLoadSuccess) {
                // The server path is written to the ask before the adapter is told, so the row can
                // read it when it refreshes.
                itemAskList.get(position).setAudioHttpPath(audioHttpPath);
            }
            if (mAdapter != null) {
                mAdapter.upLoadAudioCallBack(position, upLoadSuccess);
            }
        }
    }

    /**
     * This and adjustFontSize do nothing if setup stopped early and no adapter was built.
     */
    public void updateAudioAnswerState(boolean enableAudioAnswer) {
        if (mAdapter == null) return;
        mAdapter.updateAudioAnswerState(enableAudioAnswer);
    }

    public void adjustFontSize() {
        if (mAdapter == null) return;
        mAdapter.adjustFontSize();
    }

}
