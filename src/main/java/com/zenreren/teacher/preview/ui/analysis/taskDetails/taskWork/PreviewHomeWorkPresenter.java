/*
 * Loads one student's preview-task answers and merges them into the question tree that the
 * fragment displays. requestInfo builds a request from the shared
 * PreviewManager.previewControlBean plus the student ID and calls the task service. When the
 * response succeeds, a map step passes its paper and question list to loadData before the
 * subscriber sees them. loadData flattens every answer point of the paper, kind by kind, topic by
 * topic and question by question. It then hands the points out in that order to the items of the
 * question list, so both structures must list items in the same order. The view is then told of
 * success, with the mutated list, or of failure.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicAnsPoint;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicAnswerInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicKind;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicQues;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicTaskPaper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicTopic;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkRequestBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkResponse;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewHomeWorkPresenter extends BasePresenter {

    /**
     * Receives the loading, success and failure callbacks.
     */
    private final IPreviewHomeworkView iPreviewHomeworkView;

    /**
     * 翻译题作答中各分句之间的分隔符
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";
    /**
     * The student whose answers are fetched; requestInfo copies it into every request.
     */
    private final String stuID;

    public PreviewHomeWorkPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewHomeworkView loadingViewIf, String stuID) {
        super(context, lifecycleOwner);
        this.iPreviewHomeworkView = loadingViewIf;
        this.stuID = stuID;
    }

    /**
     * Shows the loading state first, then sends the request. PreviewManager.previewControlBean
     * must already be set, because its assignment and paper IDs are read directly.
     */
    public void requestInfo() {
        iPreviewHomeworkView.showLoadingPg();
        PreviewControlBean bean = PreviewManager.previewControlBean;
        TaskWorkRequestBean taskWorkRequestBean = new TaskWorkRequestBean();
        taskWorkRequestBean.setAssignmentID(bean.getAssignmentID());
        // The paper ID is sent as the resource ID.
        taskWorkRequestBean.setResID(bean.getPaperID());
        taskWorkRequestBean.setToken(CurrentUser.Token);
        taskWorkRequestBean.setStuID(stuID);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(taskWorkRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(taskWorkResponse -> {
                    // A code containing "00" counts as success, and only then are the answers
                    // merged. The list that reaches onNext is therefore already filled in. The
                    // response object itself passes on unchanged, apart from the list it holds.
                    if (taskWorkResponse.getCode().contains("00")) {
                        loadData(taskWorkResponse.getData(), taskWorkResponse.getInfo());
                    }
                    return taskWorkResponse;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskWorkResponse<PublicTaskPaper, List<Type>>>() {

                    // Repeats the "00" check. On success the merged question list goes to the view
                    // as a refresh; any other code reports failure 0.
                    @Override
                    public void onNext(TaskWorkResponse<PublicTaskPaper, List<Type>> publicTaskPaperListTaskWorkResponse) {
                        super.onNext(publicTaskPaperListTaskWorkResponse);
                        if (publicTaskPaperListTaskWorkResponse.getCode().contains("00")) {
                            iPreviewHomeworkView.loadingSuccess(publicTaskPaperListTaskWorkResponse.getInfo(), LoadStatus.REFRESH);
                        } else {
                            iPreviewHomeworkView.loadingFailure(0);
                        }
                    }

                    // Request or parsing errors report failure 1. So does any exception thrown
                    // while merging in loadData, because an exception in the map step arrives
                    // here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewHomeworkView.loadingFailure(1);
                    }
                });

    }

    /**
     * Copies the student's scores and answers onto the matching answer items of questionList, in
     * place. It returns early only when questionList is null; the paper's kind, topic and question
     * lists must all be non-null.
     */
    private void loadData(PublicTaskPaper paper, List<Type> questionList) {
        List<PublicKind> kinds = paper.getKindList();
        if (questionList == null) {
            return;
        }
        // Index of the next unused answer point. It advances once per visited item, whether or not
        // a point was left for that item.
        int count = 0;
        List<PublicAnsPoint> ansPoints = new ArrayList<>();
        // Flattens the points in paper order: every point of question 1 of topic 1 of kind 1 comes
        // first, and so on down the tree.
        for (PublicKind kind : kinds) {
            List<PublicTopic> topics = kind.getTopics();
            for (PublicTopic topic : topics) {
                List<PublicQues> queses = topic.getQueses();
                for (PublicQues publicques : queses) {
                    List<PublicAnsPoint> publicAnsPoints = publicques.getAnsPointList();
                    ansPoints.addAll(publicAnsPoints);
                }
            }
        }
        // Walks the questions in the matching order. The type leader is defaulted to an empty
        // string even when the type has no questions.
        for (Type type : questionList) {
            if (type.getTypeLeader() == null) {
                type.setTypeLeader("");

            }
            if (type.getQuesList() == null) {
                continue;
            }
            for (Ques quesList : type.getQuesList()) {
                // The genre ID decides which children are visited. Further down it also decides
                // whether the answer is split into sub-answers.
                String btGenreId = quesList.getGenreID();
                if (quesList.getChildList() == null) {
                    continue;
                } else {
                    for (Child childList : quesList.getChildList()) {
                        // A child's items are visited only when the genre is "20" or the question
                        // has a type number, and the child has an item list. Any other child is
                        // skipped without advancing count, so it consumes no points.
                        if ("20".equals(quesList.getGenreID())) {
                            if (childList.getItemList() == null) {
                                continue;
                            }
                        } else if (quesList.getTypeNo() != null) {
                            if (childList.getItemList() == null) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                        for (Item item : childList.getItemList()) {
                            item.getTotalScore();
                            // Each visited item starts as writing type 0 with a non-null answer.
                            // These values stay if no point is left for the item.
                            item.setWrittingAnswerType(0);
                            if (item.getStuAnswer() == null) {
                                item.setStuAnswer("");
                            }
                            // Once count passes the last point, the remaining items get no score
                            // or answer data.
                            if (count < ansPoints.size()) {
                                PublicAnsPoint publicAnsPoint = ansPoints.get(count);
                                item.setEvalScore(publicAnsPoint.getStuScore());
                                // The score rate is only set for a positive total, which avoids
                                // dividing by zero.
                                if (item.getTotalScore() > 0) {
                                    item.setScoreRate(item.getEvalScore() / item.getTotalScore());
                                }
                                // The answer state chooses the source of the answer. State 1 reads
                                // image entries, state 2 reads the first entry as audio, and any
                                // other value takes the typed answer stuAns.
                                int ansState = publicAnsPoint.getStuAnsState();
                                List<PublicAnswerInfoBean> imageList = publicAnsPoint.getStuAnsUrls();
                                String imgUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                                // All answer fields are cleared first, so an item that is loaded
                                // again never keeps an earlier answer of a different kind.
                                item.setStuAnswer("");
                                item.setAudioPath("");
                                item.setImagePathList(new ArrayList<>());
                                item.setImagePath((""));
                                switch (ansState) {
                                    case 1:
                                        if (imageList != null) {
                                            if (imageList.size() > 0) {
                                                List<String> urls = new ArrayList<>();
                                                // Each entry with a URL yields one image path.
                                                // Relative paths are joined to
                                                // classLessonPlanAnswerUrl with exactly one slash: a
                                                // base of "root/" and a part of "/a.png" give
                                                // "root/a.png".
                                                for (PublicAnswerInfoBean picBean : imageList) {
                                                    String urlPart = picBean.getUrl();
                                                    String textRec = picBean.getIdentifiedText();
                                                    if (urlPart == null) {
                                                        // Entry has no image, only recognized text.
                                                    } else if (urlPart.toLowerCase().startsWith("http://") || urlPart.toLowerCase().startsWith("https://")) {
                                                        urls.add(urlPart);
                                                    } else {
                                                        String replaceStr = imgUrl;
                                                        if (replaceStr.endsWith("/")) {
                                                            replaceStr = replaceStr.substring(0, replaceStr.length() - 1);
                                                        }
                                                        if (urlPart.startsWith("/")) {
                                                            urlPart = urlPart.substring(1);
                                                        }
                                                        urlPart = replaceStr + "/" + urlPart;
                                                        urls.add(urlPart);
                                                    }
                                                    // If several entries carry recognized text, the last
                                                    // non-empty one wins.
                                                    if (!TextUtils.isEmpty(textRec)) {
                                                        item.setImgRecognitionTxt(textRec);
                                                    }
                                                }
                                                // Writing type 2 is set whenever the list is
                                                // non-empty, even if no entry had a URL and urls is
                                                // still empty.
                                                item.setImagePathList(urls);
                                                item.setWrittingAnswerType(2);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (imageList != null) {
                                            if (imageList.size() > 0) {
                                                // Only the first entry counts for audio. Its
                                                // recognized text becomes the answer text, and the
                                                // writing type stays 0.
                                                String urlPart = imageList.get(0).getUrl();
                                                String textRec = imageList.get(0).getIdentifiedText();
                                                int duration = imageList.get(0).getDuration();
                                                item.setWrittingAnswerType(0);
                                                if (textRec != null) {
                                                    item.setStuAnswer(textRec);
                                                }
                                                // An empty URL leaves the audio path empty, but the
                                                // duration below is still copied.
                                                if (!TextUtils.isEmpty(urlPart)) {
                                                    if (urlPart.toLowerCase().startsWith("http://") || urlPart.toLowerCase().startsWith("https://")) {
                                                        item.setAudioPath(urlPart);
                                                    } else {
                                                        String replaceStr = imgUrl;
                                                        if (replaceStr.endsWith("/")) {
                                                            replaceStr = replaceStr.substring(0, replaceStr.length() - 1);
                                                        }
                                                        if (urlPart.startsWith("/")) {
                                                            urlPart = urlPart.substring(1);
                                                        }
                                                        urlPart = replaceStr + "/" + urlPart;
                                                        item.setAudioPath(urlPart);
                                                    }
                                                }
                                                item.setAudioDuration(duration);

                                            }
                                        }
                                        break;
                                    default:
                                        item.setWrittingAnswerType(0);

                                        // A typed answer. A null stuAns leaves the answer empty
                                        // after the clearing above.
                                        String stuAns = publicAnsPoint.getStuAns();
                                        if (stuAns != null) {
                                            Log.e("ee", "stuAns:`" + stuAns);
                                            item.setStuAnswer(stuAns);
                                        }
                                        break;
                                }
                            }
                            // For genres "39" and "41" the answer holds several sub-answers joined
                            // by TRANSLATE_APPEND_CHAR. This step runs after the point copy, so it
                            // sees the new answer, or the old one if no point was left.
                            if (btGenreId != null && (TextUtils.equals(btGenreId, "39") || TextUtils.equals(btGenreId, "41"))) {
                                String stuCAns = item.getStuAnswer();
                                if (!TextUtils.isEmpty(stuCAns)) {
                                    // The answer is split before the separators are stripped. For
                                    // example, "A", separator, "B" gives the pieces "A" and "B"
                                    // and an item answer of "AB".
                                    String[] stuCAnsArrays = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                    List<ItemAsk> itemAsks = item.getItemAskList();
                                    item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                    if (itemAsks != null && itemAsks.size() != 0) {
                                        // Piece i goes to ask i. Asks beyond the last piece keep
                                        // their answers, and pieces beyond the last ask are
                                        // dropped.
                                        for (int i = 0; i < itemAsks.size(); i++) {
                                            ItemAsk itemAsk = itemAsks.get(i);
                                            if (i < stuCAnsArrays.length) {
                                                itemAsk.setStuAnswer(stuCAnsArrays[i]);
                                                Log.e("作答回显", i + "分句" + stuCAnsArrays[i]);
                                            }
                                        }
                                    }
                                }
                            }
                            // Advancing once per visited item keeps the items and the flattened
                            // points in step.
                            count++;
                        }
                    }
                }
            }
        }
    }
}
