/*
 * Dictation page for one word of the understand-train list. onViewCreated picks the word from
 * WordTrainManager.trainDetailBean by the position argument and wires up the input. The first
 * onResume plays the sound once and opens the keyboard. Pressing Done sends the typed text and the
 * correct word to the server, and a returned similarity of 0.6 or more passes. trainComplete then
 * locks the input, shows the correct word, stores the result on the bean and passes it to
 * DealWithUtils.
 */
package com.zenreren.wordtrian.ui.train.understandMaster;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainCheckAnswerRequestBean;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/***
 * 理解掌握：听发音，写英文（听写）
 */
public class UnderstandMasterFragment extends BaseFragment {

    /**
     * Stays null until onViewCreated finds a word at this position; playSound checks for that.
     */
    private WordStudyBean wordStudyBean;
    private EditText editText;
    /**
     * The page root, shaken on a wrong answer.
     */
    private View rootView;
    /**
     * Created on the first playSound and kept for replays; released and set to null in
     * onDestroyView.
     */
    private MediaManager mediaManager;
    /**
     * Set on the first onResume that has an input field, so coming back to the page does not
     * replay the sound or reopen the keyboard.
     */
    private boolean isSHowedSoftKeyboard;

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_understand_master;
    }

    /**
     * The position selects the word in the understand-train list; onViewCreated reads 0 if the
     * argument is absent.
     */
    public static Fragment loadFragment(int position) {
        UnderstandMasterFragment fragment = new UnderstandMasterFragment();
        Bundle bd = new Bundle();
        bd.putInt("position", position);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        // Without train data or arguments the view stays unwired: editText remains null, so
        // onResume and trainComplete do nothing.
        if (trainDetailBean == null || getArguments() == null) {
            return;
        }
        List<WordStudyBean> underStandTrainList = trainDetailBean.getUnderStandTrainList();
        int position = getArguments().getInt("position", 0);
        // A position past the end also leaves the page unwired; position 5 on a 5-word list
        // returns here.
        if (underStandTrainList == null || underStandTrainList.size() <= position) {
            return;
        }
        rootView = view.findViewById(R.id.rootView);
        wordStudyBean = underStandTrainList.get(position);

        // 点击喇叭重听发音
        view.findViewById(R.id.img_play_sound).setOnClickListener(v -> playSound());

        editText = view.findViewById(R.id.edit_text);
        editText.setSingleLine(true);
        // The visible-password variation keeps the keyboard from suggesting or auto-correcting, so
        // the spelling checked is the one typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        SoftInputUtils.setEditTextInputSpace(editText);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 提交答案校验
                checkAnswerWrite();
                return true;
            }
            // Other actions return false, so the field handles them as usual.
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示时自动播放一遍发音并弹出键盘
        if (isSHowedSoftKeyboard || editText == null || getActivity() == null) {
            return;
        }
        isSHowedSoftKeyboard = true;
        playSound();
        editText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaManager != null) {
            // Pauses playback when the page leaves the foreground; the player is kept for a later
            // replay.
            mediaManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
    }

    private void playSound() {
        // Without a sound URL there is nothing to play, and a tap on the speaker is ignored.
        if (wordStudyBean == null || TextUtils.isEmpty(wordStudyBean.getSoundUrl()) || getContext() == null) {
            return;
        }
        if (mediaManager == null) {
            mediaManager = new MediaManager(getContext());
        }
        // Playback starts only from onPrepare, once the source is ready; the other callbacks are
        // left empty.
        mediaManager.setUpMedia(wordStudyBean.getSoundUrl(), new MediaManager.OnPlayListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onPrepare() {
                // The player may have been released and set to null in onDestroyView before
                // preparation finished.
                if (mediaManager != null) {
                    mediaManager.start();
                }
            }

            @Override
            public void onStartError() {
            }

            @Override
            public void onSourceError() {
            }

            @Override
            public void onStopPlay() {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            }

            @Override
            public void onPausePlay() {
            }

            @Override
            public void onResumePlay() {
            }
        });
    }

    /**
     * result 1 通过，0 未通过；锁定输入框并显示正确单词（红/绿）
     */
    private void trainComplete(int result) {
        if (editText == null) {
            return;
        }
        // Only a failed answer shakes the page.
        if (result == 0) {
            rootView.startAnimation(shakeAnimation(2));
        }
        // The result is stored on the shared word bean before the bean is handed on.
        wordStudyBean.setIsPassed(result);
        // Disabling the field ends input for this word.
        editText.setEnabled(false);
        editText.setText(wordStudyBean.getWord());
        editText.setTextColor(result == 0 ? 0xffff4c4d : 0xff00d970);
        DealWithUtils.updateAnswerResult(this, wordStudyBean);
    }

    public static Animation shakeAnimation(int counts) {
        // Swings up to 30 px to either side; CycleInterpolator(2) gives two full swings in each
        // 200 ms run, and repeatCount 1 plays the run twice, about 400 ms in all.
        Animation translateAnimation = new TranslateAnimation(0f, 30f, 0f, 0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    private void checkAnswerWrite() {
        Editable text = editText.getText();
        // Blank or whitespace-only input is ignored, so Done does nothing until something is
        // typed.
        if (text == null || TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        // The trimmed text is kept on the bean as well as sent in the request.
        wordStudyBean.setWriteAnswer(text.toString().trim());

        TrainCheckAnswerRequestBean requestBean = new TrainCheckAnswerRequestBean();
        requestBean.setSourceTxt(wordStudyBean.getWord());
        requestBean.setWriteTxt(text.toString().trim());

        // The request is tied to this fragment's lifecycle through RxLife.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.PublicLibUrl)
                .checkAnswerWrite(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Float>>() {
                    @Override
                    public void onNext(ApiResponse<Float> apiResponse) {
                        super.onNext(apiResponse);
                        // Only status 1 is acted on, and a score of 0.59 fails while 0.6 passes;
                        // any other status leaves the field editable for another try.
                        if (apiResponse.getStatus() == 1) {
                            // 相似度 0.6 及以上为通过
                            trainComplete(apiResponse.getData() >= 0.6 ? 1 : 0);
                        }
                    }
                });
    }
}
