/*
 * Fetches the students' answers for one pack from the marking server's GetStuAnswer endpoint and
 * turns them into a QuesWrapper: one QuesStu per student, holding one MarkWrapper per answer point
 * and one SmallItem per small question with its marking progress. The FastQues object must be set
 * before the reply arrives, because createData reads its kindIndex and the standard answers for
 * each point. Both onSucceed and onFailed clear it afterwards. The optional show-index map
 * replaces the point labels sent by the server, and the show-start flag makes every point
 * read-only. Results and errors reach the callback on the UI thread.
 */
package com.zenreren.ai.mark.mark.call;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.QuesStuAnswer;
import com.zenreren.ai.mark.mark.bean.QuesWrapper;
import com.zenreren.ai.mark.mark.bean.SmallItem;
import com.zenreren.ai.mark.mark.widget.BigStringFormat;
import com.zenreren.ai.mark.mark.widget.MarkUtil;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.RichTextEngine;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.TextViewLinesUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 功       能: 按小题维度根据 包id 编号分页获取被批阅的小题列表
 */
public class GetQuesStuAnswer extends MarkBaseTask<GetQuesStuAnswer.Param, QuesWrapper, String> {

    /**
     * Used only to parse the JSON reply, whose data part is a QuesStuAnswer.
     */
    private static class Result extends BaseData<QuesStuAnswer> {
    }

    // 参数传递对象
    public static class Param {
        /**
         * Page index and page size are fixed for every instance, and no member changes them.
         */
        private final int pageIndex = 1;
        private final int pageSize = 0;
        private String taskId;
        private int packId;
        private int optionRole;

        public Param(String taskId, int packId, int optionRole) {
            this.taskId = taskId;
            this.packId = packId;
            this.optionRole = optionRole;
        }
    }

    /**
     * Keyed by a point's in-paper index; a non-empty entry replaces the showIndex that the server
     * returned for that point.
     */
    private SparseArray<String> mShowIndexMap;
    /**
     * Must be set before a reply is handled, since createData and both result paths dereference
     * it; its pointQuesSa must hold an entry for every point index in the reply.
     */
    private GetQuesAnswer.FastQues mFastQues; // 快速分类值对象
    /**
     * When true, every MarkWrapper built by createData is marked non-editable, whatever the pack
     * state.
     */
    private boolean mShowStart; // 是否显示开始阅卷

    public void setFastQues(GetQuesAnswer.FastQues fastQues) {
        mFastQues = fastQues;
    }

    public void setShowStart(boolean showStart) {
        mShowStart = showStart;
    }

    public void setShowIndexMap(SparseArray<String> map) {
        this.mShowIndexMap = map;
    }

