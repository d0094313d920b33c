/*
 * Runs a dictation exercise for one short English text, held in a VideoTrasinSyn read from the
 * fragment arguments. The trimmed text is cut into chunks of one to five letters, each chunk gets
 * an empty answer slot, random decoy chunks pad the keys to eleven, and the shuffled keys fill a
 * grid. Tapping a key fills the next slot and pushes a record onto spellCollectList, and delete
 * pops that record back off. After every change the filled slots are joined into the student
 * answer, and confirm scores it 100 or 0 against the text before asking the host screen for the
 * next item. The ring shows either playback progress or countdown progress, switched by the base
 * class hooks.
 */
package com.zenreren.englishtrain.view.fragment.listening.write;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.library.bubbleview.BubbleTextView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.listener.OnKeyClickListener;
import com.zenreren.englishtrain.model.sources.PencilInput;
import com.zenreren.englishtrain.model.sources.SpellCollectBean;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.activity.listening.ResWriteStudyDetailsActivity;
import com.zenreren.englishtrain.view.adapter.AnswerInputNewAdapter;
import com.zenreren.englishtrain.view.adapter.KeyNewAdapter;
import com.zenreren.englishtrain.view.fragment.base.ListenWriteFragment;
import com.zenreren.englishtrain.view.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 听写模式 ： 短词
 */
public class WriteWordFragment extends ListenWriteFragment implements OnKeyClickListener, View.OnClickListener {

    /**
     * Item under dictation, taken from the arguments in onViewCreated; until then it is null,
     * which reumeTrainRecordAnswer checks for.
     */
    protected VideoTrasinSyn videoTrasinSyn;

    //当前考试时间
    private int countTime = 30;
    /**
     * Trimmed English text that answers are compared to exactly, case and spaces included.
     */
    protected String knowledge;

    /**
     * Keyboard entries, one per chunk or decoy, in shuffled order; clickle marks a key already
     * used.
     */
    private List<PencilInput> keyList;

    /**
     * Answer slots in text order; haiEmpty marks a slot that ends a word, where a space goes when
     * the answer is joined.
     */
    private List<PencilInput> spellList;

    /**
     * Stack of taps, one per filled slot, so its size is always the index of the next empty slot.
     */
    protected List<SpellCollectBean> spellCollectList;
    protected TextView tv_countTime;
    protected ImageView img_volumePlay;
    protected ScrollGridView keyGridView;
    protected KeyNewAdapter keyNewAdapter;

    protected AnswerInputNewAdapter spellAdapter;

    protected RecyclerView answerRecyclerView;

    private BubbleTextView tv_answer;

    protected TextView tv_lookAnswer;

    /**
     * Whether the written answer is shown; reset to hidden by resetData.
     */
    private boolean isAnswerLooked;

    /**
     * Set once initView has built the slots, so resetData only clears them after that.
     */
    private boolean isStudyed = false;

    //进度条
    protected DonutProgress donutProgress;

    /**
     * Maximum for the ring while audio plays, from the item's end time for the first item and its
     * time length otherwise.
     */
    protected int musicLength;

    //时间进度条
    protected int timeProgress;

    protected int getContentViewId() {
        return R.layout.et_fragment_wirte_word;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads this object straight away, so the arguments must hold it before the view
        // is created.
        videoTrasinSyn = getArguments().getParcelable("videoTrasinSyn");

        initView(view);
    }

