/*
 * Provides a short-answer field with a press-and-hold microphone for speech input. intData fills
 * the EditText from an Item, writes the trimmed text back on every change and sets what is enabled
 * from the global TaskControlBean. Pressing the microphone checks the record-audio permission,
 * shows a popup with a waveform and starts recognition. Releasing it stops recognition, submitting
 * only with network and a hold of at least 200ms. Recognized text is merged at the cursor by
 * appendAnswer. OnFocusCallBack tells the host about cursor positions, the focused child and the
 * start of audio answering, and permissionCallBack asks it to show a permission dialog.
 */
package com.zenreren.answer.widget.combinationView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.WaveView;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSpeechRecognitionManager;
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.zenreren.soft.input.pinyin.PinyinUtil;

public class BriefAnswerView extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = "BriefAnswerView";
    private ImageView img_microphone;
    private PopupWindow popupWindow;
    private WaveView waveView;
    private permissionCallBack dialogCallBack;
    private int childIndex;
    private OnFocusCallBack callBack;
    /**
     * A value of 4 makes appendAnswer capitalize the recognized text and end it with a full stop.
     */
    private int childAnswerType = 1;
    private int distinguishType = 0;//听写类型
    /**
     * The press start time in milliseconds, compared on release to tell a tap from a hold.
     */
    private long subTime;

    public BriefAnswerView(Context context) {
        super(context);
        init(context);
    }

    public BriefAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public BriefAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_quese_brief_answer, this);
        // Touch, not click, is used so that press and release can start and stop recording
        // separately.
        findViewById(R.id.img_microphone).setOnTouchListener(this);
        img_microphone = findViewById(R.id.img_microphone);
        adjustFontSize();
    }


    public void setOpenMicroponeAnswer(boolean isOpened) {
        img_microphone.setVisibility(isOpened ? VISIBLE : GONE);
    }

    public void setChildIndex(int index) {
        this.childIndex = index;
    }

    public void intData(Item item, int queseType) {
        if (item == null) {
            Log.e(TAG, "item is null");
            return;
        }

        EditText edittext = findViewById(R.id.edittext);
        //回填已有作答
        if (item.getStuAnswer() != null && !TextUtils.isEmpty(item.getStuAnswer())) {
            edittext.setText(item.getStuAnswer());
            edittext.setSelection(item.getStuAnswer().length());
        }
        SoftInputUtils.setEditTextInputSpace(edittext);
        EditTextInputUtil.disableCopyAndPaste(edittext);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callBack != null) {
                    // Reports the cursor position as it was before the edit.
                    callBack.updateCallBack(edittext.getSelectionStart());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Item always holds the trimmed text, e.g. a field with "abc " stores "abc"
                // while the field keeps its space.
                item.setStuAnswer(s.toString().trim());
            }
        });


        edittext.setOnEditorActionListener(((v, actionId, event) -> {
            Log.e("edittext", "actionId:" + actionId);
            // Returning true consumes the action, which happens only for IME_NULL on question type
            // 2; every other action keeps its default handling.
            return actionId == EditorInfo.IME_NULL && queseType == 2;
        }));

        edittext.setOnClickListener(v -> {
            // Both click and gaining focus report this child as the active one; the position
            // argument is only logged.
            getFocusCallBack(edittext.getSelectionStart());
        });
        edittext.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                getFocusCallBack(edittext.getSelectionStart());
            }
        });

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // enableAnwer of 0 disables both the microphone and the field; otherwise the microphone
        // follows isEnableAudioAnswer.
        if (taskControlBean != null && taskControlBean.getEnableAnwer() == 0) {
            img_microphone.setEnabled(false);
            edittext.setEnabled(false);
        } else if (taskControlBean != null) {
            updateAudioAnswerState(taskControlBean.isEnableAudioAnswer());
        }
        // Expiry is checked last, so it disables both controls even when the branches above
        // enabled the microphone.
        if (taskControlBean != null && taskControlBean.getExpired()) {
            img_microphone.setEnabled(false);
            edittext.setEnabled(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handled actions return true so this view keeps getting the gesture; any other action,
        // such as a move, returns false.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                subTime = System.currentTimeMillis();
                startRecognition();
                // Stops a scrolling parent from taking over the press, which would turn the hold
                // into ACTION_CANCEL and end recording.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                FragmentCommunicationUtils.testEventBus();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecognition(false);
                break;
            case MotionEvent.ACTION_UP:
                boolean isWordSubmit = false;
                if (NetWorkTools.isNetworkConnected(getContext())) {
                    // A press shorter than 200ms is cancelled, not submitted, e.g. down at 1000
                    // and up at 1150 gives 150ms and stopRecognition(false).
                    if (System.currentTimeMillis() - subTime >= 200) {
                        isWordSubmit = true;
                    }
                    stopRecognition(isWordSubmit);
                } else {
                    // Without a network the recording is always cancelled, and a toast tells the
                    // user.
                    stopRecognition(false);
                    Toast.makeText(getContext(), "抱歉，当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return false;
        }

        return true;
    }

    private void startRecognition() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        //检查录音权限
        boolean showPermission = false;
        for (String permission : permissions) {
            // A single permission that is not granted is enough to stop here.
            if (ContextCompat.checkSelfPermission(getContext(), permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                showPermission = true;
                break;
            }
        }

        // Without permission, the host is asked to show its dialog, and no popup or recognition
        // starts.
        if (showPermission) {
            if (dialogCallBack != null) {
                dialogCallBack.showPermissionDialog();
            }
            return;
        }
        if (callBack != null) {
            callBack.onAudioAnswer();
        }
        // The popup is created before recognition starts, so waveView exists when the volume
        // callbacks arrive.
        showRecordPop();

        OnZenrerenSpeechRecognitionListener listener = new OnZenrerenSpeechRecognitionListener() {

            @Override
            public void onSpeechRecognitionStart() {

            }

            @Override
            public void onSpeechRecogniting(int result, int volume) {
                if (waveView == null) {
                    return;
                }
                // Hops the volume to the main thread before touching the waveform; the stream is
                // bound to this view through RxLife.
                Single.fromCallable(() -> volume)
                        .subscribeOn(Schedulers.io())//在后台线程执行
                        .observeOn(AndroidSchedulers.mainThread())//在主线程更新波形
                        .as(RxLife.as(BriefAnswerView.this, true))
                        .subscribe(value -> {
                            if (waveView != null) {
                                waveView.setVisibility(View.VISIBLE);
                                waveView.addData((short) volume);
                            }
                        }, (e) -> {
                        });
            }

            @Override
            public void onSpeechRecognitionEnd(String audioAnswerPath, String result) {
                // The string passed as audioAnswerPath is the text merged into the field.
                appendAnswer(audioAnswerPath);
            }

            @Override
            public void onSpeechRecognitionError(String content) {

            }
        };
        ZenrerenSpeechRecognitionManager.getInstance(getContext()).startSpeechRecognition(distinguishType, listener);
    }

    /*是否提交 true:提交 false 取消*/
    private void stopRecognition(boolean isSubmit) {
        // The flag decides whether the recognizer submits or drops the current recording; the
        // popup is closed in either case.
        ZenrerenSpeechRecognitionManager.getInstance(getContext()).stopSpeechRecognition(isSubmit);
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void appendAnswer(String audioAnswerPath) {
        String appendText = audioAnswerPath;
        // For answer type 4, e.g. "hello world " has a trailing space, so it becomes "H" + "ello
        // world" + "." giving "Hello world."; with distinguishType 1 the full stop is 。 instead.
        if (4 == childAnswerType && !TextUtils.isEmpty(audioAnswerPath)) {
            boolean hasSpce = appendText.endsWith(" ");
            appendText = audioAnswerPath.substring(0, 1).toUpperCase();
            String s = distinguishType == 1 ? "。" : ".";
            appendText += audioAnswerPath.substring(1, audioAnswerPath.length() - (hasSpce ? 1 : 0)) + s;
        }
        Log.e(TAG, "appendAnswer:" + appendText);
        EditText edittext = findViewById(R.id.edittext);
        Editable text = edittext.getText();
        // An empty field simply takes the new text, with the cursor at its end.
        if (TextUtils.isEmpty(text)) {
            edittext.setText(appendText);
            edittext.setSelection(edittext.getText().length());
        } else {
            int selectionStart = edittext.getSelectionStart();
            // When the cursor is missing or at the end, the text is appended with a separating
            // space, e.g. "foo" and "bar" give "foo bar".
            if (selectionStart < 0 || selectionStart >= text.length()) {
                if (!TextUtils.equals(" ", text.subSequence(text.length() - 1, text.length()))) {
                    text.append(" ");
                }
                text.append(appendText);
                edittext.setSelection(text.length());
            } else {
                // Otherwise it is inserted at the cursor and the cursor moves past it, e.g. "abcd"
                // with the cursor at 2 and "X" gives "abXcd" with the cursor at 3.
                text.insert(selectionStart, appendText);
                edittext.setText(text);
                edittext.setSelection(selectionStart + appendText.length());
            }
        }
    }

    private void showRecordPop() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ev_layout_pop_recording, null);
        // A new popup is built on each press, and the field keeps only the latest one, which
        // stopRecognition and closeAudioAnswer dismiss.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置不获取焦点
        popupWindow.setFocusable(false);
        //设置触摸外部的事件
        popupWindow.setOutsideTouchable(false);
        //设置窗口背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Centered in the window that holds this view.
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        waveView = inflate.findViewById(R.id.waveview);
    }


    //子题作答类型，为4时识别结果首字母大写并补句号
    public void setChildAnswerType(int childAnswerType) {
        this.childAnswerType = childAnswerType;
    }

    //听写类型
    //为1时使用中文输入
    public void setDistinguishType(int distinguishType) {
        // The type is also passed to the recognizer and picks the full stop used in appendAnswer.
        this.distinguishType = distinguishType;
        if (distinguishType == 1) {
            PinyinUtil.setChineseInput(findViewById(R.id.edittext));
        }
    }

    /**
     * Disables the microphone and, if a recording popup is showing, stops with submit set to true
     * so the recording in progress is kept, then closes the popup.
     */
    public void closeAudioAnswer() {
        if (img_microphone == null) {
            return;
        }
        img_microphone.setEnabled(false);
        Log.e("eee", "简答题已关闭");
        if (popupWindow != null && popupWindow.isShowing()) {
            ZenrerenSpeechRecognitionManager instance = ZenrerenSpeechRecognitionManager.getInstance(getContext());
            instance.stopSpeechRecognition(true);
            popupWindow.dismiss();
        }
    }

    public interface permissionCallBack {
        void showPermissionDialog();
    }

    public void setCallBack(OnFocusCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The index is only logged; the host receives this view's childIndex.
     */
    private void getFocusCallBack(int index) {
        Log.e("briefAnswer", "getFocusCallBack:" + index);
        if (callBack != null) {
            callBack.updateAnswerIndex(childIndex);
        }
    }

    public void requestEditTextFocus() {
        EditText edittext = findViewById(R.id.edittext);
        if (edittext != null) {
            edittext.requestFocus();
        }
    }

    /**
     * Clamps the cursor to the text length, e.g. index 10 on a 4-character answer puts the cursor
     * at 4.
     */
    public void setFocusIndex(int index) {
        EditText edittext = findViewById(R.id.edittext);
        if (edittext == null) {
            return;
        }
        if (edittext.getText().toString().length() > index) {
            edittext.setSelection(index);
        } else {
            edittext.setSelection(edittext.getText().toString().length());
        }
    }

    /**
     * A disabled microphone is drawn at 30% opacity so its state is visible.
     */
    public void updateAudioAnswerState(boolean isEnable) {
        if (img_microphone == null) {
            return;
        }
        img_microphone.setEnabled(isEnable);
        if (isEnable) {
            img_microphone.setAlpha(1);
        } else {
            img_microphone.setAlpha(0.3f);
        }

    }

    /**
     * The answer field uses a base size of 13 through the shared exam font utility.
     */
    public void adjustFontSize() {
        EditText answerEt = findViewById(R.id.edittext);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(answerEt, 13);
    }


    public void setPermissionCallBack(permissionCallBack c) {
        this.dialogCallBack = c;
    }

    /**
     * The host gets the cursor position before each edit, the child index when the field is
     * clicked or focused, and a notice when an audio answer starts with permission granted.
     */
    public interface OnFocusCallBack {

        void updateCallBack(int index);

        void updateAnswerIndex(int index);

        void onAudioAnswer();
    }
}
