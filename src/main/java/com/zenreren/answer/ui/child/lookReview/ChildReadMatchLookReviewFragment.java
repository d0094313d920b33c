/*
 * Shows one reading-match sub-question in review form: a reading-match body view in training type
 * 2, with a text analysis below it. initView follows the three argument indices through the shared
 * exam data to one Child. It rejects negative or too-large indices and a null type. The body view
 * is kept in a field for pause and release, and the inflated root is kept so adjustFontSize can
 * find both views again.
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
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 阅读-选择题目回显的单个题目
 */
public class ChildReadMatchLookReviewFragment extends Fragment {

    private ReadingMatchQueseBodyView queseBodyView;
    private static final String TAG = "ReadingQueseMatchFragme";
    private Child child;
    /**
     * Root returned from onCreateView, held so adjustFontSize can look views up without calling
     * getView.
     */
    private View convertView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_temp_fragment_reading_match_answer_quese, container, false);
        return convertView;
    }

    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildReadMatchLookReviewFragment();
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
        Log.e("111801", "131313x");
    }

    private void initView(View view) {
        if (getArguments() == null) return;
        int typeIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int smallQueseIndex = getArguments().getInt("childIndex");

        Log.e(TAG, "initView，kindIndex：" + typeIndex + ",queseIndex:" + queseIndex + ",smallQueseIndex:" + smallQueseIndex);
        // The page stays empty when the exam bean, its lists or any of the three indices are not
        // usable.
        if (ConstantBean.Companion.getConstantExamBean() == null) return;
        List<Type> types = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Negative indices fail as well; with two types, a typeIndex of -1 and one of 2 both leave
        // the page empty.
        if (types == null || typeIndex < 0 || typeIndex >= types.size()) return;
        Type type = types.get(typeIndex);
        // A null entry in the type list is also treated as nothing to show.
        if (type == null) return;
        List<Ques> questions = type.getQuesList();
        if (questions == null || queseIndex < 0 || queseIndex >= questions.size()) return;
        List<Child> children = questions.get(queseIndex).getChildList();
        if (children == null || smallQueseIndex < 0 || smallQueseIndex >= children.size()) return;
        child = children.get(smallQueseIndex);
        queseBodyView = view.findViewById(R.id.quese_body_view);
        // Training type 2 is set before initData binds the child.
        queseBodyView.setTrainType(2);
        queseBodyView.initData(child);

        AnswerAnalysisView answerAnalysisView = view.findViewById(R.id.answer_analysis_view);
        // The analysis view gets the same three indices as the body, with the last argument fixed
        // at 0, and then the child's own analysis text.
        answerAnalysisView.setPaperIndex(typeIndex, queseIndex, smallQueseIndex, 0);
        answerAnalysisView.setAnalysis(child.getChildAnalysis());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because queseBodyView is only assigned once every index check has passed.
        if (queseBodyView != null) queseBodyView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queseBodyView != null) queseBodyView.release();
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        // convertView is set as soon as the layout inflates, so unlike queseBodyView it is
        // non-null even if initView returned early; both views are looked up from it on each call.
        if (convertView == null) return;
        ReadingMatchQueseBodyView quese_body_view = convertView.findViewById(R.id.quese_body_view);
        quese_body_view.adjustFontSize();
        AnswerAnalysisView answer_analysis_view = convertView.findViewById(R.id.answer_analysis_view);
        answer_analysis_view.adjustFontSize();
    }
}
