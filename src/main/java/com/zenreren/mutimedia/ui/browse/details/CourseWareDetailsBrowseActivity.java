/*
 * Shows one teaching material as three panes the user can switch between: original text,
 * courseware and practice. Each pane is a fragment in the same container. `launch` puts the IDs,
 * names and `materialType` into the Intent. `setUpViewAndData` builds the tab strip and, after the
 * title's first layout, opens the practice pane when `materialType` is 1 and the courseware pane
 * otherwise. `enterSubFragmentByTag` is the only place that switches panes and it keeps
 * `currentFragment` and `currentTag` in step. Many other methods pass back-key, menu, font-size,
 * full-screen and scroll events to whichever fragment is current and do nothing when none is held.
 */
package com.zenreren.mutimedia.ui.browse.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.ui.browse.details.courseware.CourseWareBrowseFragment;
import com.zenreren.mutimedia.ui.browse.details.originalText.OriginalContentBrowseFragment;
import com.zenreren.mutimedia.ui.browse.exercises.CourseWarePracticeBrowseFragment;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.ralrato.xiansheng.SSoundManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;

/**
 * 课件详情浏览页面
 * 原文/课件/习题并列页面
 */

public class CourseWareDetailsBrowseActivity extends CourseWareDetailsBrowseBaseActivity {


    /**
     * Keys shared by the launch Intent and the fragment argument Bundle. `KEY_MODULEID` is only
     * written into the courseware fragment's arguments.
     */
    public static final String KEY_TEACHMATERIALID = "teachMaterialID";
    public static final String KEY_MATERIALID = "materialID";
    public static final String KEY_TEXTBOOKNAME = "textBookName";
    public static final String KEY_TEACHMATERIALNAME = "teachMaterialName";
    public static final String KEY_MODULEID = "moduleID";

    /**
     * Fragment-manager tags, which double as the values of `currentTag`. Any tag other than these
     * two falls to the original-text branch of the switch in `enterSubFragmentByTag`.
     */
    public static final String TAG_COURSEWARE = "courseware";
    public static final String TAG_PRACTICE = "practice";
    private final String TAG_ORIGINALCONTENT = "originalContent";

    //顶部切换条
    protected LinearLayout ll_horizontal;

    /**
     * Held weakly, so every reader checks both that the reference is set and that its referent has
     * not been cleared.
     */
    protected WeakReference<CourseWareBaseFragment> currentFragment;
    /**
     * Starts as courseware before any fragment exists, so tab taps and the layout callback compare
     * against this value until the first switch.
     */
    private String currentTag = TAG_COURSEWARE;


