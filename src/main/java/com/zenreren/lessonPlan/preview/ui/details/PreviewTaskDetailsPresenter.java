/*
 * Runs the preview-task details screen. requestInfo chains the token, task state, task details,
 * learn result, collected knowledge, marked key point and task list requests into one RxJava
 * stream, and fills the presenter fields that the other methods read later. Those later calls
 * cover knowledge cards, collecting, marking and deleting key points, notes, discussion and saving
 * study time. They use fields such as taskName, resID, previewResInfoBeanList, collectKlgList and
 * differPointInfoList, so they need a successful requestInfo first. Results go back to the screen
 * through IPreviewTaskDetailsView, and some values are also shared through static fields on
 * PreviewManager and KlgManager.
 */
package com.zenreren.lessonPlan.preview.ui.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.api.P31Api;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.P31ResponseBean;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewAddKlgCollectBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgInfo;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewRemoveKlgCollectBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.AddDifferPointRequestBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewContentDifferPointBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.entity.event.TxtSizeChangeEventBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskDetailsInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskLearnInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewKlgBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewLastResSaveBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewLearnResultSaveBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewTaskLearnBean;
import com.zenreren.lessonPlan.preview.helper.TaskRuleDialogHelper;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.lessonPlan.preview.ui.collection.PreviewKlgCollectionActivity;
import com.zenreren.lessonPlan.preview.ui.details.popupwindow.PopAssignResSelect;
import com.zenreren.lessonPlan.preview.ui.details.popupwindow.PopFilterListener;
import com.zenreren.lessonPlan.preview.ui.details.popupwindow.PopShowUtils;
import com.zenreren.lessonPlan.preview.ui.differPoint.PreviewDifferPointListActivity;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.SubtitlesUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StudyToolPop;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the state of one preview task for the screen. Most fields stay null or at their defaults
 * until the requestInfo stream reaches the step that sets them, and the user-action methods then
 * read and update them in place.
 */
public class PreviewTaskDetailsPresenter extends BasePresenter {

    /**
     * Screen callback target; every request result, loading state and guide dismissal is reported
     * through it.
     */
    private final IPreviewTaskDetailsView iPreviewTaskDetailsView;

    private final String taskID;  //预习任务ID
    private String taskName; //预习任务名称
    /**
     * ID of the assigned resource, taken from the rebuilt task details; it is sent as resID in the
     * key point, collection, note and study save requests.
     */
    private String resID;
    private String teacherID; //老师ID
    private String teacherName; //老师姓名
    private String subjectID; //学科ID
    private String subjectName; //学科名称
    /**
     * Starts as the task list's value in requestInfo and is replaced by updateResLearnProgres;
     * saveStudyProgress sends it and sets reachStandard when it is at least 100.
     */
    private int learnProcess; //学习进展（意义同passProgress，多一个setLearnProcess方法）
    private String classID; //班级ID
    /**
     * Built, together with passRequireTitle, from the task's standard requirements and study
     * style; both stay null until requestInfo reaches the details step, and showRuleDialog passes
     * them as they are.
     */
    private Spanned passRequireSpanned;
    private String passRequireTitle;
    private String resName;//指定资源名称
    /**
     * Index into previewResInfoBeanList of the resource on screen; -1 means none is chosen, which
     * makes getChoiceResInfo return null and saveLastResStudyProgress return false.
     */
    private int choiceResIndex = -1;
    /**
     * Resources of the task in server order; the learn result list is matched to it index by
     * index, and the first two entries drive updateResLearnProgres.
     */
    private List<PreviewResInfoBean> previewResInfoBeanList;
    /**
     * Marked key points loaded in requestInfo; addDifferPoint appends to it, deleteDifferPoint
     * searches it, and its size is reported as keyPointNo when progress is saved.
     */
    private List<PreviewDifferPointInfo> differPointInfoList;
    /**
     * Knowledge items the student has collected; it flags knowledge cards as collected and is kept
     * in step with successful add and remove requests.
     */
    private List<PreviewCollectKlgInfo> collectKlgList;
    /**
     * Item built by the most recent add-collect request, held so the success step can append that
     * same object to collectKlgList.
     */
    private PreviewCollectKlgInfo previewCollectKlgInfo;
    /**
     * ID of the key point picked for deletion, stored before the request so the success callback
     * can publish it through PreviewManager.
     */
    private String deleteDifferPointID;
    /**
     * Parsed selection from the last addDifferPoint call, kept so the success callback can build
     * the local key point entry from it.
     */
    private PreviewContentDifferPointBean addDifferPointInfo;
    /**
     * Unread discussion message count from getTalkUnReadNum, shown as the badge in the tools
     * popup; it stays 0 until that callback runs.
     */
    private int talkMessage;
    /**
     * Index of the resource whose ID equals the task's last studied resource; it stays 0 when
     * nothing matches and is passed to loadingSuccess.
     */
    private int defaultLoadResIndex;

    /**
     * Task state from the first item of the task info request; -1 means no state was received, and
     * then the details keep their own state.
     */
    private int state = -1;

    /**
     * Takes the screen callback and the task ID, which is fixed for the presenter's lifetime and
     * goes into every request and key.
     */
    public PreviewTaskDetailsPresenter(Context context, LifecycleOwner owner, IPreviewTaskDetailsView iPreviewTaskDetailsView, String taskID) {
        super(context, owner);
        this.iPreviewTaskDetailsView = iPreviewTaskDetailsView;
        this.taskID = taskID;
        //将静态变量置空
        PreviewManager.deleteKlgList = null;
    }

