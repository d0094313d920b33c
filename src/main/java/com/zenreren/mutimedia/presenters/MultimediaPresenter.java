/*
 * Drives a textbook list screen: it loads the user's textbook list through a JSON web API, passes
 * results and failure codes to an IMultiMediaView, and runs a drop-down popup for choosing the
 * textbook type. Loading depends on an inherited configuration step. Until that step has
 * succeeded, a request only starts the config load. After an AI list loads, it fetches the latest
 * preview record. If that record's textbook is in the list, it loads the catalog, saves class and
 * course ids in shared preferences, and asks the view to show the study record at the matched row.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.helper.LearnIngPareUtils;
import com.zenreren.mutimedia.interfaces.IMultiMediaView;
import com.zenreren.mutimedia.model.MaterailTypeBean;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.TraditionalBookTextBean;
import com.zenreren.mutimedia.model.TraditionalMaterialBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.view.adapter.MaterailChoiceAdapter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Extends TeachMaterialBasePresenter, from which it uses mContext, sp, baseUrl, pageIndex,
 * pageTotalCount, status and isLoadSuccess.
 */
public class MultimediaPresenter extends TeachMaterialBasePresenter {
    private static final String TAG = "MultimediaPresenter";
    private IMultiMediaView iMultiMediaView;
    private PopupWindow resFromPop;
    private List<MaterailTypeBean> materailTypeBeanList;
    /**
     * Index into materailTypeBeanList of the chosen type. 0 is the all-textbooks entry, and any
     * value must stay within 0 to 2 or the name lookups throw.
     */
    private int materailTypeChoiceIndex = 0;
    private MaterailChoiceAdapter materailChoiceAdapter;
    /**
     * Time in milliseconds of the last accepted item click in the type popup, used for the 500 ms
     * debounce.
     */
    private long time;
    /**
     * Search keyword. An empty string is sent to the API as null.
     */
    private String keyword = "";

    public MultimediaPresenter(Context context, IMultiMediaView iMultiMediaView, String baseUrl, LifecycleOwner owner) {
        super(context, owner);
        this.iMultiMediaView = iMultiMediaView;
        this.baseUrl = baseUrl;
        // The field has no initializer, so this branch builds the three type entries on every
        // construction, in the order the popup lists them: all textbooks (code 2), AI textbooks
        // (code 0) and traditional textbooks (code 1).
        if (materailTypeBeanList == null) {
            materailTypeBeanList = new ArrayList<>();
            materailTypeBeanList.add(new MaterailTypeBean("全部教材", 2));
            materailTypeBeanList.add(new MaterailTypeBean("AI教材", 0));
            materailTypeBeanList.add(new MaterailTypeBean("传统教材", 1));
        }
    }

    @Override
    protected void getTeachMaterailConfigCallBack() {
        iMultiMediaView.getTeachMaterailConfigCallBack();
    }

    /**
     * 下拉请求更新数据
     */
    public void refreshData() {
        // A refresh restarts at page 1. The status is passed back with the results so the view can
        // tell a refresh from a load-more.
        pageIndex = 1;
        status = BasePresenter.LoadStatus.REFRESH;
        requestInfo();
    }


    /**
     * 上拉加载更多
     */
    public void loadMoreData() {
        // The page is advanced before the request, so it stays advanced whatever the request's
        // outcome.
        pageIndex++;
        status = BasePresenter.LoadStatus.LOADMORE;
        requestInfo();
    }

    public boolean isLoadMore() {
        // More pages exist while the current page is below the total. For example, page 2 of 3
        // gives true and page 3 of 3 gives false.
        return pageIndex < pageTotalCount;
    }

    @Override
    protected void onSuccessLockPoint() {
        // Once the base class reports the lock point added, the list load is started again.
        Log.e("aaaa", "锁控添加成功,:onSuccessLockPoint()");
        requestInfo();
    }

    private void requestInfo() {
        // While the inherited config load has not succeeded, this call only triggers that load and
        // the list is not fetched.
        if (!isLoadSuccess) {
            getBaseConfigUrl();
            return;
        }

        // Only the AI book list is requested here, whichever type index is chosen.
        getAiBookList();
    }

