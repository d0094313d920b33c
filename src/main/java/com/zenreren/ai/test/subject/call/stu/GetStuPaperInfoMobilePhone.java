/*
 * Fetches one student's graded answers for an exam paper, merges them into the locally formatted
 * paper, and hands the result to a callback on the UI thread. request posts the exam id, paper id
 * and token, and the call acts as its own HTTP callback. On success the response is parsed and
 * mPaper is formatted through PaperFormat. transfer then flattens the server's answer tree into
 * one TempAnswer per question, and setAnswer walks the formatted paper in the same order, using
 * one answer point for each item. Comments are gathered into a SparseArray keyed by item index.
 * Every failure branch goes through onFailed, which also posts to the UI thread and skips
 * cancelled callbacks.
 */
package com.zenreren.ai.test.subject.call.stu;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenreren.ai.mark.mark.bean.note.CommentItem;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.KotlinJavaUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.question.bank.bean.ImageAnswer;
import com.zenreren.ai.test.question.bank.bean.RecordAnswer;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.ai.test.question.model.json.JImage;
import com.zenreren.ai.test.question.model.json.JPaperAnswer;
import com.zenreren.ai.test.question.model.json.JPoint;
import com.zenreren.ai.test.question.model.json.JQuestionAnswer;
import com.zenreren.ai.test.question.model.json.JRecord;
import com.zenreren.ai.test.question.util.PaperFormat;
import com.zenreren.ai.test.subject.bean.CommentWrapper;
import com.zenreren.ai.test.subject.bean.TempAnswer;
import com.zenreren.ai.test.subject.bean.stu.PaperData;
import com.zenreren.ai.test.subject.bean.stu.StudentMarkRecord;
import com.zenreren.ai.test.subject.call.SrcUtil;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class implements HttpResponseCallback itself, doPost reports back to onSucceed and
 * onFailed here, and both hand their results back through Global.runOnUiThread.
 */
