/*
 * Backs a plain list of name strings, one row each, and colors the row whose index equals the
 * choice index given at construction.
 */
package com.zenreren.classlessplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.classlessplan.R;

import java.util.List;

public class SubtitleChangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> resources;
    /**
     * Fixed for the adapter's lifetime because no setter exists. Showing a different choice needs
     * a new adapter.
     */
    private int choiceIndex;

    public SubtitleChangeAdapter(Context mContext, List<String> resources, int choiceIndex) {
        this.mContext = mContext;
        this.resources = resources;
        this.choiceIndex = choiceIndex;
    }

    @Override
    public int getCount() {
        // resources must be non-null, and its size is the row count.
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
        // A new row is inflated on every call, and convertView is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_subtitle_change, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_resName = view.findViewById(R.id.tv_subtitle_name);
        view.setTag(viewHolder);

        viewHolder.tv_resName.setText(resources.get(position));
        // The chosen row takes a fixed color, and every other row uses the main text color
        // resource. A choiceIndex outside the list range colors no row.
        viewHolder.tv_resName.setTextColor(choiceIndex == position ? Color.parseColor("#0bbffb") : mContext.getResources().getColor(R.color.fsbl_color_main_txt));

        return view;
    }

    private class ViewHolder {
        private TextView tv_resName;
    }
}
