/*
 * Shows one quiz item's answer options as a list and colours them once a choice is made. The
 * adapter holds the chosen index, and each holder copies it at bind time so it can both paint its
 * row and ignore further taps. A tap does not change state here; it posts an option-select event
 * through EventBus, and the receiver is expected to call updateChoiceIndex, which rebinds every
 * row with the new index. Each event carries the train position so that a receiver can tell which
 * quiz item the tap came from.
 */
package com.zenreren.wordtrian.ui.train.cognitiveKnow;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.eventBean.OptionSelectEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CognitiveKnowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int choiceIndex=-1;//选择的答案，-1表示尚未选择
    private final List<String> optionList;//存储选择项列表
    private final String answerContent;//存储正确答案
    /**
     * A value of 1 means the options are words and the answer is the word; any other value means
     * the options are meanings and the answer is the cxSPmean text.
     */
    private final int trainType;
    private final int trainPosition;

    public CognitiveKnowAdapter(WordStudyBean bean, int trainPosition){
        optionList = new ArrayList<>();
        // Empty and null options are dropped, so adapter positions index this filtered list; for
        // example, options ["a", "", "c"] give two rows, with "c" at position 1.
        for (String item : bean.getOptionList()) {
            if (!TextUtils.isEmpty(item)) {
                optionList.add(item);
            }
        }
        trainType = bean.getTrainType();
        if(trainType==1)
            answerContent = bean.getWord();
        else
            answerContent = bean.getCxSPmean();
        this.trainPosition = trainPosition;
    }

    /**
     * The layout also follows trainType, so the row look and the answer source switch on the same
     * value.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(trainType==1)          //释义选词：显示单词供选择
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wts_list_item_rognitive_know, parent, false);
        else                      //英文选词
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wts_list_item_rognitive_know_2, parent, false);
        return new VH(view, trainPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        vh.initData(optionList.get(position), answerContent, choiceIndex, position);
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the tapped one, because the correct
     * row must turn green and every holder must pick up the index that blocks further taps.
     */
    public void updateChoiceIndex(int Index){
        choiceIndex = Index;
        notifyDataSetChanged();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Snapshot of the adapter's choice from the last bind; only -1 lets a tap through.
         */
        private int choiceIndex;
        private final int trainPosition;
        public VH(@NonNull View itemView, int trainPosition) {
            super(itemView);
            this.trainPosition = trainPosition;
            // Only the rl_content view gets the listener, and onClick checks that id again.
            itemView.findViewById(R.id.rl_content).setOnClickListener(this);
        }

        //未选择时不显示图标，正确选项标绿，选错的选项标红。
        private void initData(String display, String answer, int curentIndex, int index){
            choiceIndex = curentIndex;

            TextView tv_option = itemView.findViewById(R.id.tv_option);
            tv_option.setText(("" + display).replace("|","；"));//多个义项以|分隔，显示时换成；

            View rl_content = itemView.findViewById(R.id.rl_content);
            ImageView img_tag = itemView.findViewById(R.id.img_tag);

            if (curentIndex==-1){//尚未选择
                rl_content.setBackgroundResource(R.drawable.wts_shape_rognitive_know_item_f7_bg);
                img_tag.setImageResource(R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg);
                img_tag.setVisibility(View.INVISIBLE);
            }else {
                // The raw option text, before the "|" replacement, is compared with the answer, so
                // the correct row turns green whichever row was picked.
                if(TextUtils.equals(display,answer)) {//本单词正确答案标绿
                    rl_content.setBackgroundResource(R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg);
                    img_tag.setImageResource(R.drawable.wts_vector_correct);
                    img_tag.setVisibility(View.VISIBLE);
                }else {
                    // Example: the answer is at row 0 and the user taps row 2, so row 0 gets the
                    // green tick, row 2 the red cross, and the other rows stay plain.
                    if(curentIndex == index){//选择错误,标红
                        rl_content.setBackgroundResource(R.drawable.wts_shape_rognitive_know_item_ffd4d4_bg);
                        img_tag.setImageResource(R.drawable.wts_vector_error);
                        img_tag.setVisibility(View.VISIBLE);
                    } else{
                        rl_content.setBackgroundResource(R.drawable.wts_shape_rognitive_know_item_f7_bg);
                        img_tag.setImageResource(R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg);
                        img_tag.setVisibility(View.INVISIBLE);
                    }
                }
            }


        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(choiceIndex !=-1){//已选择了，不反应点击
                return;
            }
            if (id == R.id.rl_content) {
                OptionSelectEventBean eventBean =new OptionSelectEventBean();
                eventBean.setTrainPosition(trainPosition);
                // Sends the binding adapter position, which is the index into the filtered option
                // list.
                eventBean.setChoiceIndex(getBindingAdapterPosition());
                EventBus.getDefault().post(eventBean);
            }
        }
    }
}