public class GetStuPaperInfoMobilePhone extends BaseCall<String[], PaperData, String>
        implements HttpResponseCallback {

    /**
     * Both ids are only set in request, and onSucceed uses them to locate the cache directory, so
     * request must run before a response can be handled.
     */
    protected String mExamId;
    protected String mPaperId;
    /** 考试的试卷 */
    private XPaper mPaper;


    /**
     * The paper passed in is what formatPaperInfo formats and what getPaperCode reads its code
     * from.
     */
    public GetStuPaperInfoMobilePhone(XPaper paper) {
        mPaper = paper;
    }


    @Override
    public void request(String url, String[] keys) {
        // The endpoint path is appended directly, so the base url must already end with a
        // separator.
        url += "api/AiStudent/GetStuPaperInfoMobilePhone";
        // keys supplies the values for these names side by side, so keys[0] must be the exam id,
        // which is also stored below.
        String[] names = { "ExamId", "PaperId", "Token" };
        mExamId = keys[0];
        // The paper id kept for the cache path comes from the paper itself rather than from keys,
        // and subclasses can change it by overriding getPaperCode.
        mPaperId = getPaperCode();

        // headerNames and headerValues are inherited from BaseCall.
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, names, keys, this);
    }


    /**
     * 获取试卷的 id
     */
    protected String getPaperCode() {
        return mPaper.getPaperCode();
    }



    @Override
    public void onSucceed(String json) {
        // The outer envelope is checked first, and a rejected response forwards the server message
        // to onFailed.
        WsData data = JsonUtil.parseJson(json, WsData.class);
        if (data.isRight()) {
            PaperData paperData = JsonUtil.parseJson(data.getData("751"), PaperData.class);

            // A missing payload and a payload without a mark record both end in the same "data
            // null" failure.
            if (paperData != null && paperData.getStuMarkRecord() != null) {
                // 是电子考卷/纸质卷
                boolean isDigitalPaper = isDigital(paperData);
                // 格式化试卷
                PaperInfoX p = PaperFormat.INSTANCE.formatPaperInfo(mPaper, false, true, isDigitalPaper);

                // A null result from formatPaperInfo ends in "paper error" before any answers are
                // merged.
                if (p != null) {
                    // 转换为暂时的答案封装
                    ArrayList<TempAnswer> answers = transfer(paperData);

                    // setAnswer fills this map, keyed by item index, only for points that carry a
                    // composition comment or notes.
                    SparseArray<CommentWrapper> commentArr = new SparseArray<>();
                    // 将答案设置到试卷中
                    setAnswer(paperData, answers, p, isDigitalPaper, commentArr);

                    // The remote source directory and the local cache directory for this exam and
                    // paper are both passed to resetPaperAudio.
                    String paperDir = SrcUtil.getSrcUrl(paperData.getPaperAddress());

                    File cachePaperDir = SrcUtil.getCacheDir(mExamId, mPaperId);

                    // 处理音频的路径
                    PaperFormat.INSTANCE.resetPaperAudio(p, paperDir, cachePaperDir);

                    // The callback is checked inside the runnable, so a callback that is cleared
                    // or cancelled before the post runs is not invoked.
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                if (!mCallback.isCancel()) {
                                    // The extra array's order is part of the contract: index 0 is
                                    // the formatted paper and index 1 is the comment map.
                                    mCallback.onSuccess(paperData, new Object[]{p, commentArr});
                                }
                            }
                        }
                    });
                } else {
                    onFailed("paper error");
                }
            } else {
                onFailed("data null");
            }
        } else {
            onFailed(data.getMsg());
        }
    }


    @Override
    public void onFailed(final String msg) {
        // Failures follow the same pattern as success: delivery on the UI thread, and nothing
        // happens for a missing or cancelled callback.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    if (!mCallback.isCancel()) {
                        mCallback.onFailure(msg);
                    }
                }
            }
        });
    }

    /**
     * 是电子考卷 -- 电子版 且 非移动阅卷
     */
    private boolean isDigital(PaperData data) {
        // The caller has already checked that the mark record is non-null.
        StudentMarkRecord r = data.getStuMarkRecord();
        int dataSourceType = r.getDataSourceType();
        int examMethod = r.getExamMethod();
        // Examples: source 1 with method 1 gives true, source 1 with method 2 gives false, and
        // source 0 gives false whatever the method. Method 2 also selects the single scan image in
        // setAnswer.
        return dataSourceType == 1
                && examMethod != 2;
    }

    /**
     * 将答案从后台封装转换为临时结构
     */
    private ArrayList<TempAnswer> transfer(PaperData data) {
        StudentMarkRecord r = data.getStuMarkRecord();
        // onSucceed has already checked the record, so this branch is not reached from there.
        if (r == null) {
            return null;
        }
        JPaperAnswer rTL = r.getPaperAnswer();

        // Answers are appended in kind, whole, question order, and this flat order must match the
        // order in which setAnswer walks the paper's questions.
        ArrayList<TempAnswer> answers = new ArrayList<>();

        ArrayList<JPaperAnswer.JKindAnswer> rKindAnswerList = rTL.getKindAnswers();
        int numOfKind = rKindAnswerList.size();
        for (int i = 0; i < numOfKind; i++) {
            ArrayList<JPaperAnswer.JWholeAnswer> rWholeAnswerList = rKindAnswerList.get(i).getWholeAnswers();
            int numOfWhole = rWholeAnswerList.size();
            for (int j = 0; j < numOfWhole; j++) {
                ArrayList<JQuestionAnswer> rQAnswers = rWholeAnswerList.get(j).getQuestionAnswers();
                int numOfQuestion = rQAnswers.size();
                for (int k = 0; k < numOfQuestion; k++) {
                    JQuestionAnswer rQAnswer = rQAnswers.get(k);

                    ArrayList<JPoint> rPoints = rQAnswer.getPoints();
                    double score = rQAnswer.getScore();

                    TempAnswer answer = new TempAnswer();
                    answer.setScore(score);

                    // Each per-point list below is parallel, so index m in every list refers to
                    // the same point.
                    int numOfRPoint = rPoints.size();
                    ArrayList<String> singleAnswerList = new ArrayList<>(numOfRPoint);
                    // Null entries are added on purpose so that image and record indices stay
                    // aligned with the point index.
                    ArrayList<ImageAnswer> imageAnswerList = new ArrayList<>(); // 其中每一条可能为null
                    ArrayList<RecordAnswer> recordAnswerList = new ArrayList<>(); // 其中每一条可能为null
                    ArrayList<Double> pointScoreList = new ArrayList<>(numOfRPoint);
                    ArrayList<String> stdAnswerList = new ArrayList<>(numOfRPoint);
                    ArrayList<CommentWrapper> commentWrapperList = new ArrayList<>(numOfRPoint);

                    for (int m = 0; m < numOfRPoint; m++) {
                        JPoint rPoint = rPoints.get(m);
                        String a = rPoint.getAnswer();
                        String std = rPoint.getStdAnswer();
                        double ps = rPoint.getScore();
                        ArrayList<JImage> images = rPoint.getImageAnswers();
                        ArrayList<JRecord> records = rPoint.getRecordAnswers();
                        pointScoreList.add(ps);
                        if (a != null && a.contains("\u2060")) {
                            a = a.replaceAll("\u2060", "\n").trim();
                        }
                        // Missing answers and the literal text "null" in any case become "", so
                        // the answer list never holds null and setAnswer can call string methods
                        // on it.
                        if (a == null || "null".equalsIgnoreCase(a)) {
                            a = "";
                        }
                        singleAnswerList.add(a);

                        ImageAnswer imageAnswer = null;
                        if (images != null && !images.isEmpty()) {
                            imageAnswer = new ImageAnswer();
                            imageAnswer.setImageAnswers(images);
                        }
                        imageAnswerList.add(imageAnswer);

                        RecordAnswer rd = null;
                        if (records != null && !records.isEmpty()) {
                            rd = new RecordAnswer();
                            rd.setRecordAnswers(records);
                        }
                        recordAnswerList.add(rd);


                        // An empty standard answer is replaced with a placeholder; it is not
                        // numeric, so later choice conversion fails and leaves it unchanged.
                        if (TextUtils.isEmpty(std)) {
                            std = "略~";
                        }
                        stdAnswerList.add(std);


                        // 主观题批注
                        CompositionComment compositionComment = rPoint.getCompositionComment();
                        ArrayList<CommentItem> tips = rPoint.getNotes();
                        boolean isImportant = tips != null && !tips.isEmpty();
                        // A wrapper is created only when there is a composition comment or a
                        // non-empty note list, and otherwise null is added to keep the list
                        // aligned.
                        if (compositionComment != null || isImportant) {
                            CommentWrapper cw = new CommentWrapper();
                            commentWrapperList.add(cw);
                            if (compositionComment != null) {
                                cw.setCompositionComment(compositionComment);
                            }

                            if (isImportant) { // 重点批注
                                cw.setNotes(tips);
                            }
                        } else {
                            commentWrapperList.add(null);
                        }
                    }

                    answer.setAnswer(singleAnswerList);
                    answer.setImageAnswers(imageAnswerList);
                    answer.setRecordAnswers(recordAnswerList);
                    answer.setPointScores(pointScoreList);
                    answer.setComments(commentWrapperList);
                    answer.setStdAnswer(stdAnswerList);

                    answers.add(answer);
                }
            }
        }

        // Trims spare capacity, because the final count is only known after the loops.
        answers.trimToSize();
        return answers;
    }



    private void setAnswer(PaperData data, ArrayList<TempAnswer> answers, PaperInfoX p,
                           boolean isDigitalPaper, SparseArray<CommentWrapper> commentArr) {
        StudentMarkRecord r = data.getStuMarkRecord();
        // The used time is stored on the paper as text.
        p.setUseTime(String.valueOf(r.getUsedTime()));
        int examMethod = r.getExamMethod();

        List<Type> kindList = p.getKindList();
        // Starting at -1 lets the increment at the top of each question point the first question
        // at answers[0].
        int index = -1;
        int numOfKind = kindList.size();

        TempAnswer answer = null;

        int pointCount = 0;
        StringBuilder sb = new StringBuilder();
        StringBuilder stdAnswerBuilder = new StringBuilder();
        for (int i = 0; i < numOfKind; i++) {
            Type kind = kindList.get(i);
            List<Ques> quesList = kind.getQuesList();
            int numOfQues = quesList.size();
            for (int j = 0; j < numOfQues; j++) {
                Ques question = quesList.get(j);
                String typeNo = question.getTypeNo();
                List<Child> children = question.getChildList();
                question.setIsDigitalPanel(isDigitalPaper);
                index++;
                answer = answers.get(index);
                int countOfChild = children.size();
                // Points are counted per TempAnswer, so the count restarts with each question's
                // first answer.
                pointCount = 0;
                for (int k = 0; k < countOfChild; k++) {
                    Child child = children.get(k);

                    int ksTKAnswerType = child.getKsTKAnswerType();

                    List<Item> items = child.getItemList();
                    int countOfItem = items.size();
                    for (int l = 0; l < countOfItem; l++) {
                        Item item = items.get(l);
                        // When the current answer has no points left, move on to the next one; the
                        // loop also skips answers with zero points. Example: if a question's two
                        // items were sent as two answers of one point each, the second item finds
                        // pointCount 1 equal to size 1 and moves to the next answer. More items
                        // than points in total makes answers.get throw IndexOutOfBoundsException.
                        while (pointCount == answer.getPointScores().size()) {
                            index++;
                            pointCount = 0;
                            answer = answers.get(index);
                        }

                        ArrayList<String> singleAnswerList = answer.getAnswer();
                        ArrayList<ImageAnswer> imageAnswerList = answer.getImageAnswers();
                        ArrayList<RecordAnswer> recordAnswerList = answer.getRecordAnswers();
                        ArrayList<Double> pointScoreList = answer.getPointScores();
                        ArrayList<String> stdAnswerList = answer.getStdAnswer();
                        ArrayList<CommentWrapper> commentWrapperList = answer.getComments();


                        // The standard answer is converted only for answer type 1 and only when it
                        // is non-empty.
                        String stdAnswer = stdAnswerList.get(pointCount);
                        if (ksTKAnswerType == 1 && !TextUtils.isEmpty(stdAnswer)) {
                            if (stdAnswer.contains("→")) {
                                // The limit of -1 keeps trailing empty tokens. "1→2" becomes
                                // l23ToAbc(1) + "→" + l23ToAbc(2), but "1→" yields an empty token
                                // that fails parseInt, so stdAnswer keeps its raw text.
                                String[] keywords = stdAnswer.split("→", -1);
                                try {
                                    int abc;
                                    for (int m = 0; m < keywords.length; m++) {
                                        abc = Integer.parseInt(keywords[m]);
                                        stdAnswerBuilder.append(KotlinJavaUtil.l23ToAbc(abc));
                                        if (m != keywords.length - 1) {
                                            stdAnswerBuilder.append("→");
                                        }
                                    }
                                    stdAnswer = stdAnswerBuilder.toString();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // stdAnswerBuilder is shared across items, and this runs even
                                // after a parse failure. That keeps a partial conversion from
                                // leaking into the next standard answer.
                                stdAnswerBuilder.delete(0, stdAnswerBuilder.length());
                            } else {
                                // A single number such as "2" is converted whole, while
                                // non-numeric text such as the placeholder keeps its original
                                // value.
                                try {
                                    int abc = Integer.parseInt(stdAnswer);
                                    stdAnswer = KotlinJavaUtil.l23ToAbc(abc);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The item answer is set before it is read back and appended to the
                        // child's combined answer.
                        item.setItemAnswer(stdAnswer);

                        sb.append(item.getItemAnswer());

                        // Items are joined with "$、", so items answering "A" and "B" give "A$、B"
                        // for the child.
                        if (l != countOfItem -1) {
                            sb.append("$、");
                        }

                        // transfer never stores null here, so the replaceAll below is always
                        // called on a string.
                        String stuAnswer = singleAnswerList.get(pointCount);
                        // 选择题转abc
                        if (ksTKAnswerType == 1 && !TextUtils.isEmpty(stuAnswer)) {
                            try {
                                int abc = Integer.parseInt(stuAnswer);
                                stuAnswer = KotlinJavaUtil.l23ToAbc(abc);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // 填空题 把"&amp;" 恢复为 "&"
                        String stuAnswerTemp = null;
                        // Only fill-in questions keep the unescaped text in stuAnswerTemp, so
                        // "a&amp;b" is stored as "a&b" while the raw form is kept for notes; for
                        // other types stuAnswerTemp stays null.
                        if ("f".equals(typeNo)) {
                            stuAnswerTemp = stuAnswer;
                            stuAnswer = stuAnswer.replaceAll("&amp;", "&");
                        }

                        item.setStuAnswer(stuAnswer);

                        boolean hasImg = false;
                        // 设置图片作答
                        if (imageAnswerList != null && pointCount < imageAnswerList.size()) {
                            ImageAnswer imageAnswer = imageAnswerList.get(pointCount);
                            if (imageAnswer != null) {

                                ArrayList<JImage> temp = imageAnswer.getImageAnswers();
                                int nums = temp == null ? 0 : temp.size();
                                if (nums > 0) {
                                    // Outside method 2, every non-empty path is kept as a
                                    // written-image answer; with method 2 only the first image is
                                    // used, as the scan image.
                                    if (examMethod != 2) {

                                        List<String> images = new ArrayList<>(nums);
                                        for (JImage img : temp) {
                                            String path = img.getImageAnswer();
                                            if (!TextUtils.isEmpty(path)) {
                                                images.add(path);
                                                hasImg = true;
                                            }
                                        }

                                        item.setImagePathList(images);
                                    } else {
                                        String path = temp.get(0).getImageAnswer();
                                        if (!TextUtils.isEmpty(path)) {
                                            hasImg = true;
                                            item.setScanImagePath(path);
                                        }
                                    }
                                }
                            }

                            // With an image, the typed text is moved into the recognition text and
                            // the student answer is cleared, so it is not shown twice.
                            if (hasImg) {
                                item.setWrittingAnswerType(2);
                                item.setImgRecognitionTxt(item.getStuAnswer());
                                item.setStuAnswer("");
                            }
                        }

                        // 设置录音
                        if (recordAnswerList != null && pointCount < recordAnswerList.size()) {
                            RecordAnswer recordAnswer = recordAnswerList.get(pointCount);
                            if (recordAnswer != null) {
                                ArrayList<JRecord> temp = recordAnswer.getRecordAnswers();
                                int nums = temp == null ? 0 : temp.size();
                                if (nums > 0) {
                                    String path = temp.get(0).getRecordAnswer();
                                    if (!TextUtils.isEmpty(path)) {
                                        item.setAudioPath(path);
                                    }
                                }
                            }
                        }


                        Double pointScore = pointScoreList.get(pointCount);

                        float evalScore = pointScore.floatValue();
                        float fullScore = item.getTotalScore();
                        item.setEvalScore(evalScore);
                        // Float division: 3 points earned out of a total of 5 gives a rate of 0.6.
                        item.setScoreRate(evalScore / fullScore);

                        CommentWrapper commentWrapper = commentWrapperList.get(pointCount);
                        if (commentWrapper != null) {
                            // Items that share an item index overwrite each other's entry, so the
                            // last one wins.
                            commentArr.put(item.getItemIndex(), commentWrapper);

                            CompositionComment compositionComment = commentWrapper.getCompositionComment();
                            if (compositionComment != null) {
                                // The composition comment is given the item's full and earned
                                // scores, and its text is shown as the item comment.
                                compositionComment.setFullScore(fullScore);
                                compositionComment.setEvalScore(evalScore);
                                item.setComment(compositionComment.getComment());
                            }

                            ArrayList<CommentItem> tips = commentWrapper.getNotes();
                            boolean isImportant = tips != null && !tips.isEmpty();

                            if (isImportant) {
                                item.setNoteFlag(1);
                                // The note string is the fill-in answer before unescaping, and it
                                // is null for other question types.
                                commentWrapper.setNoteString(stuAnswerTemp);
                            }
                        }

                        // Advancing after each item moves to the next point in the current
                        // TempAnswer, or triggers the move to the next answer above.
                        pointCount++;
                    }

                    child.setChildAnswer(sb.toString());
                    // The builder is shared by all children, so it is cleared after each child to
                    // start the next one empty.
                    sb.delete(0, sb.length());
                }
            }
        }
    }
}
