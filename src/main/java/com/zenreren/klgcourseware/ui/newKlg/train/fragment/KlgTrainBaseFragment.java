/*
 * Runs one self-assessed round over the units of the model at the argument position, which it
 * fetches from the host KlgSingleModelTrainActivity. initView loads the units, asks the host to
 * start the countdown sound and shows the first unit. Each master or unmaster tap records the
 * answer on the unit, plays a drip sound and advances; after the last unit, finishTrain writes the
 * score back to the model. currentIndex, passCount and paused are the shared state, which
 * pauseTrain, resumeTrain and resetTrain change from outside. Subclasses supply only the tip and
 * whether English is shown.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.WordToSentenceModel;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainModelData;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainSentenceModel;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainSentenceUnitInfo;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainWordToSentenceUnitInfo;
import com.zenreren.klgcourseware.ui.newKlg.train.KlgSingleModelTrainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个训练模式的训练页：逐题显示题目(句子)，学生自评"掌握/未掌握"，做完后按掌握比例打分
 * (60 分及以上为通过)，标记模式已训练并播放结果提示音。各训练模式的区别在于题目的提示方式
 */
public abstract class KlgTrainBaseFragment extends BaseKlgFragment {

    /**
     * Argument key read by getModel and written by withPosition.
     */
    protected static final String KEY_POSITION = "position";
    private static final int PASS_SCORE = 60;

    /**
     * Mixed list holding sentence units followed by word-to-sentence units, told apart with
     * instanceof in showUnit and answer.
     */
    private final List<Object> units = new ArrayList<>();
    /**
     * Index of the unit on screen. It equals units.size() once every unit is answered, which is
     * the finished state.
     */
    private int currentIndex;
    /**
     * Count of units answered as mastered; only resetTrain sets it back to zero.
     */
    private int passCount;
    /**
     * While true, answer ignores taps; the units and the index are kept.
     */
    private boolean paused;

