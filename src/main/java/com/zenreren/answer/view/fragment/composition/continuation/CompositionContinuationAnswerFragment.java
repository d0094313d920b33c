/*
 * Shows one sub-question of a continuation composition and switches between its answer modes. It
 * resolves the Child from the ConstantBean exam model using the argument indices, and it returns
 * silently if any level is missing or too short. The question view is told which modes the task
 * control settings turn off. When the view reports a selection, a child fragment for that answer
 * type is created once and tagged with the type number. Later selections hide and show these
 * existing fragments, and any media in the hidden one is stopped first.
 */
package com.zenreren.answer.view.fragment.composition.continuation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPencilAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionVideoAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.sub.ContinuationAudioAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.sub.ContinuationPictureAnswerFragment;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;

import java.util.List;

public class CompositionContinuationAnswerFragment extends Fragment {

    private static final String TAG = "CompositionAnswerFragme";

    /**
     * -1 means no mode is shown yet; no fragment carries the tag "-1", so the first switch hides
     * nothing.
     */
    private int currentAnswerType = -1;

    private int typeIndex;

    private int queseIndex;

    private int childIndex;
    private CompositionQueseView queseView;

    private Child child;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_composition_answer_layout, container, false);
    }

    /**
     * The keys must match those read in initView.
     */
    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex) {
        CompositionContinuationAnswerFragment continuationAnswerFragment = new CompositionContinuationAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        continuationAnswerFragment.setArguments(bundle);
        return continuationAnswerFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Each early return leaves queseView null, so markQuestion and adjustFontSize then do nothing.
     */
    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        if (getArguments() == null) {
            return;
        }
        typeIndex = getArguments().getInt("typeIndex");
        queseIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");

        if (ConstantBean.getTaskControlBean() == null) {
            return;
        }
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) {
            return;
        }
        if (typeIndex >= typeList.size()) {
            return;
        }

        List<Ques> quesList = typeList.get(typeIndex).getQuesList();
        if (quesList == null) {
            return;
        }
        if (quesList.size() <= queseIndex) {
            return;
        }
        List<Child> childList = quesList.get(queseIndex).getChildList();
        if (childList == null) {
            return;
        }
        if (childList.size() <= childIndex) {
            return;
        }
        // The requested child is shown; the same childIndex is passed on to the answer fragments.
        child = childList.get(childIndex);

        queseView = view.findViewById(R.id.composition_quese_view);

        // A setting of 0 closes that mode; any other value leaves it open.
        queseView.setCloseTxtAnswer(ConstantBean.getTaskControlBean().getTxtAnwer() == 0);

        queseView.setCloseAudioAnswer(ConstantBean.getTaskControlBean().getRecordAnswer() == 0);

        queseView.setCloseImgAnswer(ConstantBean.getTaskControlBean().getImageAnswer() == 0);

        queseView.setCloseVideoAnswer(ConstantBean.getTaskControlBean().getVideoAnwer() == 0);

        queseView.setOnAnswerTypeChangeCallback(new CompositionQueseView.OnAnswerTypeChangeCallback() {
            @Override
            public void onAnswerTypeSelected(int type) {
                super.onAnswerTypeSelected(type);
                loadAnswerMethod(type);
            }

        });
        // The callback is registered before intData, so a selection reported while the child is
        // loaded is still handled.
        queseView.intData(child);
    }

    private void loadAnswerMethod(int type) {
        Log.e(TAG, "initView");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Tags are the type number as a string, so type 3 is found under "3".
        Fragment show = getChildFragmentManager().findFragmentByTag("" + type);
        Fragment hide = getChildFragmentManager().findFragmentByTag("" + currentAnswerType);

        if (hide != null) {
            // Hidden fragments stay alive, so their playback is stopped before they are hidden.
            FragmentCommunicationUtils.closeAllMediaPlay(hide);
            transaction.hide(hide);
        }

        if (getActivity() != null) {
            SoftInputUtils.hideSoftInput(getActivity());
        }

        if (show == null) {
            Fragment fragment;
            // Type 1 maps to audio, 2 to picture, 3 to video, and 0 or any other value to pencil;
            // type 5 would add a separate pencil fragment tagged "5".
            switch (type) {
                case 1:
                    fragment = ContinuationAudioAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
                case 2:
                    fragment = ContinuationPictureAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
                case 3:
                    fragment = CompositionVideoAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
                case 0:
                default:
                    fragment = CompositionPencilAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                    break;
            }

            transaction.add(R.id.framelayout, fragment, "" + type);
        } else {
            transaction.show(show);
        }

        // Allows the commit after the state has been saved, at the cost that this switch may be
        // missing when the state is restored.
        transaction.commitAllowingStateLoss();

        // Recorded after the commit so the next selection hides this fragment.
        currentAnswerType = type;
    }

    /**
     * Both public methods forward to queseView and do nothing if initView returned early.
     */
    public void markQuestion() {
        if (queseView!=null){
            queseView.markQuestion();
        }
    }

    public void adjustFontSize(){
        if (queseView!=null){
            queseView.adjustFontSize();
        }
    }

}
