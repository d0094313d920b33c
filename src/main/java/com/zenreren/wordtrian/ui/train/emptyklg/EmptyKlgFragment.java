package com.zenreren.wordtrian.ui.train.emptyklg;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * Page for a word whose material is not ready: shows a countdown and then moves on to the next
 * train.
 */
public class EmptyKlgFragment extends BaseFragment {

    private TextView tv_jumpAlert;
    private WordStudyBean wordStudyBean;

    private boolean isLoad;

    private Disposable disposable;
    private int countTime = 3;

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_empty_klg;
    }

    public static Fragment loadFragment(int position) {
        EmptyKlgFragment fragment = new EmptyKlgFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putInt("position", position);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        if (trainDetailBean == null || getArguments() == null) {
            return;
        }

        List<WordStudyBean> wordStudyBeanList = trainDetailBean.getKnowTrainList();
        int currentTrainIndex = getArguments().getInt("position", 0);
        if (wordStudyBeanList == null || wordStudyBeanList.size() <= currentTrainIndex) {
            return;
        }

        wordStudyBean = wordStudyBeanList.get(currentTrainIndex);
        TextView textTip = view.findViewById(R.id.tv_train_content);
        tv_jumpAlert = view.findViewById(R.id.tv_jump_train_alert);
        textTip.setText(wordStudyBean.getWord());

        // The count starts again from 3 each time the view is recreated.
        countTime = 3;

        setJumpAlert();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // RxLife disposes the ticker at ON_PAUSE while countTime is kept, so resuming continues
        // the count instead of restarting it.
        startTimer();
    }

    public void startTimer(){
        Log.e("eee","startTimer"+countTime);
        isLoad = true;
        // No view means the data checks failed; then no countdown runs and the tools stay enabled.
        if (tv_jumpAlert == null) return;
        //倒计时期间禁用工具
        DealWithUtils.disableToolsUse(this);
        // Disposing an earlier ticker stops two tickers from decrementing the same count.
        if (disposable != null) disposable.dispose();
        // The first tick comes after 1 s: from 3 the text shows 2, then 1, and at 0 the page
        // jumps.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(tick -> {
                    Log.e("eee","111startTimer"+countTime);
                    countTime--;
                    setJumpAlert();
                    if (countTime == 0) {
                        DealWithUtils.jumpTrain(this);
                    }
                });
    }

    private void setJumpAlert() {
        // At 0 the text is left showing 1s while the jump happens.
        if (tv_jumpAlert == null || countTime < 1) {
            return;
        }
        String desc = "该生词课件尚在构建中，" + countTime + "s后将自动跳过...";
        SpannableString spannableString = new SpannableString(desc);
        // The last 10 characters are "s后将自动跳过...", so the span covers the 2 characters before
        // them: with a count of 3 that is "，3", with 10 it is the two digits.
        spannableString.setSpan(new ForegroundColorSpan(0xff0099ff), desc.length() - 12, desc.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_jumpAlert.setText(spannableString);
    }

    /**
     * Stops ticking without resetting countTime, so a later startTimer resumes the count.
     */
    public void pauseTimer(){
        if (disposable != null) disposable.dispose();
    }
}
