/*
 * Shows one item of a sub-module's resource list at a time as a child fragment, and lets the user
 * switch items through a resource-change button and dialog. initSubView must run first, because it
 * creates the list and looks up the button. initSubData then fills the list from the module's
 * resource collection and selects item 0, or the empty page when the collection is empty.
 * selectResItem does the switching: it moves study-time tracking to the new item, hides the old
 * child, reuses or builds the child for the item's type code, and positions the button.
 * currentFragment and currentIndex record the visible child, and the pause, resume, back,
 * font-size and text-type hooks all delegate to that child.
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

import androidx.fragment.app.FragmentManager;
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

public class PreClassWarmUpFragment extends CourseWareSubBaseFragment {
    /**
     * Serves as the child tag of the empty page and as the suffix of every per-item child tag, so
     * a child's tag tells which page it holds.
     */
    private static final String TAG = "PreClassWarmUpFragment";
    protected ImageView img_resChange;
    protected List<CourseWareResource> courseWareResourceList;
    public static final String KEY_SUBCOURSEWARE = "subCourseWare";
    /**
     * The child now shown in the frame layout; it is null until the first selectResItem gets past
     * its checks, and every delegating hook skips its work while it is null.
     */
    private CourseWareResourceFragment currentFragment;
    /**
     * Position of the shown item; -1 means nothing has been selected yet, which lets the first
     * selection of position 0 through the guard in selectResItem.
     */
    private int currentIndex = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_preclass_warm_up;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        Log.e("aaaa","PreClassWarmUpFragment,onViewCreated");
        getUserVisibleHint();
    }

    @Override
    protected void lazyLoad() {
        Log.e("aaaa","PreClassWarmUpFragment,lazyLoad");
    }

    @Override
    protected void cancelNetConnetion() {
        if (currentFragment != null) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected boolean goBackWebView() {
        if (currentFragment != null) {
            return currentFragment.gobackLastLevel();
        }
        return false;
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
        Log.e("aaaa","PreClassWarmUpFragment,initSubView");
        courseWareResourceList = new ArrayList<>();
        img_resChange = convertView.findViewById(R.id.img_res_change);
        img_resChange.setOnClickListener(this);
        img_resChange.setVisibility(View.GONE);
    }

    @Override
    protected void initSubData(CourseWareSubModule subCourseWareResult) {
        Log.e("aaaa","PreClassWarmUpFragment,initSubData");
        // The button is shown only with two or more resources; with zero or one there is nothing
        // to switch to.
        if (subCourseWareResult.getResCollection() == null || subCourseWareResult.getResCollection().size() < 2) {
            img_resChange.setVisibility(View.GONE);
        } else {
            img_resChange.setVisibility(View.VISIBLE);
        }

        // The list is cleared and refilled in place. If item 0 is already current and not the
        // empty page, the guard in selectResItem returns, so the child is not rebuilt.
        courseWareResourceList.clear();
        if (subCourseWareResult.getResCollection() != null && subCourseWareResult.getResCollection().size() > 0) {
            courseWareResourceList.addAll(subCourseWareResult.getResCollection());
            selectResItem(0, courseWareResourceList.get(0).getTypeCode());
        } else {
            selectResItem(0, -1);
        }
    }

    /**
     *@param position the position clicked in the list
     *@param tag the course ware type
     */
    protected void selectResItem(int position, int tag) {
        // Reselecting the current item does nothing, except when the empty page is requested or
        // shown. currentIndex starts at -1, so the first call for position 0 always goes through.
        // A detached fragment (null context) is ignored.
        if ((currentIndex == position && tag != -1
                && (currentFragment == null || !TAG.equals(currentFragment.getTag()))) || getContext() == null) {
            return;
        }

        //统计学习时长
        if (courseWareResourceList!=null&&courseWareResourceList.size()>0){
            // On the first call currentIndex is -1, so tracking is ended for item 0 and then
            // started for the new item. These calls come before the isAdded check, so they run
            // even when the method then returns without switching.
            endCollectionTime(courseWareResourceList.get(currentIndex < 0?0:currentIndex).getResourceID());
            startCollectionTime(courseWareResourceList.get(position).getResourceID());
        }
        // getChildFragmentManager needs the fragment to be attached, so nothing is switched before
        // then.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            //隐藏的时候暂停
            currentFragment.pauseStudy();
            // The old child is hidden, not removed, so it keeps its view and state for reuse
            // through its tag.
            ft.hide(currentFragment);
        }
        CourseWareResourceFragment fragment;
        // Child fragments are cached under a tag made of the position written twice plus TAG, e.g.
        // position 3 gives "33PreClassWarmUpFragment", so returning to an item reuses its fragment
        // and its state. The empty page for -1 uses TAG alone.
        String tagFragment = tag == -1 ? TAG : "" + position + position + TAG;
        fragment = (CourseWareResourceFragment) fm.findFragmentByTag(tagFragment);
        if (fragment == null) {
            // The arguments are built only for a new child. "TeachMaterialID" and
            // "teachMaterialID" both carry the teach material's ID, "MaterialID" comes from this
            // fragment's own arguments, and "tag" is always 2.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("TeachMaterialID", teachMaterial.getTeachMaterialID());
            bundle.putString("TeachMaterialName", teachMaterial.getTeachMaterialLibraryName());
            bundle.putString("MaterialID", getArguments().getString("teachMaterialID"));
            bundle.putString("materialID", materialID);
            bundle.putString("teachMaterialID", teachMaterial.getTeachMaterialID());
            bundle.putInt("tag", 2);
            // Maps the type code to a child class. For codes 4, 24, 5 and 25 the content must
            // still be non-empty after its HTML is stripped and trimmed: content "<p> </p>"
            // becomes blank and gets CourseWareEmptyFragment instead of the sound or movie page.
            // Code 14, the listed codes and any unknown code get CourseWareNunSupportFragment.
            switch (tag) {
                case 0:
                case 1:
                    fragment = new CourseWareHtmlTxtFragment();
                    break;
                case 2:
                case 7:
                    fragment = new CourseWareHtmlTxtFragment();
                    break;
                case 3:
                    fragment = new CourseWarePictureFragment();
                    break;
                case 4:
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent()) && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        fragment = new CourseWareSoundTxtFragment();
                    } else {
                        fragment = new CourseWareEmptyFragment();
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent()) && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        fragment = new CourseWareMovieFragment();
                    } else {
                        fragment = new CourseWareEmptyFragment();
                    }
                    break;
                case 6:
                    fragment = new CourseWarePdfFragment();
                    break;
                case 12:
                    fragment = new CourseWareHtmlTxtFragment();
                    break;
                case 13:
                    fragment = new CourseWareTestFragment();
                    break;
                case 14:
                    fragment = new CourseWareNunSupportFragment();
                    break;
                case 15:
                    fragment = new CourseWareHighTagTxtFragment();
                    break;
                case 16:
                    fragment = new CourseWareHtmlTxtFragment();
                    break;
                case 17:
                    fragment = new CourseWareHyperLinkFragment();
                    break;
                case 18:
                    fragment = new CourseWareSyntacticParsingFragment();
                    break;
                case 24:
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent()) && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        fragment = new CourseWareSoundTxtFragment();
                    } else {
                        fragment = new CourseWareEmptyFragment();
                    }
                    break;
                case 25:
                    if (!TextUtils.isEmpty(courseWareResourceList.get(position).getContent()) && !TextUtils.isEmpty(Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())) {
                        fragment = new CourseWareMovieFragment();
                    } else {
                        fragment = new CourseWareEmptyFragment();
                    }
                    break;
                case -1:
                    fragment = new CourseWareEmptyFragment();
                    break;
                case 9:
                case 10:
                case 11:
                case 19:
                case 21:
                case 26:
                default:
                    fragment = new CourseWareNunSupportFragment();
                    break;
            }
            // Only real items pass a resource to the child. The -1 empty page has none, and the
            // list may be empty then.
            if (tag!=-1){
                fragment.getCourseWareResource(courseWareResourceList.get(position));
            }
            fragment.setArguments(bundle);
            // Adding the child under tagFragment is what lets findFragmentByTag return it the next
            // time this position or the empty page is chosen.
            ft.add(R.id.framelayout, fragment, tagFragment);
        } else {
            // changeFontSize updates only the visible child, so a child shown again here gets the
            // current text size and zoom in case they changed while it was hidden.
            ft.show(fragment);
            getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("sp_font_size", 1);
            int textSize = FontSizeChangeUtils.getTextSize(getContext());
            int textZoom1 = FontSizeChangeUtils.getTextZoom(getContext());
            fragment.upDateFontSize(textSize, textZoom1);
        }
        // commitAllowingStateLoss commits without throwing even if the host's state has already
        // been saved.
        ft.commitAllowingStateLoss();
        // These fields change only after the transaction is committed, so later pause, resume,
        // back and font calls reach the child just shown.
        currentIndex = position;
        currentFragment = fragment;
        // The menu state is refreshed only when position is inside the list, so the empty page on
        // an empty list skips it.
        if (courseWareResourceList != null && courseWareResourceList.size() > position) {
            upDateMenuShowState(moduleID, currentFragment.isTextTypeResource());
        }


        //如果是视频播放，则小按钮要出现在屏幕下方
        if (img_resChange == null) {
            // The button exists only after initSubView has run.
            return;
        }
        // The base offset is 15dp on phones and 45dp on pads. The status-bar height is added only
        // on phones, so a phone showing a non-video item gets a margin of 15dp in pixels plus the
        // status bar.
        int toolHeight = !ToolsUtils.isPad(getContext()) ? ToolsUtils.dip2px(getContext(), 15) : ToolsUtils.dip2px(getContext(), 45);
        int top = 0;
        // Only types 5 and 25 move the button below the video. Example: 1080x1920 gives
        // 1080*1080/1920 = 607, which is under half of 1920, so the offset is 607. 1920x1200 gives 3072, which is
        // at least 600, so the offset is 1200*432/1024 = 506.
        if (5 == tag || 25 == tag) {
            int cal = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
            top = cal;
            // cap the offset once the computed video height reaches half the screen height
            if (cal >= ToolsUtils.getHeightInPx(getContext()) / 2) {
                top = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
            }
        }
        int status_height = !ToolsUtils.isPad(getContext()) ? ToolsUtils.getStatusHeight(getContext()) : 0;
        int topMargin = top + toolHeight + status_height;

        // The cast requires the button's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
        layoutParams.topMargin = topMargin;
        img_resChange.setLayoutParams(layoutParams);
        img_resChange.requestLayout();
    }

    @Override
    protected void showResourceChangePopupWindow() {
        // The dialog preselects currentIndex and, on a pick, switches to that item with its own
        // type code. Picking the current item changes nothing because of the guard in
        // selectResItem. Closing the dialog resumes playback in the visible child.
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(),
                resChoiceList,
                currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                    @Override
                    public void resChangeCallBack(int pos) {
                        selectResItem(pos, courseWareResourceList.get(pos).getTypeCode());
                    }

                    @Override
                    public void onDialogDismiss() {
                        resumeMediaPlay();
                    }
                });

    }

    @Override
    protected void operateHeadHorizontal(boolean show) {
        // With more than one resource the button's visibility is the inverse of show; with one or
        // none it stays hidden.
        if (img_resChange != null) {
            if (courseWareResourceList.size() > 1) {
                img_resChange.setVisibility(show ? View.GONE : View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void collectionEndTime() {
        // Ends tracking for the item at currentIndex, the counterpart of the tracking switch in
        // selectResItem.
        if (courseWareResourceList!=null&&courseWareResourceList.size()>0){
            endCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }
    }

    @Override
    protected void collectionStartTime() {
        // Restarts tracking for the item at currentIndex.
        if (courseWareResourceList!=null&&courseWareResourceList.size()>0){
            startCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }
    }

    @Override
    protected boolean isTextTypeRes() {
        // Returns false when no child is shown.
        if (currentFragment!=null){
            return currentFragment.isTextTypeResource();
        }
        return false;
    }

    @Override
    protected void changeFontSize(int fontSizeIndex,int zoomIndex) {
        Log.e("aaaaaa","PreClassWarmUpFragment,PreClassWarmUpFragment,changeFontSize");
        // Only the visible child is updated; hidden children pick up the new size when
        // selectResItem shows them again.
        if (currentFragment!=null){
            currentFragment.upDateFontSize(fontSizeIndex,zoomIndex);
        }
    }

    @Override
    protected void showEmptyLayout() {
        // Passing -1 gets through the guard even when position 0 is current, and shows the
        // CourseWareEmptyFragment kept under TAG.
        selectResItem(0,-1);
    }

    @Override
    protected void scrollScreen(boolean isHideBottomNavigation) {
        Log.e("aaaaa", "scrollScreen,滚起来。。。" + isHideBottomNavigation+courseWareResourceList.size());
        if (img_resChange != null) {
            // With more than one resource the button fades in while the bottom navigation is
            // hidden and fades out otherwise, using its width; with one or none it is simply
            // hidden.
            if (courseWareResourceList.size() > 1) {
                if (isHideBottomNavigation) {
                    fadeIn(img_resChange, img_resChange.getWidth());
                } else {
                    fadeOut(img_resChange, img_resChange.getWidth());
                }
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }
}
