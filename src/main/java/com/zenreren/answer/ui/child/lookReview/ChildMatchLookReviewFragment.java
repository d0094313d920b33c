/*
 * Shows one matching sub-question in review form. The matching body sits on top, with a paged
 * answer analysis below that has one page per item of the child. The body view and the pager are
 * kept in step both ways. A page swipe sets the body's shown index and rebinds it. A tap in the
 * body, reported through MatchFillCallBack.onClick, rebinds the body and moves the pager.
 * loadChildIndex picks the item shown first.
 */
package com.zenreren.answer.ui.child.lookReview;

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

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChildMatchLookReviewFragment#loadChildFragment} factory method to
 * create an instance of this fragment.
 */
public class ChildMatchLookReviewFragment extends Fragment implements MatchFillCallBack {

    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private static final String TAG = "QueseMatchFragment";
    private MatchQueseBodyView queseBodyView;
    /**
     * The child being reviewed; the page-change listener and onClick rebind the body from it, so
     * it must be set before either of them can fire.
     */
    private Child child;
    private AnswerAnalysisVPView answerAnalysisView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_child_match_look_review, container, false);
    }

    /**
     * loadChildIndex is the item to show first; a negative value leaves the body view's own
     * starting index unchanged.
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex, int loadChildIndex) {
        Fragment fragment = new ChildMatchLookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", smallQueseIndex);
        bundle.putInt("loadChildIndex", loadChildIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Log.e("111801", "121212");

        if (getArguments() == null) return;
        typeIndex = getArguments().getInt("typeIndex");
        queseIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        int loadChildIndex = getArguments().getInt("loadChildIndex");
        // The page is left empty if the exam bean is missing or an index is out of range.
        if (ConstantBean.Companion.getConstantExamBean() == null
                || ConstantBean.Companion.getConstantExamBean().getTypeList() == null
                || typeIndex < 0
                || typeIndex >= ConstantBean.Companion.getConstantExamBean().getTypeList().size()) return;
        Type type = ConstantBean.Companion.getConstantExamBean().getTypeList().get(typeIndex);
        List<Ques> questions = type.getQuesList();
        // Negative indices are rejected as well as ones at or past the list size, so a list of
        // four questions accepts a queseIndex of 0 to 3 only.
        if (questions == null || queseIndex < 0 || queseIndex >= questions.size()) return;
        if (questions.get(queseIndex).getChildList() == null
                || childIndex < 0
                || childIndex >= questions.get(queseIndex).getChildList().size()) return;
        child = questions.get(queseIndex).getChildList().get(childIndex);
        queseBodyView = view.findViewById(R.id.quese_body_view);
        if (loadChildIndex >= 0) {
            queseBodyView.setShowIndex(loadChildIndex);
        }
        queseBodyView.setCallBack(this);
        queseBodyView.initData(child);
        answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        answerAnalysisView.setPaperIndex(typeIndex, queseIndex, childIndex);
        // The analysis pager gets the child's item list and the same starting item as the body, so
        // both open on the same entry.
        answerAnalysisView.setItemList(child.getItemList(), loadChildIndex);
        // Swiping the pager to position p sets the body's show index to p and rebinds the body, so
        // the body follows the analysis page.
        answerAnalysisView.setOnAnswerAnalysisPageChangeCallback(new AnswerAnalysisVPView.OnAnswerAnalysisPageChangeCallback() {
            @Override
            public void onPageSelect(int position) {
                super.onPageSelect(position);
                queseBodyView.setShowIndex(position);
                queseBodyView.initData(child);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and release are guarded because queseBodyView stays null when initView returned
        // early.
        if (queseBodyView != null) queseBodyView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queseBodyView != null) queseBodyView.release();
    }

    @Override
    public void onClick(int position) {
        Log.e(TAG, "onClick" + position);
        queseBodyView.initData(child);
        answerAnalysisView.setViewPager2CurrentIndex(position);
    }

    /**
     * Reports the item the body view is showing, or 0 before the body view is bound.
     */
    public int getCurrentItemIndex() {
        if (queseBodyView != null) return queseBodyView.getShowIndex();
        return 0;
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        if (queseBodyView == null) return;
        queseBodyView.adjustFontSize();
    }
}
