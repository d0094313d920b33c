/*
 * Lists resource names and colors the one at choiceIndex with a fixed highlight color, the others
 * with the theme text color. choiceIndex is set only by the constructor, so showing another
 * selection needs a new adapter.
 */
package com.zenreren.mutimedia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.mutimedia.R;

import java.util.List;

public class SubtitleChangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> resources;
    private int choiceIndex;

    public SubtitleChangeAdapter(Context mContext, List<String> resources, int choiceIndex) {
        this.mContext = mContext;
        this.resources = resources;
        this.choiceIndex = choiceIndex;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_subtitle_change,parent,false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_resName = view.findViewById(R.id.tv_subtitle_name);
        view.setTag(viewHolder);
        viewHolder.tv_resName.setText(resources.get(position));
        // Only the row whose position equals choiceIndex gets the highlight color.
        viewHolder.tv_resName.setTextColor(choiceIndex==position?Color.parseColor("#0bbffb"):mContext.getResources().getColor(R.color.fsbl_color_main_txt));
        return view;
    }

    private class ViewHolder {
        private TextView tv_resName;
    }
}
