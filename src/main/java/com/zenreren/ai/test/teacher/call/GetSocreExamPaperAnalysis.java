/*
 * Posts token, exam, class and paper IDs to the paper-analysis endpoint, parses the reply into a
 * PaperAnalysisInfo and flattens it into a list of IPaper rows for an adapter. Parsing and
 * flattening run on whatever thread the HTTP layer calls back on. Only the finished result and row
 * list are posted to mCallback on the UI thread, and only while the callback is set and not
 * cancelled. transfer builds the rows: an optional paper header, then for each merged question
 * kind a big item followed by its small items, with dividers between kinds when not synchronous.
 * Server errors and transport failures both end in onFailed.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo;
import com.zenreren.ai.test.teacher.bean.paper.PaperBigItem;
import com.zenreren.ai.test.teacher.bean.paper.PaperDivider;
import com.zenreren.ai.test.teacher.bean.paper.PaperInfo;
import com.zenreren.ai.test.teacher.bean.paper.PaperSmallItem;
import com.zenreren.ai.test.teacher.ui.adapter.IPaper;

import java.util.ArrayList;

/**
 * 试卷分析
 */
public class GetSocreExamPaperAnalysis extends BaseCall<String[], PaperAnalysisInfo, String> implements HttpResponseCallback {

    public GetSocreExamPaperAnalysis() {
    }

    /**
     * isSync goes to doPost and also changes the row layout built in transfer, which drops the
     * header and dividers.
     */
    public GetSocreExamPaperAnalysis(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetSocreExamPaperAnalysis";
        // Params are matched to the keys by position, so callers must pass token, exam ID, class
        // ID and paper ID in this order.
        String body = JsonUtil.toJson(new String[]{"Token", "ExamID", "ClassID", "PaperID"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            // The row list is built here, before switching threads, so the UI thread only receives
            // finished data.
            final PaperAnalysisInfo result = JsonUtil.parseJson(wsData.getData("751"), PaperAnalysisInfo.class);
            final ArrayList<IPaper> dataList = transfer(result);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, dataList);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * Returns an empty list while the analysis is not finished, meaning any isOver other than 2.
     * Otherwise every question first gets a running number, then runs of kinds are merged, then
     * rows are emitted in merged-kind order.
     */
    private ArrayList<IPaper> transfer(PaperAnalysisInfo data) {
        ArrayList<IPaper> result = new ArrayList<>();
        if (data.getIsOver() != 2) {//试卷分析未完成
            return result;
        }
        PaperAnalysisInfo.PaperAnalysis paperAnalysis = data.getPaperInfo();

        //添加第一个大标题
        if (!isSync) {
            // The paper header row is added only for non-synchronous calls, so synchronous results
            // start directly with the first big item.
            PaperInfo paperInfo = new PaperInfo();
            paperInfo.setPaperInfo(paperAnalysis);
            result.add(paperInfo);
        }

        ArrayList<PaperAnalysisInfo.KindQuestion> kindList1 = paperAnalysis.getPaperAnlysisDetail();
        int size1 = kindList1.size();

        ArrayList<PaperAnalysisInfo.KindQuestion> kindList2 = new ArrayList<>();
        PaperAnalysisInfo.KindQuestion temp = null;
        // Starts at -1 so that any first kindIndex other than -1 opens a new group.
        int tempIndexKind = -1;
        int index = 0;
        double totalScore;
        ArrayList<PaperAnalysisInfo.IndexQuestion> indexQuestion;
        for (int i = 0; i < size1; i++) {
            PaperAnalysisInfo.KindQuestion kindQuestion = kindList1.get(i);
            int kindIndex = kindQuestion.getKindIndex();
            ArrayList<PaperAnalysisInfo.IndexQuestion> indexList = kindQuestion.getIndexQueList();
            int size = indexList.size();
            for (int j = 0; j < size; j++) {
                PaperAnalysisInfo.IndexQuestion tempIndex = indexList.get(j);
                // index is shared across all kinds and is set before merging, so numbering follows
                // server order through the whole paper, e.g. 1 to 3 for a first kind with three
                // questions, then 4 onward.
                index++;
                tempIndex.setIndex(index);
            }
            // Only consecutive kinds with equal kindIndex merge. Example: kinds A(kind 1, 2
            // questions, 10 points), B(kind 1, 1 question, 5 points), C(kind 2) give group A with
            // 3 questions worth 15, then C; a later kind 1 after C would start a new group.
            if (tempIndexKind != kindIndex) {
                kindList2.add(kindQuestion);
                temp = kindQuestion;
                tempIndexKind = kindIndex;
            } else {
                // temp is the first KindQuestion of the current run and is changed in place, so
                // the objects inside the parsed result change as well.
                totalScore = temp.getTotalScore();
                indexQuestion = temp.getIndexQueList();
                temp.setTotalScore(totalScore + kindQuestion.getTotalScore());
                // Questions are appended to temp's own list, which is the list that kindList2
                // already holds.
                indexQuestion.addAll(indexList);
            }
        }

        int size2 = kindList2.size();
        for (int i = 0; i < size2; i++) {
            PaperAnalysisInfo.KindQuestion kindQuestion = kindList2.get(i);
            indexQuestion = kindQuestion.getIndexQueList();
            PaperBigItem item = new PaperBigItem();
            item.setKindQuestion(kindQuestion);
            // The count is read after merging, so it covers every question in the run.
            item.setQuestionNumber(indexQuestion.size());
            result.add(item);

            int size = indexQuestion.size();
            for (int j = 0; j < size; j++) {
                PaperAnalysisInfo.IndexQuestion question = indexQuestion.get(j);
                PaperSmallItem smallItem = new PaperSmallItem();
                //有些要显示分割线
                smallItem.setLast(j == size - 1);
                // A question is flagged right when its average score divided by its total score
                // reaches 0.6.
                boolean isRight = question.getAvgScore() / question.getTotalScore() >= 0.6;
                //有些是错的
                smallItem.setRight(isRight);
                //将源数据也同时设置
                smallItem.setIndexQuestion(question);
                result.add(smallItem);
            }
            //非同步请求时在大题之间添加分割线
            if (!isSync && i != size2 - 1) {
                // A divider is placed only between kinds, never after the last one.
                result.add(new PaperDivider());
            }
        }
        result.trimToSize();
        return result;
    }

    @Override
    public void onFailed(final String errorMsg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorMsg);
                }
            }
        });
    }

}
