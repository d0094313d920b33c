/*
 * Shows a read-only view of a manually scored answer. Three indices from the arguments select a
 * child and its parent question in the shared exam bean. The child fills the question body view
 * with child prompts hidden, and child, question and indices go to the answer result view. The
 * question body is also loaded as a nested fragment. The pause, resume and destroy-view callbacks
 * pass on to the result view, each guarded by a null check because initView can return before that
 * view is found.
 */
package com.zenreren.answer.view.fragment.manual;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.FragmentLoadUtils;
import com.zenreren.answer.widget.combinationView.CompositionAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

public class ManualAnswerLookingFragment extends Fragment {

    private View convertView;
    /**
     * Also used as the tag of the nested question body fragment in loadQuesBodyFragment.
     */
    private static final String TAG = "CompositionAnswerFragme";
    private CompositionAnswerResultView compositionAnswerResultView;
    private int kindIndex;
    private int queseIndex;
    private int smallQueseIndex;
    private Ques ques;
    private Child child;
    /**
     * Read from the "loadChildIndex" argument; Bundle.getInt returns 0 for a missing key, and
     * neither factory here stores that key.
     */
    private int loadQueseIndex;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_fragment_manu_answer_looking_layout,container,false);
        return convertView;
    }

    /**
     * Stores the three indices as arguments, which initView reads back when the view is created.
     */
    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        Log.e("aaaa","ManualAnswerLookingFragment");
        ManualAnswerLookingFragment fragment = new ManualAnswerLookingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex, Child child) {
        ManualAnswerLookingFragment fragment = new ManualAnswerLookingFragment();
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
        Log.e(TAG,"initView"+(child == null));
         // Without arguments nothing is bound, and compositionAnswerResultView stays null, so the
         // lifecycle methods below skip it.
         if(getArguments() == null){
             return;
         }
        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");
        loadQueseIndex = getArguments().getInt("loadChildIndex");
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Indices out of range throw here; ques is the parent of this child, taken one level up
        // the same path.
        child = typeList.get(kindIndex).getQuesList().get(queseIndex).getChildList().get(smallQueseIndex);
        ques = typeList.get(kindIndex).getQuesList().get(queseIndex);
        QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
        // Hides child prompts before initData so the body renders without them.
        queseBodyView.setEnableShowChildAsk(false);
        queseBodyView.initData(child);
        compositionAnswerResultView = view.findViewById(R.id.composition_answer_result_view);
        compositionAnswerResultView.setQueseID(ques.getQuesID());
        compositionAnswerResultView.setWriteResult(child, ques, kindIndex, queseIndex, smallQueseIndex);
        // Must run after ques and the indices are assigned, since they are passed to the nested
        // fragment factory.
        loadQuesBodyFragment();
    }

    private void loadQuesBodyFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = FragmentLoadUtils.loadQuesBodyFragment(ques, kindIndex, queseIndex, smallQueseIndex, loadQueseIndex, 0);
        // Using replace with the same container means a repeated load swaps the body fragment
        // instead of stacking another one.
        fragmentTransaction.replace(R.id.framelayout_topicBody, fragment,TAG);
        // Unlike commit, this does not throw if the host state is already saved, but the change
        // can be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(compositionAnswerResultView != null){
            // Paused whenever the fragment leaves the foreground.
            compositionAnswerResultView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(compositionAnswerResultView != null){
            // Released when the view is torn down; the field still points at the released view
            // until initView runs again.
            compositionAnswerResultView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(compositionAnswerResultView != null){
            // Refreshes the score display each time the fragment resumes, including the first time
            // after initView.
            compositionAnswerResultView.updateScoreState();
        }
    }
}
