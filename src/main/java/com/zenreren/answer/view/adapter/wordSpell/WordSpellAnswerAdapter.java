/*
 * Shows the letters the learner has typed so far as a row of answer slots, one for each key bean.
 * A slot with an empty key string shows a blank gap with an underline instead of a letter. A
 * separating space follows a slot only when its bean marks a following space and it is not the
 * last slot.
 */
package com.zenreren.answer.view.adapter.wordSpell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.entity.wordSpell.WordKeyDetailBean;
import com.zenreren.answer.util.encodeUtils.TextUtils;

import java.util.List;

public class WordSpellAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list is held by reference, so changes made by the caller appear only after a notify
     * call.
     */
    private List<WordKeyDetailBean> list;


    public WordSpellAnswerAdapter(List<WordKeyDetailBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_word_spell_write_answer, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position), position == list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class VH extends RecyclerView.ViewHolder {


        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Emptiness is judged by the project's own TextUtils, not the Android one. The same check
         * drives both the blank gap and the underline, so they always show or hide together.
         */
        private void initData(WordKeyDetailBean bean, boolean isLastOne) {
            TextView tvAnswer = itemView.findViewById(R.id.tv_answer);
            tvAnswer.setText(bean.getKeyStr());

            itemView.findViewById(R.id.view_item_space).setVisibility(TextUtils.isEmpty(bean.getKeyStr()) ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.line).setVisibility(TextUtils.isEmpty(bean.getKeyStr()) ? View.VISIBLE : View.GONE);//空格线

            //非最后一个  且有空格
            itemView.findViewById(R.id.view_space).setVisibility(!isLastOne && bean.isNextSpace() ? View.VISIBLE : View.GONE);

        }
    }
}
