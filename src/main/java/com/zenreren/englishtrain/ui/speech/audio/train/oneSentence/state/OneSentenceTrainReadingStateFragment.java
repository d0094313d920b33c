/*
 * Shown for state 1, the first reading: it displays the sentence and a circular progress ring
 * driven by updateReadingProgress. A speaker icon cycles through three images while the progress
 * updates arrive. The bean is taken from the parent OnSentenceTrainChildFragment in onViewCreated,
 * and pauseTrain puts the icon and ring back to their starting look.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.OnSentenceTrainChildFragment;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 第一遍阅读模式,显示时间{@link OnSentenceTrainChildFragment} #state = 1
 */
public class OneSentenceTrainReadingStateFragment extends BaseFragment {

    /**
     * 当前纲要对应的数据
     */
    private AudioTrainBean audioTrainBean;
    //移动次数
    private int updateTimes = 0;

    /**
     * No arguments are passed; the data comes from the parent fragment.
     */
    public static Fragment getInstance() {
        Fragment fragment = new OneSentenceTrainReadingStateFragment();
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_reading;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getParentFragment() instanceof OnSentenceTrainChildFragment){
            //获得父组件，所有数据，和就是哪个索引
            audioTrainBean = ((OnSentenceTrainChildFragment) getParentFragment()).getAudioTrainBean();
        }

        // Without a bean the layout keeps its defaults, and updateReadingProgress and pauseTrain
        // return early.
        if(audioTrainBean == null) return;

        //设置句子
        TextView tvSentence= view.findViewById(R.id.tv_sentence);
        tvSentence.setText(audioTrainBean.getTrainContent());

        //进度条归0
        DonutProgress progress = view.findViewById(R.id.mProgress);
        // A max of 100 with progress 0 shows an empty ring until the first update sets the real
        // total.
        progress.setMax(100);
        progress.setProgress(0);

    }

    /**
     * 更新第一次阅读的进度
     * @param first1 当前秒数
     * @param second2 总时常
     */
    public void updateReadingProgress(int first1, int second2) {
        if(audioTrainBean == null) return;
        DonutProgress mProgress = convertView.findViewById(R.id.mProgress);
        // The max is reset on every call, so the ring shows first1 out of second2; for example, 3
        // of 10 fills 30%.
        mProgress.setMax(second2);
        mProgress.setProgress(first1);

        // This counter keeps counting across calls and is not cleared by pauseTrain.
        updateTimes++;

        //每更新20次切换一次喇叭图标
        if (updateTimes % 20 == 0) {
            ImageView imgVolume = convertView.findViewById(R.id.img_volume);
            // The icon changes on every 20th update: update 20 gives phase 1 (trumpet_1), 40 gives
            // phase 2 (trumpet_2), 60 gives phase 0 (trumpet_3), and the cycle repeats.
            switch ((updateTimes / 20) % 3) {
                default:
                case 0: {

                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_3);
                    break;
                }

                case 1: {
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_1);
                    break;
                }
                case 2: {

                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_2);
                    break;
                }

            }
        }
    }

    /**
     * 暂停训练
     */
    public void pauseTrain(){
        if(audioTrainBean == null) return;
        //重置喇叭UI
        ImageView imgVolume = convertView.findViewById(R.id.img_volume);
        // trumpet_3 is the same image as phase 0 of the cycle.
        imgVolume.setImageResource(R.mipmap.et_icon_trumpet_3);

        //进度条归0
        DonutProgress progress = convertView.findViewById(R.id.mProgress);
        progress.setMax(100);
        progress.setProgress(0);
    }

}
