/*
 * Shows one question's stem in an InteractWebView and keeps the highlighted sub-question in step
 * with it. onViewCreated finds the question in the shared ConstantBean exam data by argument
 * indices, picks the stem or a child's ask, and starts the web view. When loading finishes outside
 * TRAINING state, it highlights the child held in loadChildIndex; in TRAINING it applies the saved
 * palette setting after 200 ms. Taps go through wvLoadUrl to scroll and mark items, then
 * getRealIndex turns the tapped index into a child position for FragmentCommunicationUtils.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalQuseBodyFragment extends Fragment {
    private static final String TAG = "NormalQuseBodyFragment";
    /**
     * Created in onViewCreated and released in onDestroyView; most users null-check it because
     * they can run outside that span.
     */
    private InteractWebView interactWebView;
    private FrameLayout frameLayout;
    private Ques ques;
    /**
     * Last index passed to wvLoadUrl; a call with the same index returns at once, so repeated taps
     * on one item do nothing.
     */
    private String currentItemSortIndex = "";
    /**
     * Child to highlight; -1 means not yet set, so onViewCreated reads it from the arguments.
     * loadItemIndex overwrites it, so a recreated view keeps the latest choice instead of the
     * argument value.
     */
    private int loadChildIndex=-1;
    /**
     * Lets initLayout run on the first onResume only.
     */
    private boolean isFirstEnter = true ;

    /**
     * childIndex picks which child's ask replaces an empty stem; loadChildIndex picks the child
     * highlighted after loading. Passing -1 for loadChildIndex makes finishCallback fall back to
     * child 0.
     */
    public static Fragment loadQueseFragment(int typeIndex, int quesIndex, int childIndex, int loadChildIndex) {
        NormalQuseBodyFragment fragment = new NormalQuseBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("loadChildIndex",loadChildIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_ques_body, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because the view can be created again while the fragment, and its registration,
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration happens before these early returns; getOpenDash then returns early while
        // interactWebView is still null.
        if (getArguments() == null || getContext() == null || getActivity() == null) {
            return;
        }
        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null) {
            return;
        }
        List<Type> typeList = examBean.getTypeList();
        if (typeList == null) {
            return;
        }
        // Bundle.getInt gives 0 for a missing key, so absent indices mean the first entry.
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        if (typeList.get(typeIndex) == null || typeList.get(typeIndex).getQuesList() == null) {
            return;
        }
        ques = typeList.get(typeIndex).getQuesList().get(quesIndex);
        // Created before the body check, so interactWebView is non-null even when the method
        // returns just below, though then it is never added to the layout.
        interactWebView = new InteractWebView(getContext());
        if (ques == null || ques.getQuesBody() == null) {
            return;
        }
        frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
        frameLayout.addView(interactWebView);
        String quesBody = ques.getQuesBody();
        Boolean isIndentation = ques.getIsIndentQuesBody();
        //大题大问等没有主干，本身的问题内容为null，改取小问
        if (TextUtils.isEmpty(quesBody) && ques.getChildList() != null && ques.getChildList().size() > 0) {
            // An out-of-range childIndex falls back to the first child, e.g. 3 children and
            // childIndex 5 use child 0's ask.
            if (childIndex < ques.getChildList().size()) {
                quesBody = ques.getChildList().get(childIndex).getChildAsk();
                isIndentation = ques.getChildList().get(childIndex).getIsIndentChildAsk();
            } else {
                quesBody = ques.getChildList().get(0).getChildAsk();
                isIndentation = ques.getChildList().get(0).getIsIndentChildAsk();
            }
        }
        // A child's ask may itself be null.
        if (quesBody == null) {
            quesBody = "";
        }
        // ORIGINAL state passes 0 to the web view and every other state passes 1.
        if (ConstantBean.getTaskState() == TaskState.ORIGINAL) {
            interactWebView.showOrHideAnalysisButton(0);
        } else {
            interactWebView.showOrHideAnalysisButton(1);
        }
        interactWebView.setQues(ques);
        interactWebView.setIsIndentation(isIndentation);
        if (loadChildIndex==-1){//如果有子片段，ques需要展示第loadChildIndex小题的题干+资料等信息
            loadChildIndex = getArguments().getInt("loadChildIndex");
        }
        // Inserts a bold "Directions:" right after the first ">", that is, inside the first tag:
        // "<p>This part is to…" becomes "<p><strong>Directions:</strong>This part is to…". Without
        // a ">" the text is unchanged.
        if (quesBody.contains("This part is to")) {
            quesBody = quesBody.replaceFirst(">", ">" + "<strong>Directions:</strong>");
        }
        interactWebView.initWebView(getActivity(), quesBody, new InteractWebView.Callback() {
            @Override
            public void clickCallback(String sortIndex) {
                Log.e(TAG, "clickCallback position:" + sortIndex);
                // Taps are ignored in TRAINING state.
                if (ConstantBean.getTaskState() == TaskState.TRAINING) {
                    return;
                }
                wvLoadUrl(sortIndex);
                // The highlight is updated first, then the child position is reported.
                getRealIndex(sortIndex);
            }

            @Override
            public void finishCallback() {
                Log.e("00916", "finishCallback:");
                if (ConstantBean.getTaskState() != TaskState.TRAINING) {
                    wvLoadUrl("");

                    // A negative loadChildIndex, such as -1 left from the arguments, highlights
                    // child 0 instead.
                    if (getArguments() != null && loadChildIndex >= 0) {
                        loadItemIndex(loadChildIndex,0);
                    } else {
                        loadItemIndex(0,0);
                    }
                }
                if (ConstantBean.getTaskState() == TaskState.TRAINING) {
                    // RxLife ties the 200 ms timer to this fragment's lifecycle; the palette is
                    // applied on the main thread once the page has loaded.
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLife.as(NormalQuseBodyFragment.this))
                            .subscribe(aLong -> {
                                if (getArguments() == null) {
                                    return;
                                }
                                openPalette();
                            });
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstEnter) {
            initLayout();
            isFirstEnter = false ;
        }
    }

    private void openPalette() {

        // The saved dash flag defaults to false, which gives the closed palette.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
        boolean isPalette = sharedPreferences.getBoolean("sp_open_dash", false);
        if (isPalette) {
            interactWebView.initOpenPalette();
        } else {
            interactWebView.initClosePalette();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenDash(String string) {
        if (interactWebView == null) {
            return;
        }
        if (string.equals("dash_open")) {
            interactWebView.openDash();
        } else if (string.equals("dash_close")) {
            interactWebView.closeDash();
        }
    }

    private void wvLoadUrl(String itemSortIndex) {
        if (TextUtils.equals(currentItemSortIndex, itemSortIndex)) {
            return;
        }
        if (interactWebView==null) return;
        currentItemSortIndex = itemSortIndex;
        Log.e(TAG, "wvLoadUrl:" + itemSortIndex);
        // Scrolls before the per-child marking below, and runs even when the question has no
        // children.
        interactWebView.scrollPosition(itemSortIndex);
        // Marks, for each child, whether its first item matches the index. Children without items
        // are skipped.
        if (ques.getChildList() == null) {
            return;
        }
        for (Child child : ques.getChildList()) {
            if (child.getItemList() == null || child.getItemList().isEmpty()) {
                continue;
            }
            // ORIGINAL state marks items with loadOriginUrl; other states use loadUrl with an
            // extra false argument.
            if (ConstantBean.getTaskState() == TaskState.ORIGINAL) {
                interactWebView.loadOriginUrl(child.getItemList().get(0),
                        itemSortIndex.equals(child.getItemList().get(0).getItemSortIndex()),
                        true);
            } else {
                interactWebView.loadUrl(child.getItemList().get(0),
                        itemSortIndex.equals(child.getItemList().get(0).getItemSortIndex()),
                        false,
                        true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the web view and emptying the frame lets a recreated view add a fresh web view
        // to an empty container.
        if (interactWebView != null)
            interactWebView.release();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    public void loadItemIndex(int childIndex,int resetItemSortIndex) {
        Log.e(TAG, "childIndex:" + childIndex);
        // Stored before any early return, so even skipped calls, such as in TRAINING state or for
        // excluded types, change which child a later finishCallback highlights.
        loadChildIndex = childIndex ;
        if (ConstantBean.getTaskState() == TaskState.TRAINING) {
            return;
        }
        if (ques == null || ques.getChildList() == null || ques.getChildList().size() <= 0) {
            return;
        }
        String typeNo = ques.getTypeNo();
        if (TextUtils.isEmpty(typeNo)) return;
        // Questions whose typeNo is H, D, X, k or P are left without a child highlight.
        if (TextUtils.equals(typeNo, "H") || TextUtils.equals(typeNo, "D") || TextUtils.equals(typeNo, "X") || TextUtils.equals(typeNo, "k") || TextUtils.equals(typeNo, "P")) {
            return;
        }
        List<Child> childList = ques.getChildList();
        // Out-of-range positions are ignored rather than clamped.
        if (loadChildIndex >= childList.size() || loadChildIndex<0) {
            return;
        }
        if (childList.get(loadChildIndex).getItemList() == null || childList.get(loadChildIndex).getItemList().size() <= 0) {
            return;
        }
        wvLoadUrl(childList.get(loadChildIndex).getItemList().get(0).getItemSortIndex());
    }

    /**
     * Maps a tapped sort index to a child position by matching each child's first item. Children
     * with a null or empty item list are not counted. With no match, the result equals the number of
     * counted children; for example, 3 children and no match give 3.
     */
    private void getRealIndex(String sortIndex) {
        if (ques == null || ques.getChildList() == null) {
            return;
        }
        // Only children with items advance the count. For children A (items), B (empty) and C
        // (items), tapping C's first item gives 1.
        int childIndex = 0;
        for (Child child : ques.getChildList()) {
            List<Item> itemList = child.getItemList();
            if (itemList == null || itemList.isEmpty()) {
                continue;
            }
            if (TextUtils.equals(sortIndex, itemList.get(0).getItemSortIndex())) {
                break;
            } else {
                childIndex++;
            }
        }
        Log.e(TAG, "getRealIndex" + childIndex);

        // This fragment and the computed position are handed on, so the position skips children
        // that have no items.
        FragmentCommunicationUtils.dealWithQuesBodyInteraction(this, childIndex);
    }

    public void adjustFontSize() {
        // Null until onViewCreated runs, so calls made earlier do nothing.
        if (interactWebView != null) {
            interactWebView.setFontSize();
        }
    }

    public void initLayout() {
        // Only a parent of type SpliteLayoutFragment is asked to lay out; any other parent is
        // ignored.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) parentFragment).initLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so events keep arriving across view
        // recreation until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
