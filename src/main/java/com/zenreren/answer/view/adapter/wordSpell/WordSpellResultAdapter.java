/*
 * Lists the results of a word listen-and-write exercise, one row for each word. Each row shows the
 * word, with a look-up icon when it has a word code, and the learner's answer coloured green for
 * pass and red for fail. A missing or blank answer shows "未作答" in grey. Tapping a row posts the
 * word's code, text and row index as a KlgEvenBean on the default EventBus.
 */
package com.zenreren.answer.view.adapter.wordSpell;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild;
import com.zenreren.answer.model.eventBean.KlgEvenBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WordSpellResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference; each item must have a non-null word string, because the bind
     * calls replace on it.
     */
    private List<WordListenWriteChild> list;

    public WordSpellResultAdapter(List<WordListenWriteChild> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_word_spell_result, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The holder keeps the last bound child so a click reports the data now shown in that row, not
     * the data from when the holder was created.
     */
    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WordListenWriteChild writeChild;

        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        private void initData(WordListenWriteChild writeChild) {
            this.writeChild = writeChild;
            TextView tvWord = itemView.findViewById(R.id.tv_word);
            TextView tvAnswer = itemView.findViewById(R.id.tv_answer);

            String wordStr = writeChild.getWordStr();
            String wordCode = writeChild.getWordCode();
            String answerStr = writeChild.getAnswerStr();
            boolean pass = writeChild.isPass();

            // Two leading spaces reserve room for the icon, and each hyphen gains a trailing
            // space, so "ice-cream" becomes "  ice- cream".
            SpannableString spannableString = new SpannableString("  " + wordStr.replace("-", "- "));

            // When a word code exists, the first space (index 0 to 1) is replaced by the icon;
            // without a code, both spaces stay as plain text.
            if (!TextUtils.isEmpty(wordCode)) {
                spannableString.setSpan(new ImageSpan(itemView.getContext(), R.mipmap.ev_ic_word_listen_write_look_up, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            tvWord.setText(spannableString);

            // trim runs only after the null/empty check, so a null answer is handled; an answer of
            // only spaces, such as "  ", counts as unanswered.
            if (!TextUtils.isEmpty(answerStr) && !TextUtils.isEmpty(answerStr.trim())) {
                tvAnswer.setText(answerStr);
                // Colours are ARGB ints with full alpha; the word colour is the same in both
                // branches.
                tvWord.setTextColor(0xFF0099FF);
                tvAnswer.setTextColor(pass ? 0xFF009900 : 0xFFFF0000);
            } else {
                tvAnswer.setText("未作答");
                tvWord.setTextColor(0xFF0099FF);
                tvAnswer.setTextColor(0xFF989898);
            }
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // The checks skip clicks before the first bind and while the position is NO_POSITION
            // (-1).
            if (writeChild != null && index >= 0) {
                KlgEvenBean klgEvenBean = new KlgEvenBean();
                klgEvenBean.setKlgCode(writeChild.getWordCode());
                klgEvenBean.setKlgName(writeChild.getWordStr());
                klgEvenBean.setIndex(index);
                // Subscribers get the code, the word and the row index; the code may be empty when
                // the row has no look-up icon.
                EventBus.getDefault().post(klgEvenBean);
            }

        }
    }
}
