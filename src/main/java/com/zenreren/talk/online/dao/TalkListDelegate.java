/*
 * Drives a post list screen in which the user can reply to a post or a comment with text and up to
 * three uploaded images. Adapter callbacks record the reply target and its adapter position in
 * shared fields, and showReply opens the input bar. Tracked touches and a global layout listener
 * then hide the bar or scroll the target item above the keyboard. Picked images arrive by a
 * filtered broadcast, are turned upright, uploaded, and their URLs are kept in replyImgList.
 * Pressing reply converts the text to line-break markup and hands everything to the
 * OperateCallback; list data comes in and out through the IDataPump.
 */
package com.zenreren.talk.online.dao;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.adapter.ImageAdapter;
import com.zenreren.talk.online.adapter.TalkListAdapter;
import com.zenreren.talk.online.api.IDataPump;
import com.zenreren.talk.online.api.ListConfiguration;
import com.zenreren.talk.online.api.OperateCallback;
import com.zenreren.talk.online.bean.talk.Talk;
import com.zenreren.talk.online.bean.talk.TalkComment;
import com.zenreren.talk.online.bean.talk.TalkTheme;
import com.zenreren.talk.online.global.SoftInput;
import com.zenreren.talk.online.global.SoftKeyBoard;
import com.zenreren.talk.online.net.base.OnResultCallback;
import com.zenreren.talk.online.net.base.Upload;
import com.zenreren.talk.online.utils.EditTextUtil;
import com.zenreren.talk.online.utils.HToolsUtils;
import com.zenreren.talk.online.utils.ImageUtil;
import com.zenreren.talk.online.widget.CommentDelete;
import com.zenreren.talk.online.widget.ImageSelect;
import com.zenreren.talk.online.widget.LoadDialog;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.global.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @ClassName TalkListDelegate
 * @Description 帖子列表代理类
 */
public class TalkListDelegate extends TalkDelegate implements OnRefreshListener, OnLoadMoreListener, TalkListAdapter.OnOperateListener, TalkListAdapter.OnCommentOperateListener, ImageSelect.OnImgSeletEvent, ImageAdapter.onImageClickListener, TalkListAdapter.onCollaspCallback {

    /**
     * 图片选择的标识
     */
    private static final String FLAG = "com.zenreren.talk.online.dao.TalkListDelegate";

