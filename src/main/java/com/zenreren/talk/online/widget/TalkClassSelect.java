/*
 * Shows a full-screen drop-down popup that lists ClassInfo entries as checkboxes, with one row
 * marked at a time by selectedPos. initPop inflates the layout, gives the ListView the inner
 * adapter, and makes taps on the backdrop dismiss the window. A row tap goes to itemClick, which
 * stores the index and dismisses the popup. It tells the PopFilterListener only when the index
 * really changed. Showing and dismissing are also reported to the listener, so it can follow
 * whether the popup is open.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.bean.talk.ClassInfo;
import com.zenreren.talk.online.view.PopFilterListener;

import java.util.List;

public class TalkClassSelect extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Index into mList of the checked row. As an int field it starts at 0, so the first row shows
     * checked before any tap; resetState puts it back to 0.
     */
    private int selectedPos;

    private FilterSortAdapter mAdapter;

    private ListView mListView;

    private PopFilterListener<ClassInfo> mListener;

    private RelativeLayout mLvParent;

    /**
     * Kept as the list passed in. A null list gives an empty ListView, because getCount returns 0.
     */
    private List<ClassInfo> mList;

    public TalkClassSelect(Context context, List<ClassInfo> termList) {
        super();
        this.mList= termList;
        initPop(context);
    }

    public void setPopFilterListener(PopFilterListener<ClassInfo> listener) {
        this.mListener = listener;
    }

    private void initPop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.talk_pop_list_lv, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background, even one built from a null bitmap, is what lets outside touches
        // and the back key dismiss a PopupWindow on older Android versions.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));

        setAnimationStyle(R.style.PvPopupWindowAnimation1);

        setOnDismissListener(this);

        mListView = view.findViewById(R.id.list_lv);
        mAdapter = new FilterSortAdapter();
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);

        mLvParent = (RelativeLayout) view.findViewById(R.id.list_lv_parent);
        // The window fills its parent, so this parent covers the space around the list, and a tap
        // there closes the popup.
        mLvParent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Drops the window one pixel below the anchor.
        super.showAsDropDown(anchor, 0, 1);
        if (mListener != null) {
            mListener.onPopFilterShow();
        }
    }

    /**
     * Shows pop ten dp below v. On API 24 and up, this window's height is first set to the decor
     * frame bottom minus v's frame bottom, for example 1920 − 1800 = 120 px. v's context must be
     * an Activity, or the cast throws.
     */
    public void show(Context context, View v, PopupWindow pop) {
        if (Build.VERSION.SDK_INT >= 24){
            Rect visibleFrame = new Rect();
            v.getGlobalVisibleRect(visibleFrame);
            //Android7.0则在显示当前popupwindow时限制其最大高度
            Activity activity= (Activity) v.getContext();
            Rect displayFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
            setHeight(displayFrame.bottom - visibleFrame.bottom);
        }
        pop.showAsDropDown(v, 0, ToolsUtils.dip2px(context,10));
        if (mListener != null) {
            mListener.onPopFilterShow();
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every kind of dismissal: a backdrop tap, an outside touch, the back key, or the
        // dismiss() in itemClick.
        if (mListener != null) {
            mListener.onPopFilterDissmiss();
        }
    }

    /**
     * Only moves the checkmark back to the first row and redraws it; the listener is not told.
     */
    public void resetState() {
        selectedPos = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void itemClick(int post){
        // This must be computed before selectedPos is overwritten. For example, with selectedPos
        // 0, tapping row 2 reports mList.get(2) with index 2, while tapping row 0 again only
        // closes the popup.
        boolean isChangeChecked=post != selectedPos;
        selectedPos = post;
        dismiss();

        if (mListener != null && isChangeChecked) {
            mListener.onPopFilterStateChanged(mList.get(post), post);
        }
    }

    class FilterSortAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on every call, so each checkbox
            // gets a fresh listener bound to its own position.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_item_filter_cbox, parent, false);
            CheckBox box=view.findViewById(R.id.pv_item_filter_cbox);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });

            box.setText(mList.get(position).getClassName());
            // The checked state and the color both come from selectedPos alone: orange text for
            // the chosen row, grey for the others.
            box.setChecked(selectedPos == position);
            box.setTextColor(Color.parseColor(selectedPos == position ? "#ff981e" : "#989898"));
            return view;
        }
    }
}
