/*
 * Shown for states 2 and 3, recording: it displays the sentence, a progress ring and a wave view.
 * onViewCreated takes the bean from the parent and puts a flat waveform in place before the first
 * draw. updateRecodingStyle colours the leading part of the sentence in proportion to time over
 * totalTime and sets the ring to the same ratio. updateVolumeAnima moves each volume sample onto
 * the main thread before adding it to the wave.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.answer.widget.WaveView;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.OnSentenceTrainChildFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 录音朗读模式 #state = 2、3
 */
public class OneSentenceTrainRecordingStateFragment extends BaseFragment {

    /**
     * 当前纲要对应的数据
     */
    private AudioTrainBean audioTrainBean;

    /**
     * No arguments are passed; the data comes from the parent fragment.
     */
    public static Fragment getInstance() {
        Fragment fragment = new OneSentenceTrainRecordingStateFragment();
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_recording;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getParentFragment() instanceof OnSentenceTrainChildFragment) {
            //获得父组件，所有数据，和就是哪个索引
            audioTrainBean = ((OnSentenceTrainChildFragment) getParentFragment()).getAudioTrainBean();
        }

        // Without a bean the ring, text and wave keep their layout defaults.
        if (audioTrainBean == null) return;

        //进度条归0
        DonutProgress progress = view.findViewById(R.id.mProgress);
        progress.setMax(100);
        progress.setProgress(0);

        //显示句子
        TextView tvSentence = view.findViewById(R.id.tv_sentence);
        tvSentence.setText(audioTrainBean.getTrainContent());


        //重置波纹
        WaveView waveview = view.findViewById(R.id.waveview);

        // 100 equal samples of 10 form a flat baseline, so the wave is not empty before any volume
        // arrives.
        ArrayList<Short> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add((short) 10);
        }
        //在绘制前添加默认的初始波纹
        waveview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the seeding happens only once; returning false
                // cancels this draw pass, and the view is drawn again with the data.
                waveview.getViewTreeObserver().removeOnPreDrawListener(this);
                waveview.addData(data);
                return false;
            }
        });
    }

    /**
     * 更新录制句子的进度
     *
     * @param time          当前进度
     * @param totalTime     总进度
     * @param sentenceIndex 句子索引，第几句
     */
    public void updateRecodingStyle(int time, int totalTime, int sentenceIndex) {
        Log.e("eeee", "updateRecodingStyle:" + time + "->" + totalTime);

        //录制进行时状态
        //进度条加载
        //文字变色演示效果
        String trainContent = audioTrainBean.getTrainContent();
        // Multiplying before dividing keeps integer division from rounding to 0. For example, 20
        // characters with time 3 and totalTime 4 gives 60 / 4 = 15 coloured characters. The span
        // needs totalTime > 0 and 0 ≤ time ≤ totalTime so that index stays within 0..length.
        int index = (trainContent.length() * time) / totalTime;
        // A new SpannableString on each call replaces the previous colouring instead of adding to
        // it.
        SpannableString spanText = new SpannableString(trainContent);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xfffb4e4e);
        spanText.setSpan(foregroundColorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView mTvContent = convertView.findViewById(R.id.tv_sentence);
        mTvContent.setText(spanText);

        DonutProgress mProgress = convertView.findViewById(R.id.mProgress);

        // The ring uses the same time over totalTime ratio as the text colouring.
        mProgress.setMax(totalTime);
        mProgress.setProgress(time);
    }

    public void updateVolumeAnima(int volume) {
        // Emits the single value and observes it on the main thread, so the WaveView is only
        // touched on the UI thread even when the caller is on another thread. RxLife.as(this) ties
        // the subscription to this fragment's lifecycle.
        Observable.create((emitter) -> {
            emitter.onNext(volume);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(o -> {
                    if (o == null) return;
                    // The cast to short keeps only the low 16 bits, so a volume of 40000 would
                    // arrive as -25536.
                    int sample = ((Integer) o);
                    WaveView waveview = convertView.findViewById(R.id.waveview);
                    waveview.addData((short) sample);
                });

    }
}