    /**
     * 滚动判断的偏移量
     */
    private static final int TOUCH_SLOP = (int) (new ViewConfiguration().getScaledTouchSlop()
            * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    /**
     * 当前用户类型
     */
    private String mCurrentUserType;

    /**
     * 当前用户ID
     */
    private String mCurrentUserId;

    /**
     * 数据泵
     */
    private IDataPump mDataPump;

    /**
     * 作业id
     */
    private String mAssignmentId;
    /**
     * 系统ID
     */
    private String mSystemId;
    /**
     * Copied from the configuration and passed to the adapter in initView.
     */
    private boolean isForrbit;

    /**
     * 操作回调
     */
    private OperateCallback mOperateCallback;

    /**
     * Its refresh and load-more callbacks are this delegate's onRefresh and onLoadMore.
     */
    private RefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    private TalkListAdapter mAdapter;

    /**
     * Reply input bar; its visibility is what cancelInput, onResume and the layout listener check
     * before telling the adapter whether the bar is shown.
     */
    private View mCommentLayout;

    /**
     * Its on-screen rectangle is checked on touch-up so that tapping it does not close the input.
     */
    private View mReplyBtn;

    private EditText mEditText;

    private LoadDialog mLoadDialog;

    private CommentDelete mCommentDelete;

    /**
     * 全局布局监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * 当前的位置
     */
    private int mPosition;

    /**
     * 回复的帖子
     */
    private TalkTheme mTalkTheme;

    /**
     * 回复的评论
     */
    private TalkComment mTalkComment;

    /**
     * 当前是否可以滚动
     */
    private boolean mCanScroll;

    /* *************************** 回复图片 start ************************ */
    /**
     * 添加图片按钮
     */
    private ImageView iv_img;
    /**
     * 最多可选图片数量
     */
    private int mMaxImageNumber = 3;

    /**
     * 图片选择器
     */
    private ImageSelect mImageSelect;

    /**
     * 不允许加载的图片后缀
     */
    private String[] mImageTypeFilter = {".webp", ".downloading"};

    /**
     * 广播接收器，监听图片选择回调事件
     */
    private ImageBroadcastReceiver mReceiver;
    /**
     * Horizontal strip of reply images; it shares replyImgList with mImgAdapter and is the only
     * view items can be dragged in.
     */
    private RecyclerView recyclerView_img;
    /**
     * Delete zone shown while an image is dragged; its height is animated between 0 and 50 dp.
     */
    private TextView tv_delete;

    //是否选择图片,false 不选择，true选择
    private boolean isSelectImg = false;
    //选择的回复的图片的集合
    private ArrayList<String> replyImgList = new ArrayList<>();
    /**
     * Built with replyImgList, so notifyDataSetChanged after editing that list is enough to redraw
     * the strip.
     */
    private ImageAdapter mImgAdapter;

    /**
     * Drives drag-to-delete on the image strip using mItemTouchCallback.
     */
    private ItemTouchHelper mItemTouchHelper;
    private NewItemTouchCallback mItemTouchCallback;

    /**
     * 是否隐藏软键盘
     */
    private boolean mHideSoftInput;
    /**
     * 按下的位置
     */
    private float mDownX;
    /**
     * Raw touch coordinates from ACTION_DOWN, truncated to whole pixels before being stored.
     */
    private float mDownY;
    /**
     * Reused between touch-up events to avoid allocating a rectangle for the reply button each
     * time.
     */
    private Rect mRect;


    /**
     * 删除按钮在Y轴，最大的距离
     */
    protected int deteleTvY = ScreenSizeUtil.getScreenHeight(mActivity) - HToolsUtils.dip2px(mActivity.getApplicationContext(), 50);

    /**
     * 删除按钮高度
     */
    protected int deleteHeight = HToolsUtils.dip2px(mActivity.getApplicationContext(), 50);
    /**
     * Single animator for the delete zone height; it is cancelled before a new one starts so that
     * two animations never resize the view together.
     */
    private ValueAnimator va;

    /**
     * Only copies values out of the configuration; the views are built later in initView with
     * these values, so the configuration must be complete when it is passed in.
     */
    public TalkListDelegate(Activity activity, ListConfiguration configuration) {
        super(activity);
        mCurrentUserType = configuration.getCurrentUserType();
        mCurrentUserId = configuration.getCurrentUserId();
        mDataPump = configuration.getDataPump();
        mOperateCallback = configuration.getOperateCallback();
        this.mAssignmentId = configuration.getAssignmentID();
        this.mSystemId = configuration.getSystemID();
        this.isForrbit = configuration.isForrbit();
    }

    @Override
    public void onCreate(View savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event clears mCanScroll, so the keyboard scroll in onGlobalLayout runs only for
        // layouts between showReply and the next touch.
        mCanScroll = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press counts as a tap until it moves past TOUCH_SLOP.
            mHideSoftInput = true;
            mDownX = (int) ev.getRawX();
            mDownY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving more than the slop on either axis marks the gesture as a scroll, so lifting
            // the finger will not close the input.
            if (Math.abs(ev.getRawX() - mDownX) > TOUCH_SLOP || Math.abs(ev.getRawY() - mDownY) > TOUCH_SLOP)
                mHideSoftInput = false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mRect == null) {
                mRect = new Rect();
            }
            mReplyBtn.getGlobalVisibleRect(mRect);
            // Rectangles for the add icon and the image strip are taken on each touch-up, because
            // the strip's size changes as images are added.
            Rect imgRect = new Rect();
            iv_img.getGlobalVisibleRect(imgRect);
            Rect rcRect = new Rect();
            recyclerView_img.getGlobalVisibleRect(rcRect);
            //点击 回复控件
            if (mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
            // 点击 加号
            if (imgRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }

            // 加入 recycleview 如果点击了 直接过，不做处理
            if (rcRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
            // Only a tap outside the focused view and outside the three areas above closes the
            // input; picker mode is ended first so cancelInput hides the bar too. Only this branch
            // returns true.
            if (SoftInput.shouldHideInput(mActivity.getCurrentFocus(), ev) && mHideSoftInput) {
                isSelectImg = false;
                cancelInput();
                return true;
            }
        }
        return false;
    }

    /************************** 生命周期 start ***********************************/
    public void onPause() {
        // Hides the keyboard and the reply bar so that neither is left open while the screen is in
        // the background.
        cancelInput();

        //移动时，取消弹框
        if (mCommentDelete != null) {
            mCommentDelete.dismiss();
        }

    }

    public void onResume() {
        Log.e("aaaaaaaaaaaaa", "onResume被回调了");
        // If the reply bar is not showing, the adapter is told so that it does not keep drawing
        // items as if the bar were open.
        if (mAdapter != null && mCommentLayout.getVisibility() != View.VISIBLE && mAdapter != null) {
            mAdapter.setCommonLayoutVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // removeOnGlobalLayoutListener exists from API 16 onward; older versions only have the
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        } else {
            mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        }
        // The receiver is registered lazily on the first picker open, so it is unregistered only
        // if it exists.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }

        // Drops the draft text and image lists stored on the current reply target.
        clearTempReply();
    }
    /************************** 生命周期 end ***********************************/

    @Override
    protected void initData() {
        SoftKeyBoard.assistActivity(mActivity);
    }

    @Override
    protected void findView() {
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mCommentLayout = findView(R.id.commentLayout);
        iv_img = (ImageView) findView(R.id.iv_img);
        mEditText = (EditText) findView(R.id.editText);
        mReplyBtn = findView(R.id.replyBtn);
        recyclerView_img = (RecyclerView) findView(R.id.recyclerView_img);
        tv_delete = (TextView) findView(R.id.deleteTv);
    }

    @Override
    protected void initView() {
        // Load-more fires only on an explicit pull, not automatically at the list end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TalkListAdapter(mActivity, mCurrentUserType, mCurrentUserId, this);
        mAdapter.setmOnCommentOperateListener(this);
        mAdapter.setForrbit(isForrbit);
        mAdapter.setmCollaspCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        EditTextUtil.setEditTextInputSpace(mEditText.getContext(), mEditText, 300);

        // Not cancelable, so the user cannot dismiss it while an upload is still running.
        mLoadDialog = new LoadDialog.Builder(mActivity).setCancelable(false).build();

        //图片加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_img.setLayoutManager(linearLayoutManager);
        mImgAdapter = new ImageAdapter(mActivity, replyImgList, 0);
        mImgAdapter.setType(0);
        mImgAdapter.setImageClickListener(this);
        recyclerView_img.setAdapter(mImgAdapter);

        //布局拖动
        mItemTouchCallback = new NewItemTouchCallback(mImgAdapter);
        mItemTouchCallback.setDelteTvY(deteleTvY);
        mItemTouchCallback.setDeleteHeight(deleteHeight);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView_img);
        mItemTouchCallback.setDragListener(new NewItemTouchCallback.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // Toggles the zone colour and text while the dragged image is over or away from
                // the zone.
                if (delete) {
                    tv_delete.setBackgroundResource(android.R.color.holo_red_dark);
                    tv_delete.setText("放开手指，进行删除");
                } else {
                    tv_delete.setBackgroundResource(android.R.color.holo_red_light);
                    tv_delete.setText("拖动到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean start) {
                Log.e("aaaaaaaaaaa", "dragState" + start);
                // A drag start grows the zone from 0 to 50 dp over 300 ms; a drag end stops that
                // animation and collapses the zone at once.
                if (start) {
                    //删除
                    performAnim(tv_delete, ToolsUtils.dip2px(mActivity.getApplicationContext(), 50), true);
                } else {
                    if (va != null && va.isRunning()) {
                        va.cancel();
                    }
                    tv_delete.getLayoutParams().height = 0;
                    tv_delete.requestLayout();
                }
            }

            @Override
            public void deleteNow(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void upDateAnswer() {

            }
        });
    }

    @Override
    protected void setListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves the trimmed text as a draft on the current target so that showReply can
                // restore it when the same target is chosen again.
                if (mTalkComment != null) {
                    mTalkComment.setTempComment(editable.toString().trim());
                }
                if (mTalkTheme != null) {
                    mTalkTheme.setTempComment(editable.toString().trim());
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.e("aaaaaaaaaa", "屏幕发生了变化，弹起输入法");
                // Runs on every layout pass of the list, including keyboard show and hide.
                Rect rect = new Rect();
                //获取当前页面窗口的显示范围
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = ScreenSizeUtil.getScreenHeight(mActivity.getApplicationContext());
                // Screen height minus the bottom of the visible frame; for example 2000 − 1200 =
                // 800 px with the keyboard up, and 0 with it down.
                int keyboardHeight = screenHeight - rect.bottom; //输入法的高度
                // Keeps the delete zone just above the keyboard: 2000 − 800 − 50 dp in the example
                // above, so drags are still tested against the visible zone.
                deteleTvY = screenHeight - keyboardHeight - HToolsUtils.dip2px(mActivity.getApplicationContext(), 50);
                mItemTouchCallback.setDelteTvY(deteleTvY);
                if (!mCanScroll) return;
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                // Treats a difference over one fifth of the screen (400 px on a 2000 px screen) as
                // an open keyboard rather than a small inset change.
                if (Math.abs(keyboardHeight) > screenHeight / 5) {
                    Log.e("aaaaaaaaaaaa", "弹出了软键盘");
                    Log.e("bbbbbbbbbbbbbbb", "当前位置：" + mPosition);
                    Log.e("bbbbbbbbbbbbbb", "last:" + last);
                    Log.e("bbbbbbbbbbbbbb", "first:" + first);
                    // Skips scrolling only when the target is the single visible item, that is
                    // when first, last and mPosition are all equal.
                    if (mPosition != first || mPosition != last) {
                        // A target at or above the first visible row is scrolled into view; a
                        // target inside the visible range is moved by its top offset so that its
                        // top meets the list's top.
                        if (mPosition <= first) {
                            mRecyclerView.smoothScrollToPosition(mPosition);
                        } else if (mPosition <= last) {
                            View view = mLayoutManager.findViewByPosition(mPosition);
                            int top = view.getTop();
                            mRecyclerView.smoothScrollBy(0, top);
                        } else {
                            //如果要滚动的选项在显示的最后一个选项之后，先让该选项滚动到屏幕内
                            mRecyclerView.smoothScrollToPosition(mPosition);
                        }
                    }
                    // Tells the adapter the bar is open only once the keyboard is up and the bar
                    // is visible.
                    if (mCommentLayout.getVisibility() == View.VISIBLE) {
                        mAdapter.setCommonLayoutVisible(true);
                    }
                }
            }
        };
        // Removed again in onDestroy.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mReplyBtn.setOnClickListener(this);
        iv_img.setOnClickListener(this);
    }

    /************************ 初始方法 end ****************************************/

    @Override
    protected void loadData() {

    }

    /**************************** 刷新加载 start ***************************************************/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Data comes back through refreshData or setNull, and finishRefresh is called separately.
        mDataPump.onRefresh();
        //刷新时，退出输入
        cancelInput();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // New rows come back through addData, then finishLoadMore or setNoMore.
        mDataPump.onLoadMore();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Empties the list first, then starts a refresh; the layout's refresh callback, onRefresh
        // here, asks the data pump for fresh data.
        mAdapter.clearData();
        mRefreshLayout.autoRefresh();
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        // Clears a previous no-more-data state so load-more works again after a refresh.
        mRefreshLayout.setNoMoreData(false);
    }

    /**
     * 结束加载更多
     */
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 设置没有更多试图
     */
    public void setNoMore() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 设置空色页面
     *
     * @param type
     */
    public void setNull(int type) {
        // Load-more is turned off because an empty-state page has nothing to page through;
        // refreshData turns it back on.
        mAdapter.setNull(type);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 设置显示数据
     *
     * @param isShowData
     */
    public void setShowData(boolean isShowData) {
        mAdapter.setShowData(isShowData);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 刷新数据
     *
     * @param talks
     */
    public void refreshData(ArrayList<Talk> talks) {
        // Resets the reply position, since positions in the old list do not hold for the new data.
        mPosition = 0;
        mAdapter.refreshData(talks);
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * 添加数据
     *
     * @param talks
     */
    public void addData(ArrayList<Talk> talks) {
        mAdapter.addData(talks);
    }
    /**************************** 刷新加载 end ***************************************************/

    /**************************** 帖子操作 start ***************************************************/
    @Override
    public void onDelete(int position, final TalkTheme talkTheme) {
        if (mOperateCallback != null) {
            // A comment position of −1 marks the post itself as the thing being deleted.
            mOperateCallback.onDelete( position, talkTheme.getTalkPos(), -1);
        }
    }

    @Override
    public void onTop(int position, final TalkTheme talkTheme) {
        if (mOperateCallback != null) {
            mOperateCallback.onTop( position, talkTheme.getTalkPos() );
        }
    }

    @Override
    public void onComment(int position, final TalkTheme talkTheme, final TalkComment talkComment) {
        // Keeps both targets; onClick then uses the post's position, and the comment's position
        // when a comment is also given. No reply bar opens without a post.
        mPosition = position;
        mTalkTheme = talkTheme;
        mTalkComment = talkComment;
        if (mTalkTheme != null) {
            showReply();
        }
    }

    @Override
    public void onThemeLike(int position, final TalkTheme talkTheme) {
        mPosition = position;
        if (mOperateCallback != null) {
            // −1 again means the like applies to the post rather than a comment.
            mOperateCallback.onLike( position, talkTheme.getTalkPos(), -1, talkTheme.isRecom() );
        }
    }

    /**************************** 帖子操作 end ***************************************************/

    /************************* 回复评论 start ******************************************************/

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.replyBtn) {
            // Angle brackets are escaped before newlines become <br>, so the inserted <br> tags
            // are the only markup left. Example: "a<b" then a newline then "c" is sent as
            // "a&lt;b<br>c".
            String comment = mEditText.getText().toString().replaceAll("<", "&lt;").replaceAll(">", "&gt;");

            //将回复的内容由‘\n’变为<br>
            Log.e("aaaaaaaaaa", "转换前：" + mEditText.getText().toString());
            // String.split drops trailing empty strings, so trailing newlines add no <br>; empty
            // input gives a single "" and so resct is "".
            String[] strs = comment.split("\n");
            String resct = strs[0];
            for (int i = 1; i < strs.length; i++) {
                Log.e("aaaaaaaaaaa", "strs[i]" + strs[i]);
                resct = resct + "<br>" + strs[i];
            }
            Log.e("aaaaaaaaa", "拼接后的字符串回复：" + resct);

            for (int i = 0; i < replyImgList.size(); i++) {
                Log.e("aaaaaaaaaaaa", "回复的图片：" + replyImgList.get(i));
            }
            Log.e("aaaaaaaaaaaa", "转换后：" + resct);
            // Sending is blocked only when there is neither text nor an image; a reply with only
            // images is allowed.
            if (TextUtils.isEmpty(resct) && replyImgList.size() <= 0) {
                ToastUtil.show(mEditText.getContext(), "输入的内容不能为空！");
            } else {
                // Drafts are cleared and the input is closed before the callback, so a later
                // showReply on the same target opens empty.
                clearTempReply();
                isSelectImg = false;
                cancelInput();
                if (mOperateCallback != null) {
                    // The post's position is used when a post is the target; otherwise the
                    // comment's. commentPos is −1 for a direct post reply.
                    int talkPos = mTalkTheme != null ? mTalkTheme.getTalkPos() : mTalkComment.getTalkPos();
                    int commentPos = mTalkComment != null ? mTalkComment.getCommentPos() : -1;
                    mOperateCallback.onComment( mPosition, talkPos, commentPos, resct, replyImgList );
                }
            }
        } else if (view.getId() == R.id.iv_img) {
            Log.e("aaaaaaaaaa", "点击了添加按钮");
            SoftInput.hideSoftInput(mCommentLayout.getWindowToken(), mActivity.getApplicationContext());
            // First use builds the picker and registers the result receiver once; later uses reuse
            // both.
            if (mImageSelect == null) {
                ImageSelect.Builder builder = new ImageSelect.Builder()
                        .setFlag(FLAG)
                        .setMaxImageNumber(mMaxImageNumber)
                        .setImageTypeFilter(mImageTypeFilter);
                mImageSelect = new ImageSelect(mActivity, builder);
                mImageSelect.setOnImgSeletEvent(this);
                //广播接收器，用于监听图片选择回调事件
                IntentFilter intentFilter = new IntentFilter("visit_image_action_broadcast_image");
                mReceiver = new ImageBroadcastReceiver();
                // Registered as not exported, so only broadcasts from this app reach the receiver.
                ContextCompat.registerReceiver(mActivity, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                mImageSelect.show();
            } else {
                // Limits the picker to the free slots; for example with 1 of 3 images already
                // added, at most 2 more can be chosen, and with 3 the toast is shown and nothing
                // opens.
                int maxNumber = mMaxImageNumber - replyImgList.size();
                if (maxNumber == 0) {
                    ToastUtil.show(mActivity, "超过图片数量限制，不能插入图片哦~");
                    return;
                }
                mImageSelect.setMaxImageNumber(maxNumber);
                mImageSelect.show();
            }
        }
    }

    //清空临时存储的数据
    private void clearTempReply() {
        // Empties the draft image lists and text on both targets; replyImgList itself is left as
        // is.
        if (mTalkComment != null) {
            if (mTalkComment.getTempImgList() != null) {
                mTalkComment.getTempImgList().clear();
            }
            mTalkComment.setTempComment("");
        }
        if (mTalkTheme != null) {
            if (mTalkTheme.getTempImgList() != null) {
                mTalkTheme.getTempImgList().clear();
            }
            mTalkTheme.setTempComment("");
        }
    }
    /************************* 回复评论 end ******************************************************/


    /***************************** 回复图片 start ****************************************************/
    @Override
    public void onDialgDimiss() {
        // The picker has closed, so the keyboard returns for the reply text and taps outside may
        // close the bar again.
        SoftInput.showSoftInput(mActivity.getApplicationContext(), mEditText);
        isSelectImg = false;
    }

    @Override
    public void onImgSelect() {
        // Keeps the reply bar visible while the picker is open.
        isSelectImg = true;
    }

    @Override
    public void onImageClick(int position, String imgPath) {
        // Kept true so that closing the preview does not hide the reply bar; the preview opens at
        // the tapped image's index in replyImgList.
        isSelectImg = true;
        EasyPhotos
                .startPreviewPaths((FragmentActivity) mActivity, GlideEngine.getInstance(), replyImgList, true, position);
    }

    @Override
    public void onPicDelete(int position, String imgPath) {

    }

    @Override
    public void onChoosePicClick() {
        //选择图片
        SoftInput.hideSoftInput(mCommentLayout.getWindowToken(), mActivity.getApplicationContext());
        // Same picker setup and free-slot limit as the add-icon branch of onClick.
        if (mImageSelect == null) {
            ImageSelect.Builder builder = new ImageSelect.Builder()
                    .setFlag(FLAG)
                    .setMaxImageNumber(mMaxImageNumber)
                    .setImageTypeFilter(mImageTypeFilter);
            mImageSelect = new ImageSelect(mActivity, builder);
            mImageSelect.setOnImgSeletEvent(this);
            //广播接收器，用于监听图片选择回调事件
            IntentFilter intentFilter = new IntentFilter("visit_image_action_broadcast_image");
            mReceiver = new ImageBroadcastReceiver();
            ContextCompat.registerReceiver(mActivity, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            mImageSelect.show();
        } else {
            int maxNumber = mMaxImageNumber - replyImgList.size();
            if (maxNumber == 0) {
                ToastUtil.show(mActivity, "超过图片数量限制，不能插入图片哦~");
                return;
            }
            mImageSelect.setMaxImageNumber(maxNumber);
            mImageSelect.show();
        }
    }

    @Override
    public void onLongClick(RecyclerView.ViewHolder vh) {
        //拖动图片
        if (vh.getLayoutPosition() == (mImgAdapter.getItemCount() - 1)) {
            //如果是最后一个则不让它拖动
            return;
        }
        mItemTouchHelper.startDrag(vh);
    }

    @Override
    public void onCollaspCallBack(int position) {
        // Scrolls the list to the item at position when the adapter reports a collapse.
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Handles the picker's result broadcast; it checks both the action and the flag extra, so
     * results meant for other pickers with other flags are ignored.
     */
    private class ImageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), "visit_image_action_broadcast_image")) {
                return;
            }
            String flag = intent.getStringExtra("Flag");
            if (!TextUtils.equals(flag, FLAG)) {
                return;
            }
            // Each path with a positive rotation is replaced by a copy saved upright; if rotation
            // gives no bitmap the original path is kept.
            String[] imgPaths = intent.getStringArrayExtra("visit_image_image_path");
            //按图片的旋转角度把图片转正
            for (int i = 0; i < imgPaths.length; i++) {
                Log.e("aaaaaaaaaa", "本地图片路径是：" + imgPaths[i]);
                int degress = ImageUtil.readPictureDegree(imgPaths[i]);
                Log.e("aaaaaaaaaaa", "当前图片被旋转了" + degress);
                if (degress > 0) {
                    Bitmap afterBitmap = ImageUtil.rotaingImageView(degress, ImageUtil.getBitmaoByPath(imgPaths[i]));
                    if (afterBitmap != null) {
                        String newPath = ImageUtil.saveBitmap(mActivity.getApplicationContext(), afterBitmap);
                        Log.e("aaaaaaaaaaaaa", "旋转后的图片路径：" + newPath);
                        imgPaths[i] = newPath;
                    }
                }
            }

            int listSize = replyImgList.size();
            // Trims the batch to the free slots; for example with 2 of 3 images added and 3
            // picked, only the first one is kept, and with no slot left nothing is uploaded.
            if (imgPaths.length + listSize > mMaxImageNumber) {
                ToastUtil.show(mActivity.getApplicationContext(), "最多只能发布" + mMaxImageNumber + "张图片哦");
                int count = mMaxImageNumber - listSize;
                if (count > 0) {
                    String[] temp = new String[count];
                    for (int i = 0; i < temp.length; ++i) {
                        temp[i] = imgPaths[i];
                    }
                    imgPaths = temp;
                } else {
                    imgPaths = null;
                }
            }
            if (imgPaths != null && imgPaths.length > 0) {
                Log.e("aaaaaaaaaaaa", "我拿到图片拉" + imgPaths[0]);
                startUpLoad(imgPaths);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param paths 图片在本地的的路径
     */
    private void startUpLoad(final String[] paths) {
        // The dialog is shown before the upload starts and is closed by the last success or by any
        // failure.
        mLoadDialog.setMsg("正在上传...");
        mLoadDialog.show();

        Upload upload = new Upload();
        upload.setCallback(new OnResultCallback<String[], String>() {

            // Counts successful uploads; once it equals the number of paths the batch is complete.
            private int uploadIndex;

            // Stores each returned URL at the index of its local path, matched through the path
            // the upload passes back with each result.
            String[] imgHttps = new String[paths.length];

            @Override
            public void onSuccess(String[] results, Object path) {
                String[] item = (String[]) path;
                for (int i = 0; i < paths.length; ++i) {
                    if (TextUtils.equals(item[0], paths[i])) {
                        imgHttps[i] = results[0];
                        break;
                    }
                }
                uploadIndex++;
                final String url = results[0];
                final boolean done = uploadIndex == imgHttps.length;
                // The list and dialog are touched on the UI thread; the dialog is dismissed only
                // once the count of successes equals the number of paths.
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // URLs are appended in the order uploads finish, which need not be the
                        // order of the picked paths.
                        replyImgList.add(url);
                        // Mirrors the URL into the target's draft image list so the draft keeps
                        // its images.
                        if (mTalkComment != null && mTalkComment.getTempImgList() != null) {
                            mTalkComment.getTempImgList().add(url);
                        }
                        if (mTalkTheme != null && mTalkTheme.getTempImgList() != null) {
                            mTalkTheme.getTempImgList().add(url);
                        }
                        if (mImgAdapter != null) {
                            mImgAdapter.notifyDataSetChanged();
                        }
                        if (done) {
                            mLoadDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String result) {
                mLoadDialog.dismiss();
                ToastUtil.show(mActivity, "上传图片失败，请重试！");
            }
        });
        // Form field names and values are paired by index: token, system ID, assignment ID.
        String[] names = {
                "token",
                "sysID",
                "assignmentID"
        };
        String[] values = {
                CurrentUser.Token,
                mSystemId,
                mAssignmentId
        };
        upload.upload(HttpConnectionConstants.system661Url, paths, names, values);
    }

    /**
     * Removes opening p tags in any letter case, including self-closing ones and empty pairs, then
     * trims; for example "<p></p>x" becomes "x" and "<p/>text" becomes "text".
     */
    public static String getTextFromHtml(String html) {
        String regex = "<(p)(.*?)(/>|></p>|>)";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        html = p.matcher(html).replaceAll("");
        return html.trim();
    }

    /************************ 回复图片 end *****************************************************/

    /**
     * 取消输入
     */
    private void cancelInput() {
        // Drops the adapter's selected state on the item at mPosition before the bar is hidden.
        mAdapter.cancelSelectItem( mPosition );
        // While picking images the bar stays open; otherwise the add icon is reset, the bar is
        // hidden and the adapter is told, but only if the bar was visible.
        if (isSelectImg) {
            mCommentLayout.setVisibility(View.VISIBLE);
        } else {
            iv_img.setImageResource(R.mipmap.talk_ic_publish_add);

            if (mCommentLayout.getVisibility() == View.VISIBLE) {
                mCommentLayout.setVisibility( View.GONE );
                if (mAdapter != null && mAdapter.isCommonLayoutVisible()) {
                    mAdapter.setCommonLayoutVisible(false);
                }
            }
        }
        // The keyboard is always hidden, and mCanScroll is cleared so a later layout pass does not
        // scroll to this target.
        SoftInput.hideSoftInput(mCommentLayout.getWindowToken(), mActivity.getApplicationContext());
        mCanScroll = false;
    }

    private void showReply() {
        //切换回复人时清空已选图片
        replyImgList.clear();
        if (mImgAdapter != null) {
            mImgAdapter.notifyDataSetChanged();
        }
        if (mTalkTheme != null) {
            mEditText.setHint( "回复 " + mTalkTheme.getUserName() );
        } else if (mTalkComment != null) {
            mEditText.setHint( "回复 " + mTalkComment.getUserName() );
        }
        // Restores the draft text; when both a post and a comment are set, the post's draft is
        // applied last and wins.
        if (mTalkComment != null) {
            if (TextUtils.isEmpty(mTalkComment.getTempComment())) {
                mEditText.setText("");
            } else {
                mEditText.setText(mTalkComment.getTempComment());
            }
        }
        if (mTalkTheme != null) {
            if (TextUtils.isEmpty(mTalkTheme.getTempComment())) {
                mEditText.setText("");
            } else {
                mEditText.setText(mTalkTheme.getTempComment());
            }
        }
        // The bar is shown and focused before the keyboard is requested, so the keyboard attaches
        // to the edit text.
        mCommentLayout.setVisibility( View.VISIBLE );
        mEditText.setFocusable( true );
        mEditText.setFocusableInTouchMode( true );
        mEditText.requestFocus();

        SoftInput.showSoftInput(mActivity, mEditText);
        // Lets the next layout passes scroll the target item above the keyboard, until a touch or
        // cancelInput clears it.
        mCanScroll = true;
    }


    /**********************************评论操作  start ***********************************************/

    /**
     * 刷新帖子的评论列表
     *
     * @param position
     * @param comments
     */
    public void rangeNewComment(int position, List<TalkComment> comments) {
        // Guarded because results can arrive before initView has built the adapter.
        if (mAdapter == null) return;
        mAdapter.cancelSelectItem(position);
        mAdapter.rangeComments(position, comments);
    }

    /**
     * 添加评论
     *
     * @param position
     * @param talkComment
     */
    public void addComment(int position, TalkComment talkComment) {
        mAdapter.addComment(position, talkComment);
    }

    /**
     * 删除评论
     *
     * @param position 父项位置
     */
    public void deleteItem(int position) {
        mAdapter.deleteItem(position);
    }

    /**
     * 启动删除的动画效果
     *
     * @param view
     * @param height
     * @param show
     */
    private void performAnim(final View view, int height, final boolean show) {
        Log.e("aaaaaaaaaaa", "动画被执行啦！" + show);
        // Any running animation is stopped first, so the new one starts from a settled height.
        view.clearAnimation();
        if (va != null && va.isRunning()) {
            va.cancel();
        }
        if (show) {
            va = ValueAnimator.ofInt(0, height);
        } else {
            va = ValueAnimator.ofInt(height, 0);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated height into the layout params and asks for a new
                // layout, for example 0 to 50 dp over 300 ms.
                int h = (Integer) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = h;
                view.requestLayout();
            }
        });
        va.setDuration(300);
        va.start();
    }

    /**************************** 评论操作 end **************************************************/

    @Override
    public void onCommentDelete(int position, TalkComment talkComment) {
        Log.e("bbb", "进行删除操作：" + position);
        mPosition = position;
        mTalkComment = talkComment;
        if (mOperateCallback != null) {
            // Sends the comment's own position so that only that comment is deleted.
            mOperateCallback.onDelete(mPosition, talkComment.getTalkPos(), mTalkComment.getCommentPos());
        }
    }

    @Override
    public void onCommentTop(int position, TalkComment talkComment) {
        Log.e("bbb", "进行置顶操作：" + position + "talkPos:" + talkComment.getTalkPos() + "commentPos:" + talkComment.getCommentPos());
        mPosition = position;
        mTalkComment = talkComment;
        if (mOperateCallback != null) {
            // Sends the opposite of the current top flag, so the same action sets and unsets
            // pinning.
            mOperateCallback.onCommentTop(mPosition, mTalkComment.getTalkPos(), mTalkComment.getCommentPos(), !talkComment.isTop());
        }
    }

    @Override
    public void onCommentReply(int position, TalkComment talkComment) {
        Log.e("bbb", "进行回复操作：" + position);
        mPosition = position;
        // Clearing the post makes the comment the only target, so the hint, the draft and talkPos
        // in onClick all come from the comment.
        mTalkTheme = null;
        mTalkComment = talkComment;
        showReply();
    }

    @Override
    public void onCommentLike(int position, TalkComment talkComment) {
        Log.e("bbb", "进行点赞操作");
        mPosition = position;
        mTalkComment = talkComment;
        if (mOperateCallback != null) {
            // Sends the comment's own position and recommended flag with the like.
            mOperateCallback.onLike( mPosition, talkComment.getTalkPos(), talkComment.getCommentPos(), talkComment.isRecom() );
        }
    }
}
