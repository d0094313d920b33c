/*
 * Fetches the current user's knowledge-point collections and turns each per-plan record into a
 * LessonPlanCollectionBean holding the ID, the name, the count of knowledge points and their texts
 * joined by "、". The mapped response then goes to IMyCollectionView as a refresh success or as a
 * failure. RxLife ties the subscription to the LifecycleOwner passed to the constructor.
 * buidSummaryWordCommon separately turns Teamp records into numbered KlgCommonBean entries,
 * resolving explanations, word type, voice URLs and phonetics.
 */
package com.zenreren.classlessplan.ui.collection.myColletion;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.LessonPlanKlgCollectionBean;
import com.zenreren.classlessplan.ui.collection.Teamp;
import com.zenreren.classlessplan.ui.collection.myColletion.Bean.LessonPlanCollectionBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class MyCollectionPresenter extends BasePresenter {


    private IMyCollectionView iKlgCollectionView;

    public MyCollectionPresenter(Context context, LifecycleOwner lifecycleOwner, IMyCollectionView iKlgCollectionView) {
        super(context, lifecycleOwner);
        this.iKlgCollectionView = iKlgCollectionView;
    }


    public void requestInfo() {

        // sp comes from BasePresenter; with no stored user the empty string is sent unchanged.
        String userId = sp.getString("currentUserId", "");


        iKlgCollectionView.showLoadingPg();
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getKnowlegdeCollectList("", userId)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<ApiResponse<List<LessonPlanKlgCollectionBean>>,
                        ApiResponse<List<LessonPlanCollectionBean>>>() {

                    @Override
                    public ApiResponse<List<LessonPlanCollectionBean>> apply(ApiResponse<List<LessonPlanKlgCollectionBean>> response) throws Exception {
                        // A list is always built, even when the response data is null or empty, so
                        // the view receives an empty list rather than null.
                        List<LessonPlanCollectionBean> collectionBeanList = new ArrayList<>();
                        if (null != response.getData() && response.getData().size() > 0) {
                            for (LessonPlanKlgCollectionBean planKlgCollectionBean : response.getData()) {
                                LessonPlanCollectionBean planCollectionBean = new LessonPlanCollectionBean();
                                collectionBeanList.add(planCollectionBean);
                                planCollectionBean.setLessonPlanID(planKlgCollectionBean.getLessonPlanID());
                                planCollectionBean.setLessonPlanName(planKlgCollectionBean.getLessonPlanAssignmentName());
                                // A null knowledge list throws here; RxJava routes that to
                                // onError, and the view gets loadingFailure(1).
                                planCollectionBean.setTotolCount(planKlgCollectionBean.getKnowlegdeList().size());

                                // For texts "a" and "b" the builder holds "a、b、", and trimming the
                                // last character gives "a、b".
                                StringBuilder stringBuilder = new StringBuilder();
                                for (HighKlgModel model : planKlgCollectionBean.getKnowlegdeList()) {
                                    stringBuilder.append(model.getText() + "、");
                                }
                                // 去掉末尾的分隔符，列表为空时为空串
                                planCollectionBean.setKlgContent(stringBuilder.length() > 0
                                        ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : "");
                            }
                        }
                        ApiResponse<List<LessonPlanCollectionBean>> apiResponse = new ApiResponse<>();
                        // The original status is copied so that onNext can judge success on the
                        // mapped response.
                        apiResponse.setStatus(response.getStatus());
                        apiResponse.setData(collectionBeanList);
                        return apiResponse;
                    }
                })
                .as(RxLife.as(this)).subscribe(new NormalSubscriber<ApiResponse<List<LessonPlanCollectionBean>>>() {
            @Override
            public void onNext(ApiResponse<List<LessonPlanCollectionBean>> response) {
                super.onNext(response);
                // Status 1 and status 0 both count as success; any other status gives
                // loadingFailure(0), and exceptions give loadingFailure(1) through onError.
                if (response.getStatus() == 1 || response.getStatus() == 0) {
                    iKlgCollectionView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                } else {
                    iKlgCollectionView.loadingFailure(0);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iKlgCollectionView.loadingFailure(1);
            }
        });

    }


    /**
     * Builds one KlgCommonBean per Teamp in list order, numbering wordIndex from 1.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<Teamp> list) {
        List<KlgCommonBean> outlines = new ArrayList<>();
        // One Gson instance serves the whole loop, and the full record is stored as JSON in others
        // so every field is kept alongside the extracted ones.
        Gson gson = new Gson();
        int index = 1;
        for (Teamp teamp : list) {
            HighKlgModel materialOutlineRecord = teamp.getKnowlegde();
            Log.e("eee", list.size() + "buidSummaryWordCommon" + index);
            KlgCommonBean outline = new KlgCommonBean();
            outline.setOthers(gson.toJson(materialOutlineRecord));

            outline.setKlgCode(materialOutlineRecord.getKcode());
            outline.setKlgName(materialOutlineRecord.getText());
            outline.setKlgType(materialOutlineRecord.getType() + "");
            //没有待取id，默认为自身id
            if (TextUtils.isEmpty(materialOutlineRecord.getKOldcode())) {
                outline.setOldKlgCode(materialOutlineRecord.getKcode());
            } else {
                outline.setOldKlgCode(materialOutlineRecord.getKOldcode());
            }
            //word ,释义为空则需要隐藏
            if (!TextUtils.isEmpty(materialOutlineRecord.getExplain())) {
                outline.setExplain(materialOutlineRecord.getExplainInDialog());
                //收藏场景界面，显示
                outline.setExplanInList(materialOutlineRecord.getExplain());
            }
            //释义为空，显示暂无解释并隐藏按钮
            if (TextUtils.isEmpty(outline.getExplain())) {
                outline.setExplain(mContext.getString(com.zenreren.classlessplan.R.string.klg_no_meaning));
                outline.setHideBtn(true);
            }
            // Checks run in order: isEsp gives 1, then isPer gives 3, then a record word type of 1
            // or 2 gives 2, and anything else gives 0. A record that is both esp and per therefore
            // gets 1.
            if (materialOutlineRecord.isEsp()) {
                outline.setWordType(1);
            } else if (materialOutlineRecord.isPer()) {
                outline.setWordType(3);
            } else if (materialOutlineRecord.getWordType() == 1 || materialOutlineRecord.getWordType() == 2) {
                outline.setWordType(2);
            } else {
                outline.setWordType(0);
            }


            if (!TextUtils.isEmpty(materialOutlineRecord.getVoiceAddr())) {

                String voiceUrl = materialOutlineRecord.getVoiceAddr();
                // split drops trailing empty parts, so "x.mp3|" gives one part and sets only
                // un_voice, while "|y.mp3" gives two parts with an empty first part and sets only
                // us_voice. Three or more parts set nothing.
                String[] voices = voiceUrl.split("\\|");
                String voiceRootPath = KlgCourseWareManager.getMediaUrl(mContext);
                if (voices.length == 2) {
                    // Only the first part is tested for an http prefix; if it has one, both parts
                    // are used as they are, without the media root.
                    if (voices[0].toLowerCase().startsWith("http")) {
                        outline.setUn_voice(voices[0]);
                        outline.setUs_voice(voices[1]);
                    } else {
                        if (!TextUtils.isEmpty(voices[0])) {
                            outline.setUn_voice(voiceRootPath + voices[0]);
                        }
                        if (!TextUtils.isEmpty(voices[1])) {
                            outline.setUs_voice((voiceRootPath + voices[1]));
                        }
                    }

                } else if (voices.length == 1) {
                    if (voices[0].toLowerCase().startsWith("http")) {
                        outline.setUn_voice(voices[0]);
                    } else {
                        if (!TextUtils.isEmpty(voices[0])) {
                            outline.setUn_voice((voiceRootPath + voices[0]));
                        }
                    }

                }
            }

            if (!TextUtils.isEmpty(materialOutlineRecord.getProunce())) {
                String unAndUsPhonetic = materialOutlineRecord.getProunce();
                // Unlike the voice parts, the phonetic parts are not checked for empty text, so
                // "|y" sets un_phonetic to an empty string.
                String[] symbols = unAndUsPhonetic.split("\\|");
                if (symbols.length == 2) {
                    outline.setUn_phonetic(symbols[0]);
                    outline.setUs_phonetic(symbols[1]);
                } else if (symbols.length == 1) {
                    outline.setUn_phonetic(symbols[0]);
                }
            }

            //是否被收藏
            outline.setIsCollectWord(materialOutlineRecord.getIsCollect());
            //wordIndex
            outline.setWordIndex(index);
            outlines.add(outline);
            // index is increased after the add, so the first outline gets wordIndex 1 and the last
            // gets the list size.
            index++;
        }
        return outlines;

    }

}
