/*
 * Abstract base for one module page. It reads the book, material and module IDs from its arguments
 * and requests that module's content on the first resume. On success it inflates the page layout,
 * reports each resource to the host activity, then hands the data to subclass hooks. The hooks
 * initSubView, showEmptyLayout, initSubData, showResourceChangePopupWindow, isTextTypeRes and
 * resumeTrain are empty or default here and meant to be overridden. Timing and learning events
 * reach the host only when it is one of the two detail activity types; any other host is ignored.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware.look;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ISubCourseWareView;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare.SubCourseWareBrowsePresenter;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

public abstract class SubCourseWareBrowseBaseFragment extends CourseWareBaseFragment implements ISubCourseWareView {
    protected List<String> resChoiceList;

    private boolean firstLoadError = false;

    protected SubCourseWareBrowsePresenter mPresenter;

    protected String teachBookID;
    protected String materialID;
    protected int moduleID;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        resChoiceList = new ArrayList<>();
        teachBookID = getArguments().getString("teachMaterialID");
        materialID = getArguments().getString("materialID");
        moduleID=getArguments().getInt("key_module");

        mPresenter = new SubCourseWareBrowsePresenter(getContext(), this, this);
        // Resetting the flag here means a view that is destroyed and rebuilt requests its data
        // again on its next resume.
        firstLoadError = false;
        // Called last, so the arguments and presenter are already set for whatever setup the base
        // class runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made only on the first resume after the view is created. Later resumes do not refetch.
        // reloadRequest bypasses this flag.
        if (mPresenter != null && !firstLoadError) {
            mPresenter.requestInfor(teachBookID, materialID, moduleID);
            firstLoadError = true;
        }
    }

    @Override
    public void loadingSuccess(CourseWareSubModule subModule, BasePresenter.LoadStatus loadStatus) {
        // On the browse host, study time starts as soon as content arrives, before the layout is
        // built.
        if (getActivity()instanceof CourseWareDetailsBrowseActivity){
            ((CourseWareDetailsBrowseActivity)getActivity()).setStudyStartTime();
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isLoadingSussess = true;
        // 初始化子View
        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            //填充ViewStub
            viewStub.inflate();
        }

        // initSubView runs even for an empty result, so subclasses can bind the views that
        // showEmptyLayout needs.
        initSubView();

        // A null module or a null resource list shows the empty layout; an empty but non-null list
        // still reaches initSubData, with no choices.
        if (subModule == null || subModule.getResCollection() == null) {
            showEmptyLayout();
            return;
        } else {
            resChoiceList.clear();
            if (subModule.getResCollection() != null) {
                int i = 0;
                for (CourseWareResource item : subModule.getResCollection()) {
                    resChoiceList.add(item.getName());
                    Log.e("aaaaa", item.getResourceID() + "....");
                    // Maps the type code to a one-letter event type: 4 gives "A", 5 gives "V", 13
                    // gives "E", and any other code gives "T". A code-5 resource is therefore
                    // reported with type "V" and format "D".
                    String type = item.getTypeCode() == 4 ? "A" : (item.getTypeCode() == 5 ? "V" : (item.getTypeCode() == 13? "E": "T"));
                    // Only the first resource starts the time record.
                    if (i==0) {
                        startTimeRecord(item.getResourceID());
                    }
                    // Resources in module 3 are not reported as learning events.
                    if (moduleID!=3){
                        addEventResourceId(item.getResourceID(),type,getFormat(item.getTypeCode()));
                    }
                    i++;
                }
            }
            initSubData(subModule);

        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Media playback is paused before the resource picker opens.
        if (view.getId() == R.id.img_res_change) {
            pauseMediaPlay();
            showResourceChangePopupWindow();
        }

    }

    protected void initSubView() {

    }


    protected void showEmptyLayout() {

    }



    // 子类实现
    protected void initSubData(CourseWareSubModule dataBean) {
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    protected void showResourceChangePopupWindow() {

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfor(teachBookID, materialID, moduleID);
    }

    private void addEventResourceId(String resourceID, String type,String format) {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).addEventLearn(resourceID, type,format);
        } else if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).addEventLearn(resourceID, type,format);
        }
    }

    private void startTimeRecord(String resourceID){
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).startTimeRecord(resourceID);
        }
    }

    /**
     * Lets subclasses stop the time record for one resource; this works only on the browse host.
     */
    protected void endCollectionTime(String resourceID){
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).stopTimeRecord(resourceID);
        }
    }

    protected void startCollectionTime(String resourceID){
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).startTimeRecord(resourceID);
        }
    }

    /**
     * The parent pager reads this together with getModuleIDforMainText to set the menu; it stays
     * false unless a subclass reports a text resource.
     */
    public boolean isSHowMenu() {
        return isTextTypeRes();
    }

    protected boolean isTextTypeRes() {
        return false;
    }

    public int getModuleIDforMainText() {
        return moduleID;
    }

    /**
     * The parent calls this when the page becomes visible; subclasses put their work in
     * resumeTrain.
     */
    public void onResumeTrain() {
        resumeTrain();
    }

    protected void resumeTrain() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
    }

    /**
     * Forwards the pager scroll flag to whichever detail activity hosts the page.
     */
    public void updateViewPagerScrollState(boolean s) {
        Log.e("eee", "updateViewPagerScrollState001" + getParentFragment());
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).updateViewPagerScrollState(s);
        } else if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).updateViewPagerScrollState(s);
        }
    }

    /**
     * Maps type codes to a format letter: 3 gives "B", 4 gives "C", 5 gives "D", and any other
     * code gives "A".
     */
    private String getFormat(int type){
        String resul="A";
        switch (type){
            case 3:
                resul="B";
                break;
            case 4:

                resul="C";
                break;
            case 5:

                resul="D";
                break;
        }
        return resul;
    }
}
