/*
 * Lets a student spell a word after hearing it. Letter keys fill the answer slots from left to
 * right, the delete button empties the rightmost filled slot, and the last key in the keyboard
 * list only saves. The slot and key lists come from ConstantBean's word list and are edited in
 * place. The matching item in the exam data receives the joined answer and the texts of the
 * selected keys. selectedKeys records key indices in fill order, so delete can unselect the key
 * that filled the slot it clears.
 */
package com.zenreren.answer.ui.child.training;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.answer.databinding.EvFragmentAnswerWordListenWriteBinding;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.wordSpell.WordKeyDetailBean;
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild;
import com.zenreren.answer.view.adapter.wordSpell.InputKeyBoardAdapter;
import com.zenreren.answer.view.adapter.wordSpell.WordSpellAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 听音写词作答：听音频，点键盘上的字母块依次填入答案格，删除键退一格，最后一个键确认。
 * 作答结果写回该子题的小空(学生答案与已选的键)。
 */
public class ChildWordListenWriteAnswerFragment extends Fragment {

    private EvFragmentAnswerWordListenWriteBinding binding;
    private WordListenWriteChild writeChild;
    private Item item;
    private MediaPlayer mediaPlayer;
    /**
     * Holds indices into the key list, oldest first. Its order must follow the filled slots, so
     * that delete and saveAnswer pair each slot with the right key.
     */
    private final List<Integer> selectedKeys = new ArrayList<>();

