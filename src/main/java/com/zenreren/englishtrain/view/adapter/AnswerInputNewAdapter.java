/*
 * Binds a list of PencilInput letters to a RecyclerView, one cell per letter. A cell shows an
 * underline where no letter is filled in yet, and spacer views after letters flagged by
 * isHaiEmpty. The caller fills a slot with upDataSpell or swaps the whole list with setSpellList,
 * and both redraw every cell.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.PencilInput;

import java.util.List;

public class AnswerInputNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so upDataSpell changes the caller's PencilInput objects as well.
     */
    private List<PencilInput> spellList;//字母列表

    public AnswerInputNewAdapter(Context context, List<PencilInput> spellList) {
        this.mContext = context;
        this.spellList = spellList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fsbl_list_item_spell, viewGroup, false);
        return new AnswerVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((AnswerVH) viewHolder).initData(spellList.get(i), i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return spellList != null ? spellList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class AnswerVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_spell;
        private View emptyView;//后边占位图
        private View emptyView1;//后边占位图
        private View view_line;

        public AnswerVH(View view) {
            super(view);
            tv_spell = view.findViewById(R.id.tv_spell);
            emptyView = view.findViewById(R.id.view_empty);
            emptyView1 = view.findViewById(R.id.view_empty1);
            view_line = view.findViewById(R.id.line_bottom);
        }

        public void initData(PencilInput pencilInput, int position) {
            tv_spell.setText(pencilInput.getAnswerChar());
            // Spacers appear only after a cell whose isHaiEmpty is true and never after the last
            // cell; with three letters, position 2 hides them even when flagged. getItemCount here
            // is the outer adapter's, since AnswerVH is an inner class.
            emptyView.setVisibility((pencilInput.isHaiEmpty() && position != getItemCount() - 1) ? View.VISIBLE : View.GONE);
            emptyView1.setVisibility((pencilInput.isHaiEmpty() && position != getItemCount() - 1) ? View.VISIBLE : View.GONE);
            // The underline marks a blank slot: it shows while the letter is null or empty and
            // hides once a letter is set.
            view_line.setVisibility(TextUtils.isEmpty(pencilInput.getAnswerChar()) ? View.VISIBLE : View.GONE);
            Log.e("aaaa", position + "," + pencilInput.getAnswerChar() + "," + TextUtils.isEmpty(pencilInput.getAnswerChar()) + "," + view_line.getVisibility());
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * 更新字母取值
     *
     * @param pos  位置
     * @param word 取值
     */
    public void upDataSpell(int pos, String word) {
        // pos must be a valid index into the list; afterwards the whole list is redrawn rather
        // than the single item.
        spellList.get(pos).setAnswerChar(word);
        notifyDataSetChanged();
    }

    public void setSpellList(List<PencilInput> spellList) {
        this.spellList = spellList;
        notifyDataSetChanged();
    }
}