    private void getAiBookList() {
        // Sends the token, the keyword or null, then null and false. TokenExpiredHandler wraps the
        // stream with this context.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserAiBooksData(CurrentUser.Token, TextUtils.isEmpty(keyword) ? null : keyword, null, false)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<List<TeachMaterial>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TeachMaterial>> responce) {
                        super.onNext(responce);
                        Log.e(TAG, "requestInfo,onNext");

                        // Status 200 and 201 both count as success, and any other status reports
                        // failure code 0. On success the list goes to the view with the current
                        // load status, and then the preview-record lookup starts from the same
                        // list.
                        if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                            iMultiMediaView.loadingSuccess(responce.getData(), status);
                            getNewTeachMaterialPreviewRecord(responce.getData());
                        } else {
                            iMultiMediaView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "requestInfo,onError" + e.toString());
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        // Data errors report code 0 and network errors code 1. Both are posted to
                        // the UI thread, but only when the context is an activity; other contexts
                        // get no failure callback.
                        if (mContext instanceof AppCompatActivity) {
                            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iMultiMediaView.loadingFailure(0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        if (mContext instanceof AppCompatActivity) {
                            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iMultiMediaView.loadingFailure(1);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests traditional textbooks for the keyword and converts each one into a TeachMaterial,
     * so both kinds reach the view through the same loadingSuccess call.
     */
    private void getTraditionalBookList() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserTraditionalBooksData(CurrentUser.Token, TextUtils.isEmpty(keyword) ? null : keyword)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<List<TraditionalMaterialBean>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TraditionalMaterialBean>> responce) {
                        super.onNext(responce);
                        Log.e(TAG, "getTraditionalBookList,onNext");

                        if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                            List<TeachMaterial> list = new ArrayList<>();
                            for (TraditionalMaterialBean item : responce.getData()) {
                                TeachMaterial teachMaterial = new TeachMaterial();
                                teachMaterial.setCoverImagePath(item.getBookCover());
                                teachMaterial.setTeachMaterialLibraryName(item.getBookName());
                                teachMaterial.setTeachMaterialID(item.getBookId());
                                // Both count fields get the same text, meaning "N units, M lessons
                                // in total". For example, 3 chapters and 12 texts give 共3个单元，12课时.
                                // The flag value 1 marks the item as traditional.
                                teachMaterial.setUintNum("共" + item.getCharpterCount() + "个单元，" + item.getTextCount() + "课时");
                                teachMaterial.setFinisedCLassNum("共" + item.getCharpterCount() + "个单元，" + item.getTextCount() + "课时");
                                teachMaterial.setTraditionOrAITeachMaterial(1);
                                teachMaterial.setTraMaterialType(item.getTraMaterialType());
                                list.add(teachMaterial);
                            }
                            iMultiMediaView.loadingSuccess(list, status);
                        } else {
                            iMultiMediaView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "getTraditionalBookList,onError" + e.toString());

                    }

                    // Unlike the AI list, these failures call the view directly, without posting
                    // to the UI thread.
                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iMultiMediaView.loadingFailure(0);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iMultiMediaView.loadingFailure(1);
                    }
                });
    }

    /**
     * 释放锁控点
     */
    public void freeLockPoint()  {
        // Delegates to the inherited releaseLockPoint with fixed arguments.
        releaseLockPoint("FreeLockPoint", "930");
    }

    @Override
    protected void onErrorLoad(int status) {
        iMultiMediaView.loadingFailure(status);
    }

    @Override
    public void removeConnection() {
        // Only delegates. Item clicks in the type popup call it before telling the view about the
        // new choice.
        super.removeConnection();
    }

    /**
     * 显示教材类型选择弹窗
     */
    public void showResourceFromDialog(View anchorView) {
        // The popup is built once and kept. Later calls reuse it, resize the list to the anchor
        // and refresh the checked row.
        if (resFromPop == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.mtm_pop_resource_choice, null);
            // The popup is focusable and outside-touchable and has a background drawable, so
            // touches outside it or the back key can dismiss it.
            resFromPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            resFromPop.setFocusable(true);
            resFromPop.setOutsideTouchable(true);
            resFromPop.setBackgroundDrawable(new ColorDrawable());

            // On this first call the popup is shown one dp below the anchor before its listeners
            // and list width are set.
            PopupWindowUtil.showAsDropDownCompat(resFromPop, anchorView, 0, ToolsUtils.dip2px(mContext, 1));

            resFromPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reports the name at materailTypeChoiceIndex. The item click sets that index
                    // before dismissing, so the view receives the new choice.
                    iMultiMediaView.dismissMaterailTypeChoice(materailTypeBeanList.get(materailTypeChoiceIndex).getMaterailName());
                }
            });
            ListView listView = layout.findViewById(R.id.listview);

            // The cast requires the list's parent in the layout to be a RelativeLayout. The list
            // is made as wide as the anchor.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            lp.width = anchorView.getWidth();
            listView.setLayoutParams(lp);

            listView.setAdapter(materailChoiceAdapter = new MaterailChoiceAdapter(materailTypeBeanList, mContext));

            // 设置背景dialog
            View dialogBackgroudView = layout.findViewById(R.id.background);
            // A tap on the backdrop view dismisses the popup if it is still showing.
            dialogBackgroudView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resFromPop.isShowing())
                        resFromPop.dismiss();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("aaaa", "跳转...." + position);
                    // Clicks within 500 ms of the last accepted one are ignored. For example, with
                    // a click at 1000 ms and another at 1300 ms, only the first takes effect.
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();

                    // The index must change before dismiss so the dismiss listener reports the new
                    // type. Pending connections are then removed and the view is notified through
                    // updateListChoice.
                    materailTypeChoiceIndex = position;
                    resFromPop.dismiss();
                    removeConnection();
                    iMultiMediaView.updateListChoice();
                }
            });
        } else {
            // On reuse the anchor width may have changed, so the list width is reset and laid out
            // again before the popup is shown.
            View listView = resFromPop.getContentView().findViewById(R.id.listview);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            lp.width = anchorView.getWidth();
            listView.setLayoutParams(lp);
            listView.requestLayout();
            PopupWindowUtil.showAsDropDownCompat(resFromPop, anchorView, 0, ToolsUtils.dip2px(mContext, 1));

            // Syncs the adapter's checked row with the index, which setMaterailTypeChoiceIndex may
            // have changed while the popup was hidden.
            materailChoiceAdapter.changeChoiceIndex(materailTypeChoiceIndex);
        }
    }

    public String getDefaulMaterailName() {

        // Name of the chosen type. With the default index 0 this is the all-textbooks label.
        return materailTypeBeanList.get(materailTypeChoiceIndex).getMaterailName();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void loadConfigError(int state) {
        // Config errors are forwarded with their state on the UI thread, but only when the context
        // is an activity and a view is set.
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (iMultiMediaView != null) {
                        iMultiMediaView.loadingFailure(state);
                    }
                }
            });
        }
    }

    /**
     * There is no range check. An index outside 0 to 2 makes later name lookups throw.
     */
    public void setMaterailTypeChoiceIndex(int materailTypeChoiceIndex) {
        this.materailTypeChoiceIndex = materailTypeChoiceIndex;
    }


    /**
     * 获取最新授课单元记录
     */
    private void getNewTeachMaterialPreviewRecord(List<TeachMaterial> teachMaterialList) {

        // With no loaded textbooks there is nothing to match against, so no preview request is
        // made.
        if (teachMaterialList == null || teachMaterialList.size() == 0) {
            return;
        }

        // The request passes null as its only argument. RxLife.as(this) binds the subscription to
        // this presenter.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getNewTeachMaterialPreviewRecord(
                null)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PreviewRecordBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<PreviewRecordBean> bean) {
                        super.onNext(bean);
                        // A non-success status, missing data or content type 999 each end the flow
                        // with no callback to the view. Otherwise the record is matched against
                        // the AI list.
                        if (bean.getStatus() != 200 && bean.getStatus() != 201) {
                            return;
                        }

                        if (bean.getData() == null) {
                            return;
                        }

                        // 内容类型为999时不弹框
                        if (bean.getData().getContentType() == 999) {
                            return;
                        }

                        //如果是Ai教材行为
                        getAiCourseWareList(teachMaterialList, bean.getData());

                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });


    }

    private void getAiCourseWareList(List<TeachMaterial> teachMaterialList, PreviewRecordBean previewPointBean) {
        boolean isNeedShowDialog = false;
        // The record matters only if its textbook is in the list just loaded. For example, record
        // id B with list ids A and B continues; otherwise no catalog is requested.
        for (TeachMaterial tm : teachMaterialList) {
            if (TextUtils.equals(tm.getTeachMaterialID(), previewPointBean.getTeachMaterialId())) {
                isNeedShowDialog = true;
                break;
            }
        }

        if (!isNeedShowDialog) {
            return;
        }

        // Loads the catalog of the recorded textbook with the user's token.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAiBookCatalog(previewPointBean.getTeachMaterialId(), CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {

                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> responce) {
                        super.onNext(responce);
                        Log.e("aaa", "onNext");
                        if (responce.getStatus() != 200 && responce.getStatus() != 201) {
                            return;
                        }

                        //记录classId
                        SharedPreferences.Editor edit = sp.edit();

                        // Stored class ids are separated by "|". The first one found among the
                        // returned comma-separated course class ids wins. If none is found, or
                        // nothing is stored, the R02V04 key is written as "".
                        String allClassIds = sp.getString("sp_all_course_class_ids", "");
                        Log.e("eee", "所有班级：" + allClassIds);


                        // For example, stored "c1|c2" with returned ids "c2,c3" picks c2. Stored
                        // "c1" picks nothing and leaves the empty string.
                        String currentClassId = "";
                        if (!TextUtils.isEmpty(allClassIds)) {
                            for (String classId : allClassIds.split("\\|")) {
                                if (!TextUtils.isEmpty(classId) && Arrays.asList(responce.getData().getCourseClassIds().split(",")).contains(classId)) {
                                    currentClassId = classId;
                                    Log.e("eeee", "R02_V04事件 需要推送的班级:" + currentClassId);
                                    break;
                                }
                            }
                        }
                        // When this stored flag is true, the whole comma-separated class id list
                        // is saved under sp_course_class_id; otherwise that key is written as an
                        // empty string.
                        boolean isOpen = sp.getBoolean("sp_multimedia_tool_push_bigDate_classId", false);


                        String classId = "";
                        if (isOpen) {
                            classId = responce.getData().getCourseClassIds();
                        }

                        // These writes are applied before the row search, so they persist even
                        // when no row matches afterwards.
                        edit.putString("sp_course_class_id_in_r02v04_event", currentClassId);
                        edit.putString("sp_course_class_id", classId);
                        edit.putString("sp_course_no", responce.getData().getCourseNos());
                        // The learn page id is derived from the catalog's learning data by
                        // LearnIngPareUtils.
                        edit.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(responce.getData().getLearningPare()));
                        edit.apply();

                        // Finds the zero-based position of the row whose material id equals the
                        // record's. For example, a match on the third row gives 2. Null rows or no
                        // match end without calling the view.
                        int index = 0;
                        boolean isContinue = false;
                        if (responce.getData().getTeachMaterialRowDatas() == null) return;
                        for (MaterialCourse course : responce.getData().getTeachMaterialRowDatas()) {
                            if (TextUtils.equals(previewPointBean.getMaterialId(), course.getMaterialID())) {
                                isContinue = true;
                                Log.e("pmp", "匹配到了");
                                break;
                            }

                            index++;
                        }
                        if (!isContinue) return;

                        // On this AI path the catalog details go in the AI slot, the traditional
                        // slot is null and the inner index is 0.
                        iMultiMediaView.getRecordStudyMessage(previewPointBean, responce.getData(), null, index, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                    }
                });
    }

    /**
     * Traditional counterpart of the catalog lookup: it loads the chapter tree for the recorded
     * textbook and searches it for the recorded text.
     */
    private void getTraditionCourseWareList(PreviewRecordBean previewPointBean) {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getBookChapter(
                previewPointBean.getTeachMaterialId())
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraditionalBookBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TraditionalBookBean> responce) {
                        super.onNext(responce);
                        Log.e("aaa", "onNext");
                        if (responce.getStatus() != 200 && responce.getStatus() != 201) {
                            return;
                        }

                        // A traditional textbook clears the class and course keys that the AI path
                        // writes, leaving the learn page id untouched.
                        if (responce.getData() != null) {
                            //清空记录的classId
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("sp_course_class_id", "");
                            edit.putString("sp_course_class_id_in_r02v04_event", "");
                            edit.putString("sp_course_no", "");
                            edit.apply();
                        }

                        if (responce.getData() == null) return;

                        // The indexes are zero-based chapter and text positions. For example, a
                        // match on the second text of the first chapter gives 0 and 1. The first
                        // match calls the view with the traditional data and returns; no match
                        // calls nothing.
                        int index = 0;
                        for (TraditionalBookChapterBean item : responce.getData().getChapterList()) {
                            int index2 = 0;
                            for (TraditionalBookTextBean item2 : item.getTextTitle()) {
                                if (TextUtils.equals(item2.getTextId(), previewPointBean.getMaterialId())) {
                                    Log.e("pmp", "匹配到了");
                                    iMultiMediaView.getRecordStudyMessage(previewPointBean, null, responce.getData(), index, index2);
                                    return;
                                }
                                index2++;

                            }

                            index++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                    }
                });
    }


}
