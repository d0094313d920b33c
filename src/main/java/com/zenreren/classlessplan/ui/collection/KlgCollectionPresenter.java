/*
 * Loads the collected knowledge points of one lesson plan for the current user and removes single
 * points from the collection, reporting both through IKlgCollectionView. requestInfo fetches the
 * list, keeps only the first returned collection entry, and converts each HighKlgModel into a
 * KlgCommonBean with buidSummaryWordCommon before the view sees it. deleteCollectWord sends one
 * cancel request behind a loading popup and passes the outcome back through
 * onDeletCollectionSuccess. Both requests read the user ID from the inherited sp preferences and
 * are bound to the presenter's lifecycle through RxLife.
 */
package com.zenreren.classlessplan.ui.collection;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.LessonPlanKlgCollectionBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class KlgCollectionPresenter extends BasePresenter {
    private final IKlgCollectionView iKlgCollectionView;
    private final String lessonPlanID;

    public KlgCollectionPresenter(Context context, LifecycleOwner viewLifecycleOwner, IKlgCollectionView klgCollectionView, String lessonPlanID) {
        super(context, viewLifecycleOwner);
        this.iKlgCollectionView=klgCollectionView;
        this.lessonPlanID=lessonPlanID;
    }

    public void requestInfo() {
        // A missing user ID is sent as an empty string rather than stopping the request.
        String userId = sp.getString("currentUserId", "");
        iKlgCollectionView.showLoadingPg();
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl).getKnowlegdeCollectList(lessonPlanID,userId).
                compose(NetworkTransformer.commonSchedulers())
                .map(v -> {
                    List<KlgCommonBean> summaryCommonList = new ArrayList<>();
                    // Only the first collection entry of the response is read; a null or empty
                    // data list or point list yields an empty result, which the view shows as the
                    // empty layout.
                    if (v.getData() != null && v.getData().size() > 0) {
                        LessonPlanKlgCollectionBean kbean = v.getData().get(0);
                        if (kbean.getKnowlegdeList() != null && kbean.getKnowlegdeList().size() > 0) {
                            summaryCommonList.addAll(buidSummaryWordCommon(kbean.getKnowlegdeList()));
                        }
                    }

                    // Wraps the converted list in a new ApiResponse that keeps the server status,
                    // so the subscriber still tests the original status.
                    ApiResponse<List<KlgCommonBean>> kBean = new ApiResponse();
                    kBean.setStatus(v.getStatus());
                    kBean.setData(summaryCommonList);
                    return kBean;
                }).as(RxLife.as(KlgCollectionPresenter.this)).subscribe(new NormalSubscriber<ApiResponse<List<KlgCommonBean>>>() {
                    @Override
                    public void onNext(ApiResponse<List<KlgCommonBean>> kBean) {
                        super.onNext(kBean);
                        // Status 1 and 0 both count as success; any other status reports error
                        // code 0, and a thrown error reports code 1.
                        if(kBean.getStatus() == 1 || kBean.getStatus() == 0){
                            iKlgCollectionView.loadingSuccess(kBean.getData(), LoadStatus.REFRESH);
                        }else{
                            iKlgCollectionView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iKlgCollectionView.loadingFailure(1);
                    }

                });
    }

    /**
     * Maps server points to list items in input order, numbering wordIndex from 1, so three points
     * get indexes 1, 2 and 3; the whole source model is also kept as JSON in others.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<HighKlgModel> wordsList) {
        List<KlgCommonBean> studentWordCommons = new ArrayList<>();
        Gson gson = new Gson();
        int i = 1;
        for (HighKlgModel studentWord : wordsList) {
            KlgCommonBean wordBean = new KlgCommonBean();
            wordBean.setOthers(gson.toJson(studentWord));
            wordBean.setKlgCode(studentWord.getKcode());
            wordBean.setKlgName(studentWord.getText());
            wordBean.setKlgType(studentWord.getType()+"");
            //接口返回的KOldCode为空 ，则取知识点的KCode
            if (TextUtils.isEmpty(studentWord.getKOldcode())){
                wordBean.setOldKlgCode(studentWord.getKcode());
            }else {
                wordBean.setOldKlgCode(studentWord.getKOldcode());
            }
            // The dialog text comes from getExplainInDialog but is only taken when the list
            // explanation is non-empty; if the dialog text is still empty afterwards, a
            // placeholder is shown and hideBtn is set.
            if (!TextUtils.isEmpty(studentWord.getExplain())) {
                wordBean.setExplain(studentWord.getExplainInDialog());
                wordBean.setExplanInList(studentWord.getExplain());
            }
            if (TextUtils.isEmpty(wordBean.getExplain())) {
                wordBean.setExplain(mContext.getString(R.string.klg_no_meaning));
                wordBean.setHideBtn(true);
            }
            // Checks run in this order, so a point that is both esp and per gets type 1; otherwise
            // wordType 1 or 2 maps to 2 and everything else to 0.
            if (studentWord.isEsp()) {
                wordBean.setWordType(1);
            } else if (studentWord.isPer()) {
                wordBean.setWordType(3);
            } else if (studentWord.getWordType()==1||studentWord.getWordType()==2) {
                wordBean.setWordType(2);
            } else {
                wordBean.setWordType(0);
            }
            if (!TextUtils.isEmpty(studentWord.getVoiceAddr())) {
                // String.split drops trailing empty parts, so "a.mp3|" gives one part and only the
                // first voice is set, while "|b.mp3" gives two parts with an empty first one;
                // three or more parts set no voice.
                String[] voices = studentWord.getVoiceAddr().split("\\|");//英：[|]；美：[|]
                String mediaUrl = KlgCourseWareManager.getMediaUrl(mContext);
                if (voices.length == 2) {
                    //英：[]；美：[]格式
                    if (voices[0].toLowerCase().startsWith("http") ) {
                        //单词的语音路径 以http开头
                        wordBean.setUn_voice(voices[0]);
                        // The second part is taken as is whenever the first starts with http, case
                        // ignored, even if the second is relative.
                        wordBean.setUs_voice(voices[1]);
                    } else {
                        // Relative parts get the media base prefix: "a.mp3|b.mp3" becomes mediaUrl
                        // + "a.mp3" and mediaUrl + "b.mp3", and an empty part leaves that voice
                        // unset.
                        if (!TextUtils.isEmpty(voices[0])) {
                            wordBean.setUn_voice(mediaUrl + voices[0]);
                        }
                        if (!TextUtils.isEmpty(voices[1])) {
                            wordBean.setUs_voice(mediaUrl + voices[1]);
                        }
                    }
                } else if (voices.length == 1) {
                    //英：[]格式
                    if (voices[0].toLowerCase().startsWith("http")) {
                        wordBean.setUn_voice(voices[0]);
                    } else {
                        if (!TextUtils.isEmpty(voices[0])) {
                            wordBean.setUn_voice(mediaUrl + voices[0]);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(studentWord.getProunce())) {
                String[] pronounces = studentWord.getProunce().split("\\|");//英：[|]；美：[|]
                // Same split rules as the voices, but phonetics are stored as given with no
                // prefix.
                if (pronounces.length == 2) {
                    //英：[]；美：[]格式
                    wordBean.setUn_phonetic(pronounces[0]);
                    wordBean.setUs_phonetic(pronounces[1]);
                } else if (pronounces.length == 1) {
                    //英：[]格式
                    wordBean.setUn_phonetic(pronounces[0]);

                }
            }

            // The collect flag is copied from the server rather than forced to collected.
            wordBean.setIsCollectWord(studentWord.getIsCollect());
            wordBean.setWordIndex(i);
            studentWordCommons.add(wordBean);
            i++;
        }
        return studentWordCommons;
    }


    /**
     * Uses the lesson plan ID from ClassPlanManager, not the one given to the constructor, and the
     * point's current code from getKlgCode.
     */
    protected void deleteCollectWord(Context context,KlgCommonBean klgCommonBean) {
        String userId = sp.getString("currentUserId", "");
        // The popup is shown before the request and dismissed in both onNext and onError after the
        // view callback has run.
        BasePopupView dialog = LoadDialogHelper.showLoadPopup(context,0,false);
        Network.getJsonData(ClassLessonApi.class,
                HttpConnectionConstants.classLessonPlanUrl).cancelKnowlegdeCollect(ClassPlanManager.classLessonDetailsBean.getLessonPlanID(),userId,klgCommonBean.getKlgCode()).
                compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> listApiResponse) {
                        super.onNext(listApiResponse);
                        if (iKlgCollectionView != null) {
                            // Only status 1 counts as a successful delete here, while the list
                            // request also accepts 0.
                            iKlgCollectionView.onDeletCollectionSuccess(klgCommonBean,listApiResponse.getStatus()==1);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (iKlgCollectionView != null) {
                            iKlgCollectionView.onDeletCollectionSuccess(klgCommonBean,false);
                        }
                        dialog.dismiss();
                    }
                });

    }


}
