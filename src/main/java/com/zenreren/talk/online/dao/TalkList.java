/*
 * Topic-list page facade that builds a TalkListDelegate from the Activity and a ListConfiguration
 * and forwards every lifecycle, refresh, paging, empty-state, data and comment call to it. Callers
 * use only this class; the delegate holds the list's state.
 */
package com.zenreren.talk.online.dao;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.talk.online.api.ListConfiguration;
import com.zenreren.talk.online.bean.talk.Talk;
import com.zenreren.talk.online.bean.talk.TalkComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表页面
 */
public class TalkList {
    private TalkListDelegate mDelegate;

    public TalkList(Activity activity, ListConfiguration mConfiguration) {
        // The delegate exists from construction, but its view work begins only when onCreate
        // passes the root.
        mDelegate = new TalkListDelegate(activity, mConfiguration);
    }

    public void onCreate(View root) {
        mDelegate.onCreate(root);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns whatever the delegate decides about consuming the event.
        return mDelegate.dispatchTouchEvent(ev);
    }


    /**
     * 下拉刷新
     */
    public void refresh() {
        mDelegate.refresh();
    }


    /**
     * 下拉完成
     */
    public void finishRefresh() {
        mDelegate.finishRefresh();
    }

    /**
     * 加载更多完成
     */
    public void finishLoadMore() {
        mDelegate.finishLoadMore();
    }

    /**
     * 没有更多了
     */
    public void setNoMore() {
        mDelegate.setNoMore();
    }

    /**
     * 设置显示为空白页(相当于设置有无data)
     * ------外部调用
     */
    public void setNull(int type) {
        mDelegate.setNull(type);
    }

    /**
     * 设置是否显示数据
     */
    public void setshowData(boolean showData) {
        // Forwards to the delegate's setShowData, whose name is spelled differently.
        mDelegate.setShowData(showData);
    }

    /**
     * 刷新数据列表数据
     * ------外部调用
     */
    public void refreshData(ArrayList<Talk> list) {
        mDelegate.refreshData(list);
    }


    /**
     * 上拉增加数据
     * ------外部调用
     */
    public void addData(ArrayList<Talk> list) {
        mDelegate.addData(list);
    }

    public void onPause() {
        mDelegate.onPause();
    }

    public void onResume() {
        mDelegate.onResume();
    }

    /**
     * 增加评论信息
     */
    public void addComment(int index, TalkComment comment) {
        mDelegate.addComment(index, comment);
    }

    /**
     * 刷新某项的评论信息
     */
    public void rangeNewComments(int index, List<TalkComment> list) {
        // Forwards to the delegate's rangeNewComment.
        mDelegate.rangeNewComment(index, list);
    }

    /**
     * 删除话题项
     */
    public void deleteItem(int index){
        // index is passed through unchanged, so it must match the delegate's own indexing.
        mDelegate.deleteItem(index);
    }

    public void onDestroy() {
        mDelegate.onDestroy();
    }
}
