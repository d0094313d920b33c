/*
 * Shows one sub-question of a cloze-style question in read-only review form. loadChildFragment
 * packs three indices into the arguments. Once the view exists, onViewCreated has initView walk
 * the shared exam data, from type list to question list to child list, down to one Child. That
 * Child is handed to the body, option and analysis views. adjustFontSize can be called later by
 * the host and only touches views that are already inflated.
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
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.OptionLookingView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

public class ChildClozeLookReviewFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_quese_cloze, container, false);
    }

    /**
     * Factory used instead of the constructor so the indices travel in the arguments Bundle and
     * survive the fragment being recreated; the keys written here are the ones initView reads
     * back.
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildClozeLookReviewFragment();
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

        // Each check below returns early and leaves the inflated layout blank instead of throwing;
        // for example, with two types a kindIndex of 2 fails the size check and nothing is bound.
        if (getArguments() == null) return;
        int kindIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int smallQueseIndex = getArguments().getInt("childIndex");

        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null) return;
        List<Type> types = examBean.getTypeList();
        if (types == null) return;
        if (kindIndex >= types.size()) return;
        List<Ques> questions = types.get(kindIndex).getQuesList();
        if (questions == null) return;
        if (queseIndex >= questions.size()) return;
        Ques question = questions.get(queseIndex);
        List<Child> childs = question.getChildList();
        if (childs == null) return;
        if (smallQueseIndex >= childs.size()) return;
        Child child = childs.get(smallQueseIndex);

        QueseBodyView quese_body_view = view.findViewById(R.id.quese_body_view);
        quese_body_view.initData(child);

        OptionLookingView option_component = view.findViewById(R.id.option_component);
        // The genre id comes from the parent question, not the child, so the option view is given
        // both.
        option_component.setChild(child, question.getGenreID());

        AnswerAnalysisView answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        // The three indices locate the same child the other views were bound to; the fourth
        // argument is fixed at 0.
        answerAnalysisView.setPaperIndex(kindIndex, queseIndex, smallQueseIndex, 0);
        answerAnalysisView.setAnalysis(child.getChildAnalysis());
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        // getView is null before onCreateView and after the view is destroyed, so a call at those
        // times does nothing.
        View view = getView();
        if (view == null) return;
        QueseBodyView quese_body_view = view.findViewById(R.id.quese_body_view);
        quese_body_view.adjustFontSize();
        OptionLookingView option_component = view.findViewById(R.id.option_component);
        option_component.adjustFontSize();
    }
}
