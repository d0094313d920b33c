/*
 * Shows one passage dictation item, located by three indices in the shared exam data, together
 * with a child answer panel whose input mode can be switched. The factory stores the indices as
 * arguments, and initView reads them back when the view is created. initView then binds the item
 * to the question header and body views and hooks the header's answer-type callback to
 * loadAnswerMethod. loadAnswerMethod keeps one child fragment per answer type, tagged with the
 * type number, and hides or shows them rather than replacing them.
 */
package com.zenreren.answer.view.fragment.dictation;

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
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.view.fragment.composition.answer.CompositionPictureAnswerFragment;
import com.zenreren.answer.view.fragment.composition.answer.CompositionVideoAnswerFragment;
import com.zenreren.answer.view.fragment.dictation.answer.PassageDictationPencilAnswerFragment;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

public class PassageDictationAnswerFragment extends Fragment {

    private static final String TAG = "CompositionAnswerFragme" ;
    private View convertView ;

    /**
     * 记录答案类型  影响着答案视图的加载
     */
    private int currentAnswerType = -1 ;

    /**
     * Together these pick the item as
     * typeList[kindIndex].quesList[queseIndex].childList[smallQueseIndex].
     */
    private int kindIndex;
    private int queseIndex;
    private int smallQueseIndex;
    private Child child;

    public PassageDictationAnswerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_fragment_passage_dictation_answer_layout , container, false) ;
        return convertView ;
    }
    
    /**
     * The indices go into the arguments Bundle, not fields, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex){
        PassageDictationAnswerFragment passageDictationAnswerFragment = new PassageDictationAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex",kindIndex);
        bundle.putInt("queseIndex",queseIndex);
        bundle.putInt("smallQueseIndex",smallQueseIndex);
        passageDictationAnswerFragment.setArguments(bundle);
        return passageDictationAnswerFragment;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view) ;
    }

    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        // Without arguments the views get no data and no answer-type callback, so no answer panel
        // is ever loaded.
        if (getArguments() == null) {
            return;
        }
        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");
        // Each get() throws IndexOutOfBoundsException if an index is out of range for the current
        // exam data.
        Type type = ConstantBean.Companion.getConstantExamBean().getTypeList().get(kindIndex);
        Ques ques = type.getQuesList().get(queseIndex);
        child = ques.getChildList().get(smallQueseIndex);
        CompositionQueseView compositionQueseView = view.findViewById(R.id.composition_quese_view);
        //此处隐藏了题干
        View tvQuestBody = compositionQueseView.findViewById(R.id.tv_quese_body);
        // INVISIBLE rather than GONE, so the stem's space in the layout is kept.
        tvQuestBody.setVisibility(View.INVISIBLE);
        //关闭视频和文字作答
        compositionQueseView.setCloseVideoAnswer(true);
        compositionQueseView.setCloseTxtAnswer(true);
        // Registered before intData so the callback is already in place when the item is bound.
        compositionQueseView.setOnAnswerTypeChangeCallback(new CompositionQueseView.OnAnswerTypeChangeCallback() {
            @Override
            public void onAnswerTypeSelected(int type) {
                super.onAnswerTypeSelected(type);
                loadAnswerMethod(type) ;
            }
        });
        compositionQueseView.intData(child) ;
        QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
        queseBodyView.initData(child);
    }
    
    private void loadAnswerMethod(int type) {
        Log.e(TAG, "initView");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Child fragments are tagged with the type as a string, so each answer type is created at
        // most once and keeps its state when hidden. The first call looks up the tag "-1", finds
        // nothing and hides nothing.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("" + type);
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("" + currentAnswerType);
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (getActivity() != null) {
            SoftInputUtils.hideSoftInput(getActivity());
        }
        if (fragment == null) {
            Fragment newFragment = null ;
            // default falls through to case 1, so an unknown type, for example 5, gets a pencil
            // panel tagged "5".
            switch (type) {
                default:
                case 1:
                    newFragment = PassageDictationPencilAnswerFragment.loadFragment(kindIndex, queseIndex, smallQueseIndex);
                    break;
                case 2:
                    newFragment = CompositionPictureAnswerFragment.loadFragment(kindIndex, queseIndex, smallQueseIndex , 0);
                    break;
                case 3:
                    newFragment = CompositionVideoAnswerFragment.loadFragment(kindIndex, queseIndex, smallQueseIndex);
                    break;
            }
            transaction.add(R.id.framelayout , newFragment,"" + type);
        }else {
            // Switching back, for example 2 then 1 then 2, hides "1" and shows the existing "2"
            // fragment instead of building a new one.
            transaction.show(fragment);
        }

        // Commits even after the host's state has been saved, at the cost that this switch may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Set only after the transaction, so the next call hides this panel.
        currentAnswerType = type;
    }

    /**
     * 启用手写作答
     */
    public void enableAnswer() {
        Log.e("1122", "短文听写作答");
        // A null context means the fragment is not attached, so there is no child manager to
        // search.
        if(getContext() == null) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Every pencil panel is enabled, including one that is currently hidden.
        for (Fragment fragment : fragments) {
            if (fragment instanceof PassageDictationPencilAnswerFragment) {
                ((PassageDictationPencilAnswerFragment) fragment).enableAnswer(); 
            }
        }
    }

    public void adjustFontSize() {
        // convertView is null until onCreateView has run, so this call does nothing before then.
        if (convertView == null) return;
        QueseBodyView queseBodyView = convertView.findViewById(R.id.quese_body_view);
        queseBodyView.adjustFontSize();
        CompositionQueseView compositionQueseView = convertView.findViewById(R.id.composition_quese_view);
        compositionQueseView.adjustFontSize();
    }

    public void markQuestion() {
        // Only the body view is marked, not the header view.
        if (convertView == null) return;
        QueseBodyView queseBodyView = convertView.findViewById(R.id.quese_body_view);
        queseBodyView.markQuestion();
    }
}
