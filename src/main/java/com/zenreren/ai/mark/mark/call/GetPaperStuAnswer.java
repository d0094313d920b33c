/*
 * Fetches students' answers for a marking task and pack, then turns them into per-student models
 * for the marking screens. onSucceed parses the JSON. createData then builds students, kinds,
 * small questions and one MarkWrapper per answer point, with completion states, formatted scores
 * and rendered standard answers. createCard flattens each student's kinds into an ordered card
 * list. Standard answers come from the FastQues set through setFastQues, keyed by answer point
 * index, so it must be set before the task runs; it is cleared after both success and failure. The
 * callback runs on the UI thread only when it is non-null and not cancelled.
 */
package com.zenreren.ai.mark.mark.call;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.mark.mark.bean.BigItem;
import com.zenreren.ai.mark.mark.bean.CardItem;
import com.zenreren.ai.mark.mark.bean.KindQues;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.PaperStuAnswer;
import com.zenreren.ai.mark.mark.bean.PaperWrapper;
import com.zenreren.ai.mark.mark.bean.SmallItem;
import com.zenreren.ai.mark.mark.widget.BigStringFormat;
import com.zenreren.ai.mark.mark.widget.MarkUtil;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.NumberUtil;
import com.zenreren.ai.test.base.lib.RichTextEngine;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.TextViewLinesUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class GetPaperStuAnswer extends MarkBaseTask<String[], PaperWrapper, String> {

    /**
     * When true, every MarkWrapper is built non-editable, the same result as a pack whose state is
     * 3.
     */
    private boolean mShowStart;
    /**
     * Point-question lookup read in createData for standard answers; emptied at the end of
     * onSucceed and onFailed, so it must be refilled before another run.
     */
    private GetQuesAnswer.FastQues mFastQues;

    public void setShowStart(boolean showStart) {
        mShowStart = showStart;
    }

    public void setFastQues(GetQuesAnswer.FastQues fastQues) {
        mFastQues = fastQues;
    }

    /**
     * Optional map from answer point index to a label; a non-empty entry replaces the server's
     * showIndex for that point.
     */
    private SparseArray<String> mShowIndexMap;

    public void setShowIndexMap(SparseArray<String> showIndexMap) {
        mShowIndexMap = showIndexMap;
    }

    @Override
    protected PaperWrapper request() {
        // The request returns mResult, which is assigned in onSucceed from the parsed response.
        refreshToken();
        String url = mBaseUrl + "Page/Tea/MarkPaper/GetStuAnswer_MP";
        // These keys pair with mParameter by position, so the caller's array must hold task id,
        // pack id and option role in this order.
        String[] key = {"taskId", "packId", "optionRole"};
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, key, mParameter, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String netResult) {
        Result result = JsonUtil.parseJson(netResult, Result.class);
        // An unparseable response goes through onFailed, which also clears mFastQues.
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        // createCard needs the kind and item lists that createData builds, so the two must run in
        // this order; both run on the thread that delivers onSucceed, and only the callback is
        // posted to the UI thread.
        mResult = createData(result.getData());
        createCard(mResult);
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(mResult, null);
                }
            }
        });
        // The lookup is emptied once the data is built, so the same FastQues cannot serve a second
        // run without being filled again.
        mFastQues.clear();
    }

    @Override
    public void onFailed(final String msg) {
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

    /**
     * For each student, builds cardItems as each kind's BigItem followed by that kind's
     * SmallItems, numbering positions continuously across kinds. Example: kinds with 2 and 1 small
     * items give Big 0, Small 1, Small 2, Big 3, Small 4.
     */
    private void createCard(PaperWrapper temp) {
        ArrayList<PaperStu> stuList = temp.getStuList();
        int stuSize = stuList.size();
        for (int i = 0; i < stuSize; i++) {
            PaperStu stu = stuList.get(i);
            ArrayList<PaperKind> kindList = stu.getPaperKindList();

            ArrayList<CardItem> cardItems = new ArrayList<>();
            stu.setCardItems(cardItems);

            int kindSize = kindList.size();
            // Reset per student, so each student's card positions start at 0.
            int position = -1;
            for (int j = 0; j < kindSize; j++) {
                PaperKind kind = kindList.get(j);
                BigItem bigItem = kind.getBigItem();
                ArrayList<SmallItem> itemList = kind.getItemList();

                position++;
                bigItem.setItemPosition(position);
                cardItems.add(bigItem);

                int itemSize = itemList.size();
                for (int k = 0; k < itemSize; k++) {
                    SmallItem item = itemList.get(k);
                    position++;
                    item.setItemPosition(position);
                }
                cardItems.addAll(itemList);
            }
            cardItems.trimToSize();
        }
    }

    /**
     * Converts the server response into a PaperWrapper. States use 0 for nothing marked, 1 for
     * partly marked and 2 for fully marked, counted from points whose teacher score is zero or
     * more. One StringBuilder, RichTextEngine and TextView are reused for every point to build and
     * measure standard answers.
     */
    private PaperWrapper createData(PaperStuAnswer temp) {
        int packState = temp.getPackState();
        String versionId = temp.getPaperVersionId();

        // 循环中使用
        StringBuilder builder = new StringBuilder();
        RichTextEngine engine = new RichTextEngine();
        // This TextView is never shown; it only counts the lines of each standard answer. It uses
        // 13 sp text, 5 dp extra line spacing, and a width of screen width minus 26 dp on each
        // side.
        TextView textView = new TextView(Constant.sContext);
        textView.setTextSize(13);
        textView.setLineSpacing(5 * Constant.DP, 1.0f);
        float paddingH = 26 * Constant.DP * 2;
        int contentWidth = (int) (ScreenSizeUtil.getScreenWidth(Constant.sContext) - paddingH);
        textView.setWidth(contentWidth);

        ArrayList<PaperStuAnswer.Stu> stuList = temp.getStuList();
        int stuSize = stuList.size();
        ArrayList<PaperStu> newStuList = new ArrayList<>(stuSize);
        for (int i = 0; i < stuSize; i++) {
            PaperStuAnswer.Stu stu = stuList.get(i);
            ArrayList<PaperStuAnswer.Kind> kindList = stu.getKindList();

            PaperStu newStu = new PaperStu();
            newStu.setStuId(stu.getStuId());
            newStu.setStuName(stu.getStuName());
            newStuList.add(newStu);

            int kindSize = kindList.size();
            ArrayList<PaperKind> newPaperKindList = new ArrayList<>(kindSize);
            newStu.setPaperKindList(newPaperKindList);
            int finishKindCount = 0;
            for (int j = 0; j < kindSize; j++) {
                PaperStuAnswer.Kind kind = kindList.get(j);
                ArrayList<PaperStuAnswer.SmallQues> smallQuesList = kind.getSmallQuesList();
                String typeCode = kind.getTypeCode();

                PaperKind newPaperKind = new PaperKind();
                newPaperKindList.add(newPaperKind);

                newPaperKind.setKindIndex(String.valueOf(kind.getIndex()));
                String name = kind.getName();
                newPaperKind.setKindName(name);

                String simpleName;
                // Short label: the first four characters, split after the second by a line break
                // when longer than two. Example: "完形填空" becomes "完形\n填空", and "填空" stays as is.
                if (name.length() <= 4) {
                    simpleName = name;
                } else {
                    simpleName = name.substring(0, 4);
                }
                if (simpleName.length() > 2) {
                    simpleName = simpleName.substring(0, 2) + "\n" + simpleName.substring(2);
                }
                newPaperKind.setKindSimpleName(simpleName);

                // 分类标题
                String kindIndexCH = NumberUtil.numberToCH(kind.getIndex());
                // Drops the leading "一" so indexes in the teens read from "十". Example: "一十二"
                // becomes "十二", and the title reads "第十二大题 " plus the name.
                if (kindIndexCH.startsWith("一十")) {
                    kindIndexCH = kindIndexCH.substring(1);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("第");
                sb.append(kindIndexCH);
                sb.append("大题 ");
                sb.append(name);
                String indexName = sb.toString();
                BigItem bigItem = new BigItem();
                // Stores the list position j, not the server's kind index.
                bigItem.setKindIndex(j);
                bigItem.setKindIndexAndName(indexName);
                // 大题
                newPaperKind.setBigItem(bigItem);

                int quesSize = smallQuesList.size();
                ArrayList<SmallItem> newItemList = new ArrayList<>(quesSize);
                newPaperKind.setItemList(newItemList);
                ArrayList<MarkWrapper> markList = new ArrayList<>();
                newPaperKind.setMarkList(markList);

                // 計數0開始
                int position = -1;
                int finishPointCount = 0;
                for (int k = 0; k < quesSize; k++) {
                    PaperStuAnswer.SmallQues smallQues = smallQuesList.get(k);
                    int index = smallQues.getIndex();
                    int answerType = smallQues.getAnswerType();
                    ArrayList<PaperStuAnswer.AnswerPoint> answerPointList = smallQues.getAnswerPointList();

                    int pointSize = answerPointList.size();
                    // Holds, for each point of this small question, the index of its MarkWrapper
                    // in the kind's markList.
                    int[] pointIndexArray = new int[pointSize];

                    SmallItem smallItem = new SmallItem();
                    // 前置设置
                    smallItem.setKindIndex(j);
                    smallItem.setSmallIndexString(String.valueOf(smallQues.getIndex()));
                    smallItem.setPointIndexArray(pointIndexArray);
                    newItemList.add(smallItem);

                    int finishSmallCount = 0;
                    for (int l = 0; l < pointSize; l++) {
                        PaperStuAnswer.AnswerPoint answerPoint = answerPointList.get(l);
                        int pointIndex = answerPoint.getIndex();
                        String showIndex = answerPoint.getShowIndex();
                        double fullScore = answerPoint.getFullMark();
                        double machineScore = answerPoint.getAutoScore();
                        double teaScore = answerPoint.getTeaScore();
                        boolean canEdit = answerPoint.isCommentable();
                        String text = answerPoint.getAnswer();
                        ArrayList<String> images = answerPoint.getImgUrl();
                        ArrayList<String> audios = answerPoint.getAudioUrl();
                        ArrayList<String> videos = answerPoint.getVideoUrl();

                        ArrayList<String> rightAnswers;
                        // Requires an entry in the lookup for every answer point index in the
                        // response.
                        KindQues.PointQues pointQues = mFastQues.pointQuesSa.get(pointIndex);
                        rightAnswers = pointQues.getAnswer();

                        // 作答内容类型
                        int type;
                        // Answer content codes: 0 for text only or nothing; without text 1, 3, 5
                        // for image, audio, video; with text 2, 4, 6. Images win over audio, and
                        // audio wins over video.
                        if (TextUtils.isEmpty(text)) {
                            if (images != null && !images.isEmpty()) {
                                type = 1;
                            } else if (audios != null && !audios.isEmpty()) {
                                type = 3;
                            } else if (videos != null && !videos.isEmpty()) {
                                type = 5;
                            } else {
                                type = 0;
                            }
                        } else {
                            if (images != null && !images.isEmpty()) {
                                type = 2;
                            } else if (audios != null && !audios.isEmpty()) {
                                type = 4;
                            } else if (videos != null && !videos.isEmpty()) {
                                type = 6;
                            } else {
                                type = 0;
                            }
                        }

                        int itemType;
                        // Position of the point within its small question: 0 when it is the only
                        // point, otherwise 1 first, 3 last, 2 in between. Example: three points
                        // give 1, 2, 3; two points give 1, 3.
                        if (pointSize <= 1) {
                            itemType = 0;
                        } else if (l == 0) {
                            itemType = 1;
                        } else if (l == pointSize - 1) {
                            itemType = 3;
                        } else {
                            itemType = 2;
                        }
                        String useFull;
                        String useScore;
                        // A rounding setting of 2 formats full and machine scores to two decimals;
                        // any other value uses one.
                        if (Config.sConfig.getMathRound() == 2) {
                            useFull = Util.format2point(fullScore);
                            useScore = Util.format2point(machineScore);
                        } else {
                            useFull = Util.format1point(fullScore);
                            useScore = Util.format1point(machineScore);
                        }
                        boolean isObjective;
                        // For paper version "K", a point is objective unless the kind's type code
                        // is "f"; otherwise it is objective unless answerType is 0 or 4.
                        if (TextUtils.equals(versionId, "K")) {
                            isObjective = !TextUtils.equals(typeCode, "f");
                        } else {
                            isObjective = answerType != 0 && answerType != 4;
                        }

                        // 显示处理
                        if (mShowIndexMap != null) {
                            String showIndexTemp = mShowIndexMap.get(pointIndex);
                            if (!TextUtils.isEmpty(showIndexTemp)) {
                                showIndex = showIndexTemp;
                            }
                        }

                        MarkWrapper markWrapper = new MarkWrapper(type);
                        markWrapper.setItemType(itemType);
                        // The small-question number is passed only for the first point, and the
                        // 1-based point number only when there are several points; 0 otherwise.
                        // Example: the second of three points in question 5 passes (0, 2, ...).
                        markWrapper.setIndexRich(MarkUtil.createIndex(l == 0 ? index : 0
                                , pointSize > 1 ? l + 1 : 0, useFull, useScore, showIndex));
                        markWrapper.setPointIndex(pointIndex);
                        markWrapper.setSmallIndex(k);
                        markWrapper.setMachineScore(machineScore);
                        markWrapper.setScore(teaScore);
                        markWrapper.setObjective(isObjective);
                        markWrapper.setTotalScore(fullScore);
                        // Comments are allowed only on commentable points that have a text answer.
                        markWrapper.setCanComment(canEdit && !TextUtils.isEmpty(text));
                        markWrapper.setTextAnswer(text);
                        if (images != null && !images.isEmpty()) {
                            markWrapper.setImageAnswer(images);
                        }
                        if (audios != null && !audios.isEmpty()) {
                            // Only the first audio and video URLs are kept, while the whole image
                            // list is stored.
                            markWrapper.setRecordAnswer(audios.get(0));
                        }
                        if (videos != null && !videos.isEmpty()) {
                            String videoUrl = videos.get(0);
                            markWrapper.setVideoAnswer(videoUrl);
                            String md5 = MD5.string2Md5(videoUrl);
                            String videoThumbnail = MarkUtil.getVideoThumbnail(videoUrl, md5);
                            markWrapper.setVideoThumbnail(videoThumbnail);
                        }
                        markList.add(markWrapper);

                        // A teacher score of zero or more counts the point as marked.
                        if (teaScore >= 0.0) {
                            finishSmallCount++;
                        }

                        position++;
                        pointIndexArray[l] = position;

                        // 显示标准答案
                        int tempSize = rightAnswers.size();
                        boolean isLong = false;
                        for (int m = 0; m < tempSize; m++) {
                            // Alternatives are joined with a line break and "或". For example,
                            // ["A","B"] gives "A<br/>或&nbsp;B".
                            if (tempSize > 1 && m > 0) {
                                builder.append("或&nbsp;");
                            }
                            String temStr = rightAnswers.get(m);
                            builder.append(temStr);
                            if (tempSize > 1 && m != tempSize - 1) {
                                builder.append("<br/>");
                            }

                            // If any alternative exceeds 300 characters, the whole joined answer
                            // goes through BigStringFormat instead of HTML parsing.
                            if (!isLong && temStr.length() > 300) {
                                isLong = true;
                            }
                        }

                        CharSequence stdAnswer;
                        if (isLong) {
                            stdAnswer = BigStringFormat.formatStdAnswer(builder.toString(), true);
                        } else {// 转换html
                            stdAnswer = engine.fromHtmlSync(Constant.sContext, builder.toString(), false, null);
                        }
                        // Cleared for the next point; otherwise earlier answers would carry over
                        // into later ones.
                        builder.delete(0, builder.length());

                        markWrapper.setStdAnswer(stdAnswer);

                        // 标准答案行数
                        textView.setText(stdAnswer);
                        int lines = TextViewLinesUtil.getTextViewLines(textView, contentWidth);
                        textView.setText("");
                        markWrapper.setStdLineNumber(lines);

                        if (mShowStart || packState == 3) {
                            markWrapper.setEditable(false);
                        } else {
                            markWrapper.setEditable(true);
                        }
                    }
                    finishPointCount += finishSmallCount;

                    int smallState;
                    // Example: 3 points with 2 marked give state 1 and progress 2/3; all 3 marked
                    // give state 2 and progress 1.
                    if (finishSmallCount > 0) {
                        if (finishSmallCount < pointSize) {
                            smallState = 1;
                        } else {
                            smallState = 2;
                        }
                    } else {
                        smallState = 0;
                    }
                    // 后置设置
                    smallItem.setState(smallState);
                    smallItem.setProgress(1.0f * finishSmallCount / pointSize);
                }

                // All points marked makes the kind complete and counts it toward the student. A
                // kind with no points also lands here, because 0 equals -1 + 1.
                if (finishPointCount == position + 1) {
                    finishKindCount++;
                    newPaperKind.setState(2);
                } else if (finishPointCount > 0) {
                    newPaperKind.setState(1);
                } else {
                    newPaperKind.setState(0);
                }
                markList.trimToSize();
            }

            // A student is complete only when every kind is complete; with no kinds the student
            // stays at state 0.
            if (finishKindCount > 0) {
                if (finishKindCount == kindSize) {
                    newStu.setState(2);
                } else {
                    newStu.setState(1);
                }
            } else {
                newStu.setState(0);
            }
        }

        PaperWrapper paperWrapper = new PaperWrapper();
        paperWrapper.setPaperId(temp.getPaperId());
        paperWrapper.setPackName(temp.getPackName());
        paperWrapper.setPackState(packState);
        paperWrapper.setStuList(newStuList);
        paperWrapper.setPaperVersionId(versionId);
        return paperWrapper;
    }

    /**
     * Response envelope whose data is parsed as PaperStuAnswer.
     */
    private static class Result extends BaseData<PaperStuAnswer> {

    }
}
