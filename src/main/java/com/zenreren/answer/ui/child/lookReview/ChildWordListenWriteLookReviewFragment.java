/*
 * Shows the word listen-and-write results as a vertical list. initView fills a RecyclerView with a
 * WordSpellResultAdapter over the shared listen-spell list read from ConstantBean, rather than
 * from the exam type, question and child lists.
 */
package com.zenreren.answer.ui.child.lookReview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild;
import com.zenreren.answer.view.adapter.wordSpell.WordSpellResultAdapter;

import java.util.List;

public class ChildWordListenWriteLookReviewFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_child_word_spell_look_review,container,false);
    }

    /**
     * Stores the same three index keys as the other child review factories.
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildWordListenWriteLookReviewFragment();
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
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // A LinearLayoutManager lays the results out in one vertical column; a RecyclerView shows
        // nothing until it has a layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<WordListenWriteChild> array = ConstantBean.Companion.getWordListenSpellList();
        mRecyclerView.setAdapter(new WordSpellResultAdapter(array));
    }
}