    private void initView(View view) {
        //中间布局
        tv_countTime = view.findViewById(R.id.tv_write_time);
        ImageView img_character_delete = view.findViewById(R.id.img_character_delete);
        keyGridView = view.findViewById(R.id.gridview_key);
        tv_answer = view.findViewById(R.id.tv_word_answer);
        tv_lookAnswer = view.findViewById(R.id.tv_look_answer);
        img_volumePlay = view.findViewById(R.id.img_volume_play);
        donutProgress = view.findViewById(R.id.donut_progress);
        img_character_delete.setOnClickListener(this);


        answerRecyclerView = view.findViewById(R.id.recycler_view_answer);
        // Horizontal so the answer slots run in one scrollable row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        answerRecyclerView.setLayoutManager(layoutManager);

        //设置进度
        musicLength = videoTrasinSyn.getEtext().length();
        //设置音乐播放长度
        musicLength = getArguments().getInt("currentIndex") == 0 ? videoTrasinSyn.getIntEndTime() : videoTrasinSyn.getIntTimeLength();
        // Starts the ring in playback mode; changeDonutProgressStyle switches it later.
        donutProgress.setMax(musicLength);
        //时间长度 = 字符个数乘2倍,最少6s
        countTime = Math.max(videoTrasinSyn.getEtext().length() * 2, 6);
        // setCountTime decrements before showing, so for "hi" the display reads 5 and the timer
        // range is 5000.
        timeProgress = (countTime - 1) * 1000;
        setCountTime();


        knowledge = videoTrasinSyn.getEtext().trim();
        // Chunk size comes from the letter count without spaces; "good morning" has 11 letters, so
        // each chunk holds two.
        int wordLength = 2;
        String text = knowledge.replace(" ", "");
        if (text.length() <= 6) {
            wordLength = 1;
        } else if (text.length() <= 12) {
            wordLength = 2;
        } else if (text.length() <= 20) {
            wordLength = 3;
        } else if (text.length() <= 28) {
            wordLength = 4;
        } else {
            wordLength = 5;
        }

        // The lists are made only when missing, and splitWord appends to whatever they already
        // hold.
        if (spellList == null) {
            spellList = new ArrayList<>();
        }
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
        //拼写原始数据
        if (spellCollectList == null) {
            spellCollectList = new ArrayList<>();
        }

        //处理数据
        splitWord(knowledge, wordLength);

        keyNewAdapter = new KeyNewAdapter(getContext(), keyList);
        keyNewAdapter.setOnItemClickListener(this);
        keyGridView.setAdapter(keyNewAdapter);

        spellAdapter = new AnswerInputNewAdapter(getContext(), spellList);
        answerRecyclerView.setAdapter(spellAdapter);

        // Marks the slots as built, and the written answer starts hidden until the toggle is
        // tapped.
        isStudyed = true;
        tv_answer.setText(knowledge);
        tv_lookAnswer.setOnClickListener(this);
        tv_answer.setVisibility(View.GONE);
        // Shows the volume icon in its still state.
        setVolumePlayState(false, true);
    }

    /**
     * 处理每个单词生成乱序字母
     *
     * @param knowledg   原文
     * @param wordLength 每段字母数
     */
    protected void splitWord(String knowledg, int wordLength) {
        // Chunks of the real text first, then the decoys; one slot is added per real chunk only.
        List<String> words = new ArrayList<>();
        //有空格，先空格切割
        if (knowledg.split(" ").length > 1) {
            String[] s = knowledg.split(" ");

            List<Integer> space = new ArrayList<>();
            // Positions of word ends are summed here but no later step reads them.
            int count = 0, size = s.length;
            //计算位置
            for (int k = 0; k < size; k++) {
                count = count + s[k].length();
                space.add(count - 1);
            }

            //循环按空格切割
            for (int m = 0; m < s.length; m++) {
                //按 wordLength 逐段切割
                for (int j = 0; j < s[m].length() / wordLength; j++) {
                    words.add(s[m].substring(wordLength * j, wordLength * (j + 1)));
                    PencilInput pencilInput = new PencilInput();
                    // A word whose length divides evenly ends on this chunk, as "good" does at
                    // "od".
                    if (s[m].length() == (wordLength * (j + 1))) {
                        pencilInput.setHaiEmpty(true);
                    }
                    spellList.add(pencilInput);
                }

                //每个空格切割的数据不足以整除剩下的数据，可能还会剩下一部分要处理
                if (s[m].length() % wordLength != 0) {
                    words.add(s[m].substring(s[m].length() - s[m].length() % wordLength, s[m].length()));
                    PencilInput pencilInput = new PencilInput();
                    pencilInput.setHaiEmpty(true);
                    spellList.add(pencilInput);
                }
            }
        } else {
            // Same slicing for a single word; "apple" with size 1 gives five one-letter chunks and
            // five slots.
            for (int j = 0; j < knowledg.length() / wordLength; j++) {
                words.add(knowledg.substring(wordLength * j, wordLength * (j + 1)));
                PencilInput pencilInput = new PencilInput();
                spellList.add(pencilInput);
            }
            //不足以整除剩下的数据，可能还会剩下一部分要处理
            if (knowledg.length() % wordLength != 0) {
                words.add(knowledg.substring(knowledg.length() - knowledg.length() % wordLength, knowledg.length()));
                PencilInput pencilInput = new PencilInput();
                spellList.add(pencilInput);
            }
        }

        // Pads the keys to eleven; "good morning" has six chunks, so five decoys are added. With
        // eleven or more chunks the count is zero or less and no decoy is made.
        List<String> wrongWord = addMixWord(11 - words.size(), wordLength);
        if (wrongWord == null) return;
        words.addAll(wrongWord);
        StringBuffer beforeShuffle = new StringBuffer();
        for (String word : words) {
            beforeShuffle.append(word + ",");
        }

        Log.e("aaaa", "打乱前:" + beforeShuffle.toString());

        //打乱顺序
        Collections.shuffle(words);

        StringBuffer afterShuffle = new StringBuffer();
        for (String word : words) {
            afterShuffle.append(word + ",");
        }

        Log.e("aaaa", "打乱后:" + afterShuffle.toString());

        // Only the keys are shuffled; the slots keep text order.
        keyList.addAll(loadKeyBoardData(words));
    }