    public static void launch(Context context, String teachBookID, String materialID,
                              String textBookName, String teachMaterialName, int materialType, String actName) {
        //初始化录音评测engine
        SSoundManager.getInstance(context);
        // The caller's `teachBookID` is stored under `KEY_TEACHMATERIALID`. The activity reads
        // `materialType` with a default of 0, so a missing value means the courseware mode.
        Intent intent = new Intent(context, CourseWareDetailsBrowseActivity.class);
        intent.putExtra(KEY_TEACHMATERIALID, teachBookID);
        intent.putExtra(KEY_MATERIALID, materialID);
        intent.putExtra(KEY_TEXTBOOKNAME, textBookName);
        intent.putExtra(KEY_TEACHMATERIALNAME, teachMaterialName);
        //1是练习模块 0是课件模块
        intent.putExtra("materialType", materialType);
        intent.putExtra("actName", actName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_course_ware_details_look;
    }

    @Override
    protected String getTeachMaterialName() {
        return "";
    }


    @Override
    protected String getTitleName() {
        // Returns null if the activity was started without this extra.
        return getIntent().getStringExtra(KEY_TEACHMATERIALNAME);
    }

    @Override
    protected void setUpViewAndData() {
        //处理软键盘弹起后的布局调整问题
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        // Stretches the toolbar title to the full width before the first layout pass.
        ViewGroup.LayoutParams tv_titleParams = findViewById(R.id.toolbar_title).getLayoutParams();
        tv_titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.toolbar_title).setLayoutParams(tv_titleParams);

        initView();
        // Defers opening the first pane until the title has been laid out. The listener removes
        // itself, so it runs only once, and it does nothing if the activity is already finishing.
        findViewById(R.id.toolbar_title).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.toolbar_title).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getIntent().getIntExtra("materialType", 0) == 1) {
                    isShowCollect = false;
                    // `initView` has already entered practice for type 1, so this guard skips
                    // switching again to the tab that is already current.
                    if (!TAG_PRACTICE.equals(currentTag)) {
                        enterSubFragmentByTag(TAG_PRACTICE);
                    }
                } else {
                    enterSubFragmentByTag(TAG_COURSEWARE);
                }
            }
        });
    }

    /**
     * 初始化顶部原文/课件/习题切换条
     */
    private void initView() {
        // In practice mode the tab strip is hidden, but its items are still built and a selection
        // is still set below.
        ll_horizontal = findViewById(R.id.ll_head_horizontal);
        int materialType = getIntent().getIntExtra("materialType", 0);
        if (materialType == 1) {
            findViewById(R.id.headcontrolview).setVisibility(View.GONE);
        }
        HeadControlView headcontrolview = findViewById(R.id.headcontrolview);
        List<HeadControlItem> list = new ArrayList<>();
        HeadControlItem establish = new HeadControlItem("原文");//头部
        HeadControlItem recordNum = new HeadControlItem("课件");//头部
        HeadControlItem recordRight = new HeadControlItem("习题");//头部
        list.add(establish);
        list.add(recordNum);
        list.add(recordRight);
        headcontrolview.addItems(list);
        if (materialType == 1) {
            enterSubFragmentByTag(TAG_PRACTICE);
        }
        // Index 1 is the courseware item and index 2 the practice item, matching currentTag.
        headcontrolview.setSelectedItem(materialType == 1 ? 2 : 1);
        // Taps on the tab that is already showing are ignored, so the current fragment is not
        // released, hidden and shown again.
        headcontrolview.setOnSegItemClickListener((item, position) -> {
            if (position == 0) {//原文
                if (!TAG_ORIGINALCONTENT.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_ORIGINALCONTENT);
                }
            } else if (position == 1) {//课件
                if (!TAG_COURSEWARE.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_COURSEWARE);
                }
            } else if (position == 2) {//习题
                if (!TAG_PRACTICE.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_PRACTICE);
                }
            }
        });
    }

    /**
     * Switches panes in one transaction: release and hide the outgoing fragment, then add a new
     * fragment or show the existing one for `tag`. After that it records the new state, reconnects
     * the incoming fragment and hides the soft keyboard.
     */
    private void enterSubFragmentByTag(String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CourseWareBaseFragment fragment = (CourseWareBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        // The outgoing fragment drops its connection before it is hidden; the incoming one
        // reconnects after the commit call below.
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().releaseConnection();//释放连接
            fragmentTransaction.hide(currentFragment.get());
        }
        // First visit to this tag: the fragment gets the IDs and the title as arguments. Only the
        // courseware pane also gets the module ID "1".
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TEACHMATERIALID, teachBookID);
            bundle.putString(KEY_MATERIALID, materialID);
            Log.e("qaqaq", "teachBookID:" + teachBookID);
            Log.e("qaqaq", "materialID:" + materialID);
            bundle.putString(KEY_TEACHMATERIALNAME, getIntent().getStringExtra(KEY_TEACHMATERIALNAME));
            switch (tag) {
                case TAG_COURSEWARE:
                    bundle.putString(KEY_MODULEID, "1");
                    fragment = new CourseWareBrowseFragment();
                    break;
                case TAG_PRACTICE:
                    fragment = new CourseWarePracticeBrowseFragment();
                    break;
                default:
                    fragment = new OriginalContentBrowseFragment();
            }
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_main, fragment, tag);
            currentFragment = new WeakReference<>(fragment);
        } else {
            // Reused fragment: study timing resumes, and the current font settings are reapplied
            // because they may have changed while it was hidden. Its menu state is refreshed too.
            currentFragment = new WeakReference<>(fragment);
            fragmentTransaction.show(fragment);
            fragment.resumeTimeStudy();
            int textSize = FontSizeChangeUtils.getTextSize(this);
            int textZoom = FontSizeChangeUtils.getTextZoom(this);
            fragment.upDateAllFontSize(textSize, textZoom);
            fragment.upDateMemuVisible();
        }
        // Allowing state loss lets a switch that happens after the state is saved go through
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
        currentTag = tag;
        currentFragment.get().reloadConnection();
        InputManager.getInstances(this).hideALlSoftInput(this);
    }

    /**
     * Full screen hides the tab strip and tells the current fragment to hide its own head; it does
     * both in reverse otherwise.
     */
    public void hideOrShowHeadHorizontal(boolean isFullScreen) {
        findViewById(R.id.headcontrolview).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().hideOrShowHead(isFullScreen);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the current fragment's web view could go back; otherwise normal
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebViewGoBack()) {
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    private boolean getWebViewGoBack() {
        if (currentFragment != null && currentFragment.get() != null) {
            return currentFragment.get().goBackForWebView();
        } else {
            return false;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button first tries web-view back navigation. Only when that returns
            // false does it finish the activity and fall through to the superclass.
            if (currentFragment != null && currentFragment.get() != null && currentFragment.get().
                    goBackForWebView()) {
                return false;
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * `isShowOutputTask` becomes true only when the current fragment is the practice fragment and
     * it reports a successful load. `isShowMenu` changes and the menu is invalidated only when
     * `state` equals the current fragment's `gtModuleID()`. With no current fragment, the flag is
     * applied directly and the output-task flag is cleared.
     */
    public void upDateMenuShowState(int state, boolean isShowMenu) {
        Log.e("9915", "更新字体大小,isShowMenu:" + isShowMenu);
        if (currentFragment != null && currentFragment.get() != null) {
            if (currentFragment.get() instanceof CourseWarePracticeBrowseFragment) {
                isShowOutputTask = ((CourseWarePracticeBrowseFragment) (currentFragment.get())).isLoadSuccess();
            } else {
                isShowOutputTask = false;
            }

            if (currentFragment.get().gtModuleID() == state) {
                this.isShowMenu = isShowMenu;
                Log.e("eee", "upDateMenuShowState,isShowMenu:" + isShowMenu);
                invalidateOptionsMenu();
            }

        } else {
            this.isShowMenu = isShowMenu;
            isShowOutputTask = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void upDateAllFontSizeView(int textSize, int textZoom) {
        // Full font update, passed on only if a fragment is current.
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().upDateAllFontSize(textSize, textZoom);
        }
    }

    @Override
    protected void upDateFontSizeView(int textSize, int textZoom) {
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().upDateFontSize(textSize, textZoom);
        }
    }


    @Override
    protected String getTeachMaterialID() {
        return teachBookID;
    }


    @Override
    protected boolean getTaskSumbitState() {
        // With no current fragment there is no task to check, so it reports false.
        if (currentFragment != null && currentFragment.get() != null) {
            return currentFragment.get().getTaskSumbitState();
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Lets other views turn the current fragment's view-pager swiping on or off.
     */
    public void updateViewPagerScrollState(boolean isScroll) {
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().changeViewPagerScrollEnable(isScroll);
        }
    }

    @Override
    protected boolean hasEspKlg() {
        // True only when `MultiMediaManager.sence` equals 2.
        return MultiMediaManager.sence == 2;
    }

    @Override
    public void openNoteToolDialog(KlgCommonBean klgCommonBean) {
        // Turns the knowledge bean into a note bean through a Gson round trip, so fields carry
        // over only where their JSON names match. The note dialog then gets a fixed system ID
        // "930" plus the material and courseware IDs and names.
        Gson gson = new Gson();
        String s = gson.toJson(klgCommonBean);
        KlgNoteBean klgNoteBean = gson.fromJson(s, KlgNoteBean.class);

        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        noteBuildParamsBean.setSysID("930");
        noteBuildParamsBean.setResourceID(getTeachMaterialID());
        noteBuildParamsBean.setResourceName(getTeachMaterialName());
        noteBuildParamsBean.setMaterialID(getCourseWareID());
        noteBuildParamsBean.setMaterialName(getCourseWareName());
        NoteManager.launchNoteNewBuildDialog(getSupportFragmentManager(),noteBuildParamsBean,klgNoteBean);
    }
    /**
     * Lets other classes check which pane is showing by comparing against the public tag
     * constants.
     */
    public String getCurrentTag() {
        return currentTag;
    }

    @Override
    protected void lastlearnTimeSave() {
        Log.e("pppp", "lastlearnTimeSave:" + currentTag);
        // Stops the time record only while the courseware pane is current; the other panes do
        // nothing here.
        if (TextUtils.equals(TAG_COURSEWARE, currentTag)) {
            stopTimeRecord(resourceID);
        }
    }
}
