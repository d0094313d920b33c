/*
 * Fetches a page of students' test results from the AiTeacher API and flattens it into a list of
 * items for display. Each student becomes one StuItem, followed by one TestItem for each of that
 * student's results. onSucceed parses the envelope and Result and builds the list on the response
 * thread. It then posts both to mCallback on the UI thread unless the callback was cancelled.
 * setIndex must be called before the request, because transfer reads mIndex to number the items.
 */
package com.zenreren.ai.test.teacher.call;

import android.text.TextPaint;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.StuTestInfoTea;
import com.zenreren.ai.test.teacher.bean.testing.StuItem;
import com.zenreren.ai.test.teacher.bean.testing.TestItem;
import com.zenreren.ai.test.teacher.ui.adapter.ITesting;

import java.util.ArrayList;

public class GetTrackStuTestInfo extends BaseCall<String[], GetTrackStuTestInfo.Result, String> implements HttpResponseCallback {
    /**
     * The flat position just before the first item of this page; with the default -1, the
     * numbering starts at 0.
     */
    private int mIndex = -1;

    public GetTrackStuTestInfo() {
    }

    public GetTrackStuTestInfo(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public void request(String s, String[] params) {
        String url = s + "api/AiTeacher/GetTrackStuTestInfo";
        // Callers pass params in this same order, since each value is paired with the name at its
        // position.
        String[] pArgus = new String[]{"CurPage", "PageNum", "ExamId", "ClassId", "StuStatusCode", "FindCondition", "SortBy", "SortOrder", "Token", "AllAndNoPass"};
        String json = JsonUtil.toJson(pArgus, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this, isSync);
    }

    @Override
    public void onSucceed(String s) {
        final WsData wsData = JsonUtil.parseJson(s, WsData.class);
        if (wsData.isRight()) {
            // The data payload is decoded with the same key that GetTrackExamRoomPlanInfo uses,
            // then parsed into Result.
            final Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            final ArrayList<ITesting> list = transfer(result.getLstStuTestInfo());
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, list);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * index counts every item added, both students and tests, starting from mIndex. Each
     * TestItem's position is recorded in the owning StuItem's testIndexArray. With mIndex -1, a
     * student with two tests gives StuItem at 0 and tests at 1 and 2, so the array is [1, 2]. With
     * mIndex set to 9, the same page yields [11, 12].
     */
    private ArrayList<ITesting> transfer(ArrayList<StuTestInfoTea> orig) {
        TextPaint tp = new TextPaint();
        float textSize = 14 * Constant.SP;
        tp.setTextSize(textSize);

        ArrayList<ITesting> list = new ArrayList<>();
        int num = orig.size();
        int index = mIndex;
        for (int i = 0; i < num; i++) {
            StuTestInfoTea student = orig.get(i);
            index++;
            StuItem stuItem = new StuItem();
            // StuNumber is the number of students on this page, and StuIndex is the 0-based
            // position of this student within the page.
            stuItem.setStuNumber(num);
            stuItem.setStuIndex(i);
            list.add(stuItem);

            ArrayList<StuTestInfoTea.TestResultTea> lstTestResult = student.getLstTestResult();
            // A student with no result list gets no TestItems and no index array.
            if (lstTestResult != null) {
                int count = lstTestResult.size();
                int[] indexArray = new int[count];
                for (int i1 = 0; i1 < count; i1++) {
                    StuTestInfoTea.TestResultTea testResulTea = lstTestResult.get(i1);
                    index++;
                    TestItem testItem = new TestItem();
                    testItem.setTestResultTea(testResulTea);
                    testItem.setPaperName(testResulTea.getPaperName());
                    testItem.setTestNumber(count);
                    testItem.setTestIndex(i1);
                    list.add(testItem);
                    indexArray[i1] = index;
                }
                stuItem.setTestIndexArray(indexArray);
            }
            // After this line the student bean holds no result list; its results are reachable
            // only through the TestItems made above.
            student.setLstTestResult(null);
            stuItem.setStuTestInfoTea(student);
        }
        // Shrinks the backing array to the exact item count, since no more items are added after
        // the list is returned.
        list.trimToSize();
        return list;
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

    public static class Result {
        private int PageNum;
        private int TotalNum;
        private ArrayList<StuTestInfoTea> LstStuTestInfo;

        public int getTotalNum() {
            return TotalNum;
        }

        public ArrayList<StuTestInfoTea> getLstStuTestInfo() {
            return LstStuTestInfo;
        }
    }
}
