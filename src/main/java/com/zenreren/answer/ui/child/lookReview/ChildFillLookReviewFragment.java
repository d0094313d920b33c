/*
 * Shows one fill-in sub-question in review form: the question body plus a result view for the
 * given answers. initView reads the three indices from loadChildFragment and follows them through
 * the shared exam data to one Child. The body view is kept in a field so onPause and onDestroyView
 * can pause and release it. adjustFontSize resizes both views once they are bound.
 */
package com.zenreren.answer.ui.child.lookReview;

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

public class ChildFillLookReviewFragment extends Fragment {

    /**
     * Stays null if initView returned early; the lifecycle methods and adjustFontSize test it
     * before use.
     */
    private QueseBodyView tv_queseBody;
    private FillAnswerResultView fillAnswerResultView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_child_fill_look_review, container, false);
    }

    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildFillLookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        // Any null list, or any index at or past its list's size, ends binding with an empty
        // layout; with three questions, a queseIndex of 3 stops at the question-size check.
        if (getArguments() == null) return;

        int typeIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");

        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null) return;
        List<Type> types = examBean.getTypeList();
        if (types == null) return;
        if (types.size() <= typeIndex) return;
        Type type = types.get(typeIndex);
        List<Ques> questions = type.getQuesList();
        if (questions == null) return;
        if (questions.size() <= queseIndex) return;
        Ques question = questions.get(queseIndex);
        List<Child> childList = question.getChildList();
        if (childList == null) return;
        if (childList.size() <= childIndex) return;
        Child child = childList.get(childIndex);

        tv_queseBody = view.findViewById(R.id.quese_body_view);
        // Show type 3 and the parent question's genre id are configured on the body view before
        // initData binds the child.
        tv_queseBody.setShowType(3);
        tv_queseBody.setGenreId(question.getGenreID());
        tv_queseBody.initData(child);

        fillAnswerResultView = view.findViewById(R.id.fill_answer_result);
        // The result view gets the child, the parent's genre id and the child's three indices, the
        // same data the body view was built from; the last argument is fixed at 0.
        fillAnswerResultView.setFillResult(child, question.getGenreID(), typeIndex, queseIndex, childIndex, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the body view whenever the page leaves the foreground; release waits for
        // onDestroyView, when the view itself goes away.
        if (tv_queseBody != null) tv_queseBody.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tv_queseBody != null) tv_queseBody.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        // Both fields are assigned in the same pass of initView, so a non-null body view means the
        // result view is set too.
        if (tv_queseBody == null) return;
        tv_queseBody.adjustFontSize();
        fillAnswerResultView.adjustFontSize();
    }
}