    //请求数据
    public void requestInfo() {
        // One timestamp and one key are computed up front and reused by every request in the
        // chain; only the task list request builds its own key from the user ID.
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5("TC_kqyx_" + taskID + timeStamp);
        // Shows loading before the chain starts; the chain ends in loadingSuccess or
        // loadingFailure.
        iPreviewTaskDetailsView.showLoadingPg();
        //步骤：1、获取当前预习任务状态；2、根据taskID获取当前预习任务资源列表数据，然后加载服务学习结果；3、获取当前预习任务知识收藏；4、获取当前预习任务区分点；5、获取任务学习信息
        getTokenObservable(mContext).flatMap(s ->
                Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                        .getPreviewTaskInfo(CurrentUser.UserID, taskID,
                                timeStamp, key
                                , CurrentUser.Token, CurrentUser.SchoolID))
                .flatMap((Function<PreviewResponseSmallBean<List<PreviewTaskInfoBean>>,
                        ObservableSource<P31ResponseBean<PreviewTaskDetailsInfo>>>) listPreviewResponseBean -> {
                    // Only the first task info item is read; if the list is null or empty, state
                    // keeps -1 and the details request still runs.
                    List<PreviewTaskInfoBean> data = listPreviewResponseBean.getData();
                    if (data != null && data.size() > 0) {
                        PreviewTaskInfoBean previewTaskInfoBean = data.get(0);
                        state = previewTaskInfoBean.getState();
                    }
                    // The details request always follows, whether or not a state was found, so a
                    // failed state lookup does not stop the load.
                    return Network.getJsonData1(P31Api.class, HttpConnectionConstants.p31Url)
                            .getPreviewTaskDetails(taskID, timeStamp, key);
                }).flatMap(previewTaskDetailsInfoP31ResponseBean -> {
            // Detail data for the task; the state found in the previous step replaces the one it
            // carries.
            PreviewTaskDetailsInfo data = previewTaskDetailsInfoP31ResponseBean.getData();
            //已获取到任务状态时，用其覆盖详情中的状态
            if (state >= 0) {
                data.setState(state);
            }
            // rebuildPreviewResInfoData turns the raw details into the resource list and task
            // fields that every later step and method uses.
            PreviewTaskLearnBean previewTaskLearnBean = PreviewTaskDetailsHelp.rebuildPreviewResInfoData(data);
            previewResInfoBeanList = previewTaskLearnBean.getResInfoBeanList();
            taskName = previewTaskLearnBean.getTaskName();
            resID = previewTaskLearnBean.getResID();
            resName = previewTaskLearnBean.getResName();
            // The helper returns a raw Pair: first is the styled requirement text, second its
            // title, hence the two casts below.
            Pair pair = PreviewTaskDetailsHelp.getPassRichContent(previewTaskLearnBean.getStandardRequirements(),
                    previewTaskLearnBean.getStudyStyle());
            passRequireSpanned = (Spanned) pair.first;
            passRequireTitle = (String) pair.second;

            // Starts a download for every subtitle whose type is not 0. The downloads run apart
            // from this chain, so the load does not wait for them and their parsing fills each
            // subtitle bean later.
            if (previewResInfoBeanList != null) {
                for (PreviewResInfoBean previewResInfoBean : previewResInfoBeanList) {
                    List<PreviewSubTitleBean> subTitleBeanList = previewResInfoBean.getSubTitleList();
                    if (subTitleBeanList != null) {
                        for (PreviewSubTitleBean normalSubTitleBean : subTitleBeanList) {
                            int subTitleType = normalSubTitleBean.getSubTitleType();
                            String subTitleLoadPath = normalSubTitleBean.getLoadLoadFilePath();
                            if (subTitleType != 0) {
                                downloadLrcTxt(subTitleLoadPath, normalSubTitleBean);
                            }
                        }
                    }
                }
            }
            // Next step fetches the student's saved learn result per resource for this task.
            return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                    .getLearnResult(taskID, CurrentUser.UserID, CurrentUser.Token, timeStamp, key);
        }).flatMap(previewLearnResultBean -> {
            // Only a code 0 result changes the resources, and the chain goes on either way. Result
            // i is applied to resource i, so the result list must not be longer than the resource
            // list.
            if (previewLearnResultBean.getCode() == 0) {
                for (int i = 0; i < previewLearnResultBean.getData().size(); i++) {
                    PreviewResInfoBean previewResInfoBean = previewResInfoBeanList.get(i);
                    int passType = previewResInfoBean.getPassType();
                    PreviewTaskLearnInfo previewTaskLearnInfo = previewLearnResultBean.getData().get(i);
                    previewResInfoBean.setResPass(previewTaskLearnInfo.isPassed()); //合过标志
                    previewResInfoBean.setStudyTime(previewTaskLearnInfo.getLearnedTime());  //学习时间
                    // The first resource's progress is time based, with integer division, so
                    // passLearTime must not be 0. Example: 30 learned of 60 gives 50 and not
                    // passed; 60 of 60 gives 100 and passed.
                    if (i == 0) {
                        previewResInfoBean.setLearnProcess((previewTaskLearnInfo.getLearnedTime() * 100 / previewResInfoBean.getPassLearTime()));
                        previewResInfoBean.setResPass(!(previewResInfoBean.getLearnProcess() < 100));
                    } else {
                        // Later resources with passType 2 that the server did not already mark
                        // passed get 100 only if both the learned time and the answer rate reach
                        // their pass values, otherwise 0; the pass flag then follows.
                        if (passType == 2 && !previewResInfoBean.isResPass()) {
                            previewResInfoBean.setLearnProcess((previewTaskLearnInfo.getLearnedTime() >= previewResInfoBean.getPassLearTime()
                                    && previewResInfoBean.getAnswerCountRate() >= previewResInfoBean.getPassAnswerCountRate()) ? 100 : 0);
                            previewResInfoBean.setResPass(!(previewResInfoBean.getLearnProcess() < 100));
                        }
                    }
                }
            }
            // Collected knowledge is requested for the first resource's ID, so the resource list
            // must hold at least one entry here.
            return Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                    .getPreviewCollectKnowInfo(taskID, previewResInfoBeanList.get(0).getResID()
                            , CurrentUser.UserID, timeStamp, key);
        }).flatMap(previewResponseBean -> {
            // A non-zero code ends the chain with DataError, which the subscriber reports as
            // loadingFailure(0).
            if (previewResponseBean.getCode() == 0) {
                collectKlgList = previewResponseBean.getData();
                // Key points are requested for the assigned resID, with an empty third argument.
                return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                        .getDiffPoint(taskID, resID,
                                "", CurrentUser.UserID, timeStamp, key);
            } else {
                return Observable.error(new HttpErrors.DataError());
            }
        }).flatMap(previewDifferPointResponseBean -> {
            // Same code rule as the collection step: anything but 0 ends the chain as DataError.
            if (previewDifferPointResponseBean.getCode() == 0) {
                differPointInfoList = previewDifferPointResponseBean.getData();
                // The task list request is signed with the user ID in place of the task ID, so it
                // needs this separate key with the same timestamp.
                String pageKey = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + timeStamp);
                // Looks up the task list by taskName, with 0 as the first argument and the paging
                // values, to get the teacher, subject, class and last studied resource.
                return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                        .getPreLearnInfo(0, taskName, "", CurrentUser.UserID,
                                CurrentUser.Token, pageIndex, pageSize, UserInfoConstants.term,
                                timeStamp, pageKey, CurrentUser.SchoolID);
            } else {
                return Observable.error(new HttpErrors.DataError());
            }
        }).compose(NetworkTransformer.<PreviewResponseSmallBean<List<PreviewTaskBean>>>commonSchedulers())
                .map(previewResponseBean -> {
                    // Every lookup is null and size checked, so a missing list or item leaves the
                    // teacher and subject fields unset and defaultLoadResIndex at 0 without
                    // failing the load.
                    List<PreviewTaskBean> taskBeanList = previewResponseBean.getData();
                    if (taskBeanList != null && taskBeanList.size() > 0) {
                        PreviewTaskBean previewTaskBean = taskBeanList.get(0);
                        if (previewTaskBean != null) {
                            List<PreviewTaskInfoBean> previewTaskInfoList = previewTaskBean.getData();
                            if (previewTaskInfoList != null && previewTaskInfoList.size() > 0) {
                                PreviewTaskInfoBean previewTaskInfoBean = previewTaskInfoList.get(0);
                                teacherID = previewTaskInfoBean.getTeacherID();
                                teacherName = previewTaskInfoBean.getTeacherName();
                                subjectID = previewTaskInfoBean.getSubjectID();
                                subjectName = previewTaskInfoBean.getSubjectName();
                                // The task list's progress seeds learnProcess, which later saves
                                // send unless updateResLearnProgres replaces it.
                                learnProcess = previewTaskInfoBean.getLearnProcess();
                                //保存当前的学习进展到PreviewManager中的静态变量--passProgress
                                PreviewManager.passProgress = learnProcess;
                                // Every resource gets the class the task was assigned through.
                                classID = previewTaskInfoBean.getStuClassIdOfAssignment();
                                String lastStudyResId = previewTaskInfoBean.getLastStudyResId();
                                for (int i = 0; i < previewResInfoBeanList.size(); i++) {
                                    previewResInfoBeanList.get(i).setClassID(classID);

                                    // The loop does not stop at a match, so if several resources
                                    // share the last studied ID the last one wins.
                                    if (TextUtils.equals(previewResInfoBeanList.get(i).getResID(), lastStudyResId)) {
                                        defaultLoadResIndex = i;
                                    }
                                }
                            }
                        }
                    }
                    // The response goes on unchanged so the subscriber can judge its code.
                    return previewResponseBean;
                }).as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewTaskBean>>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewTaskBean>> previewResponseBean) {
                        super.onNext(previewResponseBean);
                        // Only code 0 from the final request counts as a successful load;
                        // loadingSuccess opens at defaultLoadResIndex in REFRESH mode.
                        int code = previewResponseBean.getCode();
                        if (code == 0) {
                            iPreviewTaskDetailsView.loadingSuccess(defaultLoadResIndex, LoadStatus.REFRESH);
                        } else {
                            iPreviewTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure kinds map to 0 for DataError, which is a server code rejected in
                        // the chain, and 1 for any other error such as a network or parsing
                        // failure.
                        if (e instanceof HttpErrors.DataError) {
                            iPreviewTaskDetailsView.loadingFailure(0);
                        } else {
                            iPreviewTaskDetailsView.loadingFailure(1);
                        }
                    }
                });
    }

    //显示学习要求弹出框
    public void showRuleDialog(Context mContext) {
        // Shows the requirement text built during requestInfo; called before that step, both
        // values are still null.
        TaskRuleDialogHelper.showRuleDialog(mContext, passRequireSpanned, passRequireTitle);
    }

    /**
     * Returns the resource on screen, or null while the list is not loaded or no resource is
     * chosen.
     */
    public PreviewResInfoBean getChoiceResInfo() {
        if (previewResInfoBeanList != null && choiceResIndex >= 0) {
            return previewResInfoBeanList.get(choiceResIndex);
        } else {
            return null;
        }
    }

    /**
     * No bounds or null check, so the index must be valid for the loaded list.
     */
    public PreviewResInfoBean getChoiceResInfo(int index) {
        return previewResInfoBeanList.get(index);
    }

    /**
     * Before key points load, a new empty list is returned on each call and is not stored, so
     * changes to it do not reach the presenter.
     */
    public List<PreviewDifferPointInfo> getDifferPointInfoList() {
        if (differPointInfoList == null) {
            return new ArrayList<>();
        } else {
            return differPointInfoList;
        }
    }

    //更新已收藏知识点列表数据
    public void updateCollectKlgData(List<String> collectKlgCodeList) {
        // For each code, the first collected entry with that knowledge code is removed; codes with
        // no entry are skipped. collectKlgList must already be loaded.
        for (String klgCode : collectKlgCodeList) {
            PreviewCollectKlgInfo previewCollectKlgInfo = null;
            for (PreviewCollectKlgInfo collectKlgInfo : collectKlgList) {
                if (TextUtils.equals(klgCode, collectKlgInfo.getKnowledgeCode())) {
                    previewCollectKlgInfo = collectKlgInfo;
                    break;
                }
            }
            if (previewCollectKlgInfo != null) {
                collectKlgList.remove(previewCollectKlgInfo);
            }
        }
    }

    //显示切换资源弹出框
    public void showResChangePop(Context mContext, View parentView, PopFilterListener popFilterListener) {
        // The popup lists all resources with the current choice highlighted; picking one is
        // reported through popFilterListener, and the caller is expected to call
        // setChoiceResIndex.
        PopAssignResSelect assignResSelect = new PopAssignResSelect(mContext, previewResInfoBeanList);
        assignResSelect.setCurrentPos(choiceResIndex);
        assignResSelect.setPopFilterListener(popFilterListener);
        PopShowUtils.show(mContext, parentView, assignResSelect, 6);
    }

    /**
     * Callers must pass a valid index into the resource list or -1, since other methods index the
     * list with it directly.
     */
    public void setChoiceResIndex(int index) {
        choiceResIndex = index;
    }

    public int getChoiceResIndex() {
        return choiceResIndex;
    }

    public void showTxtSizeChangeDialog(Context mContext) {
        // Both callbacks, all text or the dialog's own text, do the same thing: they post the
        // chosen size and zoom on the default EventBus for whichever views subscribe.
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(mContext, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateAllFontSize(int dialogNowTextSize, int textSize, int textZoom) {
                changeFontSize(textSize, textZoom);
            }

            @Override
            public void upDateFontSize(int dialogNowTextSize, int textSize, int textZoom) {
                changeFontSize(textSize, textZoom);
            }

            private void changeFontSize(int textSize, int textZoom) {
                TxtSizeChangeEventBean txtSizeChangeEventBean = new TxtSizeChangeEventBean();
                txtSizeChangeEventBean.setTextSize(textSize);
                txtSizeChangeEventBean.setTextZoom(textZoom);
                EventBus.getDefault().post(txtSizeChangeEventBean);
            }
        });
    }

    /**
     * Shows the first-run guide and returns true only when it was shown: that needs the first
     * resource to be on screen and the saved flag still false. The guide has three pages,
     * knowledge map, pass requirement and more tools, each replaced by the next when its button is
     * tapped.
     */
    public boolean showGuideMapPopup(FrameLayout flMapGuide, int layoutHeight) {
        Context mContext = flMapGuide.getContext();
        if (choiceResIndex != 0) {
            return false;
        }
        // The flag is written only by the last page's button, so leaving during an earlier page
        // shows the guide again next time.
        boolean hasClick = sp.getBoolean("sp_pesson_plan_preview_alert", false);
        if (hasClick) {
            return false;
        } else {
            flMapGuide.setVisibility(View.VISIBLE);
            // Inflated straight into the frame, so the returned root is the frame and the button
            // lookup searches the guide inside it.
            View klgMapRootView = LayoutInflater.from(mContext).inflate(R.layout.preview_popup_guide_map_klg, flMapGuide, true);
            View imgKlgMapIKnow = klgMapRootView.findViewById(R.id.img_klg_i_know);
            imgKlgMapIKnow.setOnClickListener(view -> {
                flMapGuide.removeAllViews();
                //步骤：1、设置合规要求引导布局参数并显示；2、监听合规要求知道啦按钮，显示更多工具引导；3、监听工具引导知道啦按钮后关闭引导
                int statusBarHeight = ToolsUtils.getStatusHeight(mContext);
                //工具栏布局的宽度
                View moreToolsRootView = LayoutInflater.from(mContext).inflate(R.layout.preview_layout_menu_tools, null);
                // Width of the tools menu layout, measured without attaching it; it positions the
                // arrows so they line up with the toolbar buttons.
                int menuToolWidth = ToolsUtils.getViewWidth(moreToolsRootView);
                int titleHeight = ToolsUtils.dip2px(mContext, 35.0f);
                //边距
                int imgPadding = ToolsUtils.dip2px(mContext, 10.0f);
                int topPadding = ToolsUtils.dip2px(mContext, 5.0f);

                //01、显示合规要求半屏view
                View complianceRootView = LayoutInflater.from(mContext).inflate(R.layout.preview_popup_guide_map_compliance_requirements, flMapGuide, true);
                // Vertical start of the second and third pages. Example: layoutHeight 1000, status
                // bar 60, title 70 and topPadding 10 px give (1000-60-70)/2-10 = 425, so the page
                // padding is 60+425 = 485.
                int requireTopPadding = (layoutHeight - statusBarHeight - titleHeight) / 2 - topPadding;
                complianceRootView.setPadding(0, statusBarHeight + requireTopPadding, 0, 0);
                View imgCompliance = complianceRootView.findViewById(R.id.img_compliance);
                LinearLayout.LayoutParams fl01 = (LinearLayout.LayoutParams) imgCompliance.getLayoutParams();
                // End margin of the requirement image. Example: menu width 300, title 70 and
                // imgPadding 20 px give 210; on a pad 20*4/5 = 16 more is added, giving 226.
                int complianceMarginEnd = menuToolWidth - titleHeight - imgPadding;
                fl01.setMarginEnd((ToolsUtils.isPad(mContext) ? imgPadding * 4 / 5 : 0) + complianceMarginEnd);
                if (ToolsUtils.isPad(mContext)) {
                    fl01.topMargin = topPadding / 2;
                }
                imgCompliance.setLayoutParams(fl01);

                LinearLayout.LayoutParams fl02 = (LinearLayout.LayoutParams) complianceRootView.findViewById(R.id.img_compliance_alert).getLayoutParams();
                // The requirement alert and its button sit at half that offset, 105 in the same
                // example.
                int alertMarginEnd = complianceMarginEnd / 2;
                fl02.setMarginEnd(alertMarginEnd);

                View imgComplianceIKnow = complianceRootView.findViewById(R.id.img_compliance_i_know);
                ((LinearLayout.LayoutParams) imgComplianceIKnow.getLayoutParams()).setMarginEnd(alertMarginEnd);
                imgComplianceIKnow.setOnClickListener(view1 -> {
                    //02、显示更多工具半屏view
                    flMapGuide.removeAllViews();
                    View moreToolsGuideRootView = LayoutInflater.from(mContext).inflate(R.layout.preview_popup_guide_map_more_tools, flMapGuide, true);
                    // The tools page starts imgPadding/2 lower than the requirement page, 10 px in
                    // that example.
                    moreToolsGuideRootView.setPadding(0, statusBarHeight + requireTopPadding + imgPadding / 2, 0, 0);

                    // With imgPadding 20 px the tools arrow's end margin is 50 on a pad and 30 on
                    // a phone.
                    int marginEnd = (ToolsUtils.isPad(mContext) ? imgPadding * 5 : imgPadding * 3) / 2;
                    ((LinearLayout.LayoutParams) moreToolsGuideRootView.findViewById(R.id.img_guide_tools).getLayoutParams()).setMarginEnd(marginEnd);
                    ((LinearLayout.LayoutParams) moreToolsGuideRootView.findViewById(R.id.img_tools_alert).getLayoutParams()).setMarginEnd(imgPadding * 3);
                    View imgGuideToolsIKnow = moreToolsGuideRootView.findViewById(R.id.img_tools_i_know);
                    ((LinearLayout.LayoutParams) imgGuideToolsIKnow.getLayoutParams()).setMarginEnd(imgPadding * 6);
                    imgGuideToolsIKnow.setOnClickListener(view4 -> {
                        // Saving the flag here keeps the guide from showing again for this
                        // preferences store.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("sp_pesson_plan_preview_alert", true);
                        edit.apply();
                        flMapGuide.removeAllViews();
                        flMapGuide.setVisibility(View.GONE);
                        // Tells the screen the guide is gone after the frame has been cleared and
                        // hidden.
                        iPreviewTaskDetailsView.guideMapDismiss();
                    });
                });
            });
            return true;
        }
    }

    //显示知识或人物卡片
    public void showKlgDialog(Context mContext, FragmentManager fragmentManager, String tagId) {
        // Publishes the current user and base address through the static KlgManager.klgConfigBean
        // before any card opens, since the card code reads it from there.
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        AddressOperater addressOperater = new AddressOperater(mContext);
        klgConfigBean.setBasePlateUrl(addressOperater.getBaseAddress());
        KlgManager.klgConfigBean = klgConfigBean;
        // On an io thread, tagId is parsed as a JSON array of PreviewKlgBean and turned into card
        // beans using the media URL; a parse failure reaches the empty error handler, so no card
        // appears.
        Observable.create((ObservableOnSubscribe<List<KlgCommonBean>>) emitter -> {
                    List<PreviewKlgBean> previewKlgBeans = new Gson().fromJson(tagId, new TypeToken<List<PreviewKlgBean>>() {
                    }.getType());
                    List<KlgCommonBean> klgCommonBeans = PreviewKlgBean.getKlgCommonBean(previewKlgBeans, KlgCourseWareManager.getMediaUrl(mContext));
                    // Each collected item flags the first card with the same knowledge code, so
                    // the card opens already showing as collected.
                    for (PreviewCollectKlgInfo collectKlgInfo : collectKlgList) {
                        for (KlgCommonBean klgCommonBean : klgCommonBeans) {
                            if (TextUtils.equals(collectKlgInfo.getKnowledgeCode(), klgCommonBean.getKlgCode())) {
                                klgCommonBean.setIsCollectWord(1);
                                break;
                            }
                        }
                    }
                    Log.e("showKlgDialog", "json:" + new Gson().toJson(klgCommonBeans));
                    emitter.onNext(klgCommonBeans);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<List<KlgCommonBean>>as(this))
                .subscribe(klgCommonBeanList -> KlgCardDialogManager.showMoreKnowledgeCardDialog(mContext, fragmentManager, klgCommonBeanList, false, true, 0, 2, (index, position, klgCommonBean, fragmentTag) -> {
                    switch (index) {
                        case 1:
                            showNoteDialog(fragmentManager, klgCommonBean);
                            break;
                        case 3:
                            addKlgCollect(mContext, fragmentManager, klgCommonBean, fragmentTag);
                            break;
                    }
                }), throwable -> {
                });
    }

    /**
     * Toggles the collection: a card flagged 1 is removed, otherwise a new item is built from the
     * card and the current task and resource and sent.
     */
    private void addKlgCollect(Context mContext, FragmentManager fragmentManager, KlgCommonBean klgCommonBean, String fragmentTag) {
        if (klgCommonBean.getIsCollectWord() == 1) {
            //取消收藏
            removeKlgCollect(mContext, fragmentManager, klgCommonBean, fragmentTag);
        } else {
            //添加收藏
            Observable.create((ObservableOnSubscribe<PreviewAddKlgCollectBean>) emitter -> {
                        List<PreviewCollectKlgInfo> addCollectInfoList = new ArrayList<>();
                        PreviewCollectKlgInfo previewCollectKlgInfo = new PreviewCollectKlgInfo();
                        previewCollectKlgInfo.setKnowledgeCode(klgCommonBean.getKlgCode());
                        previewCollectKlgInfo.setKnowledgeContent(klgCommonBean.getKlgName());
                        previewCollectKlgInfo.setStudentID(CurrentUser.UserID);
                        previewCollectKlgInfo.setStudentName(CurrentUser.UserName);
                        previewCollectKlgInfo.setPreviewAssignmentID(taskID);
                        previewCollectKlgInfo.setPreviewAssignmentName(taskName);
                        previewCollectKlgInfo.setResID(resID);
                        previewCollectKlgInfo.setResName(resName);
                        addCollectInfoList.add(previewCollectKlgInfo);
                        // Stored in the field so the map step after the request can add this exact
                        // object to collectKlgList.
                        this.previewCollectKlgInfo = previewCollectKlgInfo;
                        long timeStamp = System.currentTimeMillis();
                        // The add request's key uses only the prefix and timestamp, unlike the
                        // others, which also include the task ID or the request data.
                        String key = EncryptUtil.reverseMD5("TC_kqyx_" + timeStamp);
                        PreviewAddKlgCollectBean addKlgCollectBean = new PreviewAddKlgCollectBean();
                        addKlgCollectBean.setTimeStamp(timeStamp);
                        addKlgCollectBean.setKey(key);
                        addKlgCollectBean.setData(addCollectInfoList);
                        emitter.onNext(addKlgCollectBean);
                    }).flatMap((Function<PreviewAddKlgCollectBean, ObservableSource<PreviewResponseSmallBean<Integer>>>) addKlgCollectBean -> Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .addPreviewKlgCollect(addKlgCollectBean)).compose(NetworkTransformer.<PreviewResponseSmallBean<Integer>>commonSchedulers())
                    .map(integerPreviewResponseSmallBean -> {
                        // Runs before the subscriber, so collectKlgList already holds the item
                        // when the success toast shows; failures leave the list unchanged.
                        if (integerPreviewResponseSmallBean.getCode() == 0) {
                            collectKlgList.add(previewCollectKlgInfo);
                        }
                        return integerPreviewResponseSmallBean;
                    }).as(RxLife.<PreviewResponseSmallBean<Integer>>as(this))
                    .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                        @Override
                        public void onNext(PreviewResponseSmallBean<Integer> integerPreviewResponseSmallBean) {
                            super.onNext(integerPreviewResponseSmallBean);
                            int code = integerPreviewResponseSmallBean.getCode();
                            if (code == 0) {
                                // The card is found by tag because it may have closed while the
                                // request ran; if it is gone, only the toast shows.
                                KlgCardDialogFragment klgCardDialogFragment = (KlgCardDialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
                                if (klgCardDialogFragment != null) {
                                    klgCardDialogFragment.updateCollectionState(1);
                                }
                                ToastHelper.showToast(mContext, 1, R.string.preview_save_success);
                            } else {
                                ToastHelper.showToast(mContext, 2, R.string.preview_save_failure);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastHelper.showToast(mContext, 2, R.string.preview_save_failure);
                        }
                    });
        }
    }

    /**
     * The server is sent the card's old knowledge code, while the local list is matched by its
     * current code, so both must be set on the card bean.
     */
    private void removeKlgCollect(Context mContext, FragmentManager fragmentManager, KlgCommonBean klgCommonBean, String fragmentTag) {
        Observable.create((ObservableOnSubscribe<PreviewRemoveKlgCollectBean>) emitter -> {
                    long timeStamp = System.currentTimeMillis();
                    String key = EncryptUtil.reverseMD5("TC_kqyx_" + taskID + timeStamp);
                    PreviewRemoveKlgCollectBean removeKlgCollectBean = new PreviewRemoveKlgCollectBean();
                    removeKlgCollectBean.setTimeStamp(timeStamp);
                    removeKlgCollectBean.setKey(key);
                    removeKlgCollectBean.setKnowledgeCode(klgCommonBean.getOldKlgCode());
                    removeKlgCollectBean.setStudentID(CurrentUser.UserID);
                    removeKlgCollectBean.setPreviewAssignmentID(taskID);
                    removeKlgCollectBean.setResID(resID);
                    emitter.onNext(removeKlgCollectBean);
                }).flatMap((Function<PreviewRemoveKlgCollectBean, ObservableSource<PreviewResponseSmallBean<Integer>>>) previewRemoveKlgCollectBean -> Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                        .removePreviewKlgCollect(previewRemoveKlgCollectBean)).compose(NetworkTransformer.<PreviewResponseSmallBean<Integer>>commonSchedulers())
                .map(integerPreviewResponseSmallBean -> {
                    // On code 0 only the first local entry with the card's code is removed; a
                    // missing entry is skipped.
                    if (integerPreviewResponseSmallBean.getCode() == 0) {
                        PreviewCollectKlgInfo collectKlgInfo = null;
                        for (PreviewCollectKlgInfo previewCollectKlgInfo : collectKlgList) {
                            if (TextUtils.equals(previewCollectKlgInfo.getKnowledgeCode(), klgCommonBean.getKlgCode())) {
                                collectKlgInfo = previewCollectKlgInfo;
                                break;
                            }
                        }
                        if (collectKlgInfo != null) {
                            collectKlgList.remove(collectKlgInfo);
                        }
                    }
                    return integerPreviewResponseSmallBean;
                }).as(RxLife.<PreviewResponseSmallBean<Integer>>as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Integer> integerPreviewResponseSmallBean) {
                        super.onNext(integerPreviewResponseSmallBean);
                        int code = integerPreviewResponseSmallBean.getCode();
                        if (code == 0) {
                            KlgCardDialogFragment klgCardDialogFragment = (KlgCardDialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
                            if (klgCardDialogFragment != null) {
                                // Setting state 0 switches the open card back to not collected,
                                // matching the list change in the map step.
                                klgCardDialogFragment.updateCollectionState(0);
                            }
                            ToastHelper.showToast(mContext, 1, R.string.preview_cancel_save_success);
                        } else {
                            ToastHelper.showToast(mContext, 2, R.string.preview_cancel_save_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.showToast(mContext, 2, R.string.preview_cancel_save_failure);
                    }
                });

    }

    /**
     * The loading dialog opens first and each path closes it: the early return, the stream's
     * onNext and its onError. A null, empty or "undefined" tagId means nothing was selected and
     * fails at once.
     */
    public void addDifferPoint(Context mContext, String tagId) {
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        if (TextUtils.isEmpty(tagId) || TextUtils.equals("undefined", tagId)) {
            loadDialog.dismiss();
            ToastHelper.showToast(mContext, 2, R.string.preview_sign_failure);
        } else {
            Observable.create((ObservableOnSubscribe<AddDifferPointRequestBean>) emitter -> {
                        Log.e("biaoji", "content:" + tagId);
                        // tagId is the selection as JSON; a start index of -1 in either field
                        // means it could not be placed, and the error text the bean carries is
                        // passed on.
                        PreviewContentDifferPointBean differPointBean = new Gson().fromJson(tagId, PreviewContentDifferPointBean.class);
                        if (differPointBean.getStartIndex() == -1 || differPointBean.getCurstartIndex() == -1) {
                            HttpErrors.DataError e = new HttpErrors.DataError();
                            e.setErrorMsg(differPointBean.getError());
                            emitter.onError(e);
                            return;
                        }
                        //1、判断当前选中的内容是否超过500个字，超过的话提示无法标记；不超过则组装标记请求
                        if (differPointBean.getText().length() > 500) {
                            HttpErrors.DataError e = new HttpErrors.DataError();
                            e.setErrorMsg(mContext.getString(R.string.preivew_above_number_max));
                            emitter.onError(e);
                            return;
                        }
                        //2、去掉选中内容末尾的标点后组装标记请求数据
                        List<AddDifferPointRequestBean.DifferPointBean> differPointBeanList = new ArrayList<>();
                        AddDifferPointRequestBean.DifferPointBean differPointBean1 = new AddDifferPointRequestBean.DifferPointBean();
                        String oldText = differPointBean.getText();
                        int length = oldText.length();
                        // Only the final character is checked against the ASCII and full-width
                        // comma, period, semicolon, colon, question mark and quote marks. Example:
                        // "好好学习。" is sent as "好好学习", while "word!" stays as it is.
                        String subText = oldText.substring(length - 1);
                        String regEx = ",|\\.|\\;|\\:|，|。|；|\\：|\\?|\\？|\"|\\'";
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(subText);
                        subText = matcher.replaceAll("");
                        String newText = oldText.substring(0, oldText.length() - 1) + subText;
                        differPointBean1.setKeyPointContent(newText);
                        // The key point's order is its start index in the content.
                        differPointBean1.setKPOrder(differPointBean.getStartIndex());
                        differPointBean1.setResID(resID);
                        differPointBean1.setResName(resName);
                        differPointBean1.setKnowledgeCode(differPointBean.getKnowledgeCode());
                        differPointBean1.setStudentID(CurrentUser.UserID);
                        differPointBean1.setStudentName(CurrentUser.UserName);
                        differPointBeanList.add(differPointBean1);
                        long timeStamp = System.currentTimeMillis();
                        // The key is built from the JSON of the data list plus the task ID and
                        // timestamp, so the data must be final before this point.
                        String key = EncryptUtil.reverseMD5("TC_kqyx_" + new Gson().toJson(differPointBeanList) + taskID + timeStamp);
                        AddDifferPointRequestBean differPointRequestBean = new AddDifferPointRequestBean();
                        differPointRequestBean.setCreator(CurrentUser.UserName);
                        differPointRequestBean.setTimeStamp(timeStamp);
                        differPointRequestBean.setPreviewAssignmentID(taskID);
                        differPointRequestBean.setPreviewAssignmentName(taskName);
                        differPointRequestBean.setData(differPointBeanList);
                        differPointRequestBean.setKey(key);
                        differPointRequestBean.setSchoolId(CurrentUser.SchoolID);
                        differPointRequestBean.setTerm(UserInfoConstants.term);
                        differPointRequestBean.setSubjectId(subjectID);
                        differPointRequestBean.setSubjectName(subjectName);
                        // Kept for onNext, which builds the local entry after the server replies.
                        addDifferPointInfo = differPointBean;
                        emitter.onNext(differPointRequestBean);
                    }).flatMap((Function<AddDifferPointRequestBean, ObservableSource<PreviewResponseSmallBean<Integer>>>) addDifferPointRequestBean -> Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl).addDifferPoint(addDifferPointRequestBean)).compose(NetworkTransformer.<PreviewResponseSmallBean<Integer>>commonSchedulers())
                    .as(RxLife.<PreviewResponseSmallBean<Integer>>as(this))
                    .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                        @Override
                        public void onNext(PreviewResponseSmallBean<Integer> differPointInfoBean) {
                            super.onNext(differPointInfoBean);
                            loadDialog.dismiss();
                            int code = differPointInfoBean.getCode();
                            // Code 0 adds the point locally with the unstripped selected text and
                            // the ID from getVal, which must be a String; code 500 is the server's
                            // duplicate answer.
                            if (code == 0) {
                                PreviewDifferPointInfo differPointInfo = new PreviewDifferPointInfo();
                                differPointInfo.setKeyPointContent(addDifferPointInfo.getText());
                                differPointInfo.setKPOrder(addDifferPointInfo.getStartIndex());
                                differPointInfo.setResID(addDifferPointInfo.getResID());
                                String differPointID = (String) differPointInfoBean.getVal();
                                differPointInfo.setKeyPointID(differPointID);
                                differPointInfoList.add(differPointInfo);
                                ToastHelper.showToast(mContext, 1, "标记成功");
                            } else if (code == 500) {
                                ToastHelper.showToast(mContext, 0, "请勿重复标记~");
                            } else {
                                ToastHelper.showToast(mContext, 2, "标记失败");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadDialog.dismiss();
                            // A DataError with a message, from the -1 or length checks, shows that
                            // message; every other failure shows the generic text.
                            if (e instanceof HttpErrors.DataError) {
                                String errorMsg = ((HttpErrors.DataError) e).getErrorMsg();
                                if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                                    ToastHelper.showToast(mContext, 2, errorMsg);
                                    return;
                                }
                            }
                            ToastHelper.showToast(mContext, 2, "标记失败");
                        }
                    });
        }
    }

    /**
     * Finds the stored key point that matches the selected text and asks the server to delete it.
     * Both sides have one trailing punctuation character removed before comparing, so "重点。"
     * matches a stored "重点" and the reverse.
     */
    public void deleteDifferPoint(Context mContext, String selectKeyContent) {
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    // The same one-character punctuation strip as addDifferPoint, applied to the
                    // selected text.
                    String subText = selectKeyContent.substring(selectKeyContent.length() - 1);
                    String regEx = ",|\\.|\\;|\\:|，|。|；|\\：|\\?|\\？|\"|\\'";
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(subText);
                    subText = matcher.replaceAll("");
                    String newContent = selectKeyContent.substring(0, selectKeyContent.length() - 1) + subText;
                    // If no stored mark matches, nothing is emitted, so no delete request is sent
                    // and the stream only completes.
                    for (PreviewDifferPointInfo differPointInfo : differPointInfoList) {
                        //先按内容完全相等匹配，再去掉末尾标点后匹配，找到对应的标记ID
                        if (TextUtils.equals(newContent, differPointInfo.getKeyPointContent())) {
                            emitter.onNext(differPointInfo.getKeyPointID());
                            break;
                        } else {
                            String checkContent = differPointInfo.getKeyPointContent();
                            String checkSubText = checkContent.substring(checkContent.length() - 1);
                            String checkRegEx = ",|\\.|\\;|\\:|，|。|；|\\：|\\?|\\？|\"|\\'";
                            Pattern checkPattern = Pattern.compile(checkRegEx);
                            Matcher checkMatcher = checkPattern.matcher(checkSubText);
                            checkSubText = checkMatcher.replaceAll("");
                            checkContent = checkContent.substring(0, checkContent.length() - 1) + checkSubText;
                            if (TextUtils.equals(checkContent, newContent)) {
                                emitter.onNext(differPointInfo.getKeyPointID());
                                break;
                            }
                        }
                    }
                    // Completion after at most one emission lets onComplete close the dialog when
                    // no stored point matched.
                    emitter.onComplete();
                }).flatMap((Function<String, ObservableSource<PreviewResponseSmallBean<Integer>>>) differPointID -> {
                    // Saved before the request because the success callback receives only a status
                    // code, not the ID.
                    deleteDifferPointID = differPointID;
                    long timeStamp = System.currentTimeMillis();
                    String key = EncryptUtil.reverseMD5("TC_kqyx_" + taskID + timeStamp);
                    return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .deleteDifferPoint(taskID, resID, differPointID, CurrentUser.UserID, timeStamp, key);
                }).compose(NetworkTransformer.<PreviewResponseSmallBean<Integer>>commonSchedulers())
                .as(RxLife.<PreviewResponseSmallBean<Integer>>as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Integer> differPointInfoBean) {
                        super.onNext(differPointInfoBean);
                        loadDialog.dismiss();
                        int code = differPointInfoBean.getCode();
                        // On success the deleted ID is published as a one-item list on the static
                        // PreviewManager.deleteDifferPointInfo, and the screen is told with true;
                        // any other code reports false.
                        if (code == 0) {
                            List<String> deleteDifferPointIDList = new ArrayList<>();
                            deleteDifferPointIDList.add(deleteDifferPointID);
                            PreviewManager.deleteDifferPointInfo = deleteDifferPointIDList;
                            iPreviewTaskDetailsView.deleteDifferPointCallBack(true);
                        } else {
                            iPreviewTaskDetailsView.deleteDifferPointCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadDialog.dismiss();
                        iPreviewTaskDetailsView.deleteDifferPointCallBack(false);
                    }

                    // Also closes the dialog when no match was found and onNext never ran.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * The badge shows the stored talkMessage, so getTalkUnReadNum must have returned for it to be
     * current; collect, dictionary, key point, discussion and note entries each open their screen
     * with this task's IDs.
     */
    public void showMoreToolsPopup(Context mContext, View anchorView) {
        StudyToolPop studyToolPop = new StudyToolPop.Builder().setShowCollect(true)
                .setShowDic(true)
                .setShowNote(true)
                .setShowKeyPoint(true)
                .setTranslateX(ToolsUtils.dip2px(mContext, 45f))
                .setUnReadMsgCount(talkMessage)
                .setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
                    @Override
                    public void onCollectClick() {
                        PreviewKlgCollectionActivity.launcher(mContext, taskID,resID);
                    }

                    @Override
                    public void onDicClick() {
                        DictionaryActivity.launch(mContext, "");
                    }

                    @Override
                    public void onKeyPointClick() {
                        PreviewDifferPointListActivity.launcher(mContext, taskID, resID);
                    }

                    @Override
                    public void onTalkClick() {
                        //进入在线讨论页面
                        gotoTalkActivity(mContext);
                    }

                    @Override
                    public void onNoteCLick() {
                        //进入笔记列表页面
                        gotoNoteActivity(mContext);
                    }
                }).build(mContext);
        studyToolPop.show(anchorView, 50, 0);
    }

    //进入笔记列表页面
    private void gotoNoteActivity(Context mContext) {
        // The note parameters use taskID and taskName for the resource and resID with taskName for
        // the material, and are built inside a stream that passes through the common schedulers
        // before the note list opens.
        Observable.create((ObservableOnSubscribe<NoteBuildParamsBean>) emitter -> {
                    NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
                    noteBuildParamsBean.setSysID("630");
                    noteBuildParamsBean.setResourceName(taskName);
                    noteBuildParamsBean.setResourceID(taskID);
                    noteBuildParamsBean.setMaterialName(taskName);
                    noteBuildParamsBean.setMaterialID(resID);
                    emitter.onNext(noteBuildParamsBean);
                }).compose(NetworkTransformer.<NoteBuildParamsBean>commonSchedulers())
                .as(RxLife.<NoteBuildParamsBean>as(this))
                .subscribe(buildParamsBean -> NoteManager.launcherNoteListActivity(mContext, buildParamsBean), throwable -> {
                });
    }

    /**
     * Copies the card into a KlgNoteBean by a Gson round trip, so only fields with matching JSON
     * names carry over, then opens the new-note dialog with the same task parameters as the note
     * list.
     */
    public void showNoteDialog(FragmentManager fragmentManager, KlgCommonBean klgCommonBean) {
        Observable.create((ObservableOnSubscribe<Pair<KlgNoteBean, NoteBuildParamsBean>>) emitter -> {
                    Gson gson = new Gson();
                    KlgNoteBean klgNoteBean = gson.fromJson(gson.toJson(klgCommonBean), KlgNoteBean.class);

                    NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
                    noteBuildParamsBean.setSysID("630");
                    noteBuildParamsBean.setResourceID(taskID);
                    noteBuildParamsBean.setResourceName(taskName);
                    noteBuildParamsBean.setMaterialID(resID);
                    noteBuildParamsBean.setMaterialName(taskName);
                    emitter.onNext(new Pair<>(klgNoteBean, noteBuildParamsBean));
                }).compose(NetworkTransformer.<Pair<KlgNoteBean, NoteBuildParamsBean>>commonSchedulers())
                .as(RxLife.<Pair<KlgNoteBean, NoteBuildParamsBean>>as(this))
                .subscribe(klgNoteBeanNoteBuildParamsBeanPair ->
                                NoteManager.launchNoteNewBuildDialog(fragmentManager, klgNoteBeanNoteBuildParamsBeanPair.second, klgNoteBeanNoteBuildParamsBeanPair.first)
                        , e -> {
                        });
    }

    /**
     * The user's identity and the discussion URL come from the preferences store sp, with
     * defaults: user type 2 and PublicLibUrl. The discussion uses taskID and taskName for both the
     * assignment and the resource, and the teacher and subject fields set by requestInfo.
     */
    private void gotoTalkActivity(Context mContext) {
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);

        String currentUserId = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        String currentUserType = "" + sp.getInt("currentUserType", 2);
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String currentUserSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;
        new TalkOnlineApi.TalkBuilder(talkOnlineUrl,
                "630",
                currentUserType,
                currentUserId,
                currentUserName,
                currentUserPhoto,
                currentUserSchoolId,
                token,
                false).setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(taskName)
                .setResId(taskID)
                .setResName(taskName)
                .setTeacherId(teacherID)
                .setTeacherName(teacherName)
                .setSubjectId(subjectID)
                .setSubjectName(subjectName)
                .setTalkSource(talkSource)
                .build()
                .start(mContext, 2000);
    }

    /**
     * 下载字幕文件
     */
    private void downloadLrcTxt(String subTitleLoadPath, PreviewSubTitleBean normalSubTitleBean) {
        // Saves under the app's files/record folder on external storage, named by the current time
        // in milliseconds plus the source's text after its last dot; for example a path ending in
        // ".lrc" becomes "<millis>.lrc". A failed download is started again with the same
        // arguments.
        HttpDownManager.getInstance().downloadFile(subTitleLoadPath,
                Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + "." + subTitleLoadPath.substring(subTitleLoadPath.lastIndexOf(".") + 1),
                new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        //类型2(视频字幕)按SRT解析，其余按LRC解析
                        if (normalSubTitleBean.getSubTitleType() == 2) {
                            parseSrtData(file, normalSubTitleBean);
                        } else {
                            parseLrcData(file, normalSubTitleBean);
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        downloadLrcTxt(subTitleLoadPath, normalSubTitleBean);
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                }, this);
    }

    /**
     * 解析Srt字幕数据
     */
    private void parseSrtData(File subFile, PreviewSubTitleBean normalSubTitleBean) {
        // Parses the file on an io thread and stores the entries in the subtitle bean itself; the
        // subscriber does nothing, so readers see the entries only once parsing ends.
        Observable.create((ObservableOnSubscribe<ArrayList<VideoData>>) e -> {
                    ArrayList<VideoData> subTitleInfoList = new ArrayList<>();
                    SubtitlesUtil.getSrtDataFromFile(subFile, subTitleInfoList);
                    normalSubTitleBean.setSubTitleInfoList(subTitleInfoList);
                    e.onNext(subTitleInfoList);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<ArrayList<VideoData>>as(this))
                .subscribe(videoCommonBeanList -> {
                }, throwable -> {
                });
    }

    /**
     * 解析Lrc字幕数据
     */
    private void parseLrcData(File subFile, PreviewSubTitleBean normalSubTitleBean) {
        // Same flow as the SRT parser, using the LRC reader.
        Observable.create((ObservableOnSubscribe<ArrayList<VideoData>>) e -> {
                    ArrayList<VideoData> subTitleInfoList = new ArrayList<>();
                    SubtitlesUtil.getLrcDataFromFile(subFile, subTitleInfoList);
                    normalSubTitleBean.setSubTitleInfoList(subTitleInfoList);
                    e.onNext(subTitleInfoList);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<ArrayList<VideoData>>as(this))
                .subscribe(videoCommonBeanList -> {
                }, throwable -> {
                });
    }

    //保存最后选中文件学习进度
    public boolean saveLastResStudyProgress(boolean isFinish) {
        // Returns true only when a save was started. Study time is summed over resources with at
        // least 5 added, and the chosen resource is saved if it reaches that too, otherwise the
        // first other one that does. Example: chosen B adds 3 with time 40, A adds 10 with time
        // 120, so A is saved with 120.
        if (choiceResIndex != -1 && previewResInfoBeanList != null) {
            // 1、获取当前选择的那个资源对象
            // 2、累计新增学习时间不小于5的资源的学习时间
            // 3、当前选择资源新增学习时间不小于5，保存当前选择的资源
            // 4、否则循环previewResInfoBeanList，保存第一个新增学习时间不小于5的其他资源
            PreviewResInfoBean choiceResInfo = previewResInfoBeanList.get(choiceResIndex);
            long choiceStudyTimeAdd = choiceResInfo.getStudyTimeAdd();
            int learnedTime = 0;
            for (PreviewResInfoBean resInfoBean : previewResInfoBeanList) {
                if (resInfoBean.getStudyTimeAdd() >= 5) {
                    learnedTime += resInfoBean.getStudyTime();
                }
            }
            if (choiceStudyTimeAdd >= 5) {
                saveStudyProgress(choiceResInfo, learnedTime, isFinish);
            } else {
                for (int i = 0; i < previewResInfoBeanList.size(); i++) {
                    if (choiceResIndex == i) {
                        continue;
                    }
                    if (previewResInfoBeanList.get(i).getStudyTimeAdd() >= 5) {
                        saveStudyProgress(previewResInfoBeanList.get(i), learnedTime, isFinish);
                        return true;
                    }
                }
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends one progress record; keyPointNo is the size of differPointInfoList, so key points must
     * be loaded. The request is not passed through RxLife, so it is not tied to this presenter's
     * lifecycle.
     */
    private void saveStudyProgress(PreviewResInfoBean resInfoBean, int learnedTime, boolean isFinish) {
        List<PreviewLastResSaveBean.LastResInfoStudyBean> dataList = new ArrayList<>();
        PreviewLastResSaveBean.LastResInfoStudyBean lastResInfoStudyBean = new PreviewLastResSaveBean.LastResInfoStudyBean();
        lastResInfoStudyBean.setLastStudyResId(resInfoBean.getResID());
        lastResInfoStudyBean.setKeyPointNo(differPointInfoList.size());
        lastResInfoStudyBean.setWrongPointNo(0);
        lastResInfoStudyBean.setStuScores(-1);
        lastResInfoStudyBean.setLearnProcess(learnProcess);
        lastResInfoStudyBean.setLearnedTime(learnedTime);
        lastResInfoStudyBean.setStudentID(CurrentUser.UserID);
        // reachStandard follows the task level learnProcess, not the saved resource's own
        // progress.
        lastResInfoStudyBean.setReachStandard(learnProcess >= 100);

        dataList.add(lastResInfoStudyBean);
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5("TC_kqyx_" + new Gson().toJson(dataList) + taskID + timeStamp);

        PreviewLastResSaveBean previewLastResSaveBean = new PreviewLastResSaveBean();
        previewLastResSaveBean.setCreator(teacherName);
        previewLastResSaveBean.setToken(CurrentUser.Token);
        previewLastResSaveBean.setPreviewAssignmentID(taskID);
        previewLastResSaveBean.setTimeStamp(timeStamp);
        previewLastResSaveBean.setKey(key);
        previewLastResSaveBean.setData(dataList);
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .saveResStudyTime(previewLastResSaveBean)
                .compose(NetworkTransformer.<PreviewResponseSmallBean<Object>>commonSchedulers())
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Object>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Object> responseSmallBean) {
                        super.onNext(responseSmallBean);
                        // A resource with an unsubmitted paper hands over to the screen's paper
                        // save whatever the code; otherwise code 0 goes on to saveResStudyTime,
                        // and any other code reports a failed exit even when isFinish is false.
                        if (resInfoBean.isNeedSavePaper()) {
                            iPreviewTaskDetailsView.startPreviewPaperSave(isFinish);
                        } else {
                            int code = responseSmallBean.getCode();
                            if (code == 0) {
                                saveResStudyTime(resInfoBean, isFinish);
                            } else {
                                iPreviewTaskDetailsView.onExitActivityCallBack(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFinish) {
                            iPreviewTaskDetailsView.onExitActivityCallBack(false);
                        }
                    }
                });
    }

    /**
     * Sends the resource's pass flag and study time. With isFinish false, the reply is ignored;
     * with it true, success publishes the task ID and name through
     * PreviewManager.previewTaskInfoBean before reporting a successful exit.
     */
    public void saveResStudyTime(PreviewResInfoBean resInfoBean, boolean isFinish) {
        List<PreviewLearnResultSaveBean.ResStudyBean> dataList = new ArrayList<>();
        PreviewLearnResultSaveBean.ResStudyBean resStudyBean = new PreviewLearnResultSaveBean.ResStudyBean();
        resStudyBean.setAnswer("");
        resStudyBean.setResID(resInfoBean.getResID());
        resStudyBean.setPassed(resInfoBean.isResPass());
        resStudyBean.setStudentID(CurrentUser.UserID);
        resStudyBean.setLearnedTime(resInfoBean.getStudyTime());
        dataList.add(resStudyBean);
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5("TC_kqyx_" + new Gson().toJson(dataList) + taskID + timeStamp);
        PreviewLearnResultSaveBean resultSaveBean = new PreviewLearnResultSaveBean();
        resultSaveBean.setCreator(teacherName);
        resultSaveBean.setPreviewAssignmentID(taskID);
        resultSaveBean.setTimeStamp(timeStamp);
        resultSaveBean.setKey(key);
        resultSaveBean.setData(dataList);
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .saveStudyProgress(resultSaveBean)
                .compose(NetworkTransformer.<PreviewResponseSmallBean<Object>>commonSchedulers())
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Object>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Object> responseSmallBean) {
                        super.onNext(responseSmallBean);
                        if (isFinish) {
                            int code = responseSmallBean.getCode();
                            if (code == 0) {
                                PreviewTaskInfoBean taskInfoBean = new PreviewTaskInfoBean();
                                taskInfoBean.setPreviewAssignmentID(taskID);
                                taskInfoBean.setPreviewAssignmentName(taskName);
                                PreviewManager.previewTaskInfoBean = taskInfoBean;
                                iPreviewTaskDetailsView.onExitActivityCallBack(true);
                            } else {
                                iPreviewTaskDetailsView.onExitActivityCallBack(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFinish) {
                            iPreviewTaskDetailsView.onExitActivityCallBack(false);
                        }
                    }
                });
    }

    //保存当前选中资源学习进度
    public void saveCurrentResStudyTime() {
        // Saves only a chosen resource that gained at least 5 and whose task has not ended,
        // sending that resource's own time in place of the sum used by saveLastResStudyProgress.
        PreviewResInfoBean choiceResInfo = getChoiceResInfo();
        if (choiceResInfo != null && choiceResInfo.getStudyTimeAdd() >= 5 && !choiceResInfo.isTaskEnd()) {
            saveStudyProgress(choiceResInfo, choiceResInfo.getStudyTime(), false);
        }
    }

    //获取讨论未读消息个数
    public void getTalkUnReadNum() {
        // The task ID is passed for both IDs of the unread lookup; the callback stores the count
        // for the tools badge and forwards it to the screen.
        String currentUserId = sp.getString("currentUserId", "");
        String talkMainUrl = HttpConnectionConstants.system661Url;
        TalkOnlineApi.getUnReadNum(talkMainUrl, currentUserId, taskID, taskID, talkMessage -> {
            this.talkMessage = talkMessage;
            iPreviewTaskDetailsView.getUnReadTalkMsgCountCallBack(talkMessage);
        });
    }

    //设置学习进展
    public void setLearnProcess(int learnProcess) {
        // Overrides the progress that saveStudyProgress sends; updateResLearnProgres calls it
        // after recomputing.
        this.learnProcess = learnProcess;
    }

    //更新资源学习进展
    public void updateResLearnProgres() {
        // Needs at least two resources and uses the first one's passType for both; each rule sets
        // both resources' progress, the task progress and the pass flags.
        PreviewResInfoBean resInfoBean01 = getChoiceResInfo(0);
        PreviewResInfoBean resInfoBean02 = getChoiceResInfo(1);
        int studyTime01 = resInfoBean01.getStudyTime();
        int studyTime02 = resInfoBean02.getStudyTime();
        int passProgress;
        int passType = resInfoBean01.getPassType();
        switch (passType) {
            case 1:
                //两个资源学习时间之和占合过时间的比例，最多为100
                int learnedTime = studyTime01 + studyTime02;
                // Example: 80 + 30 = 110 learned of a pass time of 100 gives min(100, 110) = 100,
                // so both resources get 100; 40 + 30 = 70 gives 70, and both get 0.
                passProgress = Math.min(100, (learnedTime * 100) / resInfoBean01.getPassLearTime());
                resInfoBean01.setLearnProcess(passProgress >= 100 ? 100 : 0);
                resInfoBean02.setLearnProcess(passProgress >= 100 ? 100 : 0);
                break;
            case 2:
                //时间进展各占一半，第二个资源还需达到合过正确率
                int progress01 = Math.min(resInfoBean01.getStudyTime() * 100 / resInfoBean01.getPassLearTime(),
                        100);
                int progress02 = Math.min(resInfoBean02.getStudyTime() * 100 / resInfoBean02.getPassLearTime(),
                        100);
                boolean isAnswerPass02 = resInfoBean02.getAnswerCountRate() >= resInfoBean02.getPassAnswerCountRate();
                boolean needSavePaper = resInfoBean02.isNeedSavePaper();
                resInfoBean01.setLearnProcess(progress01);
                resInfoBean02.setLearnProcess(isAnswerPass02 ? progress02 : 0);
                //有尚未交卷的试卷时，进度最多到99
                passProgress = progress01 / 2 + ((isAnswerPass02 ? progress02 / 2 : 0));
                if (needSavePaper) {
                    passProgress = Math.min(99, passProgress);
                    resInfoBean02.setLearnProcess(Math.min(99, resInfoBean02.getLearnProcess()));
                }
                break;
            default:
                //按学习时间不少于5的资源个数计算进展
                int count = 0;
                if (studyTime01 >= 5) {
                    ++count;
                }
                if (studyTime02 >= 5) {
                    ++count;
                }
                passProgress = resInfoBean01.getPassLearTime() <= 50 ? (count > 0 ? 100 : 0) : (count == 1 ? 50 :
                        (count == 2 ? 100 : 0));
                resInfoBean01.setLearnProcess(passProgress >= 2 ? 100 : 0);
                resInfoBean02.setLearnProcess(passProgress >= 2 ? 100 : 0);
                break;
        }
        //保存当前的学习进展到PreviewManager中的静态变量--passProgress
        PreviewManager.passProgress = passProgress;
        setLearnProcess(passProgress);
        // Pass flags are derived last, from each resource's final progress, so a resource passes
        // only at 100.
        resInfoBean01.setResPass(resInfoBean01.getLearnProcess() >= 100);
        resInfoBean02.setResPass(resInfoBean02.getLearnProcess() >= 100);
    }
}
