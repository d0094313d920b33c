/*
 * Claims one marking pack for the current teacher by posting the task id and a one-element pack id
 * list to PickPack. When the reply code is "0" and the first result entry is true, every
 * MarkWrapper in the attached QuesWrapper and PaperWrapper becomes editable. After that, success
 * is posted to the UI thread. The wrappers are attached through setters before the reply is
 * handled, and either may be left null. Code "201" maps to a fixed message, and other codes pass
 * on the server's message. All failures reach the callback on the UI thread.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.PaperWrapper;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.QuesWrapper;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 功能: 领取阅卷<br/>
 * 调用地址: Page/Tea/MyTask/PickPack
 */
public class PickPack extends MarkBaseCall<PickPack.Param, Void, String> {

    /**
     * One entry of the reply's data list; only result is read.
     */
    private static class Data {
        private int packId;
        private boolean result;
    }

    private static class Result extends BaseData<ArrayList<Data>> {
    }

    public static class Param {
        private String taskId;
        /**
         * Sent as an array, although the constructor always fills it with exactly one pack id.
         */
        private int[] packIdList;

        public Param(String taskId, int pack) {
            this.taskId = taskId;
            this.packIdList = new int[]{pack};
        }
    }

    /**
     * Question-view data whose marks are made editable after a successful claim; null skips that
     * part.
     */
    private QuesWrapper mQuesWrapper;
    /**
     * Paper-view data handled the same way; null skips it.
     */
    private PaperWrapper mPaperWrapper;

    public void setQuesWrapper(QuesWrapper quesWrapper) {
        this.mQuesWrapper = quesWrapper;
    }

    public void setPaperWrapper(PaperWrapper paperWrapper) {
        this.mPaperWrapper = paperWrapper;
    }

    @Override
    public void request(String address, Param param) {

        refreshToken();
        String url = address + "Page/Tea/MyTask/PickPack";
        String json = JsonUtil.toJson(param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        if (result == null) {
            onFailed("数据为空");
        } else {
            String code = result.getCode();
            // Code "0" alone is not success: the first entry's result must also be true. The data
            // list must hold at least one entry here.
            if ("0".equals(code)) {
                if (!result.getData().get(0).result) {
                    onFailed("开始评阅失败！");
                    return;
                }

                // Runs before the success runnable is posted, so the wrappers are already editable
                // when the callback sees success.
                changeEditState();

                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null && !mCallback.isCancel()) {
                            mCallback.onSuccess(null, null);
                        }
                    }
                });
            } else {
                // Code "201" gets a fixed message; any other non-zero code passes the server's msg
                // through.
                String msg = "201".equals(code) ? "非当前任务的阅卷教师" : result.getMsg();
                onFailed(msg);
            }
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

    // 修改状态
    private void changeEditState() {
        // In question view, marks sit directly under each student.
        if (mQuesWrapper != null) {
            ArrayList<QuesStu> stuList = mQuesWrapper.getStuList();
            int size1 = stuList.size();
            for (int i = 0; i < size1; i++) {
                ArrayList<MarkWrapper> markList = stuList.get(i).getMarkList();
                int size2 = markList.size();
                for (int j = 0; j < size2; j++) {
                    markList.get(j).setEditable(true);
                }
            }
        }

        // In paper view, marks sit under each student's paper kinds, so the walk goes one level
        // deeper.
        if (mPaperWrapper != null) {
            ArrayList<PaperStu> stuList = mPaperWrapper.getStuList();
            int size1 = stuList.size();
            for (int i = 0; i < size1; i++) {
                ArrayList<PaperKind> kindList = stuList.get(i).getPaperKindList();
                int size2 = kindList.size();
                for (int j = 0; j < size2; j++) {
                    ArrayList<MarkWrapper> markList = kindList.get(j).getMarkList();
                    int size3 = markList.size();
                    for (int k = 0; k < size3; k++) {
                        markList.get(k).setEditable(true);
                    }
                }
            }
        }
    }
}
