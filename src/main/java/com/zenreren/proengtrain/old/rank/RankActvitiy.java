/*
 * Leaderboard screen. launch passes a trainSystem extra. setUpViewAndData builds the RankPresenter
 * and the shared list, then initView wires the refresh layout, adapter and toolbar fade, and calls
 * autoRefresh, which runs onRefresh and then presenter.refreshData. The presenter answers through
 * loadingSuccess or loadingFailure. These change teachMaterials in place; it is the same list the
 * RankAdapter holds, so every change is followed by notifyDataSetChanged. On a refresh, the
 * current user's own rank row may be put in front.
 */
package com.zenreren.proengtrain.old.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.proengtrain.R;
import com.zenreren.proengtrain.entity.RankDetail;
import com.zenreren.proengtrain.entity.UserRanks;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 排名界面
 */
public class RankActvitiy extends BaseActivity implements OnLoadMoreListener, OnRefreshListener,IRankView {


    /**
     * 排行记录视图变量
     */
    private RankAdapter mAdapter;

    //标题栏
    private AppBarLayout appbar;

    /**
     * 排行榜内容
     */
    private List<RankDetail> teachMaterials;
    /**
     * Set true when a refresh or load-more is sent and false when a result arrives.
     */
    private SmartRefreshLayout mRefreshLayout;
    private boolean isLoading;
    /**
     * Time in milliseconds of the last successful load.
     */
    private long loadTime;

    /**
     *  界面没有数据情况的布局
     */
    private FrameLayout emptyLayout;

    private  boolean isShowRecordPopup;



    private RankPresenter mPresenter;

    /**
     * The trainSystem extra is read back in setUpViewAndData and handed to the presenter.
     */
    public static void launch(Context mContext,String trainSystem) {
        Intent intent = new Intent(mContext, RankActvitiy.class);
        intent.putExtra("trainSystem",trainSystem);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.pet_layout_activity_rank;
    }

    @Override
    protected void setUpViewAndData() {
        // The toolbar starts transparent; the offset listener in initView fades it toward the main
        // blue as the app bar collapses.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        String trainSystem = getIntent().getStringExtra("trainSystem");
        mPresenter = new RankPresenter(this,this,trainSystem,this);
        // The list must exist before initView, because the adapter is built around this same
        // instance.
        teachMaterials = new ArrayList<>();
        initView();
    }

