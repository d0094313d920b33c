/*
 * A full-screen dropdown list that shows named IData items below an anchor, highlights the item at
 * mSelectedIndex, and reports a tap on a different item before dismissing. It fills in the setup
 * hooks of BasePopWindow: list creation, layout id, view and adapter binding, window creation and
 * listeners. refreshData replaces the items, changeSelectedIndex moves the highlight from outside,
 * and show places the window in a different way for each platform-version range. A touch on the
 * root below the list closes the popup.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.global.BasePopWindow;

import java.util.ArrayList;

/**
 * 描述：分类/搜索，筛选器
 */


public class PopClassify extends BasePopWindow implements View.OnTouchListener {

    private ListView mListView;
    private ArrayList<IData> mDataList;
    private DataAdapter mAdapter;
    private OnClassifyItemClickListener mListener;
    /**
     * 选中的下标,用于区分布局
     */
    private int mSelectedIndex;
    /**
     * 上次选中的下标,用于区分布局
     */
    private int mLastSelectedIndex;
    private Rect mRect;

    public PopClassify(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mDataList.trimToSize();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.talk_pop_classify;
    }

    @Override
    protected void initView(View root) {
        mListView = (ListView) root.findViewById(R.id.lv);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new DataAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(View root) {
        // Both dimensions are MATCH_PARENT so the root covers the area around the list, which lets
        // onTouch catch taps that miss the list.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void setListener(View root) {
        root.setOnTouchListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the item already selected only dismisses the popup. Example: with index
                // 2 selected, tapping row 2 leaves both indices at 2, so no callback fires and the
                // adapter is not refreshed.
                mLastSelectedIndex = mSelectedIndex;
                mSelectedIndex = position;
                if (mSelectedIndex != mLastSelectedIndex) {
                    if (mListener != null) {
                        mListener.onClassifyItemClick(position, mDataList.get(position).getName());
                    }

                    mAdapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * 外部调节选中项
     *
     * @param index 新的选中下标，-1 时忽略
     */
    public void changeSelectedIndex(int index) {
        // Only -1 is filtered out; an index past the end is stored as given, and getView then
        // highlights no row.
        if (index != -1) {
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = index;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        mPopupWindow.setOnDismissListener(l);
    }

    public void setOnClassifyItemClickListener(OnClassifyItemClickListener l) {
        mListener = l;
    }

    /**
     * The items are copied into this popup's own list, so later structural changes to the caller's
     * list do not show until the next refreshData.
     */
    public void refreshData(ArrayList<? extends IData> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        mDataList.trimToSize();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false and shows nothing when there are no items; otherwise it shows the popup and
     * returns true.
     */
    public boolean show(View anchoredView) {
        //检查可行性
        if (mDataList.isEmpty())
            return false;

        // The height is set to the bottom of the decor's visible frame minus the bottom of the
        // anchor's visible rect, and the popup drops below the anchor.
        if (Build.VERSION.SDK_INT > 24) {
            //按可见区域计算弹窗高度
            Rect visibleRect = new Rect();
            // On versions above 24 the height is the space from the anchor's visible bottom to the
            // decor's visible bottom. Example: a frame bottom of 1920 and an anchor bottom of 400
            // give a height of 1520 px.
            anchoredView.getGlobalVisibleRect(visibleRect);
            Activity activity = (Activity) anchoredView.getContext();
            Rect decorVisibleRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorVisibleRect);
            int distanceToBottom = decorVisibleRect.bottom - visibleRect.bottom;
            mPopupWindow.setHeight(distanceToBottom);
            mPopupWindow.showAsDropDown(anchoredView, 0, 0);
        } else if (Build.VERSION.SDK_INT == 24) {

            int[] location = new int[2];
            // On version 24 the popup is placed at x = 0 with its top at the anchor's screen y
            // plus the anchor's height.
            anchoredView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            //7.0
            mPopupWindow.showAtLocation(anchoredView, Gravity.NO_GRAVITY, 0, y + anchoredView.getHeight());
        } else {
            mPopupWindow.showAsDropDown(anchoredView, 0, 0);
        }

        // With more than 10 items the list is capped at 10 rows of 38 dp, for example 10 × 114 =
        // 1140 px at density 3. This is applied after the window is shown, and the height is never
        // reset for a later, shorter list.
        if (mDataList != null && mDataList.size() > 10) {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = ToolsUtils.dip2px(mListView.getContext(), 38) * 10;
            mListView.setLayoutParams(params);
        }

        return true;
    }


    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.talk_pop_classify_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv.setText(mDataList.get(position).getName());

            // The selected row gets the accent text colour, a visible icon and an accent divider;
            // every other row is reset to the plain colours because recycled rows keep their old
            // state.
            if (mSelectedIndex == position) {
                holder.tv.setTextColor(Color.parseColor("#22a5f1"));
                holder.iv.setVisibility(View.VISIBLE);
                holder.lineView.setBackgroundColor(Color.parseColor("#40c3f4"));
            } else {
                holder.tv.setTextColor(Color.parseColor("#666666"));
                holder.iv.setVisibility(View.GONE);
                holder.lineView.setBackgroundColor(Color.parseColor("#ededed"));
            }

            // The last row hides its divider so no line appears under the final item.
            if (position == mDataList.size() - 1)
                holder.lineView.setVisibility(View.GONE);
            else
                holder.lineView.setVisibility(View.VISIBLE);

            return convertView;
        }
    }

    private static class ViewHolder {
        TextView tv;
        ImageView iv;
        View lineView;

        ViewHolder(View root) {
            tv = (TextView) root.findViewById(R.id.tv);
            iv = (ImageView) root.findViewById(R.id.iv);
            lineView = root.findViewById(R.id.lineView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A touch whose y in the root lies below the list's height closes the popup; returning
        // false lets the event go on to other handlers.
        if (event.getY() > mListView.getHeight())
            dismiss();

        return false;
    }

    public interface OnClassifyItemClickListener {
        void onClassifyItemClick(int index, String name);
    }

}
