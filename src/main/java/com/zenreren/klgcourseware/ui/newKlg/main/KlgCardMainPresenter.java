/*
 * Loads one English knowledge card and hands a filled KlgUIBean to a view. requestInfo shows a
 * loading state. On first use it runs init, which looks up server addresses from a base plate
 * service and stores them in KlgManager's static fields, sets the media and recommend URLs, and
 * may replace klgCode with a digitalized code. Later calls go straight to getKlgData. getKlgData
 * picks the ESP path or the normal path from the code's second-to-last character. Each path is an
 * Rx chain of network calls that fills the single shared klgUIBean as it goes and ends in
 * loadingSuccess or loadingFailure with an ErrorStates value.
 */
package com.zenreren.klgcourseware.ui.newKlg.main;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.klgcourseware.api.BasePlateApi;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.base.BaseKlgPresenter;
import com.zenreren.klgcourseware.entity.ChineseMeaning;
import com.zenreren.klgcourseware.entity.DigitalizeCodeResponce;
import com.zenreren.klgcourseware.entity.ESPCardSource;
import com.zenreren.klgcourseware.entity.EnglishCardSource;
import com.zenreren.klgcourseware.entity.EnglishCardUsageTrain;
import com.zenreren.klgcourseware.entity.ExpressPracticeModel;
import com.zenreren.klgcourseware.entity.ExpressionAndUsageModel;
import com.zenreren.klgcourseware.entity.ExpressionKnowledgeModel;
import com.zenreren.klgcourseware.entity.HideWordModel;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.SyntaxKnowledgeModel;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.WordExplainModel;
import com.zenreren.klgcourseware.entity.WordKnowledgeModel;
import com.zenreren.klgcourseware.entity.WordPracticeModel;
import com.zenreren.klgcourseware.entity.WordToSentenceModel;
import com.zenreren.klgcourseware.entity.bean.DigitalizeCodeBean;
import com.zenreren.klgcourseware.entity.bean.ErrorStates;
import com.zenreren.klgcourseware.entity.newKlg.BasePlateSystemConfigModel;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainSentenceModel;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.utils.KlgEncryptUtil;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.ResponseBody;

/**
 * Each request chain runs on NetworkTransformer.commonSchedulers and is bound to this presenter
 * through RxLife.as(this), so results reach iKlgCardMainView from NormalSubscriber callbacks.
 */
public class KlgCardMainPresenter extends BaseKlgPresenter {

    /**
     * Receives showLoadingPg at the start of each request, then exactly one loadingSuccess or
     * loadingFailure when a chain ends; an init that returns early on a missing config sends
     * neither.
     */
    private final IKlgCardMainView iKlgCardMainView ;


    /**
     * Starts as the code from KlgManager.klgConfigBean and is replaced by the digitalized code
     * when the public server returns one. Every later card, practice and training request uses
     * this value.
     */
    private String klgCode;

    /**
     * Created once in the constructor and never reset, so fields set by an earlier load stay in
     * place unless a later load overwrites them.
     */
    private final KlgUIBean klgUIBean;

    /**
     * Becomes true only when init gets a non-null digitalized code back; while it stays false,
     * each requestInfo runs the whole init chain again.
     */
    private boolean isInit;

    private boolean isCloseBasicTrain;

    /**
     * Holds the original klgCode when it ends in "AAAA", before that code is swapped for the
     * digitalized one. The ESP path sends this value instead of klgCode whenever it is non-empty.
     */
    private String uniqueCode = "" ;

    public KlgCardMainPresenter(Context context, LifecycleOwner lifecycleOwner,IKlgCardMainView iKlgCardMainView) {
        super(context, lifecycleOwner);
        this.iKlgCardMainView = iKlgCardMainView;
        klgUIBean = new KlgUIBean();
    }

    /**
     * Entry point for loading and reloading. The loading indicator is shown before either branch,
     * so the view must expect a success or failure callback afterwards, except when init finds no
     * config.
     */
    public void requestInfo() {
        iKlgCardMainView.showLoadingPg();
        if(isInit){
            getKlgData() ;
        }else {
            init() ;
        }
    }

