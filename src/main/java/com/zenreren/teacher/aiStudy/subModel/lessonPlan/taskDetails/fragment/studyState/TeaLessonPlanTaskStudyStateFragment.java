/*
 * Shows a class's study statistics for one lesson-plan task. The fragment reads the task ID and
 * class from its arguments, hands them to a presenter and asks it to load, and the presenter
 * answers through the view callbacks. A successful load fills a two-column grid of four summary
 * tiles and a student list. It also shows an add button when the response lists students who can
 * be added to the task; its popup asks the presenter to add them, and the result returns to
 * addStusToTaskCallBack. Scrolling the page drives fadeAnima on the hosting details activity.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.studyState;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.xPopup.NewStuPopup;
import com.mellevia.stu.dialoglib.xPopup.NewStuPopup.NewStuItem;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStatisticInfo;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStuInfo;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class TeaLessonPlanTaskStudyStateFragment
        extends BaseFragment implements TeaLessonPlanTaskStudyStateIView {

    /**
     * Created in onViewCreated only when arguments exist and null otherwise, which reloadRequest
     * and forceUpdate both check for.
     */
    private TeaLenssonPlanTaskStudyStatePresenter mPresenter;
    /**
     * Pending 300 ms timer from scrollPage, disposed and replaced on each scroll event so only the
     * latest one can fire.
     */
    private Disposable disposable;
    /**
     * Kept so that addStusToTaskCallBack can close the popup after a successful add.
     */
    private BasePopupView popupView;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_lesson_plan_task_study_state;
    }

    /**
     * The values go into the argument Bundle rather than fields so the framework can restore them
     * when it recreates the fragment; onViewCreated reads them back under the same three keys.
     */
    public static Fragment getInstance(String classID, String className,String lessonPlanTaskID) {
        TeaLessonPlanTaskStudyStateFragment fragment = new TeaLessonPlanTaskStudyStateFragment();
        Bundle bundle=new Bundle();
        bundle.putString("lessonPlanTaskID",lessonPlanTaskID);
        bundle.putString("classID",classID);
        bundle.putString("className",className);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no presenter is made and nothing is requested.
        if(getArguments()==null){
            return;
        }
        String lessonPlanTaskID=getArguments().getString("lessonPlanTaskID");
        String classID=getArguments().getString("classID");
        String className=getArguments().getString("className");
        Log.e("eee","当前的班级:"+classID);
        mPresenter=new TeaLenssonPlanTaskStudyStatePresenter(getContext(),this,this,lessonPlanTaskID);
        // Class ID and name are set before requestInfo so that the first request already uses
        // them.
        mPresenter.setClassID(classID);
        mPresenter.setClassName(className);
        mPresenter.requestInfo(true);
    }

    @Override
    public void loadingSuccess(LessonPlanStudyStatisticInfo data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Both sections are rebuilt on every successful load, including reloads after a class
        // switch.
        setTopData(data);
        setStuListData(data.getStuLearnInfos(),data.getNewStudents());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorType) {
        showFailureLoad(errorType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The presenter is null if onViewCreated found no arguments; the base reload still runs in
        // that case.
        if(mPresenter!=null){
            mPresenter.requestInfo(true);
        }
    }

    /**
     * 设置顶部数据
     * @param data
     */
    private void setTopData(LessonPlanStudyStatisticInfo data) {
        RecyclerView rv_chart=convertView.findViewById(R.id.rv_chart);
        // Two columns lay the four tiles added below out as a 2x2 grid.
        rv_chart.setLayoutManager(new GridLayoutManager(getContext(),2));
        List<StudyChartBean> chartBeans=new ArrayList<>();
        int totalStudyTime=data.getTotalStudyTime();
        int avgStudyTime=data.getAveStudyTime();
        float completeRate=data.getSubmitedRate();

        int studyPersonCount=data.getStudyNum();
        SpannableString spannableString=new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(completeRate)+"分");
        AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(23,true);
        spannableString.setSpan(absoluteSizeSpan,0,spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString_person=new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(studyPersonCount)+"人");
        AbsoluteSizeSpan personSizeSpan=new AbsoluteSizeSpan(23,true);
        spannableString_person.setSpan(personSizeSpan,0,spannableString_person.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The total time, average time, submitted rate and study count each feed one tile in this
        // order, with the value text built by TeachRichTimeContentUtils.
        chartBeans.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_time_big, "学习总时长",
                "", 0f,-15290734,   -16601710, -16665315,  -1705752,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(getContext(), totalStudyTime))));
        chartBeans.add(new StudyChartBean(R.mipmap.tea_icon_self_study_avg_study_time_big, "平均学习时长",
                "", 0f, -16672257,  -16672257, -13780508,  -1443587,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(getContext(), avgStudyTime))));
        chartBeans.add(new StudyChartBean(R.mipmap.tea_icon_self_study_score_add_big, "巩固练习完成率",
                "", 0f, -35072,  -35072, -13780508,  -1443587,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), completeRate))));
        chartBeans.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_count_big, "学习总人次",
                "", 0f,-7499521,  -7499521, -5736454,  -593409,
                new SpannableString(TeachRichTimeContentUtils.getRichPersonContent(getContext(), studyPersonCount))));
        StudyChartAdapter adapter=new StudyChartAdapter(chartBeans);
        adapter.setState(1);
        rv_chart.setAdapter(adapter);

        NestedScrollView nested_scroll_view=convertView.findViewById(R.id.nested_scroll_view);
        // Setting the listener replaces any earlier one, so repeated loads do not stack listeners;
        // every scroll change goes to scrollPage.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scrollPage();
        });
    }

    /**
     * 设置列表数据
     * @param newStuInfos
     * @param addStuInfos
     */
    private void setStuListData(List<LessonPlanStudyStuInfo> newStuInfos,List<LessonPlanStudyStuInfo> addStuInfos) {
        // The list shows the first argument's entries, while the second list only drives the add
        // button and its popup.
        RecyclerView rv_stu_list=convertView.findViewById(R.id.rv_stu_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        rv_stu_list.setLayoutManager(linearLayoutManager);
        TeaStuStudyStateAdapter adapter=new TeaStuStudyStateAdapter(newStuInfos);
        rv_stu_list.setAdapter(adapter);

        //添加任务到学生
        View item_add_student_task=convertView.findViewById(R.id.img_add_task_to_students);
        item_add_student_task.setOnClickListener(v -> {
            // Taps within 500 ms of the last accepted tap are dropped, e.g. taps at 1000 ms and
            // 1300 ms open only one popup.
            if(System.currentTimeMillis()-clickSubTime<500){
                return;
            }
            clickSubTime=System.currentTimeMillis();
            showAddStuPop(addStuInfos);
        });
        // With a null or empty list the button is hidden, so the popup can only be opened with at
        // least one student to add.
        if(addStuInfos==null||addStuInfos.size()==0){
            item_add_student_task.setVisibility(View.GONE);
        }else{
            item_add_student_task.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示添加任务到学生的弹窗
     * @param addStuInfos
     */
    private void showAddStuPop(List<LessonPlanStudyStuInfo> addStuInfos) {
        // All students go into a single group titled with the presenter's current class name, e.g.
        // three entries give one group of three StuItems.
        List<NewStuItem> newStuItems=new ArrayList<>();
        String className=mPresenter.getClassName();
        List<NewStuPopup.StuItem> stuItems=new ArrayList<>();
        for(LessonPlanStudyStuInfo item:addStuInfos){
            NewStuPopup.StuItem stuItem=new NewStuPopup.StuItem();
            stuItem.setStuID(item.getStudentID());
            stuItem.setStuName(item.getStudentName());
            stuItem.setStuImg(item.getPhotoUrl());
            stuItems.add(stuItem);
        }
        newStuItems.add(new NewStuItem(className,stuItems));
        // Checked after the items are built; without a context no popup is shown.
        if(getContext()==null){
            return;
        }
        // A new popup is built for each tap; it is destroyed on dismiss and does not move up for
        // the keyboard.
        popupView = new XPopup.Builder()
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new NewStuPopup(getContext(), newStuItems, new NewStuPopup.Callback() {
                    @Override
                    public void onAddClick(BasePopupView basePopupView) {
                        // Sends the whole list, and the popup stays open until
                        // addStusToTaskCallBack reports success.
                        mPresenter.addNewStudentsToTask(addStuInfos);
                    }

                    @Override
                    public void onDimiss() {

                    }
                }))
                .show();
    }

    /**
     * 添加新学生到任务的回调
     * @param isSuccess
     */
    @Override
    public void addStusToTaskCallBack(boolean isSuccess) {
        // On success the add button is hidden and the popup closed; on failure only a toast shows
        // and the popup stays open for another try.
        if(isSuccess){
            convertView.findViewById(R.id.img_add_task_to_students).setVisibility(View.GONE);
            ToastHelper.showToast(getContext(),1, R.string.tea_publish_success);
            if(popupView!=null){
                popupView.dismiss();
            }
        }else{
            ToastHelper.showToast(getContext(),2, R.string.tea_publish_failure);
        }
    }

    /**
     * 切换班级的时候，强制更新数据
     * @param classID
     * @param className
     */
    public void forceUpdate(String classID, String className) {
        // Class ID and name are set before reloadRequest so the new request uses the new class; if
        // the presenter is null only the base reload runs.
        if(mPresenter!=null){
            mPresenter.setClassID(classID);
            mPresenter.setClassName(className);
        }
        reloadRequest();
    }


    /**
     * 页面滚动的时候
     */
    private void scrollPage() {
        Log.e("eee","进来了true");
        // fadeAnima(true) is called on every scroll event, while fadeAnima(false) waits until 300
        // ms pass with no further scroll.
        if(getActivity() instanceof TeaLessonPlanDetailsActivity){
            TeaLessonPlanDetailsActivity activity=(TeaLessonPlanDetailsActivity)getActivity();
            activity.fadeAnima(true);
        }
        // Disposing the previous timer restarts the wait, e.g. scroll events at 0, 200 and 400 ms
        // lead to a single fadeAnima(false) near 700 ms.
        if(disposable!=null){
            disposable.dispose();
        }
        disposable= Observable.timer(300,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    // The host is checked again because the fragment may be detached or hosted
                    // elsewhere by the time the timer fires.
                    if(getActivity() instanceof TeaLessonPlanDetailsActivity){
                        TeaLessonPlanDetailsActivity activity=(TeaLessonPlanDetailsActivity)getActivity();
                        activity.fadeAnima(false);
                    }
                });
    }

}
