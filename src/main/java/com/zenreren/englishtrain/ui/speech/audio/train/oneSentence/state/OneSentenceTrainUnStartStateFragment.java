/*
 * Shows the sentence to read before and during recording. onViewCreated takes the AudioTrainBean
 * from the parent OnSentenceTrainChildFragment and shows its training content. updateRecodingStyle
 * then recolors the leading part of that text red in proportion to elapsed recording time. It
 * reads the bean stored by onViewCreated and the inherited convertView.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.OnSentenceTrainChildFragment;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 单句练习--未开始训练状态
 */
public class OneSentenceTrainUnStartStateFragment extends BaseFragment {

    private AudioTrainBean audioTrainBean;

    public static Fragment getInstance() {
        return new OneSentenceTrainUnStartStateFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_unstart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() instanceof OnSentenceTrainChildFragment) {
            audioTrainBean =
                    ((OnSentenceTrainChildFragment) getParentFragment()).getAudioTrainBean();
        }
        if (audioTrainBean == null)
            return;
        TextView tv = view.findViewById(R.id.tv_sentence);
        tv.setText(audioTrainBean.getTrainContent());
    }


    /**
     * 更新录音样式
     *
     * @param currentTime 当前长度
     * @param maxTime     最大长度
     */
    public void updateRecodingStyle(int currentTime, int maxTime) {
        Log.e("eeee", "updateRecodingStyle:" + currentTime + "->" + maxTime);
        String content = audioTrainBean.getTrainContent();
        // The red share is proportional to elapsed time. For a 40-character sentence at
        // currentTime 15 of maxTime 60, 40*15/60 gives 10, so the first 10 characters turn red.
        // When currentTime equals maxTime, the whole text is red. Multiplying first keeps integer
        // division from truncating to 0.
        int spanIndex = content.length() * currentTime / maxTime;
        // A fresh SpannableString is built on each call, so the old span is replaced rather than
        // stacked.
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ForegroundColorSpan(0xfffb4e4e), 0, spanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = convertView.findViewById(R.id.tv_sentence);
        tv.setText(spanString);
    }
}
