/*
 * Shows one fill-in answer box for a single blank, located by four indices into the shared exam
 * bean, and keeps that blank's student answer in step with the typed text. loadFragment packs the
 * indices into arguments. onViewCreated reads them, walks the type, question, child and item
 * lists, fills the order label and any saved answer, and adds a watcher that writes each edit back
 * to the item. Holding the microphone runs speech recognition through onTouch and shows a wave
 * popup while recording; the recognized text replaces the field and then passes through the same
 * watcher. updateAudioAnswerState and closeAudioAnswer let the owner switch voice input at
 * runtime.
 */
package com.zenreren.answer.helper.answer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.FillAnswerEventBean;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.WaveView;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSpeechRecognitionManager;
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own touch listener for the microphone image, which updateAudioAnswerState attaches
 * or removes.
 */
public class FillAnswerFragment extends Fragment implements View.OnTouchListener {

    private final static String TAG = "FillAnswerFragment";

    private EditText editText;

    private PopupWindow popupWindow;
    private WaveView waveView;

    /**
     * Root view inflated in onCreateView; later lookups and the popup anchor use it, so methods
     * that read it must run after view creation.
     */
    private View convertView;
    /**
     * Indices of the blank in the exam bean, read from the arguments and copied into each change
     * event.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    /**
     * Blank whose student answer the text watcher rewrites; it is set only when every list along
     * the path is present.
     */
    private Item item;
    /**
     * Press-down time in milliseconds, compared on release to tell a hold from a tap.
     */
    private long subTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_layout_pop_fill_answer, container, false);
        return convertView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e(TAG, "onViewCreated: ");

        // Runs before the arguments check, so font sizing applies even when the view gets no data.
        adjustFontSize();
        if (getArguments() == null) {
            return;
        }
        EditText et = view.findViewById(R.id.edittext);
        this.editText = et;
        EditTextInputUtil.disableCopyAndPaste(et);
        TextView tvOrderIndex = view.findViewById(R.id.tv_order_index);
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        itemIndex = getArguments().getInt("itemIndex");
        // Each missing bean or list ends setup early and leaves the field empty and unwatched; the
        // get calls use the indices unchecked, so out-of-range arguments throw.
        ExamViewBean bean = ConstantBean.Companion.getConstantExamBean();
        TaskControlBean controlBean = ConstantBean.Companion.getTaskControlBean();
        if (bean == null) {
            return;
        }
        if (controlBean == null) {
            return;
        }
        if (bean.getTypeList() == null) {
            return;
        }
        Type type = bean.getTypeList().get(typeIndex);
        if (type.getQuesList() == null) {
            return;
        }
        Ques ques = type.getQuesList().get(quesIndex);
        // The microphone is hidden for type "S" questions or when the task control closes media
        // answers, and this happens before the child list is checked.
        if (TextUtils.equals(ques.getTypeNo(), "S") || controlBean.isCloseMediaAnswer()) {
            view.findViewById(R.id.img_microphone).setVisibility(View.GONE);
        }
        if (ques.getChildList() == null) {
            return;
        }
        Child child = ques.getChildList().get(childIndex);

        // For sort type "0" the child's items share the first item's sort index: one item gives
        // e.g. "5.", while several give "5-2." for itemIndex 1. Any other type shows the selected
        // item's own sort index.
        if (TextUtils.equals("0", child.getSortIndexType())) {
            if (child.getItemList() == null || child.getItemList().isEmpty()) {
                return;
            }
            if (child.getItemList().size() <= 1) {
                tvOrderIndex.setText(String.format("%s.", child.getItemList().get(0).getSortIndex()));
            } else {
                tvOrderIndex.setText(String.format("%s.", child.getItemList().get(0).getSortIndex() + "-" + (itemIndex + 1)));
            }
        } else {
            if (child.getItemList() == null) {
                return;
            }
            tvOrderIndex.setText(String.format("%s.", child.getItemList().get(itemIndex).getSortIndex()));
        }
        if (child.getItemList() == null) {
            return;
        }
        item = child.getItemList().get(itemIndex);
        // A saved answer is restored with the cursor at its end; this runs before the watcher is
        // added, so restoring posts no event.
        if (item.getStuAnswer() != null && !TextUtils.isEmpty(item.getStuAnswer())) {
            editText.setText(item.getStuAnswer());
            editText.setSelection(item.getStuAnswer().length());
        }
        SoftInputUtils.setEditTextInputSpace(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored on every edit, but an event is posted only when it
                // differs from the previous answer, so e.g. adding a trailing space posts nothing.
                String old = FillAnswerFragment.this.item.getStuAnswer();
                FillAnswerFragment.this.item.setStuAnswer(s.toString().trim());
                if (!TextUtils.equals(old, s.toString().trim())) {
                    //判断父布局是否是editText所在类的布局
                    if (getParentFragment() instanceof FillAnswerDialogFragment) {
                        // The current and last indices carry the same child and question, with
                        // message type 0.
                        FillAnswerEventBean fillAnswerEventBean = new FillAnswerEventBean();
                        fillAnswerEventBean.setTypeIndex(typeIndex);
                        fillAnswerEventBean.setQuesIndex(quesIndex);
                        fillAnswerEventBean.setChildIndex(childIndex);
                        fillAnswerEventBean.setItemIndex(itemIndex);
                        fillAnswerEventBean.setLastChidIndex(childIndex);
                        fillAnswerEventBean.setLastQuesIndex(quesIndex);
                        fillAnswerEventBean.setMsgType(0);
                        EventBus.getDefault().post(fillAnswerEventBean);
                    }
                }
            }
        });


        Log.e(TAG, "123onViewCreated: ");

        // Attaches or removes the microphone touch listener according to the task control flag.
        updateAudioAnswerState(controlBean.isEnableAudioAnswer());

    }


    /**
     * Builds the fragment with the four indices under the same keys that onViewCreated reads.
     */
    public static Fragment loadFragment(int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        FillAnswerFragment fillAnswerFragment = new FillAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        fillAnswerFragment.setArguments(bundle);
        return fillAnswerFragment;
    }


    /**
     * Does nothing until onViewCreated has found the field.
     */
    public void getEditTextFocus() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returning true for down, up and cancel keeps the rest of the gesture coming to this view;
     * other actions return false.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                subTime = System.currentTimeMillis();
                startRecognition();
                // Stops parents from intercepting the rest of the gesture, so the release reaches
                // this listener.
                view.getParent().requestDisallowInterceptTouchEvent(true);


                FragmentCommunicationUtils.testEventBus();//测试eventbus的功能


                break;
            case MotionEvent.ACTION_UP:
                // Offline, recognition is stopped with false and a toast is shown. Online, holds
                // of at least 200 ms pass true, while e.g. a 150 ms tap passes false.
                if (NetWorkTools.isNetworkConnected(getContext())) {
                    if (System.currentTimeMillis() - subTime >= 200) {
                        stopRecognition(true);
                    } else {
                        stopRecognition(false);
                    }
                } else {
                    stopRecognition(false);
                    Toast.makeText(getContext(), "抱歉，当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecognition(false);
                break;
            default:
                return false;
        }
        return true;
    }

    private void showPermissionRequestDialog() {
        PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
    }


    private void startRecognition() {
        // The flag is set when any listed permission is not granted; in that case the dialog is
        // shown and neither the popup nor recognition starts.
        boolean hasPermission = false;
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                break;
            }
        }

        if (hasPermission) {
            showPermissionRequestDialog();
            return;
        }


        // The popup is shown first so that waveView exists before volume callbacks arrive.
        showRecordPop();
        ZenrerenSpeechRecognitionManager.getInstance(getContext()).startSpeechRecognition(0, new OnZenrerenSpeechRecognitionListener() {
            @Override
            public void onSpeechRecognitionStart() {
            }

            @Override
            public void onSpeechRecogniting(int time, int volume) {
                // Each volume sample is re-emitted through an observable to reach the main thread,
                // and RxLife ties it to this fragment's lifecycle; the volume is cast to short for
                // the wave.
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitter.onNext(volume))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(FillAnswerFragment.this))
                        .subscribe(integer -> {
                            if (waveView != null) {
                                waveView.setVisibility(View.VISIBLE);
                                waveView.addData((short) volume);
                            }

                        }, throwable -> {

                        });
            }

            @Override
            public void onSpeechRecognitionEnd(String text, String path) {
                // The recognized text replaces the field rather than adding to it, and the text
                // watcher then saves it to the item.
                appendAnswer(text);
            }

            @Override
            public void onSpeechRecognitionError(String msg) {

            }
        });
    }


    /**
     * Stops the recognizer even when no popup is showing, such as after the permission dialog
     * ended the start early.
     */
    private void stopRecognition(boolean hasRecognition) {
        ZenrerenSpeechRecognitionManager.getInstance(getContext()).stopSpeechRecognition(hasRecognition);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void appendAnswer(String answer) {
        editText.setText(answer);
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Each call builds a new non-focusable popup centered over the root view and points waveView
     * at the new layout's wave.
     */
    private void showRecordPop() {
        View recordView = LayoutInflater.from(getContext()).inflate(R.layout.ev_layout_pop_recording, null);
        popupWindow = new PopupWindow(recordView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(convertView, Gravity.CENTER, 0, 0);

        waveView = recordView.findViewById(R.id.waveview);
    }


    /**
     * 关闭语音作答，停止正在进行的识别
     */
    public void closeAudioAnswer() {
        // Returns if the view does not exist yet. The microphone is disabled, and recognition is
        // stopped with true only while the recording popup shows.
        if (convertView == null) return;
        convertView.findViewById(R.id.img_microphone).setEnabled(false);
        Log.e("eee", "填空题已关闭");
        if (popupWindow != null && popupWindow.isShowing()) {
            ZenrerenSpeechRecognitionManager.getInstance(getContext()).stopSpeechRecognition(true);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs the indices, after checking that the view and context exist.
        if (editText == null) return;
        if (getContext() == null) return;
        Log.e("填空作答", "onResume" + quesIndex + "," + childIndex + "," + itemIndex);
    }

    private void adjustFontSize() {
        // Reads convertView, so it needs onCreateView to have run; both the order label and the
        // field get size 13 through the helper.
        TextView tvOrderIndex = convertView.findViewById(R.id.tv_order_index);
        TextView answerEdit = convertView.findViewById(R.id.edittext);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvOrderIndex, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(answerEdit, 13);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, is ignored.
        if (grantResults.length == 0){
            return;
        }

        // A first result other than PERMISSION_GRANTED (0) opens this app's system settings page;
        // a failure to start it is printed, not thrown.
        if (grantResults[0]!=0){
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    //切换开关状态
    public void updateAudioAnswerState(boolean isEnableAudioAnswer){

        // Ignored before the view is created; onViewCreated applies the task control flag itself.
        if(convertView == null){
            return;
        }
        View img_microphone = convertView.findViewById(R.id.img_microphone);
        // When enabled, the microphone is opaque and wired to onTouch; when disabled, it is dimmed
        // to 0.3 and the listener is removed so presses do nothing.
        if(isEnableAudioAnswer){
            img_microphone.setAlpha(1.0f);//恢复不透明度
            img_microphone.setOnTouchListener(this);
        }else{
            img_microphone.setAlpha(0.3f);//修改透明度
            img_microphone.setOnTouchListener(null);//没获取到监听器，点击无法生效
        }

    }
}
