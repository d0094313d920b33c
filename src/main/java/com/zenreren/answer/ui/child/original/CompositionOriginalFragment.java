/*
 * Shows one child item of a composition question in original-paper form, taken from the exam bean
 * shared through ConstantBean. loadChildFragment stores three indices, and onViewCreated passes
 * them to initView, which checks only for null lists before indexing into type, question and child
 * lists. The selected child is bound to the question body view and the composition view, with the
 * child's ask shown only for type code "X". The overridden pause, resume and destroy callbacks
 * only call super.
 */
package com.zenreren.answer.ui.child.original;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenreren.answer.widget.combinationView.CompositionOriginalView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

/**
 * 作文题 原卷
 */

public class CompositionOriginalFragment extends Fragment {
    private static final String TAG = "CompositionAnswerFragme";
    /**
     * The child chosen in initView; null until initView reaches the last lookup, which is what the
     * log at its start reports.
     */
    private Child child;
    private CompositionOriginalView compositionOriginalView;
    private QueseBodyView queseBodyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_composition_original_layout, container, false);
    }

    /**
     * @param kindIndex       --》typeList的索引，即大题
     * @param queseIndex      --》quesList的索引,即小题
     * @param smallQueseIndex --》子题的索引,即小小题
     */

    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new CompositionOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Logs at error level whether child is already set when initView begins.
        Log.e(TAG, "initView" + (child == null));
        if (getArguments() == null) {
            return;
        }
        // These keys differ from the sibling fragments and must match the ones written in
        // loadChildFragment, otherwise getInt falls back to 0.
        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) {
            return;
        }
        // Lists are checked for null only, so the caller must pass indices within each list's
        // range.
        List<Ques> quesList = typeList.get(kindIndex).getQuesList();
        if (quesList == null) {
            return;
        }
        Ques ques = quesList.get(queseIndex);
        if (ques.getChildList() == null) {
            return;
        }
        child = ques.getChildList().get(smallQueseIndex);
        queseBodyView = view.findViewById(R.id.quese_body_view);
        // 大题的类型编码为X时才显示小题提问
        queseBodyView.setEnableShowChildAsk(TextUtils.equals("X", ques.getTypeNo()));
        // The show-child-ask flag is set before initData binds the child.
        queseBodyView.initData(child);
        compositionOriginalView = view.findViewById(R.id.composition_answer_result_view);
        // The genre code goes to the composition view together with the child.
        compositionOriginalView.setChild(child,ques.getGenreID());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * compositionOriginalView is assigned in the same pass as queseBodyView with no return
     * between, so one null check covers both.
     */
    public void adjustFontSize() {
        if (queseBodyView != null) {
            queseBodyView.adjustFontSize();
            compositionOriginalView.adjustFontSize();
        }
    }
}
