/*
 * Converts answers between the paper's answer points (TaskPaper → Kind → Topic → Quese → AnsPoint)
 * and the item tree the answer screen edits (Type → Ques → Child → Item). buildShowData flattens
 * every answer point into one list and walks the items in order, copying each point's text, voice
 * or photo answer onto the item at the same position through showAnswer. buildSaveData flattens
 * the items held by the shared ConstantBean exam bean and walks the points in order, writing each
 * item back through saveAnswer. It then counts answers, sums per-topic time and serialises the
 * whole paper to JSON in the request. Both directions depend on items and points being in the same
 * order; one missing item shifts every later answer onto the wrong question. Passage genres "39"
 * and "41" keep their sub-answers in one string joined by SEPARATOR.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.paper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.data.model.test.AnsPoint;
import zenreren.com.learningbaselib.data.model.test.AnswerInfoBean;
import zenreren.com.learningbaselib.data.model.test.Kind;
import zenreren.com.learningbaselib.data.model.test.Quese;
import zenreren.com.learningbaselib.data.model.test.TaskPaper;
import zenreren.com.learningbaselib.data.model.test.TaskUploadRequestBean;
import zenreren.com.learningbaselib.data.model.test.Topic;
import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * 预习试卷的作答数据转换：
 * buildShowData 把试卷（TaskPaper）各作答点的作答回显到题目（Type → Ques → Child → Item）上；
 * buildSaveData 把作答界面的作答写回作答点，统计作答数与作答时长，生成保存/提交的请求。
 * 题目与作答点按顺序一一对应。
 */
public class PreviewPaperHelper {

    //篇章作答的分句分隔符
    private static final String SEPARATOR = "&#x2063;";

