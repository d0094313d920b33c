/*
 * Hosts the exercise page of a course item. It loads answer data through
 * CourseWarePracticeBrowsePresenter and then builds TaskManager-driven question fragments in
 * either answering or review mode, chosen by the presenter's show index. While answering, a 20 ms
 * RxJava interval accumulates total and per-question study time. EventBus events from the question
 * fragments trigger image and audio uploads and the final submit. Focus changes from the base
 * fragment pause the page, which stops timing and saves answers as a draft, and resume it. Shared
 * exam state in ConstantBean is republished whenever this page is loaded or regains focus.
 */
package com.zenreren.mutimedia.ui.browse.exercises;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CourseWarePager;
import com.zenreren.mutimedia.model.event.TypeUpdateEvent;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.ui.result.GradeResultActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.mutimedia.view.fragment.practice.ICourseWarePracticeView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseWarePracticeBrowseFragment extends CourseWareBaseFragment implements ICourseWarePracticeView {
    private static final String TAG = "CourseWarePracticeFragm";
    /**
     * Read from the "teachMaterialID" argument; it is passed to the presenter and to the grade
     * result screen.
     */
    private String textBookId;

    private CourseWarePracticeBrowsePresenter mPresenter;

    private TaskManager taskManager;
    private TaskControlBean taskControlBean;

    /**
     * Elapsed answering time in milliseconds. It is seeded from the presenter's last saved seconds
     * and converted back to seconds on save and submit.
     */
    private long studyTime;
    private boolean isShow;
    /**
     * True while this page is the active one in its host. Draft saving, resuming and event
     * handling are gated on it.
     */
    private boolean isFoucsing;

    /**
     * True only while the student may answer. It gates uploads, submit and the timer, and it is
     * cleared on submit so a second submit event is ignored.
     */
    private boolean isTraining=false;

    //学习计时
    private Disposable timerDisPosable;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_practice;
    }

    /**
     * Registers for EventBus before the request starts, so events posted during loading, such as
     * TypeUpdateEvent from initView, reach this fragment. It is unregistered in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        textBookId=getArguments().getString("teachMaterialID");
        isFoucsing=true;
        mPresenter=new CourseWarePracticeBrowsePresenter(getContext(),this,textBookId,materialID,this);
        mPresenter.getAnswerInfo();


    }



    /**
     * When the activity is finishing, cancelNetConnetion does the full pause, including the draft
     * save. Otherwise only the timer and audio stop, and isTraining stays set so onResume can
     * restart timing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("习题","onPause");
        if(getActivity()!=null&&getActivity().isFinishing()){
            cancelNetConnetion();
            return;
        }

        if(timerDisPosable!=null){
            timerDisPosable.dispose();
        }
        if(taskManager!=null){
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()==null){
            return;
        }

        // Inside the details activity, resuming is skipped unless "practice" is the current tab,
        // so a hidden exercise page does not count time.
        if(getActivity() instanceof CourseWareDetailsBrowseActivity
                &&!TextUtils.equals(((CourseWareDetailsBrowseActivity) getActivity()).getCurrentTag(), "practice") ){
            return;
        }

        onResumeTrain();


        // A pending jump request is used at most once. It is cleared after navigating, and it is
        // ignored if the questions are not built yet.
        if(MultiMediaManager.taskSkipEvent!=null&&taskManager!=null){
            int type = MultiMediaManager.taskSkipEvent.getTypeIndex();
            int quesIndex = MultiMediaManager.taskSkipEvent.getQuesIndex();
            int child = MultiMediaManager.taskSkipEvent.getChildIndex();

            taskManager.skipToAimFragment(getChildFragmentManager(),type,quesIndex,child,0);
            MultiMediaManager.taskSkipEvent  = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success the same TaskControlBean is switched to review, and the questions are reloaded
     * with the type list held in ConstantBean. On failure the student is told, and answering and
     * timing resume.
     */
    @Override
    public void submitTestSuccess(boolean showFragment) {
        if(showFragment){

            if(taskManager!=null){
                taskControlBean.setTaskState(TaskState.LOOKING);
                taskControlBean.setSplitHeigthDeviation(0);
                taskControlBean.setExpired(true);

                ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();

                List<Type> typeList = examViewBean.getTypeList();
                taskManager.loadTaskFragment(getChildFragmentManager(),taskControlBean,typeList);
            }
        }else{
          DialogManager.getInstance().showToast(getContext(),0,"提交失败");
          onResumeTrain();
        }
    }

    @Override
    public void cancelSubmitTest() {
        onResumeTrain();
    }

    /**
     * The loaded pager is not read here; initView takes everything it needs from the presenter.
     */
    @Override
    public void loadingSuccess(CourseWarePager result, BasePresenter.LoadStatus loadStatus) {
        isLoadingSussess=true;
        initView();
    }

    /**
     * Clears the loaded flag so isLoadSuccess reports false while a request is in progress.
     */
    @Override
    public void showLoadingPg() {
        isLoadingSussess=false;
        super.showLoadingProgress();
    }

    @Override
    public void loadingFailure(int fileNetStatu) {
        showFailureLoad(fileNetStatu);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if(mPresenter!=null){
            mPresenter.getAnswerInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // clickSubTime is shared with onSubmitEvent, so a click and a submit within 500 ms of each
        // other suppress the later one.
        if(System.currentTimeMillis() - clickSubTime<500){
            return;
        }

        if(getContext()==null){
            return;
        }

        clickSubTime = System.currentTimeMillis();
        int id = v.getId();
        if(id == R.id.img_answer_sheet){
            if(taskManager!=null){
                taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
            }
        }else if(id == R.id.img_knowledge){
            // The knowledge list is opened for the first two components of the current question
            // position.
            Triple<Integer,Integer,Integer> triple = taskManager.getCurrentIndex(getChildFragmentManager());
            EvKnowledgeListActivity.Companion.loadActivity(getContext(),
                    triple.getFirst(),
                    triple.getSecond(), true);
        }else if(id == R.id.tv_look_answer){
            GradeResultActivity.launch(getActivity(),textBookId,materialID,0,false,true);
        }
    }


    /**
     * Runs after each successful load. The ViewStub inflates only the first time, because later
     * findViewById calls return null once it has been replaced.
     */
    private void initView(){

        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }

        if(getActivity() instanceof CourseWareDetailsBrowseActivity){
            ((CourseWareDetailsBrowseActivity) getActivity()).setStudyStartTime();
        }


        ViewStub viewStub=convertView.findViewById(R.id.viewstub_main_data);
        if(viewStub!=null){
            viewStub.inflate();
        }

        //初始化拼音控件
        taskManager = new TaskManager();
        taskManager.initPinyin(getActivity(),getActivity());
        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();



        taskControlBean = new TaskControlBean();
        taskControlBean.setMediaAnswerSaveType(1);
        // A show index of 0 means answering: the knowledge, shadow and bottom views are hidden,
        // and timing resumes. Any other index opens the questions in expired review mode.
        if(mPresenter.getShowIndex() == 0){

            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.GONE);


            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setSplitHeigthDeviation(0.1f);
            taskControlBean.setOpenZuobiAnswer(false);//不支持作笔
            // Saved time is in seconds. For example, 125 is restored as 125000 ms.
            studyTime = mPresenter.getLastStudyTime() * 1000;//获得上次学习的时间
            onResumeTrain();
        }else{
            taskControlBean.setTaskState(TaskState.LOOKING);
            taskControlBean.setShowLookingScoreType(0);
            taskControlBean.setExpired(true);
        }

        //添加总分
        TextView tvTaskNamer = convertView.findViewById(R.id.tv_task_namer);
        tvTaskNamer.setText(String.format("课后习题(总分%s)",mPresenter.getTolalPaperStr()));
        tvTaskNamer.setVisibility(View.VISIBLE);


        // User type 1 overrides both modes and loads the questions in the ORIGINAL state.
        if(CurrentUser.UserType == 1){
            taskControlBean.setTaskState(TaskState.ORIGINAL);
        }

        taskManager.loadTaskFragment(getChildFragmentManager(),taskControlBean,examViewBean.getTypeList());

        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);
        convertView.findViewById(R.id.tv_look_answer).setOnClickListener(this);
        // Handled by this fragment's typeUpdateEvent (when focused), which publishes the type list
        // and control bean to ConstantBean.
        EventBus.getDefault().post(new TypeUpdateEvent());


    }



    /**
     * Only images with operate type 0 are uploaded, and only while answering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean event){
        if(!isTraining){
            return;
        }
        Log.e(TAG, new Gson().toJson(event));
        if(event.getOperateType() == 0){
            Log.e("图片上传","progress:");
            mPresenter.uploadImages(event.getImgList(),event);
        }
    }

    /**
     * Audio is handled like images: it is uploaded only for operate type 0 and while isTraining is
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean event){
        if(!isTraining){
            return;
        }

        Log.e(TAG, new Gson().toJson(event));
        if(event.getOperateType() == 0){
            //开始上传
            mPresenter.uploadAudio(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean event){
        if(System.currentTimeMillis() - clickSubTime<500){
            return;
        }

        //只有是学习阶段才可以提交

        if(!isTraining){
            return;
        }

        clickSubTime = System.currentTimeMillis();
        // Clearing isTraining before submitting blocks further uploads and repeated submits.
        // submitTestSuccess(false) or cancelSubmitTest restores it through onResumeTrain.
        isTraining=false;
        if(timerDisPosable!=null){
            timerDisPosable.dispose();
        }

        if(mPresenter!=null){
            // Milliseconds are truncated to whole seconds. For example, 65430 ms is sent as 65.
            mPresenter.submitPractice(getContext(),event, (int) (studyTime/1000));
        }
    }



    /**
     * Called by the base fragment when this page regains focus. It restores focus first so that
     * onResumeTrain is not skipped, then republishes this page's state to ConstantBean.
     */
    @Override
    protected void resumeSaveTime() {
        isFoucsing=true;
        onResumeTrain();

        if(taskControlBean!=null){
            ConstantBean.Companion.setTaskControlBean(taskControlBean);
            ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING:TaskState.LOOKING);
            if(CurrentUser.UserType == 1){
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }

            Log.e("教材试题","习题 resumeSaveTime"+taskControlBean.getTaskState());
        }

        if(mPresenter!=null&&mPresenter.getTypeList()!=null){
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());
            ConstantBean.Companion.setConstantExamBean(examViewBean);
        }
    }



    /**
     * This mirrors resumeSaveTime's publishing but does not restart timing, and it is ignored
     * while unfocused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeUpdateEvent(TypeUpdateEvent event){
        //没有焦点不作答
        if(!isFoucsing){
            return;
        }

        if(mPresenter!=null&&mPresenter.getTypeList()!=null){
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());
            ConstantBean.Companion.setConstantExamBean(examViewBean);
        }

        if(taskControlBean!=null){
            ConstantBean.Companion.setTaskControlBean(taskControlBean);
            ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING:TaskState.LOOKING);
            if(CurrentUser.UserType == 1){
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }
        }
    }

    /**
     * Restarts timing only when the page is focused and in answering mode (show index 0). A review
     * page never sets isTraining.
     */
    private void onResumeTrain(){
        //没有焦点不作答
        Log.e("教材试题","习题 恢复作答"+isFoucsing);

        if(!isFoucsing){
            return;
        }

        Log.e("教材试题","习题 恢复作答");


        if(mPresenter!=null&&mPresenter.getShowIndex() == 0){
            isTraining=true;
            //开启计时
            startTimer();
        }
    }

    /**
     * Called when the page loses focus. The draft is saved only if the page was focused, so a
     * second call without regaining focus does not save again.
     */
    @Override
    protected void cancelNetConnetion() {
        Log.e("教材试题","习题 暂停作答cancelNetConnetion");
        //取消定时器
        if(timerDisPosable!=null){
            timerDisPosable.dispose();
        }


        //暂存作答保存


        if(mPresenter!=null&&isFoucsing){
            mPresenter.buildSavePracticeData((int) (studyTime/1000));
        }

        if(taskManager!=null){
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
        }


        //失去焦点
        isFoucsing=false;
    }

    /**
     * Any running interval is disposed first, so repeated resumes never run two timers that would
     * double-count time.
     */
    private void startTimer(){
        if(!isTraining){
            return;
        }

        if(timerDisPosable!=null){
            timerDisPosable.dispose();
        }

        // Each 20 ms tick adds 20 ms to the total and to the current question's bucket. Any
        // exception while reading the position is caught, so the total keeps growing.
        timerDisPosable = Observable.interval(20,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(s->{
                    studyTime+=20;
                    try {
                        if(taskManager!=null){
                            Triple<Integer,Integer,Integer> triple = taskManager.getCurrentIndex(getChildFragmentManager());
                            Integer a = triple.component1();
                            Integer b = triple.component2();
                            // The key joins the first two indices as text. For example, a=1 and
                            // b=2 give "12".
                            String key = ""+a+b;

                            mPresenter.putStudyTimeAdd(key,20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
    }

    /**
     * True between a successful load and the next showLoadingPg.
     */
    public boolean isLoadSuccess(){
        return isLoadingSussess;
    }

    /**
     * 回调题目选择事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean event){
        // The knowledge button is shown only in review mode (show index above 0) on a page whose
        // isLeaderPage is 0. Otherwise it is hidden.
        Log.e("试题切换","回调"+new Gson().toJson(event));
        if(!isFoucsing){
            return;
        }

        if(convertView==null){
            return;
        }
        if(convertView.findViewById(R.id.img_knowledge) == null){
            return;
        }

        if(event.getIsLeaderPage()==0&&mPresenter.getShowIndex() > 0){
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }
    }






    }
