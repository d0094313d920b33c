/*
 * Loads one training paper for a details screen, reshapes it for display, records answering time,
 * and sends answers back as a submission or a saved draft. requesInfo picks the list or record
 * endpoint by fromType; a list-load network error falls back to a draft cached on disk. Every load
 * path runs mappingData, which sets the shared state (showIndex, type, studyTimeMap,
 * totalChildSize and the failed-word strings) that isSubmit, getUnPassCount, getTypeLeader and the
 * dialogs read later. buildSubmitTrainData reverses that reshaping on the same PassTrainType
 * object before calling submitData or saveData, and submitData merges the returned scores back
 * into it. Results also go to static fields of PassTrainManager and ConstantBean, which
 * loadLocalData reads back.
 */
package com.zenreren.proengtrain.old.ui.trainDetails;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.easyphotos.setting.Setting;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.helper.SubmitConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ChildOption;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce;
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.proengtrain.R;
import com.zenreren.proengtrain.data.api.PassTrainApi;
import com.zenreren.proengtrain.entity.model.CommentDetailRequestBean;
import com.zenreren.proengtrain.entity.model.PassTrainBackUserInfoBean;
import com.zenreren.proengtrain.entity.model.PassTrainSubmitBean;
import com.zenreren.proengtrain.entity.model.PassTrainType;
import com.zenreren.proengtrain.entity.model.PassTrianDataBean;
import com.zenreren.proengtrain.entity.model.TrainDetailsRequestBean;
import com.zenreren.proengtrain.entity.model.TrainDetailsResponse;
import com.zenreren.proengtrain.entity.model.UnPassCountRequestBean;
import com.zenreren.proengtrain.manager.ProEngInfoManager;
import com.zenreren.proengtrain.old.manager.PassTrainManager;
import com.zenreren.proengtrain.old.utils.WordSpellDataUtil;
import com.zenreren.proengtrain.utils.AnimationUtilsKt;
import com.zenreren.proengtrain.utils.ProEngParseUtlsKt;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.publicTask.UpLoadResponceBean;
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import q.rorbin.badgeview.DisplayUtil;

/**
 * sp (read with getString) and mContext are inherited from BasePresenter, whose constructor gets
 * the context and the LifecycleOwner. Most requests go through RxLife.as(this), which ties them to
 * this presenter's lifecycle. The two upload methods subscribe without it.
 */
public class PassTrainDetailsPresenter extends BasePresenter {
    private static final String TAG = "PassTrainDetailsPresent";
    private final ITrainDetailsView iTrainDetailsView;

    /**
     * This is the literal eight-character text, not the single character it would denote in HTML.
     * None of its characters has a special meaning in a Java regex, so String.split in mappingData
     * treats it as a plain separator. buildSubmitTrainData puts the same text between ask answers,
     * so both sides must keep using this one constant.
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";
    /**
     * Keys are "0" plus the question's position in quesList, so question 0 is "00" and question 12
     * is "012"; values are milliseconds. The map is synchronized because mappingData and
     * buildSubmitTrainData touch it on Rx worker threads while putStudyTimeAdd can be called from
     * outside.
     */
    private final Map<String, Long> studyTimeMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Value 1 means the paper is finished and isSubmit() is true. Value 0 means it is in progress
     * or a draft. Value -1 is used for an unsubmitted "listen" paper, and submitData can also set
     * it. showPauseTrainDialog does nothing for 1 or -1.
     */
    private int showIndex = -1;

    /**
     * Holds the paper currently shown. Only mappingData assigns it. buildSubmitTrainData and
     * submitData change its questions and items in place, so the view and the next submission see
     * the same objects.
     */
    private PassTrainType type;

    /**
     * "VD" switches on word-dictation handling in mappingData and submitData. "D28" makes
     * getLighTagOpenFlag return 1. Any other value, including the initial empty string, turns off
     * both.
     */
    private String typeTypeNo = "";
    /**
     * Must be set before requesInfo: 0 selects requestFromList, and any other value selects
     * requestFromRecord.
     */
    private int fromType;
    private final String TYPENO_WORDWRITE = "VD";
    private final String TYPENAME_WORDWRITE = "词汇听写";
    /**
     * True only while the unanswered-questions confirmation from submitPractice is open;
     * showPauseTrainDialog checks it so a pause dialog does not open on top of that one.
     */
    private boolean isShowingSubmitDialog;

    /**
     * Total seconds, summed from each question's duration string by mappingData, unless a caller
     * overrides it through setStudyTime.
     */
    private int studyTime;
    /**
     * Count returned by the hasAddWordBook request. It is set to 0 when there are no failed words
     * or after addAllWordsToBook succeeds, and it drops by one for each failed word added from a
     * knowledge card.
     */
    private int unAddedCount;
    /**
     * Both strings are "|"-joined and kept in the same order, one entry per failed dictation word:
     * codes go to addAllWords, names go to hasAddWordBook. mappingData builds them, and submitData
     * rebuilds them after scoring.
     */
    private String unPassKlgCodes = "", unPassKlgNames = "";
    /**
     * Result summary from the server; getTypeLeader reads its error and correct counts when the
     * paper is finished.
     */
    private PassTrainBackUserInfoBean passTrainBackUserInfoBean;

    /**
     * Stores the current highest stage in PassTrainManager.oldTrainStage before loading.
     * submitData compares that snapshot with the stage the server returns, so this call must come
     * before any submission. Missing IDs in sp are sent as empty strings.
     */
    public void requesInfo() {

        PassTrainManager.oldTrainStage = ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainStageHighLevel();
        iTrainDetailsView.showLoadingPg();
        final String userId = sp.getString("currentUserId", "");
        final String schoolId = sp.getString("currentUserSchoolId", "");
        TrainDetailsRequestBean requestBean = new TrainDetailsRequestBean();
        requestBean.setPapaerID(paperID);
        requestBean.setUserID(userId);
        requestBean.setSchoolID(schoolId);
        requestBean.setTrainStage(trainStage);
        requestBean.setTrainSystem(trainSystem);
        if (fromType == 0) {
            requestFromList(requestBean);
        } else {
            requestFromRecord(requestBean);
        }

    }

    /**
     * Only acts when the paper is finished. In refresh mode, a paper that is not dictation just
     * refreshes the view. If no word failed, the count is set to 0 without a request. Otherwise
     * the server is asked how many failed words are not yet in the word book. isRefrePage decides
     * whether the view gets a refresh or onAddWordBookSuccess(-1).
     */
    public void getUnPassCount(boolean isRefrePage) {
        if (!isSubmit()) {
            return;
        }
        // Only dictation papers have failed words to count, so other types go straight to the
        // refresh.
        if (isRefrePage && !TextUtils.equals(TYPENO_WORDWRITE, typeTypeNo)) {
            iTrainDetailsView.loadingSuccess(type, LoadStatus.REFRESH);
            return;
        }
        // An empty name string means every word passed or the paper is not dictation; there is
        // nothing to ask the server.
        if (TextUtils.isEmpty(unPassKlgNames)) {
            unAddedCount = 0;
            if (isRefrePage) {
                iTrainDetailsView.loadingSuccess(type, LoadStatus.REFRESH);
            } else {
                iTrainDetailsView.onAddWordBookSuccess(-1);
            }
            return;
        }
        final String userId = sp.getString("currentUserId", "");
        UnPassCountRequestBean bean = new UnPassCountRequestBean();
        bean.setUserID(userId);
        bean.setKnowledge(unPassKlgNames);
        bean.setTrainSystem(trainSystem);
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .hasAddWordBook(bean)
                .compose(NetworkTransformer.<ApiResponse<Integer>>commonSchedulers())
                .as(RxLife.<ApiResponse<Integer>>as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> responce) {
                        super.onNext(responce);
                        // On a non-1 status unAddedCount keeps its previous value, but the view is
                        // still told so the page does not wait.
                        if (responce.getStatus() == 1) {
                            unAddedCount = responce.getData();
                        }
                        if (isRefrePage) {
                            iTrainDetailsView.loadingSuccess(type, LoadStatus.REFRESH);
                        } else {
                            iTrainDetailsView.onAddWordBookSuccess(-1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // In non-refresh mode a failed request sends the view nothing.
                        if (isRefrePage) {
                            iTrainDetailsView.loadingSuccess(type, LoadStatus.REFRESH);
                        }
                    }
                });
    }

