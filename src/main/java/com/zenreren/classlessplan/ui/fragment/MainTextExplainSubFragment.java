/*
 * Shows one sub-module of a lesson's main-text explanation, where each resource of the sub-module
 * gets its own child fragment. onViewCreated builds the presenter from the fragment arguments, and
 * onResume or firstLoadFragment asks it for the module data. loadingSuccess then either inflates
 * the empty layout or inflates the main layout and picks the starting resource. selectResItem
 * creates or re-shows the child for the chosen index, records study time and moves the
 * resource-switch button. Pause, resume, font-size, back and scroll calls from the base class are
 * passed to whichever child is current.
 */
package com.zenreren.classlessplan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.presenter.SubMainTextExplainPresenter;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.classlessplan.ui.fragment.base.MainTextExplainBaseFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareEmptyFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHighTagTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHtmlTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHyperLinkFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareMovieFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareNunSupportFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWarePdfFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWarePictureFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareSentenceAnalysisFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareSoundTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareVisiableAudioFragment;
import com.zenreren.classlessplan.ui.test.CourseWareTestFragment;
import com.zenreren.classlessplan.view.ISubMainTextExplainView;

import java.util.ArrayList;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class MainTextExplainSubFragment extends MainTextExplainBaseFragment implements ISubMainTextExplainView {

    /**
     * Button that switches resources. It stays null until initSubData runs, which is why
     * operateHeadHorizontal and scrollScreen check it before touching subModuleData.
     */
    private ImageView img_resChange;
    /**
     * Child currently shown. It is null until the first selectResItem commits, and every
     * delegating method falls back to a default while it is null.
     */
    private CourseWareResourceFragment currentFragment;

    /**
     * Created in onViewCreated, so lifecycle callbacks that run earlier find it null.
     */
    protected SubMainTextExplainPresenter mPresenter;
    /**
     * Set in initSubData. selectResItem, operateHeadHorizontal and scrollScreen dereference it and
     * rely on that having happened.
     */
    private SubModuleData subModuleData;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sub_main_text_explain;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("pmmmm", "onViewCreated");
        resChoiceList = new ArrayList<>();
        // getArguments() must be non-null here. launchFragment only puts ModuleID, moduleIndex and
        // tag, so the string arguments fall back to "" and a missing "modify" reads as 0.
        mPresenter = new SubMainTextExplainPresenter(getContext(), this,
                getArguments().getString("ResID", ""),
                getArguments().getString("SubCoursewareID", ""),
                getArguments().getInt("ModuleID"),
                getArguments().getString("ResOriginTypeID", ""), this
                , getArguments().getString("LessonPlanID", ""),
                getArguments().getInt("modify")
        );
    }

    /**
     * Stays true until a data request has been issued. onResume uses it to load once when
     * firstLoadFragment found no presenter yet.
     */
    private boolean firstLoadError = true;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading keeps later resumes from requesting the data again.
        if (firstLoadError) {
            firstLoadError = false;
            lazyLoad();
        }
    }

    @Override
    public void loadingSuccess(SubModuleData mainModuleData, BasePresenter.LoadStatus loadStatus) {

        // loadingView is owned by the base class and may be absent, hence the null check.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        resChoiceList.clear();
        // A null module, a null collection and an empty collection all lead to the same empty
        // layout.
        if (mainModuleData == null || mainModuleData.getResCollection() == null || mainModuleData.getResCollection().size() <= 0) {
            showEmptyLayout();
        } else {
            // A ViewStub is removed from the hierarchy once inflated, so later successful loads
            // find null here and skip initSubView. Only the first load inflates.
            ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
            if (viewStub != null) {
                viewStub.inflate();
                initSubView();
            }
            // Names are added in collection order, so a position in resChoiceList is the same
            // index that selectResItem uses.
            for (ResModel resModel : mainModuleData.getResCollection()) {
                resChoiceList.add(resModel.getName());
            }
            initSubData(mainModuleData);
        }
        // Set even when the empty layout is shown, because the load itself finished.
        isLoadingSussess = true;
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    private void showEmptyLayout() {
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    @Override
    protected void firstLoadFragment() {
        Log.e("pmmmm", "firstLoadFragment");
        // Without a presenter the flag stays true, so the next onResume performs the load instead.
        if (mPresenter != null) {
            mPresenter.requestModuleData();
            firstLoadError = false;
        } else {
            firstLoadError = true;
        }
    }

    @Override
    protected void lazyLoad() {
        if (mPresenter != null) {
            mPresenter.requestModuleData();
        }
    }

    @Override
    protected void initSubData(SubModuleData mainModuleData) {
        // The method reads ModuleID from the arguments for every resource, so it does nothing
        // without them.
        if (getArguments() == null) {
            return;
        }
        Log.e("eee", "子资料个数：" + mainModuleData.getResCollection().size());
        this.subModuleData = mainModuleData;
        int lastIndex = 0;
        img_resChange = convertView.findViewById(R.id.img_res_change);
        img_resChange.setOnClickListener(this);
        if (mainModuleData.getResCollection().size() < 2) {
            img_resChange.setVisibility(View.GONE);
        }
        // Resetting to -1 makes the following selectResItem(lastIndex, false) run even if
        // lastIndex equals the old index. It also tells selectResItem there is no previous
        // resource whose study time must be closed.
        currentIndex = -1;
        int index = 0;
        for (ResModel resModel : mainModuleData.getResCollection()) {
            // Registers each resource with its position and type code so events can be matched to
            // an index.
            addEventResourceId(resModel.getID(), getArguments().getInt("ModuleID"), index, resModel.getTypeCode());
            // In any module other than 1, the visual-audio-oral flag is cleared on every resource.
            // Type 15 then opens the high-tag text child instead of the visual-audio one. The
            // inner loop repeats on each outer pass but gives the same result.
            if (getArguments().getInt("ModuleID") != 1 && subModuleData != null) {
                if (subModuleData.getResCollection() != null) {
                    for (ResModel res : subModuleData.getResCollection()) {
                        res.setVisualAudioOral(false);
                    }
                }
            }
            // The last non-zero saved index wins. For example, saved values 0, 2, 0 give 2, and
            // all zeros give 0. The index must lie inside the collection because selectResItem
            // calls get(i) with it.
            if (resModel.getLastResIndex() != 0) {
                lastIndex = resModel.getLastResIndex();
            }
            Log.e("pmp", "currentIndex:" + lastIndex);
            // playProgress is split on "|" and only the entry at this resource's own position is
            // used, scaled by 1000. For example, "12.5|3" at index 0 gives 12500. A resource whose
            // position is past the end of the list keeps its value, and a non-numeric entry throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(resModel.getPlayProgress())) {
                String[] playPrgs = resModel.getPlayProgress().split("\\|");
                for (int i = 0; i < playPrgs.length; i++) {
                    if (i == index) {
                        float playPrg = Float.parseFloat(playPrgs[i]);
                        resModel.setMediaPlayProgress((int) (playPrg * 1000));
                        break;
                    }
                }
            }
            index++;
        }
        selectResItem(lastIndex, false);
    }

    @Override
    protected void selectResItem(int i) {
        selectResItem(i, false);
    }

    /**
     * With isForceNew true, the same-index shortcut is bypassed and a tag is built that no
     * existing child has, so a fresh child is always created.
     */
    private void selectResItem(int i, boolean isForceNew) {
        Log.e("eee", "selectResItem");
        if (!isForceNew && currentIndex == i) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // The type code is read before the isAdded check, so subModuleData must already be set
        // when this is called.
        int typeCode = subModuleData.getResCollection().get(i).getTypeCode();
        if (!isAdded()) {
            return;//[处理]Fragment not attached to a context
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The previous child is paused and hidden rather than removed, so it keeps its state and
        // can be shown again by tag.
        if (null != currentFragment) {//不等于null先暂停
            currentFragment.pauseStudy();
            transaction.hide(currentFragment);
        }
        // Normal tags repeat the index twice, so index 3 gets "33" and returns to the same child
        // on later visits. Forced tags append the current time, so the lookup below misses.
        String fragmentTag = "" + i + i;
        if (isForceNew) {
            fragmentTag = "" + i + System.currentTimeMillis();
        }
        CourseWareResourceFragment courseWareResourceFragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(fragmentTag);
        // Each new child gets its own copy of this fragment's identifying arguments plus its
        // position in the collection.
        if (courseWareResourceFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("tag", getArguments().getInt("tag"));
            bundle.putString("ResOriginTypeID", getArguments().getString("ResOriginTypeID", ""));
            bundle.putString("LessonPlanID", getArguments().getString("LessonPlanID", ""));
            bundle.putString("ResID", getArguments().getString("ResID", ""));
            bundle.putString("SubCoursewareID", getArguments().getString("SubCoursewareID", ""));
            bundle.putString("StudentID", getArguments().getString("StudentID", ""));
            bundle.putInt("ModuleID", getArguments().getInt("ModuleID"));
            bundle.putInt("modify", getArguments().getInt("modify"));
            // Several text-like codes share the HTML text child. Code 14 and every unlisted code
            // get the unsupported-resource child.
            switch (typeCode) {
                case -1://资源不存在，或子资料没有资源
                    courseWareResourceFragment = new CourseWareEmptyFragment();
                    break;
                case 0:
                case 1:
                    courseWareResourceFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 2:
                    courseWareResourceFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 3:
                    courseWareResourceFragment = new CourseWarePictureFragment();
                    break;
                case 4: //音频
                    courseWareResourceFragment = new CourseWareSoundTxtFragment();
                    break;
                case 5: //视频
                    courseWareResourceFragment = new CourseWareMovieFragment();
                    break;
                case 6://PDF
                    courseWareResourceFragment = new CourseWarePdfFragment();
                    break;
                case 7:
                    courseWareResourceFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 12:
                    courseWareResourceFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 13://习题
                    courseWareResourceFragment = new CourseWareTestFragment();
                    break;
                case 14:
                    courseWareResourceFragment = new CourseWareNunSupportFragment();
                    break;
                case 15:
                    // The flag survives only in module 1, because initSubData clears it elsewhere.
                    if (subModuleData.getResCollection().get(i).isVisualAudioOral()) {// 口语跟视听就继续
                        Log.e("eeee", "重新加载评阅界面3333");
                        courseWareResourceFragment = new CourseWareVisiableAudioFragment();
                    } else {
                        courseWareResourceFragment = new CourseWareHighTagTxtFragment();
                    }
                    break;
                case 16:
                    courseWareResourceFragment = new CourseWareHtmlTxtFragment();
                    break;
                case 17: //一键链接
                    courseWareResourceFragment = new CourseWareHyperLinkFragment();
                    break;
                case 18:
                    courseWareResourceFragment = new CourseWareSentenceAnalysisFragment();
                    break;
                default:
                    courseWareResourceFragment = new CourseWareNunSupportFragment();
                    break;
            }

            // An empty resource, code -1, is not handed a resource model.
            if (typeCode != -1) {
                courseWareResourceFragment.getCourseWareResource(subModuleData.getResCollection().get(i));
            }
            courseWareResourceFragment.setArguments(bundle);
            transaction.add(R.id.framelayout, courseWareResourceFragment, fragmentTag);
        } else {
            // changeFontSize only reaches the current child, so a child that was hidden may have
            // missed size changes and is refreshed on re-show. Visual-audio-oral resources skip
            // this refresh.
            transaction.show(courseWareResourceFragment);
            if (!subModuleData.getResCollection().get(i).isVisualAudioOral()) {
                //切换 窗口的时候
                courseWareResourceFragment.upDateFontSize(FontSizeChangeUtils.getTextSize(getContext()), FontSizeChangeUtils.getTextZoom(getContext()));
            }
        }
        // If the commit throws, the method returns before currentFragment and currentIndex change,
        // so they still describe the previous child.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            return;
        } //java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
        Log.e("libtypeCode", i + "-->" + subModuleData.getResCollection().get(i).getLibTypeCode());

        int defaultTopMargin = ToolsUtils.dip2px(getContext(), 45);
        int defaultSideMargin = ToolsUtils.dip2px(getContext(), 15);
        int topMargin = 0;
        // The video area height is width²/height, capped at 432/1024 of the screen height once it
        // reaches half the height. A 1080×1920 screen gives 607, which is under 960 and kept. A
        // 1920×1080 screen gives 3413, which is replaced by 455.
        int top = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
        if (top >= ToolsUtils.getHeightInPx(getContext()) / 2) {//宽的 最大不能超过高的一半
            top = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
        }
        // When switching, study time is recorded for the outgoing resource with its player
        // position, and the incoming resource becomes the current ID. On the first selection only
        // the new resource is recorded.
        if (null != currentFragment && currentIndex != -1) {
            collectionStudyTime(getArguments().getInt("ModuleID") + subModuleData.getResCollection().get(currentIndex).getID(), currentFragment.getMediaPlayerLocation());
            upDateCurrentResID(getArguments().getInt("ModuleID") + subModuleData.getResCollection().get(i).getID());
        } else {
            collectionStudyTime(getArguments().getInt("ModuleID") + subModuleData.getResCollection().get(i).getID(), courseWareResourceFragment.getMediaPlayerLocation());
        }
        // These are updated only after a successful commit, so later delegating calls target the
        // child that is actually shown.
        currentFragment = courseWareResourceFragment;
        currentIndex = i;
        upDateMenuShowState(currentFragment.isTextTypeResource());

        // Position the resource switch button, below the video area for video resources
        topMargin += (ToolsUtils.isPad(getContext()) ? defaultTopMargin : defaultSideMargin) + (5 == typeCode ? top : 0) + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
        params1.topMargin = topMargin;
        img_resChange.setLayoutParams(params1);
        img_resChange.requestLayout();
    }

    @Override
    protected void pauseMediaPlay() {
        // Only the current child is paused. Hidden children were already paused when they were
        // switched away from.
        Log.e("aaaa", "MainTextExplainSubFragment,pauseMediaPlay");
        if (null != currentFragment) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected void resumeMediaPlay() {
        if (null != currentFragment) {
            currentFragment.resumeStudy();
        }
    }

    @Override
    protected void collectionEndTime() {
        if (null != currentFragment) {
            // Records time for the shown resource at its player position, then calls the child's
            // onPause directly. This is paired with collectionStartTime.
            collectionStudyTime(getArguments().getInt("ModuleID") + currentFragment.getID(), currentFragment.getMediaPlayerLocation());
            currentFragment.onPause();
        }
    }

    @Override
    protected void collectionStartTime() {
        if (null != currentFragment) {
            // Marks the shown resource as current again and resumes its question-answer timer.
            upDateCurrentResID(getArguments().getInt("ModuleID") + currentFragment.getID());
            currentFragment.resumeQuesAnswerTime();
        }
    }

    @Override
    protected void operateHeadHorizontal(boolean toGone) {
        // A non-null button means initSubData has run, so subModuleData is set. With a single
        // resource the button is always hidden, whatever toGone says.
        if (img_resChange != null) {
            if (subModuleData.getResCollection().size() > 1) {
                img_resChange.setVisibility(toGone ? View.GONE : View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void changeFontSize(int seekBarPosition) {
        if (null != currentFragment) {
            currentFragment.upDateFontSize(seekBarPosition);
        }
    }

    @Override
    protected void changeFontSize(int seekBarPosition, int textZoom) {
        if (null != currentFragment) {
            currentFragment.upDateFontSize(seekBarPosition, textZoom);
        }
    }

    @Override
    protected boolean isTextTypeRes() {
        if (null != currentFragment) {
            return currentFragment.isTextTypeResource();
        }
        return false;
    }

    @Override
    protected boolean goBackWebView() {
        if (null != currentFragment) {
            return currentFragment.gobackLastLevel();
        }
        return false;
    }

    @Override
    protected void scrollScreen(boolean toDown) {
        if (img_resChange != null) {
            if (subModuleData.getResCollection().size() > 1) {
                if (toDown) {
                    fadeIn(img_resChange, img_resChange.getWidth());
                } else {
                    fadeOut(img_resChange, img_resChange.getWidth());
                }
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The visibility check stops a repeated call from restarting the slide. The button enters from
     * 1.3 widths to the right over 300 ms.
     */
    protected void fadeIn(View box, int width) {
        if (View.VISIBLE == box.getVisibility()) {
            //防止快速重复 操作 再次运行动画
            return;
        }
        box.setVisibility(View.VISIBLE);
        Animation translate = new TranslateAnimation((int) (width * 1.3), 0, 0, 0);
        translate.setDuration(300);
        box.startAnimation(translate);
        box.setEnabled(true);
    }

    protected void fadeOut(View box, int width) {
        if (View.VISIBLE != box.getVisibility()) {
            //防止快速重复 操作 再次运行动画
            return;
        }
        // The button is disabled before it slides out so it cannot be tapped during the animation.
        // The fill-after flags hold the end offset while the visibility switches to GONE at once.
        box.setEnabled(false);
        Animation translate = new TranslateAnimation(0, (int) (width * 1.3), 0, 0);
        translate.setDuration(300);
        translate.setFillAfter(true);
        translate.setFillEnabled(true);
        box.startAnimation(translate);
        box.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter) {
            // Detaches the presenter when the view goes away.
            mPresenter.removeConnection();
        }
    }

    /**
     * Always rebuilds the child at the index under a new tag, even when it is the current index.
     */
    public void restartPositionFragment(int index) {
        Log.e("eeee", "重新加载评阅界面222");
        selectResItem(index, true);
    }

    //更改父容器是否可以拖动
    public void updateViewPagerScrollState(boolean canScroll) {
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).updateViewPagerScrollState(canScroll);
        }
    }

    @Override
    public int getMediaPlayLocation() {
        if (null != currentFragment) {
            return currentFragment.getMediaPlayerLocation();
        }
        return 0;
    }

    @Override
    public int getLastStudyResIndex() {
        if (currentIndex < 0) {
            return 0;
        }
        return currentIndex;
    }

    /**
     * The module ID is stored both as "ModuleID" and as "tag", and it is copied into every child's
     * bundle as "tag".
     */
    public static Fragment launchFragment(int position, CModuleAttrs cModuleAttrs) {
        MainTextExplainSubFragment fragment = new MainTextExplainSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ModuleID", cModuleAttrs.getCModuleID());
        bundle.putInt("moduleIndex", position);
        bundle.putInt("tag", cModuleAttrs.getCModuleID());
        fragment.setArguments(bundle);
        return fragment;
    }
}
