/*
 * Requests a paper structure by posting the task id, paper id and kind indices as JSON, then turns
 * the reply into a Paper plus the position of one chosen item inside it. This object is the
 * listener passed to doPost, so the reply comes back through onSucceed or onFailed. onSucceed
 * rejects a missing or empty paper and otherwise searches for the item whose itemIndex equals
 * mInitPointIndex. Both outcomes are posted to the UI thread and dropped when there is no callback
 * or it has been cancelled. setInitPointIndex must be called before the reply is handled, or the
 * search looks for index 0.
 */
package com.zenreren.ai.mark.setting.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.setting.bean.Paper;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;

import java.util.List;

/**
 * 获取试卷结构
 */
public class GetQuesStruct extends MarkBaseCall<GetQuesStruct.Param, Paper, String> {

    private int mInitPointIndex;

    public void setInitPointIndex(int initPointIndex) {
        mInitPointIndex = initPointIndex;
    }

    @Override
    public void request(String baseUrl, Param params) {
        // Runs before headerNames and headerValues are handed to doPost below.
        refreshToken();

        final String url = baseUrl + "Page/Common/GetQuesStruct";

        String json = JsonUtil.toJson(params);

        OkHttpUtils.getInstance().doPost(
                url, headerNames, headerValues, null, null, json, this
        );
    }

    @Override
    public void onSucceed(String result) {
        final Result data = JsonUtil.parseJson(result, Result.class);

        if (data == null
                || data.getData() == null
                || data.getData().getPaperData() == null
                || data.getData().getPaperData().isEmpty()) {
            // An empty message is passed on for every kind of invalid reply.
            onFailed("");
        } else {
            final Paper paper = data.getData();
            final int[] currentPosition = getInitIndexArray(paper);

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(paper, currentPosition);
                    }
                }
            });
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
     * Scans the type, question, child and item lists in order and stops at the first item whose
     * itemIndex equals mInitPointIndex, returning {question, child, item}. The type index is not
     * part of the result, so the first two values count within the matching type. Example: with no
     * match in type 0 and a match at question 2, child 0, item 3 of type 1, the result is {2, 0,
     * 3}. With no match it returns null, and the callback receives null as the position.
     */
    private int[] getInitIndexArray(Paper paper) {
        List<Type> typeList = paper.getPaperData();

        int typeCount = typeList.size();
        for (int i = 0; i < typeCount; i++) {
            List<Ques> quesList = typeList.get(i).getQuesList();

            int quesCount = quesList.size();
            for (int j = 0; j < quesCount; j++) {
                List<Child> childList = quesList.get(j).getChildList();

                int childCount = childList.size();
                for (int k = 0; k < childCount; k++) {
                    List<Item> itemList = childList.get(k).getItemList();

                    int itemCount = itemList.size();
                    for (int l = 0; l < itemCount; l++) {
                        // 获取当前小题是否为需要展示的点
                        if (itemList.get(l).getItemIndex() == mInitPointIndex) {
                            return new int[]{j, k, l};
                        }
                    }
                }
            }
        }

        return null;
    }

    public static class Param {
        private String taskId;
        private String paperId;
        private int[] kindIndexList;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setKindIndexList(int[] kindIndexList) {
            this.kindIndexList = kindIndexList;
        }
    }

    /**
     * Binds the BaseData envelope to Paper so parseJson has a concrete class to build.
     */
    private static class Result extends BaseData<Paper> {
    }
}
