/*
 * Base class for the module pages. It reads the module id from key_module, creates a
 * SubCourseWarePresenter and requests the module's resources on the first onResume after each view
 * creation. On success it inflates the main stub, reports each resource to
 * CourseWareDetailsActivity for learning events and timing, and fills resChoiceList with the
 * resource names. It then calls the subclass hooks initSubView and initSubData, or showEmptyLayout
 * if there are no resources. Subclasses override the empty hooks to build their own views.
 */
package com.zenreren.mutimedia.view.fragment.courseware;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ISubCourseWareView;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.presenters.SubCourseWarePresenter;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

public abstract class CourseWareSubBaseFragment extends CourseWareBaseFragment implements ISubCourseWareView {
    /**
     * Resource names in the order of the resource collection, rebuilt on each successful load.
     */
    protected List<String> resChoiceList;
    /**
     * Becomes true once onResume has issued the first request, and onViewCreated resets it, so
     * each new view requests once.
     */
    private boolean firstLoadError = false;
    protected int moduleID;

    protected SubCourseWarePresenter mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        resChoiceList = new ArrayList<>();
        // key_module is set by CourseWareFragment's adapter and holds 0 to 4 or any other module
        // id.
        moduleID = getArguments().getInt("key_module");
        mPresenter = new SubCourseWarePresenter(getContext(), this, this);
        firstLoadError = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        if (mPresenter != null && !firstLoadError && teachMaterial != null) {
            mPresenter.requestInfor(teachMaterial.getTeachMaterialID(), materialID, moduleID);
            // The request and lazyLoad run together, and only on this first resume.
            lazyLoad();
            firstLoadError = true;
        }
    }

    protected void initSubView() {

    }

    protected void initSubData(CourseWareSubModule resCollection) {

    }

    @Override
    public void loadingSuccess(CourseWareSubModule resCollection, BasePresenter.LoadStatus loadStatus) {
        if (getActivity() instanceof CourseWareDetailsActivity)
            ((CourseWareDetailsActivity) getActivity()).setStudyStartTime();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isLoadingSussess = true;
        ViewStub mainViewStub = convertView.findViewById(R.id.viewstub_main_data);
        //ViewStub 加载后为 null，只加载一次
        if (mainViewStub != null)
            mainViewStub.inflate();

        initSubView();
        if (resCollection != null && resCollection.getResCollection() != null) {
            int index = 0;
            String format = "A";
            for (CourseWareResource courseWareRes : resCollection.getResCollection()) {
                Log.e("aaaaa",courseWareRes.getResourceID()+"....");
                String resType = "T";
                // Type codes map to resType as 4 to A, 5 to V, 13 to E, and anything else to T,
                // independently of getFormat. For example, code 5 gives resType V and format D,
                // while code 13 gives E and A.
                if (courseWareRes.getTypeCode() == 4) {
                    resType = "A";
                } else if (courseWareRes.getTypeCode() == 5) {
                    resType = "V";
                } else if (courseWareRes.getTypeCode() == 13) {
                    resType = "E";
                }
                format = getFormat(courseWareRes.getTypeCode());
                //默认记录第一个资源的时间
                if (index == 0) {
                    startTimeRecord(courseWareRes.getResourceID());
                }
                // Module 3 does not report its resources as learning events.
                if (moduleID != 3)
                    addEventResourceId(courseWareRes.getResourceID(), resType, format);
                index++;
            }
            // Cleared first so a reload does not duplicate the names.
            resChoiceList.clear();
            if (resCollection.getResCollection() != null)
                for (CourseWareResource courseWareRes : resCollection.getResCollection()) {
                    resChoiceList.add(courseWareRes.getName());
                }

            initSubData(resCollection);
        } else {
            showEmptyLayout();
        }
    }

    protected void showEmptyLayout() {
    }


    /**
     * Maps type codes 3, 4 and 5 to B, C and D, and any other code to A.
     */
    private String getFormat(int typeCode) {
        String format;
        switch (typeCode) {
            case 3:
                format = "B";
                break;
            case 4:
                format = "C";
                break;
            case 5:
                format = "D";
                break;
            default:
                format = "A";
                break;
        }
        return format;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_res_change) {
            // Pauses playback before the resource-change popup appears.
            pauseMediaPlay();
            showResourceChangePopupWindow();
        }
    }

    protected void showResourceChangePopupWindow() {

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int msg) {
        showFailureLoad(msg);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Re-issues the same request that onResume made.
        mPresenter.requestInfor(teachMaterial.getTeachMaterialID(), materialID, moduleID);
    }

    protected void resumeTrain() {
        ;
    }

    private void addEventResourceId(String resourceId, String resType, String format) {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).addEventLearn(resourceId, resType, format);
        }
    }

    private void startTimeRecord(String resourceId) {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).startTimeRecord(resourceId);
        }
    }

    protected void endCollectionTime(String resourceId) {
        if (getActivity() instanceof CourseWareDetailsActivity)
            ((CourseWareDetailsActivity) getActivity()).stopTimeRecord(resourceId);
    }

    protected void startCollectionTime(String resourceId) {
        if (getActivity() instanceof CourseWareDetailsActivity)
            ((CourseWareDetailsActivity) getActivity()).startTimeRecord(resourceId);
    }

    /*
    正文  显示字号菜单标示
     */
    public boolean isSHowMenu() {
        // Subclasses with text resources override isTextTypeRes to return true, which
        // CourseWareFragment passes to upDateMenuShowState to show the font menu.
        return isTextTypeRes();
    }

    protected boolean isTextTypeRes() {
        return false;
    }

    /*
    正文Module id
     */
    public int getModuleIDforMainText() {
        // Returns moduleID for every module, not only the main text.
        return moduleID;
    }

    public void onResumeTrain() {
        resumeTrain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.removeConnection();
    }

    public void updateViewPagerScrollState(boolean isCanScroll) {
        Log.e("eee", "updateViewPagerScrollState001" + getParentFragment());

        // The activity owns the pager scroll state, so the request is passed up to it.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).updateViewPagerScrollState(isCanScroll);
        }
    }
}