    /**
     * Order matters: server addresses must be stored before the config call, mediaUrl must be
     * built before any card data is mapped, and getKlgData runs only after the final step
     * succeeds. A null klgConfigBean returns at once and leaves the loading indicator on screen.
     */
    private void init(){
        KlgConfigBean klgConfigBean = KlgManager.klgConfigBean ;
        if(klgConfigBean==null){
            return;
        }
        klgCode = klgConfigBean.getKlgCode() ;
        // The config code is kept as the old code before klgCode may be replaced further down.
        klgUIBean.setOldKlgCode(klgCode);
        klgUIBean.setHideTrain(klgConfigBean.isCloseBasicTrain());

        String plateUrl = klgConfigBean.getBasePlateUrl() ;
        // The same subject ID "000" is signed here and passed as the first query argument below,
        // so the two must stay equal.
        String md5Key = KlgEncryptUtil.reverseMD5("000");
        Network.getJsonData1(BasePlateApi.class, plateUrl)
                .getSubSystemsMainServerBySubjectID("000", md5Key, "A00,629", "", "")
                .flatMap(obsConfigMsgBeanKlgApiResponse -> {
                    // When the list has no "A00" or "629" entry, klgUrl or publicUrl keeps
                    // whatever value it held before, possibly null.
                    List<BasePlateSystemConfigModel.SystemServerMsgModel> dataList = obsConfigMsgBeanKlgApiResponse.getData() ;
                    if(dataList!=null){
                        // "A00" is the knowledge server, "629" the public server
                        for (BasePlateSystemConfigModel.SystemServerMsgModel systemServerMsgModel : dataList){
                            if(TextUtils.equals("A00",systemServerMsgModel.getSysID())){
                                KlgManager.klgUrl = systemServerMsgModel.getWsSvrAddr() ;
                            }
                            if(TextUtils.equals("629",systemServerMsgModel.getSysID())){
                                KlgManager.publicUrl = systemServerMsgModel.getWsSvrAddr() ;
                            }
                        }
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getObsConfig()
                                .onErrorResumeNext(Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getObsConfigNew());
                    }
                    // A null server list ends the chain as a DataError, which onError turns into
                    // ErrorStates.DATAERROR.
                    return Observable.error(new HttpErrors.DataError());
                })
                .flatMap(obsConfigMsgBeanKlgApiResponse -> {
                    // A null or failed result switches to the other config endpoint, so both
                    // config formats reach the next step.
                    if(obsConfigMsgBeanKlgApiResponse==null){
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getObsConfigNew();
                    }
                    return Observable.just(obsConfigMsgBeanKlgApiResponse);
                })
                .flatMap(obsConfigMsgBean -> {
                    KlgManager.mediaUrl = "http://" + obsConfigMsgBean.getBucketName() + "." + obsConfigMsgBean.getEndpoint() + "/";
                    // A null klgCode throws on endsWith here. That exception is not a DataError,
                    // so onError reports it as ErrorStates.NETERROR.
                    if (KlgManager.publicUrl != null && klgCode.endsWith("AAAA")) {
                        uniqueCode = klgCode ;
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.publicUrl).getDigitalizeCode(new DigitalizeCodeBean(klgCode, ""));
                    } else {
                        // The empty response lets the next step run without a digitalized code, so
                        // klgCode stays as configured and isInit stays false.
                        return Observable.just(new DigitalizeCodeResponce());
                    }
                })
                .flatMap(digitalizeCodeResponceKlgApiResponse -> {
                    if(digitalizeCodeResponceKlgApiResponse.getData() !=null){
                        klgCode = digitalizeCodeResponceKlgApiResponse.getData() ;
                        isInit = true ;
                    }
                    // The config endpoint is queried again, with the same fallback to
                    // getObsConfigNew on error, only to choose which recommend endpoint comes
                    // next.
                    return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getObsConfig()
                            .onErrorResumeNext(Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getObsConfigNew());
                })
                .flatMap(obsConfigMsgBeanKlgApiResponse ->  {
                    if(obsConfigMsgBeanKlgApiResponse==null){
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getRecommendUrlNew() ;
                    }
                    return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getRecommendUrl();
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody entity) {
                        super.onNext(entity);
                        Log.e("123test","知识点课件初始化成功");
                        // The raw response body is read as text and stored as the recommend URL. A
                        // read failure is only printed, and the card load still goes ahead.
                        if(entity!=null){
                            try {
                                KlgManager.recommendUrl = entity.string();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Card loading starts only after init fully succeeds, so both card paths
                        // can rely on klgUrl and mediaUrl being set.
                        getKlgData();
                    }

                    @Override
                    public void onError(Throwable entity) {
                        super.onError(entity);
                        // HttpErrors.DataError marks a response that arrived with unusable
                        // content; any other throwable, including a thrown parse or null error
                        // inside a step, is reported as a network failure.
                        if (entity instanceof HttpErrors.DataError) {
                            iKlgCardMainView.loadingFailure(ErrorStates.DATAERROR);
                        } else {
                            iKlgCardMainView.loadingFailure(ErrorStates.NETERROR);
                        }
                    }
                });
    }