    /**
     * Makes size random lowercase chunks roughly the length of real ones, and gives back an empty
     * list when size is zero or less.
     */
    protected List<String> addMixWord(int size, int wordLength) {
        List<String> wrongWord = new ArrayList<>();
        char letter1;//字母1
        char letter2;//字母2
        char letter3;//字母3
        char letter4;//字母4
        char letter5;//字母5

        boolean isRanA, isRanB;
        String word = "";
        for (int i = 0; i < size; i++) {
            letter1 = (char) (Math.random() * 26 + 'a');
            letter2 = (char) (Math.random() * 26 + 'a');
            letter3 = (char) (Math.random() * 26 + 'a');
            letter4 = (char) (Math.random() * 26 + 'a');
            letter5 = (char) (Math.random() * 26 + 'a');
            // Each flag is true for roughly 70 percent of draws.
            isRanA = (Math.random() * 10) > 3;
            isRanB = (Math.random() * 10) > 3;

            switch (wordLength) {
                case 1:
                    word = letter1 + "";
                    break;
                case 2:
                    // Odd positions get two letters and even ones one, so decoys vary in length
                    // like leftover chunks do.
                    word = letter1 + "" + (i % 2 != 0 ? letter2 : "");
                    break;
                case 3:
                    word = letter1 + "" + letter2 + "" + (i % 2 != 0 ? letter3 : "");
                    break;
                case 4:
                    // Two or three letters plus an optional fourth, so decoys run from two to four
                    // letters.
                    word = letter1 + "" + letter2 + "" + (i % 2 != 0 ? letter3 : "") + (isRanA ? letter4 : "");
                    break;
                case 5:
                    word = letter1 + "" + letter2 + "" + (i % 2 != 0 ? letter3 : "") + (isRanA ? letter4 : "") + (isRanB ? letter5 : "");
                    break;
                default:
                    word = letter1 + "";
                    break;

            }
            wrongWord.add(word);
        }
        return wrongWord;
    }


    /**
     * Each chunk becomes a key whose shown text and answer text are the same string.
     */
    protected List<PencilInput> loadKeyBoardData(List<String> wrongWords) {
        List<PencilInput> keyDataList = new ArrayList<>();

        for (String keyChar : wrongWords) {
            PencilInput pencilInput = new PencilInput();
            pencilInput.setInputChar(keyChar);
            pencilInput.setAnswerChar(keyChar);
            keyDataList.add(pencilInput);
        }
        return keyDataList;
    }

