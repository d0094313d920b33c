/*
 * Drives an online group-discussion screen for one task: it loads a paged list of discussion
 * themes and lets the user like, pin, reply to and delete themes and replies, showing each result
 * through IOnlineTalkMainView. requestInfo is the entry point. Its first call runs a chained setup
 * that looks up the discussion server address and subject, saves them to SharedPreferences,
 * fetches the material catalog only when systemID is "930", and then requests page 1; later calls
 * just refresh. Every network call first passes through getTokenObservable, is scheduled with
 * NetworkTransformer.commonSchedulers and is tied to the lifecycle with RxLife. Paging state, the
 * chosen material ID resID, the material list and the theme total are shared between the list
 * loading, the delete handler and the material popup.
 */
package com.zenreren.onlineTalk.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.onlineTalk.OnlineTalkManager;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.api.OnlineTalkApi;
import com.zenreren.onlineTalk.api.TeachMaterialApi;
import com.zenreren.onlineTalk.entity.OnlineTalkBaseResponse;
import com.zenreren.onlineTalk.entity.OnlineTalkParams;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyInfo;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyRequestBean;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeDetails;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeInfo;
import com.zenreren.onlineTalk.entity.teachMaterial.MaterialCoursewareInfo;
import com.zenreren.onlineTalk.entity.teachMaterial.TeachMaterialApiResponce;
import com.zenreren.onlineTalk.entity.teachMaterial.TeachMaterialInfo;
import com.zenreren.onlineTalk.widget.ReplyInputView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;
import okhttp3.MultipartBody;

/**
 * Presenter for one task's discussion list; besides its own fields it uses pageIndex, pageSize,
 * pageTotalCount, status and sp from BasePresenter, and the static server address and subject held
 * in HttpConnectionConstants and UserInfoConstants.
 */
public class OnlineTalkMainPresenter extends BasePresenter {

    private final String taskID;
    private final String systemID;
    private final IOnlineTalkMainView iOnlineTalkMainView;

    /**
     * Stays null until init gets a catalog response with rows; it is passed unchanged to the popup
     * adapter and is mutated there when a material is picked.
     */
    private List<MaterialCoursewareInfo> materialCoursewareInfoList;

    /**
     * Only requestTalkData assigns this, so a refresh or load-more cancels the previous one before
     * starting, and an older page cannot arrive after a newer request.
     */
    private Disposable disposable;
    // 是否初始化
    private boolean isInit = false;

    // - 当前的资源ID
    private String resID;
    // - 总主题数
    private int totalCount;

    // - 构造方法
    public OnlineTalkMainPresenter(Context context, LifecycleOwner lifecycleOwner, IOnlineTalkMainView iOnlineTalkMainView, String taskID, String resID, String systemID) {
        super(context, lifecycleOwner);
        this.iOnlineTalkMainView = iOnlineTalkMainView;
        this.taskID = taskID;
        this.resID = resID;
        this.systemID = systemID;
    }

    /**
     * Shows the loading state first, then either runs the one-time setup chain or simply reloads
     * page 1.
     */
    public void requestInfo(Context context) {
        iOnlineTalkMainView.showLoadingPg();
        // - 未初始化，执行初始化
        if (!isInit) {
            init(context);
        } else {
            onRefresh(context);
        }
    }

