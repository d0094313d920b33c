/*
 * Fetches a paper's standard answers and writes them into the XPaper given at construction.
 * request first tries the request cache and falls back to a POST of the token, exam and paper
 * identifiers; both paths end in onSucceed, which checks the envelope, parses the data into the
 * nested Result and StuMarkRecord holders and runs setStdAnswer. The callback's onSuccess carries
 * no data, so the caller reads the answers from its own XPaper afterwards. The response is cached
 * only when every answer was written without an exception.
 */
package com.zenreren.ai.test.question.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.KotlinJavaUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.question.model.bean.XKind;
import com.zenreren.ai.test.question.model.bean.XListQuesRes;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.bean.x.XChild;
import com.zenreren.ai.test.question.model.bean.x.XItem;
import com.zenreren.ai.test.question.model.json.JPaperAnswer;
import com.zenreren.ai.test.question.model.json.JPoint;
import com.zenreren.ai.test.question.model.json.JQuestionAnswer;

import java.util.ArrayList;

public class GetPaperStandAnswer extends BaseCall<String[], Void, String> implements HttpResponseCallback {
    /*==================================================
    说明：对应接口 --> 获取某套卷子的标准答案
    参数：Token, ExamID, PaperID
    ==================================================*/

    protected XPaper mPaper;

    public GetPaperStandAnswer(XPaper paper) {
        mPaper = paper;
    }

    @Override
    public void request(final String baseUrl, final String[] paramValues) {
        final String url = baseUrl + "api/AiStudent/GetPaperStandAnswer";
        final String[] paramNames = {"Token", "ExamID", "PaperID"};
        tryReadFromCache(url, paramValues, new OnSucceedCallback<String>() {
            @Override
            public void onSuccess(String result, Object cachePath) {
                // Kept in a field so onSucceed can later save a network response under the same
                // cache location.
                mCachePath = (cachePath == null) ? null : cachePath.toString();
                // A null result means there is no cached copy, so paramValues is sent in the order
                // of paramNames with this object as the response handler; cached text goes
                // straight to onSucceed.
                if (result == null) {
                    String json = JsonUtil.toJson(paramNames, paramValues);
                    OkHttpUtils.getInstance().doPost(url, headerNames, headerValues,
                            null, null, json, GetPaperStandAnswer.this, true);
                } else {
                    onSucceed(result);
                }
            }
        });
    }

    @Override
    public void onSucceed(String json) {
        WsData wsData = JsonUtil.parseJson(json, WsData.class);
        // An error envelope only reports its message, and nothing is cached.
        if (wsData.isRight()) {
            String dataJson = wsData.getData("751");
            if (TextUtils.isEmpty(dataJson)) {
                onFailed("std data is null");
                return;
            }
            //解析数据
            Result result = JsonUtil.parseJson(dataJson, Result.class);
            //将标准答案保存到paper对象中
            try {
                // Any runtime exception here, such as an index past the end when the answer lists
                // are longer than the paper structure, becomes the "set std answer error" failure.
                // Items already written before the exception keep their new answers.
                setStdAnswer(result.StuMarkRecord.paperAnswer);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed("set std answer error");
                return;
            }
            //缓存json数据
            saveRequestCache(mCachePath, json);
            //通知调用者
            if (mCallback != null && !mCallback.isCancel()) {
                // A cancelled or absent callback is skipped, but the cache write above has already
                // happened.
                mCallback.onSuccess(null, null);
            }
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(String msg) {
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onFailure(msg);
        }
    }

    /* -------------------- 非公有 -------------------- */

    //内部类，用于解析 data数据
    private static class Result {
        private StuMarkRecord StuMarkRecord;
        private String PaperAddress;
    }

    private static class StuMarkRecord {
        private JPaperAnswer paperAnswer;
    }

    //为paper对象添加题目标准答案
    private void setStdAnswer(JPaperAnswer paperAnswer) {
        // Pairs answers with the paper structure by position only: the i-th kind answer goes to
        // the i-th XKind and the j-th whole answer to the j-th XListQuesRes. Both sides must
        // therefore be in the same order, and the paper needs at least as many entries as the
        // answers.
        ArrayList<XKind> kindList = mPaper.getKindList();
        StringBuilder stringBuilder = new StringBuilder();
        //遍历答案中的大题
        ArrayList<JPaperAnswer.JKindAnswer> kindAnswerList = paperAnswer.getKindAnswers();
        int kindSize = kindAnswerList.size();
        for (int i = 0; i < kindSize; i++) {
            //遍历小题目(从原始试卷结构中获取小题目集合)
            ArrayList<XListQuesRes> listQuesResList = kindList.get(i).getListQuesRes();
            ArrayList<JPaperAnswer.JWholeAnswer> wholeAnswerList = kindAnswerList.get(i).getWholeAnswers();
            int wholeSize = wholeAnswerList.size();
            for (int j = 0; j < wholeSize; j++) {
                //遍历原始题目中的小题（选项）
                ArrayList<XChild> childList = listQuesResList.get(j).getExamGuidTopic().getChildList();
                //遍历答案中的小题（选项）
                ArrayList<JQuestionAnswer> questionAnswerList = wholeAnswerList.get(j).getQuestionAnswers();
                int questionSize = questionAnswerList.size();
                // k picks the XChild and m the XItem inside it. Both reset per whole answer, not
                // per question answer, so points run on across question answers. Example: children
                // with 2 and 1 items and points P1, P2, P3 give P1 to child 0 item 0, P2 to child
                // 0 item 1 (m reaches 2, so k=1 and m=0), and P3 to child 1 item 0.
                int k = 0;
                int m = 0;
                for (int n = 0; n < questionSize; n++) {
                    //遍历答案中的分则点
                    ArrayList<JPoint> pointList = questionAnswerList.get(n).getPoints();
                    int pointSize = pointList.size();
                    for (int index = 0; index < pointSize; index++) {
                        //确定分则点的答案，为空则用"略~"替代
                        String answer = pointList.get(index).getStdAnswer();
                        if (TextUtils.isEmpty(answer)) {
                            answer = "略~";
                        }
                        //答案类型为1时，答案是阿拉伯数字，需要转换为字母
                        XChild child = childList.get(k);
                        if (child.getChildAnswerType() == 1 && !TextUtils.isEmpty(answer)) {
                            if (answer.contains("→")) {
                                //多个选择项之间使用 → 连接，需要逐个替换
                                String[] splitString = answer.split("→", -1);
                                try {
                                    for (int s = 0; s < splitString.length; s++) {
                                        stringBuilder.append(
                                                KotlinJavaUtil.l23ToAbc(Integer.parseInt(splitString[s])));
                                        if (s != splitString.length - 1) {
                                            stringBuilder.append("→");
                                        }
                                    }
                                    answer = stringBuilder.toString();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Cleared on the success path and after a NumberFormatException
                                // alike. After a failed parse, answer still holds its original
                                // text, so one non-numeric piece leaves the whole answer
                                // unconverted.
                                stringBuilder.delete(0, stringBuilder.length());
                            } else {
                                try {
                                    answer = KotlinJavaUtil.l23ToAbc(Integer.parseInt(answer));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //将分则点答案写入对应的小项 或选项
                        ArrayList<XItem> itemList = child.getItemList();
                        itemList.get(m++).setItemAnswer(answer);
                        //如果这一项所有分则点遍历完
                        if (m == itemList.size()) {
                            k++;
                            m = 0;
                        }
                    }
                }
            }
        }
    }
}
