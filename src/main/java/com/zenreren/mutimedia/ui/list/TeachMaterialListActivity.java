/*
 * Shows a searchable, paged list of teaching materials and opens a material's lesson list when one
 * is tapped. setUpViewAndData builds the presenter, and initView wires the refresh layout, whose
 * refresh and load-more callbacks forward to the presenter; results come back through
 * loadingSuccess and loadingFailure, which edit the teachMaterials list the adapter shares. The
 * search keyword is held only in the presenter: onActivityResult and the clear button change it,
 * then invalidateOptionsMenu lets onPrepareOptionsMenu switch between the search icon and the
 * keyword bar. The isLoading and loadTime fields decide whether a reload may use the refresh
 * animation or must re-request directly.
 */
package com.zenreren.mutimedia.ui.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.helper.LearnIngPareUtils;
import com.zenreren.mutimedia.interfaces.IMultiMediaView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.presenters.MultimediaPresenter;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TraditionalBookListActivity;
import com.zenreren.mutimedia.view.adapter.TeachMaterialAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**教材列表页
 *
 */

public class TeachMaterialListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, IMultiMediaView, OnItemClickListener {

    /**
     * Drives both pull-to-refresh and load-more; both callbacks here only forward to the presenter
     * and set isLoading.
     */
    private SmartRefreshLayout mRefreshLayout;
    private EditText editText;
    private RelativeLayout rl_search;

    /**
     * The adapter is built with this same list object, so it is changed in place (clear/addAll)
     * and then notifyDataSetChanged is called; replacing it would leave the adapter showing the
     * old list.
     */
    private List<TeachMaterial> teachMaterials;

    private TeachMaterialAdapter mAdapter;

    private MultimediaPresenter mPresenter;

    //当前是否在加载数据
    private boolean isLoading;

    /**
     * Time of the last successful load. Together with isLoading it lets keyword changes within 500
     * ms of a load skip autoRefresh.
     */
    private long loadTime;

