/*
 * Runs a teaching-material detail screen with three tabs: original text, courseware and practice.
 * Each tab is a CourseWareBaseFragment kept in R.id.fl_main under its tag string.
 * enterSubFragmentByTag is the one switch point. It restyles the tabs, releases and hides the
 * current fragment, then shows or creates the target and records it in currentTag and the weak
 * currentFragment reference. The starting tab comes from the materialType and
 * teachMaterialModuleID extras and an optional previewRecordBean. Most other methods pass font
 * size, menu, back navigation and scroll state on to whichever fragment is current, or answer
 * base-class hooks with names, IDs and a catalog fetched from the multimedia web API.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.ui.widget.NoScrollViewPager;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.view.adapter.CoursewareAlertDialogAdapter;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.mutimedia.view.fragment.OriginalContentFragment;
import com.zenreren.mutimedia.view.fragment.courseware.CourseWareFragment;
import com.zenreren.mutimedia.view.fragment.practice.CourseWarePracticeFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.CustomLinearLayout;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

import org.zenreren.soft.input.pinyin.PinyinUtil;

public class CourseWareDetailsActivity extends CourseWareDetailsBaseActivity {
    /**
     * The three TAG_ values have two uses: they are the fragment tags in the FragmentManager and
     * the possible values of currentTag, so renaming one orphans fragments restored under the old
     * name.
     */
    public static final String TAG_COURSEWARE = "courseware";

    public static final String TAG_PRACTICE = "practice";
    /**
     * Private, unlike its two siblings, but used the same way as a fragment tag and a currentTag
     * value.
     */
    private final String TAG_ORIGINALCONTENT = "originalContent";
    public static final String KEY_TEACHMATERIAL = "teachMaterial";
    public static final String KEY_MODULEID = "moduleID";
    public static final String KEY_MATERIALID = "materialID";
    public static final String KEY_TEACHMATERIALID = "teachMaterialID";
    public static final String KEY_TEACHMATERIALNAME = "teachMaterialName";
    /**
     * Read from the intent in onCreate; passed into every new fragment's arguments and used for
     * the catalog request, so it is expected to be non-null there.
     */
    protected TeachMaterial teachMaterial;
    protected String materialID;
    protected TextView tv_originalContent;
    protected TextView tv_courseware;
    protected TextView tv_practice;
    /**
     * Weak so the activity does not keep a fragment alive on its own. It is null before the first
     * switch and again after recreation, and every user checks both the reference and get() before
     * using it.
     */
    protected WeakReference<CourseWareBaseFragment> currentFragment;
    /**
     * Defaults to courseware and is saved and restored across recreation, so after a restart it
     * names the fragment the FragmentManager restored rather than one this instance added.
     */
    private String currentTag = TAG_COURSEWARE;
    /**
     * Set to true by choosing the original-text or practice tab, or by dismissAllDialog, and never
     * cleared in this class; once true, the courseware tools dialog is no longer offered.
     */
    private boolean isLoadMainTextContext;
    private AlertDialog alertDialog;
    private CustomLinearLayout rootView;
    protected LinearLayout ll_horizontal;
    /**
     * Time in milliseconds of the last click that onClick accepted, used for its 500 ms debounce.
     */
    private long time;
    @Override
    protected boolean hasEspKlg(){
        // Returns true only when the manager's sence value is 2, and false for every other value.
        if(MultiMediaManager.sence == 2){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the visible tab so enterSubFragmentByTag can hide the fragment the system restores
        // after recreation.
        outState.putString("currentTag",currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so any override the base class calls during
        // its own onCreate already sees the restored tab and the material.
        if(savedInstanceState != null){
            currentTag = savedInstanceState.getString("currentTag",TAG_COURSEWARE);
        }
        teachMaterial = (TeachMaterial) getIntent().getSerializableExtra(KEY_TEACHMATERIAL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_course_ware_details;
    }

    @Override
    protected String getTitleName() {
            return  getIntent().getStringExtra(KEY_TEACHMATERIALNAME);
    }

    @Override
    protected void setUpViewAndData() {
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        rootView = findViewById(R.id.root_view);
        // Widens the toolbar title to match its parent; the same view is then used as the layout
        // probe for choosing the first tab.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.toolbar_title).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.toolbar_title).setLayoutParams(layoutParams);
        materialID = getIntent().getStringExtra(KEY_TEACHMATERIALID);
        initView();
        // Tab selection waits for the first global layout of the title. The listener removes
        // itself on its first call so it runs once, and does nothing if the activity is already
        // finishing.
        findViewById(R.id.toolbar_title).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isFinishing()){
                    return;
                }
                findViewById(R.id.toolbar_title).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int materialType = getIntent().getIntExtra("materialType",0);
                int moudleID = getIntent().getIntExtra("teachMaterialModuleID",0);
                if(materialType == 1 || moudleID == 1){
                    // initView has already entered practice.
                    if(!TAG_PRACTICE.equals(currentTag)){
                        enterSubFragmentByTag(TAG_PRACTICE);
                    }
                }else{
                    if(previewRecordBean != null){
                        // contentType maps 0 to original text, 1 to courseware and 2 to practice;
                        // any other value, or no previewRecordBean, falls back to courseware.
                        // Example: contentType 2 opens practice.
                        switch(previewRecordBean.getContentType()){
                            case 0:
                                enterSubFragmentByTag(TAG_ORIGINALCONTENT);
                                break;
                            case 1:
                                enterSubFragmentByTag(TAG_COURSEWARE);
                                break;
                            case 2:
                                enterSubFragmentByTag(TAG_PRACTICE);
                                break;
                            default:
                                enterSubFragmentByTag(TAG_COURSEWARE);
                                break;
                        }
                    }else{
                        enterSubFragmentByTag(TAG_COURSEWARE);
                    }
                }
            }
        });
    }

    /**
     * All three launch overloads build the same extras under the same keys and use request code
     * 9300. The second overload also carries a previewRecordBean, and the third also carries a
     * teachMaterialModuleID.
     */
    public static void launch(Activity activity,
                              TeachMaterial teachMaterial,
                              String teachMaterialID,
                              String teachMaterialName,
                              String theme,
                              int bookType,
                              int materialType,
                              int teachMaterialPosition,
                              List<MaterialCourse> materials
    ){
        Intent intent = new Intent(activity,CourseWareDetailsActivity.class);
        intent.putExtra(KEY_TEACHMATERIAL,teachMaterial);
        intent.putExtra(KEY_TEACHMATERIALID,teachMaterialID);
        intent.putExtra(KEY_TEACHMATERIALNAME,teachMaterialName);
        intent.putExtra("actName",theme);
        intent.putExtra("teachMaterialNo",bookType);
        intent.putExtra("materialType",materialType);
        intent.putExtra("teachMaterialPosition",teachMaterialPosition);
        activity.startActivityForResult(intent,9300);
    }

    public static void launch(Activity activity,
                              TeachMaterial teachMaterial,
                              String teachMaterialID,
                              String teachMaterialName,
                              String theme,
                              int bookType,
                              int materialType,
                              int teachMaterialPosition,
                              PreviewRecordBean previewRecordBean,
                              List<MaterialCourse> materials
    ){
        Intent intent = new Intent(activity,CourseWareDetailsActivity.class);
        intent.putExtra(KEY_TEACHMATERIAL,teachMaterial);
        intent.putExtra(KEY_TEACHMATERIALID,teachMaterialID);
        intent.putExtra(KEY_TEACHMATERIALNAME,teachMaterialName);
        intent.putExtra("actName",theme);
        intent.putExtra("teachMaterialNo",bookType);
        intent.putExtra("materialType",materialType);
        intent.putExtra("teachMaterialPosition",teachMaterialPosition);
        intent.putExtra("previewRecordBean",previewRecordBean);
        activity.startActivityForResult(intent,9300);
    }

    public static void launch(Activity activity,
                              TeachMaterial teachMaterial,
                              String teachMaterialID,
                              String teachMaterialName,
                              String theme,
                              int bookType,
                              int materialType,
                              int teachMaterialPosition,
                              int teachMaterialModuleID
    ){
        Intent intent = new Intent(activity,CourseWareDetailsActivity.class);
        intent.putExtra(KEY_TEACHMATERIAL,teachMaterial);
        intent.putExtra(KEY_TEACHMATERIALID,teachMaterialID);
        intent.putExtra(KEY_TEACHMATERIALNAME,teachMaterialName);
        intent.putExtra("actName",theme);
        intent.putExtra("teachMaterialNo",bookType);
        intent.putExtra("materialType",materialType);
        intent.putExtra("teachMaterialPosition",teachMaterialPosition);
        intent.putExtra("teachMaterialModuleID",teachMaterialModuleID);
        activity.startActivityForResult(intent,9300);
    }

    /**
     * Wires the three text tabs and the segmented head control, starts the catalog fetch and
     * stamps actID with the current time as a string. For practice-only content it enters the
     * practice tab at once; otherwise it only preselects the matching header segment.
     */
    private void initView(){
        tv_originalContent = findViewById(R.id.tv_original_content);
        tv_courseware = findViewById(R.id.tv_courseware);
        tv_practice = findViewById(R.id.tv_practice);
        tv_originalContent.setOnClickListener(this);
        tv_courseware.setOnClickListener(this);
        tv_practice.setOnClickListener(this);
        ll_horizontal = findViewById(R.id.ll_head_horizontal);
        actID = "" + System.currentTimeMillis();
        getAllMaterial();
        int materialType = getIntent().getIntExtra("materialType",0);
        // materialType 1 is practice-only content, so both tab headers are hidden and collecting
        // is turned off.
        if(materialType == 1){
            findViewById(R.id.ll_head_horizontal).setVisibility(View.GONE);
            findViewById(R.id.headcontrolview).setVisibility(View.GONE);
            isShowCollect = false;
        }


        HeadControlView headControlView = findViewById(R.id.headcontrolview);
        List<HeadControlItem> mHeadControlInfors = new ArrayList<>();
        // Segment order matters: positions 0, 1 and 2 are matched to original text, courseware and
        // practice in the click listener below.
        mHeadControlInfors.add(new HeadControlItem("原文"));
        mHeadControlInfors.add(new HeadControlItem("课件"));
        mHeadControlInfors.add(new HeadControlItem("习题"));
        headControlView.addItems(mHeadControlInfors);


        int moudleID = getIntent().getIntExtra("teachMaterialModuleID",0);
        // The same test as in the layout listener. Entering practice here is why that listener
        // skips practice when currentTag already equals it.
        if(materialType == 1 || moudleID == 1){
            enterSubFragmentByTag(TAG_PRACTICE);
        }else{
            if(previewRecordBean != null){
                switch(previewRecordBean.getContentType()){
                    case 0:
                        // Only the highlighted segment is set here; the fragment itself is entered
                        // later by the global layout listener.
                        headControlView.setSelectedItem(0);
                        break;
                    case 1:
                        headControlView.setSelectedItem(1);
                        break;
                    case 2:
                        headControlView.setSelectedItem(2);
                        break;
                    default:
                        headControlView.setSelectedItem(1);
                        break;
                }
            }else{
                headControlView.setSelectedItem(1);
            }
        }


        headControlView.setOnSegItemClickListener(new HeadControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(HeadControlItem headRadioItem, int position) {
                Log.e("aaa","posiiton:" + position + "tag:" + headRadioItem.getName());
                // Each branch switches only when the chosen tab is not already current, so tapping
                // the active segment does not rebuild or re-show its fragment.
                if(position == 0){
                    isLoadMainTextContext = true;
                    if(!TAG_ORIGINALCONTENT.equals(currentTag)){
                        enterSubFragmentByTag(TAG_ORIGINALCONTENT);
                    }
                }else if(position == 1){
                    if(!TAG_COURSEWARE.equals(currentTag)){
                        enterSubFragmentByTag(TAG_COURSEWARE);
                    }
                }else if(position == 2){
                    isLoadMainTextContext = true;
                    if(!TAG_PRACTICE.equals(currentTag)){
                        enterSubFragmentByTag(TAG_PRACTICE);
                    }
                }

            }
        });


    }

    /**
     * Puts the underline drawable below the selected tab and clears it from the others. It reports
     * content type 0, 1 or 2 to the base class, matching the contentType codes used at startup. An
     * unknown tag clears all three underlines and leaves the content type unchanged.
     */
    private void changeTabStyle(String currentTag){
        switch (currentTag){
            case TAG_ORIGINALCONTENT:
                tv_originalContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.mipmap.mtm_icon_white_undeline);
                tv_courseware.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_practice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                setContentType(0);
                break;
            case TAG_COURSEWARE:
                tv_originalContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_courseware.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.mipmap.mtm_icon_white_undeline);
                tv_practice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                setContentType(1);
                break;
            case TAG_PRACTICE:
                tv_originalContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_courseware.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_practice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.mipmap.mtm_icon_white_undeline);
                setContentType(2);
                // Practice turns off the base menu flag; other tabs leave it to
                // upDateMenuShowState.
                isShowMenu = false;
                break;
            default:
                tv_originalContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_courseware.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_practice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                break;
        }
    }

    /**
     * Callers check that the tag differs from currentTag before calling. The old fragment is
     * released and hidden, not removed, so switching back reuses it with its state. A new fragment
     * is created only the first time a tag is entered in this FragmentManager.
     */
    private void enterSubFragmentByTag(String tag){
        // Any open soft keyboard is closed before the switch and again after it, so input from the
        // old tab does not stay on screen.
        PinyinUtil.hideSoftInput();
        Log.e("eee","enterSubFragmentByTag:" + tag);
        changeTabStyle(tag);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CourseWareBaseFragment targetFragment = (CourseWareBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if(currentFragment == null && !tag.equals(currentTag)){
            // After recreation the fragment visible at save time is restored but not yet tracked.
            CourseWareBaseFragment restoredFragment = (CourseWareBaseFragment) manager.findFragmentByTag(currentTag);
            if(restoredFragment != null){
                transaction.hide(restoredFragment);
            }
        }
        // releaseConnection on the outgoing fragment pairs with the reloadConnection call on the
        // incoming one at the end of this method.
        if(currentFragment != null && currentFragment.get() != null ){
            CourseWareBaseFragment baseFragment = currentFragment.get();
            baseFragment.releaseConnection();
            transaction.hide(baseFragment);
            Log.e("eee","隐藏：enterSubFragmentByTag:" + tag);
        }
        if(targetFragment == null){
            CourseWareBaseFragment fragment = null;
            Bundle arguments = new Bundle();
            arguments.putSerializable(KEY_TEACHMATERIAL,teachMaterial);
            // The material ID is stored under both the teach-material and material keys, so
            // fragments reading either key get the same value.
            arguments.putString(KEY_TEACHMATERIALID,materialID);
            arguments.putString(KEY_MATERIALID,materialID);
            arguments.putInt("materialType",getIntent().getIntExtra("materialType",0));
            arguments.putString(KEY_TEACHMATERIALNAME,getIntent().getStringExtra(KEY_TEACHMATERIALNAME));
            arguments.putString("actName",getIntent().getStringExtra("actName"));
            // teachMaterialNo defaults to 1 here, while materialType defaults to 0.
            arguments.putInt("teachMaterialNo",getIntent().getIntExtra("teachMaterialNo",1));
            switch(tag){
                case TAG_COURSEWARE:
                    // The courseware fragment opens at the preview record's first menu when one
                    // exists, otherwise at module "1".
                    if(previewRecordBean != null){
                        arguments.putString(KEY_MODULEID,previewRecordBean.getCourseFirstMenu());
                    }else{
                        arguments.putString(KEY_MODULEID,"1");
                    }
                    fragment = new CourseWareFragment();
                    break;
                case TAG_PRACTICE:
                    fragment = new CourseWarePracticeFragment();
                    break;
                default:
                    fragment = new OriginalContentFragment();
                    break;
            }
            fragment.setArguments(arguments);
            transaction.add(R.id.fl_main,fragment,tag);
            currentFragment = new WeakReference<>(fragment);
        }else {
            // A reused fragment does not rerun its setup, so it is told to resume study timing,
            // take the current font sizes and refresh its menu visibility.
            currentFragment = new WeakReference<>(targetFragment);
            transaction.show(targetFragment);
            targetFragment.resumeTimeStudy();
            targetFragment.upDateAllFontSize(FontSizeChangeUtils.getTextSize(this),FontSizeChangeUtils.getTextZoom(this));
            targetFragment.upDateMemuVisible();

            if(targetFragment instanceof CourseWarePracticeFragment){
                // For practice, the output-task menu entry follows whether the practice content
                // has loaded, and the menu is rebuilt to match.
                isShowOutputTask = ((CourseWarePracticeFragment)targetFragment).isLoadSuccess();
                ((CourseWarePracticeFragment)targetFragment).resetPinyinState();
                invalidateOptionsMenu();
            }
        }
        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, such
        // as from the delayed layout listener; a switch made after the state was saved is not kept
        // in that saved state.
        transaction.commitAllowingStateLoss();
        // currentTag is updated only after the commit call, so changeTabStyle and the hide logic
        // above still saw the previous tab.
        currentTag = tag;
        currentFragment.get().reloadConnection();
        InputManager.getInstances(this).hideALlSoftInput(this);
    }


    @Override
    public void onClick(View v) {
        // Drops any click within 500 ms of the last accepted one. time is updated only on accepted
        // clicks. Example: clicks at 1000, 1300 and 1550 ms; the second is dropped and the third
        // is accepted, since 1550 - 1000 = 550.
        if((System.currentTimeMillis()-time)<500){
            return;
        }
        time = System.currentTimeMillis();
        // The base class handles the click first, then the tab IDs are checked; other views pass
        // through unchanged.
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.tv_original_content){
            isLoadMainTextContext = true;
            if(!TAG_ORIGINALCONTENT.equals(currentTag)){
                enterSubFragmentByTag(TAG_ORIGINALCONTENT);
            }
        }else if(id == R.id.tv_courseware){
            if(!TAG_COURSEWARE.equals(currentTag)){
                enterSubFragmentByTag(TAG_COURSEWARE);
            }
        }else if(id == R.id.tv_practice){
            isLoadMainTextContext = true;
            if(!TAG_PRACTICE.equals(currentTag)){
                enterSubFragmentByTag(TAG_PRACTICE);
            }
        }
    }
    /**
     * Starts empty and is replaced only by a successful catalog response, so getMaterialList
     * returns an empty list until then.
     */
    private List<MaterialCourse> materials = new ArrayList<>();
    private void getAllMaterial(){
        if(getIntent() == null){
            return;
        }
        // Requests the catalog for the current material with the user's token. RxLife ties the
        // subscription to this activity's lifecycle.
        Network
            .getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
            .getAiBookCatalog(
                teachMaterial.getTeachMaterialID(), CurrentUser.Token)
            .compose(NetworkTransformer.commonSchedulers())
            .as(RxLife.as(CourseWareDetailsActivity.this))
            .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
                @Override
                public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> response) {
                    super.onNext(response);
                    // Both 200 and 201 count as success, but only when the data and its row list
                    // are present; any other response keeps the previous list.
                    if((response.getStatus() == 200 || response.getStatus() == 201)
                            && response.getData() != null && response.getData().getTeachMaterialRowDatas() != null){
                        materials = response.getData().getTeachMaterialRowDatas();
                    }
                }
            });
    }

    @Override
    protected void upDateAllFontSizeView(int textSizeDelta, int textZoomDelta) {
        // Does nothing when no fragment is tracked or it has been collected, as in each delegating
        // method below.
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            fragment.upDateAllFontSize(textSizeDelta,textZoomDelta);
        }
    }

    @Override
    protected void upDateFontSizeView(int textSizeDelta, int textZoomDelta) {
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            fragment.upDateFontSize(textSizeDelta,textZoomDelta);
        }
    }

    /**
     * Toggles only the segmented head control, then lets the current fragment hide or show its own
     * header.
     */
    public void hideOrShowHeadHorizontal(boolean needHide){
        findViewById(R.id.headcontrolview).setVisibility(needHide?View.GONE:View.VISIBLE);
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            fragment.hideOrShowHead(needHide);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the current fragment's web view handled it; otherwise normal back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(getWebViewGoBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean getWebViewGoBack(){
        if(currentFragment != null && currentFragment.get() != null){
            // Returns whether the current fragment's web view went back; with no live fragment it
            // is false, so back falls through.
            boolean canGoBack = currentFragment.get().goBackForWebView();
            return canGoBack;
        }else{
            return false;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The toolbar home button follows the same rule as back: web-view history in the
            // fragment first, and only otherwise does it finish the activity.
            if(currentFragment != null && currentFragment.get() != null
                    && currentFragment.get().goBackForWebView()){
                return false;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always records moduleID as the course first menu. The menu flag changes only if the current
     * fragment reports the same module ID, so reports from other modules are ignored. With no
     * tracked fragment the flag is applied directly and the output task is hidden.
     */
    public void upDateMenuShowState(int moduleID,boolean isVisible){
        setCourseFirstMenu(moduleID);
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            Log.e("1101","currentFragment name:" + fragment.getClass().getName());
            if(fragment instanceof CourseWarePracticeFragment){
                isShowOutputTask = ((CourseWarePracticeFragment) fragment).isLoadSuccess();
                ((CourseWarePracticeFragment) fragment).resetPinyinState();
                Log.e("1101","isShowOutputTask:" + isShowOutputTask);
            }else{
                // Any non-practice fragment hides the output-task entry, even when the module ID
                // below does not match.
                isShowOutputTask = false;
            }
            if(fragment.gtModuleID() == moduleID){
                isShowMenu = isVisible;
                Log.e("eee","upDateMenuShowState,isShowMenu:" + isVisible);
                invalidateOptionsMenu();
            }
        }else{
            isShowMenu = isVisible;
            isShowOutputTask = false;
            invalidateOptionsMenu();
        }
    }

    public void updateOutPutTaskState(){
        // Ignored unless practice is the current tab, so the output-task entry never appears on
        // other tabs.
        if(!TextUtils.equals(currentTag,TAG_PRACTICE)){
            return;
        }
        isShowOutputTask = true;
        invalidateOptionsMenu();
    }
    public void showCoursewareToolsAlertDialog(int moduleID){
        // No tools dialog is offered once the original-text or practice tab has been opened or
        // dialogs were dismissed.
        if(isLoadMainTextContext){
            return;
        }
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            // Only the courseware fragment of the same module may trigger the dialog.
            if(fragment.gtModuleID() == moduleID && (fragment instanceof CourseWareFragment)){
                showCourseWareAlertDialog();
            }
        }
    }

    public int getHeadHeight(){
        // Total header height: toolbar plus the horizontal tab row, as measured by ToolsUtils.
        int headOne = ToolsUtils.getViewHeight(mToolbar);
        return headOne + ToolsUtils.getViewHeight(ll_horizontal);
    }


    /**
     * 课件操作时间记录
     */
    @Override
    protected void lastlearnTimeSave() {
        Log.e("pppp","lastlearnTimeSave:" + currentTag);
        // Study time is stopped only while the courseware tab is current; other tabs record
        // nothing here.
        if(TextUtils.equals(TAG_COURSEWARE,currentTag)){
            stopTimeRecord(resourceID);
        }
    }

    @Override
    protected String getTeachMaterialName() {
        String teachMaterialName = "";
        // Returns an empty string rather than null when no material was passed in.
        if(teachMaterial != null){
            teachMaterialName = teachMaterial.getTeachMaterialLibraryName();
            Log.e("ccc","getTeachMaterialName:" + teachMaterialName);
        }
        return teachMaterialName;
    }

    @Override
    protected String getTeachMaterialID() {
        String teachMaterialID = "";
        if(teachMaterial != null){
            // Concatenating with "" converts the numeric ID to text.
            teachMaterialID = teachMaterial.getTeachMaterialID() + "";
        }
        return teachMaterialID;
    }

    @Override
    protected String getCourseWareName() {
        return getIntent().getStringExtra(KEY_TEACHMATERIALNAME);
    }

    @Override
    protected String getCourseWareID() {
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference.
        return getIntent().getStringExtra(KEY_TEACHMATERIALID) + "";
    }

    @Override
    protected List<MaterialCourse> getMaterialList() {
        return materials;
    }

    @Override
    protected boolean getTaskSumbitState() {
        // Reports false when no fragment is tracked.
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            return fragment.getTaskSumbitState();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("eeeeeeee","onActivityResult," + requestCode + "...." + resultCode);
        // Request 23646 only logs a result code of 100; every other request code is ignored here.
        switch (requestCode){
            case 23646:
                if(resultCode == 100){
                    Log.e("aaaaa","回到作答界面了...");
                }
                break;
            default:
                break;

        }
    }

    //根据SharedPreferences中的标记和当前用户类型决定是否展示弹框
    private void showCourseWareAlertDialog(){
        SharedPreferences preferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // Reads a one-time flag. The dialog appears at most once per preferences file, and only
        // for user type 2; a missing user type also counts as 2.
        boolean isExisit = preferences.getBoolean("courseware_tools_alert",false);
        if(isExisit){
            return;
        };
       if(preferences.getInt("currentUserType",2) != 2) return;
        // The flag is written before the dialog is built, so a failure while showing it still
        // counts as shown.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("courseware_tools_alert",true);
        edit.apply();

        // The dialog is created once and cannot be cancelled by back or an outside touch; only the
        // adapter's close callback dismisses it.
        if(alertDialog == null){
            View viewPagerParentView = LayoutInflater.from(this).inflate(R.layout.mtm_dialog_courseware_alert,null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.NoBgColorStyle);
            dialogBuilder.setView(viewPagerParentView);
            dialogBuilder.setCancelable(false);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            if(isLoadMainTextContext){
                return;
            }
            // The pager is sized to the full screen and swiping is turned off; the adapter's
            // nextStep callback moves to page 1 without animation.
            NoScrollViewPager viewPager = viewPagerParentView.findViewById(R.id.viewpager);
            viewPager.setScroll(false);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = ToolsUtils.getWidthInPx(this);
            params.height = ToolsUtils.getHeightInPx(this);
            viewPager.setLayoutParams(params);
            CoursewareAlertDialogAdapter courseWareItemAdapter = new CoursewareAlertDialogAdapter();
            courseWareItemAdapter.setCallBack(new CoursewareAlertDialogAdapter.CourseWareDialogCallBack() {
                @Override
                public void nextStep() {
                    viewPager.setCurrentItem(1,false);
                }

                @Override
                public void closeDialog() {
                    alertDialog.dismiss();
                }
            });
            viewPager.setAdapter(courseWareItemAdapter);
        }else if(!alertDialog.isShowing()){
            alertDialog.show();
        }
    }

    //dismiss所有弹框
    public void dismissAllDialog(){
        Log.e("eeee","dismissAllDialog,dismissAllDialog");
        // Also sets isLoadMainTextContext, so later requests for the tools dialog are skipped.
        isLoadMainTextContext = true;
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("ttttt","CourseWareDetailsActivity onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        super.onDestroy();
    }


    public void updateRootViewEventeState(boolean enable){
        // rootView is assigned in setUpViewAndData; before that this call does nothing.
        if(rootView != null){
            rootView.setLimit(enable);
        }
    }


    public void updateViewPagerScrollState(boolean enable){
        // Lets the current fragment turn its own pager swiping on or off; without one it does
        // nothing.
        if(currentFragment != null && currentFragment.get() != null){
            CourseWareBaseFragment fragment = currentFragment.get();
            fragment.changeViewPagerScrollEnable(enable);
        }
    }

    /**
     * Returns one of the three TAG_ values, courseware by default.
     */
    public String getCurrentTag() {
        return currentTag;
    }
}
