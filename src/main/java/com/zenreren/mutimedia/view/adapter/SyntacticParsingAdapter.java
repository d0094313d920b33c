/*
 * Shows one row per sentence-analysis bean: its text, its property lines joined one per line, and
 * an example sentence with its translation. A null list yields no rows. Each bind looks up the
 * row's views again in VH.initData instead of keeping them in the holder.
 */
package com.zenreren.mutimedia.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.SentenceAnalysicBean;

import java.util.List;

public class SyntacticParsingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<SentenceAnalysicBean> list;

    public SyntacticParsingAdapter(List<SentenceAnalysicBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_syntactic_parsing,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        vh.initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of failing.
        return list==null?0:list.size();
    }

    private static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Fills all four text views from the bean each time the holder is bound, so a reused row
         * shows no data from its previous bean.
         */
        private void initData(SentenceAnalysicBean bean) {
            TextView tvKlgName = itemView.findViewById(R.id.tv_klg_name);
            tvKlgName.setText(bean.getText());
            TextView tvExplainDetail = itemView.findViewById(R.id.tv_explain_detail);
            StringBuilder sb = new StringBuilder();
            for (String node: bean.getProperty()) {
                // A newline goes only between entries: ["a","b"] gives "a\nb"; an empty first
                // entry adds no newline, so ["","b"] gives "b".
                if(!TextUtils.isEmpty(sb)) {
                    sb.append("\n");
                }
                sb.append(node);
            }
            tvExplainDetail.setText(sb.toString());
            TextView tvSentenceEn = itemView.findViewById(R.id.tv_sentence_en);
            TextView tvSentenceCh = itemView.findViewById(R.id.tv_sentence_ch);
            tvSentenceEn.setText(bean.getClassicalSentence());
            tvSentenceCh.setText(bean.getClassicalTranslate());

        }
    }
}
