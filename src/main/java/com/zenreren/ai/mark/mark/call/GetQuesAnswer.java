/*
 * Fetches the answer keys for a task and pack and indexes them for lookup by index. onSucceed
 * parses the JSON. createData then walks kinds, whole questions, small questions and points,
 * filling two SparseArrays keyed by each item's own index. The resulting FastQues is what
 * GetPaperStuAnswer reads for standard answers. Success only stores the result in mResult for
 * request to return, and posts no callback; failures are posted to the UI thread.
 */
package com.zenreren.ai.mark.mark.call;

import android.util.SparseArray;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.mark.bean.KindQues;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class GetQuesAnswer extends MarkBaseTask<String[], GetQuesAnswer.FastQues, String> {


    @Override
    protected FastQues request() {
        refreshToken();
        // The base address here is Constant.sMarkSystemAddress, not mBaseUrl.
        String url = Constant.sMarkSystemAddress + "Page/Tea/Mark/GetQuesAnswer";
        String[] key = {"taskId", "packId"};
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, key, mParameter, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String netResult) {
        Result result = JsonUtil.parseJson(netResult, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        mResult = createData(result.getData());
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

    private FastQues createData(ArrayList<KindQues> list) {
        FastQues fastQues = new FastQues();
        int kindSize = list.size();
        for (int i = 0; i < kindSize; i++) {
            KindQues kindQues = list.get(i);
            // Overwritten for every kind, so it ends as the last kind's index, or stays null for
            // an empty list.
            fastQues.kindIndex = String.valueOf(kindQues.getIndex());
            ArrayList<KindQues.WholeQues> wholeQuesList = kindQues.getWholeQuesList();
            int wholeSize = wholeQuesList.size();
            for (int j = 0; j < wholeSize; j++) {
                KindQues.WholeQues wholeQues = wholeQuesList.get(j);
                ArrayList<KindQues.SmallQues> smallQuesList = wholeQues.getSmallQuesList();
                int smallSize = smallQuesList.size();
                for (int k = 0; k < smallSize; k++) {
                    KindQues.SmallQues smallQues = smallQuesList.get(k);
                    // Small questions with the same index replace earlier ones, and points are
                    // handled the same way.
                    fastQues.smallQuesSa.put(smallQues.getIndex(),smallQues);
                    ArrayList<KindQues.PointQues> pointList = smallQues.getPointList();
                    int pointSize = pointList.size();
                    for (int l = 0; l < pointSize; l++) {
                        KindQues.PointQues pointQues = pointList.get(l);
                        fastQues.pointQuesSa.put(pointQues.getIndex(), pointQues);
                    }
                }
            }
        }
        return fastQues;
    }

    private static class Result extends BaseData<ArrayList<KindQues>> {

    }

    /**
     * Holds the index maps shared with GetPaperStuAnswer; clear empties both maps but leaves
     * kindIndex as it was.
     */
    public static class FastQues {
        public String kindIndex;
        public SparseArray<KindQues.SmallQues> smallQuesSa = new SparseArray<>();
        public SparseArray<KindQues.PointQues> pointQuesSa = new SparseArray<>();

        public void clear() {
            smallQuesSa.clear();
            pointQuesSa.clear();
        }
    }

}
