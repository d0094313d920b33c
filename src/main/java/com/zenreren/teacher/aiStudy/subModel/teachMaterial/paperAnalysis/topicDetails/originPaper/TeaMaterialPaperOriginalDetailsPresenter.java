/*
 * Loads the question shown on the detail screen from one of three sources chosen by fromType, and
 * cuts the result down to that single question. requestInfo first tells the view to show loading,
 * then starts the consolidation, practice or preview request. The first two decode a JSON string
 * into a list of Type in a map step, while the preview one receives the list already typed. All
 * three keep, in each type, only the question whose ID equals topicID. Results reach the view
 * through loadingSuccess, or through loadingFailure with 0 for a rejected response and 1 for a
 * transport error.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper.entity.PreviewRequestBean;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaMaterialPaperOriginalDetailsPresenter extends BasePresenter {

    private final TeaMaterialOriginalPaperIView teaMaterialOriginalPaperIView;
    private final String bookID;
    private final String materialID;
    /**
     * topicID is sent to the server by the consolidation and practice requests, and every source
     * also uses it as the question ID to keep when filtering.
     */
    private final String topicID;
    //0 Consolidation  1 Practice 2 Preview
    private final int fromType;

    public TeaMaterialPaperOriginalDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, TeaMaterialOriginalPaperIView teaMaterialOriginalPaperIView, String bookID, String materialID, String topicID, int fromType) {
        super(context, lifecycleOwner);
        this.teaMaterialOriginalPaperIView = teaMaterialOriginalPaperIView;
        this.bookID = bookID;
        this.materialID = materialID;
        this.topicID = topicID;
        this.fromType = fromType;
        Log.e("1026", "bookID:" + bookID);
        Log.e("1026", "materialID:" + materialID);
        Log.e("1026", "topicID:" + topicID);
    }

    /**
     * Called on first setup and again on each reload. A fromType other than 0, 1 or 2 shows the
     * loading indicator but starts no request, so no success or failure callback follows.
     */
    public void requestInfo() {
        teaMaterialOriginalPaperIView.showLoadingPg();
        if (fromType == 0) {
            getConsolidationTopicInfo();
        } else if (fromType == 1) {
            getPracticeTopicInfo();
        } else if (fromType == 2) {
            getPreviewTopicInfo();
        }
    }

    //教材巩固详情请求
    private void getConsolidationTopicInfo() {
        // Uses the multimedia web API base URL; the response data arrives as a JSON string that
        // the map step decodes.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                queryTopicForConsolidation(bookID, materialID, topicID).compose(NetworkTransformer.commonSchedulers())
                .map(teachMaterialWebApiResponce -> {
                    List<Type> types = new ArrayList<>();
                    String data = teachMaterialWebApiResponce.getData();
                    // An empty or null data string skips decoding and yields an empty list, which
                    // still reaches loadingSuccess when the status is 200 or 201.
                    if (!TextUtils.isEmpty(data)) {
                        List<Type> typeList = new Gson().fromJson(data,
                                new TypeToken<List<Type>>() {
                                }.getType());
                        if (typeList != null) {
                            // Each decoded Type is changed in place: its question list is replaced
                            // by a new list holding at most the first question whose ID equals
                            // topicID. For example, questions A, B, C with topicID B leave [B]. A
                            // type with no match keeps an empty list but is still returned.
                            for (Type type : typeList) {
                                List<Ques> currentQuesList = new ArrayList<>();
                                for (Ques ques : type.getQuesList()) {
                                    if (TextUtils.equals(topicID, ques.getQuesID())) {
                                        currentQuesList.add(ques);
                                        break;
                                    }
                                }
                                type.setQuesList(currentQuesList);
                            }
                            types.addAll(typeList);
                        }
                    }
                    // The server status is copied onto a new wrapper, so the subscriber judges
                    // success on the status while receiving the filtered list.
                    final TeachMaterialWebApiResponce<List<Type>> responce = new TeachMaterialWebApiResponce<>();
                    responce.setStatus(teachMaterialWebApiResponce.getStatus());
                    responce.setData(types);
                    return responce;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TeachMaterialWebApiResponce<List<Type>>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<List<Type>> listTeachMaterialWebApiResponce) {
                        super.onNext(listTeachMaterialWebApiResponce);
                        // Only status 200 or 201 counts as success; any other status reports
                        // failure code 0, while onError below reports code 1.
                        if (listTeachMaterialWebApiResponce.getStatus() == 200 || listTeachMaterialWebApiResponce.getStatus() == 201) {
                            teaMaterialOriginalPaperIView.loadingSuccess(listTeachMaterialWebApiResponce.getData(), LoadStatus.REFRESH);
                        } else {
                            teaMaterialOriginalPaperIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        teaMaterialOriginalPaperIView.loadingFailure(1);
                    }
                });
    }

    //教材练习详情请求
    private void getPracticeTopicInfo() {
        // Works like the consolidation request but calls the practice endpoint. The map is an
        // anonymous Function, so the outer topicID is reached through the qualified this.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                queryTopicForPractice(bookID, materialID, topicID).compose(NetworkTransformer.commonSchedulers()).map(new Function<TeachMaterialWebApiResponce<String>, TeachMaterialWebApiResponce<List<Type>>>() {
            @Override
            public TeachMaterialWebApiResponce<List<Type>> apply(TeachMaterialWebApiResponce<String> teachMaterialWebApiResponce) throws Exception {
                List<Type> types = new ArrayList<>();
                String data = teachMaterialWebApiResponce.getData();
                if (!TextUtils.isEmpty(data)) {
                    List<Type> typeList = new Gson().fromJson(data,
                            new TypeToken<List<Type>>() {
                            }.getType());
                    if (typeList != null) {
                        for (Type type : typeList) {
                            List<Ques> currentQuesList = new ArrayList<>();
                            for (Ques ques : type.getQuesList()) {
                                if (TextUtils.equals(TeaMaterialPaperOriginalDetailsPresenter.this.topicID, ques.getQuesID())) {
                                    currentQuesList.add(ques);
                                    break;
                                }
                            }
                            type.setQuesList(currentQuesList);
                        }
                        types.addAll(typeList);
                    }
                }
                final TeachMaterialWebApiResponce<List<Type>> responce = new TeachMaterialWebApiResponce<>();
                responce.setStatus(teachMaterialWebApiResponce.getStatus());
                responce.setData(types);
                return responce;
            }
        }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TeachMaterialWebApiResponce<List<Type>>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<List<Type>> listTeachMaterialWebApiResponce) {
                        super.onNext(listTeachMaterialWebApiResponce);
                        if (listTeachMaterialWebApiResponce.getStatus() == 200 || listTeachMaterialWebApiResponce.getStatus() == 201) {
                            teaMaterialOriginalPaperIView.loadingSuccess(listTeachMaterialWebApiResponce.getData(), LoadStatus.REFRESH);
                        } else {
                            teaMaterialOriginalPaperIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        teaMaterialOriginalPaperIView.loadingFailure(1);
                    }
                });
    }

    //预习作业详情请求 - 获取试题详情
    private void getPreviewTopicInfo() {
        // The assignment and paper IDs come from the static PreviewManager.previewControlBean, not
        // from this presenter's fields, so bookID and materialID play no part here. That value
        // must already be set when this runs.
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;

        PreviewRequestBean previewRequestBean = new PreviewRequestBean();
        // Fixed system ID sent with every preview request.
        previewRequestBean.setSysID("630");
        previewRequestBean.setAssignmentID(previewControlBean.getAssignmentID());
        previewRequestBean.setResID(previewControlBean.getPaperID());

        // Uses the task-common base URL. Unlike the other two sources, the response data is
        // already a list of Type, so nothing is decoded and the status code is never inspected.
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl).
                getTestQuestionsPublicData(previewRequestBean).compose(NetworkTransformer.commonSchedulers()).map(data -> {
            List<Type> previewTypeList = new ArrayList<>();
            List<Type> typeList = data.getData();
            // A null list leaves the result empty, which the subscriber then reports as failure
            // code 0.
            if (typeList != null) {
                for (Type type : typeList) {
                    List<Ques> currentQuesList = new ArrayList<>();
                    for (Ques ques : type.getQuesList()) {
                        if (TextUtils.equals(topicID, ques.getQuesID())) {
                            currentQuesList.add(ques);
                            break;
                        }
                    }
                    type.setQuesList(currentQuesList);
                }
                previewTypeList.addAll(typeList);
            }
            return previewTypeList;
        }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<Type>>() {
                    @Override
                    public void onNext(List<Type> types) {
                        super.onNext(types);
                        // Success depends only on the list being non-empty, so types whose
                        // question lists were all emptied by the filter still count as success.
                        if (types != null && types.size() > 0) {
                            teaMaterialOriginalPaperIView.loadingSuccess(types, LoadStatus.REFRESH);
                        } else {
                            teaMaterialOriginalPaperIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        teaMaterialOriginalPaperIView.loadingFailure(1);
                    }
                });
    }

}
