/*
 * Shows a two-level source picker in a popup dropped below an anchor view. The groups and their
 * children come from refreshData, which must run before show() or show() returns false. Tapping
 * group 0 reports the "all sources" choice, marks everything selected and closes the popup.
 * Tapping a child reports that item, marks its id as selected in the adapter and closes the popup.
 * Expanding one group collapses the rest, and a touch on the root view below the list closes the
 * popup.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.zenreren.talk.online.R;
import com.zenreren.talk.online.adapter.MyExtendableListViewAdapter;
import com.zenreren.talk.online.global.BasePopWindow;
import com.zenreren.talk.online.net.data.TalkSource;

import java.util.ArrayList;

public class DoublePopClassify extends BasePopWindow implements View.OnTouchListener {
    private ArrayList<TalkSource> groupList;
    private ArrayList<ArrayList<TalkSource>> childDoubleList;

    private ExpandableListView mListView;
    private int mSelectedIndex;
    private int mLastSelectedIndex;
    private MyExtendableListViewAdapter mAdapter;
    private OnDoubleClassifyItemClickListener mDoubleListener;
    private Rect mRect;

    public void setmDoubleListener(OnDoubleClassifyItemClickListener mDoubleListener) {
        this.mDoubleListener = mDoubleListener;
    }

    public DoublePopClassify(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.talk_double_pop_classify;
    }

    @Override
    protected void initView(View v) {
        mListView = (ExpandableListView) v.findViewById(R.id.lv);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new MyExtendableListViewAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(View view) {
        // -1 is MATCH_PARENT for both width and height. Making the popup focusable and
        // outside-touchable lets the back key and touches outside the popup close it.
        this.mPopupWindow = new PopupWindow(view, -1, -1);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void setListener(View v) {
        v.setOnTouchListener(this);

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                if (groupPosition == 0) {
                    //[全部来源]
                    if (mDoubleListener != null)
                        mDoubleListener.
                                onDoubleClassifyItemClick(groupPosition, 0, "全部来源", groupList.get(groupPosition));
                    mAdapter.setAllSelected(true);
                    dismiss();
                }
                // Returning false leaves the normal expand and collapse handling to the list, so
                // other groups still open to show their children. Group 0 additionally closes the
                // popup.
                return false;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Log.e("aaaaaaaaaaa", "childPosition" + childPosition);
                Log.e("aaaaaaaaaa", "groupPosition" + groupPosition);
                if (mDoubleListener != null)
                    mDoubleListener.onDoubleClassifyItemClick(groupPosition, childPosition, childDoubleList.get(groupPosition).get(childPosition).getName(), childDoubleList.get(groupPosition).get(childPosition));

                mAdapter.setSelected(childDoubleList.get(groupPosition).get(childPosition).getId());
                dismiss();

                // Returning true consumes the click once the listener and the adapter selection
                // have been updated.
                return true;
            }
        });

        //父列表展开的时候，收缩其他的父列表
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one group stays open. With 4 groups and group 2 expanding, groups 0, 1 and
                // 3 are collapsed.
                int count = mAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        mListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    public void changeSelectedIndex(String id) {
        // A null id leaves the current selection unchanged.
        if (id != null) {
            mAdapter.setSelected(id);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        this.mPopupWindow.setOnDismissListener(l);
    }



    /**
     * 刷新整个列表
     *
     */
    public void refreshData(ArrayList<TalkSource> groupData, ArrayList<ArrayList<TalkSource>> childDoubleData, String selectedId) {
        // These lists are kept by reference for the click handlers, which look up the tapped group
        // and child by position, so they must match what the adapter shows.
        groupList = groupData;
        childDoubleList = childDoubleData;
        mAdapter.refreshData(groupData, childDoubleData, selectedId);
    }


    public boolean show(View view) {
        // Without data from refreshData there is nothing to show, so no popup appears and the
        // caller gets false.
        if (groupList == null) return false;
        // On API 24 and later, the height is set to the space between the anchor's bottom edge and
        // the screen bottom. For example, a 1920 px screen with the anchor ending at 300 px gives
        // 1620 px.
        if (Build.VERSION.SDK_INT >= 24) {
            if (mRect == null) mRect = new Rect();
            view.getGlobalVisibleRect(mRect);
            int h = mActivity.getResources().getDisplayMetrics().heightPixels - mRect.bottom;

            mPopupWindow.setHeight(h);
        }
        mPopupWindow.showAsDropDown(view);
        return true;
    }

    public interface OnDoubleClassifyItemClickListener {

        void onDoubleClassifyItemClick(int pos, int childPosition, String labelName, TalkSource talkSource);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Y is relative to the root view, so a value past the list's height means the touch hit
        // the empty area under the list. Returning false leaves the event unconsumed.
        if (event.getY() > mListView.getHeight()) {
            dismiss();
        }
        return false;

    }
}
