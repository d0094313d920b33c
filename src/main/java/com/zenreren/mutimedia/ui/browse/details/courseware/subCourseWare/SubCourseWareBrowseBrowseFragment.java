/*
 * Shows any resource of a courseware sub-module in its own child fragment and lets the user switch
 * between resources through a dialog opened from the switch icon. Each position has its own tag,
 * so switching hides the current child and then shows or creates the one for the new position;
 * earlier children stay hidden in the child fragment manager. Viewing time is tracked for each
 * resource: selectResItem ends the timing of the old resource and starts the new one, onPause ends
 * the current one and onResume starts it again. After each switch, the menu state for moduleID is
 * updated with whether the font-size control applies. initSubView must run before initSubData,
 * which always opens position 0.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare;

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
import com.zenreren.mutimedia.ui.browse.details.courseware.look.SubCourseWareBrowseBaseFragment;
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

import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class SubCourseWareBrowseBrowseFragment extends SubCourseWareBrowseBaseFragment {

    /**
     * Used alone as the empty page's tag and as the suffix of every per-position tag.
     * selectResItem compares the current child's tag with it.
     */
    private static final String TAG = "SubCourseWareLookFragment";
    private WordInfoBean wordInfoBean;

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
        // The icon's clicks go to onClick, which hands them to the base fragment.
        img_resChange.setOnClickListener(this);
    }

    @Override
    protected void initSubData(CourseWareSubModule subModule) {
        if (getContext() == null)
            return;
        if (subModule.getResCollection().size() < 2)
            img_resChange.setVisibility(View.GONE);
        SharedPreferences sp_ = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        boolean showToolsCollection = sp_.getBoolean("sp_multimedia_tool_collection", false);
        if (wordInfoBean != null && showToolsCollection) {
            Log.e("collection", "从生词列表读取数据，不再从主体课文中获取数据");

        }
        courseWareResourceList.clear();
        if (subModule.getResCollection() != null && subModule.getResCollection().size() > 0) {
            courseWareResourceList.addAll(subModule.getResCollection());
            selectResItem(0, courseWareResourceList.get(0).getTypeCode());
        } else {
            selectResItem(0, -1);
        }
    }

    protected void selectResItem(int newPosition, int resourceType) {
        // Choosing the resource already on screen does nothing, except when the empty page is
        // requested or shown. This keeps the timing and the fragment untouched. Before the first
        // call currentIndex is -1, so position 0 always goes through.
        if (this.currentIndex == newPosition && resourceType != -1
                && (currentFragment == null || !TAG.equals(currentFragment.getTag()))) {
            return;
        }
        // The arguments are read below for key_module.
        if (getArguments() == null) {
            return;
        }
        //结束上个资源的时间统计，并开始下一个统计
        if (null != courseWareResourceList && courseWareResourceList.size() > 0) {
            // The old resource's timing ends before the new one's starts, and both happen before
            // the isAdded check, so timing switches even when no transaction follows. Example:
            // moving from position 1 to 2 ends timing for resource 1 and starts it for resource 2.
            // newPosition must be a valid index whenever the list is not empty.
            endCollectionTime(courseWareResourceList.get(currentIndex < 0 ? 0 : currentIndex).getResourceID());
            startCollectionTime(courseWareResourceList.get(newPosition).getResourceID());
        }

        //标记该 fragment 未创建完成不处理避免 IllegalStateException: Fragment not attached to Activity
        if (!isAdded()) {
            return;
        }

        // Builds one transaction that hides the old child and adds or shows the new one, so the
        // switch is applied in a single commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Pauses the outgoing child so its media does not keep playing while hidden.
        if (currentFragment != null) {
            currentFragment.pauseStudy();
            transaction.hide(currentFragment);
        }

        // One tag per position. For example, position 2 gives "22SubCourseWareLookFragment", so
        // revisiting a position re-shows its hidden fragment. The empty page for -1 uses TAG alone.
        String fragmentTag = resourceType == -1 ? TAG : "" + newPosition + newPosition + TAG;
        CourseWareResourceFragment fragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (null == fragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", newPosition);
            bundle.putString("TeachMaterialID", teachBookID);
            bundle.putString("TeachMaterialName", "");
            bundle.putString("MaterialID", materialID);
            // The bounds check keeps the empty page for position 0 of an empty list from indexing
            // out of range.
            bundle.putBoolean("isVisualAudioOral", newPosition < courseWareResourceList.size() && courseWareResourceList.get(newPosition).isVisualAudioOral());
            bundle.putString("materialID", materialID);
            bundle.putString("teachMaterialID", teachBookID);
            bundle.putBoolean("showImgKlg", getArguments().getInt("key_module", 0) == 1);
            // The top margin is 50dp converted to pixels when resChoiceList offers more than one
            // choice; otherwise it is 0.
            bundle.putInt("marginTop", resChoiceList.size() > 1 ? ToolsUtils.dip2px(getContext(), 50.0F) : 0);
            //是否是在浏览节界面
            bundle.putBoolean("isBrowse", true);
            // Same mapping as elsewhere: -1 to empty; 0, 1, 2 and 7 to HTML text; 3 to picture; 6
            // to PDF; 13 to test; 15 to high-tag text; 17 to hyperlink; anything else to the
            // not-supported page.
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
                    // Empty content, or whitespace only after the HTML tags are removed, gives the
                    // empty page instead of the player.
                    if (TextUtils.isEmpty(courseWareResourceList.get(newPosition).getContent()) ||
                            TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(newPosition).getContent()).toString().trim())) {
                        fragment = new CourseWareEmptyFragment();
                    } else
                        fragment = new CourseWareSoundTxtFragment();
                    break;
                case 5:    //影音
                case 25:
                    if (TextUtils.isEmpty(courseWareResourceList.get(newPosition).getContent()) ||
                            TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(newPosition).getContent()).toString().trim())) {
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
            // Every child except the empty page receives the resource at newPosition.
            if (resourceType != -1)
                fragment.getCourseWareResource(courseWareResourceList.get(newPosition));
            fragment.setArguments(bundle);
            transaction.add(R.id.framelayout, fragment, fragmentTag);
        } else {
            transaction.show(fragment);
        }
        // Does not throw after the state is saved, but the change can then be lost when the state
        // is restored.
        transaction.commitAllowingStateLoss();
        // Updated both when a child is created and when an existing one is shown again, so the
        // timing and font-size checks follow the visible resource.
        this.currentIndex = newPosition;
        this.currentFragment = fragment;
        // Skipped for an empty module, so showing the empty page there leaves the menu as it was.
        // Otherwise the flag is true only for a text-type child whose resource is not
        // visual-audio-oral while coursewareFormat is not 0x04.
        if (null != courseWareResourceList && courseWareResourceList.size() > 0) {
            /**
             *
             *  只有文本类型才显示调整字号按钮
             * */
            upDateMenuShowState(moduleID, currentFragment.isTextTypeResource() && !courseWareResourceList.get(newPosition).isVisualAudioOral()
                    && MultiMediaManager.coursewareFormat != 0x04);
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
        if (courseWareResourceList != null && currentIndex >= 0 && currentIndex < courseWareResourceList.size()
                && courseWareResourceList.get(currentIndex).isVisualAudioOral()) {
            return;
        }

        if (null != currentFragment) {
            currentFragment.upDateFontSize(currentLevel, newLevel);
        }
    }

    @Override
    protected boolean isTextTypeRes() {
        if (courseWareResourceList != null && currentIndex >= 0 && currentIndex < courseWareResourceList.size()
                && courseWareResourceList.get(currentIndex).isVisualAudioOral()) {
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
        selectResItem(0, -1);
    }

    @Override
    protected void resumeTrain() {
        if (currentFragment != null) {
            currentFragment.resumeTrain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束当前资源的时间统计
        if (null != courseWareResourceList && courseWareResourceList.size() > 0 &&
                currentIndex < courseWareResourceList.size()) {
            endCollectionTime(courseWareResourceList.get(currentIndex < 0 ? 0 : currentIndex).getResourceID());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始当前资源的时间统计
        if (currentIndex >= 0
                && null != courseWareResourceList && courseWareResourceList.size() > 0 &&
                currentIndex < courseWareResourceList.size()) {
            startCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }
    }

    @Override
    protected void showResourceChangePopupWindow() {
        // The chosen position is used as an index into courseWareResourceList, so resChoiceList
        // entries must line up with those resources.
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), resChoiceList, currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
            @Override
            public void resChangeCallBack(int position) {
                //资源切换了
                selectResItem(position, courseWareResourceList.get(position).getTypeCode());
            }

            @Override
            public void onDialogDismiss() {
                // Closing the dialog resumes media through the base fragment.
                resumeMediaPlay();
            }
        });
    }

    @Override
    protected void scrollScreen(boolean isScrollUp) {
        Log.e("aaaaa", "scrollScreen,滚起来。。。" + isScrollUp + courseWareResourceList.size());
        if (img_resChange != null) {
            int fadeHeight = img_resChange.getWidth();
            if (ToolsUtils.isPad(getContext())) {
                fadeHeight += fadeHeight;
            }
            if (courseWareResourceList.size() > 1) {
                if (isScrollUp)
                    fadeIn(img_resChange, fadeHeight);
                else
                    fadeOut(img_resChange, fadeHeight);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateMenuToolsShow() {
    }
}
