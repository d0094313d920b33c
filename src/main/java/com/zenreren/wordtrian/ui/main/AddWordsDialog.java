/*
 * Shows a list of preset word counts. Picking one stores that count in
 * WordTrainManager.normalTrainCount, launches training and closes the dialog. launch adds the
 * dialog under a fixed tag and does nothing if a fragment with that tag is already present, so
 * repeated taps do not stack dialogs.
 */
package com.zenreren.wordtrian.ui.main;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.wordtrian.manager.WordTrainManager;

/**
 * 加量训练：今日任务已完成时，选择再学多少个单词，然后开始训练。
 */
public class AddWordsDialog extends DialogFragment {

    private static final String TAG = "AddWordsDialog";
    /**
     * Choices in display order; the tapped item index maps straight back into this array.
     */
    private static final int[] WORD_COUNTS = {10, 20, 30, 50};

    public static void launch(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        new AddWordsDialog().show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = new String[WORD_COUNTS.length];
        for (int i = 0; i < WORD_COUNTS.length; i++) {
            items[i] = WORD_COUNTS[i] + " 个单词";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("今日任务已完成，选择加量训练的单词数")
                .setItems(items, (dialog, which) -> {
                    // The count is stored in the shared static before training is launched;
                    // tapping the second item sets 20.
                    WordTrainManager.normalTrainCount = WORD_COUNTS[which];
                    WordTrainManager.launchTrain(requireContext());
                    dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dismiss())
                .create();
    }
}