    /**
     * Stores the three indices in the arguments under the keys that onViewCreated reads back.
     */
    public static Fragment loadChildFragment(int typeIndex, int queseIndex, int smallQueseIndex) {
        Fragment fragment = new ChildWordListenWriteAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EvFragmentAnswerWordListenWriteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;
        // The same child index picks both the entry in the word list and the child in the exam
        // data.
        int childIndex = getArguments().getInt("childIndex");
        List<WordListenWriteChild> list = ConstantBean.getWordListenSpellList();
        // Without a word entry the view stays unwired: no key, delete or audio listeners are set.
        if (list == null || childIndex >= list.size()) return;
        writeChild = list.get(childIndex);
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        // Any missing link in the exam path throws. item is then null, so answers are kept on the
        // word entry only.
        try {
            Child child = ConstantBean.getConstantExamBean().getTypeList().get(typeIndex).getQuesList().get(quesIndex).getChildList().get(childIndex);
            item = child.getItemList().get(0);
        } catch (RuntimeException e) {
            item = null;
        }
        // Null lists are replaced by fresh empty lists, which are not stored back on the word
        // entry.
        List<WordKeyDetailBean> answerKeys = writeChild.getAnswerWordKeys() == null ? new ArrayList<>() : writeChild.getAnswerWordKeys();
        List<WordKeyDetailBean> inputKeys = writeChild.getInputWordKeys() == null ? new ArrayList<>() : writeChild.getInputWordKeys();
        selectedKeys.clear();
        // Rebuilds the fill order from saved state. Each filled slot takes the first selected key
        // with the same text that is not yet used, skipping the confirm key. For example, slots c
        // and a with keys a, c, t, confirm, where a and c are selected, give [1, 0].
        for (WordKeyDetailBean slot : answerKeys) {
            if (TextUtils.isEmpty(slot.getKeyStr())) continue;
            for (int k = 0; k < inputKeys.size() - 1; k++) {
                WordKeyDetailBean key = inputKeys.get(k);
                if (key.isSelected() && !selectedKeys.contains(k) && slot.getKeyStr().equals(key.getKeyStr())) {
                    selectedKeys.add(k);
                    break;
                }
            }
        }
        WordSpellAnswerAdapter answerAdapter = new WordSpellAnswerAdapter(answerKeys);
        binding.mRecyclerViewAnswer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.mRecyclerViewAnswer.setAdapter(answerAdapter);
        InputKeyBoardAdapter keyBoardAdapter = new InputKeyBoardAdapter(inputKeys);
        keyBoardAdapter.setOnInputClickCallBack(new InputKeyBoardAdapter.OnInputClickCallBack() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onInputClick(int index) {
                // The last key confirms: it saves and changes no slot or key.
                if (index == inputKeys.size() - 1) {
                    saveAnswer(answerKeys, inputKeys);
                    return;
                }
                WordKeyDetailBean key = inputKeys.get(index);
                // Keys that are already used or disabled are ignored, and no save runs.
                if (key.isSelected() || !key.isEnable()) return;
                // Fills the first empty slot. When every slot is filled, the key is not marked and
                // no slot changes, though the views still refresh and the answer is saved again.
                for (WordKeyDetailBean slot : answerKeys) {
                    if (TextUtils.isEmpty(slot.getKeyStr())) {
                        slot.setKeyStr(key.getKeyStr());
                        key.setSelected(true);
                        selectedKeys.add(index);
                        break;
                    }
                }
                answerAdapter.notifyDataSetChanged();
                keyBoardAdapter.notifyDataSetChanged();
                saveAnswer(answerKeys, inputKeys);
            }
        });
        binding.mRecyclerViewInputKey.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.mRecyclerViewInputKey.setAdapter(keyBoardAdapter);
        binding.mImgDelete.setOnClickListener(v -> {
            // Scans from the end so that the rightmost filled slot is cleared. With no filled slot
            // nothing changes, but the save still runs.
            for (int i = answerKeys.size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(answerKeys.get(i).getKeyStr())) {
                    answerKeys.get(i).setKeyStr("");
                    // Unselects the last recorded key. If no index is recorded, only the slot is
                    // cleared.
                    if (!selectedKeys.isEmpty()) {
                        inputKeys.get(selectedKeys.remove(selectedKeys.size() - 1)).setSelected(false);
                    }
                    break;
                }
            }
            answerAdapter.notifyDataSetChanged();
            keyBoardAdapter.notifyDataSetChanged();
            saveAnswer(answerKeys, inputKeys);
        });
        binding.mImgAudio.setOnClickListener(v -> playAudio());
    }

    /**
     * Joins the slot texts in order, adding a space after any slot flagged nextSpace, then trims
     * the result. For example, g, o (flagged), u, p gives "go up". All-empty slots give an empty
     * string, which marks the item unanswered.
     */
    private void saveAnswer(List<WordKeyDetailBean> answerKeys, List<WordKeyDetailBean> inputKeys) {
        StringBuilder answer = new StringBuilder();
        for (WordKeyDetailBean slot : answerKeys) {
            if (slot.getKeyStr() != null) answer.append(slot.getKeyStr());
            if (slot.isNextSpace()) answer.append(' ');
        }
        String stuAnswer = answer.toString().trim();
        writeChild.setAnswerStr(stuAnswer);
        // With no exam item, only the word entry keeps the answer.
        if (item == null) return;
        item.setStuAnswer(stuAnswer);
        item.setIsAnswer(!TextUtils.isEmpty(stuAnswer));
        List<String> selected = new ArrayList<>();
        // The selected key texts go in fill order, matching the order of letters in the answer.
        for (int index : selectedKeys) {
            selected.add(inputKeys.get(index).getKeyStr());
        }
        item.setSelectedKeyBoards(selected);
    }

    private void playAudio() {
        if (writeChild == null || TextUtils.isEmpty(writeChild.getAudioUrl())) return;
        // Releases any earlier player first, so only one clip plays at a time.
        pauseChildAudioPlay();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(writeChild.getAudioUrl());
            // Playback starts once the async preparation ends; setup errors are printed and the
            // clip is skipped.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停(释放)正在播放的单词音频
     */
    public void pauseChildAudioPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops the clip when the page leaves the screen.
        pauseChildAudioPlay();
    }
}
