/*
 * Shows one recognition quiz item, picked by its position in the knowledge-train list held in
 * WordTrainManager.trainDetailBean, as a prompt plus a list of options. While its view exists the
 * fragment listens for option-select events posted by the adapter. On a matching event it marks
 * the choice in the adapter, judges it, shakes the view when the choice is wrong, and passes the
 * item to DealWithUtils. Every registered instance receives every event, so each one checks the
 * train position first.
 */
package com.zenreren.wordtrian.ui.train.cognitiveKnow;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.eventBean.OptionSelectEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类型1：释义选词：显示释义，单词供选择/类型2：英文选词：显示单词，含义供选择
 */
public class CognitiveKnowFragment extends BaseFragment {

    private WordStudyBean wordStudyBean;

    private CognitiveKnowAdapter mAdapter;

    private View rootView;
    private int currentTrainIndex;



    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_cognitive_know;
    }

    public static Fragment loadFragment(int position) {
        CognitiveKnowFragment fragment = new CognitiveKnowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The position is put in after setArguments, which still works because the fragment holds
        // this same Bundle.
        args.putInt("position", position);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the early returns below, so a fragment with no data still
        // receives events; rootView then stays null and onOptionSelectEvent ignores them.
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        if (trainDetailBean == null || getArguments() == null) {
            return;
        }
        List<WordStudyBean> wordStudyBeanList = trainDetailBean.getKnowTrainList();
        currentTrainIndex = getArguments().getInt("position", 0);
        // A missing list, or a position past its end, leaves the view unfilled.
        if (wordStudyBeanList == null || wordStudyBeanList.size() <= currentTrainIndex) {
            return;
        }

        rootView = view.findViewById(R.id.ll_root);

        wordStudyBean = wordStudyBeanList.get(currentTrainIndex);




        // Type 1 shows the meaning and asks for the word; other types show the word and ask for
        // the meaning, matching the adapter's choice of layout and answer.
        int type = wordStudyBean.getTrainType();
        TextView textTip = view.findViewById(R.id.tv_train_content);
        if(type==1)
            textTip.setText(wordStudyBean.getShowMeaning());//单词含义
        else
            textTip.setText(wordStudyBean.getWord());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CognitiveKnowAdapter(wordStudyBean, currentTrainIndex);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 传递参数CycleTimes为抖动的循环次数
     */
    public static Animation shakeAnimation(int CycleTimes){
        // CycleInterpolator moves the view between +30 and -30 px on x, CycleTimes times within
        // the 200 ms, and repeatCount 1 plays it twice, so shakeAnimation(2) gives four swings
        // over 400 ms.
        Animation translateAnimation = new TranslateAnimation(0,30,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionSelectEvent(OptionSelectEventBean eventBean) {
        // Drops events from other quiz items' adapters, and all events when this view was never
        // set up.
        if (rootView == null || currentTrainIndex != eventBean.getTrainPosition()) {
            return;
        }
        boolean isPass = false;
        // An item already answered (isAnswer 1) is not marked or judged again.
        if (wordStudyBean.getIsAnswer() == 1) {
            return;
        }
        Log.e("ee", "onOptionSelectEvent");
        mAdapter.updateChoiceIndex(eventBean.getChoiceIndex());

        // The selected text is read from the bean's own option list at the index the adapter sent.
        String sel = wordStudyBean.getOptionList().get(eventBean.getChoiceIndex());


        // A match with either the word or the cxSPmean passes, whatever the train type; anything
        // else shakes the root view.
        if(TextUtils.equals(sel,wordStudyBean.getWord()) || TextUtils.equals(sel,wordStudyBean.getCxSPmean()))
            isPass = true;
        else
            rootView.startAnimation(shakeAnimation(2));
        // isPassed is set to 1 or 0 on the shared bean before the bean goes to DealWithUtils.
        if (isPass) {
            wordStudyBean.setIsPassed(1);
        } else {
            wordStudyBean.setIsPassed(0);
        }
        //更新答题数据
        DealWithUtils.updateAnswerResult(this, wordStudyBean);
    }
}
