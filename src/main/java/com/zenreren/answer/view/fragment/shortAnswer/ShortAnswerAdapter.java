/*
 * Binds each Item of a Child to a row holding a BriefAnswerView, and hands the child's answer
 * type, typeNo, genreID and distinguishType to each holder when it is created. The adapter tracks
 * the row being answered in currentAnswerIndex, which the row's focus callback updates by reaching
 * the adapter through getBindingAdapter. requestFocus and closeAudioAnswer then send a string
 * payload to that row, and the partial bind routes it to the holder's matching method. The
 * audio-answer flag and permission callback are passed to every row on each full bind, and
 * audio-answer events from a row go on to the registered AudioAnswerInterface.
 */
package com.zenreren.answer.view.fragment.shortAnswer;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.widget.combinationView.BriefAnswerView;

import java.util.List;

public class ShortAnswerAdapter extends RecyclerView.Adapter<ShortAnswerAdapter.VH> {
    private final int answerType;
    private final List<Item> itemList;
    /**
     * Adapter position of the row being answered. It starts at 0 and changes only through
     * updateCurrentAnswerIndex, which each row's callback calls when its answer index changes.
     */
    private int currentAnswerIndex;
    private final String typeNo;
    private final String genreID;
    private final int distinguishType;
    /**
     * Payload that makes the partial bind restore the cursor in the current row.
     */
    private final String TAG_LOCAL_UPDATE = "request_focus";
    /**
     * Read on every full bind. updateAudioAnswerState changes it and calls notifyDataSetChanged so
     * the new value reaches each visible BriefAnswerView.
     */
    private boolean enableAudioAnswer = true;
    /**
     * 录音回调
     */
    private AudioAnswerInterface audioAnswerInterface;
    private BriefAnswerView.permissionCallBack permissionCallBack;
    /**
     * Payload that makes the partial bind close the recording box of the current row.
     */
    private final String TAG_STOP_ANSWER = "close_audio_anwer";

    /**
     * The answer type is read once here, and every holder created later gets this same value.
     */
    public ShortAnswerAdapter(Child child, String typeNo, String genreID, int distinguishType) {
        itemList = child.getItemList();
        answerType = child.getChildAnswerType();
        this.typeNo = typeNo;
        this.genreID = genreID;
        this.distinguishType = distinguishType;
    }

    public void setAudioAnswerInterface(AudioAnswerInterface audioAnswerInterface) {
        this.audioAnswerInterface = audioAnswerInterface;
    }

