/*
 * Loads per-class comparison figures for one exam and precomputes bar data for every ordered pair
 * of classes. onSucceed parses the class list and calls create for each pair, including a class
 * paired with itself. Each seven-row result is stored under a DataKey of the two class IDs, and
 * the list and map are then posted to the callback on the UI thread. create reads each figure as a
 * string, parses it to float and pairs it with a scale value and display text. The optional isSync
 * flag is passed through to the HTTP call.
 */
package com.zenreren.ai.test.teacher.call;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.ClassVsAnalysis;
import com.zenreren.ai.test.teacher.view.ClassVsView;

import java.util.ArrayList;

/**
 * 班级对比选项
 */
public class ContrastAnalysis extends BaseCall<String[], ArrayList<ClassVsAnalysis>, String> implements HttpResponseCallback {

    public ContrastAnalysis() {
    }

    /**
     * Stores isSync for request, which passes it unchanged as the last argument of doPost.
     */
    public ContrastAnalysis(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String url, String[] params) {
        String finalUrl = url + "api/AiTeacher/ContrastAnalysis";
        String[] paramArr = {"ExamID", "Token"};
        String json = JsonUtil.toJson(paramArr, params);
        OkHttpUtils.getInstance().doPost(finalUrl, headerNames, headerValues, null, null, json, this, isSync);
    }

    /**
     * 请求成功回调
     *
     * @param result
     */
    @Override
    public void onSucceed(String result) {
        WsData wsData = JsonUtil.parseJson(result, WsData.class);
        if (wsData.isRight()) {
            final ArrayList<ClassVsAnalysis> result751 = JsonUtil.parseJson(wsData.getData("751"), new TypeToken<ArrayList<ClassVsAnalysis>>() {
            });

            // 处理数据成视图数据
            int size = result751.size();
            // Holds size * size entries, one per ordered pair; with three classes that is nine
            // lists, and key (A,B) is built separately from (B,A), with self and other swapped.
            final ArrayMap<ClassVsView.DataKey, ArrayList<ClassVsView.ClassScoreData>> dataMaps = new ArrayMap<>(size);
            for (int i = 0; i < size; i++) {
                ClassVsAnalysis self = result751.get(i);
                for (int j = 0; j < size; j++) {
                    ClassVsAnalysis bean = result751.get(j);
                    ArrayList<ClassVsView.ClassScoreData> dataList = create(self, bean);
                    // The key order is (self, other), so lookups must use the same order; the two
                    // lists for a pair differ in which class's value comes first.
                    dataMaps.put(new ClassVsView.DataKey(self.getClassID(), bean.getClassID()), dataList);
                }
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // dataMaps is passed as the second value alongside the parsed list.
                        mCallback.onSuccess(result751, dataMaps);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * 请求失败回调
     *
     * @param msg
     */
    @Override
    public void onFailed(String msg) {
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
     * Returns seven rows in fixed order: highest, average, excellent rate, standard deviation,
     * lowest, good rate, pass rate. Each row gets a scale, the self and other values, and their
     * labels. A null or non-numeric field string makes Float.parseFloat throw, which aborts
     * onSucceed before anything is posted.
     */
    private ArrayList<ClassVsView.ClassScoreData> create(ClassVsAnalysis self, ClassVsAnalysis bean) {
        ArrayList<ClassVsView.ClassScoreData> dataList = new ArrayList<>(7);
        // 百分比的满值
        float data100 = 100;
        String selfText;
        String beanText;
        float totalAverage;
        float selfResult;
        float beanResult;

        selfText = self.getTotalScore();
        beanText = bean.getTotalScore();
        // Scores are set against the mean of the two total scores; totals of 100 and 120 give 110,
        // and that value is shared by the highest, average and lowest rows.
        totalAverage = (Float.parseFloat(selfText) + Float.parseFloat(beanText)) / 2;

        ClassVsView.ClassScoreData dataTemp;

        // 最高分
        selfText = self.getMaxScore();
        beanText = bean.getMaxScore();
        selfResult = Float.parseFloat(selfText);
        beanResult = Float.parseFloat(beanText);
        dataTemp = new ClassVsView.ClassScoreData(
                totalAverage,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "分",
                Util.format1point(beanResult) + "分");
        dataList.add(dataTemp);

        // 平均分
        selfText = self.getAvgScore();
        beanText = bean.getAvgScore();
        selfResult = Float.parseFloat(selfText);
        beanResult = Float.parseFloat(beanText);
        dataTemp = new ClassVsView.ClassScoreData(
                totalAverage,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "分",
                Util.format1point(beanResult) + "分");
        dataList.add(dataTemp);

        // 优秀率
        selfText = self.getExcellentRate();
        beanText = bean.getExcellentRate();
        // Rates arrive as fractions and are scaled to percent against a scale of 100; 0.5 becomes
        // 50 and is labelled with %.
        selfResult = Float.parseFloat(selfText) * data100;
        beanResult = Float.parseFloat(beanText) * data100;
        dataTemp = new ClassVsView.ClassScoreData(
                data100,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "%",
                Util.format1point(beanResult) + "%");
        dataList.add(dataTemp);

        // 标准差
        selfText = self.getStand();
        beanText = bean.getStand();
        selfResult = Float.parseFloat(selfText);
        beanResult = Float.parseFloat(beanText);
        dataTemp = new ClassVsView.ClassScoreData(
                selfResult + beanResult,
                selfResult,
                beanResult,
                Util.format1point(selfResult),
                Util.format1point(beanResult));
        dataList.add(dataTemp);

        // 最低分
        selfText = self.getMixScore();
        beanText = bean.getMixScore();
        selfResult = Float.parseFloat(selfText);
        beanResult = Float.parseFloat(beanText);
        dataTemp = new ClassVsView.ClassScoreData(
                totalAverage,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "分",
                Util.format1point(beanResult) + "分");
        dataList.add(dataTemp);

        // 优良率
        selfText = self.getPassRate();
        beanText = bean.getPassRate();
        selfResult = Float.parseFloat(selfText) * data100;
        beanResult = Float.parseFloat(beanText) * data100;
        dataTemp = new ClassVsView.ClassScoreData(
                data100,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "%",
                Util.format1point(beanResult) + "%");
        dataList.add(dataTemp);

        // 及格率
        selfText = self.getPassedRate();
        beanText = bean.getPassedRate();
        selfResult = Float.parseFloat(selfText) * data100;
        beanResult = Float.parseFloat(beanText) * data100;
        dataTemp = new ClassVsView.ClassScoreData(
                data100,
                selfResult,
                beanResult,
                Util.format1point(selfResult) + "%",
                Util.format1point(beanResult) + "%");
        dataList.add(dataTemp);

        return dataList;
    }
}
