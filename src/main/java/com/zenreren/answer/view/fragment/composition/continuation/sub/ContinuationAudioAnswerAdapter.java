/*
 * Shows one row per ItemAsk of a single Item, each with a typed answer, a word count and a
 * hold-to-talk microphone whose recognized speech is added to the answer. A finished recording is
 * merged onto any earlier one and announced as an AudioUpLoadEventBean on EventBus. Its text is
 * added either at once or after the host reports the upload result through upLoadAudioCallBack.
 * The adapter's public methods send string payload tags through notifyItemChanged, and the
 * three-argument bind routes each tag to a VH method. Each VH keeps its own cursor, pending text
 * and path, player and icon animation.
 */
package com.zenreren.answer.view.fragment.composition.continuation.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.answer.util.RichTxtDealTuils;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.WavAppendUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.WaveView;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSpeechRecognitionManager;
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ContinuationAudioAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload tags, matched only with contains, so only their being distinct strings matters.
     * TAG_LOCAL_PAUSE is static so the static VH can send it too, from pauseOtherAudio.
     */
    private static final String TAG_LOCAL_PAUSE = "local_pause";
    private final String TAG_LOCAL_UPDATE = "local_update";
    private final String TAG_LOCAL_RELEASE = "local_realse";
    private final String TAG_LOCAL_SUCCESS = "local_success";
    private final String TAG_LOCAL_FAILURE = "local_failure";
    /**
     * Host hooks, handed to each holder when it is created; a later setCallBack doesn't reach
     * holders that already exist, since VH keeps its own final copy.
     */
    private OnSubParagraphAnswerCallBack callBack;
    private final Item item;


    /**
     * Indexes copied into every AudioUpLoadEventBean the rows post, next to the row's own
     * position; they never change after construction.
     */
    private final int typeIndex;
    private final int quesIndex;
    private final int childIndex;
    /**
     * Whether the microphone may be used; read when a holder is created and on every full bind,
     * and changed through updateAudioAnswerState.
     */
    private boolean enableAudioAnswer;

    public ContinuationAudioAnswerAdapter(Item item, int typeIndex, int quesIndex, int childIndex, boolean enableAudioAnswer) {
        this.item = item;
        this.typeIndex = typeIndex;
        this.quesIndex = quesIndex;
        this.childIndex = childIndex;
        this.enableAudioAnswer = enableAudioAnswer;
    }

    public void setCallBack(OnSubParagraphAnswerCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The mic state passed here is only the holder's first look, because initData applies the
        // current value again on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_list_continuation_answer_audio_item_layout, parent, false);
        VH holder = new VH(view, callBack, typeIndex, quesIndex, childIndex, enableAudioAnswer);
        return holder;
    }

    /**
     * Full bind: loads the ask at position into the holder and attaches its button listeners
     * again.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(item, position, enableAudioAnswer);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full two-argument bind (initData) runs. A payload notification only
        // acts on its tag and leaves the answer text as it is. Only the first matching tag is
        // acted on.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (payloads.contains(TAG_LOCAL_UPDATE)) {
            Log.e("eee", "去更新啦");
            ((VH) holder).updateFocus();
        } else if (payloads.contains(TAG_LOCAL_PAUSE)) {
            ((VH) holder).pause();
        } else if (payloads.contains(TAG_LOCAL_RELEASE)) {
            ((VH) holder).release();
        } else if (payloads.contains(TAG_LOCAL_SUCCESS)) {
            ((VH) holder).onAudioUploadSuccess();
        } else if (payloads.contains(TAG_LOCAL_FAILURE)) {
            ((VH) holder).onAuioUploadFailure();
        }
    }

    @Override
    public int getItemCount() {
        // A null ask list counts as empty; pauseMedia, releaseMedia and initData guard the same
        // case.
        return item.getItemAskList() == null ? 0 : item.getItemAskList().size();
    }

    /**
     * Hooks with empty bodies so a host overrides only what it needs. updateAnswerCallBack follows
     * each change to a row's stored answer; onClickItemIndex reports the row the user focused,
     * tapped or began recording on.
     */
    public static abstract class OnSubParagraphAnswerCallBack {
        public void updateAnswerCallBack() {
        }
        public void onClickItemIndex(int index) {
        }
    }

    /**
     * Asks the row at position to put back its saved cursor through updateFocus, without setting
     * its text again.
     */
    public void localUpdate(int position) {
        notifyItemChanged(position, TAG_LOCAL_UPDATE);
    }

    /**
     * Sends the pause tag to every row, so any playing audio pauses and its horn animation resets.
     */
    public void pauseMedia() {

        if (item.getItemAskList() == null) return;
        for (int i = 0; i < item.getItemAskList().size(); i++) {
            notifyItemChanged(i, TAG_LOCAL_PAUSE);
        }
    }

    /**
     * Sends the release tag to every row; each holder releases its MediaManager and stops its
     * animation.
     */
    public void releaseMedia() {
        if (item.getItemAskList() == null) return;
        for (int i = 0; i < item.getItemAskList().size(); i++) {
            notifyItemChanged(i, TAG_LOCAL_RELEASE);
        }
    }

    /**
     * Positions use the same numbering as the itemAskIndex each row puts in its event. Success
     * appends the row's pending recognized text; failure dismisses the uploading dialog and offers
     * a retry.
     */
    public void upLoadAudioCallBack(int position, boolean isSuccess) {
        if (isSuccess) {
            notifyItemChanged(position, TAG_LOCAL_SUCCESS);
        } else {
            notifyItemChanged(position, TAG_LOCAL_FAILURE);
        }
    }


    /**
     * Full rebind, so initData reapplies the microphone's alpha and enabled state to each shown
     * row.
     */
    public void updateAudioAnswerState(boolean enableAudioAnswer) {
        this.enableAudioAnswer = enableAudioAnswer;
        notifyDataSetChanged();
        Log.e("qwwq", "读后续写adapter进来了" + enableAudioAnswer);
    }

    public void adjustFontSize() {
        // Full rebind; initData ends by calling each holder's adjustFontSize.
        notifyDataSetChanged();
    }


    /**
     * One answer row. It reads and writes the bound ItemAsk directly, so answer text, audio paths
     * and the saved cursor live in that object, while the player, pending upload values and
     * animation stay with the holder.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final EditText editText;
        /**
         * Replaced on every full bind; the text watcher and all button handlers act on whichever
         * ask is bound at that moment.
         */
        private ItemAsk itemAsk;
        private final OnSubParagraphAnswerCallBack callBack;

        /**
         * Recording popup and its wave view; a new popup is built on each microphone press and
         * dismissed in stopRecognition.
         */
        private WaveView waveView;
        private PopupWindow popupWindow;

        /**
         * Cursor to put back. Stays -1 until the first text change; taps and later changes update
         * it.
         */
        private int selecIndex = -1;
        /**
         * Counts text changes; it is only written to the log.
         */
        private int index;
        private final String TAG = "VH";
        /**
         * One timestamp shared by the microphone press, the play and clear buttons and the dialog
         * buttons, so a single debounce window spans all of them.
         */
        private long subTime;
        /**
         * Ticker of the horn animation; disposed before a new one starts and whenever playback
         * stops.
         */
        private Disposable mDisposable;
        /**
         * Animation tick counter, reset to 0 each time playback starts.
         */
        private int times = 0;


        /**
         * Recognized text and audio path waiting on the upload result; set in startUpLoadAudio and
         * read by onAudioUploadSuccess and by the retry.
         */
        private String tempAppendContent;
        private String tempUrls;

        /**
         * Uploading dialog, shown when the save type isn't 0 and dismissed by either upload
         * result.
         */
        private AlertDialog loadDialog;

        private final int typeIndex;
        private final int quesIndex;
        private final int childIndex;

        /**
         * Made on first play and reused by this holder across binds.
         */
        private MediaManager mediaManager;
        /**
         * Path of the latest recording, replaced by the merged copy's path once merging succeeds.
         */
        private String localAudioUrl = "";
        /**
         * Path last given to setUpMedia, so another tap on the same audio resumes instead of
         * preparing again.
         */
        private String preparedAudioPath;

        public VH(@NonNull View itemView, OnSubParagraphAnswerCallBack callBack, int typeIndex, int quesIndex, int childIndex, boolean enableAudioAnswer) {
            super(itemView);
            this.callBack = callBack;
            this.typeIndex = typeIndex;
            this.quesIndex = quesIndex;
            this.childIndex = childIndex;
            editText = itemView.findViewById(R.id.edittext);
            editText.setMinHeight(DpUtils.dip2px(editText.getContext(), 30));
            editText.setHint(R.string.ev_answer_input_continue_hint);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
            // Weight 0 with WRAP_CONTENT lets the box grow with its text from the 30dp minimum
            // rather than take a weighted share of the row.
            layoutParams.weight = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            editText.setLayoutParams(layoutParams);
            editText.requestLayout();
            SoftInputUtils.setEditTextInputSpace(editText);
            EditTextInputUtil.disableCopyAndPaste(editText);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    int clickAdapterPosition = getBindingAdapterPosition();

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for typing, for setText in initData and for edits made by appendAnswer,
                    // so binding a row also writes its text back to the ask and calls
                    // updateAnswerCallBack.
                    if (selecIndex == -1) {
                        //说明是刚进来的
                        selecIndex = editText.getText().length();
                        itemAsk.setFouceIndex(selecIndex);
                        editText.setSelection(selecIndex);
                    } else {
                        //已经不是刚进来了，需要将最新位置保存
                        itemAsk.setFouceIndex(editText.getSelectionStart());
                    }
                    index++;
                    setStuAnswerStr(s.toString().trim());
                    updateAnswerCount();

                }
            });
            // Reports the row when its box gains focus; a negative position means the holder isn't
            // bound to a row, and nothing is reported.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    int clickAdapterPosition = getBindingAdapterPosition();

                    if (callBack != null && clickAdapterPosition >= 0) {
                        callBack.onClickItemIndex(clickAdapterPosition);
                    }
                }

            });
            editText.setOnClickListener(view -> {


                int clickAdapterPosition = getBindingAdapterPosition();
                if (callBack != null && clickAdapterPosition >= 0) {
                    // Saves the tapped cursor position so a later TAG_LOCAL_UPDATE can put it
                    // back.
                    selecIndex = editText.getSelectionStart();
                    callBack.onClickItemIndex(clickAdapterPosition);
                }


            });
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            // With answering turned off by the task, typing and recording are disabled for this
            // holder's life; initData rechecks the microphone on each bind but never enables the
            // text box again.
            if (taskControlBean.getEnableAnwer() == 0) {
                editText.setEnabled(false);
                itemView.findViewById(R.id.img_microphone_recording).setEnabled(false);
            }
            ImageView imgMicAnswer = itemView.findViewById(R.id.img_microphone_recording);
            // Only the starting look; initData sets alpha and enabled again on bind.
            if (enableAudioAnswer) {
                imgMicAnswer.setAlpha(1f);
            } else {
                imgMicAnswer.setAlpha(0.3f);
            }
            // Android calls a touch listener only while its view is enabled, so the disabled
            // states set here and in initData block recording.
            itemView.findViewById(R.id.img_microphone_recording).setOnTouchListener(((v, event) -> {

                Context context = v.getContext();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Press time for the 200 ms check on release; it also restarts the 500 ms
                        // window of the play and clear buttons.
                        subTime = System.currentTimeMillis();
                        startRecognition();
                        // Keeps the scrolling parent from taking the gesture, which would end the
                        // press with ACTION_CANCEL instead of ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        FragmentCommunicationUtils.testEventBus();
                        editText.requestFocus();
                        editText.setFocusable(true);
                        if (callBack != null) {
                            callBack.onClickItemIndex(getBindingAdapterPosition());
                        }

                        return true;
                    case MotionEvent.ACTION_UP:

                        // A release 200 ms or more after the press with a network passes true. A
                        // 150 ms tap passes false, and so does any release while offline, which
                        // also shows a toast.
                        if (NetWorkTools.isNetworkConnected(context)) {
                            stopRecognition(System.currentTimeMillis() - subTime >= 200);
                        } else {
                            stopRecognition(false);
                            Toast.makeText(context, "抱歉，当前网络不可用", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture passes false as well.
                        stopRecognition(false);
                        return true;
                    default:
                        return false;
                }
            }));
            adjustFontSize();
        }

        /**
         * Loads the ask at position and sets every listener again, since a recycled holder may
         * have shown another row. Returns at once for a null list.
         */
        private void initData(Item item, int position, boolean enableAudioAnswer) {
            if (item.getItemAskList() == null) return;
            Log.e("afterTextChanged", "initData,第" + index + "次进来" + selecIndex);
            itemAsk = item.getItemAskList().get(position);
            TextView tvOrder = itemView.findViewById(R.id.tv_order);
            String askTipDouble = itemAsk.getAskTip();
            // An empty tip hides the order label.
            if (askTipDouble == null || TextUtils.isEmpty(askTipDouble)) {
                tvOrder.setVisibility(View.GONE);
            } else {
                tvOrder.setVisibility(View.VISIBLE);
            }
            tvOrder.setText(askTipDouble);
            // Fires the text watcher, which writes the trimmed text back into the ask.
            editText.setText(itemAsk.getStuAnswer());

            TextView tvAsk = itemView.findViewById(R.id.tv_ask);
            tvAsk.setVisibility(View.VISIBLE);
            RichTxtDealTuils.loadAskContent(tvAsk, itemAsk.getAsk() == null ? "" : itemAsk.getAsk());

            updateAnswerCount();
            updateMyAudioStyle();
            itemView.findViewById(R.id.tv_clear_answer).setOnClickListener(view -> {

                // Clearing and playing share subTime, so a tap on either within 500 ms of the last
                // press, tap or dialog button is dropped.
                if (System.currentTimeMillis() - subTime < 500) return;
                subTime = System.currentTimeMillis();
                showSwitchAnswerTypeDialog();
            });
            itemView.findViewById(R.id.tv_my_audio).setOnClickListener(view -> {
                if (System.currentTimeMillis() - subTime < 500) return;
                subTime = System.currentTimeMillis();
                // Pauses every other row first so only one row plays; a tap while this row plays
                // pauses it instead.
                pauseOtherAudio();
                if (mediaManager != null && mediaManager.isPlay()) {
                    showPlayState(false);
                    mediaManager.pause();
                } else {
                    startPlayRecordSound();
                    showPlayState(true);
                }
            });
            // This runs on every bind. The microphone stays disabled while answering is turned
            // off.
            ImageView imgMicAnswer = itemView.findViewById(R.id.img_microphone_recording);
            if (enableAudioAnswer) {
                imgMicAnswer.setAlpha(1f);
                imgMicAnswer.setEnabled(ConstantBean.Companion.getTaskControlBean().getEnableAnwer() != 0);
            } else {
                imgMicAnswer.setAlpha(0.3f);
                imgMicAnswer.setEnabled(false);
            }
            adjustFontSize();
        }

        public void adjustFontSize() {
            // Runs at creation and at each full bind, which is how the adapter's adjustFontSize
            // reaches the shown rows.
            if (itemView == null) return;
            TextView tvAnswerCount = itemView.findViewById(R.id.tv_answer_count);
            TextView tvAsk = itemView.findViewById(R.id.tv_ask);
            TextView answerEdit = itemView.findViewById(R.id.edittext);
            TextView tvOrder = itemView.findViewById(R.id.tv_order);

            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvAnswerCount, 13);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvAsk, 13);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(answerEdit, 13);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvOrder, 15);
        }

        /**
         * Sends the pause tag to every other position through the adapter this holder is bound to;
         * an unbound holder does nothing.
         */
        private void pauseOtherAudio() {
            if (getBindingAdapter() == null) return;
            int itemCount = getBindingAdapter().getItemCount();
            int selectPosition = getBindingAdapterPosition();

            for (int i = 0; i < itemCount; i++) {
                if (i != selectPosition) {
                    getBindingAdapter().notifyItemChanged(i, TAG_LOCAL_PAUSE);
                }
            }
        }


        /**
         * Puts back the cursor saved by a tap or the first text change, clamped to the text; a
         * saved 12 with 8 characters gives 8.
         */
        private void updateFocus() {
            if (editText != null && selecIndex != -1) {
                Log.e("eee", "updateFocus进来了");
                editText.setSelection(Math.min(editText.getText().toString().length(), selecIndex));
            }

        }

        private void updateAnswerCount() {
            TextView tvAnswerCount = itemView.findViewById(R.id.tv_answer_count);
            // Counts words off the main thread from the ask's stored answer, not the box. Newlines
            // become spaces, the text is split on single spaces and empty pieces are subtracted:
            // "I  am\nhere" splits into I, empty, am, here, giving 3. Errors are ignored and the
            // old count stays.
            Single.fromCallable(() -> {

                int answerCount = 0;
                if (!TextUtils.isEmpty(itemAsk.getStuAnswer())) {
                    String result = "" + itemAsk.getStuAnswer();
                    String[] arrays = result.replace("\n", " ").split(" ");
                    answerCount = arrays.length;
                    for (String word : arrays) {
                        if (word.isEmpty()) {
                            answerCount--;
                        }
                    }
                }
                return Math.max(answerCount, 0);
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(itemView, true))
                    .subscribe(integer -> {

                        // Shows "Word Count:" followed by the number in grey.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append("Word Count:");
                        SpannableString spannableString = new SpannableString(integer + "");
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF666666);
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spannableString);
                        tvAnswerCount.setText(spannableStringBuilder);
                    }, throwable -> {

                    });

        }


        /**
         * Every change to the stored answer goes through here so the host hears of it.
         */
        public void setStuAnswerStr(String answerStr) {
            itemAsk.setStuAnswer(answerStr);
            if (callBack != null) {
                callBack.updateAnswerCallBack();
            }
        }

        private void startRecognition() {
            // Without RECORD_AUDIO it only asks for the permission with request code 100 and
            // returns, so the user must press again once it is granted. A context that isn't an
            // Activity throws on the cast, which is caught and logged.
            if (ActivityCompat.checkSelfPermission(itemView.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                try {
                    String[] permissons = {Manifest.permission.RECORD_AUDIO};
                    Log.e("eeee", "权限不足，请求响应");
                    ActivityCompat.requestPermissions((Activity) itemView.getContext(), permissons, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("eeee", "权限不足，error:" + e);
                }
                return;
            }
            int clickAdapterPosition = getBindingAdapterPosition();

            if (callBack != null && clickAdapterPosition >= 0) {
                callBack.onClickItemIndex(clickAdapterPosition);
            }

            // The popup is built before recognition starts because the volume callbacks draw into
            // its wave view.
            showRecordPop();
            ZenrerenSpeechRecognitionManager.getInstance(itemView.getContext()).startSpeechRecognition(0, new OnZenrerenSpeechRecognitionListener() {
                @Override
                public void onSpeechRecognitionStart() {

                }

                @Override
                public void onSpeechRecogniting(int wavPro, int recordingVolume) {
                    // Values for a detached row are dropped; the rest are moved to the main thread
                    // before the wave view is touched.
                    if (!itemView.isAttachedToWindow()) return;

                    Single.fromCallable(() -> recordingVolume).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(itemView)).subscribe(integer -> {
                                if (waveView != null) {
                                    waveView.setVisibility(View.VISIBLE);
                                    waveView.addData((short) (recordingVolume));
                                }
                            }
                    );

                }

                @Override
                public void onSpeechRecognitionError(String error) {


                }

                @Override
                public void onSpeechRecognitionEnd(String question, String audioPath) {
                    // The recognized text and the recording path go on to merging and upload.
                    appeandAudioFile(question, audioPath);
                }
            });
        }

        private void stopRecognition(boolean isSuccess) {
            // Passes the caller's flag to the recognizer, then closes the popup if it is showing.
            ZenrerenSpeechRecognitionManager.getInstance(itemView.getContext()).stopSpeechRecognition(isSuccess);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        private void showRecordPop() {
            View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ev_layout_pop_recording, null);
            // A new popup per press, centred on the window holding the row; it is not focusable
            // and not closed by outside touches, and stopRecognition dismisses it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
            waveView = contentView.findViewById(R.id.waveview);
        }

        private void appendAnswer(String tempAppendContent, String tempUrls) {
            if (!TextUtils.isEmpty(tempAppendContent)) {
                boolean b = tempAppendContent.endsWith(" ");
                int dropChartCount = 0;
                if (b) {
                    dropChartCount = 1;
                }
                // Capitalises the first letter, drops one trailing space and adds a full stop:
                // "hello world " becomes "Hello world." and "a" becomes "A.".
                tempAppendContent = tempAppendContent.substring(0, 1).toUpperCase() + tempAppendContent.substring(1, tempAppendContent.length() - dropChartCount) + ".";
            }
            Log.e("VH", "appendAnswer:" + tempAppendContent);
            Editable appendAnswer = editText.getText();
            // An empty box takes the sentence as its whole text, with the cursor after it.
            if (TextUtils.isEmpty(appendAnswer)) {
                editText.setText(tempAppendContent);
                editText.setSelection(editText.getText().length());

            } else {

                int selectionStart = editText.getSelectionStart();
                if (selectionStart >= 0 && selectionStart < appendAnswer.length()) {
                    appendAnswer.insert(selectionStart, tempAppendContent);
                    editText.setText(appendAnswer);
                    editText.setSelection(selectionStart + tempAppendContent.length());
                } else {
                    if (TextUtils.equals(" ", appendAnswer.subSequence(appendAnswer.length() - 1, appendAnswer.length()))) {
                        appendAnswer.append(tempAppendContent);

                    } else {
                        appendAnswer.append(" ").append(tempAppendContent);
                    }
                    editText.setSelection(appendAnswer.length());
                }
            }
            // The edits above pass through the text watcher, which stores the new answer; then the
            // audio path is saved and the buttons restyled.
            itemAsk.setAudioPath(tempUrls);
            updateMyAudioStyle();

        }

        /**
         * With no earlier local recording the new file is used as it is. Otherwise the earlier
         * file is copied to a temp file named by the current milliseconds, and
         * WavAppendUtils.appendWav gets the copy first and the new recording second; on success
         * the copy's path becomes the ask's audio path. A failed or throwing merge leaves the path
         * and answer text unchanged and posts nothing.
         */
        private void appeandAudioFile(String tempAppendContent, String tempUrls) {
            localAudioUrl = tempUrls;

            if (TextUtils.isEmpty(itemAsk.getAudioPath())) {
                itemAsk.setAudioPath(localAudioUrl);
                startUpLoadAudio(tempAppendContent, localAudioUrl);
            } else {
                Single.fromCallable(() -> {
                            String audioName = System.currentTimeMillis() + ".wav";
                            File tempAudioDirectory = new File(getTempRecordFilePath());

                            File tempAudio = new File(tempAudioDirectory, audioName);
                            if (!tempAudio.exists()) {
                                Log.e(TAG, "下一步进行临时文件拷贝" + tempAudio.createNewFile());
                            }
                            Log.e(TAG, "下一步进行临时文件拷贝");

                            try (FileInputStream fileInputStream = new FileInputStream(itemAsk.getAudioPath());
                                 FileOutputStream outputStream = new FileOutputStream(tempAudio)) {
                                // Plain byte copy in 1024-byte chunks.
                                byte[] tempBuffer = new byte[1024];
                                int len = 0;
                                while (-1 != (len = fileInputStream.read(tempBuffer))) {
                                    outputStream.write(tempBuffer, 0, len);
                                }
                                outputStream.flush();
                            }
                            File tempFile = new File(tempAudio.getPath());
                            Log.e("appendFile", "tempFile:" + tempFile.getPath());
                            Log.e("appendFile", "tempFile size:" + tempFile.length());
                            File audioFile = new File(tempUrls);
                            Log.e("appendFile", "mergeFile:" + audioFile.getPath());
                            Log.e("appendFile", "mergeFile size:" + audioFile.length());
                            boolean success = WavAppendUtils.appendWav(tempFile, audioFile);
                            if (success) {
                                localAudioUrl = tempFile.getPath();
                                Log.e("appendFile", "newFile :" + audioFile.getPath());
                                Log.e("appendFile", "newFile size:" + audioFile.length());
                            }
                            return success;
                        }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(itemView))
                        .subscribe(isSuccess -> {
                            if (isSuccess) {
                                // Stops any playback of the old audio before the path changes.
                                if (mediaManager != null) {
                                    mediaManager.stop();
                                }

                                itemAsk.setAudioPath(localAudioUrl);
                                Log.e(TAG, "next");
                                startUpLoadAudio(tempAppendContent, localAudioUrl);
                            }
                            Log.e(TAG, "isSuccess" + isSuccess);

                        }, throwable -> {

                        });

            }


        }

        /**
         * Saves the pending text and path, then posts an AudioUpLoadEventBean with item index 0
         * and this row's position. Save type 0 sets the path and appends the text at once; any
         * other type shows the uploading dialog and waits for upLoadAudioCallBack on this row.
         * With no task control bean nothing is posted or appended.
         */
        private void startUpLoadAudio(String tempAppendContent, String tempUrls) {
            this.tempAppendContent = tempAppendContent;
            this.tempUrls = tempUrls;
            Log.e(TAG, "kindIndex:" + typeIndex);
            Log.e(TAG, "queseIndex:" + quesIndex);
            Log.e(TAG, "smallQueseIndex:" + childIndex);
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            if (taskControlBean == null) return;
            int mediaAnswerSaveType = taskControlBean.getMediaAnswerSaveType();
            AudioUpLoadEventBean audioUpLoadEventBean = new AudioUpLoadEventBean();
            audioUpLoadEventBean.setTypeIndex(typeIndex);
            audioUpLoadEventBean.setQueseIndex(quesIndex);
            audioUpLoadEventBean.setChildIndex(childIndex);
            audioUpLoadEventBean.setItemIndex(0);
            audioUpLoadEventBean.setItemAskIndex(getBindingAdapterPosition());
            audioUpLoadEventBean.setAudioLocalPath(tempUrls);
            EventBus.getDefault().post(audioUpLoadEventBean);
            Gson gson = new Gson();
            String json = gson.toJson(audioUpLoadEventBean);
            Log.e("eee", "json:" + json);
            if (mediaAnswerSaveType == 0) {
                itemAsk.setAudioPath(tempUrls);
                Log.e(TAG, "next");
                appendAnswer(tempAppendContent, tempUrls);
            } else {
                loadDialog = LoadDialogHelper.showLoadDialog(itemView.getContext(), R.string.ev_uploading, false);
            }

        }

        private String getTempRecordFilePath() {
            // Builds the temp folder Android/data/<package>/files/record/klg/temp under external
            // storage, creating it when missing.
            File file = new File(Environment.getExternalStorageDirectory(), "Android/data" + "/" + itemView.getContext().getApplicationInfo().packageName + "/files" + "/record/klg/temp");
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (mkdirs) Log.e("eeee", "路径创建成功");
            }
            return file.getPath();
        }

        /**
         * Local path first, then the http path. With neither, play and clear are greyed and
         * disabled; otherwise both are blue and enabled.
         */
        private void updateMyAudioStyle() {
            TextView tvMyAudio = itemView.findViewById(R.id.tv_my_audio);
            View viewEnd = itemView.findViewById(R.id.view_end);
            TextView tvClearAnswer = itemView.findViewById(R.id.tv_clear_answer);
            View viewStart = itemView.findViewById(R.id.view_start);
            String audioPath = itemAsk.getAudioPath();
            if (TextUtils.isEmpty(audioPath)) {
                audioPath = itemAsk.getAudioHttpPath();
            }
            boolean lastLocalEmpty = TextUtils.isEmpty(audioPath);
            if (lastLocalEmpty) {
                tvMyAudio.setEnabled(false);
                tvMyAudio.setTextColor(0xff999999);
                tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_gray, 0, 0, 0);
                viewEnd.setBackgroundResource(R.drawable.ev_shape_audio_answer_f7_bg);
                tvClearAnswer.setEnabled(false);
                tvClearAnswer.setTextColor(0xff999999);
                tvClearAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_delet_answer_gray, 0, 0, 0);
                viewStart.setBackgroundResource(R.drawable.ev_shape_audio_answer_f7_bg);
            } else {
                tvMyAudio.setEnabled(true);
                tvMyAudio.setTextColor(0xff0099FF);
                tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_1, 0, 0, 0);
                viewEnd.setBackgroundResource(R.drawable.ev_shape_audio_answer_bg);
                tvClearAnswer.setEnabled(true);
                tvClearAnswer.setTextColor(0xff0099FF);
                tvClearAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_delet_answer, 0, 0, 0);
                viewStart.setBackgroundResource(R.drawable.ev_shape_audio_answer_bg);
            }

        }

        /**
         * Confirmation for clearing the recording. Its width is the smaller of 280/375 of the
         * screen width and 280dp: a 1080px screen at density 3 gives min(806, 840) = 806px.
         */
        private void showSwitchAnswerTypeDialog() {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ev_dialog_switch_answer_type, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(), R.style.ev_dialogStyle);
            builder.setView(view);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Window window = alertDialog.getWindow();
            if (window == null) return;
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            int maxWidth = (int) (itemView.getContext().getResources().getDisplayMetrics().density * 280);
            params.width = Math.min(screenWidth * 280 / 375, maxWidth);
            alertDialog.getWindow().setAttributes(params);
            ((TextView) view.findViewById(R.id.tv_content)).setText("您确认清空录音吗？");
            ((TextView) view.findViewById(R.id.tv_cancel)).setText("取消");
            // Both buttons ignore taps within 200 ms of subTime, which the clear tap that opened
            // the dialog has just set.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {

                if (System.currentTimeMillis() - subTime < 200) return;
                subTime = System.currentTimeMillis();
                alertDialog.dismiss();
            });
            view.findViewById(R.id.tv_sure).setOnClickListener((v) -> {

                if (System.currentTimeMillis() - subTime < 200) return;
                subTime = System.currentTimeMillis();
                alertDialog.dismiss();
                // Clears both paths but keeps the answer text, then posts an event with operate
                // type 1 and the path read back after clearing.
                itemAsk.setAudioPath("");
                itemAsk.setAudioHttpPath("");
                pause();
                updateMyAudioStyle();
                if (mediaManager != null) {
                    mediaManager.stop();
                }
                AudioUpLoadEventBean audioUpLoadEventBean = new AudioUpLoadEventBean();
                audioUpLoadEventBean.setTypeIndex(typeIndex);
                audioUpLoadEventBean.setQueseIndex(quesIndex);
                audioUpLoadEventBean.setChildIndex(childIndex);
                audioUpLoadEventBean.setItemAskIndex(getBindingAdapterPosition());
                audioUpLoadEventBean.setAudioLocalPath(itemAsk.getAudioPath());
                audioUpLoadEventBean.setOperateType(1);
                EventBus.getDefault().post(audioUpLoadEventBean);

            });
        }

        /**
         * Runs for the pause tag from pauseMedia or pauseOtherAudio, and after clearing; pauses
         * the player, stops the ticker and resets the horn icon.
         */
        public void pause() {
            Log.e(TAG, "pause");
            if (mediaManager != null) {
                mediaManager.pause();
            }
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            showPlayState(false);
        }

        /**
         * Runs for the release tag; releases the player and stops the ticker, leaving the icon and
         * the mediaManager field as they are.
         */
        public void release() {
            if (mediaManager != null) {
                mediaManager.release();
            }

            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }

        private void startPlayRecordSound() {
            // The player is made on first play and kept for later taps.
            if (mediaManager == null) {
                mediaManager = new MediaManager(itemView.getContext());
            }
            String audioPath = itemAsk.getAudioPath();
            if (TextUtils.isEmpty(audioPath)) {
                audioPath = itemAsk.getAudioHttpPath();
            }
            Log.e("music", "url:" + audioPath);
            // A player already prepared on this audio resumes. Otherwise the audio is prepared and
            // starts in onPrepare. The local path is preferred over the http path.
            if (mediaManager.isPrepared() && TextUtils.equals(audioPath, preparedAudioPath)) {
                mediaManager.start();
            } else {
                if (mediaManager.isPrepared()) {
                    mediaManager.stop();
                }
                preparedAudioPath = audioPath;
                // Playback starts once preparation reports back; completion and both error
                // callbacks stop the animation.
                mediaManager.setUpMedia(audioPath, new MediaManager.OnPlayListener() {
                    @Override
                    public void onPrepare() {
                        if (mediaManager != null) {
                            mediaManager.start();
                        }

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.e(TAG, "onBufferingUpdate:" + percent);
                    }

                    @Override
                    public void onPausePlay() {

                    }

                    @Override
                    public void onStopPlay() {

                    }

                    @Override
                    public void onComplete() {
                        showPlayState(false);
                    }

                    @Override
                    public void onStartError() {
                        showPlayState(false);
                    }

                    @Override
                    public void onSourceError() {
                        showPlayState(false);
                    }
                });
            }
        }

        private void showPlayState(boolean isPlay) {
            // Only acts on the main thread; calls from other threads are ignored. When the play
            // button is disabled it just restyles the row.
            if (Looper.myLooper() != Looper.getMainLooper()) return;
            TextView tvMyAudio = itemView.findViewById(R.id.tv_my_audio);
            if (tvMyAudio == null || !tvMyAudio.isEnabled()) {
                updateMyAudioStyle();
            } else {
                if (isPlay) {
                    this.times = 0;
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    // Every 500 ms the horn icon steps through horn_2, horn_0, horn_1 and repeats,
                    // as times goes 1, 2, 3.
                    Observable<Long> observable = Observable.interval(500, TimeUnit.MILLISECONDS);
                    observable.observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(itemView, true)).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so pause, release, the stop branch and the next start can
                            // dispose it.
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            times++;

                            switch (times % 3) {
                                case 0:
                                    tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_1, 0, 0, 0);
                                    break;
                                case 1:
                                    tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_2, 0, 0, 0);
                                    break;
                                case 2:
                                    tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_0, 0, 0, 0);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // Stopping disposes the ticker and shows the resting horn_1 icon.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    tvMyAudio.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ev_vector_horn_1, 0, 0, 0);
                }
            }


        }


        /**
         * Closes the uploading dialog and adds the pending sentence and path, only now that the
         * upload has succeeded.
         */
        private void onAudioUploadSuccess() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                Log.e(TAG, " loadDialog.dismiss()");
            }
            appendAnswer(tempAppendContent, tempUrls);
        }

        /**
         * Closes the uploading dialog and offers a retry.
         */
        private void onAuioUploadFailure() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                Log.e(TAG, " loadDialog.dismiss()");
            }
            showAudioUploadFailureDialog();
        }


        /**
         * Retry posts the same event again with the saved path and reopens the uploading dialog;
         * the result again arrives through upLoadAudioCallBack, and the pending text stays in its
         * field until then.
         */
        private void showAudioUploadFailureDialog() {
            final Context context = itemView.getContext();
            ConfirmDialogHelper.showConfirmDialog(context, 2, context.getString(R.string.ev_audio_upload_failure), context.getString(R.string.ev_upload_retry), context.getString(R.string.ev_cancel), new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    //重新上传录音
                    AudioUpLoadEventBean audioUpLoadEventBean = new AudioUpLoadEventBean();
                    audioUpLoadEventBean.setTypeIndex(typeIndex);
                    audioUpLoadEventBean.setQueseIndex(quesIndex);
                    audioUpLoadEventBean.setChildIndex(childIndex);
                    audioUpLoadEventBean.setItemIndex(0);
                    audioUpLoadEventBean.setItemAskIndex(getBindingAdapterPosition());
                    audioUpLoadEventBean.setAudioLocalPath(tempUrls);
                    EventBus.getDefault().post(audioUpLoadEventBean);
                    loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.ev_uploading, false);
                }
            });
        }

    }
}