    @Override
    protected QuesWrapper request() {

        refreshToken();

        String url = Constant.sMarkSystemAddress + "Page/Tea/MarkQues/GetStuAnswer";
        String json = JsonUtil.toJson(mParameter);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues,
                null, null, json, this, true);
        // Returns the mResult field, which onSucceed assigns from createData.
        return mResult;
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        // A reply that cannot be parsed goes to onFailed, which also clears mFastQues.
        if (result == null) {
            onFailed("数据为空");
        } else {
            // createData runs on the thread that delivers onSucceed; only the callback dispatch
            // moves to the UI thread.
            mResult = createData(result.getData());
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(mResult, null);
                    }
                }
            });

            // Cleared after createData has copied kindIndex and built every standard answer, so
            // the posted runnable no longer depends on it.
            mFastQues.clear();
        }
    }

    @Override
    public void onFailed(final String msg) {
        // Cleared on failure as well, so both outcomes leave the fast-classification state empty.
        mFastQues.clear();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    // 将接口返回的学生作答转换为显示对象
    private QuesWrapper createData(QuesStuAnswer answer) {
        int state = answer.getPackState();
        String version = answer.getPaperVersionId();
        String typeCode = answer.getTypeCode();
        ArrayList<QuesStuAnswer.StuAnswer> stuAnsList = answer.getStuAnswers();
        // The student list and each nested list are used without null checks, so the reply must
        // include them.
        int len = stuAnsList.size();
        QuesWrapper wrapper = new QuesWrapper();
        wrapper.setPaperId(answer.getPaperId());
        wrapper.setPackName(answer.getPackName());
        wrapper.setPackState(state);
        wrapper.setKindIndex(mFastQues.kindIndex);
        wrapper.setQuesName(answer.getTitle());
        wrapper.setPaperVersionId(version);
        ArrayList<QuesStu> stuList = new ArrayList<>(len);
        wrapper.setStuList(stuList);

        StringBuilder sb = new StringBuilder();
        RichTextEngine engine = new RichTextEngine(); // 富文本引擎
        // Off-screen TextView set up with the list item's text size, line spacing and width, used
        // only to count how many lines each standard answer wraps to. Its width is the screen
        // width minus 26dp on each side; for example, a 1080px screen with DP of 3 gives 1080 -
        // 156 = 924px.
        TextView textView = new TextView(Constant.sContext);
        textView.setTextSize(13);
        textView.setLineSpacing(5 * Constant.DP, 1.0f);
        int itemLog = (int) (ScreenSizeUtil.getScreenWidth(Constant.sContext) -
                26 * Constant.DP * 2);
        textView.setWidth(itemLog);

        for (int i = 0; i < len; i++) {
            QuesStuAnswer.StuAnswer item = stuAnsList.get(i);
            QuesStu quesStu = new QuesStu(); // 生产实体类
            quesStu.setStuId(item.getStuID());
            quesStu.setStuName(item.getStuName());
            quesStu.setStuHeaderUri(item.getPhotoUrl());
            stuList.add(quesStu);
            ArrayList<QuesStuAnswer.SmallQuestion> list = item.getSmallQuestions();
            int size = list.size();
            ArrayList<SmallItem> smallItemList = new ArrayList<>(size);
            ArrayList<MarkWrapper> markList = new ArrayList<>();
            // Runs across all small questions of one student, so it equals that student's position
            // in markList. Small questions with 2 and 3 points give indices 0 to 4, and after the
            // loop pointIndex + 1 = 5 is the total point count.
            int pointIndex = -1; // 从 -1 开始， 因为要从 0 开始计数
            int wholeCount = 0; // 统计当前学生已批量
            for (int j = 0; j < size; j++) {
                QuesStuAnswer.SmallQuestion question = list.get(j);
                int inPapperIndex = question.getInPaperIndex();
                int answerType = question.getAnswerType();

                SmallItem smallItem = new SmallItem();
                smallItem.setSmallIndexString("第" + inPapperIndex + "小题");
                smallItemList.add(smallItem);

                ArrayList<QuesStuAnswer.AnswerPoint> points = question.getAnswerPoints(); // 得分点列表
                int count = points.size();
                // For each point of this small question, holds that point's position in the
                // student's markList.
                int[] array = new int[count];

                int correctCount = 0; // 对应小题中已批阅的得分点数
                for (int k = 0; k < count; k++) {
                    QuesStuAnswer.AnswerPoint point = points.get(k);
                    int index = point.getInPaperIndex();
                    String showIndex = point.getShowIndex();
                    double totalScore = point.getFullMark();
                    double machineScore = point.getAutoScore();
                    double score = point.getTeaScore();
                    boolean isCanComm = point.isCommentable();
                    String textAns = point.getAnswer();
                    ArrayList<String> imgList = point.getImgUrl();
                    ArrayList<String> audioList = point.getAudioUrl();
                    ArrayList<String> videoList = point.getVideoUrl();
                    // Stays 0 when no image, audio or video list is non-empty, whether or not text
                    // is present.
                    int ansType = 0;
                    int itemType = 0; // 主观题第几题
                    final int first = 1;
                    final int mid = 2;
                    final int end = 3;

                    // 作答类型：纯图片/音频/视频为 1/3/5，文字加图片/音频/视频为 2/4/6
                    if (TextUtils.isEmpty(textAns)) {
                        // When more than one media list is non-empty, images win over audio and
                        // audio wins over video.
                        if (imgList != null && !imgList.isEmpty()) {
                            ansType = 1;
                        } else if (audioList != null && !audioList.isEmpty()) {
                            ansType = 3;
                        } else if (videoList != null && !videoList.isEmpty()) {
                            ansType = 5;
                        }
                    } else {
                        if (imgList != null && !imgList.isEmpty()) {
                            ansType = 2;
                        } else if (audioList != null && !audioList.isEmpty()) {
                            ansType = 4;
                        } else if (videoList != null && !videoList.isEmpty()) {
                            ansType = 6;
                        }
                    }

                    // A small question with a single point keeps itemType 0. With three points, k
                    // = 0, 1, 2 map to 1, 2, 3; with two points they map to 1 and 3.
                    if (count > 1) {
                        if (k == 0) {
                            itemType = first;
                        } else if (k == count - 1) {
                            itemType = end;
                        } else {
                            itemType = mid;
                        }
                    }

                    String totalStr, machineStr;
                    // A mathRound setting of 2 formats scores with two decimals; any other value
                    // uses one decimal.
                    if (Config.sConfig.getMathRound() == 2) {
                        totalStr = Util.format2point(totalScore);
                        machineStr = Util.format2point(machineScore);
                    } else {
                        totalStr = Util.format1point(totalScore);
                        machineStr = Util.format1point(machineScore);
                    }

                    boolean isObjective;
                    // For paper version "K", the objective flag depends only on whether the type
                    // code is "f". For other versions a point is objective unless the answer type
                    // is 0 or 4.
                    if (TextUtils.equals(version, "K")) {
                        isObjective = !TextUtils.equals(typeCode, "f");
                    } else {
                        isObjective = answerType != 0 && answerType != 4;
                    }

                    // 按显示索引校正小题号
                    if (mShowIndexMap != null && !TextUtils.isEmpty(mShowIndexMap.get(index))) {
                        showIndex = mShowIndexMap.get(index);
                    }

                    MarkWrapper markWrapper = new MarkWrapper(ansType);
                    markWrapper.setItemType(itemType); // 设置主观题第一题还是最后一题
                    int wrapperSmallIndex = 0;
                    // Only the first point carries the small question number, and later points
                    // pass 0. The point number is 0 for single-point questions and 1-based
                    // otherwise, so a two-point question numbered 5 yields (5,1) and then (0,2).
                    if (k == 0) {
                        wrapperSmallIndex = inPapperIndex;
                    }
                    int pointIndexInSmall = 0;
                    if (count > 1) {
                        pointIndexInSmall = k + 1;
                    }
                    markWrapper.setIndexRich(MarkUtil.createIndex(
                            wrapperSmallIndex, pointIndexInSmall,
                            totalStr, machineStr, showIndex
                    ));
                    markWrapper.setPointIndex(index);
                    // Stores the position in smallItemList, not the in-paper number shown in the
                    // label.
                    markWrapper.setSmallIndex(j);
                    markWrapper.setMachineScore(machineScore);
                    markWrapper.setScore(score);
                    markWrapper.setObjective(isObjective);
                    markWrapper.setTotalScore(totalScore);
                    // Commenting is allowed only when the point is commentable and has a text
                    // answer.
                    markWrapper.setCanComment(isCanComm && !TextUtils.isEmpty(textAns));
                    markWrapper.setTextAnswer(textAns);

                    if (imgList != null && !imgList.isEmpty()) {
                        markWrapper.setImageAnswer(imgList);
                    }

                    if (audioList != null && !audioList.isEmpty()) {
                        // Only the first audio and the first video URL are kept, while the whole
                        // image list is passed on.
                        markWrapper.setRecordAnswer(audioList.get(0));
                    }

                    if (videoList != null && !videoList.isEmpty()) {
                        String path = videoList.get(0);
                        markWrapper.setVideoAnswer(path);
                        // The path's MD5 string goes in as the second argument of the thumbnail
                        // lookup.
                        markWrapper.setVideoThumbnail(MarkUtil.
                                getVideoThumbnail(path, MD5.string2Md5(path)));
                    }

                    markList.add(markWrapper);
                    // A teacher score of 0 or more counts the point as marked; a negative score
                    // counts as unmarked.
                    if (score >= 0) {
                        correctCount++;
                    }
                    pointIndex++;
                    array[k] = pointIndex;

                    // Joins the alternative standard answers, adding "<br/>" after each one except
                    // the last and "或&nbsp;" before each one after the first. ["A","B"] becomes
                    // "A<br/>或&nbsp;B". One alternative longer than 300 characters sends the whole
                    // text through BigStringFormat instead of the rich-text engine.
                    ArrayList<String> stdAnswers = mFastQues.pointQuesSa.get(index).getAnswer();
                    int stdLen = stdAnswers.size();
                    boolean isBig = false; // 是否需要优化
                    for (int ii = 0; ii < stdLen; ii++) {
                        if (stdLen > 1 && ii > 0) {
                            sb.append("或&nbsp;");
                        }
                        String stdItem = stdAnswers.get(ii);
                        sb.append(stdItem);

                        if (stdLen > 1 && ii != stdLen - 1) {
                            sb.append("<br/>");
                        }

                        if (!isBig && stdItem.length() > 300) {
                            isBig = true;
                        }
                    }

                    CharSequence charSequence;
                    if (isBig) {
                        charSequence = BigStringFormat.formatStdAnswer(sb.toString(), true);
                    } else {
                        charSequence = engine.fromHtmlSync(Constant.sContext,
                                sb.toString(), false, null);
                    }

                    // The builder is shared by every point, so it is emptied here before the next
                    // point appends to it.
                    sb.delete(0, sb.length());

                    markWrapper.setStdAnswer(charSequence);
                    // The text is set only to measure the line count against itemLog, then cleared
                    // so the TextView is empty for the next point.
                    textView.setText(charSequence);
                    int lines = TextViewLinesUtil.getTextViewLines(textView, itemLog);
                    textView.setText("");
                    markWrapper.setStdLineNumber(lines);

                    // A pack state of 3 or the show-start flag makes the point read-only.
                    if (mShowStart || state == 3) {
                        markWrapper.setEditable(false);
                    } else {
                        markWrapper.setEditable(true);
                    }
                }

                wholeCount += correctCount;
                // Fraction of marked points; for example, 2 of 3 marked gives about 0.667 and
                // state 1.
                double progress = (correctCount * 1.0f) / count;
                if (correctCount > 0) {
                    int newState;
                    // State 2 means all points are marked, 1 means some are, and 0 (the else
                    // branch) means none are.
                    if (correctCount >= count) {
                        newState = 2;
                    } else {
                        newState = 1;
                    }
                    smallItem.setState(newState);
                    smallItem.setProgress((float) progress);
                    smallItem.setPointIndexArray(array);
                } else {
                    smallItem.setState(0);
                    smallItem.setProgress((float) progress);
                    smallItem.setPointIndexArray(array);
                }
            }

            // Student status is 2 when the marked count equals the student's total point count, 0
            // when nothing is marked, and 1 otherwise. A student with no points has pointIndex -1,
            // so 0 == 0 gives status 2.
            int status = 1;
            if (wholeCount == pointIndex + 1) {
                status = 2;
            } else if (wholeCount <= 0) {
                status = 0;
            }
            quesStu.setState(status);

            // The list was created without a size hint, so it is trimmed to the final point count
            // before it is stored.
            markList.trimToSize();
            quesStu.setMarkList(markList);

            quesStu.setItemList(smallItemList);
        }

        return wrapper;
    }
}
