/*
 * Shows a match sub-question in analysis mode and keeps the question body and a paged answer
 * analysis view on the same item. initView reads four arguments, takes the child from the shared
 * exam data in ConstantBean, and sets up the body in train type 3 and the analysis pages from the
 * child's item list. When an analysis page is selected, the body's show index moves to that page
 * and the body reloads. A click in the body arrives through MatchFillCallBack.onClick, which
 * reloads the body and turns the analysis view to the clicked index. getCurrentItemIndex reports
 * the body's show index to callers.
 */
package com.zenreren.answer.ui.child.original;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisVPView;
import com.zenreren.answer.widget.combinationView.MatchQueseBodyView;
import com.zenreren.answer.widget.span.view.MatchFillCallBack;

/**
 * 子类匹配原文
 */

public class ChildMatchOriginalFragment extends Fragment implements MatchFillCallBack {

    private static final String TAG = "QueseMatchFragment";
    private Child child;
    private MatchQueseBodyView queseBodyView;
    private AnswerAnalysisVPView answerAnalysisView;

    /**
     * These fields are set once from the arguments in initView and locate the child in the exam
     * data.
     */
    private int typeIndex;
    private int queseIndex;
    private int childIndex;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.ev_fragment_child_match_look_review, container, false);
        return convertView;
    }

    /**
     * loadChildIndex chooses the item shown first; it is passed both to the body view and to the
     * analysis view.
     */
    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex, int loadChildIndex) {
        ChildMatchOriginalFragment c = new ChildMatchOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("loadChildIndex", loadChildIndex);
        c.setArguments(bundle);
        return c;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        if (null == getArguments()) {
            return;
        }
        this.typeIndex = getArguments().getInt("typeIndex");//类型
        this.queseIndex = getArguments().getInt("quesIndex");//大题
        this.childIndex = getArguments().getInt("childIndex");//子类
        // The chained lookup that follows expects the exam data and every list to be present and
        // every index to be in range, because none of them is checked.
        int loadChildIndex = getArguments().getInt("loadChildIndex");// 填空或者匹配的 item  索引


        //获取题干
        this.child = ConstantBean.Companion.getConstantExamBean().getTypeList().get(typeIndex).getQuesList().get(queseIndex).getChildList().get(childIndex);
        //题干，内置元素回调处理
        queseBodyView = view.findViewById(R.id.quese_body_view);
        // A negative loadChildIndex, such as -1, skips this step, so the body keeps its default
        // show index.
        if (loadChildIndex >= 0) {
            queseBodyView.setShowIndex(loadChildIndex);
        }
        // Registers this fragment so that item clicks in the body reach onClick.
        queseBodyView.setCallBack(this);
        queseBodyView.setTrainType(3);//查看解析
        queseBodyView.initData(child);
        //答案解析，上下滑动的
        answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        //设置 itemList
        answerAnalysisView.setItemList(child.getItemList(), loadChildIndex);
        // Each page change in the analysis view sets the same index on the body and rebuilds it,
        // so both views point at one item.
        answerAnalysisView.setOnAnswerAnalysisPageChangeCallback(new AnswerAnalysisVPView.OnAnswerAnalysisPageChangeCallback() {
            @Override
            public void onPageSelect(int index) {
                super.onPageSelect(index);
                queseBodyView.setShowIndex(index);
                queseBodyView.initData(child);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (queseBodyView != null) {
            queseBodyView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queseBodyView != null) {
            queseBodyView.release();
        }
    }

    @Override
    public void onClick(int index) {
        //根据点击的索引值来重新初始化题干
        Log.e(TAG, "onClick" + index);
        // Reloads the body with the same child, then moves the analysis pager to the clicked
        // index.
        queseBodyView.initData(child);
        //解析视图选中
        answerAnalysisView.setViewPager2CurrentIndex(index);
    }

    //获得当前选中的条目
    public int getCurrentItemIndex() {
        // Falls back to item 0 while the view has not been created yet.
        if (queseBodyView != null) {
            return queseBodyView.getShowIndex();
        } else {
            return 0;
        }

    }

    //调整字体
    public void adjustFontSize() {
        // answerAnalysisView is assigned in initView right after queseBodyView, so checking the
        // body covers both views.
        if (queseBodyView != null) {
            queseBodyView.adjustFontSize();
            answerAnalysisView.adjustFontSize();
        }
    }
}
