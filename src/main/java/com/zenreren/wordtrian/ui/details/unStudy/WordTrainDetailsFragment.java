package com.zenreren.wordtrian.ui.details.unStudy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.ui.details.WordTrainDetailsBaseFragment;

/**
 * One tab of the word list screen. The tab index goes in the "position" argument: 0 studied,
 * 1 unstudied, 2 mastered, 3 collected.
 */
public class WordTrainDetailsFragment extends WordTrainDetailsBaseFragment {

    public static Fragment loadFragment(int position) {
        WordTrainDetailsFragment fragment = new WordTrainDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
