/*
 * Shows the lesson catalog of one collected teaching material and switches between one
 * WordsCollectionFragment per lesson. setUpViewAndData reads the material ID from the launch
 * intent and asks CollectionDetailsPresenter for the catalog. loadingSuccess stores the lesson
 * list, inflates the main view stub and shows lesson 0. The "change" menu item, visible only after
 * updateMenuState, opens ChoiceMaterialDialog listing every lesson, and updateMaterialChoice
 * switches to the chosen lesson by ID. Knowledge-point codes recorded through
 * addCancelCollectWords make back navigation return result code 666.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.dialog.ChoiceMaterialDialog;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.dialog.TagExplainPop;
import com.zenreren.mutimedia.interfaces.ITeachMaterialView;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.UnitCoursewareBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 用户自己收藏的备课本单元目录界面。
 */
public class PreviewCollectionActivity extends BaseActivity implements ITeachMaterialView {

    private CollectionDetailsPresenter mPresenter;
    private String teachMaterialID;
    //课件总集合
    private List<MaterialCourse> materialCourseList;
    //选中的课本下标。默认-1
    private int currentMaterialIndex = -1;
    /**
     * The fragment currently shown; it is hidden and paused when another lesson is selected.
     */
    private WordsCollectionFragment currentFragment;
    /**
     * Controls whether the "change" menu item is visible; it starts false and is set only in
     * updateMenuState.
     */
    private boolean isLoadSuccsess;
    //存放取消收藏的知识点集合
    private List<String> cancelCollectKlgCodeList;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teach_material_collection_details;
    }

    @Override
    protected String getTitleName() {
        // The title comes from the extra that launch stores, so starting this screen any other way
        // gives a null title.
        String name = getIntent().getStringExtra("teachMaterialName");
        return name;
    }


    @Override
    protected void setUpViewAndData() {
        // Created here, before any back press can happen, because onBackPressed reads its size
        // unconditionally.
        cancelCollectKlgCodeList = new ArrayList<>();
        teachMaterialID = getIntent().getStringExtra("teachMaterialID");
        mPresenter = new CollectionDetailsPresenter(this, this, this, teachMaterialID);
        // The request starts right away; the catalog arrives later through loadingSuccess or
        // loadingFailure.
        mPresenter.requestInfo();
    }

    public static void launch(Activity activity, String teachMaterialName, String teachMaterialID, int totalCollectWords) {
        Intent intent = new Intent(activity, PreviewCollectionActivity.class);
        intent.putExtra("teachMaterialName", teachMaterialName);
        intent.putExtra("teachMaterialID", teachMaterialID);
        intent.putExtra("totalCollectWords", totalCollectWords);
        // Request code 200 is what the caller checks, together with result 666 from onBackPressed,
        // to decide on a reload.
        activity.startActivityForResult(intent, 200);
    }


    @Override
    public void loadingSuccess(TeachMaterialDetails teachMaterialDetails, BasePresenter.LoadStatus loadStatus) {
        // The row data is assumed non-null, since loadMaterialKlg reads its size.
        materialCourseList = teachMaterialDetails.getTeachMaterialRowDatas();
        initView();
    }


    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    @Override
    public void loadingFailure(int mFailureType) {
        showFailureLoad(mFailureType);
    }


    private void initView() {
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        // Once inflated, the stub is gone from the hierarchy and findViewById returns null, so a
        // second loadingSuccess skips inflation.
        if (viewStub != null) {
            viewStub.inflate();
        }
        // Starts on the first lesson; with an empty list the range check in loadMaterialKlg
        // returns early, nothing is shown and currentMaterialIndex stays -1.
        loadMaterialKlg(0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ai_menu_words_collection, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu in updateMenuState reruns this method, which is how the item
        // appears once loading finishes.
        menu.findItem(R.id.menu_change).setVisible(isLoadSuccsess);
        menu.findItem(R.id.menu_help).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            TagExplainPop tagExplainPop = new TagExplainPop(this);
            new XPopup.Builder()
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(tagExplainPop).show();
        } else if (item.getItemId() == R.id.menu_change) {
            Log.e("ppp", "menu_change");

            if (materialCourseList != null && materialCourseList.size() > 0) {
                ExamTypeBean currentExamType = new ExamTypeBean();
                // currentMaterialIndex is at least 0 here because initView already showed lesson 0
                // for a non-empty list.
                MaterialCourse currentMaterialCourse = materialCourseList.get(currentMaterialIndex);
                currentExamType.setExamtypeID(currentMaterialCourse.getMaterialID());
                currentExamType.setExamtypeName(currentMaterialCourse.getMaterialName());
                List<ExamTypeBean> ExamTypeBeans = new ArrayList<>();
                int index = 1;
                for (MaterialCourse course : materialCourseList) {
                    ExamTypeBean examTypeBean = new ExamTypeBean();
                    // Labels count from 1 with a post-increment, so the third lesson named X is
                    // listed as "第3课时 X".
                    examTypeBean.setExamtypeName("第" + index++ + "课时 " + course.getMaterialName());
                    examTypeBean.setExamtypeID(course.getMaterialID());
                    ExamTypeBeans.add(examTypeBean);

                }
                ChoiceMaterialDialog.launch(getSupportFragmentManager(), currentExamType, ExamTypeBeans);
            }
        } else if (item.getItemId() == android.R.id.home) {
            // Result 4002 is set first, but onBackPressed then overwrites it with 666 when any
            // collection was cancelled.
            setResult(4002);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadMaterialKlg(int position) {
        // Reselecting the shown lesson or an index past the end does nothing, so no duplicate
        // fragment is added.
        if (position == currentMaterialIndex || position >= materialCourseList.size()) {
            return;
        }
        //Fragement的TAG
        String strTag = "" + position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MaterialCourse currentMaterialCourse = materialCourseList.get(position);
        //从缓存中寻找Fragment
        WordsCollectionFragment fragment = (WordsCollectionFragment) fm.findFragmentByTag(strTag);
        if (null == fragment) {
            fragment = new WordsCollectionFragment();
            //传递参数
            Bundle bundle = new Bundle();
            bundle.putString("teachMaterialID", teachMaterialID);
            bundle.putString("materialID", currentMaterialCourse.getMaterialID());
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            //如果找不到就添加新的Fragment到 R.id.framelayout
            transaction.add(R.id.framelayout, fragment, strTag);
        } else {
            //如果缓存有这个fragment直接显示出来
            transaction.show(fragment);
        }
        // The previous fragment is hidden rather than removed, so its state survives; onPause is
        // called directly because hiding alone does not pause it.
        if (currentFragment != null) {
            //如果当前fragment不为空就暂停
            currentFragment.onPause();
            //如果当前fragment不为空就隐藏
            transaction.hide(currentFragment);
        }
        // Allowing state loss lets a switch commit even after the activity has saved its state.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        //设置选中下标
        currentMaterialIndex = position;
    }


    public void updateMaterialChoice(boolean isSelect, String materialID) {

        if (!isSelect) {
            return;
        }

        // Linear search by material ID: the first match is shown, and an unknown ID changes
        // nothing.
        for (int i = 0; i < materialCourseList.size(); i++) {

            if (TextUtils.equals(materialCourseList.get(i).getMaterialID(), materialID)) {

                loadMaterialKlg(i);

                break;
            }
        }
    }


    public void addCancelCollectWords(String klgCode) {
        cancelCollectKlgCodeList.add(klgCode);
    }

    @Override
    public void onBackPressed() {
        // Result 666 is sent only when at least one knowledge point was uncollected; the attached
        // Intent carries no extras.
        if (cancelCollectKlgCodeList.size() != 0) {
            setResult(666, new Intent());
        }
        super.onBackPressed();
    }

    public void updateMenuState() {
        // Hides the base activity's loading view and reveals the "change" menu item by
        // invalidating the menu.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isLoadSuccsess = true;
        invalidateOptionsMenu();
    }

    @Override
    public void getRecordStudyMessage(PreviewRecordBean previewRecordBean, TeachMaterialDetails teatchMaterialDetails, int position) {

    }

    @Override
    public void loadUnitDateSuccess(List<UnitCoursewareBean> unitCoursewareBean, TeachMaterialDetails teatchMaterialDetails) {

    }

}
