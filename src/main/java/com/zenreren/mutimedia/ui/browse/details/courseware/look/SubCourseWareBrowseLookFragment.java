/*
 * Shows the first resource of one courseware sub-module in a single child fragment, picked by the
 * resource's type code, and passes pause, resume, back and font-size requests from the base
 * fragment on to that child. initSubView must run before initSubData, because it creates the
 * resource list and looks up the switch icon. initSubData copies the module's resources and calls
 * selectResItem with the first type code, or with -1 when there are none. selectResItem adds the
 * child under one fixed tag and records it in currentFragment and currentIndex. Nothing here
 * resets currentIndex once it is 0, so every later selectResItem call returns at once and the
 * first child shown stays.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware.look;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.ui.test.CourseWareTestFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareEmptyFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHighTagTxtFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHtmlTxtFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHyperLinkFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareMovieFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareNunSupportFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWarePdfFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWarePictureFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareResourceFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareSoundTxtFragment;

import java.util.ArrayList;
import java.util.List;

public class SubCourseWareBrowseLookFragment extends SubCourseWareBrowseBaseFragment {

    private static final String TAG = "SubCourseWareLookFragment";
    /**
     * Set through setWordInfoBean and returned unchanged by getWordInfoList; initSubData only logs
     * when it is set and the collection preference is on.
     */
    private WordInfoBean wordInfoBean;

    /**
     * Looked up in initSubView; hidden whenever the module has fewer than two resources.
     */
    private ImageView img_resChange;
    /**
     * 当前模块对应的子课件列表
     */
    private List<CourseWareResource> courseWareResourceList;
    /**
     * 当前显示的 Fragment 索引
     */
    private int currentIndex = -1;
    /**
     * 当前显示的 Fragment
     */
    private CourseWareResourceFragment currentFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_main_body_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "SubCourseWareLookFragment,onViewCreated");
    }

    public void setWordInfoBean(WordInfoBean wordInfoBean) {
        this.wordInfoBean = wordInfoBean;
    }

    @Override
    protected void cancelNetConnetion() {
        if (currentFragment != null) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected void pauseMediaPlay() {
        if (currentFragment != null) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected boolean goBackWebView() {
        if (currentFragment != null) {
            return currentFragment.gobackLastLevel();
        } else {
            return false;
        }
    }

    @Override
        protected void initSubView() {
        Log.e("aaaa", "SubCourseWareLookFragment,initSubView");
        courseWareResourceList = new ArrayList<>();
        img_resChange = (ImageView) convertView.findViewById(R.id.img_res_change);
    }

    @Override
    protected void initSubData(CourseWareSubModule subModule) {
        if (getContext() == null)
            return;
        if (subModule.getResCollection().size() < 2)
            img_resChange.setVisibility(View.GONE);
        // The preference defaults to false and only decides whether a log line is written; the
        // data still comes from the sub-module.
        SharedPreferences sp_ = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        boolean showToolsCollection = sp_.getBoolean("sp_multimedia_tool_collection", false);
        if (wordInfoBean != null && showToolsCollection) {
            Log.e("collection", "从生词列表读取数据，不再从主体课文中获取数据");
        }
        // Cleared before copying, so calling again does not add the resources twice.
        courseWareResourceList.clear();
        if (subModule.getResCollection() != null && subModule.getResCollection().size() > 0) {
            courseWareResourceList.addAll(subModule.getResCollection());
            selectResItem(courseWareResourceList.get(0).getTypeCode());
        } else {
            selectResItem(-1);
        }
    }

    private void selectResItem(int resourceType) {
        // currentIndex starts at -1 and becomes 0 at the end, so only the first call that gets
        // this far builds a child.
        if (this.currentIndex == 0) {
            return;
        }
        // The arguments are read below for key_module.
        if (getArguments() == null) {
            return;
        }
        // getChildFragmentManager needs the fragment to be attached, so a call made before
        // attachment changes nothing.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Pauses and hides any previous child before the new one is added, so two children are not
        // visible or playing at once.
        if (currentFragment != null) {
            currentFragment.pauseStudy();
            transaction.hide(currentFragment);
        }

        // If a child with this tag already exists, it is shown again rather than created twice.
        CourseWareResourceFragment fragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag("00" + TAG);
        if (null == fragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putString("TeachMaterialID", teachBookID);
            bundle.putString("TeachMaterialName", "");
            bundle.putString("MaterialID", materialID);
            // False when the list is empty, which is the case for the -1 empty page.
            bundle.putBoolean("isVisualAudioOral", !courseWareResourceList.isEmpty() && courseWareResourceList.get(0).isVisualAudioOral());
            bundle.putString("materialID", materialID);
            bundle.putString("teachMaterialID", teachBookID);
            // true only when the key_module argument equals 1.
            bundle.putBoolean("showImgKlg", getArguments().getInt("key_module", 0) == 1);
            // Maps type codes to child fragments: -1 to empty; 0, 1, 2 and 7 to HTML text; 3 to
            // picture; 6 to PDF; 13 to test; 15 to high-tag text; 17 to hyperlink; any unlisted
            // code to the not-supported page.
            switch (resourceType) {
                case -1:
                    fragment = new CourseWareEmptyFragment();
                    break;
                case 0:
                case 1:
                case 2:
                case 7:
                    fragment = new CourseWareHtmlTxtFragment();
                    break;
                case 3:
                    fragment = new CourseWarePictureFragment();
                    break;
                case 4:
                case 24:
                    // Content that is empty, or only whitespace once the HTML tags are removed,
                    // gets the empty page. For example, "<p> </p>" becomes whitespace, trims to
                    // "", and chooses CourseWareEmptyFragment.
                    if (TextUtils.isEmpty(courseWareResourceList.get(0).getContent()) ||
                            TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(0).getContent()).toString().trim())) {
                        fragment = new CourseWareEmptyFragment();
                    } else
                        fragment = new CourseWareSoundTxtFragment();
                    break;
                case 5:    //影音
                case 25:
                    if (TextUtils.isEmpty(courseWareResourceList.get(0).getContent()) ||
                            TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(0).getContent()).toString().trim())) {
                        fragment = new CourseWareEmptyFragment();
                    } else
                        fragment = new CourseWareMovieFragment();
                    break;
                case 6:
                    fragment = new CourseWarePdfFragment();
                    break;
                case 13:
                    fragment = new CourseWareTestFragment();
                    break;
                case 15:
                    fragment = new CourseWareHighTagTxtFragment();
                    break;
                case 17:
                    fragment = new CourseWareHyperLinkFragment();
                    break;
                default:
                    fragment = new CourseWareNunSupportFragment();
                    break;
            }
            // The empty page has no resource to receive; every other child gets the first
            // resource.
            if (resourceType != -1)
                fragment.getCourseWareResource(courseWareResourceList.get(0));
            fragment.setArguments(bundle);
            transaction.add(R.id.framelayout, fragment, "00" + TAG);
        } else {
            transaction.show(fragment);
        }
        // Unlike commit, this does not throw after the state is saved, but the change can then be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss();
        this.currentIndex = 0;
        this.currentFragment = fragment;
        if (courseWareResourceList != null) {
            boolean showFontType = courseWareResourceList.size() > 0;
        }
    }

    @Override
    protected void operateHeadHorizontal(boolean isHide) {
        if (img_resChange != null) {
            if (courseWareResourceList.size() > 1) {
                img_resChange.setVisibility(isHide ? View.GONE : View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
        if (convertView != null) {
            if (courseWareResourceList.size() > 1) {
                convertView.findViewById(R.id.img_res_change).setVisibility(isHide ? View.GONE : View.VISIBLE);
            } else {
                convertView.findViewById(R.id.img_res_change).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void changeFontSize(int currentLevel, int newLevel) {
        if (courseWareResourceList != null && courseWareResourceList.size() > 0
                && courseWareResourceList.get(0).isVisualAudioOral()) {
            return;
        }

        if (null != currentFragment) {
            currentFragment.upDateFontSize(currentLevel, newLevel);
        }
    }

    @Override
    protected boolean isTextTypeRes() {
        if (courseWareResourceList != null && courseWareResourceList.size() > 0
                && courseWareResourceList.get(0).isVisualAudioOral()) {
            return false;
        }

        if (null != currentFragment) {
            if (MultiMediaManager.coursewareFormat == 0x04) {
                //该格式的课件始终不显示字号调整
                return false;
            }
            return currentFragment.isTextTypeResource();
        }
        return false;
    }

    @Override
    protected WordInfoBean getWordInfoList() {
        return wordInfoBean;
    }

    @Override
    protected void showEmptyLayout() {
        convertView.findViewById(R.id.img_res_change).setVisibility(View.GONE);
        selectResItem(-1);
    }

    @Override
    protected void resumeTrain() {
        if (currentFragment != null) {
            currentFragment.resumeTrain();
        }
    }

    @Override
    protected void updateMenuToolsShow() {

    }
}
