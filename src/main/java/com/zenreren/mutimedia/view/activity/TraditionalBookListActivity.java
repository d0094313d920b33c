/*
 * Shows one book's chapters as an expandable list of units and lessons, under a collapsing header
 * with the cover, title and unit range, all read from the intent extras that launch writes.
 * setUpViewAndData builds the presenter, then initView wires the views, then autoRefresh fires
 * onRefresh, which asks the presenter for chapters. loadingSuccess and loadingFailure refill or
 * clear the one shared chapter list, which the adapter also holds. The toolbar fades in as the app
 * bar collapses. getRecordStudyMessage may show a bottom popup, which a lesson click, the popup's
 * ignore button, or destroying the activity dismisses.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ITraditionalChapterView;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.TraditionalBookTextBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.presenters.TraditionalBookListPresenter;
import com.zenreren.mutimedia.view.adapter.TraditionalBookAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.CustomExpandableListView;

/**
 * Describe:
 *  教材/课件
 */
public class TraditionalBookListActivity extends BaseActivity implements ITraditionalChapterView, OnRefreshListener {

    private static final String TAG = "TraditionalBoo";
    /**
     * Intent extra keys: launch writes them and setUpViewAndData and initView read them back, so a
     * key renamed in one place must change in the other too.
     */
    private static final String KEY_BOOK_ID = "bookID";
    private static final String KEY_BOOK_NAME = "bookName";
    private static final String KEY_BOOK_COVER = "bookCover";
    private static final String KEY_BOOK_COURSE_TYPE = "bookcourseType";
    private static final String KEY_BOOK_UNIT_NUM = "unitNum";
    private static final String KEY_BOOK_COURSE_NUM = "courseNum";
    protected RefreshLayout refreshLayout;
    private TraditionalBookListPresenter mPresenter;
    private AppBarLayout appbar;
    private CustomExpandableListView expandableListView;
    /**
     * Created once in initView and handed to the adapter; loadingSuccess and loadingFailure change
     * this same object in place and then call notifyDataSetChanged.
     */
    private List<TraditionalBookChapterBean> traditionalBookChapterBeanList;
    private TraditionalBookAdapter traditionalBookAdapter;
    protected RelativeLayout rl_head;
    /**
     * Holds the last popup built by createPopupWindow; each new popup replaces the reference.
     */
    private PopupWindow popupWindow;
    protected RelativeLayout emptyLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_traditional_course_ware_list;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra(KEY_BOOK_NAME);
    }

    @Override
    protected void setUpViewAndData() {
        String bookID = getIntent().getStringExtra(KEY_BOOK_ID);
        String bookName = getIntent().getStringExtra(KEY_BOOK_NAME);
        mPresenter = new TraditionalBookListPresenter(this,bookID,bookName,this,this);
        // initView must run before autoRefresh, because it assigns refreshLayout and creates the
        // list and adapter that loadingSuccess fills; the presenter must already exist, because
        // the refresh calls it.
        initView();
        refreshLayout.autoRefresh();
    }

    /**
     * @param type  BooksCourseType 教材/课件
     */
    public static void launch(Activity activity, String book_id, String book_name, String bookCover, String unitNum, String courseNum, String moduleName, int type){
        Intent intent = new Intent(activity, TraditionalBookListActivity.class);
        intent.putExtra(KEY_BOOK_ID,book_id);
        intent.putExtra(KEY_BOOK_NAME,book_name);
        intent.putExtra(KEY_BOOK_COVER,bookCover);
        intent.putExtra(KEY_BOOK_UNIT_NUM,unitNum);
        intent.putExtra(KEY_BOOK_COURSE_NUM,courseNum);
        // Stored as an int; initView reads it back with default 0 and passes it to the adapter.
        intent.putExtra(KEY_BOOK_COURSE_TYPE,type);
        intent.putExtra("moduleName",moduleName);
        Log.e(TAG,"type:"+type);
        // Started for a result with request code 14, so the calling activity is told when this one
        // finishes.
        activity.startActivityForResult(intent,14);
    }


    @Override
    public void loadingSuccess(List<TraditionalBookChapterBean> traditionalBookChapterBeans, BasePresenter.LoadStatus status) {
        refreshLayout.finishRefresh();
        if(emptyLayout!=null){
            emptyLayout.setVisibility(View.GONE);
        }
        if (netTipLayout!=null){
            netTipLayout.setVisibility(View.GONE);
        }
        if (loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        // The list is cleared first, so a null or empty result leaves no chapters, while the empty
        // layout stays hidden.
        this.traditionalBookChapterBeanList.clear();
        if (traditionalBookChapterBeans!=null && traditionalBookChapterBeans.size()>0){
            this.traditionalBookChapterBeanList.addAll(traditionalBookChapterBeans);
        }
        traditionalBookAdapter.notifyDataSetChanged();
        // Runs after the adapter is notified, so every group in the new data starts expanded and
        // its lessons show without a tap.
        for (int i = 0; i < traditionalBookChapterBeanList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        ImageView img_teach_material_cover = (ImageView) findViewById(R.id.img_teach_material_cover);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.fitCenter().placeholder(R.mipmap.mtm_icon_teach_material_default).error(R.mipmap.mtm_icon_teach_material_default);
        String bookCover = getIntent().getStringExtra(KEY_BOOK_COVER);
        try {
            // Loads the encoded cover as a URL; if the URL constructor throws
            // MalformedURLException, the catch loads the same encoded string as a plain string
            // model.
            Glide.with(TraditionalBookListActivity.this).load(new URL(UrlEncodeUtils.urlencodChange(bookCover))).apply(requestOptions).into(img_teach_material_cover);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Glide.with(TraditionalBookListActivity.this).load(UrlEncodeUtils.urlencodChange(bookCover)).apply(requestOptions).into(img_teach_material_cover);
        }

        title_tv.setBackgroundResource(R.color.transparent);
        // Alpha 0 makes the toolbar fully transparent at start; the offset listener below brings
        // its colour in.
        mToolbar.setBackgroundColor(0);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the bar is fully expanded and minus the total scroll range
                // when it is fully collapsed, so f runs from 0 to 1; with a range of 300 and an
                // offset of -150, f is 0.5.
                float f = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                mToolbar.setBackgroundColor(changeAlpha(
                        getResources().getColor(R.color.color_app_main_blue), f));
                title_tv.setTextColor(changeAlpha(getResources().getColor(R.color.white), f));
            }
        });
        TextView tv_teach_material_title = (TextView) findViewById(R.id.tv_teach_material_title);
        tv_teach_material_title.setText(getIntent().getStringExtra(KEY_BOOK_NAME));
        // On pads the book name moves to the standard text view, and the title view gets a fixed
        // text.
        if(ToolsUtils.isPad(TraditionalBookListActivity.this)){
            TextView tv_teach_material_standard = (TextView) findViewById(R.id.tv_teach_material_standard);
            tv_teach_material_standard.setText(getIntent().getStringExtra(KEY_BOOK_NAME));
            tv_teach_material_title.setText("普通高等教育英语课程标准");
        }

        expandableListView = (CustomExpandableListView)findViewById(R.id.expend_list);
        traditionalBookChapterBeanList = new ArrayList<>();
        traditionalBookAdapter = new TraditionalBookAdapter(traditionalBookChapterBeanList, getIntent().getIntExtra(KEY_BOOK_COURSE_TYPE,0));
        expandableListView.setAdapter(traditionalBookAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                StringBuffer sectionName = new StringBuffer();
                // Positions are zero-based, so the +1 shows group 0, child 1 as the numbers 1 and
                // 2 in the label.
                sectionName.append(getIntent().getStringExtra("moduleName"))
                        .append("-")
                        .append("第" + (groupPosition+1) +  "单元" + "第" + (childPosition+1) + "课时");
                TraditionalBookTextBean traditionalBookTextBean = traditionalBookChapterBeanList.get(groupPosition).getTextTitle().get(childPosition);
                getIntent().getStringExtra(KEY_BOOK_ID);
               if(popupWindow!=null&&popupWindow.isShowing()){
                   popupWindow.dismiss();
               }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

        TextView tv_teach_material_range = (TextView) findViewById(R.id.tv_teach_material_range);
        String unitNum = getIntent().getStringExtra(KEY_BOOK_UNIT_NUM);
        String courseNum = getIntent().getStringExtra(KEY_BOOK_COURSE_NUM);
        tv_teach_material_range.setText(unitNum);
    }

    @Override
    public void loadingFailure(int code) {
        // Each view and the list are null-checked before use.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        if(emptyLayout!=null){
            emptyLayout.setVisibility(View.GONE);
        }
        if (appbar!=null){
            appbar.setExpanded(false);
        }
        showFailureLoad(code);
        // Clearing the list and notifying the adapter means no chapters from an earlier load stay
        // on screen under the failure view.
        if (traditionalBookChapterBeanList!=null){
            traditionalBookChapterBeanList.clear();
        }
        if(traditionalBookAdapter!=null){
            traditionalBookAdapter.notifyDataSetChanged();
        }
        netTipLayout.setClickable(false);
    }

    @Override
    public void showLoadingPg() {

    }

    /**
     * Keeps the RGB channels and scales only the alpha; an opaque colour (alpha 255) with fraction
     * 0.4 gives (int)102.0, so alpha 102; the cast truncates any fraction.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The presenter was given this activity as its ITraditionalChapterView, whose
        // loadingSuccess and loadingFailure take the outcome; the refresh spinner stops in either
        // of them.
        mPresenter.getBookChapter(null);
    }

    @Override
    protected void reloadRequest() {
        // After the base class handles the reload, autoRefresh runs onRefresh again rather than
        // calling the presenter directly.
        super.reloadRequest();
        if (refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the empty image retries the load through the same refresh path.
        if(v.getId()==R.id.img_empty){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy, so its window is not left attached to an
        // activity window that is being destroyed.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        super.onDestroy();
        if (mPresenter!=null){
            mPresenter.removeConnection();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when the activity is finishing, the popup's animation style is set to 0 and the
        // popup updated, so it leaves without its exit animation.
        if (isFinishing()){
            if(popupWindow!=null && popupWindow.isShowing()){
                popupWindow.setAnimationStyle(0);
                popupWindow.update();
            }
        }
    }

    @Override
    public void getRecordStudyMessage(PreviewRecordBean previewRecordBean, TraditionalBookBean traditionalBookBean, int partposition, int type) {
        // With a null record nothing is shown, and no popup is created.
        if(previewRecordBean==null){
            return;
        }
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mtm_popup_layout_record_enter, null);
        // createPopupWindow shows the popup at once, so the listener and text set below apply to a
        // popup already on screen.
        createPopupWindow(inflate);
        inflate.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        // Only for user type 1 is the enter label's text replaced.
        if(CurrentUser.UserType==1) {
            TextView tv_record_enter = (TextView) inflate.findViewById(R.id.tv_record_enter);
            tv_record_enter.setText("返回上次浏览课时>>");
        }
    }

    private PopupWindow createPopupWindow(View contentView) {
        // 通过View生成PopupWindow窗体
        contentView.measure(0, 0);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // 点击外面区域不关闭
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.lg_DialogAnimation_tranlate);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the window that holds mToolbar, so the toolbar must already be
        // attached when this runs.
        popupWindow.showAtLocation(mToolbar, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

}
