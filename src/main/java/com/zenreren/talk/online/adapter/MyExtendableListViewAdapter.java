/*
 * Feeds an ExpandableListView with two levels of TalkSource items and marks a single selected
 * entry. groupList holds the top rows and childList holds, at the same index, that group's
 * children. Selection is a single id string: a child whose getId equals it is ticked and
 * highlighted, and an empty string instead marks group 0 as chosen, shown by a tick in place of
 * its arrow. currentSelectedId must be set through refreshData, setAllSelected or setSelected
 * before the list draws, because the row views call equals on it.
 */
package com.zenreren.talk.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.talk.online.R;
import com.zenreren.talk.online.net.data.TalkSource;

import java.util.ArrayList;

public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {

    private Context mcontext;
    private String currentSelectedId;

    /**
     * 外层列表的item数据
     */
    public String groupString[] = {"全部来源", "第一单元", "第二单元", "第三单元"};
    /**
     * 里层列表的item数据
     */
    public String childString[][] = {
            {},
            {"第一课时1", "第二课时2", "第三课时3", "第四课时4"},
            {"第一课时5", "第二课时6", "第三课时7", "第四课时8"},
            {"第一课时9", "第二课时10", "第三课时11", "第四课时12"}
    };

    private ArrayList<TalkSource> groupList = new ArrayList<>();
    private ArrayList<ArrayList<TalkSource>> childList = new ArrayList<>();
    private boolean isAllSelected = false;

    /**
     * Clearing the id to an empty string is what makes getGroupView tick group 0 and untick every
     * child.
     */
    public void setAllSelected(boolean allSelected) {
        isAllSelected = allSelected;
        currentSelectedId = "";
        notifyDataSetChanged();
    }

    /**
     * A null id is ignored and the previous selection stays.
     */
    public void setSelected(String id) {
        if (id != null) {
            currentSelectedId = id;
            notifyDataSetChanged();
        }
    }

    //刷新页面
    public void refreshData(ArrayList<TalkSource> groupList, ArrayList<ArrayList<TalkSource>> childLit, String id) {
        // Both lists are kept by reference; childList must have an entry at every group index,
        // since getChildrenCount and getChildView index it by group position.
        this.childList = childLit;
        this.groupList = groupList;
        this.currentSelectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions, which hasStableIds declares stable; they stay valid only while the
     * lists are not reordered.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view = convertView;
        // Rows are reused through convertView, with the holder kept in the view's tag so
        // findViewById runs once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.partent_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = view.findViewById(R.id.label_group_normal);
            holder.iv_arrow = view.findViewById(R.id.iv_arrow);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // The arrow icon follows expansion state, but for group 0 the branch below may then
        // replace or hide it.
        if (isExpanded) {
            holder.iv_arrow.setImageResource(R.mipmap.talk_item_filter_title_close);
        } else {
            holder.iv_arrow.setImageResource(R.mipmap.talk_item_filter_title_open);
        }
        //如果选中，图标变成打勾
        if (groupPosition == 0) {
            if (currentSelectedId.equals("")) {
                holder.iv_arrow.setImageResource(R.mipmap.talk_ic_classify_tick);
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.tvTitle.setTextColor(Color.parseColor("#4eb0f0"));
            } else {
                holder.iv_arrow.setVisibility(View.INVISIBLE);
                holder.tvTitle.setTextColor(Color.parseColor("#252525"));
            }
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#252525"));
        }
        holder.tvTitle.setText(groupList.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = view.findViewById(R.id.expand_child);
            holder.iv_check = view.findViewById(R.id.iv_check);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        holder.tvTitle.setText(childList.get(groupPosition).get(childPosition).getName());
        // The tick image is set on every bind because row views are reused; only its visibility
        // shows the selection.
        holder.iv_check.setImageResource(R.mipmap.talk_ic_classify_tick);
        // A child matches only when its id equals the selected id exactly, so an empty selection
        // leaves all children unticked.
        if (currentSelectedId.equals(childList.get(groupPosition).get(childPosition).getId())) {
            holder.iv_check.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#4eb0f0"));
        } else {
            holder.iv_check.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#747474"));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        ImageView iv_check;
    }

    static class GroupViewHolder {
        TextView tvTitle;
        ImageView iv_arrow;
    }

}
