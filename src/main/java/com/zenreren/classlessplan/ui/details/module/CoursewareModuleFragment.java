/*
 * Shows one courseware module: on first resume it asks CoursewareModulePresenter for the module's
 * resources, inflates either the content stub or the empty stub, and hosts each resource as a
 * child fragment in R.id.framelayout, tagged by its index written twice (index 3 gives "33"). The
 * selected index in currentIndex drives most other methods, which find the visible child by that
 * tag to pause, resume, resize text or go back. The resources and the chosen index are also
 * written into the shared ClassPlanManager.classLessonDetailsBean module list at moduleIndex,
 * where a 20 ms timer adds study time while the fragment is resumed. A floating switch button
 * opens a picker dialog and slides in or out on scroll.
 */
package com.zenreren.classlessplan.ui.details.module;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.helper.ResourceLoadHelper;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.classlessplan.view.ISubMainTextExplainView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class CoursewareModuleFragment extends BaseFragment implements ISubMainTextExplainView {

    private ImageView img_resChange;

    /**
     * True until the first request starts, so onResume fetches only once; later fetches come only
     * from reloadRequest.
     */
    private boolean isFirstLoad = true;
    /**
     * currentIndex stays -1 until a resource is shown, which keeps the timer idle and means the
     * first selectResItem call never matches it.
     */
    private int moduleID, currentIndex = -1;
    private SubModuleData subModuleData;
    private int moduleIndex;

    protected CoursewareModulePresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sub_main_text_explain;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("pmmmm", "onViewCreated");
        // Without arguments the presenter stays null, and requestData then does nothing.
        if (getArguments() == null) {
            return;
        }
        moduleID = getArguments().getInt("ModuleID");
        mPresenter = new CoursewareModulePresenter(getContext(), this, this, moduleID);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            requestData();
        }
        // The timer is disposed at ON_PAUSE, so each resume starts a fresh one and study time only
        // grows while the fragment is resumed.
        startTimer();
        Log.e("111", "onResume:moduleID:" + moduleID);
    }

    @Override
    public void loadingSuccess(SubModuleData model, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A null model or an empty resource list is shown as the empty layout, not as a failure.
        if (model != null && model.getResCollection() != null && model.getResCollection().size() > 0) {
            ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
            // A ViewStub leaves the hierarchy once inflated, so this null check stops a second
            // inflate when success is reported again, for example after reloadRequest.
            if (viewStub != null) {
                viewStub.inflate();
            }
            initSubData(model);
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    @Override
    public void loadingFailure(int failType) {
        showFailureLoad(failType);
    }

    private void showEmptyLayout() {
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    private void requestData() {
        // Cleared before the call, so a later resume does not request again even if this request
        // fails.
        isFirstLoad = false;
        if (mPresenter != null) {
            mPresenter.requestModuleData(getContext());
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        requestData();
    }

    protected void initSubData(SubModuleData model) {
        if (getArguments() == null) {
            return;
        }
        subModuleData = model;
        moduleIndex = getArguments().getInt("moduleIndex");
        // The shared bean gets the same ResModel objects, so the timer's study time lands on the
        // list that initSubData filled.
        ClassPlanManager.classLessonDetailsBean.getModuleList().get(moduleIndex).setResModelList(model.getResCollection());

        img_resChange = convertView.findViewById(R.id.img_res_change);
        img_resChange.setOnClickListener(this);
        // With fewer than two resources there is nothing to switch to, so the button is hidden.
        if (model.getResCollection().size() < 2) {
            img_resChange.setVisibility(View.GONE);
        }
        // These locals shadow the field: currentIndex here is only the position of resModel in the
        // list, and lastResIndex ends as the last nonzero getLastResIndex found, otherwise 0.
        int currentIndex = 0, lastResIndex = 0;
        for (ResModel resModel : model.getResCollection()) {
            if (resModel.getLastResIndex() != 0) {
                lastResIndex = resModel.getLastResIndex();
            }
            Log.e("pmp", "currentIndex:" + lastResIndex);
            // The play progress is a "|"-separated list; the entry at this resource's own position
            // is taken, scaled by 1000 and truncated, so "12.5|30" gives 12500 for the first
            // resource and 30000 for the second, and a shorter list leaves the progress unset.
            if (!TextUtils.isEmpty(resModel.getPlayProgress())) {
                String[] progress = resModel.getPlayProgress().split("\\|");
                for (int i = 0; i < progress.length; i++) {
                    if (i == currentIndex) {
                        resModel.setMediaPlayProgress((int) (Float.parseFloat(progress[i]) * 1000));
                        break;
                    }
                }
            }
            currentIndex++;
        }
        selectResItem(lastResIndex);
    }

    /**
     * Switches the visible child to the resource at index: the current child is paused and hidden,
     * and the target is shown if a fragment with its tag exists or created through
     * ResourceLoadHelper otherwise, all in one transaction.
     */
    private void selectResItem(int index) {
        // Picking the index already shown is a no-op, so the dialog can report the current
        // position without reloading anything.
        if (index == this.currentIndex || getContext() == null || getArguments() == null) {
            return;
        }
        int typeCode = subModuleData.getResCollection().get(index).getTypeCode();
        if (!isAdded()) {
            return;
        }
        FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment hideFrameFragment = getChildFragmentManager().findFragmentByTag(this.currentIndex + "" + this.currentIndex);
        if (hideFrameFragment != null) {
            if (hideFrameFragment instanceof CourseWareResourceFragment) {
                ((CourseWareResourceFragment) hideFrameFragment).pauseStudy();
            }
            localFragmentTransaction.hide(hideFrameFragment);
        }
        String tag = index + "" + index;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = ResourceLoadHelper.loadResourceFragment(moduleIndex, index);
            localFragmentTransaction.add(R.id.framelayout, fragment, tag);
        } else {
            localFragmentTransaction.show(fragment);
        }
        // If the commit throws, currentIndex and the shared choice index stay unchanged, so
        // selecting the same index again retries.
        try {
            localFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            return;
        }
        Log.e("libtypeCode", index + "-->" + subModuleData.getResCollection().get(index).getLibTypeCode());

        int top = ToolsUtils.dip2px(getContext(), 45);
        int top2 = ToolsUtils.dip2px(getContext(), 15);
        // Width is screen width squared over height, replaced by height*432/1024 once it reaches
        // half the height: on 1080x1920 it is 1080*1080/1920 = 607, below 960, so it stays; on
        // 1920x1080 it is 3413, so it becomes 455.
        int width = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
        if (width >= ToolsUtils.getHeightInPx(getContext()) / 2) {
            width = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
        }
        // Set before upDateMenuShowState because isTextTypeResource reads the resource at
        // currentIndex.
        this.currentIndex = index;
        upDateMenuShowState(isTextTypeResource());
        ClassPlanManager.classLessonDetailsBean.getModuleList().get(moduleIndex).setChoiceResIndex(this.currentIndex);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
        // The button sits 45 dp down on tablets and 15 dp plus the status bar height on phones,
        // and a resource with type code 5 pushes it further down by width.
        lp.topMargin = (ToolsUtils.isPad(getContext()) ? top : top2) + (5 == typeCode ? width : 0)
                + (!ToolsUtils.isPad(getContext()) ? ToolsUtils.getStatusHeight(getContext()) : 0);
        img_resChange.setLayoutParams(lp);
        img_resChange.requestLayout();
    }

    /**
     * onViewCreated and initSubData read these two arguments back; cModuleAttrs supplies only the
     * module ID.
     */
    public static Fragment launchFragment(int moduleIndex, CModuleAttrs cModuleAttrs) {
        CoursewareModuleFragment fragment = new CoursewareModuleFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ModuleID", cModuleAttrs.getCModuleID());
        arguments.putInt("moduleIndex", moduleIndex);
        fragment.setArguments(arguments);
        return fragment;
    }


    private void startTimer() {
        //每20毫秒累计一次当前资源的学习时长，直到页面暂停
        Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(along -> {
                    // Nothing is counted before a resource is selected, and module ID 3 is never
                    // counted.
                    if (currentIndex < 0) {
                        return;
                    }
                    if (moduleID == 3) {
                        return;
                    }
                    List<CModuleAttrs> moduleList = ClassPlanManager.classLessonDetailsBean.getModuleList();
                    // The bounds checks skip a tick when the shared list has no entry at these
                    // indices; otherwise each tick adds exactly the 20 ms interval.
                    if (moduleList == null || moduleIndex >= moduleList.size()) {
                        return;
                    }
                    List<ResModel> resModelList = moduleList.get(moduleIndex).getResModelList();
                    if (resModelList == null || currentIndex >= resModelList.size()) {
                        return;
                    }
                    ResModel resModel = resModelList.get(currentIndex);
                    resModel.setStudyTime(resModel.getStudyTime() + 20);
                });
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms of the last accepted one are dropped, and clickSubTime is updated
        // only for accepted clicks.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        super.onClick(view);
        if (view.getId() == R.id.img_res_change) {
            // The current resource stays paused while the dialog is open and is resumed by
            // onDialogDismiss.
            pauseMediaPlay();
            showResourceChangePopupWindow(view);
        }

    }


    private void pauseMediaPlay() {
        String tag = currentIndex + "" + currentIndex;
        Fragment hideFrameFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (hideFrameFragment instanceof CourseWareResourceFragment) {
            ((CourseWareResourceFragment) hideFrameFragment).pauseStudy();
        }
    }

    private void resumeMediaPlay() {
        String tag = currentIndex + "" + currentIndex;
        Fragment hideFrameFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (hideFrameFragment instanceof CourseWareResourceFragment) {
            ((CourseWareResourceFragment) hideFrameFragment).resumeStudy();
        }
    }

    /**
     * 资源切换弹窗
     */
    protected void showResourceChangePopupWindow(View v) {
        if (subModuleData == null || subModuleData.getResCollection().isEmpty()) {
            return;
        }
        // Names are listed in collection order, so a picked position is directly an index for
        // selectResItem.
        List<String> collection = new ArrayList<>();
        for (ResModel resModel : subModuleData.getResCollection()) {
            collection.add(resModel.getName());
        }
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), collection, currentIndex,
                new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                    @Override
                    public void resChangeCallBack(int position) {
                        selectResItem(position);
                    }

                    @Override
                    public void onDialogDismiss() {
                        resumeMediaPlay();
                    }
                });
    }


    /**
     * Forwards code and fontSize only to the visible child, and only if it is a
     * CourseWareResourceFragment.
     */
    public void changeFontSize(int code, int fontSize) {
        String tag = currentIndex + "" + currentIndex;
        Fragment hideFrameFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (hideFrameFragment instanceof CourseWareResourceFragment) {
            ((CourseWareResourceFragment) hideFrameFragment).upDateFontSize(code, fontSize);
        }
    }

    /**
     * Returns what the visible child reports from gobackLastLevel, or false when that child is
     * missing or of another type.
     */
    public boolean enableGoBack() {
        String tag = currentIndex + "" + currentIndex;
        Fragment homeWebviewFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (homeWebviewFragment instanceof CourseWareResourceFragment) {
            return ((CourseWareResourceFragment) homeWebviewFragment).gobackLastLevel();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (img_resChange == null) {
            return;
        }
        // In landscape the switch button is always hidden; in portrait it shows only when there
        // are at least two resources.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_resChange.setVisibility(View.GONE);
        } else {
            img_resChange.setVisibility(subModuleData.getResCollection().size() > 1 ? View.VISIBLE : View.GONE);
        }

    }

    public int getModuleID() {
        return moduleID;
    }

    /**
     * Tells the hosting activity, when it is a ClassLessonCourseWareDetailsActivity, whether this
     * module's menu should hide; any other host is ignored.
     */
    private void upDateMenuShowState(boolean hidden) {
        if(getActivity() instanceof ClassLessonCourseWareDetailsActivity){
            ((ClassLessonCourseWareDetailsActivity) getActivity()).updateMenuShowState(moduleID,hidden);
        }
    }

    /**
     * True when the selected resource's type code is 2, 4, 5, 7, 15 or 17, and false while no data
     * is loaded; once data is present it needs currentIndex to be a valid index.
     */
    public boolean isTextTypeResource(){
        boolean isTextResource = false;
        if (subModuleData != null) {
            ResModel currentResourceModel = subModuleData.getResCollection().get(currentIndex);
            if(currentResourceModel.getTypeCode() == 2 || currentResourceModel.getTypeCode() == 15 || currentResourceModel.getTypeCode() == 4 ||
                    currentResourceModel.getTypeCode() == 5 || currentResourceModel.getTypeCode() == 7 || currentResourceModel.getTypeCode() == 17){
                isTextResource = true;
            }
        }
        return isTextResource;
    }

    /**
     * Slides the switch button in when showResChangeView is true and out otherwise, but only when
     * there are at least two resources; otherwise it just keeps it hidden.
     */
    public void scrollScreen(boolean showResChangeView){
        if(img_resChange !=null){
            if (subModuleData.getResCollection().size() > 1) {
                if(showResChangeView){
                    fadeIn(img_resChange, img_resChange.getWidth());
                }else{
                    fadeOut(img_resChange, img_resChange.getWidth());
                }
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    protected void fadeIn(View view, int width) {
        // Does nothing if the view is already visible; otherwise it slides in from 1.3 times its
        // width to the right over 300 ms and takes clicks again.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation((int) (width * 1.3), 0, 0, 0);
        translateAnimation.setDuration(300);
        view.startAnimation(translateAnimation);
        view.setEnabled(true);
    }

    protected void fadeOut(View view, int width) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Disabled before the slide so it takes no clicks while leaving; it is set GONE right
        // after the animation starts.
        view.setEnabled(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, (int) (width * 1.3), 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        view.startAnimation(translateAnimation);
        view.setVisibility(View.GONE);

    }


}
