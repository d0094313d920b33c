/*
 * Lists material type names with one row marked as chosen. choiceIndex starts at 0, so the first
 * entry is marked until changeChoiceIndex moves the mark and redraws the list. The marked row
 * shows the check image in a fixed highlight color; other rows use the theme text color and hide
 * the image. Rows are recycled by keeping a ViewHold in each row view's tag.
 */
package com.zenreren.mutimedia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.MaterailTypeBean;

import java.util.List;

public class MaterailChoiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<MaterailTypeBean> list;
    /**
     * List position of the marked row.
     */
    private int choiceIndex = 0;

    public MaterailChoiceAdapter(List<MaterailTypeBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // A new row is inflated only when there is no view to reuse; a reused view already carries
        // its ViewHold in the tag.
        if(convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_select_recommend_resource_type,parent,false);
            convertView.setTag(viewHold);
            viewHold.img_choice = convertView.findViewById(R.id.img_selected);
            viewHold.tv_name = convertView.findViewById(R.id.tv_name);
            viewHold.dividerLine = convertView.findViewById(R.id.divider_line);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        if(choiceIndex == position) {
            viewHold.img_choice.setVisibility(View.VISIBLE);
            viewHold.tv_name.setTextColor(Color.parseColor("#ff6600"));
        } else {
            viewHold.tv_name.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_main_txt));
            // INVISIBLE keeps the image's space, so the name does not shift when the mark moves.
            viewHold.img_choice.setVisibility(View.INVISIBLE);
        }
        viewHold.tv_name.setText(list.get(position).getMaterailName());

        // The divider is hidden under the last row only.
        if(position ==  getCount()-1) {
            viewHold.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            viewHold.dividerLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Redraws so the previous row loses its mark.
     */
    public void changeChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        notifyDataSetChanged();
    }

    private class ViewHold {
        private ImageView img_choice;
        private TextView tv_name;
        private View dividerLine;
    }
}
