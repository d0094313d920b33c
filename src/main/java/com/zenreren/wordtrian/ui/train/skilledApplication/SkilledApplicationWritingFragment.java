/*
 * Runs one spelling item of the skilled-application drill: the learner sees a word's meaning and
 * types the English word. The item is taken from WordTrainManager.trainDetailBean by the position
 * argument set in loadFragment. Pressing the keyboard's Done action sends the trimmed answer and
 * the correct word to the checkAnswerWrite service, and a reply with status 1 and a score of at
 * least 0.6 counts as correct. trainComplete then locks the field, shows the correct word in green
 * or red, shakes the page on a wrong answer and hands the item to DealWithUtils.
 */
package com.zenreren.wordtrian.ui.train.skilledApplication;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainCheckAnswerRequestBean;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/***
 * 熟练应用：看词义，写英文
 */
public class SkilledApplicationWritingFragment extends BaseFragment {

    private WordStudyBean wordStudyBean;
    private EditText editText;
    private View rootView;
    /**
     * Set at the end of the first onResume, so the keyboard is raised once per fragment instance
     * and not on every return to the page.
     */
    private boolean isSHowedSoftKeyboard;
    /**
     * True while a check request is in flight, so repeated Done presses send nothing.
     */
    private boolean isChecking;

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_skilled_application;
    }

    /**
     * Creates the page for one list index; onViewCreated reads it back under the key position,
     * defaulting to 0.
     */
    public static Fragment loadFragment(int position) {
        SkilledApplicationWritingFragment skilledApplicationFragment = new SkilledApplicationWritingFragment();
        Bundle bd = new Bundle();
        skilledApplicationFragment.setArguments(bd);
        bd.putInt("position", position);
        return skilledApplicationFragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the data or the list entry is missing, the method returns early and editText stays
        // null, so onResume and trainComplete do nothing.
        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        if (trainDetailBean == null) {
            return;
        }
        if (getArguments() != null) {
            List<WordStudyBean> skilledApplicationBeanList = trainDetailBean.getApplicationTrainList();

            int position = getArguments().getInt("position", 0);

            if (skilledApplicationBeanList == null || skilledApplicationBeanList.size() <= position) {
                return;
            }

            rootView=view.findViewById(R.id.rootView);
            wordStudyBean = skilledApplicationBeanList.get(position);

            // 中文释义
            TextView tv_meaning = ((TextView) view.findViewById(R.id.tv_meaning));
            tv_meaning.setText(wordStudyBean.getShowMeaning());

            editText = view.findViewById(R.id.edit_text);
            // 设置单行
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setMaxLines(1);
            // 密码可见输入
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 设置软键盘右下角按钮, 并设置事件监听
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // 设置可空格
            SoftInputUtils.setEditTextInputSpace(editText);

            // Only the Done action submits the answer, and returning true consumes it; other
            // actions return false and get default handling.
            editText.setOnEditorActionListener((v, actionId, event) -> {
                Log.e("editText", "actionId:" + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 完成按钮
                    Log.e("editText", "完成:");
                    // 提交答案校验
                    checkAnswerWrite();
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSHowedSoftKeyboard) {
            return;
        }
        // Focus is requested and the keyboard shown at once, then focus is requested again after
        // 100 ms; the timer is disposed if the page pauses first.
        if (editText != null && getActivity() != null) {
            editText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            Single.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                    .subscribe(aLong -> {
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.requestFocus();
                        }
                    }, throwable -> {
                    });

        }
        isSHowedSoftKeyboard = true;
    }


    /**
     * result is the pass flag from checkAnswerWrite: 0 shakes the page and colours the word red,
     * and 1 colours it green. Either way the field is disabled and its text is replaced by the
     * correct word.
     */
    private void trainComplete(int result) {
        if(editText==null){
            return;
        }
        if (result == 0) {
            // 开启抖动动画
            rootView.startAnimation(shakeAnimation(2));
        }

        Log.e("eee", "wordAnswer:" + wordStudyBean.getWord());
        Log.e("eee", "studAnswer:" + wordStudyBean.getWriteAnswer());

        wordStudyBean.setIsPassed(result);
        editText.setEnabled(false);
        editText.setText(wordStudyBean.getWord());
        // 0-判定为错误，1-判定为正确
        if (result == 0) {
            editText.setTextColor(0xffff4c4d);
        } else {
            editText.setTextColor(0xff00d970);
        }

        DealWithUtils.updateAnswerResult(this, wordStudyBean);
    }

    /****
     * 晃动动画（左右晃动）
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0f, 30f, 0f, 0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    /**
     * Lets a caller lock the field; editText must already have been bound in onViewCreated.
     */
    public void unEnableAnswer() {
        editText.setEnabled(false);
    }

    /**
     * Ignores the Done key while a check is running and for empty or whitespace-only text, so "
     * " is never sent. The trimmed text is saved on the item before the request, and isChecking is
     * set just before subscribing.
     */
    private void checkAnswerWrite() {
        if (isChecking) {
            return;
        }
        Editable text = editText.getText();
        if(text==null || TextUtils.isEmpty(text)){
            return;
        }
        if(TextUtils.isEmpty(text.toString().trim())){
            return;
        }

        wordStudyBean.setWriteAnswer(editText.getText().toString().trim());

        TrainCheckAnswerRequestBean trainCheckAnswerRequestBean = new TrainCheckAnswerRequestBean();
        trainCheckAnswerRequestBean.setSourceTxt(wordStudyBean.getWord());
        trainCheckAnswerRequestBean.setWriteTxt(editText.getText().toString().trim());

        isChecking = true;
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.PublicLibUrl)
                .checkAnswerWrite(trainCheckAnswerRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Float>>() {
                    @Override
                    public void onNext(ApiResponse<Float> apiResponse) {
                        super.onNext(apiResponse);
                        // The flag is cleared before grading, so a reply with a status other than
                        // 1 leaves the field open for another try. A score of 0.6 gives flag 1,
                        // and 0.59 gives 0.
                        isChecking = false;
                        if (apiResponse.getStatus() == 1) {
                            int flag=apiResponse.getData()>=0.6?1:0;
                            trainComplete(flag);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An error leaves the field editable so the answer can be submitted again.
                        isChecking = false;
                    }
                });
    }
}