    @Override
    public void resetData(boolean isReady) {
        if (isStudyed) {
            if (videoTrasinSyn.getStuScore() < 60) {
                pencilAnswer = "";
                for (PencilInput pencilInput : spellList) {
                    pencilInput.setAnswerChar("");
                    pencilInput.setClickle(false);
                }

                for (PencilInput pencilInput : keyList) {
                    pencilInput.setClickle(false);
                }
                spellCollectList.clear();
                if (spellAdapter != null) {
                    spellAdapter.notifyDataSetChanged();
                }
                if (keyNewAdapter != null) {
                    keyNewAdapter.notifyDataSetChanged();
                }
            }
        }

        countTime = Math.max(videoTrasinSyn.getEtext().length() * 2, 6);
        // As in initView, timeProgress matches the displayed countdown after the decrement. For
        // "apple" that gives 9000, and the display shows 9.
        timeProgress = (countTime - 1) * 1000;
        setCountTime();
        //设置进度条
        donutProgress.setProgress(0);
        donutProgress.setMax(musicLength);

        isAnswerLooked = false;
        // isAnswerLooked was just set false, so this always picks the closed icon.
        Drawable answer_drawable = getContext().getResources().getDrawable(isAnswerLooked ? R.mipmap.et_look_answer_open : R.mipmap.et_look_answer_close);
        tv_lookAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null, answer_drawable, null);
        tv_answer.setVisibility(isAnswerLooked ? View.VISIBLE : View.GONE);
        // The look answer toggle appears only when the caller passes isReady.
        tv_lookAnswer.setVisibility(isReady ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSpellKeyClick(int position) {
        // Ignores taps once every slot is filled.
        if (spellCollectList.size() >= spellList.size()) return;
        PencilInput pencilInput = keyList.get(position);
        // Flips the key's used mark, which the key adapter shows.
        pencilInput.setClickle(!pencilInput.isClickle());

        SpellCollectBean spellCollectBean = new SpellCollectBean();
        spellCollectBean.setSpellChar(pencilInput.getInputChar());
        spellCollectBean.setKeyIndex(position);
        // The slot index is the stack size before the push, which is the slot filled just below.
        spellCollectBean.setSpellIndex(spellCollectList.size());

        spellCollectList.add(spellCollectBean);

        keyNewAdapter.notifyDataSetChanged();

        spellList.get(spellCollectList.size() - 1).setAnswerChar(pencilInput.getInputChar());
        spellAdapter.notifyDataSetChanged();
        // Scrolls to the next empty slot.
        scrollIndex(spellCollectList.size(), true);

        // Joins the slots with a space after each word end; empty slots add nothing, so partial
        // input gives a partial answer. For "good morning" the slots give "good morning " before
        // trimming.
        StringBuffer sb = new StringBuffer();
        for (PencilInput pencilInput1 : this.spellList) {
            sb.append(pencilInput1.getAnswerChar());
            sb.append(pencilInput1.isHaiEmpty() ? " " : "");
        }
        videoTrasinSyn.setStuAnswer(sb.toString().trim());
    }

    /**
     * Forward moves reveal the target slot; backward moves scroll to three slots before it,
     * stopping at the first.
     */
    private void scrollIndex(int i, boolean isLeft) {
        if (isLeft) {
            answerRecyclerView.smoothScrollToPosition(i);
        } else {
            answerRecyclerView.smoothScrollToPosition(i >= 3 ? i - 3 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_character_delete) {
            deletCharactic();
        } else if (id == R.id.tv_look_answer) {
            isAnswerLooked = !isAnswerLooked;

            Drawable answer_drawable = getContext().getResources().getDrawable(isAnswerLooked ? R.mipmap.et_look_answer_open : R.mipmap.et_look_answer_close);
            tv_lookAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null, answer_drawable, null);
            tv_answer.setVisibility(isAnswerLooked ? View.VISIBLE : View.GONE);

            // Either host screen may hold this fragment; each is told to hide its notice when the
            // answer is toggled.
            if (getActivity() instanceof ResWriteStudyDetailsActivity) {
                ((ResWriteStudyDetailsActivity) getActivity()).hindAttention();
            }

            if (getParentFragment() instanceof ListeningWriteDetailsFragment) {
                ((ListeningWriteDetailsFragment) getParentFragment()).hindAttention();
            }
        }
    }

    /**
     * Undoes the latest tap: its key is marked unused through the stored key index, and its slot
     * is emptied.
     */
    private void deletCharactic() {
        if (spellCollectList.size() == 0) {
            return;
        }
        SpellCollectBean spellCollectBean = spellCollectList.get(spellCollectList.size() - 1);
        keyList.get(spellCollectBean.getKeyIndex()).setClickle(false);
        // The slot is cleared while the stack still holds the record, so size minus one is still
        // the slot being undone.
        spellList.get(spellCollectList.size() - 1).setAnswerChar("");
        keyNewAdapter.notifyDataSetChanged();
        spellAdapter.notifyDataSetChanged();
        spellCollectList.remove(spellCollectList.size() - 1);

        scrollIndex(spellCollectList.size(), false);

        StringBuffer sb = new StringBuffer();
        for (PencilInput pencilInput : this.spellList) {
            sb.append(pencilInput.getAnswerChar());
            sb.append(pencilInput.isHaiEmpty() ? " " : "");
        }
        videoTrasinSyn.setStuAnswer(sb.toString().trim());
    }


    /**
     * Counts down one step and shows the new value; initView and resetData call it once right
     * after setting the start time.
     */
    public void setCountTime() {
        countTime--;
        if (tv_countTime != null)
            tv_countTime.setText(countTime + "");
    }

    /**
     * Writes the answer and score only after onConfirmClick has set pencilAnswer and before
     * resetData clears it.
     */
    public void saveAnswer() {
        if (!TextUtils.isEmpty(pencilAnswer)) {
            videoTrasinSyn.setStuAnswer(pencilAnswer);
            videoTrasinSyn.setStuScore(pencilAnswer.equals(knowledge) ? 100 : 0);
        }
    }

    public int getCountTime() {
        return countTime;
    }

    /**
     * When isVolum is false the icon is hidden; otherwise isPlay picks the animated or still
     * image.
     */
    public void setVolumePlayState(boolean isPlay, boolean isVolum) {
        if (img_volumePlay != null) {
            if (isVolum) {
                if (isPlay) {
                    img_volumePlay.setBackground(null);
                    img_volumePlay.setImageResource(R.drawable.fsbl_volume_blue_gif);
                    // Assumes the blue volume drawable is an animation list, as the cast needs.
                    AnimationDrawable drawable = (AnimationDrawable) img_volumePlay.getDrawable();
                    drawable.start();
                } else {
                    img_volumePlay.setBackgroundResource(R.drawable.fsbl_volume_blue_0);
                    img_volumePlay.setImageResource(R.drawable.fsbl_volume_blue_0);
                }
                img_volumePlay.setVisibility(View.VISIBLE);
            } else {
                img_volumePlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Answer text from the last confirm, cleared by resetData when it resets input.
     */
    protected String pencilAnswer;

    @Override
    public void onConfirmClick() {

        StringBuffer sb = new StringBuffer();
        for (PencilInput pencilInput : this.spellList) {
            sb.append(pencilInput.getAnswerChar());
            sb.append(pencilInput.isHaiEmpty() ? " " : "");
        }
        pencilAnswer = sb.toString().trim();
        videoTrasinSyn.setStuAnswer(pencilAnswer.toString());
        // Exact match only; "good morning" scores 100, while "good mornin" or an extra letter
        // scores 0.
        videoTrasinSyn.setStuScore(pencilAnswer.toString().equals(knowledge) ? 100 : 0);
        if (getActivity() instanceof ResWriteStudyDetailsActivity) {
            ((ResWriteStudyDetailsActivity) getActivity()).startNextTrain();
        }
        if (getParentFragment() instanceof ListeningWriteDetailsFragment) {
            ((ListeningWriteDetailsFragment) getParentFragment()).startNextTrain();
        }
    }

    @Override
    protected void changeMusicProgress(int currentPosition) {
        // Values past the current maximum are held at the maximum, so the ring never overflows.
        if (currentPosition >= donutProgress.getMax()) {
            donutProgress.setProgress(donutProgress.getMax());
        } else {
            donutProgress.setProgress(currentPosition);
        }
    }

    @Override
    protected void changeTrainTimeProgress(int trainProgress) {
        if (trainProgress >= donutProgress.getMax()) {
            donutProgress.setProgress(donutProgress.getMax());
        } else {
            donutProgress.setProgress(trainProgress);
        }
    }

    @Override
    protected void changeDonutProgressStyle(boolean isMusicTime) {
        if (isMusicTime) {
            donutProgress.setMax(musicLength);
            donutProgress.setFinishedStrokeColor(Color.parseColor("#44bfff"));
        } else {
            donutProgress.setMax(timeProgress);
            donutProgress.setFinishedStrokeColor(Color.parseColor("#2ac8ef"));
        }
    }

    @Override
    protected void reumeTrainRecordAnswer(VideoTrasinSyn videoTrasinSyn) {
        if (this.videoTrasinSyn == null) return;
        this.videoTrasinSyn.setStuAnswer(videoTrasinSyn.getStuAnswer());
        this.videoTrasinSyn.setStuScore(videoTrasinSyn.getStuScore());
    }
}
