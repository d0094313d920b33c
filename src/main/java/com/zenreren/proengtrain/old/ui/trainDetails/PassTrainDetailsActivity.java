/*
 * Hosts one pass-training paper: it reads the paper ID and type from the Intent, has
 * PassTrainDetailsPresenter load the paper, then hands it to a TaskManager fragment in one of
 * three modes: answering, reviewing first, or looking at results. The presenter reports back
 * through ITrainDetailsView callbacks such as loadingSuccess and submitAnserResult, while EventBus
 * events from the question fragments drive uploads, the keyboard layout and the helper text. A 20
 * ms Rx timer runs only while isTraining is true, adding to the total study time and to
 * per-question times in the presenter. Back presses during answering save instead of leaving, and
 * submitting opens TrainResultActivity.
 */
package com.zenreren.proengtrain.old.ui.trainDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellevia.easyphotos.setting.Setting;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.CommentDetailEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.KeyBoardEventBean;
import com.zenreren.answer.model.eventBean.KlgEvenBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.proengtrain.R;
import com.zenreren.proengtrain.entity.model.PassTrainType;
import com.zenreren.proengtrain.manager.ProEngInfoManager;
import com.zenreren.proengtrain.old.manager.PassTrainManager;
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity;
import com.zenreren.proengtrain.ui.trainresult.TrainResultActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PassTrainDetailsActivity extends BaseActivity implements ITrainDetailsView {
  private static final String TAG = "PassTrainDetailsActivit";

  /**
   * Created in setUpViewAndData and null before it, which is why several callbacks check it first.
   */
  private PassTrainDetailsPresenter mPresenter; //针对过关界面的逻辑交互
  private TaskManager taskManager;

  /**
   * isComplete controls whether the time, knowledge and answer-sheet menu items show; isTraining
   * gates startTimer, so the clock only runs while the user is answering.
   */
  private boolean isComplete, isTraining;

  /**
   * Seeded from the presenter's value in seconds, times 1000, and then raised 20 at a time by the
   * timer.
   */
  private long studyTime; //当前学习时长 单位ms
  private TextView tv_time;
  private Disposable timerDisPosable;
  private TaskControlBean taskControlBean;
  /**
   * Last accepted upload event time, shared by the image and audio handlers, so one 200 ms window
   * covers both kinds.
   */
  private long subTime = 0;
  private String trainType;
  /**
   * Passed to the presenter as an anchor view for the word-book and calculation popups.
   */
  private View toView;

  @Override
  protected int getContentViewId() {
    return R.layout.pet_activity_train_details;
  }

  @Override
  protected String getTitleName() {
    // Side effect: trainType is kept here for the VD check in onPrepareOptionsMenu, and both
    // extras are copied into PassTrainManager's static fields. When paperName is missing the title
    // is empty and those statics are left as they were.
    trainType = getIntent().getStringExtra("paperName");
    String bagName = getIntent().getStringExtra("bagName");
    if (trainType == null) {
      return "";
    }
    PassTrainManager.typeName = trainType;
    PassTrainManager.bagName = bagName;
    return bagName;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
  }

  @Override
  protected void setUpViewAndData() {
    // Guarded so that running setup a second time does not register twice; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    toView = findViewById(R.id.to_view);
    String examID = getIntent().getStringExtra("paperID");
    String analysisType = getIntent().getStringExtra("paperName");
    int fromType = getIntent().getIntExtra("fromType", 0);
    String analysisStage = ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainStage();
    String analysisSystem = ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainSystem();
    mPresenter = new PassTrainDetailsPresenter(this, this, examID, analysisStage, analysisSystem, this);
    mPresenter.setFromType(fromType);
    mPresenter.setTypeTypeNo(analysisType);
    // An empty or missing paperID means no server paper, so the presenter loads local data with
    // show index 1, the results mode in loadingSuccess. Otherwise it requests the paper, and the
    // outcome arrives in loadingSuccess or loadingFailure.
    if (TextUtils.isEmpty(examID)) {
      mPresenter.setShowIndex(1);
      mPresenter.loadLocalData();
    } else {
      mPresenter.requesInfo();
    }
  }

  /**
   * This overload adds no fromType extra, so setUpViewAndData reads the default 0.
   */
  public static void launch(Activity activity, String examID, String analysisType, String bagName) {
    Intent intent = new Intent(activity, PassTrainDetailsActivity.class);
    Log.e(TAG, "launch: " + analysisType);
    intent.putExtra("paperID", examID);
    intent.putExtra("paperName", analysisType);
    intent.putExtra("bagName", bagName);
    activity.startActivity(intent);
  }

  public static void launch(Activity activity, String examID, String analysisType, int fromType, String bagName) {
    Log.e(TAG, "launch: " + analysisType);
    Intent intent = new Intent(activity, PassTrainDetailsActivity.class);
    intent.putExtra("paperID", examID);
    intent.putExtra("paperName", analysisType);
    intent.putExtra("fromType", fromType);
    intent.putExtra("bagName", bagName);
    activity.startActivity(intent);
  }

  @Override
  public void loadingSuccess(PassTrainType passTrainType, BasePresenter.LoadStatus loadStatus) {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
    ViewStub stub = findViewById(R.id.viewstub_main_data);
    // After inflation the stub is gone from the hierarchy, so a reload finds null here and keeps
    // the views already inflated.
    if (stub != null) stub.inflate();// 因为 ViewStub 只能inflate 一次

    //初始化数据
    studyTime = mPresenter.getStudyTime() * 1000;
    // A fresh control bean is built on each successful load, so settings from an earlier load or
    // from onClick do not carry over.
    taskControlBean = new TaskControlBean();
    String UserName = CurrentUser.UserID;
    if (UserName.startsWith("zenreren") && UserName.endsWith("test")){
      taskControlBean.setOpenZuobiAnswer(true);
    }else{
      taskControlBean.setOpenZuobiAnswer(ToolsUtils.isApkInDebug(PassTrainDetailsActivity.this) && false);
    }
    taskControlBean.setIsCloseTypeLeader(0);
    taskControlBean.setIsAutoShowSubmitBtn(0);
    taskControlBean.setTaskState(TaskState.TRAINING);
    taskControlBean.setIsCloseAnswerSheetSubmitBtn(0);
    taskControlBean.setMediaAnswerSaveType(1);
    taskControlBean.setIsOpenLighTabToBody(mPresenter.getLighTagOpenFlag());

    taskManager = new TaskManager();
    taskManager.initPinyin(this, this);
    List<PassTrainType> list = new ArrayList<>();
    list.add(passTrainType);

    //加载答题卡
    findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
    findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);

    TextView tv_look_answer = findViewById(R.id.tv_look_answer);
    tv_look_answer.setText("提交作答");
    tv_look_answer.setOnClickListener(this);

    isComplete = true;
    // Show index picks the mode. 0 answers at once and resumes where the user last answered. -1
    // shows earlier answers read-only, and the button starts answering. Any other value, such as
    // the 1 set for local data, is results view with the bottom bar hidden.
    if (mPresenter.getShowIndex() == 0) { //直接打开
      isTraining = true;
      taskControlBean.setEnableAnwer(1);
      taskControlBean.setEnableAutoPlay(1);

      // Maps the stored last topic and question into type, question, child and item indexes within
      // this one-paper list, so the fragment opens on that position.
      IndexBean indexBean = PaperDataUtils.getRealIndex(passTrainType.getLastAnsTopic(), passTrainType.getLastAnsQues(), list);
      taskControlBean.setLoadTypIndex(indexBean.getTypeIndex());
      taskControlBean.setLoadQuesIndex(indexBean.getQuesIndex());
      taskControlBean.setLoadChildIndex(indexBean.getChildIndex());
      taskControlBean.setLoadItemIndex(indexBean.getItemIndex());

    } else if (mPresenter.getShowIndex() == -1) { //先回顾(查看之前回答的卡) 不答题
      isTraining = false;
      tv_look_answer.setText("开始作答");
      taskControlBean.setEnableAnwer(0);
      taskControlBean.setEnableAutoPlay(1); //可以自动播放
    } else {//查看结果
      tv_look_answer.setText("查看结果");
      isTraining = false;
      findViewById(R.id.rl_bottom).setVisibility(View.GONE);
      findViewById(R.id.view_shadow).setVisibility(View.GONE);
      taskControlBean.setTaskState(TaskState.LOOKING);
    }
    // Rebuilds the menu now that isComplete is true. onPrepareOptionsMenu then shows the items and
    // calls startTimer, which only runs in answering mode.
    invalidateOptionsMenu();

    taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, list);

    TextView mTvHelper = findViewById(R.id.mTvHelper);
    mTvHelper.setText(mPresenter.getTypeLeader(0, 0));
  }


  /**
   * 被重新加载 刷新ui时 展示Progress
   */
  @Override
  public void showLoadingPg() {
    // isComplete goes false so the next menu rebuild hides the time, knowledge and sheet items
    // while the reload is in progress.
    showLoadingProgress();
    isComplete = false;
    invalidateOptionsMenu();
  }

  @Override
  public void loadingFailure(int failCode) {
    showFailureLoad(failCode);
  }

  /**
   * 点过练习后
   * 确认退出作答
   */
  @Override
  public void confirmSubmitPractice() {
    // Stops the clock while the user decides whether to leave; cancelSubmitPractice restarts it.
    isTraining = false;
    pauseTimer();
  }

  /**
   * 点过练习后
   * 取消退出作答
   */
  @Override
  public void cancelSubmitPractice() {
    // If the shared control bean has not been created yet, the method returns before isTraining
    // changes, so the timer stays stopped.
    if (ConstantBean.Companion.getTaskControlBean() == null) return;
    ConstantBean.Companion.getTaskControlBean().setTraining(true);
    isTraining = true;
    startTimer();
  }

  /**
   * 从答题卡过来，保存过数据之后
   * isSubmitAnswer 是否是从答题卡过来的
   * isSuccess 保存是否成功 或者提交是否成功
   *
   * @param isSubmitAnswer
   * @param isSuccess
   */
  @Override
  public void submitAnserResult(boolean isSubmitAnswer, boolean isSuccess) {
    Log.e(TAG, "submitAnserResult " + isSubmitAnswer);
    if (isSubmitAnswer) {//如果是从答题卡提交
      if (isSuccess) { //提交成功
        // The result screen opens first, and this activity finishes 200 ms later. RxLife ties the
        // delay to the activity lifecycle, so the finish callback is dropped if the activity is
        // destroyed before then.
        Observable.timer(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLife.as(this))
            .subscribe(t -> {
              finish();
            });
        TrainResultActivity.Companion.launch(this);
      } else {
        // A failed submit resumes training, which also restarts the timer that was stopped before
        // submitting.
        onResumeTrain();
        DialogManager.getInstance().showToast(this, 0, "提交失败");
      }
    } else {
      if (isSuccess) { //单纯保存的成功啦
        // A plain save comes from onBackPressed through saveData, so success completes that back
        // press by closing the screen.
        finish();
      } else {
        DialogManager.getInstance().showToast(this, 0, "保存失败");
        // The timer was paused in saveData; it restarts here only if isTraining is still true.
        startTimer();
      }
    }
  }

  /**
   * 暂停训练后 重新点击继续训练
   */
  @Override
  public void onResumeTrain() {
    if (ConstantBean.Companion.getTaskControlBean() == null) return;
    ConstantBean.Companion.getTaskControlBean().setTraining(true);
    isTraining = true;
    startTimer();
  }

  @Override
  public void onExitTrain() {
    onBackPressed();
  }

  @Override
  public void onAddWordBookSuccess(int wordSize) {
    invalidateOptionsMenu();
    // -1 signals a removal, so only the menu is refreshed and no add animation runs.
    if (wordSize == -1) { //移除小黄本
      return;
    }
    RelativeLayout rl_parent = findViewById(R.id.ll_parent);
    mPresenter.onAddSuccessCallBack(this, toView, rl_parent);
  }

  @Override
  protected void reloadRequest() {
    super.reloadRequest();
    // Reloads from the server, even when the first load used local data.
    if (mPresenter != null) mPresenter.requesInfo();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.pet_menu_practice, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    menu.findItem(R.id.menu_time).setVisible(isComplete);
    // Knowledge points appear only once the paper has been submitted.
    menu.findItem(R.id.menu_klg).setVisible(isComplete && mPresenter != null && mPresenter.isSubmit());
    menu.findItem(R.id.menu_sheet).setVisible(isComplete);
    // The time label sits in the action view of the menu item, so it is looked up again each time
    // the menu is prepared and shows the time gathered so far.
    tv_time = menu.findItem(R.id.menu_time).getActionView().findViewById(R.id.tv_time);
    tv_time.setText(TimeUtils.getTimeMinAndSecond((int) (studyTime / 1000)));
    // Every invalidateOptionsMenu restarts the timer. startTimer disposes the old subscription
    // first, so ticks never stack, and it does nothing when isTraining is false.
    startTimer();

    Log.e(TAG, "onPrepareOptionsMenu: " + trainType);
    // For VD papers that are already submitted, the sheet and knowledge items give way to
    // word-list items; add-words shows only while some words are not yet in the book.
    if (TextUtils.equals(trainType, "VD")) {
      if (mPresenter != null && mPresenter.isSubmit()) {
        menu.findItem(R.id.menu_klg).setVisible(false);
        menu.findItem(R.id.menu_sheet).setVisible(false);
        menu.findItem(R.id.menu_word_list).setVisible(true);
        MenuItem item = menu.findItem(R.id.menu_word_add);
        item.setVisible(mPresenter != null && mPresenter.getUnAddedCount() > 0);

        if (mPresenter != null) Log.e("menu", "未添加到单词本的个数：" + mPresenter.getUnAddedCount());
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // 500 ms debounce on clickTime, a field shared with onClick and onKlgEvent. A tap inside the
    // window is consumed by returning true.
    if (System.currentTimeMillis() - clickTime < 500) return true;
    clickTime = System.currentTimeMillis();
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
    } else if (item.getItemId() == R.id.menu_sheet) { //答题卡
      if (taskManager != null) taskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
    } else if (item.getItemId() == R.id.menu_klg) { //知识点
      if (taskManager == null) return super.onOptionsItemSelected(item);
      Triple<Integer, Integer, Integer> triple = taskManager.getCurrentIndex(getSupportFragmentManager());
      EvKnowledgeListActivity.Companion.loadActivity(this, //跳去知识点列表界面
          triple.getFirst(),
          triple.getSecond(),
          true);
    } else if (item.getItemId() == R.id.menu_word_add) { //添加生词
      mPresenter.showAddAllWordsToBookDialog(this);
    } else if (item.getItemId() == R.id.menu_word_list) {
      DataDetailActivity.Companion.launch(this, 3, "listen", 0, 0, "", "");
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (System.currentTimeMillis() - clickTime < 500) return;
    clickTime = System.currentTimeMillis();
    if (view.getId() == R.id.tv_look_answer) { //去答题
      // Leaving review mode: the show index becomes 0 and the fragment is reloaded with answering
      // and auto-play on, so the question view switches to editable.
      if (mPresenter.getShowIndex() == -1) { //作答
        mPresenter.setShowIndex(0);
        ((TextView) view).setText("提交作答");
        taskControlBean.setEnableAutoPlay(1); //可以自动播放
        taskControlBean.setEnableAnwer(1); //可以答题
        taskControlBean.setTraining(true);
        taskControlBean.setMediaAnswerSaveType(1);
        isTraining = true;
        startTimer();
        List<PassTrainType> list = new ArrayList<>();
        list.add(mPresenter.getPassTrainType());
        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, list);
      } else {
        // Once submitted, the same button opens the results. Before that, audio is stopped and the
        // presenter's submit flow runs, which can end in confirmSubmitPractice or
        // cancelSubmitPractice.
        if (mPresenter.isSubmit()) { //查看结果
          TrainResultActivity.Companion.launch(this);
        } else { //提交
          taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
          mPresenter.submitPractice(this);
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops counting while the screen is in the background; onPrepareOptionsMenu or onResumeTrain
    // starts it again.
    pauseTimer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mPresenter != null) {
      mPresenter.getUnPassCount(false);
      // The presenter may show its pause dialog on every return to the screen. Continuing from it
      // goes through onResumeTrain, which restarts the timer.
      mPresenter.showPauseTrainDialog(this);
    }
    Setting.isInEasyPage = false;
  }

  private void startTimer() {
    if (!isTraining) return;
    // Disposing the previous subscription keeps a single 20 ms ticker, so repeated calls never
    // count the same time twice.
    if (timerDisPosable != null) timerDisPosable.dispose();
    timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .as(RxLife.as(this))
        .subscribe(t -> {
          studyTime += 20;
          // studyTime starts as a whole number of seconds in ms and moves in steps of 20, so this
          // is true every 50 ticks, once per second. For example, 61000 ms shows as 1:01.
          if (studyTime % 1000 == 0) {
            if (tv_time != null) {
              tv_time.setText(TimeUtils.getTimeMinAndSecond((int) (studyTime / 1000)));
            }
          }
          try {
            // 每20毫秒累计一次当前试题的学习时长
            if (taskManager == null) return;
            Triple<Integer, Integer, Integer> triple =
                taskManager.getCurrentIndex(getSupportFragmentManager());
            Integer questionItemIndex = triple.getFirst();
            Integer childIndex = triple.getSecond();
            // The key joins the first two indexes as text: question item 1 and child 2 give "12".
            // Each tick credits 20 ms to that key in the presenter.
            String key = "" + questionItemIndex + childIndex;
            mPresenter.putStudyTimeAdd(key, 20);

            mPresenter.showCalculatePup(this, 20, childIndex, toView);
          } catch (Exception e) {
            // A failed index lookup only skips this tick's per-question credit; the total study
            // time has already been updated.
            e.printStackTrace();
          }
        });
  }

  private void pauseTimer() {
    if (timerDisPosable != null) {
      timerDisPosable.dispose();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImageEventUpLoad(final ImageEventBean imageEvent) {
    Log.e(TAG, new Gson().toJson(imageEvent));
    // Shared 200 ms debounce with audio uploads: an image event that arrives within 200 ms of any
    // accepted upload event is dropped.
    if (System.currentTimeMillis() - subTime < 200) return;
    subTime = System.currentTimeMillis();
    // Only operate type 0 starts an upload; other types are only logged.
    if (imageEvent.getOperateType() == 0) {
      PassTrainType her = mPresenter.getPassTrainType();
      String questID = her.getQuesList().get(imageEvent.getQueseIndex()).getQuesID();
      String paperID = her.getPapaerID();
      Child hishChild = her.getQuesList().get(imageEvent.getQueseIndex()).getChildList().get(imageEvent.getChildIndex());
      // The item key is the child's EG question index, an underscore, and its first item's EG item
      // index, so a child needs at least one item.
      String ueditorEgItemIndex = hishChild.getEGQuesIndex() + "_" + hishChild.getItemList().get(0).getEGItemIndex();
      Log.e("图片上传", "progress:" + ueditorEgItemIndex);
      // TextUtils.isEmpty is true for both null and "", so a missing ID is sent as "".
      mPresenter.uploadImages(imageEvent.getImgList(), imageEvent,
          TextUtils.isEmpty(questID) ? "" : questID,
          TextUtils.isEmpty(paperID) ? "" : paperID,
          ueditorEgItemIndex);
    }
  }

  /**
   * 音频上传
   *
   * @param eventBean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioEventUpLoad(final AudioUpLoadEventBean eventBean) {
    Log.e(TAG, new Gson().toJson(eventBean));
    if (System.currentTimeMillis() - subTime < 200) return;
    subTime = System.currentTimeMillis();
    if (eventBean.getOperateType() == 0) {
      PassTrainType her = mPresenter.getPassTrainType();
      String questID = her.getQuesList().get(eventBean.getQueseIndex()).getQuesID();
      Ques linq = her.getQuesList().get(eventBean.getQueseIndex());
      String paperID = her.getPapaerID();

      // Same lookup as for images: question by queseIndex, child by childIndex, then the first
      // item for the key.
      Child hishChild = linq.getChildList().get(eventBean.getChildIndex());
      String ueditorEgItemIndex = hishChild.getEGQuesIndex() + "_" + hishChild.getItemList().get(0).getEGItemIndex();
      mPresenter.uploadAudio(eventBean,
          TextUtils.isEmpty(questID) ? "" : questID,
          TextUtils.isEmpty(paperID) ? "" : paperID,
          ueditorEgItemIndex);
    }
  }

  /**
   * 键盘弹起时，隐藏播放控制bar
   *
   * @param eventBean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKeyBoardEvent(final KeyBoardEventBean eventBean) {
    int keyboardStatus = eventBean.getKeyBoardShowState();
    // Only in answering mode, where the bottom bar is shown. State 0 brings the bottom bar and its
    // shadow back, and any other value hides them so the keyboard has room.
    if (mPresenter != null && mPresenter.getShowIndex() == 0) {
      findViewById(R.id.rl_bottom).setVisibility(keyboardStatus == 0 ? View.VISIBLE : View.GONE);
      findViewById(R.id.view_shadow).setVisibility(keyboardStatus == 0 ? View.VISIBLE : View.GONE);
    }

  }

  /**
   * 知识点/频率
   *
   * @param eventBean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKlgEvent(final KlgEvenBean eventBean) {
    // Shares the 500 ms clickTime window with menu taps and button clicks, so a knowledge tap
    // right after either is ignored.
    if (System.currentTimeMillis() - clickTime < 500) return;
    clickTime = System.currentTimeMillis();
    mPresenter.showKlgCardDialog(this, getSupportFragmentManager(), eventBean.getKlgCode(), eventBean.getIndex());

  }


  /**
   * 作答中返回时先保存作答数据
   */
  @Override
  public void onBackPressed() {
    // In answering mode the screen does not close right away: saveData sends the answers, and
    // submitAnserResult(false, true) finishes the activity. In any other mode back works as usual.
    if (mPresenter != null && mPresenter.getShowIndex() == 0) {
      saveData();
    } else {
      super.onBackPressed();
    }
  }

  private void saveData() {
    // Pausing first stops the timer adding time while the save is in flight; a failed save
    // restarts it in submitAnserResult.
    pauseTimer();
    if (taskManager != null) {  //暂停所有音频播放
      taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
      // The current position of every index is sent with the answers, which lets a later open
      // resume there. If taskManager is null nothing is saved and the back press has no effect.
      IndexBean indexBean = taskManager.getAllRealIndex(getSupportFragmentManager());
      mPresenter.buildSubmitTrainData(this, "1-1", false, indexBean);
    }
  }

  /**
   * 点击试题面板的点评按钮
   *
   * @param eventBean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentDetailEvent(final CommentDetailEventBean eventBean) {
    Log.e("eee", "进来了");
    // Passes only the answer-point index; the presenter resolves and shows the comment.
    mPresenter.getCommentDetail(this, eventBean.getAnswerPointIndex());
  }

  /**
   * 试题上下滑动切换
   *
   * @param eventBean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void SwitchQuesEvent(final SwitchQuesEventBean eventBean) {
    Log.e("eee", "进来了");
    TextView mTvHelper = findViewById(R.id.mTvHelper);
    // Keeps the helper line on the type leader of the question and child now in view;
    // loadingSuccess sets it for question 0, child 0.
    mTvHelper.setText(mPresenter.getTypeLeader(eventBean.getQuesIndex(), eventBean.getChildIndex()));
  }

}