    // - 初始化
    // - 先请求服务地址和教材章节信息，再请求组讨论的数据。
    private void init(Context context) {
        // The chain runs in order: token, server lookup for the subject, catalog, then page 1 of
        // the list. A failure at any step skips the later steps and goes to onResultSubscribe's
        // onError.
        getTokenObservable(context).flatMap((Function<String, ObservableSource<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>>) s -> {
            String baseAddress = new AddressOperater(context).getBaseAddress();
            String generatePWD = EncryptUtil.reverseMD5("000");
            // The saved subject ID wins over the static default; the lookup below writes its
            // result back under the same key, so the next init reuses it.
            String SubjectID = sp.getString("subjectId", UserInfoConstants.subjectId);
            return Network.getJsonData1(LoginApi.class, baseAddress).getSubSystemsMainServerBySubjectID("000", generatePWD, "661", CurrentUser.SchoolID, SubjectID);
        }).flatMap((Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>, ObservableSource<TeachMaterialApiResponce>>) loginBaseResponse -> {

            // A null or empty server list ends the chain with DataError, which the observer
            // reports as loadingFailure(0).
            if (loginBaseResponse.getData() != null && loginBaseResponse.getData() != null && loginBaseResponse.getData().size() > 0) {
                // 取服务地址，遇到英语学科则停止
                for (CloudPlatformConfigModel.SystemServerMsgModel model : loginBaseResponse.getData()) {
                    HttpConnectionConstants.talkOnlineUrl = model.getWsSvrAddr();
                    UserInfoConstants.subjectId = model.getSubjectID();
                    if (!TextUtils.isEmpty(model.getSubjectID()) && model.getSubjectID().contains("English")) {
                        break;
                    }
                }

                // 保存服务地址和subjectId
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("talkOnlineUrl", HttpConnectionConstants.talkOnlineUrl);
                edit.putString("subjectId", UserInfoConstants.subjectId);
                edit.apply();

                // - 仅930系统请求教材列表
                if (!TextUtils.equals(systemID, "930")) {
                    return Observable.just(new TeachMaterialApiResponce());
                }
                // - 申请教材列表
                return Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).getAiBookCatalog(taskID, CurrentUser.Token);
            }
            return Observable.error(new HttpErrors.DataError());
        }).flatMap((Function<TeachMaterialApiResponce, Observable<OnlineTalkBaseResponse<OnlineTalkThemeInfo>>>) teachMaterialApiResponce -> {
            // Without rows, materialCoursewareInfoList keeps its earlier value, which may still be
            // null.
            TeachMaterialInfo responceData = teachMaterialApiResponce.getData();
            if (responceData != null && responceData.getTeachMaterialRowDatas() != null) {
                materialCoursewareInfoList = responceData.getTeachMaterialRowDatas();
                // Labels use a 1-based running position before the material name, so the third row
                // gets position 3; only rows whose material ID equals resID are marked as chosen.
                int count = 1;
                for (MaterialCoursewareInfo info : materialCoursewareInfoList) {
                    info.setChoiceName("\u7b2c" + count + "\u8bfe " + info.getMaterialName());
                    info.setChoice(TextUtils.equals(resID, info.getMaterialID()));
                    count++;
                }
            }

            // - 请求列表
            pageIndex = 1;
            pageSize = 10;
            status = LoadStatus.REFRESH;
            isInit = true;
            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).getTalkListData(CurrentUser.UserID, CurrentUser.Token, CurrentUser.UserType, taskID, resID, pageIndex, pageSize);

        }).compose(NetworkTransformer.commonSchedulers()).map((Function<OnlineTalkBaseResponse<OnlineTalkThemeInfo>, OnlineTalkBaseResponse<OnlineTalkThemeInfo>>) onlineTalkThemeInfoBaseResponse -> {
            // - 更新章节显示
            if (TextUtils.equals(systemID, "930")) {
                totalCount = onlineTalkThemeInfoBaseResponse.getData().getThemeCount();
                for (MaterialCoursewareInfo info : materialCoursewareInfoList != null ? materialCoursewareInfoList : new ArrayList<MaterialCoursewareInfo>()) {
                    if (TextUtils.equals(info.getMaterialID(), resID)) {
                        iOnlineTalkMainView.onUpdateChoiceStyle(onlineTalkThemeInfoBaseResponse.getData().getThemeCount(), info.getChoiceName(), false);
                        break;
                    }
                }
            }
            return onlineTalkThemeInfoBaseResponse;
        }).as(RxLife.as(this)).subscribe(onResultSubscribe());
    }


    // - 正常请求数据流程
    private void requestTalkData(Context context) {

        // Cancels a request still in flight so its result cannot overwrite the page that is about
        // to be requested.
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = getTokenObservable(context).flatMap((Function<String, Observable<OnlineTalkBaseResponse<OnlineTalkThemeInfo>>>) s -> {
            // pageIndex and status must already be set by onRefresh or onLoadMore; only the page
            // size is reset here.
            pageSize = 10;
            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).getTalkListData(CurrentUser.UserID, CurrentUser.Token, CurrentUser.UserType, taskID, resID, pageIndex, pageSize);

        }).compose(NetworkTransformer.commonSchedulers()).map((Function<OnlineTalkBaseResponse<OnlineTalkThemeInfo>, OnlineTalkBaseResponse<OnlineTalkThemeInfo>>) onlineTalkThemeInfoBaseResponse -> {
            if (TextUtils.equals(systemID, "930")) {
                totalCount = onlineTalkThemeInfoBaseResponse.getData().getThemeCount();
                for (MaterialCoursewareInfo info : materialCoursewareInfoList != null ? materialCoursewareInfoList : new ArrayList<MaterialCoursewareInfo>()) {
                    if (TextUtils.equals(info.getMaterialID(), resID)) {
                        iOnlineTalkMainView.onUpdateChoiceStyle(onlineTalkThemeInfoBaseResponse.getData().getThemeCount(), info.getChoiceName(), false);
                        break;
                    }
                }
            }
            return onlineTalkThemeInfoBaseResponse;
        }).as(RxLife.as(this)).subscribeWith(onResultSubscribe());
    }

    // - 返回观察者.
    private ResourceObserver<OnlineTalkBaseResponse<OnlineTalkThemeInfo>> onResultSubscribe() {
        // Shared result handler for init, refresh and load-more; it turns a response into either a
        // list update or a failure code for the view.
        return new NormalSubscriber<OnlineTalkBaseResponse<OnlineTalkThemeInfo>>() {
            @Override
            public void onNext(OnlineTalkBaseResponse<OnlineTalkThemeInfo> onlineTalkThemeInfoBaseResponse) {
                super.onNext(onlineTalkThemeInfoBaseResponse);
                OnlineTalkThemeInfo data = onlineTalkThemeInfoBaseResponse.getData();
                // A non-negative code with data counts as success; any other response counts as
                // failure code 0.
                if (onlineTalkThemeInfoBaseResponse.getCode() >= 0 && data != null) {
                    // 1. 处理分页业务
                    int i = data.getThemeCount() - 1;
                    // Page count is ceil(themeCount / pageSize): with 25 themes and size 10, (25 -
                    // 1) / 10 + 1 = 3; with 0 themes, -1 / 10 is 0 in integer division, so it is
                    // 1.
                    pageTotalCount = i / pageSize + 1;

                    // 2. 更新列表
                    List<OnlineTalkThemeDetails> themeList = data.getThemeList();
                    // status tells the view whether to replace the list (REFRESH) or append to it
                    // (LOADMORE).
                    iOnlineTalkMainView.loadingSuccess(themeList, status);
                } else {
                    // Undoes the increment made by onLoadMore so the next load-more asks for the
                    // same page again.
                    if (status == LoadStatus.LOADMORE) {
                        pageIndex--;
                    }
                    iOnlineTalkMainView.loadingFailure(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (status == LoadStatus.LOADMORE) {
                    pageIndex--;
                }
                // DataError from the chain maps to failure code 0, the same code as a bad
                // response; any other throwable maps to code 1.
                if (e instanceof HttpErrors.DataError) {
                    iOnlineTalkMainView.loadingFailure(0);
                } else {
                    iOnlineTalkMainView.loadingFailure(1);
                }
            }
        };
    }

    // - 初始化刷新
    public void onRefresh(Context mContext) {
        // Sets status before the request so the shared observer replaces the list rather than
        // appending to it.
        status = LoadStatus.REFRESH;
        pageIndex = 1;
        requestTalkData(mContext);
    }

    // - 加载更多
    public void onLoadMore(Context mContext) {
        // The page index is raised before the request; onResultSubscribe lowers it again if the
        // page fails.
        pageIndex++;
        status = LoadStatus.LOADMORE;
        requestTalkData(mContext);
    }

    // - 是否还有更多
    public boolean isLoadMore() {
        // With pageIndex 3 and pageTotalCount 3 this is false, so no further page is requested.
        return pageIndex < pageTotalCount;
    }

    // - 设置点赞.
    public void setLike(Context context, OnlineTalkThemeDetails item, int flag, int position, int replyIndex) {
        // A negative replyIndex likes or unlikes the theme itself; an index inside the reply list
        // targets that reply. flag 1 means like, and any other value means unlike.
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.ot_wait, false);
        getTokenObservable(context).flatMap((Function<String, Observable<OnlineTalkBaseResponse<Boolean>>>) s -> {
            String themeID = item.getThemeID();
            List<OnlineTalkReplyInfo> replyList = item.getReplyList();
            // An empty reply ID is sent when the theme itself is the target or when replyIndex is
            // out of range.
            String replyID = "";
            // - 存在回复
            if (replyIndex >= 0 && replyIndex < replyList.size()) {
                OnlineTalkReplyInfo replyInfo = replyList.get(replyIndex);
                replyID = replyInfo.getReplyID();
            }

            // Records which reply was acted on before the request, so the view can locate it when
            // the callback arrives.
            item.setOperateReplyIndex(replyIndex);
            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).setThemeLike(themeID, replyID, CurrentUser.UserID, CurrentUser.Token, flag);
        }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<Boolean>>() {
            @Override
            public void onNext(OnlineTalkBaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                boolean data = booleanBaseResponse.getData();
                // Local state changes only when the server returns data true with code 1. A like
                // count of 4 becomes 5 for flag 1 and 3 for any other flag.
                if (data && booleanBaseResponse.getCode() == 1) {
                    if (replyIndex < 0) {
                        item.setIs_Like(flag == 1);
                        item.setLikeCount(item.getLikeCount() + (flag == 1 ? 1 : -1));
                    } else {
                        // Reads the reply by index again at result time; the list must still hold
                        // replyIndex when the response arrives.
                        OnlineTalkReplyInfo replyInfo = item.getReplyList().get(replyIndex);
                        replyInfo.setIs_Like(flag == 1);
                        replyInfo.setLikeCount(replyInfo.getLikeCount() + (flag == 1 ? 1 : -1));
                    }
                    iOnlineTalkMainView.onLikeCallBack(true, flag, position);
                } else {
                    iOnlineTalkMainView.onLikeCallBack(false, flag, position);
                }
                // The wait dialog is closed after the view callback on success, and before it on
                // error.
                loadDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDialog.dismiss();
                iOnlineTalkMainView.onLikeCallBack(false, flag, position);
            }
        });
    }

    /**
     * 确认置顶提示框
     */
    public void showTopDialog(Context mContext, OnlineTalkThemeDetails item, int position) {
        // Confirming calls setThemeTop with flag 1; cancelling sends no request.
        ConfirmDialogHelper.showConfirmDialog(mContext, 0, "提示", "是否置顶该组讨论？", "置顶", "我再想想", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                setThemeTop(mContext, item, 1, position);
            }
        });
    }

    /**
     * 确认取消置顶提示框
     */
    public void showCancelTopDialog(Context mContext, OnlineTalkThemeDetails item, int position) {
        // Confirming calls setThemeTop with flag 0, which unpins the theme.
        ConfirmDialogHelper.showConfirmDialog(mContext, 0, "提示", "是否取消置顶该组讨论？", "取消置顶", "我再想想", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                setThemeTop(mContext, item, 0, position);
            }
        });
    }

    // - 设置置顶.
    public void setThemeTop(Context context, OnlineTalkThemeDetails item, int flag, int position) {
        // Nothing on the item changes here; the view gets the success result together with flag
        // and position and updates the row itself.
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.ot_wait, false);

        getTokenObservable(context).flatMap((Function<String, Observable<OnlineTalkBaseResponse<Boolean>>>) s -> {
            String themeID = item.getThemeID();
            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).setThemeTop(themeID, CurrentUser.UserType, CurrentUser.UserID, CurrentUser.Token, flag);
        }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<Boolean>>() {
            @Override
            public void onNext(OnlineTalkBaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                iOnlineTalkMainView.onTopCallBack(booleanBaseResponse.getData() && booleanBaseResponse.getCode() == 1, flag, position);
                loadDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDialog.dismiss();
                iOnlineTalkMainView.onTopCallBack(false, flag, position);
            }
        });
    }

    // - 设置回复是否需要置顶.
    public void setReplyTop(Context context, OnlineTalkThemeDetails item, int isTop, int position, int replyPosition) {
        // replyPosition must be a valid index in item's reply list when the token step finishes,
        // because the reply ID is read at that point.
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.ot_wait, false);

        // - 根据position获取replyID
        getTokenObservable(context).flatMap((Function<String, Observable<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>>>) s -> {
            String themeID = item.getThemeID();
            String replyID = item.getReplyList().get(replyPosition).getReplyID();
            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).setReplyTop(themeID, replyID, CurrentUser.UserType, CurrentUser.UserID, CurrentUser.Token, isTop);
        }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>>() {
            @Override
            public void onNext(OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>> listBaseResponse) {
                super.onNext(listBaseResponse);
                loadDialog.dismiss();
                if (listBaseResponse.getCode() == 1) {
                    item.setOperateReplyIndex(replyPosition);
                    // On code 1 the server returns the whole reply list, which replaces the item's
                    // list, and the item is expanded so the new order is visible.
                    item.setReplyList(listBaseResponse.getData());
                    item.setExpand(true);
                    iOnlineTalkMainView.onReplyCallBack(true, position);
                } else {
                    iOnlineTalkMainView.onReplyCallBack(false, position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDialog.dismiss();
                iOnlineTalkMainView.onReplyCallBack(false, position);
            }
        });
    }

    // - 保存回复
    @SuppressLint("CheckResult")
    public void saveReply(Activity activity, OnlineTalkThemeDetails item, int position, int replyIndex, String replyContent, List<String> imagePathLists) {
        // Runs two requests in sequence: it uploads any images, then saves the reply with the
        // returned image URLs. A failure in either step reports onReplyCallBack(false).
        final AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(activity, R.string.ot_wait, false);

        getTokenObservable(activity).flatMap((Function<String, ObservableSource<OnlineTalkBaseResponse<List<String>>>>) s -> {
            // - 1. 获取上传的图片
            if (imagePathLists.size() == 0) {
                OnlineTalkBaseResponse<List<String>> imgResponce = new OnlineTalkBaseResponse<>();
                imgResponce.setCode(1);
                imgResponce.setData(new ArrayList<>());
                return Observable.just(imgResponce);
            }

            List<MultipartBody.Part> files = new ArrayList<>();
            // One multipart part is built per local path; each part name is "file" followed by the
            // current time in milliseconds.
            for (String imagePathList : imagePathLists) {
                File file = new File(imagePathList);
                files.add(UpLoadPart.getInstance().getPart(file, "file" + System.currentTimeMillis(), true, null));
            }

            return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).uploadImg(files);
        }).flatMap((Function<OnlineTalkBaseResponse<List<String>>, Observable<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>>>) listBaseResponse -> {
            // - 2. 获取图片的地址和回复的内容，保存.
            if (listBaseResponse.getCode() == 1) {
                List<String> data = listBaseResponse.getData();
                // - 1. 请求接口
                OnlineTalkReplyRequestBean onlineTalkReplyRequestBean = new OnlineTalkReplyRequestBean();
                onlineTalkReplyRequestBean.setThemeID(item.getThemeID());
                onlineTalkReplyRequestBean.setUserID(CurrentUser.UserID);
                onlineTalkReplyRequestBean.setUserType(CurrentUser.UserType);
                // A negative replyIndex makes a comment addressed to the theme's author (IsComment
                // 1); otherwise the reply is addressed to the author of the reply at replyIndex
                // (IsComment 0).
                if (replyIndex < 0) {
                    onlineTalkReplyRequestBean.setToUserID(item.getUserID());
                    onlineTalkReplyRequestBean.setToUserType(item.getUserType());
                    onlineTalkReplyRequestBean.setIsComment(1);
                } else {
                    OnlineTalkReplyInfo onlineTalkReplyInfo = item.getReplyList().get(replyIndex);
                    onlineTalkReplyRequestBean.setToUserID(onlineTalkReplyInfo.getUserID());
                    onlineTalkReplyRequestBean.setToUserType(onlineTalkReplyInfo.getUserType());
                    onlineTalkReplyRequestBean.setIsComment(0);
                }
                onlineTalkReplyRequestBean.setReplyConent(replyContent);
                // URLs from the upload step, or an empty list when no images were given.
                onlineTalkReplyRequestBean.setImageUrl(data);

                return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).saveReply(onlineTalkReplyRequestBean, CurrentUser.Token, CurrentUser.UserID);

            } else {
                return Observable.error(new HttpErrors.DataError());
            }
        }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>>() {
            @Override
            public void onNext(OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>> listBaseResponse) {
                super.onNext(listBaseResponse);
                loadDialog.dismiss();

                if (listBaseResponse.getCode() == 1) {
                    item.setOperateReplyIndex(replyIndex);
                    // - 清除缓存内容.
                    ReplyInputView inputView = activity.findViewById(R.id.reply_input_view);
                    if (replyIndex < 0) {
                        inputView.clearTempData(item.getThemeID());
                    } else {
                        inputView.clearTempData(item.getReplyList().get(replyIndex).getReplyID());
                    }

                    // The returned list is the theme's full reply list after the save, so it
                    // replaces the local list instead of being merged with it.
                    item.setReplyList(listBaseResponse.getData());
                    item.setExpand(true);
                    iOnlineTalkMainView.onReplyCallBack(true, position);
                } else {
                    iOnlineTalkMainView.onReplyCallBack(false, position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDialog.dismiss();
                iOnlineTalkMainView.onReplyCallBack(false, position);
            }
        });

    }

    // - 显示回复弹窗.
    @SuppressLint("CheckResult")
    public void showReplyInputLayout(AppCompatActivity activity, OnlineTalkThemeDetails item, int position, int replyIndex, OnlineTalkReplyCallBack onlineTalkReplyCallBack) {
        // - 1. 记录列表原高度并显示输入框.
        ReplyInputView inputView = activity.findViewById(R.id.reply_input_view);
        // The list height is read before the input view becomes visible, so it can be compared
        // after the layout changes.
        RecyclerView mRecyclerView = activity.findViewById(R.id.recycler_view);
        final int oldHeight = mRecyclerView.getHeight();
        inputView.setVisibility(View.VISIBLE);
        // The input view keeps the theme, row position and reply index; the same position is
        // checked later when deciding whether to hide the view during scrolling.
        inputView.setTheme(item, position, replyIndex, onlineTalkReplyCallBack);
        // - 2. 延时显示软键盘
        Single.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(activity)).subscribe(aLong -> inputView.showSoftInput(activity, oldHeight > mRecyclerView.getHeight() + inputView.getHeight())
                , throwable -> {
                });

    }

    // - 隐藏回复弹窗
    public boolean hideReplyInputLayout(Activity activity) {
        // Returns true only when a visible input view was hidden, so the caller can tell whether
        // anything was closed.
        ReplyInputView inputView = activity.findViewById(R.id.reply_input_view);
        if (inputView.getVisibility() == View.GONE) {
            return false;
        }
        inputView.hideLayout(activity);
        return true;
    }

    // - 滑动停止后，如果看不到输入框，消除它.
    public void hideReplyInputLayout(Activity activity, RecyclerView recyclerView) {
        // Hides the input once its row scrolls fully out of view; this works only with a
        // LinearLayoutManager.
        ReplyInputView inputView = activity.findViewById(R.id.reply_input_view);
        if (inputView.getVisibility() == View.GONE) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // - 1. 判断回复弹框是否消失
            int index = inputView.getPosition();
            // With visible rows 5 to 9, an input attached to row 3 or row 12 is hidden, while one
            // on row 7 stays.
            if (index < firstVisibleItemPosition || index > lastVisibleItemPosition) {
                inputView.hideLayout(activity);
            }
        }
    }

    // - 删除回复
    public void deleteReply(Context mContext, OnlineTalkThemeDetails item, int position, int replyIndex) {
        // A negative replyIndex deletes the whole theme; otherwise only the reply at that index is
        // deleted.
        final AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(mContext, R.string.ot_wait, false);
        // - 1. 删除主题.
        if (replyIndex < 0) {
            getTokenObservable(mContext).flatMap((Function<String, Observable<OnlineTalkBaseResponse<Boolean>>>) s -> {
                String themeID = item.getThemeID();
                return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).deleteTheme(themeID, CurrentUser.UserID, CurrentUser.UserType, CurrentUser.Token);
            }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<Boolean>>() {
                @Override
                public void onNext(OnlineTalkBaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    loadDialog.dismiss();
                    // Only system "930" tracks the total. A successful delete (code 1 and data
                    // true) lowers it, so 12 becomes 11, and refreshes the header count with an
                    // empty label.
                    if (TextUtils.equals(systemID, "930") && booleanBaseResponse.getCode() == 1 && booleanBaseResponse.getData()) {
                        // - 更新讨论总数
                        totalCount--;
                        iOnlineTalkMainView.onUpdateChoiceStyle(totalCount, "", false);
                    }
                    // The view receives both position and replyIndex, so it can tell a removed
                    // theme row from a removed reply.
                    iOnlineTalkMainView.onDeleteReplyCallBack(booleanBaseResponse.getCode() == 1 && booleanBaseResponse.getData(), position, replyIndex);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadDialog.dismiss();
                    iOnlineTalkMainView.onDeleteReplyCallBack(false, position, replyIndex);
                }
            });
        } else {
            // - 2. 删除回复
            getTokenObservable(mContext).flatMap((Function<String, Observable<OnlineTalkBaseResponse<Boolean>>>) s -> {
                String themeID = item.getThemeID();
                // replyIndex must still be valid in item's reply list when the token step
                // finishes.
                String replyID = item.getReplyList().get(replyIndex).getReplyID();
                return Network.getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl).deleteReply(themeID, CurrentUser.UserID, replyID, CurrentUser.UserType, CurrentUser.Token);
            }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<OnlineTalkBaseResponse<Boolean>>() {
                @Override
                public void onNext(OnlineTalkBaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    loadDialog.dismiss();
                    iOnlineTalkMainView.onDeleteReplyCallBack(booleanBaseResponse.getCode() == 1 && booleanBaseResponse.getData(), position, replyIndex);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadDialog.dismiss();
                    iOnlineTalkMainView.onDeleteReplyCallBack(false, position, replyIndex);
                }
            });
        }

    }


    // - 资源选择.
    // - 弹窗资源选择.
    public void showResChangePopup(View anchor) {

        // Count -1 and an empty label are sent with true before the popup opens; the dismiss
        // listener sends the same values with false.
        iOnlineTalkMainView.onUpdateChoiceStyle(-1, "", true);

        Rect locationView = new Rect();
        anchor.getGlobalVisibleRect(locationView);
        // The popup fills the screen below the anchor: with a screen 1920 px tall and an anchor
        // bottom at 400 px, it is 1520 px tall.
        int height = anchor.getContext().getResources().getDisplayMetrics().heightPixels - locationView.bottom;

        Context context = anchor.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.ot_popup_res_change, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with focusable and outside-touchable so that
        // touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown 1 dp below the anchor.
        PopupWindowUtil.showAsDropDownCompat(popupWindow, anchor, 0, ToolsUtils.dip2px(context, 1.0F));

        RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        OnlineTalkResChangeAdapter mResChangeAdapter = new OnlineTalkResChangeAdapter(materialCoursewareInfoList);
        mRecyclerView.setAdapter(mResChangeAdapter);

        // - 点击事件
        contentView.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        mResChangeAdapter.setOnItemClickListener(position -> {

            // Exactly one row ends up chosen: the clicked index is marked and every other row is
            // cleared.
            for (int i = 0; i < materialCoursewareInfoList.size(); i++) {
                MaterialCoursewareInfo materialCoursewareInfo = materialCoursewareInfoList.get(i);
                materialCoursewareInfo.setChoice(i == position);
            }

            MaterialCoursewareInfo materialCoursewareInfo = materialCoursewareInfoList.get(position);
            resID = materialCoursewareInfo.getMaterialID();
            String choiceName = materialCoursewareInfo.getChoiceName();

            iOnlineTalkMainView.onUpdateChoiceStyle(-1, choiceName, false);
            // The new ID and label are also written into the shared OnlineTalkManager parameters,
            // so other code reading them sees the chosen material.
            OnlineTalkParams onlineTalkParams = OnlineTalkManager.onlineTalkParams;
            onlineTalkParams.setResID(resID);
            onlineTalkParams.setResName(choiceName);

            // The popup is closed before reloading; the dismiss listener then resets the header's
            // expanded style.
            popupWindow.dismiss();

            // - 重新申请请求
            requestInfo(context);
        });

        // Runs on every dismissal, whether by an outside touch, a tap on the root view or a pick,
        // and sends count -1 with an empty label to return the header to its collapsed style.
        popupWindow.setOnDismissListener(() -> {
            iOnlineTalkMainView.onUpdateChoiceStyle(-1, "", false);
        });
    }

}