    /**
     * Routes to the ESP loader when the second-to-last character is "G". For "K12G3" the code has
     * length 5, substring(3,4) is "G", so the ESP path runs. Codes of length two or less, or empty
     * codes, always take the normal path.
     */
    private void getKlgData(){
        // A "G" as the second-to-last character marks an ESP knowledge point
        if(!TextUtils.isEmpty(klgCode)&&klgCode.length()>2&&TextUtils.equals("G",klgCode.substring(klgCode.length()-2,klgCode.length()-1))){
            getEspKlgData();
        }else {
            getNormalKlgData();
        }
    }

    /**
     * Requests the ESP material card by the saved unique code when one exists, else by klgCode. A
     * missing card is retried once with the config's unique code before mapping.
     */
    private void getEspKlgData(){
        Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl)
                .getESPMaterialCardByCode(TextUtils.isEmpty(uniqueCode)?klgCode:uniqueCode)
                .flatMap(new Function<KlgApiResponse<ESPCardSource>, ObservableSource<KlgApiResponse<ESPCardSource>>>() {
                    @Override
                    public ObservableSource<KlgApiResponse<ESPCardSource>> apply(@NonNull KlgApiResponse<ESPCardSource> espCardSourceKlgApiResponse) throws Exception {
                        if (espCardSourceKlgApiResponse.getData() != null) {
                            return Observable.just(espCardSourceKlgApiResponse);
                        }

                        // The local uniqueCode declared below hides the field of the same name. It
                        // is read from the config, not from the value stored in init.
                        KlgConfigBean klgConfigBean = KlgManager.klgConfigBean ;
                        if(klgConfigBean==null){
                            return Observable.just(espCardSourceKlgApiResponse);
                        }
                        String uniqueCode = klgConfigBean.getUniqueCode() ;
                        if(!TextUtils.isEmpty(uniqueCode)){
                            return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl)
                                    .getESPMaterialCardByCode(uniqueCode);
                        }else {
                            return Observable.just(espCardSourceKlgApiResponse);
                        }
                    }
                })
                .map(new Function<KlgApiResponse<ESPCardSource>, KlgApiResponse<ESPCardSource>>() {
                    @Override
                    public KlgApiResponse<ESPCardSource> apply(KlgApiResponse<ESPCardSource> stringKlgApiResponse) {
                        ESPCardSource espCardSource = stringKlgApiResponse.getData();
                        // A response with no data passes through unchanged, and onNext then
                        // reports ErrorStates.EMPTYDATA.
                        if (espCardSource == null) {
                            return stringKlgApiResponse;
                        }

                        // ESP cards never offer more training, use the card name as the syllable
                        // and carry the fixed type "ESP"; reBuildNormalKlgData also treats "ESP"
                        // as a type without more training.
                        klgUIBean.setHasMoreTrain(false);
                        klgUIBean.setKlgCode(espCardSource.getKlgCode());
                        klgUIBean.setKlgName(espCardSource.getKlgName());
                        klgUIBean.setSyllable(espCardSource.getKlgName());
                        klgUIBean.setKlgType("ESP");
                        // Phonetic strings from the server go through
                        // UniCodeUtils.convertToChinese before display, the same as on the normal
                        // path.
                        klgUIBean.setUnPhonetic(UniCodeUtils.convertToChinese(espCardSource.getUN_phonetic()));
                        klgUIBean.setUsPhonetic(UniCodeUtils.convertToChinese(espCardSource.getUS_phonetic()));

                        String unPath = espCardSource.getUN_voice() ;
                        String usPath = espCardSource.getUS_voice() ;
                        // Voice and picture URLs are set only for non-empty paths, so the shared
                        // bean keeps any earlier value when a path is missing.
                        if (!TextUtils.isEmpty(unPath)) {
                            klgUIBean.setUnMusicPath(KlgManager.mediaUrl + espCardSource.getUN_voice());
                        }
                        if (!TextUtils.isEmpty(usPath)) {
                            klgUIBean.setUsMusicPath(KlgManager.mediaUrl + espCardSource.getUS_voice());
                        }


                        String pic = espCardSource.getPicturePath() ;
                        if(!TextUtils.isEmpty(pic)){
                            klgUIBean.setPictureUrl(KlgManager.mediaUrl + espCardSource.getPicturePath());
                        }

                        List<ChineseMeaning> chineseMeaningList =  espCardSource.getMeaningList() ;
                        String englishMeaning = espCardSource.getEnglishMeaning() ;
                        String englishMeaningPath = espCardSource.getMeaningVoice() ;
                        // The single practice sentence is built only when both the English meaning
                        // and its voice path are non-empty. Html.fromHtml strips markup from the
                        // meaning before trimming.
                        if(!(TextUtils.isEmpty(englishMeaning)||TextUtils.isEmpty(englishMeaningPath))){
                            List<KlgTrainSentenceModel> klgTrainSentenceModelList = new ArrayList<>() ;

                            KlgTrainSentenceModel klgTrainSentenceModel = new KlgTrainSentenceModel() ;
                            klgTrainSentenceModel.setSentenceEnglish(Html.fromHtml(englishMeaning).toString().trim());
                            klgTrainSentenceModel.setSentenceVoicePath(KlgManager.mediaUrl+espCardSource.getMeaningVoice());
                            // A missing or non-numeric meaning time is printed and skipped,
                            // leaving the model's default duration.
                            try {
                                klgTrainSentenceModel.setDuration(Integer.parseInt(espCardSource.getMeaningTime()));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            klgTrainSentenceModelList.add(klgTrainSentenceModel) ;
                            klgUIBean.setSentenceOrgList(klgTrainSentenceModelList);
                        }

                        if (chineseMeaningList!=null&&chineseMeaningList.size()>0) {
                            // With more than five meanings the view gets a short text holding only
                            // the first five plus the full text. With one to five, only the full
                            // text is set and the short field keeps its earlier value.
                            if (chineseMeaningList.size() > 5) {
                                klgUIBean.setMeaningChineseShort(buildESPExplainString(chineseMeaningList,false));
                                klgUIBean.setMeaningChinese(buildESPExplainString(chineseMeaningList,true));
                            } else {
                                klgUIBean.setMeaningChinese(buildESPExplainString(chineseMeaningList,true));
                            }
                        }

                        // Training is flagged from the meaning voice alone, independent of whether
                        // the English meaning was present.
                        if (!TextUtils.isEmpty(espCardSource.getMeaningVoice())) {
                            klgUIBean.setHasTrainData(true);
                        }

                        return stringKlgApiResponse;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<KlgApiResponse<ESPCardSource>>() {
                    @Override
                    public void onNext(KlgApiResponse<ESPCardSource> stringKlgApiResponse) {
                        super.onNext(stringKlgApiResponse);
                        // Empty data maps to EMPTYDATA here, while network and DataError failures
                        // go through onError below.
                        if(stringKlgApiResponse.getData() == null){
                            iKlgCardMainView.loadingFailure(ErrorStates.EMPTYDATA);
                        }else {
                            iKlgCardMainView.loadingSuccess(klgUIBean, LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable entity) {
                        super.onError(entity);
                        if (entity instanceof HttpErrors.DataError) {
                            iKlgCardMainView.loadingFailure(ErrorStates.DATAERROR);
                        } else {
                            iKlgCardMainView.loadingFailure(ErrorStates.NETERROR);
                        }
                    }
                });
    }

    /**
     * Runs five requests in order: card, expansion learning, practice, word sound and sentence
     * training. Each step writes its part into klgUIBean before the next call, and a failure at
     * any step skips the rest and goes to onError.
     */
    private void getNormalKlgData(){
        Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getEnglishCardByCode(klgCode)
                .flatMap(stringKlgApiResponse -> {
                    if (stringKlgApiResponse != null) {
                        // A card response without data is marked with error type 3 so onError can
                        // report it as EMPTYDATA rather than DATAERROR.
                        if (stringKlgApiResponse.getData() == null) {
                            HttpErrors.DataError dataError = new HttpErrors.DataError();
                            // error type 3 marks an empty card
                            dataError.setErrorType(3) ;
                            return Observable.error(dataError);
                        }
                        // The card must be unpacked first, because the expansion request below
                        // reads the name and type that this call stores in klgUIBean.
                        reBuildNormalKlgData(stringKlgApiResponse.getData());
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getExpansiceLearning(klgUIBean.getKlgName(),klgUIBean.getKlgType());
                    } else {
                        return Observable.error(new HttpErrors.DataError());
                    }
                })
                .flatMap(expansionDataKlgApiResponse -> {
                    klgUIBean.setExpendStudyBeanList(expansionDataKlgApiResponse.getData());
                    return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getEnglishPractice(klgCode);
                })
                .flatMap(new Function<KlgApiResponse<EnglishCardUsageTrain>,
                        ObservableSource<KlgApiResponse<WordArticulation>>>() {
                    @Override
                    public ObservableSource<KlgApiResponse<WordArticulation>>
                    apply(@NonNull KlgApiResponse<EnglishCardUsageTrain> usageTrainKlgApiResponse) throws Exception {
                        // Practice data is used only when the response state is 1. Exactly one
                        // source is taken, checked in order: word sentences, then dialogues, then
                        // syntax sentences.
                        if (usageTrainKlgApiResponse.getState() == 1) {
                            if (usageTrainKlgApiResponse.getData() != null) {
                                // Word sentences are chosen only when the first sentence has at
                                // least one hidden word; otherwise the dialogue list is tried even
                                // if word sentences exist.
                                if (usageTrainKlgApiResponse.getData().getWordSenList() != null &&
                                        usageTrainKlgApiResponse.getData().getWordSenList().size() > 0 &&
                                        usageTrainKlgApiResponse.getData().getWordSenList().get(0).getHideWordList() != null &&
                                        usageTrainKlgApiResponse.getData().getWordSenList().get(0).getHideWordList().size() > 0) {
                                    klgUIBean.setHasTrainData(true);
                                    List<KlgTrainSentenceModel> klgTrainSentenceModels = new ArrayList<>();
                                    KlgTrainSentenceModel klgTrainSentenceModel ;
                                    for (WordPracticeModel model : usageTrainKlgApiResponse.getData().getWordSenList()) {
                                        klgTrainSentenceModel = reBuildSentenceTrainData(model);
                                        klgTrainSentenceModels.add(klgTrainSentenceModel);
                                    }
                                    klgUIBean.setSentenceOrgList(klgTrainSentenceModels);
                                } else if (usageTrainKlgApiResponse.getData().getExpressSenList() != null &&
                                        usageTrainKlgApiResponse.getData().getExpressSenList().size() > 0) {
                                    klgUIBean.setHasTrainData(true);
                                    // Each dialogue becomes its own inner list of sentence models,
                                    // kept in server order, and is stored in a separate field from
                                    // plain sentences.
                                    List<List<KlgTrainSentenceModel>> dialogueList = new ArrayList<>();
                                    for (ExpressPracticeModel expressPracticeModel : usageTrainKlgApiResponse.getData().getExpressSenList()) {
                                        KlgTrainSentenceModel klgTrainSentenceModel ;
                                        List<KlgTrainSentenceModel> klgTrainSentenceModels = new ArrayList<>();
                                        for (WordPracticeModel model : expressPracticeModel.getOneSentenceList()) {
                                            klgTrainSentenceModel = reBuildSentenceTrainData(model);
                                            klgTrainSentenceModels.add(klgTrainSentenceModel);
                                        }
                                        dialogueList.add(klgTrainSentenceModels);
                                    }

                                    klgUIBean.setDialogueOrgList(dialogueList);
                                } else if (usageTrainKlgApiResponse.getData().getSyntaxSenList() != null &&
                                        usageTrainKlgApiResponse.getData().getSyntaxSenList().size() > 0) {
                                    klgUIBean.setHasTrainData(true);
                                    List<KlgTrainSentenceModel> klgTrainSentenceModels = new ArrayList<>();
                                    KlgTrainSentenceModel klgTrainSentenceModel ;
                                    for (WordPracticeModel model : usageTrainKlgApiResponse.getData().getSyntaxSenList()) {
                                        klgTrainSentenceModel = reBuildSentenceTrainData(model);
                                        klgTrainSentenceModels.add(klgTrainSentenceModel);
                                    }
                                    klgUIBean.setSentenceOrgList(klgTrainSentenceModels);
                                }
                            }
                        }
                        // The word sound request runs whether or not any practice data was found.
                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getWordSoundTrain(klgCode);
                    }
                })
                .flatMap(new Function<KlgApiResponse<WordArticulation>, ObservableSource<KlgApiResponse<List<WordToSentenceModel>>>>() {
                    @Override
                    public ObservableSource<KlgApiResponse<List<WordToSentenceModel>>> apply(@NonNull KlgApiResponse<WordArticulation> wordArticulationKlgApiResponse) throws Exception {
                        if (wordArticulationKlgApiResponse.getData() != null) {
                            String syllable = wordArticulationKlgApiResponse.getData().getSyllable();
                            klgUIBean.setSyllable(syllable);
                        }

                        String klgType = klgUIBean.getKlgType() ;
                        // Types H, J, K and L always end with no training flag, overriding any
                        // flag set from practice data above.
                        if (TextUtils.equals("H", klgType) ||
                                TextUtils.equals("J", klgType) ||
                                TextUtils.equals("K", klgType) ||
                                TextUtils.equals("L", klgType)
                        ) {
                            klgUIBean.setHasTrainData(false);
                        }

                        return Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl).getSentenceTraining(klgCode);
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<KlgApiResponse<List<WordToSentenceModel>>>() {
                    @Override
                    public void onNext(KlgApiResponse<List<WordToSentenceModel>> listKlgApiResponse) {
                        super.onNext(listKlgApiResponse);
                        List<WordToSentenceModel> wordToSentenceModelList = listKlgApiResponse.getData();
                        // Every voice path is prefixed with mediaUrl in place, then the list is
                        // shuffled, so sentence order changes on each load.
                        if (wordToSentenceModelList != null && wordToSentenceModelList.size() > 0) {
                            for (WordToSentenceModel wordToSentenceModel : wordToSentenceModelList) {
                                wordToSentenceModel.setVoicePath(KlgManager.mediaUrl + wordToSentenceModel.getVoicePath());
                            }
                            Collections.shuffle(wordToSentenceModelList);
                            klgUIBean.setWordToSentenceModelList(wordToSentenceModelList);
                        }

                        // Success is reported even when the sentence training list is null or
                        // empty, with the bean as filled by the earlier steps.
                        iKlgCardMainView.loadingSuccess(klgUIBean, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable entity) {
                        super.onError(entity);
                        if (entity instanceof HttpErrors.DataError) {
                            HttpErrors.DataError dataError = (HttpErrors.DataError)entity ;
                            // Type 3 comes only from the empty card check at the start of this
                            // chain; any other DataError means bad data.
                            if(dataError.getErrorType()==3){
                                iKlgCardMainView.loadingFailure(ErrorStates.EMPTYDATA);
                            }else {
                                iKlgCardMainView.loadingFailure(ErrorStates.DATAERROR);
                            }
                        } else {
                            iKlgCardMainView.loadingFailure(ErrorStates.NETERROR);
                        }
                    }
                });
    }


    /**
     * The three sub-models are applied in a fixed order, and later ones overwrite shared fields.
     * The syntax data replaces the word data's classic sentence, and a non-empty expression usage
     * list replaces both usageContent and meaningChinese.
     */
    private void reBuildNormalKlgData(EnglishCardSource englishCardSource) {
        if (englishCardSource == null) {
            return;
        }
        klgUIBean.setKlgCode(englishCardSource.getKlgCode());
        klgUIBean.setKlgName(englishCardSource.getKlgName());
        klgUIBean.setKlgType(englishCardSource.getKlgType());

        // More training is offered for every type except G, E and ESP. A null type counts as not
        // matching, so it gets more training.
        boolean hasMoreTrain = !TextUtils.equals(englishCardSource.getKlgType(), "G") &&
                !TextUtils.equals(englishCardSource.getKlgType(), "E") &&
                !TextUtils.equals(englishCardSource.getKlgType(), "ESP") ;
        klgUIBean.setHasMoreTrain(hasMoreTrain);


        reBuildNormalKlgWordData(englishCardSource.getWordData());
        reBuildNormalKlgSyntaxData(englishCardSource.getSyntaxData());
        reBuildNormalKlgWordExpressionData(englishCardSource.getExpressionData());
    }

    private void reBuildNormalKlgWordData(WordKnowledgeModel wordKnowledgeModel) {
        if (wordKnowledgeModel == null) {
            return;
        }

        // The field holds a JSON array that Gson turns into a list. Malformed JSON throws inside
        // the Rx step, and onError then reports a network failure.
        String engWori = wordKnowledgeModel.getEngCxAndExplain() ;
        if (engWori != null && !TextUtils.isEmpty(engWori.trim())) {
            List<WordEngCxAndExplain> englishExplainAllList = new Gson().fromJson(engWori, new TypeToken<List<WordEngCxAndExplain>>() {
            }.getType());
            klgUIBean.setEnglishExplainAllList(englishExplainAllList);
        }


        klgUIBean.setUnPhonetic(UniCodeUtils.convertToChinese(wordKnowledgeModel.getUN_phonetic()));
        if (!TextUtils.isEmpty(wordKnowledgeModel.getUN_voice())) {
            klgUIBean.setUnMusicPath(KlgManager.mediaUrl + wordKnowledgeModel.getUN_voice());
        }
        klgUIBean.setUsPhonetic(UniCodeUtils.convertToChinese(wordKnowledgeModel.getUS_phonetic()));
        if (!TextUtils.isEmpty(wordKnowledgeModel.getUS_voice())) {
            klgUIBean.setUsMusicPath(KlgManager.mediaUrl + wordKnowledgeModel.getUS_voice());
        }

        if (!TextUtils.isEmpty(wordKnowledgeModel.getUS_voice())) {
            klgUIBean.setUsMusicPath(KlgManager.mediaUrl + wordKnowledgeModel.getUS_voice());
        }

        // The classic sentence keeps its HTML, with strong tags turned into colored font tags,
        // while the translation below is reduced to plain text by Html.fromHtml.
        if (!TextUtils.isEmpty(wordKnowledgeModel.getClassicSen())) {
            String unicodeStr = wordKnowledgeModel.getClassicSen();
            unicodeStr = buildNewClassicSenString(unicodeStr) ;
            klgUIBean.setClassicSentenceEnglish(unicodeStr);
        }

        if (!TextUtils.isEmpty(wordKnowledgeModel.getClassicTran())) {
            klgUIBean.setClassicSentenceChinese("" +Html.fromHtml(wordKnowledgeModel.getClassicTran()));
        }

        if (!TextUtils.isEmpty(wordKnowledgeModel.getClassicVoice())) {
            klgUIBean.setClassicSentenceMusicPath(KlgManager.mediaUrl + wordKnowledgeModel.getClassicVoice());
        }

        // Joins each part-of-speech explanation with "<br/>" between entries, not after the last.
        // Two entries "n. x" and "v. y" give "n. x<br/>v. y". meaningChinese is always set, to an
        // empty string when the list is null.
        int index = 0 ;
        StringBuilder chineseMeaningBuilder = new StringBuilder() ;
        List<WordExplainModel> wordExplainModelList = wordKnowledgeModel.getExplainList() ;
        if(wordExplainModelList!=null){
            for (WordExplainModel wordExplainModel : wordExplainModelList){
                chineseMeaningBuilder.append("");
                chineseMeaningBuilder.append(wordExplainModel.getCxAndExplain());
                if(index!=wordExplainModelList.size()-1){
                    chineseMeaningBuilder.append("<br/>");
                }
                index++;
            }
        }
        klgUIBean.setMeaningChinese(chineseMeaningBuilder.toString());
    }

    private void reBuildNormalKlgSyntaxData(SyntaxKnowledgeModel syntaxKnowledgeModel) {
        if (syntaxKnowledgeModel == null) {
            return;
        }

        if (!TextUtils.isEmpty(syntaxKnowledgeModel.getClassicSen())) {
            String unicodeStr = syntaxKnowledgeModel.getClassicSen();
            unicodeStr = buildNewClassicSenString(unicodeStr) ;
            klgUIBean.setClassicSentenceEnglish(unicodeStr);
        }

        if (!TextUtils.isEmpty(syntaxKnowledgeModel.getClassicTran())) {
            klgUIBean.setClassicSentenceChinese("" + Html.fromHtml(syntaxKnowledgeModel.getClassicTran()));
        }

        // The theme name is copied even when null, which clears any earlier value on the shared
        // bean.
        klgUIBean.setThemeName(syntaxKnowledgeModel.getThemeName());

        if (!TextUtils.isEmpty(syntaxKnowledgeModel.getClassicVoice())) {
            klgUIBean.setClassicSentenceMusicPath(KlgManager.mediaUrl + syntaxKnowledgeModel.getClassicVoice());
        }

        // Each usage line is followed by a newline, including the last, so the text ends with
        // "\n".
        if (syntaxKnowledgeModel.getUsageList() != null && syntaxKnowledgeModel.getUsageList().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ExpressionAndUsageModel usageModel : syntaxKnowledgeModel.getUsageList()) {
                stringBuilder.append(usageModel.getUsage());
                stringBuilder.append("\n");
            }
            klgUIBean.setUsageContent(stringBuilder.toString());
        }
    }

    private void reBuildNormalKlgWordExpressionData(ExpressionKnowledgeModel expressionKnowledgeModel) {
        if (expressionKnowledgeModel == null) {
            return;
        }
        List<ExpressionAndUsageModel> list = expressionKnowledgeModel.getUsageList();
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder chineseBuilder = new StringBuilder();
            // A separator goes before every entry except the first, decided by whether the builder
            // is still empty. Usages "a" and "b" give "a\nb". A null explanation throws on trim.
            for (ExpressionAndUsageModel usageModel : list) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(usageModel.getUsage());

                if (!TextUtils.isEmpty(chineseBuilder)) {
                    chineseBuilder.append("\n");
                }
                chineseBuilder.append(usageModel.getExplain().trim());
            }
            klgUIBean.setUsageContent(stringBuilder.toString());
            klgUIBean.setMeaningChinese(chineseBuilder.toString());
        }
    }

    /**
     * Maps one practice sentence to the display model. The hidden words become the answer list in
     * their listed order, an empty list when there are none, and the voice path gets the mediaUrl
     * prefix.
     */
    private KlgTrainSentenceModel reBuildSentenceTrainData(WordPracticeModel wordPracticeModel) {
        KlgTrainSentenceModel klgTrainSentenceModel = new KlgTrainSentenceModel();

        klgTrainSentenceModel.setSentenceChinese(wordPracticeModel.getTranslate());
        klgTrainSentenceModel.setSentenceEnglish(wordPracticeModel.getSentence());
        klgTrainSentenceModel.setSentenceVoicePath(KlgManager.mediaUrl + wordPracticeModel.getSenvoice());
        List<HideWordModel> hideWordModels = wordPracticeModel.getHideWordList();
        List<String> answerList = new ArrayList<>();
        if (hideWordModels != null) {
            for (HideWordModel hideWordModel : hideWordModels) {
                answerList.add(hideWordModel.getWord());
            }
        }
        klgTrainSentenceModel.setAnswerList(answerList);

        // A missing or non-numeric voice time is printed and skipped, so the sentence keeps the
        // model's default duration.
        try {
            klgTrainSentenceModel.setDuration(Integer.parseInt(wordPracticeModel.getVoiceTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return klgTrainSentenceModel;
    }

    /**
     * Only all-upper and all-lower strong tags are rewritten, so a mixed-case tag such as
     * "<Strong>" stays as it is. For "I <strong>go</strong>" the result is "I <font
     * color='#64a9d0'>go</font>".
     */
    private String buildNewClassicSenString(String oriClassicString){
        if(TextUtils.isEmpty(oriClassicString)){
            return oriClassicString ;
        }
        return oriClassicString.replaceAll("</STRONG>","</font>").
                replaceAll("<STRONG>","<font color='#64a9d0'>").
                replaceAll("</strong>","</font>").
                replaceAll("<strong>","<font color='#64a9d0'>").trim();
    }

    /**
     * Joins Chinese meanings with "<br/>" between entries. When isShowAll is false the loop stops
     * right after the fifth entry. A null list returns an empty string.
     */
    private String buildESPExplainString(List<ChineseMeaning> chineseMeaningList,boolean isShowAll){
        StringBuilder chineseMeaningBuilder = new StringBuilder() ;
        int index = 0 ;
        if(chineseMeaningList==null){
            return "";
        }
        for (ChineseMeaning chineseMeaning : chineseMeaningList){
            chineseMeaningBuilder.append("");
            chineseMeaningBuilder.append(chineseMeaning.getChineseMeaning());
            if(index!=chineseMeaningList.size()-1){
                chineseMeaningBuilder.append("<br/>");
            }
            index++;
            if(!isShowAll&&index==5){
                break;
            }
        }
        return chineseMeaningBuilder.toString() ;
    }


}
