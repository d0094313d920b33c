/*
 * Feeds an ExpandableListView in which each chapter is a group and the entries of its getTextTitle
 * list are its children. Group rows show the chapter name, and child rows show an entry title, a
 * type icon and separator lines. Both row kinds are recycled through a holder kept in the view
 * tag. The type passed to the constructor decides only which icon the children show.
 */
package com.zenreren.mutimedia.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.TraditionalBookTextBean;

import java.util.List;

public class TraditionalBookAdapter extends BaseExpandableListAdapter {
    private List<TraditionalBookChapterBean> traditionalBookChapterBeanList;
    private int type;//0 时按文本/音频区分图标，其它显示视听图标

    public TraditionalBookAdapter(List<TraditionalBookChapterBean> traditionalBookChapterBeanList, int type) {
        this.traditionalBookChapterBeanList = traditionalBookChapterBeanList;
        this.type = type;
    }

    /**
     * Unlike the other count methods here, this one has no null check, so the chapter list must be
     * non-null.
     */
    @Override
    public int getGroupCount() {
        return traditionalBookChapterBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return traditionalBookChapterBeanList.get(groupPosition).getTextTitle().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return traditionalBookChapterBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return traditionalBookChapterBeanList.get(groupPosition).getTextTitle().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are their positions inside the group, so the same ID repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_traditional_book_unit, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.tv_book_unit);
            groupViewHolder.tvIndex = convertView.findViewById(R.id.tv_book_unit_index);
            groupViewHolder.topLine = convertView.findViewById(R.id.view_top_line);
            groupViewHolder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The unit index text is filled in and then hidden straight away, so only the chapter name
        // is visible.
        groupViewHolder.tvIndex.setText("第" + (groupPosition + 1) + "单元");
        groupViewHolder.tvIndex.setVisibility(View.GONE);
        groupViewHolder.tvTitle.setText(traditionalBookChapterBeanList.get(groupPosition).getChapterName());
        // Only the first group shows the top line; every other group hides it, which also resets
        // recycled rows.
        groupViewHolder.topLine.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_traditional_book_courseware, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = convertView.findViewById(R.id.tv_book_sourceware);
            childViewHolder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
            childViewHolder.bottomLine1 = convertView.findViewById(R.id.view_bottom_line1);
            childViewHolder.img_type = convertView.findViewById(R.id.img_type);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        TraditionalBookTextBean textBean = traditionalBookChapterBeanList.get(groupPosition).getTextTitle().get(childPosition);
        childViewHolder.tvTitle.setText(textBean.getTextTitleName());
        // The last child of a group swaps bottomLine for bottomLine1. For example, in a chapter
        // with 3 entries, childPosition 2 equals 3 - 1, so bottomLine is hidden and bottomLine1 is
        // shown, while positions 0 and 1 show bottomLine.
        childViewHolder.bottomLine.setVisibility(childPosition == traditionalBookChapterBeanList.get(groupPosition).getTextTitle().size() - 1 ? View.GONE : View.VISIBLE);
        childViewHolder.bottomLine1.setVisibility(childPosition == traditionalBookChapterBeanList.get(groupPosition).getTextTitle().size() - 1 ? View.VISIBLE : View.GONE);
        // When type is 0, an entry type of 0 picks the text icon and any other value picks the
        // sound icon.
        if (type == 0) {
            childViewHolder.img_type.setImageResource(textBean.getType() == 0 ? R.mipmap.mtm_icon_traditional_res_type_txt : R.mipmap.mtm_icon_traditional_res_type_sound);
        } else {
            childViewHolder.img_type.setImageResource(R.mipmap.mtm_icon_traditional_res_type_visivalaudio);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked, which ExpandableListView needs before it
        // reports child clicks.
        return true;
    }

    class GroupViewHolder {
        private TextView tvTitle;
        private TextView tvIndex;
        private View topLine;
        private View bottomLine;
    }

    class ChildViewHolder {
        private TextView tvTitle;
        private View bottomLine,bottomLine1;
        private ImageView img_type;
    }
}
