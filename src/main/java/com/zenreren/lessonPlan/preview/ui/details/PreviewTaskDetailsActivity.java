/*
 * Hosts one preview task. The presenter loads the task, then loadingSuccess passes the resource
 * index to show, and changeAimFragment swaps in one fragment per resource, tagged by its index;
 * each fragment is created once and afterwards only hidden or shown. A one-second Rx timer adds
 * study time to the chosen resource's bean and, once enough seconds build up, asks the presenter
 * to push progress. Pausing the activity or showing the guide map stops the timer, and resuming
 * restarts it unless an exit save has begun. Back press asks the presenter to save progress and
 * finishes only after onExitActivityCallBack reports success.
 */
package com.zenreren.lessonPlan.preview.ui.details;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.lessonPlan.preview.ui.details.fragment.PreviewResBaseWebViewFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.PreviewAudioFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.paper.PreviewPaperFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.PreviewTxtFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.PreviewVideoFragment;
import com.zenreren.lessonPlan.preview.ui.details.helper.PreviewFragmentHelper;
import com.zenreren.lessonPlan.preview.ui.details.popupwindow.PopFilterListener;
import com.zenreren.lessonPlan.preview.widget.ZenrerenRoundProgressBar;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class PreviewTaskDetailsActivity extends ImageAddBaseActivity implements IPreviewTaskDetailsView, PopFilterListener {
    private PreviewTaskDetailsPresenter mPresenter;
    /**
     * Last unread discussion count, kept so a badge rebuilt in onCreateOptionsMenu can show it
     * again.
     */
    private int talkNum;
    private QBadgeView talkNumberSubQv;

    private boolean isShowMoreTool;                //是否显示右侧更多栏
    private boolean isShowFontSizeChange;          //是没右侧更多栏中显示字体

    private Disposable timeCountDisposable;         //学习时长定时器
    private BasePopupView exitWaitDialog;
    /**
     * Set once the exit save starts; it stops startTimeCount from restarting the timer, for
     * example in onResume while the save dialog is up.
     */
    private boolean isEndTrain;                     //是否已提交退出

    private ZenrerenRoundProgressBar progressBar;

    public static void launcher(Context context, String taskId, String taskName) {
        Intent intent = new Intent(context, PreviewTaskDetailsActivity.class);
        intent.putExtra("taskID", taskId);
        intent.putExtra("taskName", taskName);
        context.startActivity(intent);
    }

    /**
     * Builds the task extras from a query-like string such as "taskID=12&taskName=a=b", which
     * gives taskId "12" and taskName "a=b". Missing keys leave empty strings.
     */
    public static void launcher(Context context, String params) {
        String taskId = "";
        String taskName = "";
        for (String param : params.split("&")) {
            if (param.contains("taskID")) {
                // The ID is the text between the first and second "=", so "taskID=12=x" yields
                // "12".
                String[] parts = param.split("=");
                if (parts.length > 1) {
                    taskId = parts[1];
                }
            }
            if (param.contains("taskName")) {
                try {
                    // Everything after the first "=" is kept, so a name that contains "=" stays
                    // whole.
                    taskName = param.substring(param.indexOf("=") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(context, PreviewTaskDetailsActivity.class);
        intent.putExtra("taskID", taskId);
        intent.putExtra("taskName", taskName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_actvity_task_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("taskName");
    }

    @Override
    protected void setUpViewAndData() {
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        String taskId = getIntent().getStringExtra("taskID");
        // The presenter is created here and not in a field initializer. Methods that run earlier,
        // such as getPreviewResInfoBean, check it for null.
        mPresenter = new PreviewTaskDetailsPresenter(this, this, this, taskId);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(Integer integer, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isShowMoreTool = true;
        updateToolsState();
        changeAimFragment(integer);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int erroCode) {
        showFailureLoad(erroCode);
    }

    @Override
    public void deleteDifferPointCallBack(boolean isSuccess) {
        if (isSuccess) {
            // Web-view resource fragments sit one level down, as child fragments of the top-level
            // fragments. Both levels are walked, and every matching fragment reloads its
            // distinguishing points.
            List<Fragment> fms = getSupportFragmentManager().getFragments();
            for (Fragment tempFragment : fms) {
                List<Fragment> inFms = tempFragment.getChildFragmentManager().getFragments();
                for (Fragment fragment : inFms) {
                    if (fragment instanceof PreviewResBaseWebViewFragment) {
                        ((PreviewResBaseWebViewFragment) fragment).loadDifferPointDataJS();
                    }
                }
            }
            ToastHelper.showToast(this, 1, R.string
                    .preview_cancel_save_success);
        } else {
            ToastHelper.showToast(this, 2, R.string
                    .preview_cancel_save_failure);
        }
    }

    @Override
    public void onExitActivityCallBack(boolean isSuccess) {
        // The wait dialog exists only if onBackPressed started the save. A failed paper save also
        // arrives here, through onPaperSaveCallBack.
        if (exitWaitDialog != null) {
            exitWaitDialog.dismiss();
        }
        if (isSuccess) {
            EventBus.getDefault().post(new FootTrackRefreshEvent());
            finish();
        } else {
            // The dialog's button calls onBackPressed again, which repeats the whole save attempt.
            SingleConfirmDialogHelper.showConfirmDialog(this, "温馨提示", "保存学习进度失败，请重试",
                    "保存", new SingleConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            super.onSure();
                            PreviewTaskDetailsActivity.this.onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void startPreviewPaperSave(boolean isCheck) {
        // Fragments are tagged by resource index, so tag "1" is the fragment for the second
        // resource. The save runs only if that resource is a paper.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("1");
        if (fragment instanceof PreviewPaperFragment) {
            ((PreviewPaperFragment) fragment).saveAnswer(isCheck);
        }
    }

    @Override
    public void getUnReadTalkMsgCountCallBack(int count) {
        talkNum = count;
        if (talkNumberSubQv != null) {
            talkNumberSubQv.setBadgeNumber(count);
        }
    }

    @Override
    public void updateTaskNameShow(String taskName) {
        setTiltlName(taskName);
    }

    @Override
    public void guideMapDismiss() {
        // Marks the first resource as initialised so the timer ticks count toward its study time.
        PreviewResInfoBean resInfoBean = getPreviewResInfoBean(0);
        if (resInfoBean != null) {
            resInfoBean.setResLoadInit(true);
        }
        startTimeCount();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops study time from building up while the screen is not in the foreground.
        pauseTimeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getTalkUnReadNum();
            // deleteKlgList is static and shared with other screens. It is applied once and then
            // cleared below, so a later resume does not apply it again.
            if(PreviewManager.deleteKlgList !=null){
                mPresenter.updateCollectKlgData(PreviewManager.deleteKlgList);
            }
        }
        PreviewManager.deleteKlgList = null;
        startTimeCount();
    }

    //改变当前的选择资料显示内容
    private void showCurrentChoiceResContent() {
        // Uses the presenter's current choice, so it must run after setChoiceResIndex. The up
        // arrow marks the resource picker as closed.
        TextView resNameTv = findViewById(R.id.tv_res_change);
        PreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();
        resNameTv.setText(resInfoBean.getResName());//资料名称
        resNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(resInfoBean.getResTypeIcon(), 0, R.mipmap
                .preview_icon_res_choice_up, 0);
        resNameTv.setOnClickListener(this);
        TextView scoreTv = findViewById(R.id.tv_score);
        scoreTv.setText(resInfoBean.getScoreStr());//得分
        // The score view is hidden when the resource has no score text.
        scoreTv.setVisibility(TextUtils.isEmpty(resInfoBean.getScoreStr()) ? View.GONE : View.VISIBLE);
        long time = resInfoBean.getStudyTime();     //学习时长
        TextView requireTV = findViewById(R.id.tv_timer);
        requireTV.setText(TimeUtils.getTimeForhourMinSec(time));
    }

    //切换当前展示
    private void changeAimFragment(int resIndex) {
        // Skips the switch when the index is already chosen; this keeps the current fragment from
        // being hidden and re-shown.
        if (resIndex == mPresenter.getChoiceResIndex())
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The previous fragment is looked up and its study time saved before the index changes,
        // because both depend on getChoiceResIndex.
        Fragment prevFt = fm.findFragmentByTag(mPresenter.getChoiceResIndex() + "");
        mPresenter.saveCurrentResStudyTime();
        mPresenter.setChoiceResIndex(resIndex);
        if (prevFt != null) {
            // Pauses playback in the outgoing fragment, since hidden fragments are not stopped by
            // the hide.
            PreviewFragmentHelper.onPauseInFragment(prevFt);
            ft.hide(prevFt);
        }
        PreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();

        Fragment fragment = fm.findFragmentByTag(resIndex + "");
        if (fragment == null) {
            // Resource types map to fragments as follows: 2 is audio, 3 is video, 4 is a paper,
            // and any other value is text.
            switch (resInfoBean.getResType()) {
                case 2:
                    //音频
                    fragment = PreviewAudioFragment.getInstance(resIndex);
                    break;
                case 3:
                    //视频
                    fragment = PreviewVideoFragment.getInstance(resIndex);
                    break;
                case 4:
                    //试卷
                    fragment = PreviewPaperFragment.getInstance(resIndex);
                    break;
                default:
                    //文本类
                    fragment = PreviewTxtFragment.getInstance(resIndex);
                    break;
            }
            // The index string is the tag that every other lookup in this class uses to find the
            // fragment.
            ft.add(R.id.frame_layout, fragment, resIndex + "");

        } else {
            ft.show(fragment);
        }
        // Allowing state loss keeps the commit from throwing if it runs after the activity saved
        // its state.
        ft.commitAllowingStateLoss();
        showCurrentChoiceResContent();
        // Font size change is offered only for the first resource.
        isShowFontSizeChange = resIndex == 0;
        updateToolsState();
    }

    //讨论未读数角标
    private void initImportKnowledgeBadge(View view) {
        // A new badge is bound each time the menu is built. It starts from the stored talkNum so
        // the count survives menu rebuilds.
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(view);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(talkNum);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(10, 8, true);
    }


    //更多工具栏
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_menu_details, menu);
        // The tools item uses a custom action view that holds both the progress ring and the
        // more-menu image.
        View moreImg = menu.findItem(R.id.menu_tools).getActionView();
        if (progressBar == null) {
            progressBar = moreImg.findViewById(R.id.round_progressBar_assign_learned);
        }
        // moreImg now points at the inner image, which is the badge target and the click target
        // for the more-tools popup.
        moreImg = moreImg.findViewById(R.id.img_more_menu);
        // The unread count is requested only when no badge exists yet, which means the first time
        // the menu is built.
        if (talkNumberSubQv == null) {
            mPresenter.getTalkUnReadNum();
        }
        initImportKnowledgeBadge(moreImg);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The tools item stays hidden until loading succeeds. Click listeners are set again on
        // each prepare because the action view is recreated when the menu is rebuilt.
        menu.findItem(R.id.menu_tools).setVisible(isShowMoreTool);
        View view = menu.findItem(R.id.menu_tools).getActionView();
        view.findViewById(R.id.img_more_menu).setOnClickListener(this);
        view.findViewById(R.id.round_progressBar_assign_learned).setOnClickListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = findViewById(R.id.rl_res_change);
        if (view == null) return;
        // The resource switch bar is hidden in landscape and shown again in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: a click within 500 ms of the last accepted click is dropped. clickTime is
        // refreshed before super.onClick so the base handling is covered too.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        //刷新点击时间
        clickTime = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_res_change) {
            //资料选择
            mPresenter.showResChangePop(this, findViewById(R.id.view_line), this);
        } else if (id == R.id.img_more_menu) {
            mPresenter.showMoreToolsPopup(this, v);
        } else if (id == R.id.round_progressBar_assign_learned) {
            mPresenter.showRuleDialog(this);
        }
    }

    @Override
    public void onPopFilterShow() {
        TextView resNameTv = findViewById(R.id.tv_res_change);
        resNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(mPresenter.getChoiceResInfo().getResTypeIcon(), 0, R
                .mipmap.preview_icon_res_choice_down, 0);
    }

    @Override
    public void onPopFilterDismiss() {
        TextView resNameTv = findViewById(R.id.tv_res_change);
        resNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(mPresenter.getChoiceResInfo().getResTypeIcon(), 0, R
                .mipmap.preview_icon_res_choice_up, 0);
    }

    @Override
    public void onPopFilterStateChanged(PreviewResInfoBean preResItemBean, int pos) {
        // Guard against opening locked content. From the first resource, moving to the second is
        // refused while passType is 2 and the first resource has not been passed.
        PreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();
        int passType = resInfoBean.getPassType();
        if (mPresenter.getChoiceResIndex() == 0 && pos == 1 && passType == 2 && !resInfoBean.isResPass()) {
            ToastHelper.showToast(this, 0, "当前资料尚未解锁");
            return;
        }
        changeAimFragment(pos);
    }

    /**
     * 获取预习资料数据
     */
    public PreviewResInfoBean getPreviewResInfoBean(int pos) {
        // Returns null before setUpViewAndData has created the presenter.
        if (mPresenter == null) return null;
        return mPresenter.getChoiceResInfo(pos);
    }

    /**
     * 获取区分点数据
     */
    public List<PreviewDifferPointInfo> getDifferPointInfoList() {
        // An empty list is returned instead of null before the presenter exists, so callers can
        // iterate without checks.
        if (mPresenter == null) return new ArrayList<>();
        return mPresenter.getDifferPointInfoList();
    }

    /***
     * 导入预习资料知识点
     * @param id 导入知识点id
     */
    public void showKlgDialog(String id) {
        mPresenter.showKlgDialog(this, getSupportFragmentManager(), id);
    }

    //展示笔记框
    public void showNoteDialog(KlgCommonBean klgCommonBean) {
        mPresenter.showNoteDialog(getSupportFragmentManager(), klgCommonBean);
    }

    //添加区分点
    public void addDifferPointToService(String pointData) {
        mPresenter.addDifferPoint(this, pointData);
    }

    //更新工具栏
    public void updateToolsState() {
        // Triggers onCreateOptionsMenu and onPrepareOptionsMenu again, which rebuilds the badge
        // and applies isShowMoreTool.
        invalidateOptionsMenu();
    }

    //删除区分点
    public void deleteDifferPoint(String id) {
        mPresenter.deleteDifferPoint(this, id);
    }

    //退出页面
    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            // In full-screen video, back is swallowed here and nothing is saved.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mPresenter.getChoiceResIndex() + "");
            if (fragment instanceof PreviewVideoFragment) {
                PreviewVideoFragment videoFragment = (PreviewVideoFragment) fragment;
                if (videoFragment.isFullScreen()) {
                    return;
                }
            }
            // A true result means an asynchronous save has started. The timer and media stop, a
            // blocking dialog shows, and the activity waits for onExitActivityCallBack instead of
            // finishing now.
            if (mPresenter.saveLastResStudyProgress(true)) {
                isEndTrain = true;
                pauseTimeCount();
                pauseMedia();
                exitWaitDialog = LoadDialogHelper.showLoadPopup(this, R.string.preview_save_study_progress, false);
                return;
            }
        }
        // Reached when there is no presenter or no save was started.
        super.onBackPressed();
    }

    //开始学习计时
    private void startTimeCount() {
        if (isEndTrain) return;
        // Disposes any running timer first so two timers never count the same seconds twice.
        pauseTimeCount();
        // Ticks on the main thread, and RxLife ends the subscription with the activity's
        // lifecycle.
        timeCountDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    // Reads the current choice on each tick, so after a switch the time goes to
                    // the newly chosen resource.
                    PreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();
                    if (resInfoBean == null) return;
                    if (!resInfoBean.isResLoadInit()) {
                        //资料尚未初始化，禁止计时
                        return;
                    }
                    if (resInfoBean.isTaskEnd()) {
                        //预习任务已经结束
                        return;
                    }
                    // studyTime is the total shown in the timer. studyTimeAdd counts seconds not
                    // yet reported, and it goes up in step with studyTime.
                    int time = resInfoBean.getStudyTime();
                    time += 1;
                    resInfoBean.setStudyTime(time);
                    resInfoBean.setStudyTimeAdd(resInfoBean.getStudyTimeAdd() + 1);
                    TextView timerTv = findViewById(R.id.tv_timer);
                    timerTv.setText(TimeUtils.getTimeForhourMinSec(time));

                    //同步资料学习时长
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(mPresenter.getChoiceResIndex()
                            + "");
                    // Passes each second to the visible fragment so its own copy of the study time
                    // stays in step.
                    PreviewFragmentHelper.synResStudyTimeSave(fragment, 1);
                    // Progress is pushed only once studyTimeAdd reaches 5. The counter is not
                    // reset here, so each later tick pushes again until something else lowers it.
                    if (resInfoBean.getStudyTimeAdd() < 5) {
                        //时长增加到5后再发起请求
                        return;
                    }
                    mPresenter.updateResLearnProgres();
                    // Rebuilds the menu so the progress ring reflects the update.
                    invalidateOptionsMenu();
                });
    }

    //暂停学习计时器
    private void pauseTimeCount() {
        // A disposed timer is not cleared, so calling this more than once is harmless.
        if (timeCountDisposable != null)
            timeCountDisposable.dispose();
    }

    //暂停视频或音频播放
    private void pauseMedia() {
        // Uses the same fragment pause helper as a resource switch, which stops playback in the
        // current audio or video fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mPresenter.getChoiceResIndex() + "");
        PreviewFragmentHelper.onPauseInFragment(fragment);
    }

    //预习任务试卷保存回调
    public void onPaperSaveCallBack(PreviewResInfoBean resInfoBean, boolean isSuccess) {
        // On success the paper's study time is saved with the flag true. On failure the flow
        // follows the failed exit save, which offers a retry.
        if (isSuccess) {
            mPresenter.saveResStudyTime(resInfoBean, true);
        } else {
            onExitActivityCallBack(false);
        }
    }

    //预习任务试交卷回调
    public void onPaperSubmitCallBack() {
        // Pushes progress and then saves with the flag false, unlike the true that onBackPressed
        // passes when exiting.
        mPresenter.updateResLearnProgres();
        mPresenter.saveLastResStudyProgress(false);
    }

    //试卷提交展示分数
    public void showStuAnswerScore() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mPresenter.getChoiceResIndex() + "");
        // The score updates only while a paper is the visible resource.
        if (!(currentFragment instanceof PreviewPaperFragment)) {
            return;
        }
        PreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();
        TextView scoreTv = findViewById(R.id.tv_score);
        scoreTv.setText(resInfoBean.getScoreStr());//得分
        scoreTv.setVisibility(TextUtils.isEmpty(resInfoBean.getScoreStr()) ? View.GONE : View.VISIBLE);
    }

    //显示引导图
    public void showGuideMapPopup() {
        FrameLayout frameLayout = findViewById(R.id.frame_layout_guide_map);
        // The toolbar height is passed to the presenter, which shows the guide map and returns
        // whether it is visible.
        boolean guideMapShowing = mPresenter.showGuideMapPopup(frameLayout, mToolbar.getHeight());
        if (guideMapShowing) {
            // While the guide map is up the timer stays stopped. guideMapDismiss marks the first
            // resource ready and restarts the timer.
            pauseTimeCount();
        } else {
            PreviewResInfoBean resInfoBean = getPreviewResInfoBean(0);
            if (resInfoBean != null) {
                // Without a guide map the first resource is marked ready at once, so the next
                // timer ticks count.
                resInfoBean.setResLoadInit(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. If it was denied, the app's system settings page opens
        // so the user can grant the permission by hand. Failures to launch it are caught and
        // logged.
        if (grantResults.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                try {
                    startActivity(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