    /**
     * Stores the model position as the only argument, and subclasses call this from their
     * getInstance factories. A fragment created without it reads position 0.
     */
    protected static <T extends Fragment> T withPosition(T fragment, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 这个模式的操作提示
     */
    protected abstract String getTrainTip();

    /**
     * 题目是否显示英文(听写、拼写类不显示)
     */
    protected boolean showEnglish() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_train_model;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_train_tip)).setText(getTrainTip());
        view.findViewById(R.id.tv_master).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.tv_unmaster).setOnClickListener(v -> answer(false));
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            if (getActivity() instanceof KlgSingleModelTrainActivity) {
                ((KlgSingleModelTrainActivity) getActivity()).startNextTrainModel();
            }
        });
        // Units must be loaded before showUnit, which reads units.size() to choose between the
        // question view and the finished view.
        loadUnits();
        if (getActivity() instanceof KlgSingleModelTrainActivity) {
            ((KlgSingleModelTrainActivity) getActivity()).startThreeSecondPlay();
        }
        showUnit();
    }

    private KlgTrainModelData getModel() {
        // Missing arguments fall back to position 0. Under any host other than
        // KlgSingleModelTrainActivity the model is null, the list stays empty and the page shows
        // the no-data text.
        int position = getArguments() == null ? 0 : getArguments().getInt(KEY_POSITION, 0);
        if (getActivity() instanceof KlgSingleModelTrainActivity) {
            return ((KlgSingleModelTrainActivity) getActivity()).getTrainModelData(position);
        }
        return null;
    }

    private void loadUnits() {
        // Clearing first lets resetTrain reload without duplicating units.
        units.clear();
        KlgTrainModelData model = getModel();
        if (model == null) {
            return;
        }
        // Both lists are appended when present. A model with 3 sentence units and 2
        // word-to-sentence units yields 5 questions, with the sentence ones first.
        if (model.getSentenceTrainInfoList() != null) {
            units.addAll(model.getSentenceTrainInfoList());
        }
        if (model.getWordToSentenceUnitInfoList() != null) {
            units.addAll(model.getWordToSentenceUnitInfoList());
        }
    }

    private void showUnit() {
        // Without a root view there is nothing to update.
        if (convertView == null) {
            return;
        }
        TextView tvEnglish = convertView.findViewById(R.id.tv_sentence_english);
        TextView tvChinese = convertView.findViewById(R.id.tv_sentence_chinese);
        TextView tvProgress = convertView.findViewById(R.id.tv_progress);
        // Finished covers both an answered-out list and an empty one. The empty case shows the
        // no-data string and the other shows the finished string. In both, the answer buttons give
        // way to the finish button.
        boolean finished = currentIndex >= units.size();
        convertView.findViewById(R.id.ll_answer).setVisibility(finished ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.tv_finish).setVisibility(finished ? View.VISIBLE : View.GONE);
        if (finished) {
            tvProgress.setText("");
            tvChinese.setText("");
            tvEnglish.setText(units.isEmpty() ? getString(R.string.klg_train_no_data) : getString(R.string.klg_train_finished));
            return;
        }
        // Progress is one-based: the third of 8 units reads 3/8.
        tvProgress.setText((currentIndex + 1) + "/" + units.size());
        String english = "";
        String chinese = "";
        Object unit = units.get(currentIndex);
        if (unit instanceof KlgTrainSentenceUnitInfo) {
            KlgTrainSentenceModel sentence = ((KlgTrainSentenceUnitInfo) unit).getSentenceModel();
            if (sentence != null) {
                english = sentence.getSentenceEnglish();
                chinese = sentence.getSentenceChinese();
            }
        } else if (unit instanceof KlgTrainWordToSentenceUnitInfo) {
            WordToSentenceModel sentence = ((KlgTrainWordToSentenceUnitInfo) unit).getWordToSentenceModel();
            if (sentence != null) {
                english = sentence.getSentence();
                chinese = sentence.getTranslate();
            }
        }
        // When showEnglish() is false, the English view is both emptied and hidden. It is also
        // hidden when the English text is empty.
        tvEnglish.setText(showEnglish() ? english : "");
        tvEnglish.setVisibility(showEnglish() && !TextUtils.isEmpty(english) ? View.VISIBLE : View.GONE);
        tvChinese.setText(chinese);
    }

    private void answer(boolean master) {
        // Ignores taps while paused and after the last unit, so an extra tap cannot push
        // currentIndex past the end or count twice.
        if (paused || currentIndex >= units.size()) {
            return;
        }
        Object unit = units.get(currentIndex);
        // The answer is written onto the unit object itself, which is the same object held in the
        // model's list, so the model carries per-unit results next to the score.
        if (unit instanceof KlgTrainSentenceUnitInfo) {
            ((KlgTrainSentenceUnitInfo) unit).setPass(master);
        } else if (unit instanceof KlgTrainWordToSentenceUnitInfo) {
            ((KlgTrainWordToSentenceUnitInfo) unit).setPass(master);
        }
        if (master) {
            passCount++;
        }
        if (getActivity() instanceof KlgSingleModelTrainActivity) {
            ((KlgSingleModelTrainActivity) getActivity()).startDripSoundPlay();
        }
        currentIndex++;
        // Reaching the end scores the round once, and showUnit then switches to the finish view.
        if (currentIndex >= units.size()) {
            finishTrain();
        }
        showUnit();
    }

    private void finishTrain() {
        KlgTrainModelData model = getModel();
        if (model == null) {
            return;
        }
        // Score is the mastered share in percent. For example, 7 mastered of 12 gives 58.33, which
        // is below 60 and fails, while 9 of 12 gives 75 and passes. The empty check keeps the
        // division from dividing by zero.
        float score = units.isEmpty() ? 0 : passCount * 100f / units.size();
        boolean pass = score >= PASS_SCORE;
        model.setTrainScore(score);
        model.setPass(pass);
        // hasTrained is set whether or not the round passed.
        model.setHasTrained(true);
        if (getActivity() instanceof KlgSingleModelTrainActivity) {
            ((KlgSingleModelTrainActivity) getActivity()).startResultSoundPlay(pass);
        }
    }

    /**
     * 暂停：不再接受作答，停止提示音
     */
    public void pauseTrain() {
        // Pausing only blocks answers and stops the sounds; resumeTrain just clears the flag and
        // restarts nothing.
        paused = true;
        if (getActivity() instanceof KlgSingleModelTrainActivity) {
            ((KlgSingleModelTrainActivity) getActivity()).pauseSoundPlay();
        }
    }

    /**
     * 继续
     */
    public void resumeTrain() {
        paused = false;
    }

    /**
     * 重新开始：清除作答记录，从第一题开始
     */
    public void resetTrain() {
        paused = false;
        // Counters return to zero before the units are reloaded and the first unit is shown. The
        // model keeps its last score until the round finishes again.
        currentIndex = 0;
        passCount = 0;
        loadUnits();
        showUnit();
    }
}
