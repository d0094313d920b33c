/*
 * Feeds an adapter view with reference entries. Each row shows a 1-based number followed by the
 * entry's content text. Rows are inflated once and then reused through a view holder kept in the
 * row's tag, so findViewById runs only when a new row is created.
 */
package com.mellevia.stu.dialoglib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RefrenceAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied. A null list makes getCount report zero rows, so
     * no row is ever requested for it.
     */
    private List<ReferenceBean> refrenceList;

    public RefrenceAdapter(List<ReferenceBean> refrenceList) {
        this.refrenceList = refrenceList;
    }

    @Override
    public int getCount() {
        return refrenceList == null ? 0 : refrenceList.size();
    }

    @Override
    public Object getItem(int position) {
        return refrenceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the slot rather than the entry
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefrenceVH holder = null;
        // A recycled row already carries its holder in the tag, so only a brand-new row needs
        // inflating and lookups.
        if(convertView == null){
            holder = new RefrenceVH();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item_refrence,parent,false);
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_refrence = convertView.findViewById(R.id.tv_refrence);
            convertView.setTag(holder);
        }else{
            holder = (RefrenceAdapter.RefrenceVH) convertView.getTag();
        }
        // The label is 1-based: position 0 shows "1. " and position 4 shows "5. ".
        holder.tv_index.setText((position + 1) + ". ");
        String jumpLink = refrenceList.get(position).getJumpLink();
        Log.e("eee",":来源:"+jumpLink);
        Pattern p = Pattern.compile("((http|ftp|https|rtsp|mmsh)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        Matcher matcher = p.matcher(jumpLink);
        List<String> links = new ArrayList<>();
        holder.tv_refrence.setText(refrenceList.get(position).getContent());
        return convertView;
    }

    /**
     * Caches the row's two text views so rebinding a recycled row skips the view lookups.
     */
    private class RefrenceVH {
        TextView tv_refrence;
        TextView tv_index;
    }
}
