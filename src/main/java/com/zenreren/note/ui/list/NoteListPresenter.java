/*
 * Drives the note list screen. The first load looks up the note server address through the login
 * service. It then either uses a system ID from NoteManager's shared build parameters or fetches
 * the list of note systems, and only after that does it page through notes. The resolved address
 * goes into the global HttpConnectionConstants.noteUrl, which every later request reads, so list
 * requests must not run before getSystemUrl succeeds. Refresh and load-more share the inherited
 * fields pageIndex, pageSize, pageTotalCount and status, and results reach INoteListView through
 * loadingSuccess or loadingFailure.
 */
package com.zenreren.note.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.NoteBaseResponse;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.entity.list.NoteMsgData;
import com.zenreren.note.entity.list.SystemConfigBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.list.popup.SystemSelectPopup;
import com.zenreren.note.utils.HtmlUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 笔记页面
 */
public class NoteListPresenter extends BasePresenter {
    private final INoteListView iNoteListView;
    /**
     * Filled only by getSystemConfig and read only when sysID is empty; it stays null when sysID
     * comes from NoteManager.
     */
    private List<SystemConfigBean> systemConfigBeanList;
    /**
     * Index into systemConfigBeanList of the system whose notes are listed; it starts at 0 and is
     * changed only by the selection popup.
     */
    private int systemConfigChoiceIndex;
    private String searchContent = "";
    /**
     * Toggled between -1 and 1 by getIsKeyPoint and sent unchanged with each list request.
     */
    private int isKeyPoint = -1;//是否是重点
    /**
     * Becomes true only once the server address and a system source are both ready; until then
     * requestInfo restarts the whole setup chain.
     */
    private boolean isInit;
    private final String baseUrl;
    /**
     * An empty value means the system is taken from systemConfigBeanList at
     * systemConfigChoiceIndex instead.
     */
    private String sysID = "";

    public NoteListPresenter(Context context, LifecycleOwner lifecycleOwner, INoteListView iNoteListView, String baseUrl) {
        super(context, lifecycleOwner);
        this.baseUrl = baseUrl;
        this.iNoteListView = iNoteListView;
        // Clears the process-wide NoteManager refresh flag each time a presenter is built.
        NoteManager.isNeedRefresh = false;
        NoteBuildParamsBean noteBuildParamsBean = NoteManager.noteBuildParamsBean;
        // Without shared build parameters sysID stays empty, which sends the first load through
        // getSystemConfig.
        if (noteBuildParamsBean == null) return;
        this.sysID = noteBuildParamsBean.getSysID();
    }

    @SuppressLint("CheckResult")
    public void requestInfo() {
        // Only this entry point shows the loading indicator; calling onRefresh or onLoadMore
        // directly does not.
        iNoteListView.showLoadingPg();
        if (isInit) {
            onRefresh();
        } else {
            getSystemUrl();
        }
    }

