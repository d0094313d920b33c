/*
 * Shows the resources of one learning sub-module one at a time, as child fragments in a frame,
 * with the page class for each resource chosen from its type code. initSubView creates the list
 * and the switch button, and initSubData fills the list and opens the first entry, or the empty
 * page when there is none. The resource dialog and showEmptyLayout also go through selectResItem.
 * selectResItem hides the old child, reuses or creates the new one by tag, commits, updates
 * currentIndex, calls endCollectionTime and startCollectionTime and moves the switch button. The
 * pause, resume, font, back and text-type hooks are passed on to the current child and do nothing
 * before the first selection.
 */
package com.zenreren.mutimedia.view.fragment.courseware;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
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
import com.zenreren.mutimedia.view.fragment.resource.CourseWareSyntacticParsingFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 过程知识
 */
public class ProcessKnowledgeFragment extends CourseWareSubBaseFragment {
    /**
     * Also the tag of the empty page and the suffix of every other child tag, which is how
     * selectResItem recognises the empty page.
     */
    private static final String TAG = "ProcessKnowledgeFragmen";

    public static final String KEY_SUBCOURSEWARE = "subCourseWare";

    /**
     * Button that opens the resource dialog; it stays hidden unless the module has at least two
     * resources.
     */
    protected ImageView img_resChange;
    /**
     * Filled by initSubData; dialog positions and child tags both index into this list.
     */
    protected List<CourseWareResource> courseWareResourceList;
    /**
     * Child now visible; null until selectResItem commits its first transaction.
     */
    private CourseWareResourceFragment currentFragment;
    /**
     * -1 means nothing has been selected yet.
     */
    private int currentIndex = -1;
    private long time;


    @Override
    protected int getContentViewId() {
        // The layout must contain img_res_change and the framelayout container that children are
        // added to.
        return R.layout.mtm_fragment_process_knowledge;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", TAG + "," + "onViewCreated");
    }

    @Override
    protected void lazyLoad() {
        // Only logs; the content is loaded by initSubData.
        Log.e("aaaa", TAG + "," + "lazyLoad");
    }

