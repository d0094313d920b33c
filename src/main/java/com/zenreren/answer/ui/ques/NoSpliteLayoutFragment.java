/*
 * Shows one question with no separate stem area. A ViewPager2 holds one page per child question,
 * and FragmentLoadUtils builds each page from the shared exam data. The type and question indices
 * from the arguments locate the question, and a start child index can open the pager on a later
 * page. User page changes are reported through FragmentCommunicationUtils. The public methods let
 * a host jump to a child, mark the current child or reload the pages; they reach the live page
 * fragment by the tag that ViewPager2's adapter gives it.
 */
package com.zenreren.answer.ui.ques;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.databinding.EvFragmentNotSpliteLayoutBinding;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.util.paperUtils.FragmentLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 不分屏的试题页：没有单独的题干区，各子题(含题干)整页显示，左右滑动切换子题。
 */
public class NoSpliteLayoutFragment extends Fragment {

    private static final String TAG = "NoSpliteLayoutFragment";
    private ViewPager2 viewPager2;
    private Ques ques;
    private int typeIndex;
    private int quesIndex;
    /**
     * Holds the last reported page. It starts at 0, so selecting page 0 on first load sends no
     * switch event.
     */
    private int currentChildIndex;

    public static Fragment loadFragment(int typeIndex, int quesIndex, int childIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("loadChildIndex", childIndex);
        Fragment fragment = new NoSpliteLayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EvFragmentNotSpliteLayoutBinding binding = EvFragmentNotSpliteLayoutBinding.inflate(inflater, container, false);
        // The pager is built in code and added to the frame at full size, so that onViewCreated
        // can set its adapter later.
        viewPager2 = new ViewPager2(inflater.getContext());
        binding.framelayout.addView(viewPager2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null || ConstantBean.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.getConstantExamBean().getTypeList();
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        int loadChildIndex = getArguments().getInt("loadChildIndex");
        // When data is missing or an index is out of range, the pager gets no adapter and stays
        // empty.
        if (typeList == null || typeIndex >= typeList.size() || typeList.get(typeIndex).getQuesList() == null
                || quesIndex >= typeList.get(typeIndex).getQuesList().size()) {
            return;
        }
        ques = typeList.get(typeIndex).getQuesList().get(quesIndex);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (ques == null) return new WaitToDockFragment();
                // Every page gets the same start child index, so each page's fragment also knows
                // which child the screen was opened at.
                return FragmentLoadUtils.loadChildFragment(ques, typeIndex, quesIndex, position, 0, loadChildIndex, loadChildIndex);
            }

            @Override
            public int getItemCount() {
                // A null child list gives zero pages.
                return ques.getChildList() == null ? 0 : ques.getChildList().size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips repeated selections, so a switch event goes out only when the page really
                // changes.
                if (currentChildIndex == position) return;
                currentChildIndex = position;
                FragmentCommunicationUtils.switchTestQuesionToEvent(typeIndex, quesIndex, position, false, 1);
            }
        });
        // currentChildIndex is set before setCurrentItem, so the onPageSelected that follows
        // matches it and sends no switch event for the opening page. Index 0 needs no jump, and an
        // out-of-range index is ignored, leaving page 0.
        if (ques.getChildList() != null && loadChildIndex > 0 && loadChildIndex < ques.getChildList().size()) {
            currentChildIndex = loadChildIndex;
            viewPager2.setCurrentItem(loadChildIndex, false);
        }
    }

    /**
     * Finds the live page fragment by the tag FragmentStateAdapter uses, "f" plus the item id.
     * Returns null when no adapter is set or when that page's fragment is not yet in the child
     * fragment manager.
     */
    private Fragment getCurrentPage() {
        if (viewPager2 == null || viewPager2.getAdapter() == null) return null;
        long itemId = viewPager2.getAdapter().getItemId(viewPager2.getCurrentItem());
        return getChildFragmentManager().findFragmentByTag("f" + itemId);
    }

    public int getCurrentChildIndex() {
        return currentChildIndex;
    }

    /**
     * Delegates to FragmentCommunicationUtils with the current page, which may be null.
     */
    public int getCurrentItemIndex() {
        return FragmentCommunicationUtils.getCurrentQuesItemIndex(getCurrentPage());
    }

    /**
     * 跳到本题的某个子题；是本大题中的另一道题时发出跳转事件
     */
    public void jumpToAimChildFragment(int questionIndex, int childIndex, int itemIndex) {
        // A different question in this type cannot be shown here. An AnswerSheetEventBean with
        // event type 1 and the target indices is posted on the default EventBus for a subscriber
        // to handle, and this pager does not move.
        if (questionIndex != quesIndex) {
            AnswerSheetEventBean answerSheetEventBean = new AnswerSheetEventBean();
            answerSheetEventBean.setTypeIndex(typeIndex);
            answerSheetEventBean.setQuesIndex(questionIndex);
            answerSheetEventBean.setChildIndex(childIndex);
            answerSheetEventBean.setItemIndex(itemIndex);
            answerSheetEventBean.setEventType(1);
            EventBus.getDefault().post(answerSheetEventBean);
            return;
        }
        // Child indices out of range are dropped silently.
        if (viewPager2 == null || ques == null || ques.getChildList() == null
                || childIndex < 0 || childIndex >= ques.getChildList().size()) {
            return;
        }
        viewPager2.setCurrentItem(childIndex, true);
        long itemId = viewPager2.getAdapter().getItemId(childIndex);
        // Looked up right after a smooth scroll starts, so this is null when the target page's
        // fragment is not yet in the child fragment manager.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
        Child child = ques.getChildList().get(childIndex);
        // For a child whose sort index type is "0" and that has at most one item, childIndex is
        // passed in place of itemIndex. For example, jumping to child 2, item 5 of such a child
        // passes 2 and 2.
        if ("0".equals(child.getSortIndexType()) && child.getItemList() != null && child.getItemList().size() <= 1) {
            FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex, childIndex);
        } else {
            FragmentCommunicationUtils.jumpToItemFragment(fragment, childIndex, itemIndex);
        }
    }

    /**
     * 标记当前子题为不确定
     */
    public void markQuestion() {
        FragmentCommunicationUtils.markQuestion(getCurrentPage());
    }

    /**
     * 作答状态变化(如交卷后)时重新加载各子题
     */
    public void onTrainStateChange() {
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            // Asks the adapter to rebind its pages with the current exam data.
            viewPager2.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 进入页面时的题目音频：此布局没有大题音频，各子题自己处理
     */
    public void audioPlayAudio() {
    }
}
