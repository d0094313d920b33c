/*
 * Shows a lesson plan's courseware modules as swipeable tabs, with one CoursewareModuleFragment
 * per module. setUpViewAndData creates the presenter and requests data. On success, loadingSuccess
 * refreshes the unread badge and initView builds the pager and tab strip. Page changes update
 * currentModuleIndex and the font-button flag, and invalidateOptionsMenu makes
 * onPrepareOptionsMenu read that flag again. Back and home presses first ask the current fragment
 * to go back, and onDestroy reports the last selected module to the presenter.
 */
package com.zenreren.classlessplan.ui.details;

import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.ui.activity.ClassLessonPlanBaseActivity;
import com.zenreren.classlessplan.ui.details.module.CoursewareModuleFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;

/**
 * 课件模块 详情
 */
public class ClassLessonCourseWareDetailsActivity extends ClassLessonPlanBaseActivity implements IClassLessonCourseWareDetailsView {

    private ClassLessonCourseWareDatailsPresenter presenter;

    private ViewPager2 viewPager;

    private SlidingTabLayout2 slidingTabLayout;

    /**
     * Last page reported by onPageSelected; onDestroy passes it to the presenter.
     */
    private int currentModuleIndex;

    /**
     * Kept so that a later initView, for example after reloadRequest, can unregister the old
     * callback before registering a new one, instead of stacking duplicates.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_main_text_explain_details;
    }

    @Override
    protected String getTitleName() {
        return ClassPlanManager.classLessonDetailsBean.getTitleName();
    }

    @Override
    protected void setUpViewAndData() {
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        presenter = new ClassLessonCourseWareDatailsPresenter(this, this, this);
        presenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<CModuleAttrs> data, BasePresenter.LoadStatus loadStatus) {
        ClassLessonDetailsBean classLessonDetailsBean = ClassPlanManager.classLessonDetailsBean;
        // talkView is only assigned in onPrepareOptionsMenu, so the unread badge is skipped if the
        // menu has not been prepared yet.
        if (talkView != null && classLessonDetailsBean != null){
            getUnReadData(this,classLessonDetailsBean.getLessonPlanID(),talkView);
        }
        initView(data);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failureState) {
        showFailureLoad(failureState);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        presenter.requestInfo();
    }

    private void initView(List<CModuleAttrs> moduleAttrsList) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        // An inflated ViewStub leaves the hierarchy, so on a reload findViewById returns null and
        // the views inflated the first time are reused.
        if (viewStub != null) {
            viewStub.inflate();
        }

        viewPager = findViewById(R.id.viewpager);
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Closes any open soft keyboard, then recomputes the font button for the new page
                // before recording it as current.
                super.onPageSelected(position);
                SoftInputUtils.hideSoftInput(ClassLessonCourseWareDetailsActivity.this, View.GONE);
                updateFontBtnShowState(position);
                currentModuleIndex = position;
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // ViewPager2 rejects a limit of 0, so an empty list still gets 1. Otherwise every page
        // stays attached, e.g. 4 modules give a limit of 4, so fragments looked up later are not
        // destroyed by swiping.
        viewPager.setOffscreenPageLimit(Math.max(1, moduleAttrsList.size()));
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The position is also handed to the fragment along with its module.
                return CoursewareModuleFragment.launchFragment(position,moduleAttrsList.get(position));
            }

            @Override
            public int getItemCount() {
                return moduleAttrsList.size();
            }
        });
        slidingTabLayout = findViewById(R.id.tl_indicator);
        slidingTabLayout.setVisibility(View.VISIBLE);
        // The cast relies on the tab strip sitting inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Tablets get larger text, padding and indicator and a 50 dp strip; phones get a 45 dp
        // strip and keep the default indicator height.
        if (ToolsUtils.isPad(this)) {
            slidingTabLayout.setTextsize(18);
            slidingTabLayout.setTabPadding(20);
            slidingTabLayout.setIndicatorHeight(4);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
            layoutParams.height = ToolsUtils.dip2px(this, 50);
        } else {
            slidingTabLayout.setTextsize(15);
            slidingTabLayout.setTabPadding(15);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 2.5f);
            layoutParams.height = ToolsUtils.dip2px(this, 45);
        }
        slidingTabLayout.setLayoutParams(layoutParams);

        // One title per page, in the same order as the adapter, so tab i selects page i.
        final String[] titleStrings = new String[moduleAttrsList.size()];
        for (int i = 0; i < moduleAttrsList.size(); i++) {
            titleStrings[i] =moduleAttrsList.get(i).getCModuleName();
        }
        slidingTabLayout.setViewPager(viewPager, titleStrings);


        int defaultLoadModuleIndex = ClassPlanManager.classLessonDetailsBean.getDefaultLoadModuleIndex();
        // An index at or past the tab count is ignored, e.g. with 3 tabs an index of 3 leaves the
        // pager on page 0.
        if (defaultLoadModuleIndex < titleStrings.length){
            viewPager.setCurrentItem(defaultLoadModuleIndex,false);
            slidingTabLayout.setCurrentTab(defaultLoadModuleIndex);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only sent when setUpViewAndData has run and created the presenter.
        if (presenter != null)
            presenter.pushLearnData(currentModuleIndex);
    }


    /**
     * Read by onPrepareOptionsMenu; each writer calls invalidateOptionsMenu afterwards so the
     * toolbar is rebuilt with the new value.
     */
    private boolean isShowFontBtn;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clp_menu_font_size, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Right padding of the title: 10 dp when the font button shows, 57 dp when it does not,
        // e.g. false gives dip2px(57).
        int space = ToolsUtils.dip2px(this, isShowFontBtn ? 10 : 57);
        findViewById(R.id.toolbar_title).setPadding(0, 0, space, 0);