    @Override
    protected void cancelNetConnetion() {
        // Pauses the child instead of cancelling requests, exactly as pauseMediaPlay does.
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
    protected void resumeMediaPlay() {
        if (currentFragment != null) {
            currentFragment.resumeStudy();
        }
    }

    @Override
    protected void initSubView() {

        Log.e("aaaa", TAG + "," + "initSubView");
        // Must run before initSubData, which dereferences both this list and the button.
        courseWareResourceList = new ArrayList<>();
        img_resChange = convertView.findViewById(R.id.img_res_change);
        img_resChange.setOnClickListener(this);

        img_resChange.setVisibility(View.GONE);


    }

    @Override
    protected void initSubData(CourseWareSubModule courseWareSubModule) {

        Log.e("aaaa", TAG + "," + "initSubData");
        // A null collection or a single resource leaves nothing to switch to.
        if (courseWareSubModule.getResCollection() == null || courseWareSubModule.getResCollection().size() < 2) {
            img_resChange.setVisibility(View.GONE);
        } else {
            img_resChange.setVisibility(View.VISIBLE);
        }

        // Clearing first makes a reload replace the old resources instead of appending to them.
        courseWareResourceList.clear();
        if (courseWareSubModule.getResCollection() != null && courseWareSubModule.getResCollection().size() > 0) {
            courseWareResourceList.addAll(courseWareSubModule.getResCollection());
            selectResItem(0, courseWareResourceList.get(0).getTypeCode());
        } else {
            // With an empty list, selectResItem shows the empty page and skips the collection-time
            // calls.
            selectResItem(0, -1);
        }

    }

    @Override
    protected void showResourceChangePopupWindow() {
        // The chosen position indexes courseWareResourceList, so resChoiceList must keep the same
        // order; currentIndex marks the current entry.
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(),
                resChoiceList,
                currentIndex,
                new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                    @Override
                    public void resChangeCallBack(int position) {
                        selectResItem(position, courseWareResourceList.get(position).getTypeCode());
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Closing the dialog resumes the child's media.
                        resumeMediaPlay();
                    }
                });
    }

    @Override
    protected void operateHeadHorizontal(boolean isShow) {
        if (img_resChange == null) {
            return;
        }
        if (courseWareResourceList.size() > 1) {
            // isShow true hides the button; when isShow is false it is shown only if there is more
            // than one resource.
            img_resChange.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else {
            img_resChange.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean goBackWebView() {
        if (currentFragment != null) {
            // Returns true when the child handled the back step; false when no child is shown.
            return currentFragment.gobackLastLevel();
        }
        return false;
    }

    @Override
    protected void collectionEndTime() {

        if (courseWareResourceList != null && courseWareResourceList.size() > 0) {
            // Reports the end time for the resource at currentIndex; nothing happens while the
            // list is empty.
            endCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }

    }

    @Override
    protected void collectionStartTime() {
        if (courseWareResourceList != null && courseWareResourceList.size() > 0) {
            startCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }
    }


    /**
     * 判断当前资源是否文本内容
     */
    @Override
    protected boolean isTextTypeRes() {
        if (currentFragment != null)
            return currentFragment.isTextTypeResource();
        return false;
    }

    /**
     * 改变字体
     */
    @Override
    protected void changeFontSize(int fontSize, int textZoom) {
        if (currentFragment != null) {
            // Both values are passed unchanged to the current child.
            currentFragment.upDateFontSize(fontSize, textZoom);
        }
    }

    @Override
    protected void showEmptyLayout() {
        // Code -1 makes selectResItem show the empty page under tag TAG.
        selectResItem(0, -1);
    }


    @Override
    protected void scrollScreen(boolean isScroll) {
        if (img_resChange == null) {
            return;
        }
        if (courseWareResourceList.size() > 1) {
            if (isScroll) {
                // The slide distance is the button's own width; with only one resource the button
                // is hidden instead.
                fadeIn(img_resChange, img_resChange.getWidth());
            } else {
                fadeOut(img_resChange, img_resChange.getWidth());
            }
        } else {
            img_resChange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resumeTrain() {
        if (currentFragment != null) {
            // Test pages also get their pinyin state reset before resumeTrain.
            if (currentFragment instanceof CourseWareTestFragment) {
                ((CourseWareTestFragment) currentFragment).resetPinyinState();
            }
            currentFragment.resumeTrain();
        }
    }

    /**
     * Switches the visible child to the resource at position, with typeCode choosing the page
     * class and -1 meaning the empty page.
     */
    protected void selectResItem(int position, int typeCode) {
        // Choosing the index already shown does nothing, except when the empty page is requested or
        // shown. currentIndex starts at -1, so the first selection always goes through.
        if (currentIndex == position && typeCode != -1
                && (currentFragment == null || !TAG.equals(currentFragment.getTag()))) {
            return;
        }

        // Returns before any state changes when the fragment is detached.
        if (getContext() == null) {
            return;
        }

        if (courseWareResourceList != null && courseWareResourceList.size() > 0) {
            // On the first call currentIndex is -1 and is clamped to 0, so opening position 0 ends
            // and then starts timing for resource 0.
            endCollectionTime(courseWareResourceList.get(currentIndex < 0 ? 0 : currentIndex).getResourceID());
            startCollectionTime(courseWareResourceList.get(position).getResourceID());
        }
        // The collection times above are already moved even if no transaction can be made here.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            currentFragment.pauseStudy();
            // Hidden, not removed, so the old child keeps its state and can be shown again under
            // its tag.
            ft.hide(currentFragment);
        }
        // The tag depends only on the position, so position 3 gives "33ProcessKnowledgeFragmen";
        // the empty page for code -1 uses TAG alone. A child already added under that tag is shown
        // again and typeCode is ignored; the type only matters the first time a position is opened.
        String tag = typeCode == -1 ? TAG : position + "" + position + TAG;
        currentFragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (null == currentFragment) {
            // The arguments are built only for a new child; a reused child keeps the arguments it
            // got when it was first added.
            Bundle data = new Bundle();
            data.putString("materialID", materialID);
            data.putString("teachMaterialID", teachMaterial.getTeachMaterialID());
            data.putInt("position", position);
            data.putString("TeachMaterialID", teachMaterial.getTeachMaterialID());
            data.putString("TeachMaterialName", teachMaterial.getTeachMaterialLibraryName());
            data.putString("MaterialID", getArguments().getString("teachMaterialID"));
            data.putString("actName", getArguments().getString("actName"));
            // Codes 0, 1, 2, 7 and 12 share the HTML page; 14, 16 and any unlisted code get the
            // unsupported page.
            switch (typeCode) {
                case -1:
                    currentFragment = new CourseWareEmptyFragment();
                    break;
                case 0:
                case 1:
                    currentFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 2:
                case 7:
                    currentFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 3:
                    currentFragment = new CourseWarePictureFragment();
                    break;
                case 4:
                case 24:
                    //音频资源：内容为空时显示空页面
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent())
                            && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        currentFragment = new CourseWareSoundTxtFragment();
                    } else {
                        currentFragment = new CourseWareEmptyFragment();
                    }
                    break;
                case 5:
                case 25:
                    //视频资源：内容为空时显示空页面
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent())
                            && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        currentFragment = new CourseWareMovieFragment();
                    } else {
                        currentFragment = new CourseWareEmptyFragment();
                    }
                    break;
                case 6:
                    currentFragment = new CourseWarePdfFragment();
                    break;
                case 12:
                    currentFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 13:
                    currentFragment = new CourseWareTestFragment();
                    break;
                case 14:
                    currentFragment = new CourseWareNunSupportFragment();
                    break;
                case 15:
                    currentFragment = new CourseWareHighTagTxtFragment();
                    break;
                case 16:
                    currentFragment = new CourseWareNunSupportFragment();
                    break;
                case 17:
                    currentFragment = new CourseWareHyperLinkFragment();
                    break;
                case 18:
                    currentFragment = new CourseWareSyntacticParsingFragment();
                    break;
                default:
                    currentFragment = new CourseWareNunSupportFragment();
                    break;
            }
            // The empty page gets no resource, because the list may have no entry at position.
            if (typeCode != -1) {
                currentFragment.getCourseWareResource(courseWareResourceList.get(position));
            }
            currentFragment.setArguments(data);
            ft.add(R.id.framelayout, currentFragment, tag);
        } else {
            // A reused child is given the current font size, which may have changed while it was
            // hidden.
            ft.show(currentFragment);

            getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            currentFragment.upDateFontSize(FontSizeChangeUtils.getTextSize(getContext()), FontSizeChangeUtils.getTextZoom(getContext()));
        }
        // Allowing state loss keeps a switch after the state is saved from throwing, at the cost
        // of that transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();
        // Set only after the commit, so the early returns above leave the old index in place.
        currentIndex = position;
        // The menu update is skipped for the empty page when the list has no entry at position.
        if (courseWareResourceList != null && courseWareResourceList.size() > position) {
            //判断是否显示顶部字体大小
            upDateMenuShowState(moduleID, currentFragment.isTextTypeResource());
        }

        if (img_resChange == null) {
            return;
        }
        int topMargin = ToolsUtils.dip2px(getContext(), 15);
        int topMarginPad = ToolsUtils.dip2px(getContext(), 45);
        // Width squared over height: 1080x1920 gives 607, which stays below 960; 1920x1080 gives
        // 3413, which is at least 540, so the limit applies.
        int resHeight = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
        // In the 1920x1080 example, 1080 * 432 / 1024 gives 455 px.
        if (resHeight >= ToolsUtils.getHeightInPx(getContext()) / 2) {
            //不小于屏幕高度一半时，按屏幕高度的432/1024计算
            resHeight = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
        }
        //根据类型来判断偏移量：视频资源需加上播放区域高度
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
        // Type codes 5 and 25 move the button down by the player height. Tablets add
        // 45dp and no status bar; phones add 15dp plus the status bar height.
        layoutParams1.topMargin = (5 == typeCode || 25 == typeCode ? resHeight : 0) + (ToolsUtils.isPad(getContext()) ? topMarginPad : topMargin) + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
        // The margin uses this call's typeCode, so the button follows the page that was just
        // selected.
        img_resChange.setLayoutParams(layoutParams1);
        img_resChange.requestLayout();
    }


}
