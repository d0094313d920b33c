/*
 * Shows a teaching material's collected words one lesson at a time. Setup reads the material ID
 * from the launching intent and asks a presenter to load, and a successful load inflates the main
 * stub and shows the first lesson. Each lesson's words live in a WordsCollectionFragment kept in
 * the fragment manager under its list index as tag, so switching lessons shows or adds one
 * fragment and hides the previous one. The switch menu item stays hidden until updateMenuState is
 * called, and words reported as uncollected make back navigation return result code 666 to the
 * launcher.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
 * 单元词语收藏详情页
 */
public class TeachMaterialCollectionActivity extends BaseActivity implements ITeachMaterialView {

    private String teachMaterialID;
    /**
     * -1 means no lesson is shown yet, so the first loadMaterialKlg(0) is never skipped by its
     * same-index check.
     */
    private int currentMaterialIndex = -1;
    private List<MaterialCourse> materialCourseList;
    private WordsCollectionFragment currentFragment;
    private CollectionDetailsPresenter mPresenter;
    /**
     * Drives visibility of the switch menu item and is set only in updateMenuState.
     */
    private boolean isLoadSuccsess;
    //取消收藏的词语列表
    private List<String> cancelCollectKlgCodeList;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teach_material_collection_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("teachMaterialName");
    }

    @Override
    protected void setUpViewAndData() {
        // addCancelCollectWords and onBackPressed use this list without a null check, so it must
        // exist before either can run.
        cancelCollectKlgCodeList = new ArrayList<>();
        teachMaterialID = getIntent().getStringExtra("teachMaterialID");
        mPresenter = new CollectionDetailsPresenter(this, this, this, teachMaterialID);
        mPresenter.requestInfo();
    }


    /**
     * Starts the screen for a result with request code 200; the name extra becomes the title and
     * the ID drives loading.
     */
    public static void launch(Activity activity, String teachMaterialName, String teachMaterialID,
                              int totalCollectWords) {
        Intent intent = new Intent(activity, TeachMaterialCollectionActivity.class);
        intent.putExtra("teachMaterialName", teachMaterialName);
        intent.putExtra("teachMaterialID", teachMaterialID);
        intent.putExtra("totalCollectWords", totalCollectWords);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void getRecordStudyMessage(PreviewRecordBean responseBean, TeachMaterialDetails mTeachMaterialDetail, int i) {

    }

    @Override
    public void loadUnitDateSuccess(List<UnitCoursewareBean> courseList, TeachMaterialDetails mTeachMaterialDetail) {

    }

    @Override
    public void loadingSuccess(TeachMaterialDetails data, BasePresenter.LoadStatus mLoadStatus) {
        // The row order defines lesson indexes, fragment tags and the lesson numbering in the
        // switch dialog.
        materialCourseList = data.getTeachMaterialRowDatas();
        initView();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    private void initView() {
        // Once inflated, a ViewStub is removed from the hierarchy, so the null check keeps a
        // second successful load from inflating again.
        ViewStub viewStubMain = findViewById(R.id.viewstub_main_data);
        if (viewStubMain != null) {
            viewStubMain.inflate();
        }
        // An empty list still inflates the main view but shows no fragment.
        if (materialCourseList.size() > 0) {
            loadMaterialKlg(0);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.ai_menu_words_collection, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_change);
        menuItem.setVisible(isLoadSuccsess);
        MenuItem menuItemHelp = menu.findItem(R.id.menu_help);
        // The help item is always hidden, whatever the load state.
        menuItemHelp.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            TagExplainPop tagExplainPop = new TagExplainPop(TeachMaterialCollectionActivity.this);
            new XPopup.Builder()
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(tagExplainPop)
                    .show();
        } else if (item.getItemId() == R.id.menu_change) {
            Log.e("ppp", "menu_change");
            if (materialCourseList != null && materialCourseList.size() > 0) {
                ExamTypeBean currentExamTypeBean = new ExamTypeBean();
                // A non-empty list means initView has already shown lesson 0, so the index is at
                // least 0 here.
                MaterialCourse materialCourse = materialCourseList.get(currentMaterialIndex);
                currentExamTypeBean.setExamtypeID(materialCourse.getMaterialID());
                currentExamTypeBean.setExamtypeName(materialCourse.getMaterialName());

                List<ExamTypeBean> unitsBeans = new ArrayList<>();
                // Labels number lessons from 1 in list order, e.g. the third course becomes "第3课时
                // " plus its name, while the ID stays the raw material ID that
                // updateMaterialChoice matches on.
                int s = 1;
                for (MaterialCourse item1 : materialCourseList) {
                    ExamTypeBean unitBean = new ExamTypeBean();
                    unitBean.setExamtypeName("第" + s + "课时 " + item1.getMaterialName());
                    unitBean.setExamtypeID(item1.getMaterialID());
                    unitsBeans.add(unitBean);
                    s++;
                }
                ChoiceMaterialDialog.launch(getSupportFragmentManager(), currentExamTypeBean, unitsBeans);
            }

        } else if (item.getItemId() == android.R.id.home) {
            // This code is replaced by 666 inside onBackPressed when any word was uncollected.
            setResult(4002);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMaterialKlg(int index) {
        // Reselecting the lesson already shown does nothing.
        if (index == currentMaterialIndex) return;
        // The tag is the list index, e.g. "2" for the third lesson, so revisiting a lesson finds
        // and shows its existing fragment instead of building a new one.
        String tag = "" + index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MaterialCourse materialCourse = materialCourseList.get(index);
        WordsCollectionFragment newFragment = (WordsCollectionFragment)
                fragmentManager.findFragmentByTag(tag);
        if (newFragment == null) {
            newFragment = new WordsCollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("teachMaterialID", teachMaterialID);
            bundle.putString("materialID", materialCourse.getMaterialID());
            bundle.putInt("position", index);
            newFragment.setArguments(bundle);
            transaction.add(R.id.framelayout, newFragment, "" + index);
        } else {
            transaction.show(newFragment);
        }
        if (currentFragment != null) {
            // Hiding a fragment does not change its lifecycle, so onPause is called directly on
            // the outgoing fragment before it is hidden.
            currentFragment.onPause();
            transaction.hide(currentFragment);
        }
        // Allows the switch even after state has been saved, at the cost of the change possibly
        // not surviving a restore.
        transaction.commitAllowingStateLoss();
        currentFragment = newFragment;
        currentMaterialIndex = index;
    }

    /**
     * 课程切换
     */
    public void updateMaterialChoice(boolean isChanged, String materialID) {
        // Lessons are matched by material ID; an ID not in the list leaves the current lesson
        // shown.
        if (!isChanged) return;
        for (int i = 0; i < materialCourseList.size(); i++) {
            if (TextUtils.equals(materialCourseList.get(i).getMaterialID(), materialID)) {
                loadMaterialKlg(i);
                break;
            }
        }
    }

    /**
     * 添加取消收藏的词语
     */
    public void addCancelCollectWords(String knowledgeCode) {
        cancelCollectKlgCodeList.add(knowledgeCode);
    }

    @Override
    public void onBackPressed() {
        // The empty intent carries no data; the launcher only learns from code 666 that at least
        // one word was uncollected.
        if (cancelCollectKlgCodeList.size() != 0) {
            Intent data = new Intent();
            setResult(666, data);
        }
        super.onBackPressed();
    }

    /**
     * 更新菜单状态
     */
    public void updateMenuState() {
        // loadingView comes from the base activity and is hidden here because the data is ready.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        isLoadSuccsess = true;
        // Rebuilding the menu reruns onPrepareOptionsMenu, which now shows the switch item.
        invalidateOptionsMenu();
    }
}
