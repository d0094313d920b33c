/*
 * Builds the tourist home page: a status-bar spacer, a user header filled with fixed level and
 * greeting values, a message icon with an unread badge, and a list of recent tasks over a
 * loading/empty layout. The task list and its adapter share one backing list.
 * getRecommendStudyListCallBack refills that list in place and switches the layout between content
 * and empty. An item click reads the bean's sysID and opens the matching screen. Pull-to-refresh
 * is turned off during setup and turned on by the first callback. Item clicks and view clicks
 * share one clickSubTime stamp, so a click within 500 ms of the last accepted one of either kind
 * is dropped.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CourseWareInfoBean;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareBean;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareDialog;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.AiBookLastTaskModel;
import com.zenreren.homepage.module.AiExamTaskBean;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.HomeWorkLastTaskModel;
import com.zenreren.homepage.module.LessonPlanLastTaskModel;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.ui.main.mainPage.IMainPageView;
import com.zenreren.homepage.ui.main.mainPage.RecentlyTaskAdapter;
import com.zenreren.homepage.ui.main.mainPage.RecentlyTaskBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.entity.HomeworkJumpBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class TouristMainPageFragment extends BaseFragment implements IMainPageView {
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private QBadgeView qBadgeView;
    //任务列表
    private RecentlyTaskAdapter recentlyTaskAdapter;
    /**
     * The fragment owns this list and hands the same instance to the adapter. The callback
     * therefore clears and refills it instead of replacing it, so the adapter sees the new rows.
     */
    private List<RecentlyTaskBean> recentlyTaskBeanList;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_main_page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only while the fragment is attached, because the dimension helpers and the
        // activity cast below need a context and an activity.
        if (getActivity() != null && getContext() != null) {
            View viewStateView = view.findViewById(R.id.view_state);
            int height = ToolsUtils.getStatusHeight(getContext());
            ViewGroup.LayoutParams layoutParams = viewStateView.getLayoutParams();
            // The spacer takes the larger of 20dp and the status bar height. For example, at
            // density 3 a 24dp bar is 72px against 60px for 20dp, so the height is 72px.
            layoutParams.height = Math.max(ToolsUtils.dip2px(getContext(), 20), height);
            viewStateView.setLayoutParams(layoutParams);
            initView(view);
            // The host must be an AppCompatActivity, or this cast throws ClassCastException.
            TouristMainPageHelper.moduleInteract((AppCompatActivity) getActivity());
            TextView textView = convertView.findViewById(R.id.tv_recently_task);
            textView.setText("学习任务");
        }
    }


    private void initView(View view) {
        if (getContext() == null) {
            return;
        }
        //任务列表
        RecyclerView recyclerViewTask = view.findViewById(R.id.recycler_view_task);
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(getContext()));
        recentlyTaskBeanList = new ArrayList<>();
        recentlyTaskAdapter = new RecentlyTaskAdapter(recentlyTaskBeanList);
        recyclerViewTask.setAdapter(recentlyTaskAdapter);
        // Taps are dropped within 500 ms of the last accepted click, or when the position is
        // negative. The stamp is updated only after both checks pass.
        recentlyTaskAdapter.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - clickSubTime < 500) {
                return;
            }
            if (position < 0) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            RecentlyTaskBean recentlyTaskBean = recentlyTaskBeanList.get(position);
            String taskTypName = recentlyTaskBean.getTaskName();
            String taskId = recentlyTaskBean.getTaskCode();
            String sysID = recentlyTaskBean.getSysID();
            // sysID chooses the target screen. It must not be null, since a switch on a null
            // String throws NullPointerException, and an unlisted id does nothing.
            switch (sysID) {
                // Homework task: fields of the KH model are copied into a HomeworkJumpBean for
                // HomeworkManager.
                case "510":
                    HomeWorkLastTaskModel kHlastTimeTask = recentlyTaskBean.getKHList();
                    HomeworkJumpBean bean = new HomeworkJumpBean();
                    bean.setTestStage(kHlastTimeTask.getTestStage());
                    bean.setTaskID(kHlastTimeTask.getAssignmentID());
                    bean.setTaskName(kHlastTimeTask.getAssignmentName());
                    bean.setClassIDs(kHlastTimeTask.getClassID());
                    HomeworkManager.startJumpToHomework(getContext(), bean);
                    break;
                case "626":

                    LessonPlanLastTaskModel lessonPlanLastTask = recentlyTaskBean.getKTJAList();
                    String teacherId = recentlyTaskBean.getTeacherID();
                    String teacherName = recentlyTaskBean.getTeacherName();
                    String currentUserID = CurrentUser.UserID;
                    List<CourseWareInfoBean> subjectTextlist = recentlyTaskBean.getSubjectTextlist();
                    // These static fields are set before either branch runs, so whichever screen
                    // opens can read them; each click overwrites the values from the last one.
                    ClassPlanManager.preparingTarget = recentlyTaskBean.getKTJAList().getPreparingTarget();
                    ClassPlanManager.LessonPlanAssignmentName = recentlyTaskBean.getKTJAList().getLessonPlanAssignmentName();
                    ClassPlanManager.LessonPlanID = recentlyTaskBean.getKTJAList().getLessonPlanID();
                    // More than one courseware text opens a dialog to choose one. Zero, one or a
                    // null list goes straight to the details screen with the task code and name.
                    if (subjectTextlist != null && subjectTextlist.size() > 1) {
                        ChoiceCourseWareBean courseWareBean = new ChoiceCourseWareBean();
                        courseWareBean.setLessonPlanID(lessonPlanLastTask.getLessonPlanID());
                        courseWareBean.setLessonPlanName(lessonPlanLastTask.getLessonPlanAssignmentName());
                        courseWareBean.setTeacherID(teacherId);
                        courseWareBean.setTeacherName(teacherName);
                        courseWareBean.setUserID(currentUserID);
                        ChoiceCourseWareDialog.launch(getFragmentManager(), subjectTextlist, courseWareBean);

                    } else {
                        MainTextExplainDetailsActivity.launch(getActivity(),
                                taskId, taskTypName, "",
                                "", teacherId, teacherName, currentUserID, taskTypName);
                    }
                    break;
                case "930":
                    AiBookLastTaskModel bookLastTaskModel = recentlyTaskBean.getAiBookList();

                    TeachMaterial teachMaterial = new TeachMaterial();

                    teachMaterial.setTeachMaterialID(taskId);
                    teachMaterial.setTeachMaterialLibraryName(taskTypName);
                    teachMaterial.setLearningPare(bookLastTaskModel.getLearningPare());
                    teachMaterial.setUsername(recentlyTaskBean.getTeacherName());
                    // The model has a single icon URL, but TeachMaterial takes a list, so it is
                    // wrapped in a one-element list.
                    String usersAvatarPath = bookLastTaskModel.getIconUrl();
                    List<String> userAvatarPaths = new ArrayList<>();
                    userAvatarPaths.add(usersAvatarPath);
                    teachMaterial.setUserAvatarPath(userAvatarPaths);
                    teachMaterial.setFasciculeinfo(bookLastTaskModel.getCourseCount());
                    teachMaterial.setCoverImagePath(bookLastTaskModel.getTeachMaterialLibraryCoverPath());
                    CourseWareListActivity.launch(getActivity(), taskTypName, taskId, teachMaterial, true);
                    break;
                case "P41":
                case "P42":
                case "P43":
                case "P46":
                case "P47":
                    // Ids P41, P42, P43, P46 and P47 all open the same analysis screen, built from
                    // the exam bean.
                    AiExamTaskBean aiExamTaskBean = recentlyTaskBean.getAiExamTaskBean();
                    Log.e("aiExam", new Gson().toJson(aiExamTaskBean));
                    // If the task's course class id is null or empty, the id stored in
                    // UserInfoBean.CourseClassID is used.
                    String cid = TextUtils.isEmpty(aiExamTaskBean.getCourseClassID()) ? UserInfoBean.CourseClassID : aiExamTaskBean.getCourseClassID();
                    AibkAnalysisResultActivity.Companion.launch(getActivity(), aiExamTaskBean.getSetID()
                            , aiExamTaskBean.getPaperID(), aiExamTaskBean.getPaperName(), false
                            , true, false, recentlyTaskBean.getSysID(),
                            aiExamTaskBean.getExamType(), "", cid, "", "");
                    break;
                case "630":
                    PreviewTaskDetailsActivity.launcher(getContext(), recentlyTaskBean.getTaskCode(), recentlyTaskBean.getTaskName());
                    break;
                default:
                    break;
            }
        });
        view.findViewById(R.id.img_message).setOnClickListener(this);
        view.findViewById(R.id.rl_user).setOnClickListener(this);
        CircleImageView imgHead = view.findViewById(R.id.img_user_head);
        RequestOptions options = new RequestOptions();
        // Both caches are skipped for the avatar, which always loads the bundled default photo;
        // the error image is that photo too.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        long time = Calendar.getInstance().getTime().getTime();

        Glide.with(this)
                .load(R.mipmap.ai_user_default_photo)
                .apply(options.error(R.mipmap.ai_user_default_photo))
                .into(imgHead);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        // The loading state and its animation start here, but showEmpty later in this method
        // replaces them. The fragment stays in the empty state until the list callback arrives.
        loadingLayout.showLoading();
        ImageView imgView = view.findViewById(R.id.img_loading);
        // The layout must give img_loading an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) imgView.getDrawable();
        ad.start();


        qBadgeView = new QBadgeView(getContext());
        qBadgeView.bindTarget(view.findViewById(R.id.img_message));
        // In QBadgeView, a null drag listener turns off drag-to-dismiss for the badge.
        qBadgeView.setOnDragStateChangedListener(null);
        qBadgeView.setBadgeBackgroundColor(Color.RED);
        qBadgeView.setBadgeTextColor(Color.WHITE);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // The unread count is read once, when the view is built.
        qBadgeView.setBadgeNumber(AiManager.nofityUnReadCount);
        // The true argument makes QBadgeView read the size, padding and offsets as dp.
        qBadgeView.setBadgeTextSize(5f, true);
        qBadgeView.setBadgePadding(2, true);
        qBadgeView.setGravityOffset(0, 0, true);

        setUserTrainLevel();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh stays off until getRecommendStudyListCallBack turns it on, so the user cannot
        // pull before the first result.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> updateRecentTask());
        convertView.findViewById(R.id.vp_paper).setVisibility(View.GONE);
        loadingLayout.showEmpty();
        View loadingContent = loadingLayout.findViewById(R.id.now_not_data);
        loadingContent.setBackgroundColor(0xFFFFFF);
        // Top and bottom padding is 100dp on a tablet and 50dp otherwise, converted to pixels for
        // the current screen.
        int pix = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100 : 50);
        loadingContent.setPadding(0, pix, 0, pix);
        TextView textView = loadingLayout.findViewById(R.id.tv_empty_description);
        textView.setText("暂无学习任务");
        loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
    }

    /**
     * 点击事件
     *
     * @param view 设置view
     */
    @Override
    public void onClick(View view) {
        // The 500 ms check and the context check run before super.onClick, so a dropped click
        // never reaches the base class.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        super.onClick(view);
        clickSubTime = System.currentTimeMillis();
        int viewId = view.getId();
        if (viewId == R.id.img_message) {
            // Inside TouristMainActivity, the message icon asks the visitor to log in; in any
            // other host it opens the notification screen.
            if (getActivity() instanceof TouristMainActivity) {
                ((TouristMainActivity) getActivity()).showLoginDialog();
            } else {
                MessageNotificationActivity.launch(getActivity());
            }
        } else if (viewId == R.id.rl_user) {
            TouristPersonActivity.launch(getContext());
        }
    }


    /**
     * desc: 显示用户水平
     */
    private void setUserTrainLevel() {
        // Fills the header with fixed level, greeting and exam values. It returns early when the
        // layout has no description view.
        TextView textView = convertView.findViewById(R.id.tv_analysic_description);
        if (textView == null) {
            return;
        }
        ImageView levelImage = convertView.findViewById(R.id.img_level);
        TextView levelText = convertView.findViewById(R.id.tv_level);
        levelText.setText(String.valueOf("A"));
        try {
            // If the font asset cannot be loaded, the exception is printed and the level text
            // keeps its default typeface.
            Typeface fontType = Typeface.createFromAsset(getContext().getAssets(), "font_youshebiaotihei.ttf");// 得到字体文件
            levelText.setTypeface(fontType);// 设置字体
        } catch (Exception e) {
            e.printStackTrace();
        }
        levelText.setOnClickListener(this);
        String text = String.format("%s同学，欢迎你~", "张");
        textView.setText(text);
        textView.setOnClickListener(this);

        TextView textUserLevel = convertView.findViewById(R.id.tv_user_level);
        if (textUserLevel != null) {
            SpannableStringBuilder levelBuilder = new SpannableStringBuilder();
            levelBuilder.append("大学英语四级");
            textUserLevel.setText(levelBuilder);
        }
        ImageView levelImageHor = convertView.findViewById(R.id.img_level_hor);
        levelImage.setImageResource(R.mipmap.ai_icon_person_level5);
        levelImageHor.setImageResource(R.mipmap.ai_icon_person_level_5_hori);
    }


    /**
     * 更新任务版块
     */
    public void updateRecentTask() {
    }

    /**
     * Shows the same empty state as setup, with a different message. The null check makes it safe
     * to call before initView has run.
     */
    public void showRecentlyTaskEmpty() {
        if (loadingLayout != null) {
            loadingLayout.showEmpty();
            View loadingContent = loadingLayout.findViewById(R.id.now_not_data);
            loadingContent.setBackgroundColor(0xFFFFFF);
            int pix = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100 : 50);
            loadingContent.setPadding(0, pix, 0, pix);
            TextView textView = loadingLayout.findViewById(R.id.tv_empty_description);
            textView.setText("暂无推荐学习");
            loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
        }
    }


    @Override
    public void updateWeikeCoverImg(String coverImg, String classWareName) {

    }

    @Override
    public void getRecommendStudyListCallBack(List<RecentlyTaskBean> studyBeans, boolean status) {
        // Refresh is finished and turned on for every callback, even a failed one. A failed
        // callback (status false) then returns and keeps the list that was shown.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
        }
        if (!status) {
            return;
        }
        // The shared list is changed in place, so notifyDataSetChanged updates the adapter built
        // in initView.
        recentlyTaskBeanList.clear();
        recentlyTaskBeanList.addAll(studyBeans);
        recentlyTaskAdapter.notifyDataSetChanged();
        // An empty result shows the empty state with its padding and message; otherwise the list
        // content is shown.
        if (recentlyTaskBeanList == null || recentlyTaskBeanList.size() == 0) {
            loadingLayout.showEmpty();
            View loadingContent = loadingLayout.findViewById(R.id.now_not_data);
            loadingContent.setBackgroundColor(0xFFFFFF);
            int pix = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100 : 50);
            loadingContent.setPadding(0, pix, 0, pix);
            TextView textView = loadingLayout.findViewById(R.id.tv_empty_description);
            textView.setText("暂无推荐学习");
            loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
        } else {
            loadingLayout.showContent();
        }

    }

    @Override
    public void updateExamTypeCallBack(ExamTypeBean typeBean, boolean isStatus) {

    }

    @Override
    public void updateNewMessageData(List<NewMessageBean> newMessageBeanList) {
        if (newMessageBeanList == null) {
            return;
        }
        if (newMessageBeanList.isEmpty()) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is removed from the default EventBus when its view is destroyed, so
        // onImageEventUpLoad gets no more events after that.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(MessageEvent event) {
    }

}