    private AppBarLayout appbar;
    /**
     * Stays null until showEmptyLayout inflates the ViewStub, so every use checks for null first.
     */
    private FrameLayout emptyLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_teach_metarial;
    }

    @Override
    protected String getTitleName() {
        // The title is the "moduleName" extra written by launch; onPrepareOptionsMenu reads it
        // again to restore the title when the keyword is cleared.
        return getIntent().getStringExtra("moduleName");
    }

    @Override
    protected void setUpViewAndData() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded here;
        // it is undone in onPause when the activity is finishing, or in onDestroy otherwise.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The toolbar starts fully transparent (color 0); the app bar offset listener in initView
        // tints it as the header collapses.
        mToolbar.setContentInsetStartWithNavigation(0);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setOnClickListener(this);
        findViewById(R.id.img_clear_search).setOnClickListener(this);
        rl_search = findViewById(R.id.rl_search);
        // 标题栏
        mToolbar.setBackgroundColor(0);
        // The list must exist before initView, because the adapter is created with it there.
        teachMaterials = new ArrayList<>();
        AddressOperater operater = new AddressOperater(this);
        // The presenter gets the server base address from AddressOperater and this activity; its
        // results come back through the IMultiMediaView methods below.
        mPresenter = new MultimediaPresenter(this,this,
                operater.getBaseAddress(),this);
        initView();
    }


    /**
     * moduleName becomes both the screen title and the title restored when a search keyword is
     * cleared.
     */
    public static void launch(Context context,String moduleName){
        Intent intent = new Intent(context,TeachMaterialListActivity.class);
        intent.putExtra("moduleName",moduleName);
        context.startActivity(intent);
    }

    private void initView(){
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        setRecycleViewConfig(mRecyclerView);
        // Load-more stays off until a successful load leaves the list non-empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        mRecyclerView.setAdapter(mAdapter = new TeachMaterialAdapter(teachMaterials,this));
        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when the bar is expanded down to -totalScrollRange when
            // it is collapsed, so ratio runs from 0 to 1. For example, an offset of -60 with a
            // range of 120 gives 0.5, a half-opaque blue toolbar.
            float ratio = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), ratio));
        });
        // This starts the first request: autoRefresh fires onRefresh, which calls the presenter's
        // refreshData.
        mRefreshLayout.autoRefresh();

        //动态设置recycleView的顶部边距
        final LinearLayout linearLayout =  findViewById(R.id.ll_search_order);
        // The search bar's height is only known after layout, so the margin is set in the first
        // global layout pass. The listener removes itself so it runs once.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height =  linearLayout.getHeight();
                linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams)mRecyclerView.getLayoutParams();
                // The list starts 10dp above the bottom of the search bar, overlapping it. For
                // example, a bar 150px tall at density 3 gives 150 - 30 = 120px.
                params.topMargin = height - ToolsUtils.dip2px(TeachMaterialListActivity.this,10);
                mRecyclerView.setLayoutParams(params);
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // isLoading is set after the request is started and cleared in loadingSuccess or
        // loadingFailure.
        if(mPresenter != null){
            mPresenter.loadMoreData();
        }
        isLoading = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(mPresenter != null){
            mPresenter.refreshData();
        }
        isLoading = true;
    }

    @Override
    public void onItemClick(int position) {
        long time = System.currentTimeMillis();
        // Taps within 500 ms of the previous click are ignored; clickTime is shared with onClick,
        // so the debounce covers both paths.
        if(time - clickTime < 500){
            return;
        }
        clickTime = time;
        if(position < 0){
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Builds the breadcrumb title passed to the next screen, "我的教材库-" followed by the material
        // name.
        sb.append("我的教材库-").append("").append(teachMaterials.get(position).getTeachMaterialLibraryName());
        TeachMaterial teachMaterial = teachMaterials.get(position);
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        //获取当前用户是否受操作限制
        boolean isLimit = sp.getBoolean("currentUserOperateLimit", false);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("enable_open_more_tools", isLimit && teachMaterial.getIsTeacherBook() == 0);
        if(isLimit){
            editor.putBoolean("sp_open_talk_online",teachMaterial.getIsTeacherBook() == 1);
        }
        Log.e("aaaaaa","isLimit:"+isLimit+"....IsTeacherBook:"+teachMaterial.getIsTeacherBook());
        editor.apply();
        // A value of 0 opens the courseware list; any other value opens the traditional book list
        // with unit and finished-class counts and the material type.
        if(teachMaterial.getTraditionOrAITeachMaterial() == 0){  //为0 跳转微课页面
            //微课列表页
            CourseWareListActivity.launch(this,sb.toString(),teachMaterial);
        }else{
            int type = teachMaterial.getTraMaterialType();
            TraditionalBookListActivity.launch(this,
                    teachMaterial.getTeachMaterialID(),
                    teachMaterial.getTeachMaterialLibraryName(),
                    teachMaterial.getCoverImagePath(),
                    teachMaterial.getUintNum(),
                    teachMaterial.getFinisedCLassNum(),
                    sb.toString(),
                    type);
        }
    }

    /**
     * 改变颜色透明度
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps the color's RGB and scales its own alpha by fraction, truncating. For example,
        // alpha 255 at 0.5 gives 127, and fraction 0 gives fully transparent.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the search item that onPrepareOptionsMenu shows or hides.
        getMenuInflater().inflate(R.menu.mtm_material_search_menu, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The whole header follows the presenter keyword. When it is empty the search icon shows,
        // the keyword bar is hidden and the module name is the title. When it is set the icon
        // hides, the bar shows the keyword and the title is blank. This runs again after each
        // invalidateOptionsMenu.
        if(mPresenter != null){
            Log.e("ppp","onPrepareOptionsMenu 122 "+mPresenter.getKeyword());
            menu.findItem(R.id.menu_search).setVisible(TextUtils.isEmpty(mPresenter.getKeyword()));
            rl_search.setVisibility(TextUtils.isEmpty(mPresenter.getKeyword()) ? View.GONE : View.VISIBLE);
            String name = getIntent().getStringExtra("moduleName");
            setTiltlName(!TextUtils.isEmpty(mPresenter.getKeyword()) ? "" : name);
            editText.setText(mPresenter.getKeyword());
            Log.e("ppp","onPrepareOptionsMenu 333");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_search){
            // Opens search with the current keyword so it can be edited.
            SearchNewActivity.launch(this, mPresenter.getKeyword(), 4);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set to true once the record popup is shown and never reset here, so the popup appears at
     * most once per activity instance.
     */
    private boolean isShowRecordPopup;

    @Override
    public void getRecordStudyMessage(PreviewRecordBean recordBean, TeachMaterialDetails teachMaterialDetails, TraditionalBookBean selectTeachMaterial, int position, int extraValue) {
        //显示记忆提醒
        Log.e("pmp","getRecordStudyMessage11");
        if (isShowRecordPopup) {
            return;
        }
        Log.e("pmp","getRecordStudyMessage22");
        isShowRecordPopup = true;
        // The popup layout has an ignore button that only dismisses it and an enter button that
        // resumes the recorded lesson.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mtm_popup_layout_record_enter, null);
        createPopupWindow(view);
        view.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // User type 1 changes only the enter button's text, not its action.
        if (CurrentUser.UserType == 1) {
            TextView textView = view.findViewById(R.id.tv_record_enter);
            textView.setText("返回上次浏览课时");
        }
        view.findViewById(R.id.tv_record_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With null details the enter button does nothing and the popup stays open.
                // position must be a valid index into the details' row data.
                if (teachMaterialDetails != null) {
                    // Scene, speed rate, format and topic are stored in static MultiMediaManager
                    // fields, shared across the process, before the details screen is launched.
                    MultiMediaManager.sence = teachMaterialDetails.getScene();
                    MultiMediaManager.speedRate = teachMaterialDetails.getSpeedRate();
                    MaterialCourse course = teachMaterialDetails.getTeachMaterialRowDatas().get(position);
                    int tVideoType = course.getMaterialType();
                    TeachMaterial teachMaterial = new TeachMaterial();
                    teachMaterial.setTeachMaterialID(teachMaterialDetails.getTeachMaterialID());
                    teachMaterial.setTeachMaterialLibraryName(teachMaterialDetails.getTeachMaterialLibraryName());
                    SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The learning page ID, derived from the details' learning data, is saved for
                    // the courseware screen to read from the same preferences file.
                    editor.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(teachMaterialDetails.getLearningPare()));
                    editor.apply();
                    MultiMediaManager.coursewareFormat = course.getCoursewareFormat();
                    MultiMediaManager.theme = course.getSecTopicName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("我的AI教材库-").append(teachMaterialDetails.getTeachMaterialLibraryName()).append("-").append(course.getMaterialName());
                    TeachMaterialManager.isForbidAddStudyTime = false;
                    // The TeachMaterial passed on carries only the ID and library name copied from
                    // the details, along with the whole row list and the clicked position.
                    CourseWareDetailsActivity.launch(TeachMaterialListActivity.this,
                            teachMaterial,
                            course.getMaterialID(),
                            course.getMaterialName(),
                            sb.toString(),
                            course.getClassNo(),
                            tVideoType,
                            position,
                            recordBean,
                            teachMaterialDetails.getTeachMaterialRowDatas());
                }
            }
        });
    }

    @Override
    public void loadingSuccess(List<TeachMaterial> materials, BasePresenter.LoadStatus loadStatus) {
        // Clearing isLoading and stamping loadTime lets the next keyword change use autoRefresh
        // once 500 ms have passed.
        isLoading = false;
        loadTime = System.currentTimeMillis();
        // Only a refresh replaces the list; a load-more result is appended to what is already
        // shown.
        if(loadStatus == BasePresenter.LoadStatus.REFRESH){
            mRefreshLayout.finishRefresh();
            teachMaterials.clear();
        }
        if(materials != null){
            teachMaterials.addAll(materials);
        }
        // Load-more is enabled whenever the merged list is non-empty; an empty list shows the
        // empty layout instead.
        if(teachMaterials.size() > 0){
            mRefreshLayout.setEnableLoadMore(true);
            Log.e("aaaaa","EnableLoadMore");
            if(emptyLayout != null){
                emptyLayout.setVisibility(View.GONE);
            }
        }else{
            showEmptyLayout();
            mRefreshLayout.setEnableLoadMore(false);
            Log.e("aaaaa","Non EnableLoadMore");
        }
        // The presenter decides whether more pages exist. If none remain, the footer switches to
        // its no-more-data state.
        if(mPresenter.isLoadMore()){
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.resetNoMoreData();
            Log.e("aaaaa","EnableLoadMore");
        }else{
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa","Non EnableLoadMore");
        }

        // The adapter is given the current keyword before the full redraw.
        mAdapter.updateKeyword(mPresenter.getKeyword());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int code) {
        // On failure the list is cleared and the empty layout hidden, so the failure view from
        // showFailureLoad is what the user sees. Load-more stays off until a refresh succeeds.
        isLoading = false;
        showFailureLoad(code);
        if(mAdapter != null){
            teachMaterials.clear();
            mAdapter.notifyDataSetChanged();
        }
        if(emptyLayout != null){
            emptyLayout.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void showEmptyLayout() {
        // After the first inflate the ViewStub is replaced in the layout and can no longer be
        // found, so this returns null and it is never inflated twice.
        ViewStub vstub = findViewById(R.id.viewstub_empty);
        if(vstub != null){
            vstub.inflate();
        }

        TextView emptyTxt = findViewById(R.id.tv_empty_description);
        // An empty keyword shows the "no material" text and icon; a keyword shows the "no search
        // result" text and icon.
        emptyTxt.setText(TextUtils.isEmpty(mPresenter.getKeyword()) ? R.string.mtm_no_teach_material : R.string.fsbl_search_lesson_plan_empty);
        emptyLayout = findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView tipImage = findViewById(R.id.no_data_tipImage);
        tipImage.setImageResource(TextUtils.isEmpty(mPresenter.getKeyword()) ? R.mipmap.fsbl_icon_no_data : R.mipmap.fsbl_icon_search_no_result);

        if(appbar != null){
            // Collapsing the app bar brings the empty message into view under the header.
            appbar.setExpanded(false);
        }

    }

    /**
     * The remaining IMultiMediaView callbacks are left empty; this screen reacts only to load
     * results and the study-record popup.
     */
    @Override
    public void showLoadingPg() {

    }

    @Override
    public void dismissMaterailTypeChoice(String materialId) {

    }

    @Override
    public void getTeachMaterailConfigCallBack() {

    }

    @Override
    public void loadingFailure(String message) {

    }

    @Override
    public void updateListChoice() {

    }

    @Override
    public void setLockPointFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.e("aaaa","requestCode:"+requestCode+"...resultCode:"+resultCode);
        // Only the result code 7002 reply to request 7001 carries a new keyword, in the "search"
        // extra.
        if(requestCode == 7001 && resultCode == 7002){
            String keyword = data.getStringExtra("search");
            //请求结果刷新
            mPresenter.setKeyword(""+keyword);
            // Rebuilds the menu so the keyword bar and title follow the new keyword.
            invalidateOptionsMenu();
            if (mRefreshLayout != null) {
                // When idle and at least 500 ms have passed since the last load, autoRefresh shows
                // the animation and calls onRefresh. Otherwise the pending connection is removed
                // and refreshData is called directly.
                if(!isLoading && System.currentTimeMillis() - loadTime >= 500){
                    mRefreshLayout.autoRefresh();
                }else{
                    mPresenter.removeConnection();
                    mPresenter.refreshData();
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first; the 500 ms debounce here shares clickTime with
        // onItemClick.
        super.onClick(view);
        if(System.currentTimeMillis() - clickTime < 500){
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.img_clear_search) {
            // Clearing sets the keyword to an empty string and reloads with the same idle/500 ms
            // rule as onActivityResult.
            mPresenter.setKeyword("");
            if(!isLoading && System.currentTimeMillis() - loadTime >= 500){
                mRefreshLayout.autoRefresh();
            }else{
                mPresenter.removeConnection();
                mPresenter.refreshData();
            }
            invalidateOptionsMenu();
        } else if (id == R.id.edit_text) {
            // Tapping the keyword bar reopens search with the current keyword.
            SearchNewActivity.launch(this, mPresenter.getKeyword(), 4);
        }
    }

    private PopupWindow popupWindow;
    private void createPopupWindow(View view) {
        try {
            // The view is measured before the popup is built, which is then shown at the bottom of
            // the window the toolbar belongs to. Any exception is printed and swallowed, so no
            // popup appears.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Outside touches do not dismiss it; only the ignore button or onPause closes it.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.lg_DialogAnimation_tranlate);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(mToolbar, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This cleanup runs only when the activity is finishing. The popup's animation is cleared
        // and applied with update() before dismissing, so it closes without its exit animation.
        if(isFinishing()){
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setAnimationStyle(0);
                popupWindow.update();
                popupWindow.dismiss();
            }
            try {
                // Unregistering here is wrapped in a try; onDestroy checks isRegistered, so the
                // second unregister is skipped.
                EventBus.getDefault().unregister(this);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(mRefreshLayout != null){
                mRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //失败后重新请求
    @Override
    protected void reloadRequest() {
        // After a failed load, retry goes through autoRefresh, which calls onRefresh and the
        // presenter again.
        super.reloadRequest();
        if(mRefreshLayout != null){
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * A FootTrackRefreshEvent, delivered on the main thread, reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FootTrackRefreshEvent event){
        Log.e("aaa","需要更新列表数据");
        if(mRefreshLayout != null){
            mRefreshLayout.autoRefresh();
        }
    }

}
