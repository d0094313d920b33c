/*
 * Shows the original text of one fill-in sub-question together with its fill answer result, with
 * the score hidden. The factory packs type, question and child indexes into the arguments.
 * initView checks each list in the shared exam data for null and for size before reading from it,
 * then sets up the question body in show type 2 and the fill result view. On pause and destroy,
 * only the question body view is paused and released, while adjustFontSize updates both views.
 */
package com.zenreren.answer.ui.child.original;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.widget.combinationView.FillAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

/**
 * 子类填空原文
 */
public class ChildFillOriginalFragment extends Fragment {
    /**
     * Assigned only after every lookup in initView succeeds, so a null value means nothing was
     * shown.
     */
    private QueseBodyView tv_queseBody;
    private FillAnswerResultView fillAnswerResultView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ev_fragment_child_fill_look_review, container, false);
        return view;
    }

    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex) {
        ChildFillOriginalFragment c = new ChildFillOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);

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
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");

        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        if (null == examViewBean) {
            return;
        }
        List<Type> typeList = examViewBean.getTypeList();
        // Each size check stops setup for an index that is too large; for example, typeIndex 3
        // with only 3 types fails 3 <= 3 and returns before any view is touched.
        if (null == typeList || typeList.size() <= typeIndex) {
            return;
        }
        List<Ques> quesList = typeList.get(typeIndex).getQuesList();
        if (null == quesList || quesList.size() <= quesIndex) {
            return;
        }
        Ques ques = quesList.get(quesIndex);
        List<Child> childList = ques.getChildList();
        if (null == childList || childList.size() <= childIndex) {
            return;
        }
        Child child = childList.get(childIndex);


        tv_queseBody = view.findViewById(R.id.quese_body_view);
        // Show type 2 is set before initData loads the child into the body.
        tv_queseBody.setShowType(2);//设置原文
        tv_queseBody.initData(child);

        fillAnswerResultView = view.findViewById(R.id.fill_answer_result);
        // Hides the score on this original-text page, then fills the result view with the child,
        // genre ID and the three indexes.
        fillAnswerResultView.setHideScore(true);
        fillAnswerResultView.setFillResult(child, ques.getGenreID(), typeIndex, quesIndex, childIndex, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (tv_queseBody != null) {
            // Only the question body is paused here, and only it is released in onDestroyView.
            tv_queseBody.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tv_queseBody != null) {
            tv_queseBody.release();
        }
    }

    //调整字体
    public void adjustFontSize() {
        // fillAnswerResultView is assigned right after tv_queseBody in initView, so a non-null
        // body means both views are set.
        if (tv_queseBody != null) {
            tv_queseBody.adjustFontSize();
            fillAnswerResultView.adjustFontSize();
        }
    }
}
