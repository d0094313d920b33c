/*
 * Shows a lesson's modules as swipeable tabbed pages and tracks study time per sub-resource for
 * them. Setup builds a presenter from intent extras and asks it either for a courseware list, when
 * ResOriginTypeID is empty, or for the module list. The loadingSuccess view callback inflates the
 * pager once, filters modules for review mode and wires the tabs and the adapter. Pages call
 * buildLearnDate, collectionStudyTime and addSubLearnKnowledge, which grow and update the shared
 * teachingPlanLearnBeans list. When the activity is finishing, onPause flushes the current time,
 * moves the current module's bean to the end of the list and hands the list to the presenter.
 */
package com.zenreren.classlessplan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.classlessplan.presenter.MainTextExplainDetailsPresenter;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.MainTextExplainSubFragment;
import com.zenreren.classlessplan.ui.fragment.base.MainTextExplainBaseFragment;
import com.zenreren.classlessplan.view.IMainTextExplainDetailsView;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.CustomLinearLayout;

import tablayout.SlidingTabLayout2;

/**
 * description：教材讲解界面
 */
public class MainTextExplainDetailsActivity extends ClassLessonPlanBaseActivity implements IMainTextExplainDetailsView {
    private static final String TAG = "MainTextExplainDetailsA";
    /**
     * Tab titles in the same order as the filtered cModuleAttrs, so tab i and page i name the same
     * module; created only when the view stub is inflated.
     */
    protected List<String> indicatorDatas;
    protected MainTextExplainDetailsPresenter mPresenter;
    protected ViewPager2 viewPager;
    private CustomLinearLayout rootView;
    private SlidingTabLayout2 slidingTabLayout;
    /**
     * One entry per buildLearnDate call, each identified by module ID concatenated with
     * sub-resource ID; null until initView first inflates the stub.
     */
    private List<TeachingPlanLearnBean> teachingPlanLearnBeans;
    /**
     * Timestamp of the last click accepted by onClick, used for its 500 ms debounce.
     */
    private long time;
    /**
     * After initDate this holds only the shown modules; the adapter's page count and each page's
     * ModuleID come from it.
     */
    private List<CModuleAttrs> cModuleAttrs;
    /**
     * Id of the bean that collects time next; set by collectionStudyTime and setCurrentResId, read
     * when the activity finishes.
     */
    private String currentResId;
    /**
     * Read by onPrepareOptionsMenu to pick the title's right padding; updated on page change and
     * by updateMenuShowState.
     */
    boolean isShowMenu = false;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_main_text_explain_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("titleName");
    }

    @Override
    protected void setUpViewAndData() {
        // Resets this static manager field before any page of this screen is created.
        ClassPlanManager.cancelKlgCollectionList = null;
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        rootView = findViewById(R.id.root_view);
        // The title is stretched to full width; onPrepareOptionsMenu then sets its right padding
        // depending on isShowMenu.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.toolbar_title).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.toolbar_title).setLayoutParams(layoutParams);
        mPresenter = new MainTextExplainDetailsPresenter(this, this, getIntent().getStringExtra("ResID"), getIntent().getStringExtra("SubCoursewareID"), getIntent().getStringExtra("ResOriginTypeID"), this);
        // An empty or missing ResOriginTypeID selects the courseware request with four ids;
        // otherwise the module list is requested directly. reloadRequest always uses the
        // module-list request.
        if (TextUtils.isEmpty(getIntent().getStringExtra("ResOriginTypeID"))) {
            String lessonPlanID = getIntent().getStringExtra("LessonPlanID");
            String subCoursewareID = getIntent().getStringExtra("SubCoursewareID");
            String teacherID = getIntent().getStringExtra("TeacherID");
            String studentID = getIntent().getStringExtra("StudentID");
            mPresenter.requestCourseWareList(lessonPlanID, subCoursewareID, teacherID, studentID);
        } else {
            mPresenter.requestModuleList();
        }
    }


    /**
     * 知识学习界面跳转
     */
    public static void launch(Activity activity, String lessonPlanID, String lessonPlanName, String subCoursewareID, String subCoursewareName, String teacherID, String studentID, String ResOriginTypeID, String titleName) {
        // Starts ClassLessonCourseWareDetailsActivity, not this class; the lesson data travels
        // through static ClassPlanManager fields, and the intent carries no extras.
        ClassPlanManager.LessonPlanAssignmentName = lessonPlanName;
        ClassPlanManager.LessonPlanID = lessonPlanID;
        activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        Log.e("enter", "lessonPlanID:" + lessonPlanID);
        Log.e("enter", "lessonPlanName:" + lessonPlanName);
        ClassLessonDetailsBean cll = new ClassLessonDetailsBean();
        cll.setLessonPlanID(lessonPlanID);
        cll.setLessonPlanName(lessonPlanName);
        cll.setSubCoursewareID(subCoursewareID);
        cll.setSubCoursewareName(subCoursewareName);
        cll.setTitleName(titleName);
        cll.setTeacherID(teacherID);
        // Comma-joined fields in a fixed order: name, id, teacher, origin type, student, then a
        // fixed trailing value. For example, "Math", "L1", "T1", "2", "S1" give
        // "Math,L1,T1,2,S1,626"; a null argument becomes the text "null".
        String Params = lessonPlanName + "," + lessonPlanID + "," + teacherID + "," + ResOriginTypeID + "," + studentID + ",626";
        cll.setThridToolsParams(Params);
        Intent mIntent = new Intent(activity, ClassLessonCourseWareDetailsActivity.class);
        // Stored before startActivity so the bean is already in place when the new activity is
        // created.
        ClassPlanManager.classLessonDetailsBean = cll;
        activity.startActivity(mIntent);

    }

    /**
     * Runs on each successful load. Only the first call finds the stub, because an inflated
     * ViewStub leaves the hierarchy, so the pager, its callback and both lists are built once and
     * later calls reuse them.
     */
    private void initView(List<CModuleAttrs> cModuleAttrs) {
        this.cModuleAttrs = cModuleAttrs;
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }

        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        if (null != viewStub) {
            viewStub.inflate();
            teachingPlanLearnBeans = new ArrayList<>();
            indicatorDatas = new ArrayList<>();

            viewPager = findViewById(R.id.viewpager);
            // On each page selection, the now-current fragment resumes its time collection and
            // supplies the menu state, invalidateOptionsMenu reapplies the title padding, and the
            // soft keyboard is hidden.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    if (getCurrentFragment() != null) {
                        getCurrentFragment().resumeCollectionTime();
                        isShowMenu = getCurrentFragment().isSHowMenu();
                    }
                    MainTextExplainDetailsActivity.this.invalidateOptionsMenu();
                    InputManager.getInstances(MainTextExplainDetailsActivity.this).hideALlSoftInput(MainTextExplainDetailsActivity.this);
                }
            });
            viewPager.setUserInputEnabled(true);

        }
        // Cleared so that a reload rebuilds the titles instead of appending duplicates.
        indicatorDatas.clear();
        // initDate must run first: it replaces this.cModuleAttrs with the filtered list that the
        // adapter and the offscreen limit read.
        initDate(cModuleAttrs);
        // The unfiltered list is passed on, but it is used only for the starting-tab search, which
        // runs only outside review mode, where nothing is filtered, so its indices match the
        // pager's.
        initViewPagerAndMagicIndicator(cModuleAttrs);

    }

    /**
     * Copies the current page's last studied resource index into every bean of that module, since
     * a module can own several beans, one per sub-resource.
     */
    private void saveCurrentModuleLastResIndex() {
        if (getCurrentFragment() != null && teachingPlanLearnBeans != null) {
            int lastResIndex = getCurrentFragment().getLastStudyResIndex();
            int moduleID = getCurrentFragment().getModuleID();
            for (TeachingPlanLearnBean bean : teachingPlanLearnBeans) {
                // Bean module IDs are strings, so the int is converted first; for example, 2 is
                // compared as "2".
                if (TextUtils.equals(bean.getModuleID(), moduleID + "")) {
                    bean.setLastResIndex(lastResIndex);
                }
            }
        }
    }

    /**
     * Review mode filters the tab titles and the pages. Type 4 keeps modules 1 and 3 for every
     * reviewStatus, type 1 keeps only module 3, and any other type keeps all modules. The page
     * count comes from the filtered list.
     */
    private void initDate(List<CModuleAttrs> cModuleAttrs) {
        List<CModuleAttrs> shownModules = new ArrayList<>();
        for (CModuleAttrs cm : cModuleAttrs) {
            // The extras are read again on each iteration but do not change during the loop.
            boolean isReview = getIntent().getBooleanExtra("isReview", false);
            int type = getIntent().getIntExtra("type", 0);
            Log.e(TAG, "type" + type);
            if (isReview) {
                int reviewStatus = getIntent().getIntExtra("reviewStatus", 0);
                if (type == 4) {
                    if (reviewStatus == 0 || reviewStatus == 3) {
                        if (cm.getCModuleID() != 1 && cm.getCModuleID() != 3) {
                            continue;
                        }
                    } else if (reviewStatus == 1) {
                        if (cm.getCModuleID() != 1 && cm.getCModuleID() != 3) {
                            continue;
                        }
                    } else {
                        if (cm.getCModuleID() != 1 && cm.getCModuleID() != 3) {
                            continue;
                        }
                    }
                } else if (type == 1) {
                    if (cm.getCModuleID() != 3) {
                        continue;
                    }
                }
            }

            // Title and module are appended together, keeping tab and page indices aligned. For
            // example, review with type 1 and modules 1, 2, 3 leaves one tab, for module 3.
            indicatorDatas.add(cm.getCModuleName());
            shownModules.add(cm);
        }
        this.cModuleAttrs = shownModules;
    }

    private void initViewPagerAndMagicIndicator(List<CModuleAttrs> list) {
        // The limit equals the module count, so every page stays alive and keeps its state.
        // ViewPager2 rejects a limit below 1, so an empty module list still gets a limit of 1.
        viewPager.setOffscreenPageLimit(Math.max(1, this.cModuleAttrs.size()));

        // The default FragmentStateAdapter item id is the position, which is what
        // getCurrentFragment relies on when it builds the fragment tag.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A new fragment for each position; ModuleID and tag both carry the module ID, and
                // moduleIndex carries the position.
                MainTextExplainSubFragment fragment = new MainTextExplainSubFragment();
                Bundle bundle = new Bundle();
                bundle.putString("LessonPlanID", MainTextExplainDetailsActivity.this.getIntent().getStringExtra("LessonPlanID"));
                bundle.putString("ResID", getIntent().getStringExtra("ResID"));
                bundle.putString("SubCoursewareID", getIntent().getStringExtra("SubCoursewareID"));
                bundle.putString("ResOriginTypeID", getIntent().getStringExtra("ResOriginTypeID"));
                bundle.putString("StudentID", getIntent().getStringExtra("StudentID"));
                bundle.putString("LessonPlanID", getIntent().getStringExtra("LessonPlanID"));
                bundle.putInt("modify", getIntent().getIntExtra("modify", 0));
                bundle.putInt("ModuleID", MainTextExplainDetailsActivity.this.cModuleAttrs.get(position).getCModuleID());
                bundle.putInt("moduleIndex", position);
                bundle.putInt("tag", MainTextExplainDetailsActivity.this.cModuleAttrs.get(position).getCModuleID());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return MainTextExplainDetailsActivity.this.cModuleAttrs.size();
            }
        });

        slidingTabLayout = findViewById(R.id.tl_indicator);
        slidingTabLayout.setVisibility(View.VISIBLE);
        // The cast requires the tab strip's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Tablets get 18 text, 20 padding and a 50 dp strip; phones get 15 text, 15 padding and a
        // 45 dp strip, with heights converted to pixels by dip2px.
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

        // The title array length equals the module page count, which setViewPager pairs with the
        // pager.
        String[] titleArray = new String[indicatorDatas.size()];
        for (int i = 0; i < indicatorDatas.size(); i++) {
            titleArray[i] = indicatorDatas.get(i);
        }
        slidingTabLayout.setViewPager(viewPager, titleArray);

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // A missing user type defaults to 2. Type 1 with reviewStatus 1 starts on module 3, type 2
        // starts on the lastLearnModule extra (default 1), and any other case starts on module 1.
        int currentUserType = sp.getInt("currentUserType", 2);
        int reviewStatus = getIntent().getIntExtra("reviewStatus", 0);
        int lastLearnModule = 1;
        if (1 == reviewStatus && currentUserType == 1) {
            lastLearnModule = 3;
        } else if (currentUserType == 2) {
            lastLearnModule = getIntent().getIntExtra("lastLearnModule", 1);
        }

        // The loop only acts outside review mode; in review mode, or when no module matches, the
        // pager stays on position 0. For example, type 2 with lastLearnModule 3 and modules 1, 2,
        // 3 opens index 2.
        for (int i = 0; i < list.size(); i++) {
            if (!getIntent().getBooleanExtra("isReview", false)) {
                if (list.get(i).getCModuleID() == lastLearnModule) {
                    viewPager.setCurrentItem(i, false);
                    slidingTabLayout.setCurrentTab(i);
                    break;
                }
                Log.e("pm", "isReview no");
            }
        }
    }

    @Override
    public void loadingSuccess(List<CModuleAttrs> cModuleAttrs, BasePresenter.LoadStatus loadStatus) {
        initView(cModuleAttrs);
    }


    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int state) {
        showFailureLoad(state);
    }

    @Override
    protected void reloadRequest() {
        // Always retries the module list, even when the first load used the courseware request.
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestModuleList();
        }
    }


    @Override
    protected void onResume() {
        // The study timer runs only while the activity is in the foreground; onPause pauses it.
        super.onResume();
        if (mPresenter != null) {
            mPresenter.startStudyTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPresenter != null) {
            mPresenter.pauseStudyTimer();
        }

        // The list is flushed only when the activity is finishing, not on ordinary pauses; an
        // empty list or a missing presenter skips the push.
        if (this.isFinishing()) {

            if (null == teachingPlanLearnBeans || teachingPlanLearnBeans.size() <= 0) {
                return;
            }

            if (null == mPresenter) {
                return;
            }


            if (getCurrentFragment() != null) {
                // Credits the time so far, plus the media position, to the current resource before
                // the list is reordered.
                collectionStudyTime(currentResId, getCurrentFragment().getMediaPlayLocation());
                // Swaps the first bean of the current module with the last element, so that module
                // ends up last. For example, [A(m1), B(m2), C(m1)] with module 2 current becomes
                // [A, C, B].
                TeachingPlanLearnBean lastPlanLearnBean = teachingPlanLearnBeans.get(teachingPlanLearnBeans.size() - 1);
                TeachingPlanLearnBean learnBean = null;
                int index = 0;
                for (TeachingPlanLearnBean tb : teachingPlanLearnBeans) {
                    if (TextUtils.equals("" + getCurrentFragment().getModuleID(), tb.getModuleID())) {
                        learnBean = tb;
                        break;
                    }
                    index++;
                }

                if (null != learnBean) {
                    teachingPlanLearnBeans.set(index, lastPlanLearnBean);
                    teachingPlanLearnBeans.set(teachingPlanLearnBeans.size() - 1, learnBean);
                }
            } else {
                // With no page available, only the time is credited, without a media position.
                collectionStudyTime(currentResId);
            }
            // Runs after the reorder and before the push, so the pushed beans carry the last
            // resource index; the timer is destroyed only after the push.
            saveCurrentModuleLastResIndex();
            mPresenter.pushLearnTypeDate(teachingPlanLearnBeans);

            mPresenter.destroyStudyTimer();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void hideOrShowHeadHorizontal(boolean isHide) {
        if (viewPager != null) {
            // The tab strip, the divider and swiping are switched together, so hidden tabs cannot
            // be changed by swiping either; the current page is told to match.
            slidingTabLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
            findViewById(R.id.divider_line).setVisibility(isHide ? View.GONE : View.VISIBLE);
            viewPager.setUserInputEnabled(!isHide);
            if (getCurrentFragment() != null) {
                getCurrentFragment().hideOrShowHead(isHide);
            }
        }
    }


    /**
     * Appends a new bean with zero learned time, even if one with the same id already exists;
     * collectionStudyTime updates only the first match. The id is module ID plus sub-resource ID,
     * for example, module 2 and "R7" give "2R7".
     */
    public void buildLearnDate(String subResID, final int moduleID, int index, int type) {
        Log.e("pmp", "buildLearnDate,subResID:" + subResID + "->moduleID:" + moduleID);
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

        TeachingPlanLearnBean bean = new TeachingPlanLearnBean();
        bean.setUserID(sp.getString("currentUserId", ""));
        bean.setSubjectID(sp.getString("subjectId", ""));
        bean.setTeacherID(getIntent().getStringExtra("TeacherID"));
        bean.setLessonPlanID(getIntent().getStringExtra("LessonPlanID"));
        bean.setResID(getIntent().getStringExtra("ResID"));
        bean.setSubCoursewareID(getIntent().getStringExtra("SubCoursewareID"));
        bean.setModuleID(moduleID + "");
        // Concatenating with "" turns a null token into the text "null".
        bean.setToken(CurrentUser.Token + "");
        bean.setSubResID(subResID);
        bean.setLearnedTime(0);
        bean.setTerm(sp.getString("currentUserTerm", ""));
        bean.setRemark("");
        bean.setResType(type + "");
        bean.setResIndex(index);
        bean.setId(bean.getModuleID() + bean.getSubResID());
        bean.setResName(getIntent().getStringExtra("classLessonName"));
        bean.setExamTypeCode(sp.getString("currentUserStudentRognitionLevel", ""));
        bean.setPreparingTarget(ClassPlanManager.preparingTarget);
        bean.setLessonPlanAssignmentName(sp.getString("bigdata_lessonPlanAssignmentName", ""));
        bean.setStudyCode(ClassPlanManager.studyCode);
        bean.setCourseNO(sp.getString("sp_all_course_class_ids", ""));
        teachingPlanLearnBeans.add(bean);
        // Zeroing the timer means time spent before this resource started is not credited to it.
        mPresenter.setStudyTime(0);
        // Module 3 beans are also kept in ClassPlanManager.practiceLearnBean.
        if (moduleID == 3) {
            ClassPlanManager.practiceLearnBean = bean;
        }
    }

    /**
     * Adds the presenter's accumulated time to the first bean whose id matches, except beans of
     * module "3", then makes the id current and zeroes the timer. An empty id returns early and
     * leaves both the timer and currentResId unchanged; an id with no bean still becomes current.
     */
    public void collectionStudyTime(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (TeachingPlanLearnBean tb : teachingPlanLearnBeans) {
            if (TextUtils.equals(id, tb.getId())) {
                if (!TextUtils.equals(tb.getModuleID(), "3")) {
                    tb.setLearnedTime(tb.getLearnedTime() + mPresenter.getStudyTime());
                }
                break;
            }
        }
        currentResId = id;
        mPresenter.setStudyTime(0);
    }


    /**
     * Same as the one-argument form, but also stores the media play position on the matched bean
     * from a module other than "3".
     */
    public void collectionStudyTime(String id, int mediaPlayTime) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (TeachingPlanLearnBean tb : teachingPlanLearnBeans) {
            if (TextUtils.equals(id, tb.getId())) {
                if (!TextUtils.equals(tb.getModuleID(), "3")) {
                    tb.setLearnedTime(tb.getLearnedTime() + mPresenter.getStudyTime());
                    tb.setResMediaPlayLocation(mediaPlayTime);
                }
                break;
            }
        }
        currentResId = id;
        mPresenter.setStudyTime(0);
    }

    public void setCurrentResId(String currentResId) {
        this.currentResId = currentResId;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clp_menu_font_size, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With the menu shown the title keeps 10 dp of right padding; otherwise 57 dp.
        findViewById(R.id.toolbar_title).setPadding(0, 0, ToolsUtils.dip2px(this, isShowMenu ? 10 : 57), 0);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setOnClickListener(this);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setOnClickListener(this);
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        int currentUserType = sp.getInt("currentUserType", 2);
        // User type 2, the default, uses img_more as talkView and hides img_talk_online; every
        // other type does the reverse.
        if (currentUserType == 2) {
            talkView = menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);
        } else {
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setVisibility(View.GONE);
            talkView = menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online);
        }
        talkView.setVisibility(View.VISIBLE);
        // Unread data is fetched only on the first prepare; later invalidations only reapply
        // visibility and padding.
        if (!isPrepared) {
            getUnReadData(this, getIntent().getStringExtra("LessonPlanID"), talkView);
        }
        isPrepared = true;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_font_size) {
            Log.e("aaaa", "修改字体大小");
        } else if (item.getItemId() == android.R.id.home) {
            // Home first lets the current page's web view go back and finishes only when there is
            // nothing to go back to; after finish the item still reaches super.
            if (getWebViewGoBack())
                return true;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 弹出字体大小选择框
     */
    private void showFontSizeChangeAlertDialog() {
        // Two callbacks: one updates every MainTextExplainBaseFragment held by the fragment
        // manager, the other only the current page; the level argument is not used by either.
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(this, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateAllFontSize(int level, int textSize, int layoutHeight) {
                List<Fragment> list = getSupportFragmentManager().getFragments();
                for (Fragment fragment : list) {
                    if (fragment instanceof MainTextExplainBaseFragment) {
                        ((MainTextExplainBaseFragment) fragment).upDateFontSize(textSize, layoutHeight);
                    }
                }
            }

            @Override
            public void upDateFontSize(int level, int textSize, int layoutHeight) {
                if (getCurrentFragment() != null) {
                    getCurrentFragment().upDateFontSize(textSize, layoutHeight);
                }
            }
        });
    }

    /**
     * 更新显示状态，只有当修改状态的是当前显示的的curreentFragment时才会更新
     */
    public void updateMenuShowState(int moduleId, boolean isShowMenu) {
        // When no page exists yet, the state is applied without a module check.
        if (getCurrentFragment() != null) {
            Log.e("aaaa", "moduleID:" + moduleId);
            Log.e("aaaa", "currentFragment.gtModuleID():" + getCurrentFragment().getModuleID());
            if (getCurrentFragment().getModuleID() == moduleId) {
                this.isShowMenu = isShowMenu;
                invalidateOptionsMenu();
            }

        } else {
            this.isShowMenu = isShowMenu;
            invalidateOptionsMenu();
        }
    }

    /**
     * Codes are joined with "|"; for example, "A" then "B" gives "A|B". A code that is already one
     * of the stored codes is not appended. Only the bean of the current resource is
     * updated.
     */
    public void addSubLearnKnowledge(String importKnCode) {
        if (teachingPlanLearnBeans == null) {
            return;
        }
        for (TeachingPlanLearnBean bean : teachingPlanLearnBeans) {
            if (TextUtils.equals(bean.getId(), currentResId)) {
                // The stored codes are split on "|", escaped because split takes a regex, and
                // appending happens only when the code is not among them.
                if (TextUtils.isEmpty(bean.getImporKnCode()) || !Arrays.asList(bean.getImporKnCode().split("\\|")).contains(importKnCode)) {
                    String importKnCodes = "";
                    if (TextUtils.isEmpty(bean.getImporKnCode())) {
                        importKnCodes += importKnCode;
                    } else {
                        importKnCodes = bean.getImporKnCode() + "|" + importKnCode;
                    }
                    bean.setImporKnCode(importKnCodes);
                }
                break;
            }
        }

    }
    public int getHeadHeight(){
        // Sum of the toolbar and tab strip heights as measured by ToolsUtils.getViewHeight.
        int height=ToolsUtils.getViewHeight(mToolbar);
        Log.e("aaaa","height:"+height);
        height+=ToolsUtils.getViewHeight(slidingTabLayout);
        Log.e("aaaa","height"+height);
        return height;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the current page's web view navigated back; otherwise default
        // handling applies.
        if(keyCode==KeyEvent.KEYCODE_BACK &&getWebViewGoBack())
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean getWebViewGoBack(){
        if(getCurrentFragment()!=null){
           return getCurrentFragment().goBackForWebView();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super still handles every click; a click within 500 ms of the last accepted one stops
        // here.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        view.getId();

    }

    public void updateRootViewEventeState(boolean limit) {
        if (rootView != null) {
            // Forwards the flag to CustomLinearLayout.setLimit; nothing happens before setup
            // assigns rootView.
            rootView.setLimit(limit);
        }
    }

    /**
     * 更新ViewPager的滑动状态
     */
    public void updateViewPagerScrollState(boolean limit) {
        if (viewPager != null) {
            // true enables user swiping between pages and false disables it; nothing happens
            // before the pager exists.
            viewPager.setUserInputEnabled(limit);
        }
    }

    @Override
    public void updateCurrentCourseWareBean(LessonPlanAssignmentDetailsModel bean) {
        // Writes the selected courseware into the activity's own intent, so later getIntent()
        // reads, such as fragment arguments, review filtering and bean building, see the new
        // values.
        setTiltlName(bean.getResName());
        Intent intent = getIntent();
        intent.putExtra("ResID", bean.getResID());
        intent.putExtra("ResOriginTypeID", bean.getResOriginTypeID());
        intent.putExtra("SubCoursewareID", bean.getSubCoursewareID());
        intent.putExtra("modify", bean.getModify());
        intent.putExtra("reviewStatus", bean.getReviewStatus());
    }

    /**
     * Returns null before the adapter is set, when the current page's fragment has not been
     * created, or when it is not a MainTextExplainBaseFragment.
     */
    private MainTextExplainBaseFragment getCurrentFragment() {
        if (null != viewPager && viewPager.getAdapter() != null) {
            int currentItem = viewPager.getCurrentItem();
            long itemId = viewPager.getAdapter().getItemId(currentItem);
            // FragmentStateAdapter tags its fragments as "f" + itemId
            Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag("f" + itemId);
            if (null != fragment && fragment instanceof MainTextExplainBaseFragment) {
                return (MainTextExplainBaseFragment) fragment;
            }
        }
        return null;
    }
}
