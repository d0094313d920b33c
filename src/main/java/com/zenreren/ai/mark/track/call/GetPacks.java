/*
 * Loads the packs of a task group and flags the ones the logged-in user may work on. request POSTs
 * the Param object as JSON. onSucceed parses the reply, walks each pack's teacher list comparing
 * ids with Constant.sUserID, and flags matching packs. It then passes the whole Packs object to
 * the callback on the UI thread. Unparseable replies and missing data both go through onFailed.
 */
package com.zenreren.ai.mark.track.call;

import android.text.TextUtils;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.Packs;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * @desc 获取分组试卷
 */
public class GetPacks extends MarkBaseCall<GetPacks.Param, Packs, String> {
    @Override
    public void request(final String tag, Param param) {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackTea/GetPacks");
        String json = JsonUtil.toJson(param);
        OkHttpUtils.getInstance().doPost(sb.toString(), headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        final Packs packs = result.getData();
        // A reply whose data object is null fails the same way as an unparseable one.
        if (packs == null) {
            onFailed("数据为空");
            return;
        }
        ArrayList<Packs.MarkPackageInfo> packList = packs.getPackList();
        // Each pack is checked on its own; a pack with no matching teacher keeps whatever canMark
        // value the parse gave it.
        int size = packList.size();
        for (int i = 0; i < size; i++) {
            Packs.MarkPackageInfo markPackageInfo = packList.get(i);
            int packState = markPackageInfo.getPackState();
            ArrayList<Packs.Tea> teaList = markPackageInfo.getTeaList();
            int size2 = teaList.size();
            for (int j = 0; j < size2; j++) {
                String teaId = teaList.get(j).getTeaId();
                // the current user may mark this pack unless its state is 3
                if (TextUtils.equals(teaId, Constant.sUserID) && packState != 3) {
                    // On the first matching teacher, the pack records that teacher id and the
                    // top-level packBy value, and the inner loop stops, so later duplicates of the
                    // same id change nothing.
                    markPackageInfo.setCanMark(true);
                    markPackageInfo.setTeaId(teaId);
                    markPackageInfo.setPackBy(packs.getPackBy());
                    break;
                }
            }
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(packs, null);
                }
            }
        });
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


    private static class Result extends BaseData<Packs> {

    }

    /**
     * Request body for request: its fields are what JsonUtil.toJson serializes into the POST body.
     * It has setters only, so it is written by callers and read only through serialization.
     */
    public static class Param {
        private String taskId;
        private int groupType;
        private String searchKey;
        private int pageIndex;
        private int pageSize;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