    /**
     * mappingData runs inside map, before the subscriber, so by onNext the fields type and
     * showIndex already describe the new paper. A network error falls back to the local draft
     * through loadCacheData.
     */
    private void requestFromList(TrainDetailsRequestBean requestBean) {
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .getTrainBagDetailExamGuid(requestBean).compose(NetworkTransformer.<ApiResponse<TrainDetailsResponse>>commonSchedulers())
                .map(response -> {
                    if (response.getData() != null) {
                        mappingData(response.getData());
                    }
                    return response;
                })
                .as(RxLife.<ApiResponse<TrainDetailsResponse>>as(this)
                ).subscribe(new NormalSubscriber<ApiResponse<TrainDetailsResponse>>() {
            @Override
            public void onNext(ApiResponse<TrainDetailsResponse> trianDetailsResponseApiResponse) {
                super.onNext(trianDetailsResponseApiResponse);
                Log.e("test", "onNext");
                // Statuses 1 and 0 are both accepted as a usable reply; any other status reports
                // loadingFailure(0).
                if (trianDetailsResponseApiResponse.getStatus() == 1 || trianDetailsResponseApiResponse.getStatus() == 0) {
                    if (trianDetailsResponseApiResponse.getData() == null || trianDetailsResponseApiResponse.getData().getTaskPaperInfo() == null) {
                        iTrainDetailsView.loadingFailure(0);
                    } else {
                        // isSubmit reflects the bagStatus just read by mappingData. A finished
                        // paper first fetches the unpassed count, and getUnPassCount then
                        // refreshes the view with the field type.
                        if (isSubmit()) {
                            getUnPassCount(true);
                        } else {
                            iTrainDetailsView.loadingSuccess(trianDetailsResponseApiResponse.getData().getTaskPaperInfo(), LoadStatus.REFRESH);
                        }
                    }
                } else {
                    iTrainDetailsView.loadingFailure(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e(TAG, "onError: " + e.toString());
                loadCacheData();
            }
        });
    }

    /**
     * Rebuilds the paper from the draft that buildSubmitTrainData saved, using the same key. The
     * key is the plain concatenation of URL, paper ID, user ID, stage and system: for example "U",
     * "P1", "7", "S" and "read" give "UP17Sread". A missing file, an empty file or a parse
     * exception inside create all end in loadingFailure(1).
     */
    private void loadCacheData() {

        Observable.<PassTrainType>create(emitter -> {
                    //判断是否能从本地加载数据,返回本地缓存或者null
                    final String cacheKey = HttpConnectionConstants.passTrainUrl + paperID + CurrentUser.UserID + trainStage + trainSystem;
                    String cacheContent = FileUtils.readFileContent(mContext, cacheKey);
                    if (!TextUtils.isEmpty(cacheContent)) {
                        // A malformed JSON file makes Gson throw here; Observable.create passes
                        // that throwable to the error consumer below.
                        PassTrainSubmitBean submitBean = new Gson().fromJson(cacheContent, PassTrainSubmitBean.class);
                        PassTrainType taskPaperInfo = submitBean.getTaskPaperInfo();
                        TrainDetailsResponse response = new TrainDetailsResponse();
                        //缓存是上次未提交的，bagstatus统一设置为2
                        taskPaperInfo.setBagStatus(2);
                        response.setTaskPaperInfo(taskPaperInfo);
                        response.setBackUserInfos(submitBean.getBackUserInfos());
                        // With bagStatus forced to 2, mappingData sets showIndex to 0, so the
                        // draft opens as editable.
                        mappingData(response);
                        emitter.onNext(taskPaperInfo);
                    } else {
                        emitter.onError(new Throwable());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<PassTrainType>as(this))
                .subscribe(trianBagDataResponse -> {
                    if (trianBagDataResponse == null) {
                        iTrainDetailsView.loadingFailure(1);
                    } else {
                        iTrainDetailsView.loadingSuccess(trianBagDataResponse, LoadStatus.REFRESH);
                    }
                }, throwable -> iTrainDetailsView.loadingFailure(1));

    }

    /**
     * mappingData runs only on status 1. A successful reply always goes through
     * getUnPassCount(true), which refreshes the view only when mappingData has set showIndex to 1.
     * A network error reports loadingFailure(1) with no cache fallback.
     */
    private void requestFromRecord(TrainDetailsRequestBean requestBean) {
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .getRecoveryDetailExamGuid(requestBean)
                .compose(NetworkTransformer.<ApiResponse<TrainDetailsResponse>>commonSchedulers())
                .map(response -> {
                    if (response.getStatus() == 1) {
                        mappingData(response.getData());
                    }
                    return response;
                }).as(RxLife.<ApiResponse<TrainDetailsResponse>>as(this))
                .subscribe(new NormalSubscriber<ApiResponse<TrainDetailsResponse>>() {
                    @Override
                    public void onNext(ApiResponse<TrainDetailsResponse> trianDetailsResponseApiResponse) {
                        super.onNext(trianDetailsResponseApiResponse);

                        if (trianDetailsResponseApiResponse.getStatus() == 1) {
                            getUnPassCount(true);
                        } else {
                            iTrainDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.toString());
                        iTrainDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * Reshapes the loaded paper in place and rebuilds all derived state. It returns at once when
     * there is no taskPaperInfo, keeping the previous type. When quesList is null it returns after
     * setting showIndex and type, so studyTimeMap, the scores and the published word list keep
     * their old values.
     */
    private void mappingData(final TrainDetailsResponse trianDetailsResponse) {
        final PassTrainType taskPaperInfo = trianDetailsResponse.getTaskPaperInfo();
        if (taskPaperInfo == null) {
            return;
        }
        List<WordListenWriteChild> wordList = new ArrayList<>();
        StringBuilder knows = new StringBuilder();
        StringBuilder wordStrs = new StringBuilder();
        // Overwritten on every call, even with null.
        passTrainBackUserInfoBean = trianDetailsResponse.getBackUserInfos();
        showIndex = -1;
        // Sets showIndex from bagStatus. 1 or -1 gives 1, and the paper is stored in
        // PassTrainManager.passTrainType for loadLocalData. 2 gives 0. 0 or any other value gives
        // -1 for "listen" and 0 otherwise.
        switch (trianDetailsResponse.getTaskPaperInfo().getBagStatus()) {
            //已完成
            case 1:
            case -1:
                showIndex = 1;
                PassTrainManager.passTrainType = trianDetailsResponse.getTaskPaperInfo();

                break;
            //暂存
            case 2:
                showIndex = 0;
                break;
            //未提交
            case 0:
            default:
                //听力训练的未提交设置为-1，否则为0
                if (TextUtils.equals(trainSystem, "listen")) {
                    showIndex = -1;
                } else {
                    showIndex = 0;
                }
                break;
        }
        type = taskPaperInfo;
        if (taskPaperInfo != null) {
            List<Ques> quesList = taskPaperInfo.getQuesList();
            // The paper's type, genre and other names come from its first question. Dictation
            // papers first get all three names forced to TYPENAME_WORDWRITE.
            if (quesList != null && quesList.size() > 0) {
                Ques ques = quesList.get(0);
                if (TextUtils.equals(typeTypeNo, TYPENO_WORDWRITE)) {
                    ques.setTypeName(TYPENAME_WORDWRITE);
                    ques.setGenreName(TYPENAME_WORDWRITE);
                    ques.setOtherName(TYPENAME_WORDWRITE);
                }
                taskPaperInfo.setTypeName(ques.getTypeName());
                taskPaperInfo.setGenreName(ques.getGenreName());
                taskPaperInfo.setOtherName(ques.getOtherName());
            }
            if (quesList == null) {
                return;
            }
            // Cleared before the loop because putStudyTimeAdd adds to existing entries; without
            // this, reloading would double every duration.
            studyTimeMap.clear();
            this.studyTime = 0;
            // questSort is the map key suffix and increases at the end of each loop pass.
            // proChildSize starts at 1, so totalChildSize ends one above the counted entries, and
            // getTypeLeader subtracts that 1 again. Example: a genre "20" child with 3 items, a
            // typeNo "P" child with 2 items and one other child give 1+3+2+1 = 7.
            int questSort = 0;
            int proChildSize = 1;
            float currentScore = 0;
            for (final Ques ques : quesList) {
                // Dictation forces typeNo and genreID to "VD". That puts every child in the
                // default count branch below, one count per child.
                if (TextUtils.equals(typeTypeNo, TYPENO_WORDWRITE)) {
                    ques.setTypeNo(TYPENO_WORDWRITE);
                    ques.setGenreID(TYPENO_WORDWRITE);
                }
                String genreID = ques.getGenreID();
                // Duration is whole seconds as text. For example "45" adds 45 to studyTime and
                // stores 45000 under this question's key. A non-numeric value is logged and
                // skipped, and the total is left unchanged.
                if (!TextUtils.isEmpty(ques.getDuration())) {
                    try {
                        int studyTime = Integer.parseInt(ques.getDuration());
                        this.studyTime += studyTime;
                        putStudyTimeAdd("0" + questSort, studyTime * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ques.getChildList() == null) {
                    continue;
                }
                for (Child child : ques.getChildList()) {
                    ArrayList<ChildOption> childOptionList = child.getChildOptionList();
                    // For genre "37", each option's HTML has its top-level p elements renamed to
                    // span, with a line break appended to every one but the last. For example
                    // "<p>A</p><p>B</p>" becomes two spans with a break only after A. The stored
                    // value is body.outerHtml(), which keeps the body element around the content.
                    if (TextUtils.equals("37", ques.getGenreID()) && childOptionList != null) {
                        for (ChildOption childOption : childOptionList) {
                            String option = childOption.getOption();
                            if (option != null) {
                                Element body = Jsoup.parse(option).body();
                                List<Node> childList = body.childNodes();
                                // The p elements are counted first so the loop below can tell
                                // which one is last and leave it without a trailing break.
                                int pCount = 0;
                                for (Node n : childList) {
                                    if (TextUtils.equals(n.nodeName(), "p")) {
                                        pCount++;
                                    }
                                }
                                int index = 0;
                                for (Node node : childList) {
                                    if (TextUtils.equals(node.nodeName(), "p")) {
                                        if (node instanceof Element) {
                                            Element p = (Element) node;
                                            p.tagName("span");
                                            if (index < pCount - 1) {
                                                p.append("<br/>");
                                            }
                                        }
                                        index++;
                                    }
                                }
                                childOption.setOption(body.outerHtml());
                            }
                        }
                    }
                    if ("22".equals(ques.getGenreID())) {
                        child.setSortIndexType("0");
                    }
                    // Counting rule: genre "20" and typeNos P, S, U and m add one per item, and
                    // all other types add one per child. A null item list skips the child
                    // completely, including the item pass below.
                    if ("20".equals(ques.getGenreID())) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                        for (Item item : child.getItemList()) {
                            proChildSize++;
                        }
                    } else {
                        if (ques.getTypeNo() == null || child.getItemList() == null) {
                            continue;
                        }
                        switch (ques.getTypeNo()) {
                            case "P":
                            case "S":
                            case "U":
                            case "m":
                                for (Item item : child.getItemList()) {
                                    proChildSize++;
                                }
                                break;
                            default:
                                proChildSize++;
                        }
                    }
                    for (Item item : child.getItemList()) {
                        //处理图片作答
                        if (item.getWrittingAnswerType() == 2) {
                            if (item.getStuAnswer() != null) {
                                item.setImgRecognitionTxt(item.getStuAnswer());
                            }
                            item.setStuAnswer("");
                        }
                        float totalScore = item.getTotalScore();
                        // A total of 0 or less leaves scoreRate as it was, which avoids a division
                        // by zero. For example, 3 of 4 gives 0.75.
                        if (totalScore > 0) {
                            item.setScoreRate(item.getEvalScore() / totalScore);
                        }
                        currentScore += item.getEvalScore();
                        // One WordListenWriteChild is built per item, so the list index matches
                        // the flattened item index that submitData uses. Because dictation counts
                        // one per child, the index passed is the child's 1-based position: the
                        // first child gives 1 and the second gives 2.
                        if (TextUtils.equals(typeTypeNo, TYPENO_WORDWRITE)) {
                            //处理单词听写结果
                            WordListenWriteChild wordListenWriteChild = WordSpellDataUtil.buildData(child, ques.getQuesID(), proChildSize - 1);
                            wordList.add(wordListenWriteChild);
                            if (!wordListenWriteChild.isPass()) {
                                // A "|" goes before every entry after the first. Both builders are
                                // appended together so codes and words stay aligned: failing words
                                // "c1" and "c3" give "c1|c3".
                                if (!TextUtils.isEmpty(knows.toString())) {
                                    knows.append("|");
                                    wordStrs.append("|");
                                }
                                knows.append(wordListenWriteChild.getWordCode());
                                wordStrs.append(wordListenWriteChild.getWordStr());
                            }
                        }
                        // 处理图片列表
                        if (!TextUtils.isEmpty(item.getImagePath())) {
                            String[] split = item.getImagePath().split("\\|");
                            item.setImagePathList(new ArrayList<>(Arrays.asList(split)));
                            item.setWrittingAnswerType(2);
                        }
                        // 按分隔符拆分答案，回填到各小问
                        if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                String stuAnswer = item.getStuAnswer();
                                // Answers of genre "39" and "41" arrive joined by the literal text
                                // TRANSLATE_APPEND_CHAR, one piece per ask. For example,
                                // "a&#x2063;&#x2063;c" splits to ["a", "", "c"].
                                String[] split = stuAnswer.split(TRANSLATE_APPEND_CHAR);
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                // The split above already used the original text; the displayed
                                // whole answer gets spaces instead, so "a&#x2063;b" shows as "a
                                // b".
                                item.setStuAnswer(stuAnswer.replace(TRANSLATE_APPEND_CHAR, " "));
                                if (itemAskList != null && itemAskList.size() != 0) {
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        ItemAsk itemAsk = itemAskList.get(i);
                                        // String.split drops trailing empty pieces, so
                                        // "a&#x2063;b&#x2063;" yields only two. This guard leaves
                                        // any later asks untouched instead of indexing past the
                                        // array.
                                        if (i < split.length) {
                                            itemAsk.setStuAnswer(split[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                questSort++;
            }
            // Published to PassTrainManager so other screens can read the failed codes and the
            // summed eval score.
            unPassKlgCodes = knows.toString();
            unPassKlgNames = wordStrs.toString();
            PassTrainManager.unPassKlgCodes = unPassKlgCodes;
            PassTrainManager.currentScore = currentScore;
            totalChildSize = proChildSize;
        }
        Log.e("test", "mappingData6666   " + wordList.size());
        // Published even for papers that are not dictation; those always publish an empty list.
        ConstantBean.Companion.setWordListenSpellList(wordList);
    }

    /**
     * Entry count from mappingData plus one, because proChildSize starts at 1; only getTypeLeader
     * reads it.
     */
    private int totalChildSize;

    /**
     * Rebuilds the paper from the static copies in PassTrainManager, which mappingData and
     * submitData set. The rebuild runs on the io scheduler, and the result is delivered on the
     * main thread. Errors are only logged, and the view is not told about them.
     */
    public void loadLocalData() {
        Observable.<String>create(emitter -> {
            TrainDetailsResponse response = new TrainDetailsResponse();
            response.setTaskPaperInfo(PassTrainManager.passTrainType);
            response.setBackUserInfos(PassTrainManager.passTrainBackBean);
            mappingData(response);
            emitter.onNext("");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<String>as(this))
                .subscribe(s -> {
                    // For a finished paper getUnPassCount may refresh the view too, in addition to
                    // the direct refresh on the next line.
                    if (isSubmit()) {
                        getUnPassCount(true);
                    }
                    iTrainDetailsView.loadingSuccess(type, LoadStatus.REFRESH);
                }, throwable -> Log.e(TAG, "本地 accept: " + throwable.toString()));
    }

    public boolean isSubmit() {
        return showIndex == 1;
    }

    public int getShowIndex() {
        return showIndex;
    }

    /**
     * Returns 1 only when typeTypeNo is exactly "D28".
     */
    public int getLighTagOpenFlag() {
        return TextUtils.equals(typeTypeNo, "D28") ? 1 : 0;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public int getUnAddedCount() {
        return unAddedCount;
    }

    public int getStudyTime() {
        return studyTime;
    }

    /**
     * Adds the time to any value already stored under the key. For example, adding 5000 and then
     * 3000 to "01" leaves 8000.
     */
    public void putStudyTimeAdd(String index, long studyTime) {
        Long saveStudyTime = studyTimeMap.get(index);
        if (saveStudyTime != null) {
            studyTimeMap.put(index, saveStudyTime + studyTime);
        } else {
            studyTimeMap.put(index, studyTime);
        }
    }

    /**
     * These three fields track the timeout popup for one question. They reset when
     * showCalculatePup sees a different question index.
     */
    private int lastQuesIndex;
    private boolean isAlreadyShow;
    private PopupWindow mPopupWindow;
    private boolean isShowing;

    /**
     * Called repeatedly with elapsed milliseconds for the current question. The popup shows once
     * when the time on that question reaches the average time per question, and it hides 3 s
     * later. The average is timeSpance seconds × 1000 / question count; for example "60" over 4
     * questions gives 15000, so the popup shows between 15000 and 18000 ms. The call that switches
     * question resets addTimes to 0 and does not count its own increment.
     */
    public void showCalculatePup(Context mContext, int addTimes, int quesIndex, View smallType) {
        if (lastQuesIndex == quesIndex) {
            this.addTimes += addTimes;
        } else {
            this.addTimes = 0;
            isAlreadyShow = false;
            isShowing = false;
        }
        if (mContext == null || type == null) {
            return;
        }
        final String timeSpance = type.getTimeSpance();
        if (TextUtils.isEmpty(timeSpance)) {
            return;
        }
        int quesSpance = 0;
        try {
            if (type.getQuesList() != null) {
                // A parse failure or a missing question list leaves quesSpance at 0, and the popup
                // logic is skipped. The int cast drops fractions of a millisecond.
                quesSpance = (int) ((1000 * Float.parseFloat(timeSpance)) / type.getQuesList().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (quesSpance == 0) {
            return;
        }
        lastQuesIndex = quesIndex;
        //当前小得时间没超过平均时，不显示
        if (this.addTimes < quesSpance) {
            return;
        }
        //超过平均时间3秒后消失
        if (this.addTimes > quesSpance + 3000) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                isShowing = false;
            }
            return;
        }
        // isAlreadyShow keeps the popup to once per question, even after it has been dismissed.
        if (isAlreadyShow || isShowing) {
            return;
        }
        // Built once and reused. It is not focusable and ignores outside touches, so input still
        // reaches the answer views. The transparent drawable avoids a default background.
        if (mPopupWindow == null) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.pet_pop_time_out_warning, null);
            mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Placed 20 px below the anchor's bottom edge and shifted 140 dp to the left of its screen
        // x position.
        int[] location = new int[2];
        smallType.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(smallType,
                Gravity.NO_GRAVITY,
                location[0] - DisplayUtil.dp2px(mContext, 140),
                location[1] + smallType.getHeight() + 20);
        isShowing = true;
        isAlreadyShow = true;
    }

    public PassTrainType getPassTrainType() {
        return type;
    }

    /**
     * Only stores the arguments. Nothing is loaded until requesInfo or loadLocalData is called.
     */
    public PassTrainDetailsPresenter(final Context mContext, LifecycleOwner owner, final String paperID,
                                     final String trainStage, final String trainSystem, ITrainDetailsView iTrainDetailsView) {
        super(mContext, owner);
        this.paperID = paperID;
        this.trainStage = trainStage;
        this.trainSystem = trainSystem;
        this.iTrainDetailsView = iTrainDetailsView;
        Log.e(TAG, "PassTrainDetailsPresenter: " + tijiao);
    }

    private final String paperID;
    private final String trainStage;
    private final String trainSystem;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setTypeTypeNo(String typeTypeNo) {
        this.typeTypeNo = typeTypeNo;
    }

    /**
     * Takes the unanswered count from PaperDataUtils. With none left, it submits straight away;
     * otherwise it asks first. Either way, confirmSubmitPractice is called before the build
     * starts.
     */
    public void submitPractice(final Context mContext) {
        final int unAnswerCount = PaperDataUtils.getUnAnswerCount();
        if (unAnswerCount == 0) {
            iTrainDetailsView.confirmSubmitPractice();
            buildSubmitTrainData(mContext, "-1",
                    true, null);
            return;
        }
        isShowingSubmitDialog = true;
        SubmitConfirmDialogHelper.showConfirmDialog(mContext, unAnswerCount, new SubmitConfirmDialogHelper.SubmitConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                iTrainDetailsView.cancelSubmitPractice();
                isShowingSubmitDialog = false;

            }

            @Override
            public void onSure() {
                super.onSure();
                isShowingSubmitDialog = false;
                iTrainDetailsView.confirmSubmitPractice();
                buildSubmitTrainData(mContext, "-1",
                        true, null);
            }
        });
    }

    /**
     * JSON of the last submission bean built by buildSubmitTrainData.
     */
    private String tijiao;

    /**
     * Held weakly so the presenter does not keep the loading dialog alive. showPauseTrainDialog
     * checks it to skip the pause prompt while a save or submit is running.
     */
    private WeakReference<AlertDialog> weakReference;

    /**
     * @param indexBean 当前所在的题目的位置索引
     */
    public void buildSubmitTrainData(final Context mContext, String lastProgress, final boolean isSubmit, final IndexBean indexBean) {
        if (type == null) {
            return;
        }
        final AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext,
                isSubmit ? R.string.ev_submiting : R.string.fsbl_saving,
                false);
        weakReference = new WeakReference<>(alertDialog);
        Log.e("lastProgress", "buildSaveTrainData,lastProgress:" + lastProgress);

        if (isSubmit) {
            Observable.<PassTrainSubmitBean>create(emitter -> {
                PassTrainSubmitBean submitBean = new PassTrainSubmitBean();
                submitBean.setTaskPaperInfo(type);
                // An empty user-info bean is sent; the server fills in the real summary in its
                // reply.
                submitBean.setBackUserInfos(new PassTrainBackUserInfoBean());
                PassTrianDataBean passTrianDataBean = new PassTrianDataBean();
                passTrianDataBean.setPapaerID(type.getPapaerID());
                passTrianDataBean.setSchoolID(sp.getString("currentUserSchoolId", ""));
                passTrianDataBean.setSubjectID(sp.getString("subjectId", ""));
                passTrianDataBean.setUserID(sp.getString("currentUserId", ""));
                // Stage and system come from ProEngInfoManager's current train info, not from this
                // presenter's trainStage and trainSystem fields.
                passTrianDataBean.setTrainStage(ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainStage());
                passTrianDataBean.setTrainSystem(ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainSystem());
                submitBean.setTBDetail(passTrianDataBean);
                // Stores the zero-based question and child indices of the current position as the
                // paper's last answered topic and question.
                if (indexBean != null) {
                    Pair<Integer, Integer> sortQuesIndexAndChildIndexFromZero = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(indexBean);
                    type.setLastAnsTopic(sortQuesIndexAndChildIndexFromZero.first);
                    type.setLastAnsQues(sortQuesIndexAndChildIndexFromZero.second);
                }
                if (type.getQuesList() == null) {
                    emitter.onNext(submitBean);
                    return;
                }
                int questIndex = 0;
                for (final Ques ques : type.getQuesList()) {
                    String genreID = ques.getGenreID();
                    // Milliseconds become whole seconds as text, truncated; 45900 becomes "45".
                    // With no map entry, an existing duration is kept and an empty one becomes
                    // "0".
                    final Long studyTimeTemp = studyTimeMap.get("0" + questIndex);
                    if (studyTimeTemp != null) {
                        ques.setDuration(studyTimeTemp / 1000 + "");
                        Log.e("eee", "作答时长：" + ques.getDuration());
                        Log.e("studyTime", questIndex + "题的作答时长：" + studyTimeTemp / 1000);
                    } else {
                        if (TextUtils.isEmpty(ques.getDuration())) {
                            ques.setDuration("0");
                            Log.e("studyTime", questIndex + "题的作答时长强制设0了");
                        }
                    }
                    questIndex++;
                    if (ques.getChildList() == null) {
                        continue;
                    }
                    for (final Child child : ques.getChildList()) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                        for (Item item : child.getItemList()) {
                            // Type 0 clears the image and audio fields. Type 1 clears only the
                            // images. Type 2 joins the image list with "|" ([a.jpg, b.jpg] becomes
                            // "a.jpg|b.jpg"), clears the audio and restores the recognised text
                            // into stuAnswer.
                            switch (item.getWrittingAnswerType()) {
                                case 0:
                                    item.setImagePath("");
                                    item.setAudioPath("");
                                    item.setAudioLocalPath("");
                                    item.setImagePathList(new ArrayList<>());
                                    break;
                                case 1:
                                    item.setImagePath("");
                                    item.setImagePathList(new ArrayList<>());
                                    break;
                                case 2:
                                    if (item.getImagePathList() != null && item.getImagePathList().size() > 0) {
                                        StringBuilder imgUrl = new StringBuilder();
                                        for (int index = 0; index < item.getImagePathList().size(); index++) {
                                            imgUrl.append(item.getImagePathList().get(index));
                                            if (index < item.getImagePathList().size() - 1) {
                                                imgUrl.append("|");
                                            }
                                        }
                                        item.setImagePath(imgUrl.toString());
                                        Log.e("图片作答", imgUrl.toString() + "");
                                    }
                                    item.setAudioPath("");
                                    item.setAudioLocalPath("");
                                    if (item.getImgRecognitionTxt() != null) {
                                        item.setStuAnswer(item.getImgRecognitionTxt());
                                    } else {
                                        item.setStuAnswer("");
                                    }
                                    break;
                                default:
                                    break;
                            }
                            //拼接各小问的答案
                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        String tempStuAnswer = itemAskList.get(i).getStuAnswer();
                                        if (TextUtils.isEmpty(tempStuAnswer)) {
                                            tempStuAnswer = "";
                                        }
                                        stringBuilder.append(tempStuAnswer);
                                        if (i != itemAskList.size() - 1) {
                                            stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    item.setStuAnswer(stringBuilder.toString());
                                }
                            }
                        }
                    }
                }
                Gson gson = new Gson();
                tijiao = gson.toJson(submitBean);
                if (isSubmit) {
                    emitter.onNext(submitBean);
                } else {//保存，则将内容缓存到本地
                    // Same key format as loadCacheData, so the saved draft can be reopened when a
                    // later list request fails.
                    final String cacheKey = HttpConnectionConstants.passTrainUrl + paperID + CurrentUser.UserID + trainStage + trainSystem;
                    final String s = gson.toJson(submitBean);
                    FileUtils.saveFileToLocal(mContext.getApplicationContext(), cacheKey, s);
                    emitter.onNext(submitBean);
                }

            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(passTrainSubmitBean -> {
                        if (isSubmit) {
                            submitData(passTrainSubmitBean, alertDialog);
                        } else {
                            saveData(passTrainSubmitBean, alertDialog);
                        }
                    }, throwable -> {

                    });
        } else {
            // Save path: it builds the bean the same way and also writes the JSON to the draft
            // cache file before sending it with saveData.
            Observable.<PassTrainSubmitBean>create(emitter -> {
                PassTrainSubmitBean submitBean = new PassTrainSubmitBean();
                submitBean.setTaskPaperInfo(type);
                submitBean.setBackUserInfos(new PassTrainBackUserInfoBean());
                PassTrianDataBean passTrianDataBean = new PassTrianDataBean();
                passTrianDataBean.setPapaerID(type.getPapaerID());
                passTrianDataBean.setSchoolID(sp.getString("currentUserSchoolId", ""));
                passTrianDataBean.setSubjectID(sp.getString("subjectId", ""));
                passTrianDataBean.setUserID(sp.getString("currentUserId", ""));
                passTrianDataBean.setTrainStage(ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainStage());
                passTrianDataBean.setTrainSystem(ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainSystem());
                submitBean.setTBDetail(passTrianDataBean);
                if (indexBean != null) {
                    Pair<Integer, Integer> sortQuesIndexAndChildIndexFromZero = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(indexBean);
                    type.setLastAnsTopic(sortQuesIndexAndChildIndexFromZero.first);
                    type.setLastAnsQues(sortQuesIndexAndChildIndexFromZero.second);
                }
                if (type.getQuesList() == null) {
                    emitter.onNext(submitBean);
                    return;
                }
                int questIndex = 0;
                for (final Ques ques : type.getQuesList()) {
                    String genreID = ques.getGenreID();
                    final Long studyTimeTemp = studyTimeMap.get("0" + questIndex);
                    if (studyTimeTemp != null) {
                        ques.setDuration(studyTimeTemp / 1000 + "");

                    } else {
                        if (TextUtils.isEmpty(ques.getDuration())) {
                            ques.setDuration("0");
                            Log.e("studyTime", questIndex + "题的作答时长强制设0了");
                        }
                    }
                    questIndex++;
                    if (ques.getChildList() == null) {
                        continue;
                    }
                    for (final Child child : ques.getChildList()) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                        for (Item item : child.getItemList()) {
                            switch (item.getWrittingAnswerType()) {
                                case 0:
                                    item.setImagePath("");
                                    item.setAudioPath("");
                                    item.setAudioLocalPath("");
                                    item.setImagePathList(new ArrayList<>());
                                    break;
                                case 1:
                                    item.setImagePath("");
                                    item.setImagePathList(new ArrayList<>());
                                    break;
                                case 2:
                                    if (item.getImagePathList() != null && item.getImagePathList().size() > 0) {
                                        StringBuilder imgUrl = new StringBuilder();
                                        for (int index = 0; index < item.getImagePathList().size(); index++) {
                                            imgUrl.append(item.getImagePathList().get(index));
                                            if (index < item.getImagePathList().size() - 1) {
                                                imgUrl.append("|");
                                            }
                                        }
                                        item.setImagePath(imgUrl.toString());
                                        Log.e("图片作答", imgUrl.toString() + "");
                                    }
                                    item.setAudioPath("");
                                    item.setAudioLocalPath("");
                                    if (item.getImgRecognitionTxt() != null) {
                                        item.setStuAnswer(item.getImgRecognitionTxt());
                                    } else {
                                        item.setStuAnswer("");
                                    }
                                    break;
                                default:
                                    break;
                            }
                            //拼接各小问的答案
                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        String tempStuAnswer = itemAskList.get(i).getStuAnswer();
                                        if (TextUtils.isEmpty(tempStuAnswer)) {
                                            tempStuAnswer = "";
                                        }
                                        stringBuilder.append(tempStuAnswer);
                                        if (i != itemAskList.size() - 1) {
                                            stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    item.setStuAnswer(stringBuilder.toString());
                                }
                            }
                        }
                    }
                }
                Gson gson = new Gson();
                tijiao = gson.toJson(submitBean);
                if (isSubmit) {
                    emitter.onNext(submitBean);
                } else {
                    // The application context is used for the file write, so the write does not
                    // depend on an activity context.
                    final String cacheKey = HttpConnectionConstants.passTrainUrl + paperID + CurrentUser.UserID + trainStage + trainSystem;
                    final String s = gson.toJson(submitBean);
                    FileUtils.saveFileToLocal(mContext.getApplicationContext(), cacheKey, s);
                    emitter.onNext(submitBean);
                }

            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(passTrainSubmitBean -> {
                        if (isSubmit) {
                            submitData(passTrainSubmitBean, alertDialog);
                        } else {
                            saveData(passTrainSubmitBean, alertDialog);
                        }
                    }, throwable -> {

                    });
        }
    }


    /**
     * Sends the draft. Status 1 sets ProEngInfoManager's checkTrainStore flag and reports
     * submitAnserResult(false, true). Any other status or an error reports (false, false). The
     * loading dialog is dismissed on every outcome.
     */
    private void saveData(PassTrainSubmitBean passTrainSubmitBean, AlertDialog alertDialog) {
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .editTrainBagDetailExamGuid(passTrainSubmitBean)
                .compose(NetworkTransformer.<ApiResponse<Boolean>>commonSchedulers())
                .as(RxLife.<ApiResponse<Boolean>>as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<Boolean>>() {

                    @Override
                    public void onNext(ApiResponse<Boolean> passTrainSubmitBeanApiResponse) {
                        super.onNext(passTrainSubmitBeanApiResponse);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        if (passTrainSubmitBeanApiResponse.getStatus() == 1) {
                            ProEngInfoManager.INSTANCE.setCheckTrainStore(true);
                            iTrainDetailsView.submitAnserResult(false, true);
                        } else {
                            iTrainDetailsView.submitAnserResult(false, false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError:" + e.toString());
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        iTrainDetailsView.submitAnserResult(false, false);
                    }
                });
    }


    /**
     * JSON of the last successful submission reply.
     */
    private String response;

    /**
     * Milliseconds counted on the current question for showCalculatePup.
     */
    private int addTimes;

    /**
     * Submits the answers, then merges the server's scores into the local paper before the view
     * hears back. The map step comes before compose(commonSchedulers()), so it runs upstream of
     * whatever scheduler switch that transformer applies. The merge only runs for status 1 with
     * data.
     */
    private void submitData(PassTrainSubmitBean passTrainSubmitBean, AlertDialog alertDialog) {
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .submitTrainBagExamGuid(passTrainSubmitBean)
                .map(response -> {
                    StringBuilder ids = new StringBuilder();
                    StringBuilder knows = new StringBuilder();
                    if (response.getData() != null && response.getStatus() == 1) {
                        this.response = new Gson().toJson(response);
                        String trainStageHighLevel = ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainStageHighLevel();
                        int trainIntegration = ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainIntegration();
                        final TrainDetailsResponse data = response.getData();
                        PassTrainBackUserInfoBean backUserInfoBean = data.getBackUserInfos();
                        String backLevelStage = backUserInfoBean.getTrainStage();
                        // True only when a previous highest stage was known and the returned stage
                        // differs from it. For example, a previous "B" and a returned "C" give
                        // true; an empty previous value gives false.
                        PassTrainManager.isChangeLevel = !(TextUtils.isEmpty(trainStageHighLevel) || TextUtils.equals(backLevelStage, trainStageHighLevel));
                        ProEngInfoManager.INSTANCE.setCheckTrainStore(true);
                        PassTrainType responseTrainType = data.getTaskPaperInfo();
                        //返回的训练阶段等于旧阶段且与本次训练阶段不同时，不增加积分
                        if (TextUtils.equals(PassTrainManager.oldTrainStage, backLevelStage)
                                && !TextUtils.equals(trainStage, PassTrainManager.oldTrainStage)) {
                            // Example: the snapshot from requesInfo is "B", the server returns "B"
                            // and this paper's stage is "A". The points gain becomes 0 and the
                            // user's points are set back to the current train info total.
                            responseTrainType.setAddIntegration(0);
                            backUserInfoBean.setIntegration(trainIntegration);
                        }
                        passTrainBackUserInfoBean = data.getBackUserInfos();
                        // Static copies so loadLocalData can rebuild this screen later without a
                        // request.
                        PassTrainManager.passTrainBackBean = backUserInfoBean;
                        PassTrainManager.passTrainType = type;
                        ProEngInfoManager.INSTANCE.getCurrentTrainInfo().setTrainStageHighLevel(response.getData().getBackUserInfos().getTrainStage());
                        // Only 2 maps to 0; any other returned status maps to -1 for "listen" and
                        // 0 otherwise. This step does not set showIndex to 1.
                        switch (responseTrainType.getBagStatus()) {
                            case 2:
                                showIndex = 0;
                                break;
                            default:
                                if (TextUtils.equals(trainSystem, "listen")) {
                                    showIndex = -1;
                                } else {
                                    showIndex = 0;
                                }
                                break;
                        }
                        type.setBagStatus(responseTrainType.getBagStatus());
                        type.setAddIntegration(responseTrainType.getAddIntegration());

                        // The returned items are flattened in order, and then the local paper is
                        // walked in the same order and matched by position. Local items beyond the
                        // returned count keep their old scores.
                        List<Item> itemList = new ArrayList<>();
                        if (responseTrainType.getQuesList() == null) {
                            return response;
                        }
                        for (Ques ques : responseTrainType.getQuesList()) {
                            if (ques.getChildList() == null) {
                                continue;
                            }
                            for (Child child : ques.getChildList()) {
                                if (child.getItemList() == null) {
                                    continue;
                                }
                                itemList.addAll(child.getItemList());
                            }
                        }
                        if (type.getQuesList() == null) {
                            return response;
                        }
                        float currentScore = 0;
                        int itemIndex = 0;
                        for (final Ques ques : type.getQuesList()) {
                            if (ques.getChildList() == null) {
                                continue;
                            }
                            for (Child child : ques.getChildList()) {
                                if (child.getItemList() == null) {
                                    continue;
                                }
                                for (Item item : child.getItemList()) {
                                    if (itemIndex >= itemList.size()) {
                                        continue;
                                    }
                                    final Item returnedItem = itemList.get(itemIndex);
                                    item.setEvalScore(returnedItem.getEvalScore());
                                    currentScore += item.getEvalScore();
                                    float totalScore = returnedItem.getTotalScore();
                                    if (totalScore > 0) {
                                        // The rate and the total are copied only when the returned
                                        // total is positive; otherwise both keep their local
                                        // values.
                                        item.setScoreRate(returnedItem.getEvalScore() / totalScore);
                                        item.setTotalScore(totalScore);
                                    }
                                    // Each word is marked passed at a scoreRate of at least 0.6.
                                    // For example, 3 of 5 passes and 2.5 of 5 fails. The
                                    // failed-word strings are rebuilt from the new results, with
                                    // the same "|" joining as in mappingData.
                                    if (TextUtils.equals(typeTypeNo, TYPENO_WORDWRITE)) {
                                        List<WordListenWriteChild> pop = ConstantBean.Companion.getWordListenSpellList();
                                        if (pop == null) {
                                            continue;
                                        }
                                        if (pop.size() > itemIndex) {
                                            WordListenWriteChild wordListenWriteChild = pop.get(itemIndex);
                                            wordListenWriteChild.setAnswerStr(item.getStuAnswer());
                                            wordListenWriteChild.setPass(item.getScoreRate() >= 0.6);
                                            if (!wordListenWriteChild.isPass()) {
                                                if (!TextUtils.isEmpty(knows.toString())) {
                                                    knows.append("|");
                                                    ids.append("|");
                                                }
                                                knows.append(wordListenWriteChild.getWordCode());
                                                ids.append(wordListenWriteChild.getWordStr());
                                            }
                                        }
                                    }
                                    itemIndex++;
                                    // After scoring, unused media fields are cleared by answer
                                    // type. For image answers stuAnswer is emptied again, as
                                    // mappingData does on load.
                                    switch (item.getWrittingAnswerType()) {
                                        case 0:
                                            item.setImagePath("");
                                            item.setAudioPath("");
                                            item.setAudioLocalPath("");
                                            break;
                                        case 1:
                                            item.setImagePath("");
                                            break;
                                        case 2:
                                            item.setAudioPath("");
                                            item.setAudioLocalPath("");
                                            item.setStuAnswer("");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        unPassKlgCodes = knows.toString();
                        unPassKlgNames = ids.toString();
                        PassTrainManager.unPassKlgCodes = unPassKlgCodes;
                        PassTrainManager.currentScore = currentScore;
                    }
                    return response;
                })
                .compose(NetworkTransformer.<ApiResponse<TrainDetailsResponse>>commonSchedulers())
                .as(RxLife.<ApiResponse<TrainDetailsResponse>>as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<TrainDetailsResponse>>() {

                    @Override
                    public void onNext(ApiResponse<TrainDetailsResponse> passTrainSubmitBeanApiResponse) {
                        super.onNext(passTrainSubmitBeanApiResponse);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        // A status that is not 1, but whose description matches the server's exact
                        // text for an already-submitted paper, opens the reload prompt instead of
                        // reporting a failure.
                        if (passTrainSubmitBeanApiResponse.getStatus() == 1) {
                            iTrainDetailsView.submitAnserResult(true, true);
                        } else {
                            //提交成功后，再次提交时返回已经被提交
                            if (passTrainSubmitBeanApiResponse.getStatusDescription() != null && TextUtils.equals(passTrainSubmitBeanApiResponse.getStatusDescription(), "训练包已经提交")) {
                                showReSubmitDialog();
                            } else {
                                iTrainDetailsView.submitAnserResult(true, false);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError:" + e.toString());
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        iTrainDetailsView.submitAnserResult(true, false);
                    }
                });
    }

    /**
     * Uploads image files with text parts describing the user, paper, topic and progress. The
     * given paperID parameter, not the field, is sent. The result goes out as an EventBus event
     * carrying the indices from imageEventBean, so the subscriber can find the item. A non-1
     * status gives an empty URL list, and the event then reports failure.
     */
    public void uploadImages(List<String> imagePaths, final ImageEventBean imageEventBean, String quesId, String paperID, String progress) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        final String token = CurrentUser.Token;
        final String userId = CurrentUser.UserID;
        final String schoolId = CurrentUser.SchoolID;
        final String upLoadTime = System.currentTimeMillis() + "";
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            // Each path becomes one multipart part under the field name "uploadFiles".
            files.add(UpLoadPart.getInstance().getPart(file, "uploadFiles", true, null));
        }
        if (files.size() == 0) {
            return;
        }
        Map<String, RequestBody> options = new HashMap<>();
        options.put("Token", convertToRequestBody(token));
        options.put("UserID", convertToRequestBody(userId));
        options.put("UpLoadTime", convertToRequestBody(upLoadTime));
        options.put("PapaerID", convertToRequestBody(paperID));
        options.put("TopicID", convertToRequestBody(quesId));
        options.put("Process", convertToRequestBody(progress));
        options.put("SchoolID", convertToRequestBody(schoolId));
        options.put("SysID", convertToRequestBody("627"));
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                .uploadImgsFile(options, files)
                .compose(NetworkTransformer.<ApiResponse<UpLoadResponceBean>>commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<UpLoadResponceBean>>() {
                    @Override
                    public void onNext(ApiResponse<UpLoadResponceBean> multimediaResponceBaseBean) {
                        super.onNext(multimediaResponceBaseBean);
                        Log.e("aaaaaa", "onNext");
                        List<String> urlList = new ArrayList<>();
                        if (multimediaResponceBaseBean.getStatus() == 1 && multimediaResponceBaseBean.getData() != null) {
                            String urls = multimediaResponceBaseBean.getData().getFileUrl();
                            // fileUrl is "|"-separated: "u1|u2" gives [u1, u2].
                            urlList.addAll(Arrays.asList(urls.split("\\|")));
                        }
                        //返回url
                        uploadCallBack(true, urlList, imageEventBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEventBean);
                    }
                });
    }

    /**
     * Success needs both a completed request and at least one URL.
     */
    private void uploadCallBack(boolean isSuccess, List<String> imgPathList, final ImageEventBean imageEventBean) {
        ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
        imageCallBackEventBean.setImgList(imgPathList);
        imageCallBackEventBean.setChildIndex(imageEventBean.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEventBean.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEventBean.getQueseIndex());
        imageCallBackEventBean.setSuccess(isSuccess && (imgPathList != null && imgPathList.size() > 0));
        EventBus.getDefault().post(imageCallBackEventBean);
    }

    /**
     * Wraps a plain string as a text/plain multipart value.
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Same endpoint and fields as uploadImages, but with one audio file. The whole fileUrl string
     * is taken as the single URL.
     */
    public void uploadAudio(final AudioUpLoadEventBean audioEventBean, String quesId, String paperID, String progress) {
        String localAudioPath = audioEventBean.getAudioLocalPath();
        if (TextUtils.isEmpty(localAudioPath)) {
            return;
        }
        final String token = CurrentUser.Token;
        final String userId = CurrentUser.UserID;
        final String schoolId = CurrentUser.SchoolID;
        final String upLoadTime = System.currentTimeMillis() + "";
        List<MultipartBody.Part> files = new ArrayList<>();
        File file = new File(localAudioPath);
        files.add(UpLoadPart.getInstance().getPart(file, "uploadFiles", true, null));
        if (files.size() == 0) {
            return;
        }
        Map<String, RequestBody> options = new HashMap<>();
        options.put("Token", convertToRequestBody(token));
        options.put("UserID", convertToRequestBody(userId));
        options.put("UpLoadTime", convertToRequestBody(upLoadTime));
        options.put("PapaerID", convertToRequestBody(paperID));
        options.put("TopicID", convertToRequestBody(quesId));
        options.put("Process", convertToRequestBody(progress));
        options.put("SchoolID", convertToRequestBody(schoolId));
        options.put("SysID", convertToRequestBody("627"));
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                .uploadImgsFile(options, files)
                .compose(NetworkTransformer.<ApiResponse<UpLoadResponceBean>>commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<UpLoadResponceBean>>() {
                    @Override
                    public void onNext(ApiResponse<UpLoadResponceBean> multimediaResponceBaseBean) {
                        super.onNext(multimediaResponceBaseBean);
                        Log.e("aaaaaa", "onNext");
                        String url = null;
                        if (multimediaResponceBaseBean.getStatus() == 1 && multimediaResponceBaseBean.getData() != null) {
                            url = multimediaResponceBaseBean.getData().getFileUrl();
                        }
                        //返回url
                        uploadCallBack(true, url, audioEventBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, audioEventBean);
                    }
                });
    }

    /**
     * Success needs both a completed request and a non-empty URL.
     */
    private void uploadCallBack(boolean isSuccess, String audioUrl, final AudioUpLoadEventBean audioEventBean) {
        AudioUpLoadCallBackEventBean imageCallBackEventBean = new AudioUpLoadCallBackEventBean();
        imageCallBackEventBean.setAudioPath(audioUrl);
        imageCallBackEventBean.setChildIndex(audioEventBean.getChildIndex());
        imageCallBackEventBean.setTypeIndex(audioEventBean.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(audioEventBean.getQueseIndex());
        imageCallBackEventBean.setSuccess(isSuccess && !TextUtils.isEmpty(audioUrl));
        EventBus.getDefault().post(imageCallBackEventBean);
    }

    /**
     * Sends all failed word codes in one request. isUType is 1 only for the "read" system. On
     * success, unAddedCount goes to 0 and the view gets -2, which sets this case apart from the -1
     * sent by getUnPassCount.
     */
    private void addAllWordsToBook(final Context mContext) {
        final String userId = sp.getString("currentUserId", "");
        WordBookRequestBean bean = new WordBookRequestBean();
        bean.setKnowledgeCode(unPassKlgCodes);
        bean.setSecCode("");
        bean.setTrainSystem(trainSystem);
        bean.setIsUType(TextUtils.equals(trainSystem, "read") ? 1 : 0);
        bean.setUserID(userId);
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .addAllWords(bean)
                .compose(NetworkTransformer.<PassTrainAddResponce>commonSchedulers())
                .as(RxLife.<PassTrainAddResponce>as(this))
                .subscribeWith(new NormalSubscriber<PassTrainAddResponce>() {
                    @Override
                    public void onNext(PassTrainAddResponce passTrainAddResponce) {
                        super.onNext(passTrainAddResponce);
                        if (passTrainAddResponce.getStatus() == 1) {
                            unAddedCount = 0;
                            DialogManager.getInstance().showToast(mContext, 2, "添加成功");
                            iTrainDetailsView.onAddWordBookSuccess(-2);
                        } else {
                            DialogManager.getInstance().showToast(mContext, 0, "添加失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogManager.getInstance().showToast(mContext, 0, "添加失败");
                    }
                });
    }

    /**
     * Checks are made in this order. Finished (1) or -1 papers, an open submit confirmation, and a
     * showing loading dialog all skip the prompt. Returning from the image answer page
     * (Setting.isInEasyPage) resumes without asking. Otherwise, if a task control bean exists,
     * training is marked stopped and the user chooses to resume or exit.
     */
    public void showPauseTrainDialog(final Context mContext) {
        if (showIndex == 1 || showIndex == -1) {
            return;
        }
        if (isShowingSubmitDialog) {
            return;
        }
        //已经显示中，不用再显示
        if (weakReference != null && weakReference.get() != null && weakReference.get().isShowing()) {
            return;
        }
        if (Setting.isInEasyPage) {
            iTrainDetailsView.onResumeTrain();
            Log.e("eee", "从图片作答回来");
            return;
        }
        if (ConstantBean.Companion.getTaskControlBean() == null) {
            return;
        }
        ConstantBean.Companion.getTaskControlBean().setTraining(false);
        ConfirmDialogHelper.showConfirmDialog(mContext,
                "当前训练已暂停，是否继续训练？", "继续训练", "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        iTrainDetailsView.onExitTrain();

                    }

                    @Override
                    public void onSure() {
                        super.onSure();

                        iTrainDetailsView.onResumeTrain();
                    }
                });
    }

    /**
     * Only the confirm button triggers addAllWordsToBook; cancelling does nothing.
     */
    public void showAddAllWordsToBookDialog(final Context mContext) {
        ConfirmDialogHelper.showConfirmDialog(mContext,
                "是否添加所有未过关单词到单词本?", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {


                    @Override
                    public void onSure() {
                        super.onSure();
                        addAllWordsToBook(mContext);

                    }


                });
    }


    /**
     * KlgManager.klgConfigBean is a static field set from the current user before the card opens.
     * Every card dismissal, whatever the option, sends one add-to-word-book request for
     * knowledgeCode. index is the word's position in the dictation list: a failed word there
     * reduces unAddedCount, while -1 or an out-of-range index skips that but still reports success
     * with it.
     */
    public void showKlgCardDialog(final Context mContext, FragmentManager fragmentManager, final String knowledgeCode, final int index) {
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        AddressOperater addressOperater = new AddressOperater(mContext);
        klgConfigBean.setBasePlateUrl(addressOperater.getBaseAddress());
        KlgManager.klgConfigBean = klgConfigBean;
        final String userId = sp.getString("currentUserId", "");
        KlgCardDialogManager.openKlgDialog(mContext, fragmentManager, knowledgeCode,
                HttpConnectionConstants.klgUrl, false, "加入单词本", new KlgCardDialogManager.KlgCardDismissListener() {
                    @Override
                    public void onCardDismiss(int option, final int position, final KlgCommonBean response, String target) {
                        Log.e("知识点弹窗", new Gson().toJson(response));
                        WordBookRequestBean bean = new WordBookRequestBean(knowledgeCode,
                                ProEngInfoManager.INSTANCE.getCurrentTrainInfo().getTrainSystem(), "123", CurrentUser.UserID);
                        Network.getJsonData(com.zenreren.klgcourseware.api.PassTrainApi.class,
                                ProEngInfoManager.INSTANCE.getBaseUrl())
                                .addKlgIntoWordBook(bean)
                                .compose(NetworkTransformer.<PassTrainAddResponce>commonSchedulers())
                                .as(RxLife.<PassTrainAddResponce>as(PassTrainDetailsPresenter.this))
                                .subscribe(new NormalSubscriber<PassTrainAddResponce>() {
                                    @Override
                                    public void onNext(PassTrainAddResponce passTrainAddResponce) {
                                        super.onNext(passTrainAddResponce);
                                        Log.e("aaaa", "添加成功");
                                        // Counts as added only when both the status and the data
                                        // are 1.
                                        if (passTrainAddResponce.getStatus() == 1 && passTrainAddResponce.getData() == 1) {
                                            List<WordListenWriteChild> pop = ConstantBean.Companion.getWordListenSpellList();
                                            if (index >= 0 && pop != null && index < pop.size()) {
                                                if (!pop.get(index).isPass()) {
                                                    unAddedCount = unAddedCount - 1;
                                                }
                                            }
                                            DialogManager.getInstance().showToast(mContext, 2, "添加成功");
                                            iTrainDetailsView.onAddWordBookSuccess(index);
                                        } else {
                                            DialogManager.getInstance().showToast(mContext, 0, "添加失败");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log.e("aaaa", "添加失败");
                                        if (mContext == null) {
                                            return;
                                        }
                                        DialogManager.getInstance().showToast(mContext, 0, "添加失败");
                                    }
                                });
                    }

                }, HttpConnectionConstants.passTrainUrl, trainSystem, userId);
    }

    /**
     * The flying animation starts at the screen centre, for example {540, 960} on a 1080×1920
     * screen, and endLocat is passed as 0.
     */
    public void onAddSuccessCallBack(Context mContext, View stuPutView, ViewGroup pracrictTrainCl) {
        int[] startLocat = {ToolsUtils.getWidthInPx(mContext) / 2, ToolsUtils.getHeightInPx(mContext) / 2};
        int endLocat = 0;
        AnimationUtilsKt.flyIntoView(mContext, startLocat, endLocat, "单词", stuPutView, pracrictTrainCl);
    }

    /**
     * Finished papers show correct, wrong and unanswered counts. Unanswered is totalChildSize −
     * wrong − correct − 1, where the 1 is proChildSize's start value: 11 − 2 − 7 − 1 = 1.
     * Subjective papers instead show the correct value as a percentage rounded to one decimal.
     * Unfinished papers show the question count (at least 1), the current child's score and the
     * leader text; quesIndex and childIndex must point at an existing child.
     */
    public Spannable getTypeLeader(int quesIndex, int childIndex) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (isSubmit()) {
            int errorNum = passTrainBackUserInfoBean.getErrorNum();
            int accuracy = (int) passTrainBackUserInfoBean.getCorrectNum();
            int noAnswer = totalChildSize - errorNum - accuracy - 1;
            spannableStringBuilder.append(type.isSubjective() ? ProEngParseUtlsKt.parseStatisticsSpannableStringRatio(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(passTrainBackUserInfoBean.getCorrectNum())
                    + "%", errorNum + "") : ProEngParseUtlsKt.parseStatisticsSpannableString(accuracy + "", errorNum + "", noAnswer + ""));
        } else {
            int typeNum = Math.max(type.getTypeTotalNum(), 1);
            String typeLeader = type.getTypeLeader();
            if (!TextUtils.isEmpty(typeLeader)) {
                spannableStringBuilder.append("(共");
                spannableStringBuilder.append(typeNum + "");
                spannableStringBuilder.append("小题，当前小题");
                final Ques ques10 = type.getQuesList().get(quesIndex);
                Child child10 = ques10.getChildList().get(childIndex);
                float score = 0;
                // The current child's score is the sum of its items' total scores; items of 2 and
                // 1.5 give 3.5.
                for (Item item : child10.getItemList()) {
                    score += item.getTotalScore();
                }
                spannableStringBuilder.append(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(score));
                spannableStringBuilder.append("分)");
                spannableStringBuilder.append(typeLeader);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Uses the inherited mContext. Confirming calls requesInfo, so the view shows the paper as it
     * is stored on the server.
     */
    private void showReSubmitDialog() {

        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert),
                "查看作答结果", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        requesInfo();
                    }
                });
    }

    /**
     * Asks for the comment on one answer point, using the paper ID and the first question's ID, so
     * type must be loaded and have at least one question. When data comes back it opens
     * CompositionCommentActivity. The loading dialog is dismissed on both success and error.
     */
    public void getCommentDetail(Context mContext, int answerPostion) {
        final AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        CommentDetailRequestBean commentDetailRequestBean = new CommentDetailRequestBean();
        commentDetailRequestBean.setUserID(CurrentUser.UserID);
        commentDetailRequestBean.setSchoolID(CurrentUser.SchoolID);
        commentDetailRequestBean.setTrainSystem(trainSystem);
        commentDetailRequestBean.setAnswerPointIndex(answerPostion);
        commentDetailRequestBean.setPaperID(type.getPapaerID());
        commentDetailRequestBean.setTopicID(type.getQuesList().get(0).getQuesID());
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .getBigDataReview(commentDetailRequestBean)
                .compose(NetworkTransformer.<ApiResponse<CompositionComment>>commonSchedulers())
                .as(RxLife.<ApiResponse<CompositionComment>>as(this))
                .subscribe(new NormalSubscriber<ApiResponse<CompositionComment>>() {
                    @Override
                    public void onNext(ApiResponse<CompositionComment> compositionCommentApiResponse) {
                        super.onNext(compositionCommentApiResponse);
                        alertDialog.dismiss();
                        if (compositionCommentApiResponse.getData() != null) {
                            try {
                                Integer.parseInt(compositionCommentApiResponse.getContentType());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            CompositionCommentActivity.Companion.launch(mContext, compositionCommentApiResponse.getData(), 1, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                    }
                });
    }
}
