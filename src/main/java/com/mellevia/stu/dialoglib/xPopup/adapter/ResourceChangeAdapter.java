/*
 * Shows a list of resource name strings, one text row per entry, and highlights the row whose
 * position equals the choice index passed to the constructor. Rows are recycled through a holder
 * kept in the view tag, so each bind must set text, color and background again.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.mellevia.stu.dialoglib.R;

/**
 * 替换资源适配器
 */

public class ResourceChangeAdapter extends BaseAdapter {
    private List<String> resources;
    /**
     * Position of the highlighted row, fixed at construction. A value outside 0..size-1 highlights
     * no row.
     */
    private int choiceIndex;

    public ResourceChangeAdapter(List<String> resources, int choiceIndex) {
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

        ViewHolder holder;
        // On first use the row is inflated and its TextView is cached in a holder via setTag.
        // Recycled rows read the holder back from getTag, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fsbl_list_item_resource_change, parent, false);
            holder = new ViewHolder();
            holder.tv_resName = (TextView) convertView.findViewById(R.id.tv_res_name);
            holder.tv_resName.setEllipsize(TextUtils.TruncateAt.END);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_resName.setText(resources.get(position));
        // Both text color and background are set in each branch, because a recycled row may still
        // carry the previous row's highlight. Example: with choiceIndex 2, row 2 gets the fixed
        // highlight color and the selected background, and every other row gets the main text
        // color on white.
        holder.tv_resName.setTextColor(choiceIndex == position ? Color.parseColor("#de6800") : parent.getContext().getResources().getColor(R.color.fsbl_color_main_txt));
        holder.tv_resName.setBackgroundResource(choiceIndex == position ? R.color.fsbl_color_resource_selected : R.color.white);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_resName;
    }
}