        // Both action-view buttons route clicks to this activity's onClick.
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setOnClickListener(this);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setOnClickListener(this);
        talkView = menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);
        talkView.setVisibility(View.VISIBLE);
        initImportKnowledgeBadge(talkView);//设置重点知识 角标
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_font_size) {
            Log.e("aaaa", "修改字体大小");
        } else if (item.getItemId() == android.R.id.home) {
            // A true result from the current fragment's enableGoBack consumes the press; otherwise
            // the activity finishes.
            if (getWebViewGoBack()){
               return true;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last accepted click are dropped. clickTime only advances on
        // accepted clicks, and super.onClick has already run.
        if ((System.currentTimeMillis() - clickTime) < 500L) {
            return;
        }
        clickTime = System.currentTimeMillis();
        v.getId();
    }

    private void showFontSizeChangeAlertDialog() {
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(ClassLessonCourseWareDetailsActivity.this, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateAllFontSize(int fontLevel, int orderFontSize, int webZoom) {
                // Applies the new size to every CoursewareModuleFragment the manager holds, not
                // just the visible one.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof CoursewareModuleFragment){
                        ((CoursewareModuleFragment) fragment).changeFontSize(orderFontSize, webZoom);
                    }
                }
            }

            @Override
            public void upDateFontSize(int fontLevel, int orderFontSize, int webZoom) {
                // getCurrentFragment may return null before the adapter is set, so it is checked
                // first.
                if (getCurrentFragment() != null){
                    getCurrentFragment().changeFontSize(orderFontSize, webZoom);
                }
            }
        });

    }

    public void updateMenuShowState(int moduleID, boolean showFontBtn) {
        if (getCurrentFragment() != null){
            Log.e("aaaa", "moduleID:" + moduleID);
            Log.e("aaaa", "currentFragment.gtModuleID():" + getCurrentFragment().getModuleID());
            // Only the page whose module matches may change the flag, so updates from other
            // attached pages do not override the visible one.
            if (getCurrentFragment().getModuleID() == moduleID){
                isShowFontBtn = showFontBtn;
                invalidateOptionsMenu();
            }
        }else {
            // With no current fragment yet, the request is applied unconditionally.
            isShowFontBtn = showFontBtn;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when the current fragment can go back itself; otherwise normal
            // handling runs.
            if (getWebViewGoBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean getWebViewGoBack(){
        if (getCurrentFragment() != null){
            return getCurrentFragment().enableGoBack();
        }
        return false;
    }

    private CoursewareModuleFragment getCurrentFragment(){
        if (viewPager != null && viewPager.getAdapter() != null){
            int currentItem = viewPager.getCurrentItem();
            long itemId = viewPager.getAdapter().getItemId(currentItem);
            // FragmentStateAdapter tags its fragments "f" plus the item id, so the visible page's
            // fragment is found by that tag.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + itemId);
            if (fragment instanceof CoursewareModuleFragment) {
                return (CoursewareModuleFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the updated resources configuration to decide whether the device is now landscape.
        Configuration configuration = getResources().getConfiguration();
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        hideOrShowHeadHorizontal(isLandscape);
    }

    private void hideOrShowHeadHorizontal(boolean isHide){
        // viewPager is only set once initView has run. Before that the tab strip and divider are
        // not inflated, so nothing is touched.
        if (viewPager != null){
            slidingTabLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
            findViewById(R.id.divider_line).setVisibility(isHide ? View.GONE : View.VISIBLE);
            // In landscape the tabs and divider are hidden and swiping is disabled, so the user
            // stays on the current module.
            viewPager.setUserInputEnabled(!isHide);
        }
    }

    private void updateFontBtnShowState(int position){
        // Indexes the shared bean's module list by pager position, relying on it having the same
        // order as the list given to initView.
        CModuleAttrs moduleAttrs = ClassPlanManager.classLessonDetailsBean.getModuleList().get(position);
        List<ResModel> resModelList = moduleAttrs.getResModelList();
        // Defaults to hidden, including when the module has no resources.
        isShowFontBtn = false;
        if (resModelList != null) {
            // Uses the module's chosen resource. The button shows only for one of six fixed type
            // codes.
            ResModel resModel = resModelList.get(moduleAttrs.getChoiceResIndex());
            //根据 资源类型的码值 判断是否显示字号调节
            if (resModel.getTypeCode() == 2 || resModel.getTypeCode() == 15 || resModel.getTypeCode() == 4
                    || resModel.getTypeCode() == 5 || resModel.getTypeCode() == 7 || resModel.getTypeCode() == 17) {
                isShowFontBtn = true;
            }
        }
        // The menu is rebuilt even when the flag has not changed.
        invalidateOptionsMenu();
    }
}
