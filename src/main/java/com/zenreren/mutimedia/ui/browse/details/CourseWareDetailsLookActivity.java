/*
 * Hosts one courseware item in three switchable panes (original text, courseware, exercises),
 * chosen through a segmented HeadControlView. Intent extras from launch carry the IDs, the title
 * and a materialType. Type 1 hides the horizontal header and opens the exercises pane; otherwise
 * the courseware pane opens after the first layout pass. enterSubFragmentByTag keeps one fragment
 * per tag, hiding the old pane and releasing its connection before showing or creating the new one
 * and reloading its connection. Back navigation, font size, scroll lock and header visibility are
 * forwarded to whichever CourseWareBaseFragment is current.
 */
package com.zenreren.mutimedia.ui.browse.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.ui.browse.details.courseware.look.CourseWareLookFragment;
import com.zenreren.mutimedia.ui.browse.details.originalText.OriginalContentBrowseFragment;
import com.zenreren.mutimedia.ui.browse.exercises.CourseWarePracticeBrowseFragment;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.CustomLinearLayout;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;

public class CourseWareDetailsLookActivity extends BaseActivity {
    /**
     * These tags name the fragments in the FragmentManager and are also the switch keys in
     * enterSubFragmentByTag.
     */
    public static final String TAG_COURSEWARE = "courseware";
    public static final String TAG_PRACTICE = "practice";
    private final String TAG_ORIGINALCONTENT = "originalContent";
    public static final String KEY_TEACHMATERIALID = "teachMaterialID";
    public static final String KEY_MATERIALID = "materialID";
    public static final String KEY_MODULEID = "moduleID";
    public static final String KEY_TEACHMATERIALNAME = "teachMaterialName";
    /**
     * Starts as courseware, so tapping segment 1 before any pane has been entered does nothing.
     */
    private String currentTag = TAG_COURSEWARE;
    protected LinearLayout ll_horizontal;
    private CustomLinearLayout rootView;
    /**
     * Held weakly because the FragmentManager keeps the fragment; each use checks both the
     * reference and its target for null.
     */
    protected WeakReference<CourseWareBaseFragment> currentFragment;
    protected String teachBookID;
    protected String materialID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_course_ware_details_look;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra(KEY_TEACHMATERIALNAME);
    }

    @Override
    protected void setUpViewAndData() {
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        rootView = (CustomLinearLayout) findViewById(R.id.root_view);
        // Stretches the toolbar title to the full toolbar width.
        ViewGroup.LayoutParams toolbarTitleLayoutParams = findViewById(R.id.toolbar_title).getLayoutParams();
        toolbarTitleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.toolbar_title).setLayoutParams(toolbarTitleLayoutParams);

        teachBookID = getIntent().getStringExtra(KEY_TEACHMATERIALID);
        materialID = getIntent().getStringExtra(KEY_MATERIALID);
        initView();
        // The first pane is entered only after the toolbar title has been laid out. The listener
        // removes itself so this runs once, and it does nothing if the activity is already
        // finishing.
        findViewById(R.id.toolbar_title).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.toolbar_title).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (1 == getIntent().getIntExtra("materialType", 0)) {
                    enterSubFragmentByTag(TAG_PRACTICE);
                } else {
                    enterSubFragmentByTag(TAG_COURSEWARE);
                }
            }
        });
    }

    /**
     * materialType 1 opens the exercises pane with the horizontal header hidden; any other value
     * opens courseware.
     */
    public static void launch(Context context, String teachMaterialID, String materialID, String teachMaterialName, int materialType) {
        Intent intent = new Intent(context, CourseWareDetailsLookActivity.class);
        intent.putExtra(KEY_TEACHMATERIALID, teachMaterialID);
        intent.putExtra(KEY_MATERIALID, materialID);
        intent.putExtra(KEY_TEACHMATERIALNAME, teachMaterialName);
        intent.putExtra("materialType", materialType);
        context.startActivity(intent);
    }

    private void initView() {
        ll_horizontal = (LinearLayout) findViewById(R.id.ll_head_horizontal);
        int materialType = getIntent().getIntExtra("materialType", 0);
        // Type 1 hides the horizontal header, which removes its height from getHeadHeight.
        if (1 == materialType) {
            findViewById(R.id.ll_head_horizontal).setVisibility(View.GONE);
        }
        HeadControlView headControlView = (HeadControlView) findViewById(R.id.headcontrolview);
        List<HeadControlItem> array = new ArrayList<>();
        array.add(new HeadControlItem("原文"));
        array.add(new HeadControlItem("课件"));
        array.add(new HeadControlItem("习题"));
        headControlView.addItems(array);
        // For type 1 the exercises pane is entered here as well as in the layout listener in
        // setUpViewAndData.
        if (1 == materialType) {
            enterSubFragmentByTag(TAG_PRACTICE);
        }
        // Segment 1, courseware, starts selected.
        headControlView.setSelectedItem(1);
        // Index 0 is original text, 1 is courseware and 2 is exercises. Tapping the pane that is
        // already shown does nothing.
        headControlView.setOnSegItemClickListener((item, index) -> {
            if (index == 0) {
                if (!TAG_ORIGINALCONTENT.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_ORIGINALCONTENT);
                }
            } else if (index == 1) {
                if (!TAG_COURSEWARE.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_COURSEWARE);
                }
            } else if (index == 2) {
                if (!TAG_PRACTICE.equals(currentTag)) {
                    enterSubFragmentByTag(TAG_PRACTICE);
                }
            }
        });
    }

    private void enterSubFragmentByTag(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking up by tag lets each pane be built once and reused on later switches.
        CourseWareBaseFragment myFragment = (CourseWareBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        // The old pane releases its connection and is hidden, not removed, so its state survives
        // the switch.
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().releaseConnection();
            transaction.hide(currentFragment.get());
        }
        if (myFragment == null) {
            //构建
            CourseWareBaseFragment fragment;
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TEACHMATERIALID, teachBookID);
            bundle.putString(KEY_MATERIALID, materialID);
            bundle.putString(KEY_TEACHMATERIALNAME, getIntent().getStringExtra(KEY_TEACHMATERIALNAME));
            // Any tag other than courseware or practice builds the original-content pane. Only
            // courseware also receives moduleID "1".
            switch (tag) {
                case TAG_COURSEWARE:
                    bundle.putString(KEY_MODULEID, "1");
                    fragment = new CourseWareLookFragment();
                    break;
                case TAG_PRACTICE:
                    fragment = new CourseWarePracticeBrowseFragment();
                    break;
                default:
                    fragment = new OriginalContentBrowseFragment();
                    break;
            }
            fragment.setArguments(bundle);

            transaction.add(R.id.fl_main, fragment, tag);
            currentFragment = new WeakReference<CourseWareBaseFragment>(fragment);
        } else {
            // A reused pane resumes study timing and re-applies the current font size and menu
            // visibility.
            currentFragment = new WeakReference<CourseWareBaseFragment>(myFragment);
            transaction.show(myFragment);
            myFragment.resumeTimeStudy();
            myFragment.upDateAllFontSize(FontSizeChangeUtils.getTextSize(this),
                    FontSizeChangeUtils.getTextZoom(this));
            myFragment.upDateMemuVisible();
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state is saved,
        // at the cost of that change being lost on restore.
        transaction.commitAllowingStateLoss();

        currentTag = tag;
        // Runs for both newly created and reused panes, balancing the releaseConnection on the
        // pane being hidden.
        currentFragment.get().reloadConnection();

        InputManager.getInstances(this).hideALlSoftInput(this);
    }


    /**
     * Hides or shows the segmented header and tells the current pane to do the same with its own
     * head.
     */
    public void hideOrShowHeadHorizontal(boolean isHide) {
        findViewById(R.id.headcontrolview).setVisibility(isHide ? View.GONE : View.VISIBLE);
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().hideOrShowHead(isHide);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the current pane's web view could go back; otherwise default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebViewGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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

        switch (item.getItemId()) {
            case android.R.id.home:
                // If the pane's web view goes back, the method returns false without finishing.
                // Otherwise the activity finishes and the base class still sees the item.
                if (currentFragment != null && currentFragment.get() != null
                        && currentFragment.get().goBackForWebView()) {
                    return false;
                }
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getHeadHeight() {
        int headerHeight = 0;
        // Sum of the toolbar and horizontal header heights; the hidden header for type 1
        // contributes whatever ToolsUtils reports for a gone view.
        headerHeight = headerHeight + ToolsUtils.getViewHeight(mToolbar);
        headerHeight = headerHeight + ToolsUtils.getViewHeight(ll_horizontal);

        return headerHeight;
    }


    public void upDateMenuShowState(int sumbitState, boolean isPUllupva) {

    }

    protected void upDateAllFontSizeView(int textSize, int textZoom) {
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().upDateAllFontSize(textSize, textZoom);
        }
    }

    protected void upDateFontSizeView(int textSize, int textZoom) {
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().upDateFontSize(textSize, textZoom);
        }
    }


    protected boolean getTaskSumbitState() {
        if (currentFragment != null && currentFragment.get() != null) {
            return currentFragment.get().getTaskSumbitState();
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void updateRootViewEventeState(boolean isLimitEvent) {
        if (rootView != null) {
            // setLimit on the CustomLinearLayout root is driven by isLimitEvent.
            rootView.setLimit(isLimitEvent);
        }
    }

    public void updateViewPagerScrollState(boolean isLimitScroll) {
        if (currentFragment != null && currentFragment.get() != null) {
            currentFragment.get().changeViewPagerScrollEnable(isLimitScroll);
        }
    }


    protected boolean hasEspKlg() {
        // True only when MultiMediaManager.sence equals 2.
        return MultiMediaManager.sence == 2;
    }

    protected String getTeachMaterialID() {
        return "";
    }

    protected String getTeachMaterialName() {
        return "";
    }

}
