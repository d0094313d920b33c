/*
 * Shows the scored result of one spoken sentence. Once the view exists, it takes the
 * AudioTrainBean from the parent OnSentenceTrainChildFragment. It then fills a flow layout with
 * each word colored by its result, a two-column grid of four sub-scores scaled down to five
 * points, and the overall score. updateRecordPlayProgress takes playback progress from outside,
 * moves a donut ring and cycles a speaker icon. Taps on replay or complete are debounced and
 * forwarded to SpeechTrainAudioDetailsActivity.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainAudioDetailsActivity;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.OnSentenceTrainChildFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

/**
 * 单句练习--学习结果状态
 */

public class OneSentenceTrainResultStateFragment extends BaseFragment {

    private AudioTrainBean audioTrainBean;

    public static Fragment getInstance() {
        return new OneSentenceTrainResultStateFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean comes from the parent fragment, not from arguments. If the parent is another
        // type or returns null, initView is skipped and updateRecordPlayProgress returns early, so
        // the layout stays unfilled.
        if (getParentFragment() instanceof OnSentenceTrainChildFragment) {
            audioTrainBean =
                    ((OnSentenceTrainChildFragment) getParentFragment()).getAudioTrainBean();
        }
        if (audioTrainBean == null)
            return;
        initView();
    }

    private void initView() {
        final List<WordResultBean> wordList = audioTrainBean.getWordList();
        AutoFlowLayout flowLayout = convertView.findViewById(R.id.afl_word);
        final LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // The adapter is given the same final wordList that getView indexes into, so positions
        // always line up with the beans.
        flowLayout.setAdapter(new FlowAdapter(wordList) {
            @Override
            public View getView(int position) {
                WordResultBean wordResultBean = wordList.get(position);
                View view = mLayoutInflater.inflate(R.layout.et_list_item_word_result, null);
                TextView tv_word = view.findViewById(R.id.tv_word);
                View view_line = view.findViewById(R.id.view_line);
                TextView tv_score = view.findViewById(R.id.tv_score);
                String word = wordResultBean.getWord();
                // Words shorter than three characters get a space on each side to widen them, so
                // "a" becomes " a ".
                tv_word.setText(word.length() < 3 ? " " + word + " " : word);
                tv_score.setText(String.format("%s", wordResultBean.getScore()));
                // Only entries with isWord true show a score and an underline, green when
                // isQuality is true and orange-red otherwise. Other entries are drawn dark gray
                // with the score and line GONE.
                if (wordResultBean.isWord()) {
                    if (wordResultBean.isQuality()) {
                        tv_word.setTextColor(0xff0b9301);
                        tv_score.setTextColor(0xff0b9301);
                        view_line.setBackgroundColor(0xff0b9301);
                    } else {
                        tv_word.setTextColor(0xffff4000);
                        tv_score.setTextColor(0xffff4000);
                        view_line.setBackgroundColor(0xffff4000);
                    }
                    tv_score.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    tv_word.setTextColor(0xff333333);
                    tv_score.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                return view;
            }
        });
        int accuracy = audioTrainBean.getAccuracy();
        int integrity = audioTrainBean.getIntegrity();
        int rhythm = audioTrainBean.getRhythm();
        int fluency = audioTrainBean.getFluency();
        List<SentenceResultBean> resultBeanList = new ArrayList<>();
        // Integer arithmetic truncates. An accuracy of 87 gives 87*5=435, then 435/100=4, and 100
        // gives 5. Multiplying before dividing matters, because 87/100*5 would be 0.
        resultBeanList.add(new SentenceResultBean("准确度", accuracy * 5 / 100));
        resultBeanList.add(new SentenceResultBean("完整性", integrity * 5 / 100));
        resultBeanList.add(new SentenceResultBean("韵律性", rhythm * 5 / 100));
        resultBeanList.add(new SentenceResultBean("流畅性", fluency * 5 / 100));
        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view_result);
        // With two columns, the four sub-scores form a 2x2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        OneSentenceResultAdapter adapter = new OneSentenceResultAdapter(resultBeanList);
        recyclerView.setAdapter(adapter);
        TextView tvAllScore = convertView.findViewById(R.id.tv_all_score);
        // Html.fromHtml keeps the label in the default color and turns only the number green.
        tvAllScore.setText(Html.fromHtml("本句得分:" + "<font color='#0b9301'>" + audioTrainBean.getScore() + "</font>"));
        // Only the replay view is given a click listener here; the tap is handled in onClick.
        convertView.findViewById(R.id.tv_replay_record).setOnClickListener(this);
    }

    /**
     * Counts progress updates for this fragment's whole life and is never reset, so the icon cycle
     * carries over between replays.
     */
    private int updateTimes = 0;

    public void updateRecordPlayProgress(int currentProgress, int maxProgress) {
        if (audioTrainBean == null)
            return;
        //更新进度
        DonutProgress mProgress = convertView.findViewById(R.id.mProgress);
        // The maximum is set again on every call, before the progress, so each update is measured
        // against the latest maxProgress.
        mProgress.setMax(maxProgress); //设置进度条最大值
        mProgress.setProgress(currentProgress); //设置当前进度

        //更换动画
        updateTimes += 1;
        // The icon changes on every 80th call, with index (updateTimes/80)%3. Call 80 gives 1
        // (trumpet_1), 160 gives 2 (trumpet_2) and 240 gives 0 (trumpet_3), then the cycle
        // repeats.
        if (updateTimes % 80 == 0) {
            ImageView imgVolume = convertView.findViewById(R.id.img_volume);
            int index = (updateTimes / 80) % 3;
            switch (index) {
                case 0:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_3);
                    break;
                case 1:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_1);
                    break;
                case 2:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_2);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap within 500 ms of the last accepted tap is dropped. The inherited clickSubTime is
        // updated only when a tap passes.
        if ((System.currentTimeMillis() - clickSubTime) < 500) {
            return;
        } else {
            clickSubTime = System.currentTimeMillis();
        }
        int id = v.getId();
        // Both branches do nothing when the host activity is not a
        // SpeechTrainAudioDetailsActivity. Replay calls startRecordPlay(false), and complete moves
        // on through startNextSentenceTrain.
        if (id == R.id.tv_replay_record) {//重播
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).startRecordPlay(false);
            }
        } else if (id == R.id.tv_complete) {//完成
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).startNextSentenceTrain();
            }
        }
    }

}
