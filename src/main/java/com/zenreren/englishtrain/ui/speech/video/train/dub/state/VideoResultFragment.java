/*
 * Shows the scored result for one dubbing sentence and lets the user replay the recording or move
 * on. In onViewCreated it gets the current sentence's bean from the host
 * SpeechTrainVideoDetailsActivity and fills the result views: the word-score flow layout is
 * hidden, four metric scores are scaled into a two-column grid, and the total score is shown in
 * HTML-coloured text. While the recording plays back, the host calls updateRecordPlayProgress,
 * which moves a progress ring and cycles a speaker icon. Clicks are debounced and forwarded to the
 * host as replay or next-sentence requests.
 */
package com.zenreren.englishtrain.ui.speech.video.train.dub.state;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceResultAdapter;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;

public class VideoResultFragment extends BaseFragment {

    private AudioTrainBean audioTrainBean;

    public static Fragment getInstance() {
        return new VideoResultFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The index stays 0 if the host is another activity; in that case no bean is fetched
        // either.
        int currentSentenceIndex = 0;
        if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {
            currentSentenceIndex = ((SpeechTrainVideoDetailsActivity)getActivity( )).getCurrentSentenceIndex( );
        }
        if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {
            audioTrainBean = ((SpeechTrainVideoDetailsActivity)getActivity( )).getAudioTrainBean(currentSentenceIndex);
        }

        // Without a bean initView is skipped, and updateRecordPlayProgress later returns early as
        // well.
        if (audioTrainBean == null) {
            return;
        }

        initView( );

    }

    private void initView( ) {
        //隐藏单词得分
        AutoFlowLayout autoFlowLayout = convertView.findViewById(R.id.afl_word);
        autoFlowLayout.setVisibility(View.GONE);

        //四个指标得分
        int accuracy = audioTrainBean.getAccuracy( ); //准确度
        int integrity = audioTrainBean.getIntegrity( ); //完整性
        int rhythm = audioTrainBean.getRhythm( ); //韵律性
        int fluency = audioTrainBean.getFluency( ); //流畅性
        List<SentenceResultBean> list = new ArrayList<>( );
        // Scales each metric by 5/100 with integer division, so 87 gives 435/100 = 4 and 100 gives
        // 5; the fraction is dropped rather than rounded.
        list.add(new SentenceResultBean("准确度", accuracy * 5 / 100));
        list.add(new SentenceResultBean("完整性", integrity * 5 / 100));
        list.add(new SentenceResultBean("韵律性", rhythm * 5 / 100));
        list.add(new SentenceResultBean("流畅性", fluency * 5 / 100));

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext( ), 2));
        recyclerView.setAdapter(new OneSentenceResultAdapter(list));

        //总得分
        TextView tvAllScore = convertView.findViewById(R.id.tv_all_score);
        // Html.fromHtml renders the score in green; the label text and score are joined into one
        // HTML string.
        tvAllScore.setText(Html.fromHtml("本句得分:" + "<font color='#0b9301'>" + audioTrainBean.getScore( ) + "</font>"));
        // Both buttons route to this fragment's onClick.
        convertView.findViewById(R.id.tv_replay_record).setOnClickListener(this);
        convertView.findViewById(R.id.tv_complete).setOnClickListener(this);

        convertView.findViewById(R.id.view_weight).setVisibility(View.GONE);
        // The complete button is relabelled to move on to the next sentence, which matches the
        // tv_complete branch in onClick.
        TextView tvComplete = convertView.findViewById(R.id.tv_complete);
        tvComplete.setText("下一句");
    }

    /**
     * Counts progress callbacks for the speaker animation; nothing in this class resets it, so the
     * frame cycle carries on across playbacks.
     */
    private int updateTimes = 0;

    /**
     * 更新播放音频的动画
     */
    public void updateRecordPlayProgress(int progress, int maxProgress) {
        // Guards against calls when onViewCreated found no bean and so never filled the result
        // views.
        if (audioTrainBean == null) {
            return;
        }

        DonutProgress mProgress = convertView.findViewById(R.id.mProgress);
        mProgress.setMax(maxProgress);
        mProgress.setProgress(progress);

        updateTimes++;

        //每80次回调切换一帧喇叭动画
        if (updateTimes % 80 == 0) {
            ImageView imgVolume = convertView.findViewById(R.id.img_volume);
            // Frame choice traced: call 80 gives num 1, showing trumpet_1; call 160 gives 2,
            // showing trumpet_2; call 240 gives 3, which is 0 mod 3 and falls to default, showing
            // trumpet_3.
            int num = updateTimes / 80;
            switch (num % 3) { //0,1,2
                case 1:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_1);
                    break;

                case 2:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_2);
                    break;

                default:
                    imgVolume.setImageResource(R.mipmap.et_icon_trumpet_3);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //500毫秒内只响应一次点击
        if (System.currentTimeMillis( ) - clickSubTime < 500) {
            return;
        }
        // The timestamp is updated only for accepted clicks, so taps at 0, 300 and 600 ms are
        // handled at 0 and 600 and dropped at 300.
        clickSubTime = System.currentTimeMillis( );

        int id = v.getId();
        if (id == R.id.tv_replay_record) { //回放录音

            playRecord( );

            // Asks the host to play the recording back with the argument false; the host then
            // feeds updateRecordPlayProgress.
            if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {
                ((SpeechTrainVideoDetailsActivity)getActivity( )).startRecordPlay(false);
            }

        } else if (id == R.id.tv_complete) { //完成训练, 进入下一句
            // Hands control to the host, which advances to the next sentence's training.
            if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {

                ((SpeechTrainVideoDetailsActivity)getActivity( )).startNextSentenceTrain( );
            }
        }

    }

    private void playRecord( ) {
    }

}
