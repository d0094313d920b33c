/*
 * Runs one sentence of a dictation exercise: a countdown sized to the sentence, a progress ring
 * that tracks either audio playback or answer time, a hint toggle that reveals the reference
 * sentence, and a text box for the learner's answer. The sentence arrives as a parcelable argument
 * in onViewCreated, which derives the timing values before initView wires the widgets, so the
 * other methods expect those values and views to exist. The overridden hooks move the shared ring
 * and countdown, and saveAnswer scores the typed text against the reference and stores it on the
 * same sentence object.
 */
package com.zenreren.englishtrain.view.fragment.listening.write;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.library.bubbleview.BubbleTextView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.activity.listening.ResWriteStudyDetailsActivity;
import com.zenreren.englishtrain.view.fragment.base.ListenWriteFragment;

/**
 * 听写模块-单句
 */
public class WriteSentenceFragment extends ListenWriteFragment {

    protected ImageView img_volumePlay;
    protected DonutProgress donutProgress;

    //变量
    protected int totalTime;
    protected int musicLength;//音频播放的时间长
    /**
     * Answer-time scale for the ring in milliseconds, one second shorter than totalTime so it
     * matches the first value the countdown label shows.
     */
    protected int timeProgress;
    protected TextView tv_lookAnswer;
    protected TextView tv_countTime;
    protected BubbleTextView tv_answer;
    protected EditText editText_answer;
    /**
     * Starts at 30, but initView and resetData overwrite it with totalTime before it is displayed.
     */
    private int countTime = 30;
    protected VideoTrasinSyn videoTrasinSyn;
    private boolean isAnswerLooked;
    private boolean isStudyed=false;

    @Override
    protected int getContentViewId() {//fragment初始化布局
        return R.layout.et_fragment_wirte_sentence;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoTrasinSyn = getArguments().getParcelable("videoTrasinSyn");//获取传递进来的小sjon数据
        // One second per character with a floor of six: "Hello" (5 chars) gives 6, a 20-character
        // sentence gives 20.
        totalTime = Math.max(videoTrasinSyn.getEtext().length(), 6);
        // The item at currentIndex 0 takes its end time as the audio length, later items their own
        // time length; this becomes the ring maximum in music mode.
        musicLength = getArguments().getInt("currentIndex") == 0 ? videoTrasinSyn.getIntEndTime() : videoTrasinSyn.getIntTimeLength();

        // For "Hello", totalTime 6 gives 5000 ms.
        timeProgress = (totalTime - 1) * 1000;
        initView(view);
    }


    private void initView(View view) {
        tv_countTime = view.findViewById(R.id.tv_write_time);
        editText_answer = view.findViewById(R.id.edit_answer);
        tv_answer = view.findViewById(R.id.tv_word_answer);
        tv_lookAnswer = view.findViewById(R.id.tv_look_answer);
        countTime = totalTime;
        tv_countTime.setText(countTime + "");
        tv_answer.setText(videoTrasinSyn.getEtext());
        tv_lookAnswer.setOnClickListener(this);
        tv_answer.setVisibility(View.GONE);

        img_volumePlay = view.findViewById(R.id.img_volume_play);
        donutProgress = view.findViewById(R.id.donut_progress);
        //初始化播放图标
        setVolumePlayState(false, true);
        //初始化进度条风格
        donutProgress.setMax(musicLength);
        // Ticks once straight away, so the label starts at totalTime - 1, e.g. 5 for "Hello".
        setCountTime();

    }

    @Override
    public void setCountTime() {
        // Has no lower bound; further calls keep counting below zero.
        countTime--;
        tv_countTime.setText(countTime + "");
    }

    @Override
    public void saveAnswer() {
        // An empty box leaves any earlier answer and score on the sentence untouched.
        if (!TextUtils.isEmpty(editText_answer.getText().toString())) {
            videoTrasinSyn.setStuAnswer(editText_answer.getText().toString());
            videoTrasinSyn.setStuScore(getSubScore(videoTrasinSyn.getEtext().trim(), editText_answer.getText().toString().trim()));
        }
    }

