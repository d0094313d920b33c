/*
 * Runs one read-aloud item of the skilled-application drill: it shows a word's meaning, lets the
 * learner hold a microphone button to speak, and has a recording engine score the spoken word. The
 * item is taken from WordTrainManager.trainDetailBean by the position argument set in
 * loadFragment. A touch-down checks the audio permission and starts recording, and a touch-up
 * stops it. When scoring ends, the engine's onRecordEnd callback passes the score to
 * trainComplete, which marks the word passed or failed, reveals it and hands the item to
 * DealWithUtils. The flag given to stopRecord decides whether the evaluating popup is opened or
 * closed.
 */
package com.zenreren.wordtrian.ui.train.skilledApplication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.zenreren.wordtrian.ui.widget.SoundTrackWaveView;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

public class SkilledApplicationReadingFragment extends BaseFragment {

    /**
     * The item being practised; it is set only when the list has an entry at the given position,
     * and its isAnswer value decides whether the microphone still reacts.
     */
    private WordStudyBean wordStudyBean;
    private TextView tv_result;
    private View rootView;
    private SoundTrackWaveView stwv;
    /**
     * Evaluating popup opened by stopRecord(true) and closed by trainComplete, stopRecord(false)
     * or the engine's error callback.
     */
    private BasePopupView evalutingDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_skilled_application_reading;
    }



    /**
     * Creates the page for one list index; onViewCreated reads it back under the key position,
     * defaulting to 0.
     */
    public static Fragment loadFragment(int postion) {
        SkilledApplicationReadingFragment skilledApplicationReadingFragment = new SkilledApplicationReadingFragment();
        Bundle bd = new Bundle();
        skilledApplicationReadingFragment.setArguments(bd);
        bd.putInt("position", postion);
        return skilledApplicationReadingFragment;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without loaded training data, or with a position past the end of the list, the method
        // returns before any view is bound, so tv_result stays null and trainComplete later
        // returns early.
        TrainDetailBean trainDetailBean= WordTrainManager.trainDetailBean;
        if(trainDetailBean==null){
            return;
        }
        if(getArguments()!=null){
            List<WordStudyBean> skilledApplicationBeanList = trainDetailBean.getApplicationTrainList();

            int position = getArguments().getInt("position",0);

            if(skilledApplicationBeanList==null || skilledApplicationBeanList.size()<=position){
                return;
            }
            rootView=view.findViewById(R.id.rootView);
            wordStudyBean = skilledApplicationBeanList.get(position);

            // 中文释义
            TextView tv_meaning = ((TextView) view.findViewById(R.id.tv_meaning));
            tv_meaning.setText(wordStudyBean.getShowMeaning());

            tv_result = view.findViewById(R.id.tv_result);
            // 设置单行
            tv_result.setSingleLine(true);
            tv_result.setLines(1);

            stwv = view.findViewById(R.id.sound_track_waveview);
            // Runs once, just before the first draw after layout, to seed the wave view with 13
            // flat samples of 10; the listener removes itself first, and returning false cancels
            // that one draw pass.
            stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    stwv.getViewTreeObserver().removeOnPreDrawListener(this);
                    for (int i = 0; i < 13; i++) {
                        Log.e("eeeee", "datadata:" + i);
                        stwv.addData((short) 10);
                    }
                    return false;
                }
            });

            // Hold-to-talk: once the word has been answered (isAnswer 1), the listener returns
            // false and leaves the touch unhandled.
            view.findViewById(R.id.img_microphone).setOnTouchListener((v, event) -> {
                if (wordStudyBean.getIsAnswer() == 1) {
                    return false;
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // The press start time is kept so the release can tell a tap from a real
                        // recording. Recording starts only if the audio permission is already
                        // held, and the parent is told not to intercept the gesture while the
                        // finger is down.
                        clickSubTime = System.currentTimeMillis();
                        boolean result = verifyPermissions();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return result;
                    case MotionEvent.ACTION_UP:
                        if(NetWorkTools.isNetworkConnected(getContext())) {
                            // A hold of at least 200 ms is evaluated: a 350 ms press calls
                            // stopRecord(true) and shows the evaluating popup, while a 150 ms tap
                            // calls stopRecord(false) and is dropped; with no network the
                            // recording is dropped whatever the length.
                            this.stopRecord((System.currentTimeMillis() - clickSubTime) >= 200);
                        }else{
                            stopRecord(false);
                            Toast.makeText(getContext(), "抱歉，当前网络不可用", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    // A cancelled gesture discards the recording and closes any popup.
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(false);
                        return true;
                }

                return false;
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops any recording in progress without evaluating it and closes the
        // popup.
        stopRecord(false);

    }

    /**
     * Handles the engine's score and dismisses the evaluating popup first, so the popup does not
     * stay over the result.
     */
    private void trainComplete(int result) {
        if (evalutingDialog != null && evalutingDialog.isShow()) {
            evalutingDialog.dismiss();
        }

        if(tv_result==null){
            return;
        }

        // The raw score is stored before it is folded into a pass flag: 82 becomes 1 and shows the
        // word in green, while 74 becomes 0, shakes the page and shows the word in red.
        wordStudyBean.setReadScore(result);

        if (result >= 75) {
            result = 1;
        } else {
            // 开启抖动动画
            result = 0;
            rootView.startAnimation(shakeAnimation(2));
        }

        Log.e("eee", "wordAnswer:" + wordStudyBean.getWord());
        Log.e("eee", "studAnswer:" + wordStudyBean.getWriteAnswer());

        wordStudyBean.setIsPassed(result);
        tv_result.setText(wordStudyBean.getWord());
        // 0-判定为错误，1-判定为正确
        if (result == 0) {
            tv_result.setTextColor(0xffff4c4d);
        } else {
            tv_result.setTextColor(0xff00d970);
        }

        DealWithUtils.updateAnswerResult(this, wordStudyBean);
    }

    /****
     * 晃动动画（左右晃动）
     */
    public static Animation shakeAnimation(int counts) {
        // Moves the view between -30 and +30 pixels horizontally: CycleInterpolator(counts) swings
        // it counts times within 200 ms, and a repeat count of 1 plays it twice, so
        // shakeAnimation(2) gives four swings over 400 ms.
        Animation translateAnimation = new TranslateAnimation(0f, 30f, 0f, 0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    /**
     * Starts the engine with the item's word as the reference text; its callbacks feed the wave
     * view while recording and call trainComplete when scoring ends.
     */
    private void startRecord() {
        String correct = wordStudyBean.getWord();

        ZenrerenSkEgnManager.getInstance(getContext())
                .startRecord(correct, "", new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecording(int duration, int volume) {
                        // Each volume sample is moved onto the main thread and tied to this
                        // fragment's lifecycle through RxLife before it touches the view. The bar
                        // height is volume + 10 capped at 100, so 35 gives 45 and 95 gives 100.
                        if (stwv == null) {
                            return;
                        }
                        Observable.create((ObservableOnSubscribe<Integer>) e -> {
                            e.onNext(volume);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(RxLife.as(SkilledApplicationReadingFragment.this))
                                .subscribe(
                                        new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                if (stwv == null) {
                                                    return;
                                                }
                                                stwv.addData((short) Math.min(100, volume + 10));
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                            }
                                        });
                    }

                    @Override
                    public void onRecordEnd(int result, String s, LgEvaluateObj lgEvaluateObj) {
                        // result is the engine's score, which trainComplete compares with 75.
                        trainComplete(result);
                    }

                    @Override
                    public void onRecordStop() {
                    }

                    @Override
                    public void onRecordError(String s) {
                        // An engine failure discards the recording and closes any popup before the
                        // user is told.
                        stopRecord(false);
                        Toast.makeText(getContext(), "抱歉，语音评测失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * true opens the evaluating popup and false closes any open one; the same flag is then passed
     * to the engine's stopRecord.
     */
    private void stopRecord(boolean isRecord) {
        if (!isRecord) {
            if (evalutingDialog != null && evalutingDialog.isShow()) {
                evalutingDialog.dismiss();
            }
        } else {
            evalutingDialog = LoadDialogHelper.showLoadPopup(getContext(), R.string.wts_evaluting, false);
        }
        ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(isRecord);
    }

    /**
     * Checks RECORD_AUDIO, where 0 is PERMISSION_GRANTED. If the permission is missing, it shows
     * the permission dialog and returns false without recording; otherwise it starts recording
     * right away and returns true to the touch listener.
     */
    private boolean verifyPermissions() {
        String[] manualPermissions ={
                Manifest.permission.RECORD_AUDIO,
        };
        boolean needRequest=false;
        for (String permission : manualPermissions) {
            if (ContextCompat.checkSelfPermission(getContext(),permission)!=0){
                needRequest=true;
                break;
            }
        }
        if(needRequest){
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
            return false;
        }
        startRecord();

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, and an empty array means the request was cancelled, so
        // nothing is done. A denial sends the user to this app's system settings page, and a
        // failure to open that page is only printed.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent localIntent = new Intent();
            //判断权限的时候是申请失败就调用这个方法
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri not = Uri.fromParts("package", getContext().getPackageName(), null);
            localIntent.setData(not);
            try {
                startActivity(localIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
