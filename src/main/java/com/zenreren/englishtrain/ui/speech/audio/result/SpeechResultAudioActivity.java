/*
 * Shows the scored answers of the current training record, read from the static
 * EnglishTrainManager.trainRecord, as a list, and plays one answer's local recording at a time. A
 * tap on an item's voice chip reaches startMediaPlay. It stops any earlier playback, starts
 * MediaManager on the file and runs a 200 ms ticker that raises the item's playIndex so the
 * adapter animates its voice icon. pauseMedia is the shared stop path. Leaving by back or by
 * restart writes trainState 1 or 2 into EnglishTrainManager.
 */
package com.zenreren.englishtrain.ui.speech.audio.result;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.manager.MediaManager;

/**
 * 答题结果音频版
 */
public class SpeechResultAudioActivity extends BaseActivity implements OnItemClickListener {
    private SpeechResultAudioAdapter mAdapter;
    private TrainRecord trainRecord;
    private MediaManager mediaManager;
    /**
     * Position of the item most recently started, or -1 before the first play. It is not cleared
     * on stop, so later pauseMedia calls reset and refresh that same item again.
     */
    private int lastPlayIndex = -1;

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, SpeechResultAudioActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no record the activity finishes after the base setup. getTitleName and
        // setUpViewAndData both skip trainRecord when it is null.
        trainRecord = EnglishTrainManager.trainRecord;
        super.onCreate(savedInstanceState);
        if (null == trainRecord) {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_audio_result;
    }

    @Override
    protected String getTitleName() {
        return null == trainRecord ? "" : trainRecord.getResName();
    }

    @Override
    protected void setUpViewAndData() {
        if (null == trainRecord) {
            return;
        }
        mediaManager = new MediaManager(this);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpeechResultAudioAdapter(trainRecord.getStuAnswerTrainRecordList());
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_restart_train).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mediaManager) {
            mediaManager.release();
        }
    }

    /**
     * Pauses the player, sets the last item's playIndex back to 0 (the adapter's resting icon
     * frame), refreshes that row and disposes the ticker. The mAdapter check covers the case where
     * setUpViewAndData returned early without a record.
     */
    private void pauseMedia() {
        if (null != mediaManager) {
            mediaManager.pause();
        }
        if (lastPlayIndex >= 0 && null != mAdapter) {
            trainRecord.getStuAnswerTrainRecordList().get(lastPlayIndex).setPlayIndex(0);
            mAdapter.updatePlayState(lastPlayIndex);
        }
        if (null != disposable) {
            disposable.dispose();
        }
    }

    private Disposable disposable;

    @Override
    public void onItemClick(int position) {
        Log.e("onItemClick", "点击音频播放了：" + position);
        startMediaPlay(position);
    }

    private void startMediaPlay(int position) {
        // A tap on the item that is already playing only stops it instead of restarting it.
        if (mediaManager.isPlay() && lastPlayIndex == position) {
            pauseMedia();
            return;
        }
        // The previous item is reset while lastPlayIndex still points at it. Updating
        // lastPlayIndex first would reset the new item and leave the old icon stuck mid-animation.
        pauseMedia();
        lastPlayIndex = position;
        VideoTrasinSyn videoTrasinSyn = trainRecord.getStuAnswerTrainRecordList().get(position);
        String localAudioPath = videoTrasinSyn.getLocalAudioPath();
        // The ticker starts before the player is prepared, and it delivers each tick on the main
        // thread until disposed. Example: ticks at 200, 400 and 600 ms give playIndex 1, 2 and 3,
        // which the adapter shows as frames 1, 2 and 3, since 3 % 3 = 0 picks the default frame.
        disposable = Observable.interval(200, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(SpeechResultAudioActivity.this))
                .subscribe(aLong -> {
                    videoTrasinSyn.setPlayIndex(videoTrasinSyn.getPlayIndex() + 1);
                    mAdapter.updatePlayState(position);
                }, throwable -> {

                });
        mediaManager.setUpMedia(localAudioPath, new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                mediaManager.start();
            }

            @Override
            public void onComplete() {
                // Completion and both error callbacks go through pauseMedia, so ending or failing
                // playback resets both the icon and the ticker.
                pauseMedia();
            }

            @Override
            public void onStartError() {
                pauseMedia();
            }

            @Override
            public void onSourceError() {
                pauseMedia();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onStopPlay() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last accepted one are dropped.
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_back) {
            onBackPressed();
        } else if (id == R.id.tv_restart_train) {
            // Restart finishes directly instead of going through onBackPressed, so trainState
            // stays 2 and is not overwritten with 1.
            EnglishTrainManager.trainState = 2;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and tv_back pass through here, marking trainState 1 before
        // closing.
        EnglishTrainManager.trainState = 1;
        super.onBackPressed();
    }
}
