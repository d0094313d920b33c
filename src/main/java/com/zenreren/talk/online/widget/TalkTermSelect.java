/*
 * Shows a full-screen drop-down popup that lists TermInfo entries as checkboxes, with exactly one
 * index held as selected in selectedPos. The adapter shows each entry's term string after
 * handleName turns it into a readable label. A row tap records the index and dismisses the window.
 * The PopFilterListener hears about the new term only when the index changed. The listener is also
 * told when the popup is shown and when it is dismissed.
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
import com.zenreren.talk.online.bean.talk.TermInfo;
import com.zenreren.talk.online.view.PopFilterListener;

import java.util.List;

public class TalkTermSelect extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Index into mList of the checked row. It starts at 0, so the first term looks selected until
     * another is tapped; resetState returns it to 0 without notifying anyone.
     */
    private int selectedPos;

    private FilterSortAdapter mAdapter;

    private ListView mListView;

    private PopFilterListener<TermInfo> mListener;

    private RelativeLayout mLvParent;

    /**
     * Stored as given; when it is null the adapter reports zero rows.
     */
    private List<TermInfo> mList;

    public TalkTermSelect(Context context, List<TermInfo> termList) {
        super();
        this.mList= termList;
        initPop(context);
    }

    public void setPopFilterListener(PopFilterListener<TermInfo> listener) {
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
        // Any non-null background makes outside touches and the back key close a PopupWindow on
        // older Android versions; here it is an empty bitmap drawable.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));

        setAnimationStyle(R.style.PvPopupWindowAnimation1);

        setOnDismissListener(this);

        mListView = view.findViewById(R.id.list_lv);
        mAdapter = new FilterSortAdapter();
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);

        mLvParent = (RelativeLayout) view.findViewById(R.id.list_lv_parent);
        // Because the window matches its parent, this container fills the area outside the list,
        // so tapping it closes the popup.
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
        // Shows the window one pixel under the anchor, then notifies the listener.
        super.showAsDropDown(anchor, 0, 1);
        if (mListener != null) {
            mListener.onPopFilterShow();
        }
    }

    /**
     * Shows pop ten dp below v. On API 24 and up, this window's height is first set to the decor
     * frame bottom minus v's frame bottom, for example 1920 − 1800 = 120 px. v's context must be
     * an Activity.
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
        // Called for any dismissal, including the one made by itemClick after a row tap.
        if (mListener != null) {
            mListener.onPopFilterDissmiss();
        }
    }

    public void resetState() {
        selectedPos = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void itemClick(int post){
        // Taken before selectedPos changes, so tapping the row that is already checked closes the
        // popup without a state-change callback.
        boolean isChangeChecked=post != selectedPos;
        selectedPos = post;
        dismiss();

        if (mListener != null && isChangeChecked) {
            mListener.onPopFilterStateChanged(mList.get(post), post);
        }
    }

    /**
     * Treats the last two characters as the term number and the rest as the year, dropping one
     * leading zero from the number. For example, "202301" splits into "2023" and "01", then "1",
     * giving "2023第1学期". Null gives ""; a string shorter than two characters makes substring
     * throw.
     */
    public String handleName(String termInfo){
       if(termInfo==null){
           return "";
       }
        String termYar=termInfo.substring(0,termInfo.length()-2);
        String termCode=termInfo.substring(termInfo.length()-2,termInfo.length());
        if(termCode.startsWith("0")){
            termCode=termCode.substring(1,termCode.length());
        }
        return termYar+"第"+termCode+"学期";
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
            // A fresh row is inflated for every position, because convertView is not reused; this
            // keeps each click listener tied to its own index.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_item_filter_cbox, parent, false);
            CheckBox box=view.findViewById(R.id.pv_item_filter_cbox);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });

            box.setText(handleName(mList.get(position).getTermInfo()));
            // Checkmark and text color follow selectedPos only: orange for the selected term, grey
            // for the rest.
            box.setChecked(selectedPos == position);
            box.setTextColor(Color.parseColor(selectedPos == position ? "#ff981e" : "#989898"));
            return view;
        }
    }
}