    /**
     * @return 试卷总分
     */
    public static float buildShowData(TaskPaper taskPaper, List<Type> typeList) {
        // Sums getTotalScore only over items that reach the answer loop; items in skipped children
        // add nothing to the total.
        float totalPaperScore = 0;
        // A null paper or null type list returns a total of 0 and leaves everything untouched.
        if (taskPaper == null || typeList == null) {
            return totalPaperScore;
        }
        // Flat list of answer points in paper order; questionNum is the index into it, so item n
        // is paired with point n.
        List<AnsPoint> pointList = new ArrayList<>();
        // With no kind list, pointList stays empty: no answers are shown, but items are still
        // reset to text mode and an empty answer.
        if (taskPaper.getKindList() != null) {
            for (Kind kind : taskPaper.getKindList()) {
                for (Topic topic : kind.getTopics()) {
                    for (Quese quese : topic.getQueses()) {
                        pointList.addAll(quese.getAnsPointList());
                    }
                }
            }
        }
        // Once the paper has been submitted (isSubmit >= 1), passage separators are shown as
        // spaces; before that they are removed.
        int isSubmit = taskPaper.getIsSubmit();
        // Advances once for every item, including items of skipped children, so it stays aligned
        // with pointList.
        int questionNum = 0;
        for (Type type : typeList) {
            if (type.getTypeLeader() == null) {
                type.setTypeLeader("");
            }
            if (type.getQuesList() == null) {
                continue;
            }
            for (Ques ques : type.getQuesList()) {
                String genreID = ques.getGenreID();
                if (ques.getChildList() == null) {
                    continue;
                }
                for (Child child : ques.getChildList()) {
                    if (child.getItemList() == null) {
                        continue;
                    }
                    // Children of a question whose genre is not "20" and whose typeNo is null are
                    // not filled or scored, but their items still use up point slots. For example,
                    // a skipped child with 3 items at questionNum 5 makes the next answerable item
                    // read point 8.
                    if (!"20".equals(genreID) && ques.getTypeNo() == null) {
                        questionNum += child.getItemList().size();
                        continue;
                    }
                    for (Item item : child.getItemList()) {
                        totalPaperScore += item.getTotalScore();
                        //默认使用文字
                        item.setWrittingAnswerType(0);
                        // Keeps the answer non-null for the passage split below when there is no
                        // matching point and showAnswer is not called.
                        if (item.getStuAnswer() == null) {
                            item.setStuAnswer("");
                        }
                        // If the paper has fewer points than items, the extra items keep their
                        // current answer and are not cleared.
                        if (questionNum < pointList.size()) {
                            showAnswer(item, pointList.get(questionNum));
                        }
                        //篇章作答：按分隔符拆成分句
                        if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                            // An empty passage answer still takes up its point slot, so the index
                            // must advance before continuing.
                            if (TextUtils.isEmpty(item.getStuAnswer())) {
                                questionNum++;
                                continue;
                            }
                            String[] split = item.getStuAnswer().split(SEPARATOR);
                            item.setStuAnswer(item.getStuAnswer().replace(SEPARATOR, isSubmit >= 1 ? " " : ""));
                            List<ItemAsk> itemAskList = item.getItemAskList();
                            if (itemAskList != null) {
                                for (int i = 0; i < itemAskList.size() && i < split.length; i++) {
                                    itemAskList.get(i).setStuAnswer(split[i]);
                                }
                            }
                        }
                        questionNum++;
                    }
                }
            }
        }
        return totalPaperScore;
    }

    //作答状态：2 语音，1 拍照，其余为文字
    private static void showAnswer(Item item, AnsPoint ansPoint) {
        // Score rate is evalScore / totalScore, computed only for a positive total to avoid
        // dividing by zero; otherwise the item keeps its previous rate.
        if (item.getTotalScore() > 0) {
            item.setScoreRate(item.getEvalScore() / item.getTotalScore());
        }
        List<AnswerInfoBean> stuAnsUrls = ansPoint.getStuAnsUrls();
        // Clears every answer field first, so nothing from an earlier display survives and each
        // state below fills only its own fields.
        item.setStuAnswer("");
        item.setAudioPath("");
        item.setImagePathList(new ArrayList<>());
        item.setImagePath("");
        switch (ansPoint.getStuAnsState()) {
            case 2://语音作答
                // Only the first url is used for voice. Its recognised text becomes the visible
                // answer, and its path is made absolute. A voice state with no urls leaves the
                // item in text mode with an empty answer.
                if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                    AnswerInfoBean infoBean = stuAnsUrls.get(0);
                    if (infoBean.getIdentifiedText() != null) {
                        item.setStuAnswer(infoBean.getIdentifiedText());
                    }
                    if (!TextUtils.isEmpty(infoBean.getUrl())) {
                        item.setAudioPath(fullUrl(infoBean.getUrl()));
                    }
                    item.setAudioDuration(infoBean.getDuration());
                    item.setWrittingAnswerType(1);
                }
                break;
            case 1://拍照作答
                // Every photo url is made absolute and kept in order. The recognition text is
                // overwritten for each url, so the last non-empty one wins.
                if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                    List<String> imgPaths = new ArrayList<>();
                    for (AnswerInfoBean infoBean : stuAnsUrls) {
                        imgPaths.add(fullUrl(infoBean.getUrl()));
                        if (!TextUtils.isEmpty(infoBean.getIdentifiedText())) {
                            item.setImgRecognitionTxt(infoBean.getIdentifiedText());
                        }
                    }
                    item.setImagePathList(imgPaths);
                    item.setWrittingAnswerType(2);
                }
                break;
            case 0:
            default://文字作答
                // State 0 and any unknown state are treated as text; the caller has already set
                // text mode.
                if (ansPoint.getStuAns() != null) {
                    item.setStuAnswer(ansPoint.getStuAns());
                }
                break;
        }
    }

    //相对地址拼接上作答文件服务地址
    private static String fullUrl(String url) {
        // A null url becomes an empty path rather than an error.
        if (url == null) {
            return "";
        }
        // Urls that are already absolute pass through unchanged; the scheme check ignores case.
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            return url;
        }
        String baseUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
        // Removes one trailing slash from the base and one leading slash from the url so exactly
        // one slash joins them. For example, a base ending in "/" and the url "/f.mp3" give base +
        // "/f.mp3", not a doubled slash.
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return baseUrl + "/" + url;
    }

    /**
     * @param studyTimeMap 各题作答时长（秒），键为大题序号与小题序号拼接，如 "30"
     * @param tIndex       最后作答的大题
     * @param cIndex       最后作答的小题
     */
    public static TaskUploadRequestBean buildSaveData(TaskPaper taskPaper, Map<String, Integer> studyTimeMap,
                                                      boolean isSubmit, int tIndex, int cIndex) {
        // Every early return below still hands back a request carrying only sysID and the submit
        // flag, with no task answer.
        TaskUploadRequestBean requestBean = new TaskUploadRequestBean();
        requestBean.setSysID("630");
        requestBean.setSubmit(isSubmit);
        // Without a paper or without the shared exam bean there are no items to save from.
        if (taskPaper == null || ConstantBean.Companion.getConstantExamBean() == null) {
            return requestBean;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) {
            return requestBean;
        }
        //作答界面的小题，顺序与作答点一致
        List<Item> items = new ArrayList<>();
        // Flattens in the same Type → Ques → Child order as buildShowData, but includes items of
        // every child, including those buildShowData skipped. That way each item index matches the
        // per-point index used below.
        for (Type type : typeList) {
            if (type.getQuesList() == null) {
                continue;
            }
            for (Ques ques : type.getQuesList()) {
                if (ques.getChildList() == null) {
                    continue;
                }
                for (Child child : ques.getChildList()) {
                    if (child.getItemList() != null) {
                        items.addAll(child.getItemList());
                    }
                }
            }
        }

        // stuAnswerNum counts answered points, stuAnsQues counts Quese with at least one answered
        // point, and addTime sums the topic times found in studyTimeMap.
        int stuAnswerNum = 0;
        int stuAnsQues = 0;
        int addTime = 0;
        int itemIndex = 0;
        int kindIndex = 0;
        if (taskPaper.getKindList() != null) {
            for (Kind kind : taskPaper.getKindList()) {
                int topicIndex = 0;
                String genreCode = kind.getGenreCode();
                for (Topic topic : kind.getTopics()) {
                    for (Quese quese : topic.getQueses()) {
                        boolean quesAnswered = false;
                        for (AnsPoint ansPoint : quese.getAnsPointList()) {
                            // Points beyond the item count are not overwritten but are still
                            // counted from whatever they already hold.
                            if (itemIndex < items.size()) {
                                saveAnswer(items.get(itemIndex), ansPoint, genreCode);
                            }
                            itemIndex++;
                            // A point counts once for non-empty text and once more for a first url
                            // that has text or a path. The text, voice and photo modes normally
                            // set only one of these, but a passage answer saved from photos can
                            // have both.
                            if (!TextUtils.isEmpty(ansPoint.getStuAns())) {
                                stuAnswerNum++;
                                quesAnswered = true;
                            }
                            List<AnswerInfoBean> urls = ansPoint.getStuAnsUrls();
                            if (urls != null && urls.size() > 0
                                    && (!TextUtils.isEmpty(urls.get(0).getIdentifiedText()) || !TextUtils.isEmpty(urls.get(0).getUrl()))) {
                                stuAnswerNum++;
                                quesAnswered = true;
                            }
                        }
                        if (quesAnswered) {
                            stuAnsQues++;
                        }
                    }
                    //每个大题的作答时长
                    Integer time = studyTimeMap.get(kindIndex + "" + topicIndex);
                    if (time != null) {
                        topic.setAnsTimeAdd(time);
                        addTime += time;
                    }
                    topicIndex++;
                }
                kindIndex++;
            }
        }

        // These totals are written onto the paper after the loop so that the JSON below carries
        // both the rewritten answer points and the new counts. Task and assignment time both
        // receive the same sum.
        taskPaper.setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
        taskPaper.setLastAnsTopic(tIndex);
        taskPaper.setLastAnsQues(cIndex);
        taskPaper.setTaskAnsTimeAdd(addTime);
        taskPaper.setAssignmentAnsTimeAdd(addTime);
        taskPaper.setStuAnsChildNum(stuAnswerNum);
        taskPaper.setStuAnsQuesNum(stuAnsQues);
        // The whole mutated paper is sent as a JSON string.
        requestBean.setTaskAnswer(new Gson().toJson(taskPaper));
        requestBean.setAddTime(addTime);
        return requestBean;
    }

    //作答方式：2 图片（作答点状态 1），1 音频（状态 2），其余为文字（状态 0）
    private static void saveAnswer(Item item, AnsPoint ansPoint, String genreCode) {
        // A fresh list replaces the point's urls on every save, so switching an item to text drops
        // its old files.
        List<AnswerInfoBean> stuAnsUrls = new ArrayList<>();
        switch (item.getWrittingAnswerType()) {
            // Each image path becomes one url entry carrying the item's single recognition text.
            // The text answer is cleared.
            case 2://图片作答
                if (item.getImagePathList() != null) {
                    for (String imagePath : item.getImagePathList()) {
                        AnswerInfoBean infoBean = new AnswerInfoBean();
                        infoBean.setUrl(imagePath);
                        infoBean.setIdentifiedText(item.getImgRecognitionTxt());
                        stuAnsUrls.add(infoBean);
                    }
                }
                ansPoint.setStuAns("");
                ansPoint.setStuAnsState(1);
                break;
            case 1://音频作答
                // Always adds exactly one entry, even when both the recognised text and the audio
                // path are empty.
                AnswerInfoBean infoBean = new AnswerInfoBean();
                if (!TextUtils.isEmpty(item.getStuAnswer())) {
                    infoBean.setIdentifiedText(item.getStuAnswer());
                }
                if (!TextUtils.isEmpty(item.getAudioPath())) {
                    infoBean.setUrl(item.getAudioPath());
                }
                //作答时长单位为秒
                infoBean.setDuration((int) item.getAudioDuration());
                stuAnsUrls.add(infoBean);
                ansPoint.setStuAns("");
                ansPoint.setStuAnsState(2);
                break;
            case 0:
            default://文字作答
                // A null or empty answer is stored as "".
                ansPoint.setStuAns(TextUtils.isEmpty(item.getStuAnswer()) ? "" : item.getStuAnswer());
                ansPoint.setStuAnsState(0);
                break;
        }
        ansPoint.setStuAnsUrls(stuAnsUrls);
        //篇章作答：各分句的作答用分隔符拼接
        if (genreCode != null && (TextUtils.equals(genreCode, "39") || TextUtils.equals(genreCode, "41"))) {
            List<ItemAsk> itemAskList = item.getItemAskList();
            if (itemAskList == null || itemAskList.size() == 0) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < itemAskList.size(); i++) {
                String stuAnswer = itemAskList.get(i).getStuAnswer();
                builder.append(TextUtils.isEmpty(stuAnswer) ? "" : stuAnswer);
                if (i != itemAskList.size() - 1) {
                    builder.append(SEPARATOR);
                }
            }
            String answer = builder.toString();
            ansPoint.setStuAns(TextUtils.isEmpty(answer.replace(SEPARATOR, "")) ? "" : answer);
        }
    }
}