    @SuppressLint("CheckResult")
    private void getSystemUrl() {
        // The signature is derived from the same value that is passed as the first request
        // argument.
        String sign = EncryptUtil.reverseMD5("000");
        Network.getJsonData1(LoginApi.class, baseUrl).getSubSystemsMainServerBySubjectID("000", sign, "S22", CurrentUser.SchoolID, "")
                .compose(NetworkTransformer.<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>commonSchedulers())
                .as(RxLife.<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>as(this))
                .subscribeWith(new NormalSubscriber<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>() {
                    @Override
                    public void onNext(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> listLoginBaseResponse) {
                        super.onNext(listLoginBaseResponse);
                        List<CloudPlatformConfigModel.SystemServerMsgModel> data = listLoginBaseResponse.getData();
                        if (data != null && data.size() > 0) {
                            // Every entry is scanned with no break, so if several match, the last
                            // address wins; if none match, noteUrl keeps its previous value and
                            // loading still continues.
                            for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : data) {
                                if (TextUtils.equals(systemServerMsgModel.getSysID(), "S22")) {
                                    HttpConnectionConstants.noteUrl = systemServerMsgModel.getWsSvrAddr();
                                }
                            }
                            //如果SysID为空，那么就调用接口获取系统配置
                            if (TextUtils.isEmpty(sysID)) {
                                getSystemConfig();
                            } else {
                                // With a known sysID the system config request is skipped and
                                // notes are requested at once.
                                isInit = true;
                                onRefresh();
                            }
                        } else {
                            // Failure code 0 is used for an empty server list or a config response
                            // with a code other than 1 or no systems; network errors use 1.
                            iNoteListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iNoteListView.loadingFailure(1);
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void getSystemConfig() {
        // Reads the address that getSystemUrl has just stored.
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl).getPerNoteConfig()
                .compose(NetworkTransformer.<NoteBaseResponse<List<SystemConfigBean>>>commonSchedulers())
                .as(RxLife.<NoteBaseResponse<List<SystemConfigBean>>>as(this))
                .subscribe(new NormalSubscriber<NoteBaseResponse<List<SystemConfigBean>>>() {
                    @Override
                    public void onNext(NoteBaseResponse<List<SystemConfigBean>> listNoteBaseResponse) {
                        super.onNext(listNoteBaseResponse);
                        // Only code 1 with a non-empty system list counts as success; anything else
                        // leaves isInit false.
                        List<SystemConfigBean> configList = listNoteBaseResponse.getData();
                        if (listNoteBaseResponse.getCode() == 1 && configList != null && !configList.isEmpty()) {
                            isInit = true;
                            systemConfigBeanList = listNoteBaseResponse.getData();
                            onRefresh();
                        } else {
                            iNoteListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iNoteListView.loadingFailure(1);
                    }
                });
    }

    /**
     * 获取笔记列表数据
     */
    @SuppressLint("CheckResult")
    private void getNoteListMsg() {
        // A non-empty sysID takes priority; otherwise systemConfigBeanList must already be loaded
        // and systemConfigChoiceIndex must lie inside it.
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl).getNoteList(
                        CurrentUser.UserID,
                        CurrentUser.Token,
                        CurrentUser.SchoolID,
                        searchContent,
                        !TextUtils.isEmpty(sysID) ? sysID : systemConfigBeanList.get(systemConfigChoiceIndex).getSysID(),
                        isKeyPoint,
                        pageIndex,
                        pageSize)
                .compose(NetworkTransformer.<NoteBaseResponse<NoteMsgData>>commonSchedulers())
                .map(noteMsgDataNoteBaseResponse -> {
                    // Runs before the subscriber and fills display fields on each note, so the
                    // view receives ready-made values; it runs whatever the response code is.
                    NoteMsgData data = noteMsgDataNoteBaseResponse.getData();
                    if (data != null) {
                        // Ceiling division: 25 notes with pageSize 10 give 24 / 10 + 1 = 3 pages,
                        // and 0 notes give -1 / 10 + 1 = 1 because Java integer division truncates
                        // toward zero.
                        pageTotalCount = (data.getTotalCount() - 1) / pageSize + 1;
                        List<NoteMsgBean> noteList = data.getNoteList();
                        if (noteList != null) {
                            for (NoteMsgBean noteMsgBean : noteList) {
                                String noteContent = noteMsgBean.getNoteContent();
                                // Image sources are taken from the raw HTML before the markup is
                                // stripped.
                                List<String> imageSrcFromText = HtmlUtil.getImageSrcFromText(noteContent);
                                noteMsgBean.setImgList(imageSrcFromText);
                                // The HTML is reduced to plain text, with &nbsp; entities and
                                // newlines removed, so a note that is only spacing and images ends
                                // up empty.
                                String showContent = HtmlUtil.getTextFromHtml(noteContent).replaceAll("&nbsp;", "").replaceAll("\n", "").trim();
                                noteMsgBean.setShowContent(showContent);
                                boolean empty = TextUtils.isEmpty(showContent);
                                // A note with no images always gets 0, even when its text is empty
                                // too.
                                int showType = 0;//0无图片 1只有图片 2文字和图片
                                if (empty && imageSrcFromText.size() > 0)
                                    showType = 1;
                                if (!empty && imageSrcFromText.size() > 0)
                                    showType = 2;
                                noteMsgBean.setShowType(showType);
                                noteMsgBean.setShowSource("英语" + " | " + noteMsgBean.getSysName());
                                // Keeps the first 16 characters and turns the T separator into a
                                // space, so a value shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd
                                // HH:mm; any exception thrown inside this map reaches onError
                                // below.
                                noteMsgBean.setShowTime(noteMsgBean.getUpdateTime().substring(0, 16).replace("T", " "));
                            }
                        }
                    }
                    return noteMsgDataNoteBaseResponse;
                })
                .as(RxLife.<NoteBaseResponse<NoteMsgData>>as(this))
                .subscribe(new NormalSubscriber<NoteBaseResponse<NoteMsgData>>() {
                    @Override
                    public void onNext(NoteBaseResponse<NoteMsgData> noteMsgDataNoteBaseResponse) {
                        super.onNext(noteMsgDataNoteBaseResponse);
                        NoteMsgData data = noteMsgDataNoteBaseResponse.getData();
                        if (noteMsgDataNoteBaseResponse.getCode() == 1 && data != null) {
                            // status is read when the response arrives, so it reflects the most
                            // recent onRefresh or onLoadMore call.
                            iNoteListView.loadingSuccess(data.getNoteList(), status);
                        } else {
                            // Undoes the increment made by onLoadMore so that a retry asks for the
                            // same page; a failed refresh leaves pageIndex at 1.
                            if (status == LoadStatus.LOADMORE) pageIndex--;
                            iNoteListView.loadingFailure(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Applies the same rollback as a non-1 code, so network errors also keep
                        // pageIndex on the last page that loaded.
                        if (status == LoadStatus.LOADMORE) pageIndex--;
                        iNoteListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Restarts paging at page 1. It needs noteUrl to be resolved already, which requestInfo
     * ensures on first use.
     */
    public void onRefresh() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getNoteListMsg();
    }

    public void onLoadMore() {
        // Advances the page before the request, and the subscriber rolls it back if that page
        // fails.
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getNoteListMsg();
    }

    /**
     * Uses pageTotalCount from the last response: on page 2 of 3 another load is allowed, and on
     * page 3 it is not.
     */
    public boolean isLoadMore() {
        return pageIndex < pageTotalCount;
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Takes effect on the next onRefresh or onLoadMore; no request is made here.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Each call flips the filter and returns the new state: -1 becomes 1 and returns true, and 1
     * goes back to -1 and returns false.
     */
    public boolean getIsKeyPoint() {
        if (isKeyPoint == -1) {
            isKeyPoint = 1;
            return true;
        } else {
            isKeyPoint = -1;
            return false;
        }
    }

    /**
     * 显示系统选择弹框
     */
    public void showCourseChoicePopup(Context context) {
        // The popup gets the current list and index; if sysID came from NoteManager the list is
        // null and the adapter shows no items.
        SystemSelectPopup subjectChoicePopup = new SystemSelectPopup(
                context,
                systemConfigBeanList,
                systemConfigChoiceIndex,
                new SystemSelectPopup.Callback() {
                    @Override
                    public void onClassSelected(String subjectId, int position) {
                        // Picking the system that is already selected does nothing; otherwise the
                        // view is asked to reload its data for the new system.
                        if (systemConfigChoiceIndex == position) return;
                        systemConfigChoiceIndex = position;
                        iNoteListView.updateListData();
                    }

                    @Override
                    public void onDimiss() {

                    }
                }
        );
        XPopupManager.showBottomDragViewPopup(subjectChoicePopup);
    }

}
