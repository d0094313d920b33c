/*
 * Backs a plain ListView of teaching material names in which exactly one row, the one at
 * currentSelectIndex, is drawn as selected. Rows are recycled through convertView, with their
 * views kept in a MaterialVH stored as the view tag. setCurrentSelectIndex is the only way to move
 * the selection, and it redraws every row.
 */
package com.zenreren.mutimedia.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.TeachMaterialHeandBean;

import java.util.List;

public class TeachMaterialEvaluationAdapter extends BaseAdapter {
    private List<TeachMaterialHeandBean> teachMaterialHeandBeanList;
    /**
     * Defaults to 0, so the first row appears selected until setCurrentSelectIndex is called.
     */
    private int currentSelectIndex;

    public TeachMaterialEvaluationAdapter(List<TeachMaterialHeandBean> teachMaterialHeandBeanList) {
        this.teachMaterialHeandBeanList = teachMaterialHeandBeanList;
    }

    @Override
    public int getCount() {
        return teachMaterialHeandBeanList == null ? 0 : teachMaterialHeandBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return teachMaterialHeandBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialVH vh;
        View v;
        // A fresh row is inflated and tagged with its holder. A recycled row gets its holder back
        // from the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            vh = new MaterialVH();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_teach_material_evaluation, parent, false);
            vh.tv_name = v.findViewById(R.id.tv_teach_material_name);
            vh.img_select = v.findViewById(R.id.img_select_flag);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (MaterialVH) v.getTag();
        }
        TeachMaterialHeandBean teachMaterialHeandBean = teachMaterialHeandBeanList.get(position);
        vh.tv_name.setText(teachMaterialHeandBean.getTeachMaterialLibraryName());
        // Both branches set the flag visibility, text color and background, so a recycled row
        // never keeps the selected look of an earlier position.
        if (currentSelectIndex == position) {
            vh.img_select.setVisibility(View.VISIBLE);
            vh.tv_name.setTextColor(Color.parseColor("#009900"));
            vh.tv_name.setBackgroundColor(Color.parseColor("#f0f9f0"));
        } else {
            vh.img_select.setVisibility(View.INVISIBLE);
            vh.tv_name.setTextColor(Color.parseColor("#252525"));
            vh.tv_name.setBackgroundColor(Color.WHITE);
        }
        return v;
    }

    private class MaterialVH {
        private TextView tv_name;
        public ImageView img_select;
    }

    public void setCurrentSelectIndex(int currentSelectIndex) {
        this.currentSelectIndex = currentSelectIndex;
        // notifyDataSetChanged makes the ListView call getView again, which moves the highlight to
        // the new index.
        notifyDataSetChanged();
    }
}
