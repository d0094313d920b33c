/*
 * Shows the recommended FAQ texts of one reply as numbered, underlined blue links, and reports a
 * click as the reply's group index plus the clicked text. The listener and the group index are
 * copied into each holder when it is created, not when it is bound, so both setters must run
 * before holders exist; HelpAdapter sets this adapter again after setGroupIndex for that reason.
 * The string list is kept by reference and refilled by its owner.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.callback.FaqOptionClickCallBack;

import java.util.List;

public class HelpOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> infoBeanList;
    private int groupIndex;

    public HelpOptionAdapter(List<String> infoBeanList) {
        this.infoBeanList = infoBeanList;
    }
    private FaqOptionClickCallBack onItemClickListener;

    public void setOnItemClickListener(FaqOptionClickCallBack onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Affects only holders created after the call; existing holders keep the index they were built
     * with.
     */
    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_help_option, parent, false);
        return new VH(itemView, onItemClickListener, groupIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(infoBeanList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return infoBeanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FaqOptionClickCallBack onItemClickListener;
        private int groupIndex;

        public VH(@NonNull View itemView, FaqOptionClickCallBack onItemClickListener, int groupIndex) {
            super(itemView);
            itemView.findViewById(R.id.tv_option).setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            this.groupIndex = groupIndex;
        }

        private String content;

        private void initData(String question, int position) {
            // Kept so that a click reports the text most recently bound to this holder.
            this.content = question;
            TextView tv_option = (TextView) itemView.findViewById(R.id.tv_option);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append((position + 1) + "、");
            SpannableString spannableString = new SpannableString(question);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0077ff")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
            tv_option.setText(ssb);

        }


        @Override
        public void onClick(View view) {
            // If no listener was set when the holder was created, clicks are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onOptionOnClick(groupIndex, content);
            }
        }
    }
}
