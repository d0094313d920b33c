/*
 * Adapts a list of id and name pairs for a ListView-based wheel, showing each name in a plain
 * centred TextView row. The adapter keeps the list it is given rather than a copy, and a null list
 * is replaced by an empty one.
 */
package com.zenreren.ai.test.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮（WheelView）的数据适配器：每项显示 name，取值用 id
 */
public class ScreenDataAdapter extends BaseAdapter {

    private static final int COLOR = Color.parseColor("#494949");

    private ArrayList<ScreenData> dataList;
    private final Context context;

    public ScreenDataAdapter(ArrayList<ScreenData> list, Context context) {
        this.dataList = list == null ? new ArrayList<ScreenData>() : list;
        this.context = context;
    }

    /**
     * 替换数据，之后需调用 notifyDataSetChanged
     */
    public void refresh(ArrayList<ScreenData> list) {
        this.dataList = list == null ? new ArrayList<ScreenData>() : list;
    }

    public ArrayList<ScreenData> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Any recycled TextView is reused as it is. Only new rows get the 40dp height, centring,
        // 16sp text and colour.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Row height is 40dp in pixels, which is 80px at density 2.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(COLOR);
        }
        tv.setText(dataList.get(position).getName());
        return tv;
    }

    public static class ScreenData {
        private final String id;
        private final String name;

        public ScreenData(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
