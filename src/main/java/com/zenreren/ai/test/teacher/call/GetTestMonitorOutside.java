/*
 * Fetches off-site monitoring data for an exam and derives two views before delivering: a 24-slot
 * array of test counts per hour and a list wrapping each person with a state flag. Both are packed
 * into an Object array, counts at 0 and persons at 1, and posted with the raw result to mCallback
 * on the UI thread unless it is missing or cancelled. There is no sync constructor, so doPost is
 * called without a sync flag.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutside;

import java.util.ArrayList;

public class GetTestMonitorOutside extends BaseCall<String[], TestMonitorOutside, String> implements HttpResponseCallback {

    /**
     * body参数顺序 ：考试ID，Token，场外监考时间
     */
    @Override
    public void request(String urlBase, String... params) {
        String url = urlBase + "api/AiTeacher/GetTestMonitorOutside";
        // Params by position: exam ID, token, off-site time.
        String body = JsonUtil.toJson(new String[]{"ExamID", "Token", "OutSiteTime"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            final TestMonitorOutside result = JsonUtil.parseJson(wsData.getData("751"), TestMonitorOutside.class);
            // Both views are built on the callback thread; receivers must cast the extra to
            // Object[] and read int[] at 0 and the person list at 1.
            final int[] number = transferTime(result.getTimeLst());
            final ArrayList<TestMonitorOutside.PersonState> personSparse = transferPerson(result.getPersonLst());

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //回调已取消时不再返回结果
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, new Object[]{number, personSparse});
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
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

    /**
     * 转换考试时间分布为每小时的考试数量
     */
    private int[] transferTime(ArrayList<TestMonitorOutside.Time> timeList) {
        // Entries are written one after another into the next free slot, so their indices must be
        // ascending, consecutive and within 0 to 23. Example: entries at index 2 (5 tests) and 3
        // (7 tests) give slots 0 and 1 as 0, slot 2 as 5, slot 3 as 7 and slots 4 to 23 as 0. An
        // empty list leaves all 24 slots at 0.
        int[] number = new int[24];
        int size = timeList.size();
        // count is the next slot to write and advances once per entry, not by the entry's own
        // index.
        int count = 0;//当前位置
        for (int i = 0; i < size; i++) {
            TestMonitorOutside.Time time = timeList.get(i);
            int index = time.getIndex();

            //设置第一个时间索引以前的
            if (i == 0 && index > 0) {
                // Runs only before the first entry; the slots already hold 0, so the main effect
                // is moving count up to the first index.
                for (int j = 0; j < index; j++) {
                    number[count] = 0;
                    count++;
                }
            }

            //中间的时间
            number[count] = time.getTestNumber();
            count++;

            //设置最后一个时间索引以后的
            if (i == size - 1 && index < 23) {
                // Runs only after the last entry and moves count past the remaining hours through
                // 23.
                for (int j = index + 1; j <= 23; j++) {
                    number[count] = 0;
                    count++;
                }
            }

        }
        return number;
    }


    /**
     * 将人员列表转换为带状态的人员列表
     */
    private ArrayList<TestMonitorOutside.PersonState> transferPerson(ArrayList<TestMonitorOutside.Person> personList) {
        // Every person starts with state true, and the list keeps the input order.
        ArrayList<TestMonitorOutside.PersonState> result = new ArrayList<>();
        int size = personList.size();
        for (int i = 0; i < size; i++) {
            TestMonitorOutside.Person person = personList.get(i);
            result.add(new TestMonitorOutside.PersonState(true, person));
        }
        return result;
    }

}
