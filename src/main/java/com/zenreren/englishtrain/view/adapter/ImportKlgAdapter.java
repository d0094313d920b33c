/*
 * Shows the vocabulary of important knowledge points as a plain list, one row per Vocabulary with
 * its getCwName as text. A null list gives no rows and a null entry gives a row with empty text.
 */
package com.zenreren.englishtrain.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.Vocabulary;

import java.util.List;

public class ImportKlgAdapter extends BaseAdapter {
    private List<Vocabulary> vocabularyList;

    public ImportKlgAdapter(List<Vocabulary> vocabularyList) {
        this.vocabularyList = vocabularyList;
    }

    @Override
    public int getCount() {
        return vocabularyList == null ? 0 : vocabularyList.size();
    }

    @Override
    public Object getItem(int position) {
        return vocabularyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and holder are built on every call, whatever convertView holds.
        KlgViewHolder klgViewHolder = new KlgViewHolder();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_import_klg, parent, false);
        klgViewHolder.tv_klgName = convertView.findViewById(R.id.tv_klg_name);
        convertView.setTag(klgViewHolder);
        // A null entry still gets a row, with its text set to empty.
        if (vocabularyList.get(position) != null) {
            klgViewHolder.tv_klgName.setText(vocabularyList.get(position).getCwName());
        } else {
            klgViewHolder.tv_klgName.setText("");
        }
        return convertView;
    }

    /**
     * 重要知识点文本
     */
    private class KlgViewHolder {
        public TextView tv_klgName;
    }
}
