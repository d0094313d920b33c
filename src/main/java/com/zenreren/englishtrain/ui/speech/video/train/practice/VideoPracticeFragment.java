/*
 * Runs one practice sentence of video dubbing: the user holds the bottom area to record, a wave
 * view follows the microphone volume, and on release the speech engine returns scores that are
 * shown in a result grid. The factory stores the sentence position in the arguments, and
 * onViewCreated uses it to fetch that sentence's bean from the host
 * SpeechTrainVideoDetailsActivity. onTouch starts and stops the engine, whose callbacks feed the
 * wave and then showResult, and keep the recorded file path for replay through MediaManager.
 * Prompts go to the host through showAlert. onPause pauses playback, and onDestroyView discards
 * any recording and releases the player.
 */
package com.zenreren.englishtrain.ui.speech.video.train.practice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.widget.WaveView;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceResultAdapter;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.LgEvaluateObj;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.manager.MediaManager;

/**
 * 视频配音练习的fragment
 */
public class VideoPracticeFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Path of the last recorded audio, set in onRecordEnd and played by playRecord.
     */
    private String tempUrl = "";
    private WaveView waveView;
    /**
     * Created only after the arguments check, so it can still be null in onPause and
     * onDestroyView.
     */
    private MediaManager mediaManager;
    private AudioTrainBean audioTrainBean;

    /**
     * The position is carried in the arguments so it can be read again when the fragment is
     * recreated.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new VideoPracticeFragment( );
        Bundle bundle = new Bundle( );
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_video_practice;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning here leaves mediaManager, waveView and the bean unset, and no touch or click
        // listeners are attached.
        if (getArguments() == null) {
            return;
        }

        mediaManager = new MediaManager(getContext());

        // A missing key falls back to sentence 0.
        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            int position = getArguments().getInt("position", 0);
            audioTrainBean = ((SpeechTrainVideoDetailsActivity) getActivity()).getAudioTrainBean(position);
        }

        if (audioTrainBean == null) {
            return;
        }

        //初始化动画
        view.findViewById(R.id.rl_bottom).setOnTouchListener(this);
        waveView = view.findViewById(R.id.waveview);

        final List<Short> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add((short) 10);
        }
        // Seeds a flat baseline of 100 samples of 10 once, at the first pre-draw after layout;
        // returning false cancels that one pass.
        waveView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                waveView.getViewTreeObserver().removeOnPreDrawListener(this);
                waveView.addData(data);
                return false;
            }
        });

        view.findViewById(R.id.tv_replay_record).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN starts recording; ACTION_UP stops it with true, while ACTION_CANCEL passes
        // false, which the code marks as discarding the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;

            case MotionEvent.ACTION_UP:
                ZenrerenSkEgnManager.getInstance(getContext())
                        .stopRecord(true);
                break;

            case MotionEvent.ACTION_CANCEL:
                ZenrerenSkEgnManager.getInstance(getContext())
                        .stopRecord(false); //放弃录音
                break;

            // Other actions such as moves are not consumed; because DOWN was consumed, the view
            // still receives the later UP or CANCEL.
            default:
                return false;
        }

        return true;
    }

    private void startRecord() {
        showAlert("配音中...");

        // Swaps the result panel for the wave so a new attempt starts without the previous scores
        // shown.
        waveView.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.rl_result).setVisibility(View.GONE);
        // Hands the sentence text to the engine singleton; its callbacks then drive the wave, the
        // result or the error prompt.
        ZenrerenSkEgnManager.getInstance(getContext())
                .startRecord(audioTrainBean.getTrainContent(),
                        0, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
                            @Override
                            public void onRecordStart() {

                            }

                            @Override
                            public void onRecording(int num, int volume) {
                                // Scales the volume by 1.5 and clamps it to 10–100: 40 gives 60,
                                // 80 gives 120 which caps at 100, and 4 gives 6 which rises to 10.
                                int v = (int) (volume * 1.5);
                                v = Math.min(v, 100);
                                v = Math.max(10, v); //最小值为10, 减少空白
                                waveView.addData((short) v);
                            }

                            @Override
                            public void onRecordStop() {

                            }

                            @Override
                            public void onRecordEnd(int i, String audioPath, LgEvaluateObj lgEvaluateObj) {
                                EvaluateResult evalResult = lgEvaluateObj.getResult();
                                evalResult.getWords();
                                audioTrainBean.getWordList();

                                // Keeps the file path so the replay button can play this attempt.
                                tempUrl = audioPath;
                                // The first engine value is passed as the total score, and the
                                // pronunciation value fills the accuracy slot.
                                showResult(i,
                                        evalResult.getPronunciation(), //准确度
                                        evalResult.getIntegrity(), //完整性
                                        evalResult.getRhythm(), //韵律性
                                        evalResult.getFluency()); //流畅性

                            }

                            @Override
                            public void onRecordError(String s) {
                                Log.e("qazaq", "onRecordError:" + s);
                                // Hides the wave and prompts the user to hold the button again;
                                // the result panel stays hidden, as startRecord left it.
                                waveView.setVisibility(View.GONE);
                                showAlert("配音失败，请长按底部配音按钮重新配音");
                            }
                        });
    }

    private void showResult(int score, int accuracy, int integrity, int rhythm, int fluency) {
        waveView.setVisibility(View.GONE);
        convertView.findViewById(R.id.rl_result).setVisibility(View.VISIBLE);

        List<SentenceResultBean> list = new ArrayList<>();
        // Same 5/100 integer scaling as the result screen: 87 becomes 4 and 100 becomes 5.
        list.add(new SentenceResultBean("准确度", accuracy * 5 / 100));
        list.add(new SentenceResultBean("完整性", integrity * 5 / 100));
        list.add(new SentenceResultBean("韵律性", rhythm * 5 / 100));
        list.add(new SentenceResultBean("流畅性", fluency * 5 / 100));

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new OneSentenceResultAdapter(list));

        //总得分
        TextView tvAllScore = convertView.findViewById(R.id.tv_all_score);
        tvAllScore.setText(Html.fromHtml("本句得分:" + "<font color='#0b9301'>" + score + "</font>"));

        // Leaves the user with a prompt to hold the button again for another attempt.
        showAlert("请长按底部配音按钮进行重新配音");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //500毫秒内只响应一次点击
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();

        if (v.getId() == R.id.tv_replay_record) {
            playRecord();
        }
    }

    private void playRecord() {

        // Loads the last recorded path and starts playback only once it is prepared; the other
        // player events are ignored.
        mediaManager.setUpMedia(tempUrl, new MediaManager.OnPlayListener() {
            @Override
            public void onSourceError() {

            }

            @Override
            public void onPrepare() {
                mediaManager.start(); //开始播放
            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 更新提示内容
     *
     * @param content 提示内容
     */
    private void showAlert(String content) {
        // Prompts are shown only when the host is SpeechTrainVideoDetailsActivity; under any other
        // host they are dropped.
        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            ((SpeechTrainVideoDetailsActivity) getActivity()).updateAlertContent(content);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when onViewCreated returned early because there were no arguments.
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the engine with false, which the code marks as discarding, so a recording still in
        // progress when the view is torn down yields no result callback into the dead views.
        ZenrerenSkEgnManager.getInstance(getContext())
                .stopRecord(false); //放弃录音

        if (mediaManager != null) {
            mediaManager.release(); //释放播放
        }
    }

}