    @Override
    public void resetData(boolean isAddTopic) {
        editText_answer.setText("");
        countTime = totalTime;
        donutProgress.setProgress(0);
        donutProgress.setMax(musicLength);
        // Same immediate tick as initView, so the label restarts at totalTime - 1.
        setCountTime();
        isAnswerLooked = false;
        tv_lookAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null,getContext().getResources().
                getDrawable(isAnswerLooked?R.mipmap.et_look_answer_open:R.mipmap.et_look_answer_close),null);
        tv_answer.setVisibility(isAnswerLooked ? View.VISIBLE : View.GONE);
        // The hint button appears only when isAddTopic is true; the hint text itself is always
        // hidden again here.
        tv_lookAnswer.setVisibility(isAddTopic?View.VISIBLE:View.GONE);
    }

    @Override
    public int getCountTime() {
        return countTime;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_look_answer://查看提示
                isAnswerLooked = !isAnswerLooked;
                tv_lookAnswer.setCompoundDrawablesWithIntrinsicBounds(null, null,getContext().getResources().
                        getDrawable(isAnswerLooked?R.mipmap.et_look_answer_open:R.mipmap.et_look_answer_close),null);
                tv_answer.setVisibility(isAnswerLooked?View.VISIBLE:View.GONE);
                // Whichever host shows this page, activity or parent fragment, is told the hint
                // was opened.
                if (getActivity() instanceof ResWriteStudyDetailsActivity) {
                    ((ResWriteStudyDetailsActivity) getActivity()).hindAttention();
                }
                if (getParentFragment() instanceof ListeningWriteDetailsFragment) {
                    ((ListeningWriteDetailsFragment) getParentFragment()).hindAttention();
                }
                break;
        }
    }

    /**
     * 设置播放状态，以及是否显示
     */
    @Override
    public void setVolumePlayState(boolean isPlay, boolean isShow) {
        // Null until initView runs, so calls made before the view exists do nothing.
        if (img_volumePlay != null) {
            if (isShow) {
                if (isPlay) {
                    img_volumePlay.setBackground(null);
                    // The cast below requires this resource to inflate as an AnimationDrawable.
                    img_volumePlay.setImageResource(R.drawable.fsbl_volume_blue_gif);
                    ((AnimationDrawable) img_volumePlay.getDrawable()).start();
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

    @Override
    protected void changeMusicProgress(int currentTime) {
        // Clamps so overshooting positions leave the ring exactly full.
        if (currentTime >= donutProgress.getMax()) {
            donutProgress.setProgress(donutProgress.getMax());
        } else {
            donutProgress.setProgress(currentTime);
        }
    }

    @Override
    protected void changeTrainTimeProgress(int playProgress) {
        // Same clamp as changeMusicProgress, applied to answer-time progress.
        if (playProgress >= donutProgress.getMax()) {
            donutProgress.setProgress(donutProgress.getMax());
        } else {
            donutProgress.setProgress(playProgress);
        }
    }

    @Override
    protected void changeDonutProgressStyle(boolean isMusic) {
        // One ring serves both modes, so switching the maximum changes its scale: with
        // timeProgress 5000, a playProgress of 2500 fills half the ring.
        if (isMusic) {
            donutProgress.setMax(musicLength);
            donutProgress.setFinishedStrokeColor(Color.parseColor("#44bfff"));
        } else {
            donutProgress.setMax(timeProgress);
            donutProgress.setFinishedStrokeColor(Color.parseColor("#2ac8ef"));
        }
    }

    /**
     * 取答案子得分
     */
    private int getSubScore(String rightAnswer, String inputStr) {
        // Only ASCII letters (codes 65 to 90 and 97 to 122) are kept, so spaces, digits,
        // apostrophes and punctuation never affect the score.
        StringBuffer realStrBuffer = new StringBuffer();
        for (int i = 0; i < rightAnswer.length(); i++) {
            if (((rightAnswer.charAt(i) > 64 && rightAnswer.charAt(i) < 91) ||
                    (rightAnswer.charAt(i) > 96 && rightAnswer.charAt(i) < 123))) {
                realStrBuffer.append(rightAnswer.charAt(i));
            }
        }
        StringBuffer tiStrBuffer = new StringBuffer();
        for (int i = 0; i < inputStr.length(); i++) {
            if (((inputStr.charAt(i) > 64 && inputStr.charAt(i) < 91) ||
                    (inputStr.charAt(i) > 96 && inputStr.charAt(i) < 123))) {
                tiStrBuffer.append(inputStr.charAt(i));
            }
        }
        String probleminfo = realStrBuffer.toString().toLowerCase();
        // All or nothing, ignoring case: "It's fine." against "its fine" reduces to "itsfine" on
        // both sides and scores 100, while one wrong letter scores 0.
        if (probleminfo.equalsIgnoreCase(tiStrBuffer.toString())) {
            return 100;
        } else {
            return 0;
        }
    }

    @Override
    protected void reumeTrainRecordAnswer(VideoTrasinSyn diverseInfos) {
        // Before onViewCreated there is no sentence object to restore into, so the saved record is
        // dropped.
        if (videoTrasinSyn == null) {
            return;
        }
        videoTrasinSyn.setStuAnswer(diverseInfos.getStuAnswer());
        videoTrasinSyn.setStuScore(diverseInfos.getStuScore());
        // The answer and score are copied even when the view is not built yet; only the text box
        // refresh waits for it.
        if (editText_answer != null) {
            editText_answer.setText(diverseInfos.getStuAnswer());
            editText_answer.setSelection(editText_answer.getText().toString().length());//移动到末尾
        }
    }
}
