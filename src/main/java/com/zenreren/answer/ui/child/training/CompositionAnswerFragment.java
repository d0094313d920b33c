/*
 * Shows one child item of a composition question from the exam data held globally in ConstantBean,
 * and hosts the answer-input screen for it. The loadChildFragment factory stores the type,
 * question and child indices as arguments, and onViewCreated reads them back to find the Child and
 * fill CompositionQueseView. When that view reports a chosen answer type, loadAnswerMethod shows
 * the matching child fragment inside R.id.framelayout and hides the previous one. The
 * currentAnswerType field records which one is showing between calls.
 */
package com.zenreren.answer.ui.child.training;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.view.fragment.composition.answer.CompositionAudioAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPencilAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPictureAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionVideoAnswerFragment;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

public class CompositionAnswerFragment extends Fragment {

    private static final String TAG = "CompositionAnswerFragme";
    private Child child;
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private CompositionQueseView queseView;
    private QueseBodyView queseBodyView;

    public CompositionAnswerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ev_fragment_composition_answer_layout, container, false);
    }

    /**
     * The three indices are stored under the same keys that initView reads back, so the keys must
     * match exactly, including "quesIndex".
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int childIndex) {

        CompositionAnswerFragment fragment = new CompositionAnswerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", childIndex);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        // Without arguments the fragment stays blank, and no answer callback is ever registered.
        if (getArguments() == null) {
            return;
        }
        typeIndex = getArguments().getInt("typeIndex");
        queseIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");

        // If the global exam data is missing, nothing is set up and the fields stay null, which
        // markQuestion tolerates.
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Each level of the lookup is checked for null in order. The indices themselves must
        // already lie within the lists, because only null entries are checked here.
        if (typeList == null || typeList.get(typeIndex).getQuesList() == null || typeList.get(typeIndex).getQuesList().get(queseIndex) == null || typeList.get(typeIndex).getQuesList().get(queseIndex).getChildList() == null || typeList.get(typeIndex).getQuesList().get(queseIndex).getChildList().get(childIndex) == null) {
            return;
        }
        Ques ques = typeList.get(typeIndex).getQuesList().get(queseIndex);
        child = ques.getChildList().get(childIndex);
        queseView = view.findViewById(R.id.composition_quese_view);
        // A control value of 0 turns that answer mode off in the question view. Each of the four
        // modes (text, record, image, video) is switched separately.
        queseView.setCloseTxtAnswer(ConstantBean.getTaskControlBean().getTxtAnwer() == 0);
        queseView.setCloseAudioAnswer(ConstantBean.getTaskControlBean().getRecordAnswer() == 0);
        queseView.setCloseImgAnswer(ConstantBean.getTaskControlBean().getImageAnswer() == 0);
        queseView.setCloseVideoAnswer(ConstantBean.getTaskControlBean().getVideoAnwer() == 0);
        // The callback is registered before intData, so any selection the view reports from then
        // on reaches loadAnswerMethod.
        queseView.setOnAnswerTypeChangeCallback(new CompositionQueseView.OnAnswerTypeChangeCallback() {
            @Override
            public void onAnswerTypeSelected(int currentAnswerType) {
                super.onAnswerTypeSelected(currentAnswerType);
                loadAnswerMethod(currentAnswerType);
            }
        });
        queseView.intData(child);
        queseBodyView = view.findViewById(R.id.quese_body_view);
        // Only questions with type number "X" show the body view and hide the sort index. Other
        // types keep the visibility set in the layout.
        if (TextUtils.equals("X", ques.getTypeNo())) {
            queseBodyView.setVisibility(View.VISIBLE);
            queseBodyView.initData(child);
            queseView.hideSortIndex();
        }

    }

    /**
     * -1 means no answer fragment has been shown yet, so the first lookup by its tag finds nothing
     * to hide.
     */
    private int currentAnswerType = -1;

    /**
     * 选择加载的答题方式，分别加载图片，音频，视频，画板
     */
    private void loadAnswerMethod(int currentAnswerType) {

        Log.e(TAG, "initView");

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Child fragments are tagged with the answer type as a string; for example, type 2 gets
        // the tag "2".
        Fragment showF = getChildFragmentManager().findFragmentByTag(currentAnswerType + "");
        Fragment hideF = getChildFragmentManager().findFragmentByTag(this.currentAnswerType + "");
        if (hideF != null) {
            // Media playing in the outgoing fragment is stopped before it is hidden.
            FragmentCommunicationUtils.closeAllMediaPlay(hideF);
            transaction.hide(hideF);
        }
        if (getActivity() != null) {
            SoftInputUtils.hideSoftInput(getActivity());
        }
        // Each answer type's fragment is created only once and afterwards just hidden or shown, so
        // its input survives switching. Types 1, 2 and 3 map to audio, picture and video. Any
        // other value gets the pencil fragment, tagged with that value.
        if (showF == null) {
            Fragment f;

            switch (currentAnswerType) {
                case 1:
                    f = CompositionAudioAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex, 0);
                    break;
                case 2:
                    f = CompositionPictureAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex, 0);
                    break;
                case 3:
                    f = CompositionVideoAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
                default:
                    f = CompositionPencilAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
            }
            transaction.add(R.id.framelayout, f, currentAnswerType + "");
        } else {
            transaction.show(showF);
        }

        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state, at the cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        // This is updated after the commit so that the next call hides this fragment.
        this.currentAnswerType = currentAnswerType;

    }

    /**
     * Views are looked up again from getView here rather than taken from the fields. The method
     * returns quietly if the view has not been created yet.
     */
    public void adjustFontSize() {
        View view = getView();
        if (view == null) {
            return;
        }
        QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
        queseBodyView.adjustFontSize();
        CompositionQueseView compositionQueseView = view.findViewById(R.id.composition_quese_view);
        compositionQueseView.adjustFontSize();
    }

    /**
     * The fields stay null when initView returned early, hence the null checks.
     */
    public void markQuestion() {
        if (queseBodyView != null) {
            queseBodyView.markQuestion();
        }
        if (queseView != null) {
            queseView.markQuestion();
        }
    }
}
