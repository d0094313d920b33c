/*
 * Shows the recording state of a video dubbing sentence: a donut progress ring and a wave view
 * that reflect an ongoing recording. In onViewCreated it asks the host
 * SpeechTrainVideoDetailsActivity for the current sentence index and that sentence's bean, then
 * resets the ring and seeds the wave. The host then drives it through updateRecodingStyle for
 * recording progress and updateVolumeAnima for each volume sample. Both update methods read views
 * through convertView from the base class, so they should only be called after the view exists.
 */
package com.zenreren.englishtrain.ui.speech.video.train.dub.state;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zenreren.answer.widget.WaveView;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

public class VideoRecordingFragment extends BaseFragment {

    /**
     * Bean of the sentence being recorded; it stays null when the host is not
     * SpeechTrainVideoDetailsActivity or has no bean for the index.
     */
    private AudioTrainBean audioTrainBean;

    public static Fragment getInstance( ) {
        return new VideoRecordingFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_recording;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to sentence 0 when the host activity is of another type; the bean lookup
        // below then also skips and the bean stays null.
        int currentSentenceIndex = 0;
        if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {
            currentSentenceIndex = ((SpeechTrainVideoDetailsActivity)getActivity( )).getCurrentSentenceIndex( );
        }

        if (getActivity( ) instanceof SpeechTrainVideoDetailsActivity) {
            audioTrainBean = ((SpeechTrainVideoDetailsActivity)getActivity( )).getAudioTrainBean(currentSentenceIndex);
        }

        // Without a bean the ring and wave are left in their layout defaults.
        if (audioTrainBean == null) {
            return;
        }

        DonutProgress mProgress = view.findViewById(R.id.mProgress);
        // Starts the ring at 0 out of 100 until the first progress update supplies the real
        // maximum.
        mProgress.setMax(100);
        mProgress.setProgress(0);

        final WaveView waveView = view.findViewById(R.id.waveview);
        // One hundred samples of height 10 give the wave a flat baseline before any volume data
        // arrives.
        final List<Short> data = new ArrayList<>( );
        for (int i = 0; i < 100; i++) {
            data.add((short)10);
        }
        // Defers the seeding to the first pre-draw pass after layout; the listener removes itself
        // so it runs only once, and returning false cancels that one drawing pass.
        waveView.getViewTreeObserver( ).addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener( ) {
            @Override
            public boolean onPreDraw( ) {
                waveView.getViewTreeObserver( ).removeOnPreDrawListener(this);
                waveView.addData(data);
                return false;
            }
        });

    }

    /**
     * 更新录制进度
     */
    public void updateRecodingStyle(int progress, int maxProgress) {
        Log.e("eeee", "updateRecodingStyle:" + progress + "->" + maxProgress);
        audioTrainBean.getTrainContent( );

        // The view is read again through convertView on each call, and audioTrainBean is
        // dereferenced above without a check, so this needs onViewCreated to have found a bean.
        DonutProgress mProgress = convertView.findViewById(R.id.mProgress);
        mProgress.setMax(maxProgress);
        mProgress.setProgress(progress);
    }
    
    /**
     * 根据音量大小，更新录音动画效果
     */
    public void updateVolumeAnima(final int volume) {
        // Emits the one volume value when subscribed, observes it on the main thread so the wave
        // is touched only on the UI thread, and ties the subscription to this fragment's lifecycle
        // through RxLife.
        Observable.create(new ObservableOnSubscribe<Integer>( ) {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(volume);
            }
        }).observeOn(AndroidSchedulers.mainThread( )).as(RxLife.as(VideoRecordingFragment.this)).subscribe(new Consumer<Integer>( ) {
            @Override
            public void accept(Integer volume) throws Exception {
                if (volume == null) {
                    return;
                }

                WaveView waveview = convertView.findViewById(R.id.waveview);
                // Narrows the int to a short for WaveView, so values outside the short range wrap.
                short v = volume.shortValue( );
                waveview.addData(v);

            }
        });

    }
}