    public void setPermissionCallBack(BriefAnswerView.permissionCallBack permissionCallBack) {
        this.permissionCallBack = permissionCallBack;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_list_item_short_answer,
                parent, false);
        return new VH(view, answerType, typeNo, genreID, distinguishType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(itemList.get(position), position, enableAudioAnswer, permissionCallBack);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // The default payload variant falls through to the plain bind, so every payload update
        // first reruns initData and only then runs the focus or close step.
        super.onBindViewHolder(holder, position, payloads);
        // If both tags are present, only the focus request is handled.
        if (payloads.contains(TAG_LOCAL_UPDATE)) {
            Log.e("eee", "去更新啦");
            holder.requestFocus();
        } else if (payloads.contains(TAG_STOP_ANSWER)) {
            holder.closeAudioAnswer();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 关闭录音
     */
    public void closeAudioAnswer() {
        // Targets whichever index a row last reported. If no row has reported one yet, this is
        // position 0.
        notifyItemChanged(currentAnswerIndex, TAG_STOP_ANSWER);
    }


    public void requestFocus() {
        notifyItemChanged(currentAnswerIndex, TAG_LOCAL_UPDATE);
    }

    public void updateCurrentAnswerIndex(int currentAnswerIndex) {
        Log.e("shortAnswerAdapter", "updateCurrentAnswerIndex：" + currentAnswerIndex);
        this.currentAnswerIndex = currentAnswerIndex;
    }


    /**
     * Called from a row's onAudioAnswer callback. Without a registered interface the event is
     * dropped.
     */
    public void onAudioAnswerCallBack() {
        if (audioAnswerInterface != null) {
            audioAnswerInterface.audioAnswerCallBack();
        }
    }


    public interface AudioAnswerInterface {
        void audioAnswerCallBack();
    }

    public int getCurrentAnswerIndex() {
        return currentAnswerIndex;
    }

    public void updateAudioAnswerState(boolean enable) {
        this.enableAudioAnswer = enable;
        notifyDataSetChanged();
        Log.e("qwwq", "读后续写adapter进来了" + enable);
    }

    protected static class VH extends RecyclerView.ViewHolder {

        private final BriefAnswerView briefAnswerView;
        private final int answerType;
        private Item item;
        private final String typeNo;
        private final String genreID;
        private final int distinguishType;

        public VH(@NonNull View itemView, int answerType, String typeNo, String genreID, int distinguishType) {
            super(itemView);
            this.answerType = answerType;
            this.typeNo = typeNo;
            this.genreID = genreID;
            this.distinguishType = distinguishType;
            briefAnswerView = itemView.findViewById(R.id.bref_answer_view);
        }

        /**
         * Runs on every full bind and also on every payload bind, because of the super call above.
         * It therefore replaces the view's callback and permission callback each time.
         */
        private void initData(Item item, int index, boolean enable, BriefAnswerView.permissionCallBack permissionCallBack) {
            this.item = item;
            briefAnswerView.intData(item, answerType);
            briefAnswerView.setChildAnswerType(4);
            briefAnswerView.updateAudioAnswerState(enable);
            Log.e("eee", "1123听力简答进来了。。。" + distinguishType);
            // For genreID "107" the first row gets distinguish type 1 and every later row gets 0,
            // whatever the adapter was given. For other genres the adapter's value is passed
            // through unchanged.
            if (TextUtils.equals(genreID, "107")) {
                if (index == 0) {
                    briefAnswerView.setDistinguishType(1);
                } else {
                    briefAnswerView.setDistinguishType(0);
                }
            }else {
                briefAnswerView.setDistinguishType(distinguishType);
            }
            briefAnswerView.setChildIndex(index);
            // Microphone answering is turned off only when typeNo is exactly "G".
            briefAnswerView.setOpenMicroponeAnswer(!TextUtils.equals(typeNo, "G"));

            // The callback looks up the adapter through getBindingAdapter at call time, so the
            // static holder keeps no adapter reference.
            briefAnswerView.setCallBack(new BriefAnswerView.OnFocusCallBack() {
                @Override
                public void updateCallBack(int index) {
                    // Saves the cursor position in the item so requestFocus can put it back after
                    // a rebind.
                    item.setFouceIndex(index);
                }

                @Override
                public void updateAnswerIndex(int index) {
                    RecyclerView.Adapter adapter = getBindingAdapter();
                    if (adapter instanceof ShortAnswerAdapter) {
                        ((ShortAnswerAdapter) adapter).updateCurrentAnswerIndex(index);
                    }
                }

                @Override
                public void onAudioAnswer() {
                    RecyclerView.Adapter adapter = getBindingAdapter();
                    if (adapter instanceof ShortAnswerAdapter) {
                        ((ShortAnswerAdapter) adapter).onAudioAnswerCallBack();
                    }
                }
            });
            briefAnswerView.adjustFontSize();
            briefAnswerView.setPermissionCallBack(permissionCallBack);
        }

        private void requestFocus() {
            Log.e("ee", "重新进行光标定位");
            briefAnswerView.requestEditTextFocus();
            // A value of -1 means no cursor position was saved, so the edit text only gets focus.
            int selectIndex = item.getFouceIndex();
            if (selectIndex != -1) {
                briefAnswerView.setFocusIndex(selectIndex);
            }
        }

        /**
         * 关闭录音答题录音框
         */
        private void closeAudioAnswer() {
            briefAnswerView.closeAudioAnswer();
        }
    }
}
