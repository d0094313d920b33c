/*
 * Shows one row per ItemAsk of a translation question, each with an index label, an edit text for
 * the student's answer and a hold-to-talk microphone. Only the first row also shows the question
 * body of the shared Child. Typed or recognised text is written back into the ItemAsk and reported
 * through OnStuAnswerUpdateCallBack, together with taps, focus gains, audio starts and missing
 * microphone permission. The adapter's localUpdate, closeAudioAnswer and markQuestion send string
 * payloads, which the partial bind routes to the holder's matching method without rerunning
 * initData. Speech recognition goes through the manager's getInstance, with a popup showing volume
 * waves while the button is held.
 */
package com.zenreren.answer.view.fragment.translate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.NetWorkTools;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.WaveView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSpeechRecognitionManager;
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.zenreren.soft.input.pinyin.PinyinUtil;

public class TranslateChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG_LOCAL_UPDATE = "local_update";
    private OnStuAnswerUpdateCallBack callBack;
    private final List<ItemAsk> itemAskList;
    private final int distinguishType;
    private final String TAG_CLOSE_AUDIO = "audio_answer_close";
    private final String TAG_MARK_QUESTION = "mark_question";
    private final Child child;

    public TranslateChapterAdapter(List<ItemAsk> itemAskList, int distinguishType, Child child) {
        this.itemAskList = itemAskList;
        this.distinguishType = distinguishType;
        this.child = child;
    }

    public void setCallBack(OnStuAnswerUpdateCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ev_item_tanslate_chapter_sentence_answer, parent, false);
        return new VH(view, callBack, distinguishType, child);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(position, itemAskList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // These three payloads skip initData, so the text and cursor stay as the student left
        // them. Any other or empty payload list falls through to super, which runs the full bind.
        if (payloads.contains(TAG_LOCAL_UPDATE)) {
            Log.e("eee", "去更新啦");
            ((VH) holder).updateFocus();
        } else if (payloads.contains(TAG_CLOSE_AUDIO)) {
            ((VH) holder).closeAudioAnswer();
        } else if (payloads.contains(TAG_MARK_QUESTION)) {
            ((VH) holder).markQuestion();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return itemAskList == null ? 0 : itemAskList.size();
    }

    public void localUpdate(int updateIndex) {
        notifyItemChanged(updateIndex, TAG_LOCAL_UPDATE);
    }

    public void closeAudioAnswer(int closeIndex) {
        // Indices past the end of the list are dropped here.
        if (closeIndex >= itemAskList.size()) return;
        notifyItemChanged(closeIndex, TAG_CLOSE_AUDIO);
    }

    public void markQuestion() {
        // Always targets position 0, because only the first row shows the question body.
        notifyItemChanged(0, TAG_MARK_QUESTION);
    }

    public static class VH extends RecyclerView.ViewHolder implements TextWatcher, View.OnTouchListener
            , View.OnClickListener {

        private final EditText editText;
        private final TextView tv_hint;
        private final OnStuAnswerUpdateCallBack callBack;
        /**
         * A lone tab counts as an empty answer in the hint checks. Tabs are also stripped before
         * an answer is stored.
         */
        private final String tag = "\t";
        private final int distinguishType;
        private ItemAsk itemAsk;
        private final Child child;
        private long subTime;
        /**
         * Cursor position that updateFocus restores, where -1 means none. initData loads it from
         * the ItemAsk, and onClick replaces it with the live selection.
         */
        private int selecIndex = -1;
        /**
         * A new popup is built on each press. closeAudioAnswer and stopRecognition dismiss it only
         * while it is showing.
         */
        private PopupWindow popupWindow;
        private WaveView waveView;

        private TextView tv_index;

        public VH(@NonNull View itemView, OnStuAnswerUpdateCallBack callBack, int distinguishType, Child child) {
            super(itemView);
            this.callBack = callBack;
            this.distinguishType = distinguishType;
            this.child = child;
            editText = itemView.findViewById(R.id.edittext);
            tv_hint = itemView.findViewById(R.id.tv_hint);

            editText.addTextChangedListener(this);
            editText.setOnClickListener(this);
            View rl_edit = itemView.findViewById(R.id.rl_edit);
            rl_edit.setOnClickListener(this);

            // distinguishType 1 calls PinyinUtil.setChineseInput on this edit text. The same value
            // is passed to the recogniser and selects the full stop in appendAnswer.
            if (distinguishType == 1) {
                PinyinUtil.setChineseInput(editText);
            }
            EditTextInputUtil.disableCopyAndPaste(editText);

            View img_microphone = itemView.findViewById(R.id.img_microphone);
            img_microphone.setOnTouchListener(this);
            // On both gaining and losing focus, the hint is shown when the text is empty or a
            // single tab. Hiding the hint happens only in afterTextChanged. On gaining focus the
            // row position is reported, unless the holder is unbound (position -1).
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    int position = getBindingAdapterPosition();
                    if (TextUtils.isEmpty(editText.getText().toString())
                            || editText.getText().toString().equals(tag)) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    if (callBack == null || position < 0) return;
                    callBack.onClickItemIndex(position);
                } else {
                    if (TextUtils.isEmpty(editText.getText().toString())
                            || editText.getText().toString().equals(tag)) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Answering is locked when the task control bean disables answers or marks the task
            // expired. The check runs once, when the holder is built, so later changes affect only
            // holders created afterwards.
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            if (taskControlBean != null && taskControlBean.getEnableAnwer() == 0) {
                editText.setEnabled(false);
                img_microphone.setEnabled(false);
            }
            if (taskControlBean != null && taskControlBean.getExpired()) {
                img_microphone.setEnabled(false);
                editText.setEnabled(false);
            }
        }

        private void initData(int position, ItemAsk itemAsk) {

            this.itemAsk = itemAsk;
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_index.setText(itemAsk.getAskTip());
            editText.clearComposingText();
            // An empty stored answer is shown as a single space. The watcher then stores it back
            // trimmed, as an empty string.
            String text = TextUtils.isEmpty(itemAsk.getStuAnswer()) ? " " : itemAsk.getStuAnswer();
            // setText fires beforeTextChanged, which overwrites the saved focus index with the old
            // selection. The index is therefore read first and written back afterwards.
            int fouceIndex = itemAsk.getFouceIndex();
            editText.clearComposingText();
            editText.setText(text);
            itemAsk.setFouceIndex(fouceIndex);
            QueseBodyView queseBodyView = itemView.findViewById(R.id.quese_body_view);
            queseBodyView.setEnableShowChildAsk(false);
            // The question body is visible only in row 0, but it is initialised on every bind.
            queseBodyView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            queseBodyView.initData(child);
            queseBodyView.adjustFontSize();
            this.selecIndex = itemAsk.getFouceIndex();

            ExamFontSizeAdjustUtils.adjustTextViewFontSize(editText, 13);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_hint, 14);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_index, 14);
        }

        /**
         * Clamps the saved index to the text length and then opens the soft keyboard. For example,
         * selecIndex 12 on a 7-character answer puts the cursor at 7.
         */
        private void updateFocus() {
            if (editText != null && selecIndex != -1) {
                editText.setSelection(Math.min(editText.getText().toString().length(), selecIndex));
                PinyinUtil.openSoftInput(editText);
            }
        }

        /**
         * 关闭录音答题录音框
         *
         */
        private void closeAudioAnswer() {
            // Only an open popup means a recording is in progress. Recognition is then stopped
            // with true, the same flag ACTION_CANCEL passes.
            if (popupWindow != null && popupWindow.isShowing()) {
                ZenrerenSpeechRecognitionManager.getInstance(itemView.getContext())
                        .stopSpeechRecognition(true);
                popupWindow.dismiss();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the cursor before every edit, including programmatic ones, so the ItemAsk
            // always holds the last pre-edit position.
            this.itemAsk.setFouceIndex(editText.getSelectionStart());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("eee", "afterTextChanged：" + s);
            // The stored answer has tabs and surrounding spaces removed, while s keeps them. For
            // example, raw " hello" against stored "hello" differs, so "hello" is stored again and
            // updateCallBack fires.
            if (!TextUtils.equals(itemAsk.getStuAnswer(), s.toString())) {
                itemAsk.setStuAnswer(s.toString().replace("\t", "").trim());
                if (callBack != null) {
                    callBack.updateCallBack();
                }
            }

            // The indent is the ask tip's width in tv_index's paint plus 5 dp. This lets the
            // answer's first line start after the index label drawn over it.
            int gap = DpUtils.dip2px(tv_hint.getContext(), 5);
            float width = tv_index.getPaint().measureText(itemAsk.getAskTip()) + gap;

            s.removeSpan(LeadingMarginSpan.class);
            // Every leading-margin span found is removed, but the spans array is kept so the check
            // below can read the last one.
            LeadingMarginSpan[] spans = s.getSpans(0, s.length(), LeadingMarginSpan.class);
            if (spans.length > 0) {
                int i = 0;
                for (LeadingMarginSpan span : spans) {
                    int spanStart = s.getSpanStart(span);
                    Log.e("span", span.getLeadingMargin(false) + "," + i
                            + "->" + spans.length + " spanStart:" + spanStart);
                    i++;
                    s.removeSpan(span);
                }
            }

            // A new span is added unless spans were found and the start of the last one, as read
            // at this point, is 0.
            boolean shouldShow = spans.length == 0;
            if (!shouldShow && s.getSpanStart(spans[spans.length - 1]) == 0) {
                shouldShow = false;
            } else {
                shouldShow = true;
            }

            if (shouldShow) {
                // Appending here re-enters this watcher. The inner pass sees " ", finds no span
                // and adds one, so this outer pass then returns at the spans2 check.
                if (TextUtils.isEmpty(s)) {
                    s.append(" ");
                }

                LeadingMarginSpan[] spans2 = s.getSpans(0, s.length(), LeadingMarginSpan.class);
                if (spans2.length > 0) {
                    return;
                }

                // Text not starting with a space is indented by one extra space width. It then
                // gets the same visual offset as text whose first character is a space.
                if (s.toString().startsWith(" ")) {
                    Log.e("span", "空格开头");
                } else {
                    Log.e("span", "不是空格开头");
                    float spaceWidth = tv_index.getPaint().measureText(" ");
                    width += spaceWidth;
                }

                // Standard(width, 0) indents only the first line. The span covers the whole text,
                // or 0 to 1 when empty, and INCLUSIVE_EXCLUSIVE makes text typed at the very start
                // join the span.
                s.setSpan(new LeadingMarginSpan.Standard((int) width, 0), 0,
                        TextUtils.isEmpty(s) ? 1 : s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            Log.e("eee", "最终文本内容：" + s);
            // The hint is hidden only when the trimmed text is non-empty and is not a lone tab.
            if (!TextUtils.isEmpty(editText.getText().toString().trim())
                    && !editText.getText().toString().equals(tag)) {
                tv_hint.setVisibility(View.INVISIBLE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
            }
            Log.e("eee", "end：" + editText.getText());
        }

        /**
         * Pressing starts recognition and stops the parent from intercepting, so a scroll cannot
         * take over the gesture mid-recording. Actions other than down, cancel and up return
         * false.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Context context = v.getContext();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    subTime = System.currentTimeMillis();
                    startRecognition();
                    ViewParent parent = v.getParent();
                    parent.requestDisallowInterceptTouchEvent(true);
                    FragmentCommunicationUtils.testEventBus();
                    return true;
                }
                case MotionEvent.ACTION_CANCEL: {
                    stopRecognition(true);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (NetWorkTools.isNetworkConnected(context)) {
                        // With a network, a hold shorter than 200 ms passes cancel as true: 150 ms
                        // gives true and 300 ms gives false. Without a network, false is passed
                        // and a toast is shown.
                        stopRecognition(System.currentTimeMillis() - subTime >= 200);
                    } else {
                        stopRecognition(false);
                        Toast.makeText(context,"抱歉，当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }

            return false;
        }

        private void markQuestion() {
            QueseBodyView queseBodyView = itemView.findViewById(R.id.quese_body_view);
            queseBodyView.markQuestion();
        }

        /**
         * If any listed permission is missing, the callback is asked to show a dialog and the
         * method returns before the popup or recognition starts.
         */
        private void startRecognition() {
            String[] recordArray = {Manifest.permission.RECORD_AUDIO};
            boolean permissionGranted = true;
            for (String permission : recordArray) {
                if (ContextCompat.checkSelfPermission(itemView.getContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
            if (!permissionGranted) {
                if (callBack != null) {
                    callBack.showPermissionDialog();
                }
                return;
            }

            // Reports this row as selected and audio answering as started before the popup opens.
            // An unbound holder skips both reports but still records.
            int pos = getBindingAdapterPosition();
            if (callBack != null && pos >= 0) {
                callBack.onClickItemIndex(pos);
                callBack.onAudioAnswer();
            }

            showRecordPop();
            ZenrerenSpeechRecognitionManager.getInstance(itemView.getContext())
                    .startSpeechRecognition(distinguishType, new OnZenrerenSpeechRecognitionListener() {
                        @Override
                        public void onSpeechRecogniting(int state, int volume) {
                            // Volume updates that arrive after the row leaves the window are
                            // dropped. The rest move to the main thread, tied to itemView through
                            // RxLife, before they reach the wave view.
                            if (!itemView.isAttachedToWindow()) {
                                return;
                            }
                            Single.fromCallable(() -> volume)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(RxLife.as(itemView))
                                    .subscribe(it -> {
                                        if (waveView != null) {
                                            waveView.setVisibility(View.VISIBLE);
                                            waveView.addData((short) volume);
                                        }
                                    });
                        }

                        @Override
                        public void onSpeechRecognitionEnd(String result, String error) {
                            // Only the final result is used; the error string and the start and
                            // error callbacks are ignored.
                            appendAnswer(result);
                        }

                        @Override
                        public void onSpeechRecognitionStart() {
                        }

                        @Override
                        public void onSpeechRecognitionError(String error) {
                        }
                    });
        }

        private void stopRecognition(boolean cancel) {

            ZenrerenSpeechRecognitionManager.getInstance(itemView.getContext())
                    .stopSpeechRecognition(cancel);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        /**
         * Capitalises the result, drops one trailing space and adds a full stop. For example,
         * "hello world " becomes "Hello world." when distinguishType is 0, or "Hello world。" when
         * it is 1.
         */
        private void appendAnswer(String result) {
            if (!TextUtils.isEmpty(result)) {
                boolean endsWithSpace = result.endsWith(" ");
                String firstLetter = result.substring(0, 1).toUpperCase();
                String fullStop = "";
                if (distinguishType == 1) {
                    fullStop = "。";
                } else {
                    fullStop = ".";
                }
                result = firstLetter + result.substring(1, result.length() - (endsWithSpace ? 1 : 0)) + fullStop;
            }
            Editable answerEditText = editText.getText();
            // When the field is empty, the cleaned result is stored in the ItemAsk directly and
            // the cursor is moved to the end of the field.
            if (TextUtils.isEmpty(answerEditText)) {
                itemAsk.setStuAnswer(result.replace("\t", ""));
                editText.setSelection(editText.getText().length());
            } else {
                int selecIndex = editText.getSelectionStart();
                if (selecIndex < 0 || selecIndex >= answerEditText.length()) {
                    if (!TextUtils.equals(" ", answerEditText.subSequence(answerEditText.length() - 1, answerEditText.length()))) {
                        answerEditText.append(" ");
                    }
                    answerEditText.append(result);
                    editText.setSelection(answerEditText.length());
                } else {
                    answerEditText.insert(selecIndex, result);
                    editText.setSelection(selecIndex + result.length());
                }
                // Both edits above already fire the watcher. Here the full text, minus tabs, is
                // stored untrimmed.
                itemAsk.setStuAnswer(answerEditText.toString().replace("\t", ""));
            }
            // The refresh runs 100 ms later on the main thread and is disposed along with editText
            // through RxLife.
            if (!TextUtils.isEmpty(result)) {
                // Append and remove a space to refresh the edit text after recognition
                Single.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(editText))
                        .subscribe(t -> {
                            answerEditText.append(" ");
                            answerEditText.delete(answerEditText.length() - 1, answerEditText.length());
                        });
            }
        }

        /**
         * The popup is neither focusable nor closed by outside touches, so only stopRecognition or
         * closeAudioAnswer dismiss it. waveView is replaced by the new popup's view on each press.
         */
        private void showRecordPop() {
            View contentView = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.ev_layout_pop_recording, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
            waveView = contentView.findViewById(R.id.waveview);
        }

        @Override
        public void onClick(View v) {
            // A tap on the edit text or its container saves the current selection for updateFocus
            // and reports the row. Nothing happens while the holder is unbound.
            int position = getBindingAdapterPosition();
            Log.e("66666", "onClick: " + position);
            if (callBack == null || position < 0) return;
            selecIndex = editText.getSelectionStart();
            callBack.onClickItemIndex(position);
        }
    }

    /**
     * Implemented by the host. updateCallBack fires after each change to the stored answer.
     * onClickItemIndex receives the adapter position on focus gain, on a tap and when recording
     * starts.
     */
    public interface OnStuAnswerUpdateCallBack {
        void updateCallBack();

        void showPermissionDialog();


        /**
         * 试题点击
         *
         * @param index 点击的下标
         */
        void onClickItemIndex(int index);

        /**
         * 语音答题
         */
        void onAudioAnswer();
    }
}