    /**
     * 初始化展示和事件
     */
    private void initView() {
        //设置标题
        TextView tittleName = findViewById(R.id.tv_rank);
        tittleName.setText("排行榜");
        try {
            // If the font asset fails to load, the exception is caught and the title keeps its
            // default typeface.
            Typeface type = Typeface.createFromAsset(getAssets(), "wr_font5.ttf");
            tittleName.setTypeface(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //绑定刷新事件
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // 排行列表控件
        RecyclerView lstRank = findViewById(R.id.recycler_view);

        //初始化
        setRecycleViewConfig(lstRank);
        // Load-more stays off until a successful load returns rows.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);

        mAdapter = new RankAdapter(teachMaterials);
        lstRank.setAdapter(mAdapter);

        //标题变色效果
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Opacity is the share of the collapse range scrolled: an offset of -150 over a
                // range of 300 gives 0.5, and a fully collapsed bar gives 1.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                Toolbar toolbar = mToolbar;
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), alpha));
            }
        });

        //首次加载显示loading
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        if (mPresenter != null) {
            mPresenter.loadMoreData();
        }
        isLoading = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        if (mPresenter != null) {
            mPresenter.refreshData();
        }
        isLoading = true;
    }

    /**
     * 动态改变颜色透明度
     *
     * @param color 颜色值
     * @param fraction 改变度
     * @return int值
     */
    public int changeAlpha(int color,float fraction){
        int red=Color.red(color);
        int green=Color.green(color);
        int blue=Color.blue(color);
        // Only the alpha channel is scaled: alpha 255 with a fraction of 0.5 gives 127, and red,
        // green and blue stay the same.
        int alpha=(int)(Color.alpha(color)*fraction);
        return Color.argb(alpha,red,green,blue);
    }

    @Override
    public void loadingSuccess(UserRanks userRanks, BasePresenter.LoadStatus loadStatus) {
        isLoading = false;
        loadTime = System.currentTimeMillis();
        // A refresh replaces the rows; a load-more appends to them.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            mRefreshLayout.finishRefresh();
            teachMaterials.clear();
        }

        //数据添加进列表
        if (userRanks != null){
            teachMaterials.addAll(userRanks.getDetailList());
        }

        //如果当前用户有成绩，并且不存在成绩列表里面，直接把该对象放在列表第一位
        if (teachMaterials.size() > 0 && (userRanks != null && userRanks.getStuRankData() != null)){

            //判断当前用户的成绩是否在当前列表中了
            boolean isContain = false;

            // Only the first 6 rows (10 on a pad) are searched for the current user. For example,
            // a phone user whose row sits at index 8 is not found, so their own record is added
            // again at index 0.
            int maxRank = 6;
            if (ToolsUtils.isPad(this)){
                maxRank = 10;
            }

            for (int i = 0;i < teachMaterials.size();i++){
                if (i < maxRank){
                    if (TextUtils.equals(CurrentUser.UserID, teachMaterials.get(i).getUserId())){
                        isContain = true;
                        break;
                    }
                }
            }

            if (!isContain){
                // The self flag makes the adapter show the highlight line on this row, and the
                // photo comes from the current user.
                userRanks.getStuRankData().setSelf(1);
                userRanks.getStuRankData().setPhotoPath(CurrentUser.PhotoPath);
                teachMaterials.add(0,userRanks.getStuRankData());
            }
        }


        //是否有下一页的时候
        if (teachMaterials.size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            Log.e("aaaaa","EnableLoadMore");
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            showEmptyLayout();
            mRefreshLayout.setEnableLoadMore(false);
            Log.e("aaaaa","Non EnableLoadMore");
        }

        // 有下一页按否处理
        if (mPresenter.isLoadMore()) {
             mRefreshLayout.finishLoadMore();
             mRefreshLayout.resetNoMoreData();
            Log.e("aaaaa","EnableLoadMore");
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa","Non EnableLoadMore");
        }

        // 更新列表
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int errorType) {
        isLoading = false;
        showFailureLoad(errorType);

        // 网络异常时，清空原有数据
        if (mAdapter != null) {
            teachMaterials.clear();
            mAdapter.notifyDataSetChanged();
        }

        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
        }
    }


    /**
     * 当没有数据的情况下，展示布局控制
     */
    private void showEmptyLayout() {
        // The stub is found only before its first inflate, because inflating replaces it in the
        // layout. Later calls skip inflation and just look up the inflated views.
        ViewStub emptyLayoutstub = (ViewStub) findViewById(R.id.viewstub_empty);
        if (emptyLayoutstub != null) {
            emptyLayoutstub.inflate();
        }
        TextView emptyTextView = (TextView) findViewById(R.id.tv_empty_description);
        emptyTextView.setText("暂无排行信息");
        emptyLayout = (FrameLayout) findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView emptyImageView = findViewById(R.id.no_data_tipImage);
        emptyImageView.setImageResource(R.mipmap.fsbl_icon_no_data);

        //收起标题栏
        if (appbar != null) {
            // Collapsing the app bar shows the empty view without the header taking up space.
            appbar.setExpanded(false);
        }
    }


    /**
     *  重新刷新流程
     */
    @Override
    protected void reloadRequest() {
        // A reload restarts the same refresh flow as the first load.
        super.reloadRequest();

        if (mRefreshLayout != null){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected String getTitleName() {
        // The visible title comes from tv_rank in initView, so the base title is left empty.
        return "";
    }
}
