/*
 * Loads one student's marked answers and lays them onto a paper structure given to the
 * constructor. request remembers the exam id and paper code, then posts; onSucceed parses
 * PaperData, builds a PaperInfoX through PaperFormat, and flattens the nested answer record into
 * one TempAnswer per question with transfer. setAnswer then walks the paper's kinds, questions,
 * children and items in order, consuming answer points one at a time to fill standard answers,
 * student answers, images, audio, scores and comments. Comments are gathered into a SparseArray
 * keyed by item index, and PaperInfoX plus that map reach the callback on the UI thread as extra
 * data.
 */
package com.zenreren.ai.test.subject.call.tea;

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
import com.zenreren.ai.test.subject.bean.tea.PaperData;
import com.zenreren.ai.test.subject.bean.tea.StudentMarkRecord;
import com.zenreren.ai.test.subject.call.SrcUtil;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetStuPaperInfoMobilePhone extends BaseCall<String[], PaperData, String>
        implements HttpResponseCallback {
    /**
     * Paper structure that the student's answers are written into; getPaperCode reads it in
     * request, so it must be non-null before request runs.
     */
    private XPaper mPaper;
    /**
     * Set in request and read in onSucceed to build the local cache directory, so request must run
     * before the response is handled.
     */
    protected String mExamId;
    protected String mPaperId;

    public GetStuPaperInfoMobilePhone(XPaper paper) {
        mPaper = paper;
    }

    @Override
    public void request(String host, String[] args) {
        String api = host + "api/AiTeacher/GetStuPaperInfoMobilePhone";
        String[] kn = {"ExamId", "RecordId", "Token"};
        mExamId = args[0];
        // getPaperCode is protected, so a subclass can supply the paper code another way; the
        // default reads it from mPaper.
        mPaperId = getPaperCode();
        // The key names and args are paired by position: args[0] is the exam id (also kept in
        // mExamId), then the record id and the token.
        String json = JsonUtil.toJson(kn, args);
        OkHttpUtils ok = OkHttpUtils.getInstance();
        ok.doPost(api, headerNames, headerValues, null, null, json, this);
    }

    protected String getPaperCode() {
        return mPaper.getPaperCode();
    }

    @Override
    public void onSucceed(String resp) {
        WsData data = JsonUtil.parseJson(resp, WsData.class);
        if (data.isRight()) {
            String dpaper = data.getData("751");
            final PaperData paperData = JsonUtil.parseJson(dpaper, PaperData.class);
            // transfer, isDigital and setAnswer all read the mark record without null checks, so a
            // missing record is rejected here before any of them run.
            if (paperData == null || paperData.getStuMarkRecord() == null) {
                onFailed("data null");
                return;
            }
            // The same flag goes to formatPaperInfo and is also set on every question in
            // setAnswer.
            boolean dzj = isDigital(paperData);
            PaperFormat pf = PaperFormat.INSTANCE;
            final PaperInfoX paperInfo = pf.formatPaperInfo(mPaper, false, true, dzj);
            if (paperInfo == null) {
                onFailed("paper error");
                return;
            }
            // One TempAnswer per question answer, in the order the record lists them; setAnswer
            // relies on this order matching the paper's question order.
            ArrayList<TempAnswer> list = transfer(paperData);

            // Filled by setAnswer with each item's comment wrapper, keyed by item index.
            final SparseArray<CommentWrapper> map = new SparseArray<>();
            setAnswer(paperData, list, paperInfo, dzj, map);

            String srcUrl = SrcUtil.getSrcUrl(paperData.getPaperAddress());
            File srcDir = SrcUtil.getCacheDir(mExamId, mPaperId);
            // Audio in the formatted paper is pointed at the paper's source address and a cache
            // directory derived from the exam id and paper code.
            pf.resetPaperAudio(paperInfo, srcUrl, srcDir);

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The receiver gets PaperData as the result and an Object array whose slot
                        // 0 is the PaperInfoX and slot 1 the comment map, so it must cast by
                        // position.
                        mCallback.onSuccess(paperData, new Object[]{paperInfo, map});
                    }
                }
            });
        } else {
            onFailed(data.getMsg());
        }
    }

    @Override
    public void onFailed(final String msg) {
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
     * True only when the data source type is 1 and the exam method is not 2; for example (1, 0)
     * gives true, while (1, 2) and (2, 0) give false. Exam method 2 is the case setAnswer handles
     * as a scanned paper.
     */
    private boolean isDigital(PaperData paperData) {
        StudentMarkRecord stuMarkRecord = paperData.getStuMarkRecord();
        int dataSourceType = stuMarkRecord.getDataSourceType();
        int examMethod = stuMarkRecord.getExamMethod();
        // 电子试卷
        return dataSourceType == 1 && examMethod != 2;
    }

    /**
     * 转换
     */
    private ArrayList<TempAnswer> transfer(PaperData paperData) {
        // Walks kind answers, then whole answers, then question answers, and builds one TempAnswer
        // per question answer. The record is assumed non-null by the time this runs, since
        // onSucceed has already checked it.
        StudentMarkRecord stuMarkRecord = paperData.getStuMarkRecord();
        if (stuMarkRecord == null) {
            return null;
        }
        JPaperAnswer paperAnswer = stuMarkRecord.getPaperAnswer();
        ArrayList<TempAnswer> list = new ArrayList<>();
        ArrayList<JPaperAnswer.JKindAnswer> kindAnswers = paperAnswer.getKindAnswers();
        int length = kindAnswers.size();
        for (int i = 0; i < length; i++) {
            JPaperAnswer.JKindAnswer kindAnswer = kindAnswers.get(i);
            ArrayList<JPaperAnswer.JWholeAnswer> wholeAnswers = kindAnswer.getWholeAnswers();
            int length2 = wholeAnswers.size();
            for (int j = 0; j < length2; j++) {
                JPaperAnswer.JWholeAnswer wholeAnswer = wholeAnswers.get(j);
                ArrayList<JQuestionAnswer> questionAnswers = wholeAnswer.getQuestionAnswers();
                int length3 = questionAnswers.size();
                for (int k = 0; k < length3; k++) {
                    JQuestionAnswer questionAnswer = questionAnswers.get(k);
                    ArrayList<JPoint> points = questionAnswer.getPoints();
                    // The question's total score; each point's score is kept separately in scoreL.
                    double queScore = questionAnswer.getScore();
                    TempAnswer tempAnswer = new TempAnswer();
                    tempAnswer.setScore(queScore);

                    int length4 = points.size();
                    ArrayList<String> dk = new ArrayList<>(length4);
                    ArrayList<ImageAnswer> aiList = new ArrayList<>();
                    ArrayList<RecordAnswer> raList = new ArrayList<>();
                    ArrayList<Double> scoreL = new ArrayList<>(length4);
                    ArrayList<String> stdAnswers = new ArrayList<>(length4);
                    ArrayList<CommentWrapper> allNotes = new ArrayList<>(length4);
                    // Each point adds exactly one entry to each of the six lists, using null where
                    // it has no image, record or comment. Index m therefore means point m in every
                    // list, which setAnswer depends on when it reads them with a single fenState.
                    for (int m = 0; m < length4; m++) {
                        JPoint point = points.get(m);
                        String answer = point.getAnswer();
                        String stdAnswer = point.getStdAnswer();
                        double ps = point.getScore();//pointScore
                        ArrayList<JImage> ia = point.getImageAnswers();
                        ArrayList<JRecord> ra = point.getRecordAnswers();
                        scoreL.add(ps);
                        // 换行
                        if (answer != null && answer.contains("\u2060")) {
                            answer = answer.replaceAll("\u2060", "\n").trim();
                        }
                        // Null or the literal text "null" in any case becomes empty, so every
                        // answer string that setAnswer reads is non-null.
                        if (answer == null || "null".equalsIgnoreCase(answer)) {
                            answer = "";
                        }
                        dk.add(answer);
                        ImageAnswer imageAnswer = null;
                        if (ia != null && !ia.isEmpty()) {
                            imageAnswer = new ImageAnswer();
                            imageAnswer.setImageAnswers(ia);
                        }
                        aiList.add(imageAnswer);
                        RecordAnswer recordAnswer = null;
                        if (ra != null && !ra.isEmpty()) {
                            recordAnswer = new RecordAnswer();
                            recordAnswer.setRecordAnswers(ra);
                        }
                        raList.add(recordAnswer);
                        // An empty standard answer becomes the fixed placeholder "略~". Later this
                        // fails the number parse in setAnswer and is shown unchanged.
                        if (TextUtils.isEmpty(stdAnswer)) {
                            stdAnswer = "略~";
                        }
                        stdAnswers.add(stdAnswer);

                        CompositionComment c = point.getCompositionComment();
                        ArrayList<CommentItem> notes = point.getNotes();
                        boolean notesFlag = notes != null && !notes.isEmpty();

                        // A wrapper is created when the point has a composition comment, non-empty
                        // notes, or both. Otherwise a null placeholder keeps the list aligned with
                        // the points.
                        if (c != null || notesFlag) {
                            CommentWrapper w = new CommentWrapper();
                            allNotes.add(w);
                            if (c != null) {
                                w.setCompositionComment(c);
                            }
                            if (notesFlag) {
                                w.setNotes(notes);
                            }
                        } else {
                            allNotes.add(null);
                        }
                    }
                    tempAnswer.setAnswer(dk);
                    tempAnswer.setImageAnswers(aiList);
                    tempAnswer.setRecordAnswers(raList);
                    tempAnswer.setPointScores(scoreL);
                    tempAnswer.setComments(allNotes);
                    tempAnswer.setStdAnswer(stdAnswers);

                    list.add(tempAnswer);
                }
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * 试卷数据的赋值
     */
    private void setAnswer(PaperData paperData,
                           ArrayList<TempAnswer> list,
                           PaperInfoX paperInfo, boolean dzj, SparseArray<CommentWrapper> map) {
        // index chooses the current TempAnswer and fenState the point within it, and each item
        // consumes one point. This requires the answers to follow the paper's order and to hold at
        // least as many points in total as the paper has items.
        StudentMarkRecord stuMarkRecord = paperData.getStuMarkRecord();
        // Used time is stored as its decimal string, e.g. 125 becomes "125".
        paperInfo.setUseTime(String.valueOf(stuMarkRecord.getUsedTime()));

        int examMethod = stuMarkRecord.getExamMethod();
        List<Type> kindList = paperInfo.getKindList();
        // stringBuilder collects one child's standard answers and is cleared after each child;
        // forLianXian is a scratch buffer for arrow-separated answers.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder forLianXian = new StringBuilder();
        int lengthi = kindList.size();
        // Starts at -1 so the first question's increment selects list entry 0.
        int index = -1;
        for (int i = 0; i < lengthi; i++) {
            Type type = kindList.get(i);
            List<Ques> quesList = type.getQuesList();
            int lengthj = quesList.size();
            for (int j = 0; j < lengthj; j++) {
                Ques ques = quesList.get(j);
                String typeNo = ques.getTypeNo();
                List<Child> childList = ques.getChildList();
                ques.setIsDigitalPanel(dzj);

                // Each question moves on to the next TempAnswer, and fenState is reset below so
                // reading starts at its first point.
                index++;
                TempAnswer answer = list.get(index);
                int lengthk = childList.size();
                int fenState = 0;
                for (int k = 0; k < lengthk; k++) {
                    Child child = childList.get(k);
                    int childAnswerType = child.getKsTKAnswerType();
                    List<Item> itemList = child.getItemList();
                    int lengthm = itemList.size();
                    for (int l = 0; l < lengthm; l++) {
                        Item item = itemList.get(l);
                        // When the current TempAnswer's points are used up, reading moves on to
                        // the next one. This is a while rather than an if, so a TempAnswer with
                        // zero points is skipped. Example: with 2 items and 1 point, item 0 uses
                        // point 0, then item 1 finds fenState 1 equal to size 1 and takes point 0
                        // of the next TempAnswer.
                        while (fenState == answer.getPointScores().size()) {
                            index++;
                            answer = list.get(index);
                            fenState = 0;
                        }
                        ArrayList<String> answers = answer.getAnswer();
                        ArrayList<ImageAnswer> imageAnswers = answer.getImageAnswers();
                        ArrayList<RecordAnswer> recordAnswers = answer.getRecordAnswers();
                        ArrayList<Double> pointScores = answer.getPointScores();
                        ArrayList<String> stdAnswers = answer.getStdAnswer();
                        ArrayList<CommentWrapper> comments = answer.getComments();

                        String stdAStr = stdAnswers.get(fenState);
                        if (childAnswerType == 1 && !TextUtils.isEmpty(stdAStr)) {
                            // "2→1" splits into "2" and "1", and each part is converted and
                            // rejoined with "→". Because of the -1 limit, "1→" keeps a trailing ""
                            // that fails parseInt, so stdAStr keeps its original text.
                            if (stdAStr.contains("→")) {
                                String[] strings = stdAStr.split("→", -1);
                                try {
                                    for (int d = 0; d < strings.length; d++) {
                                        forLianXian.append(KotlinJavaUtil.l23ToAbc(Integer.parseInt(strings[d])));
                                        if (d != strings.length - 1) {
                                            forLianXian.append("→");
                                        }
                                    }
                                    stdAStr = forLianXian.toString();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Cleared whether or not parsing succeeded, so a partly built
                                // string never leaks into the next item.
                                forLianXian.delete(0, forLianXian.length());
                            } else {
                                //将数字答案转换成字母选项
                                try {
                                    // A non-numeric answer such as the "略~" placeholder throws
                                    // here and stays as it was.
                                    stdAStr = KotlinJavaUtil.l23ToAbc(Integer.parseInt(stdAStr));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        item.setItemAnswer(stdAStr);

                        // Items are joined with "$、" and the last one gets no separator, so items
                        // "A" and "B" give "A$、B".
                        stringBuilder.append(item.getItemAnswer());
                        if (l != (lengthm - 1)) {
                            stringBuilder.append("$、");
                        }
                        String stuAStr = answers.get(fenState);
                        // The same number-to-option conversion is applied to the student's answer
                        // only when it is non-empty; "" stays "".
                        if (childAnswerType == 1 && !TextUtils.isEmpty(stuAStr)) {
                            try {
                                stuAStr = KotlinJavaUtil.l23ToAbc(Integer.parseInt(stuAStr));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // origin stays null except for type "f", where it keeps the answer before
                        // "&amp;" is unescaped. That raw text becomes the note string below.
                        String origin = null;
                        if ("f".equals(typeNo)) {
                            origin = stuAStr;
                            // stuAStr cannot be null here, because transfer replaced null answers
                            // with "".
                            stuAStr = stuAStr.replaceAll("&amp;", "&");
                        }
                        item.setStuAnswer(stuAStr);

                        boolean isImage = false;
                        // Checked against the list size before reading at fenState; a null entry
                        // means the point had no images.
                        if (imageAnswers != null && fenState < imageAnswers.size()) {
                            ImageAnswer ia = imageAnswers.get(fenState);
                            if (ia != null) {
                                ArrayList<JImage> imageAnswerList = ia.getImageAnswers();
                                int size = imageAnswerList == null ? 0 : imageAnswerList.size();
                                if (size > 0) {
                                    // When exam method is not 2, every non-empty image path is
                                    // collected. When it is 2, only the first image is used, as
                                    // the scan path. In both cases isImage becomes true only if at
                                    // least one non-empty path was found.
                                    if (examMethod != 2) {
                                        //非扫描试卷
                                        List<String> imagePathList = new ArrayList<>(size);
                                        for (JImage jImage : imageAnswerList) {
                                            String imageAnswer = jImage.getImageAnswer();
                                            if (!TextUtils.isEmpty(imageAnswer)) {
                                                imagePathList.add(imageAnswer);
                                                isImage = true;
                                            }
                                        }
                                        item.setImagePathList(imagePathList);
                                    } else {
                                        //扫描试卷
                                        String imageAnswer = imageAnswerList.get(0).getImageAnswer();
                                        if (!TextUtils.isEmpty(imageAnswer)) {
                                            isImage = true;
                                            item.setScanImagePath(imageAnswer);
                                        }
                                    }
                                }
                            }
                            if (isImage) {
                                // With an image answer, the text answer is kept as recognition
                                // text and the writing answer type is set to 2.
                                item.setWrittingAnswerType(2);
                                item.setImgRecognitionTxt(item.getStuAnswer());
                                //清除掉答案文本内容
                                item.setStuAnswer("");
                            }
                        }

                        if (recordAnswers != null && fenState < recordAnswers.size()) {
                            RecordAnswer ra = recordAnswers.get(fenState);
                            if (ra != null) {
                                ArrayList<JRecord> recordAnswerList = ra.getRecordAnswers();
                                int size = recordAnswerList == null ? 0 : recordAnswerList.size();
                                if (size > 0) {
                                    // Only the first record of the point is used as the item's
                                    // audio path.
                                    String recordAnswer = recordAnswerList.get(0).getRecordAnswer();
                                    if (!TextUtils.isEmpty(recordAnswer)) {
                                        item.setAudioPath(recordAnswer);
                                    }
                                }
                            }
                        }

                        // The score rate is the point's score over the item's total score; for
                        // example 3 of 5 gives 0.6.
                        float eScore = (float) pointScores.get(fenState).doubleValue();
                        float fScore = item.getTotalScore();
                        item.setEvalScore(eScore);
                        item.setScoreRate(eScore / fScore);

                        // Items with a comment are registered in the map under their item index. A
                        // composition comment also receives the item's full score and evaluated
                        // score, and its text is copied onto the item.
                        CommentWrapper notes = comments.get(fenState);
                        if (notes != null) {
                            map.put(item.getItemIndex(), notes);

                            CompositionComment c = notes.getCompositionComment();
                            if (c != null) {
                                c.setFullScore(fScore);
                                c.setEvalScore(eScore);
                                item.setComment(c.getComment());
                            }

                            ArrayList<CommentItem> noteItems = notes.getNotes();
                            boolean flag = noteItems != null && !noteItems.isEmpty();
                            if (flag) {
                                // 有批注
                                item.setNoteFlag(1);
                                notes.setNoteString(origin);
                            }
                        }

                        // fenState is reset only per question or when a TempAnswer runs out, so
                        // the points of one question span all of its children in order.
                        fenState++;
                    }
                    // The child's standard-answer string is set from all its items, then the
                    // builder is cleared for the next child.
                    child.setChildAnswer(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }
        }
    }
}
