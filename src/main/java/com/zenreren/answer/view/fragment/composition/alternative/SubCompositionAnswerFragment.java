/*
 * Shows one sub-question of the shared exam held by ConstantBean, found through type, question,
 * child and item indices passed as fragment arguments. initView walks the exam's type list down to
 * that child. It tells the question view which answer modes the task control bean turns off, then
 * binds the child. Picking a mode in the view calls loadAnswerMethod, which hides the previous
 * answer fragment and shows or adds the new one inside this fragment's child fragment manager.
 * Each answer fragment is tagged with its mode number, so it is created once and reused on later
 * switches.
 */
package com.zenreren.answer.view.fragment.composition.alternative;

import android.os.Bundle;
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
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.view.fragment.composition.answer.CompositionAudioAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPencilAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPictureAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionVideoAnswerFragment;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;

import java.util.List;

public class SubCompositionAnswerFragment extends Fragment {

    private static final String TAG = "CompositionAnswerFragme";


    private CompositionQueseView quesView;
    /**
     * Mode whose answer fragment is visible. -1 means none yet, so the first lookup by tag "-1"
     * finds nothing and nothing is hidden.
     */
    private int currentAnswerType = -1;
    /**
     * Read from the arguments in initView and handed unchanged to each answer fragment that
     * loadAnswerMethod creates.
     */
    private int typeIndex, queseIndex, childIndex, itemIndex;
    /**
     * Set only after every level of the lookup succeeds, in the same branch that sets quesView, so
     * markQuestion can use it whenever quesView is non-null.
     */
    private Child child;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_subcomposition_answer_layout, container, false);
    }

    /**
     * These argument keys must match the ones initView reads; the question index is stored under
     * "quesIndex".
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int childIndex, int itemIndex) {
        SubCompositionAnswerFragment fragment = new SubCompositionAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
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
        if (getArguments() == null) {
            return;
        }
        typeIndex = getArguments().getInt("typeIndex");
        queseIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        itemIndex = getArguments().getInt("itemIndex");
        Log.e(TAG, "initView itemIndex:" + itemIndex);
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();

        // The outer condition reads the entries directly by index. The steps inside repeat the
        // walk with explicit null and size checks and return at the first missing level, which
        // leaves the view unbound.
        if (typeList != null && typeList.get(typeIndex).getQuesList() != null && typeList.get(typeIndex).getQuesList().get(queseIndex) != null && typeList.get(typeIndex).getQuesList().get(queseIndex).getChildList().get(childIndex) != null) {
            if (ConstantBean.Companion.getConstantExamBean() == null) {
                return;
            }
            List<Type> typeList1 = ConstantBean.Companion.getConstantExamBean().getTypeList();
            if (typeList1 == null||typeList1.size()<=typeIndex){
                return;
            }

            List<Ques> quesList =typeList1.get(typeIndex).getQuesList();
            if (quesList==null)
                return;
            if (quesList.size()<=queseIndex)
                return;

            List<Child> childList = quesList.get(queseIndex).getChildList();
            if (childList == null)
                return;
            if (childList.size()<=childIndex)
                return;
            // This is the object stored in the shared exam list, so changes made through it are
            // seen by everything that reads that list.
            child = childList.get(childIndex);
            quesView = view.findViewById(R.id.composition_quese_view);
            // A task control value of 0 closes that answer mode in the view; any other value
            // leaves it open.
            quesView.setCloseTxtAnswer(ConstantBean.Companion.getTaskControlBean().getTxtAnwer() == 0);
            quesView.setCloseAudioAnswer(ConstantBean.Companion.getTaskControlBean().getRecordAnswer() == 0);
            quesView.setCloseImgAnswer(ConstantBean.Companion.getTaskControlBean().getImageAnswer() == 0);
            quesView.setCloseVideoAnswer(ConstantBean.Companion.getTaskControlBean().getVideoAnwer() == 0);
            quesView.setOnAnswerTypeChangeCallback(new CompositionQueseView.OnAnswerTypeChangeCallback() {
                @Override
                public void onAnswerTypeSelected(int answerMethod) {
                    super.onAnswerTypeSelected(answerMethod);
                    loadAnswerMethod(answerMethod);
                }
            });
            quesView.intData(child);
            // markQuestion flips the item's mark and quesView.markQuestion flips it back, so the
            // stored mark stays and only the number's mark icon is redrawn.
            markQuestion();

        }
    }

    /**
     * Mode numbers map as 2 picture, 1 audio, 3 video, and anything else the text (pencil) answer.
     * Example: with mode 2 showing, the first pick of 1 hides fragment "2" and adds an audio
     * fragment tagged "1". Picking 2 again finds "2", hides "1" and shows "2" with its earlier
     * state.
     */
    private void loadAnswerMethod(int answerMethod) {
        Log.e(TAG, "initView");
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentByTag("" + answerMethod);
        {
            Fragment oldFragment = getChildFragmentManager().findFragmentByTag("" + currentAnswerType);
            if (oldFragment != null) {
                FragmentCommunicationUtils.closeAllMediaPlay(oldFragment);
                fragmentTransaction.hide(oldFragment);
            }
        }
        // The keyboard is closed on every switch, but only while an activity is attached.
        if (getActivity() != null)
            SoftInputUtils.hideSoftInput(getActivity());
        if (fragment != null) {
            // có rồi thì show ra
            fragmentTransaction.show(fragment);
        } else {
            Fragment addFragment;
            switch (answerMethod) {
                case 2: {
                    addFragment = CompositionPictureAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex, itemIndex);
                }

                break;
                case 1: {
                    addFragment = CompositionAudioAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex, itemIndex);

                }
                break;
                // Video and pencil fragments take no item index; the pencil fragment always
                // answers the child's first item.
                case 3: {
                    addFragment = CompositionVideoAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                }
                break;
                default: {
                    addFragment = CompositionPencilAnswerFragment.loadFragment(typeIndex, queseIndex, childIndex);
                }

            }
            fragmentTransaction.add(R.id.framelayout, addFragment, "" + answerMethod);
        }
        // commitAllowingStateLoss lets the switch run even after the host has saved its state.
        // currentAnswerType is updated afterwards, so the next call hides this fragment.
        fragmentTransaction.commitAllowingStateLoss();
        currentAnswerType = answerMethod;

    }

    /**
     * Does nothing until initView has bound the view. After that it toggles the mark of the item
     * at itemIndex in the shared exam data and calls the view's markQuestion.
     */
    public void markQuestion(){
        if (quesView!=null){
            Item item = child.getItemList().get(itemIndex);
            item.setItemMark(!item.getItemMark());
            quesView.markQuestion();
        }
    }
}
