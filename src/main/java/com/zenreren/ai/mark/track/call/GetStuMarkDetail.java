/*
 * Fetches one page of per-student marking details, filtered by task, marking state, class and
 * keyword. It extends MarkBaseTask, so request takes no argument: it serializes the stored
 * mParameter and returns the mResult field. onSucceed sets that field and also pushes it to the
 * callback on the UI thread. Its Param and package-private Result types are reused by
 * GetStuMarkDetail2.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.track.bean.StuMarkPage;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * @desc  获取学生评阅明细
 */
public class GetStuMarkDetail extends MarkBaseTask<GetStuMarkDetail.Param, StuMarkPage, String> {
    @Override
    public StuMarkPage request() {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackStu/GetStuMarkDetail");
        String param = JsonUtil.toJson(mParameter);
        // The trailing true argument separates this call form from the one in GetStuMarkDetail2.
        // Whatever mResult holds when doPost returns becomes the method's return value.
        OkHttpUtils.getInstance().doPost(sb.toString(), headerNames, headerValues, null, null, param, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        // mResult is stored before the Runnable is posted, so the callback reads the value just
        // assigned here.
        mResult = result.getData();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(mResult, null);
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

    /**
     * Package-private rather than private so that GetStuMarkDetail2 can parse replies with the
     * same envelope type.
     */
    static class Result extends BaseData<StuMarkPage> {

    }

    public static class Param {
        private String taskId;
        private int stuMarkStateId;
        private String classId;
        /**
         * Starts as an empty string, so an unset keyword is not null in the serialized body unless
         * setKeyword is given null.
         */
        private String keyword = "";
        private int pageIndex;
        private int pageSize;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setStuMarkStateId(int stuMarkStateId) {
            this.stuMarkStateId = stuMarkStateId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getStuMarkStateId() {
            return stuMarkStateId;
        }

        public String getClassId() {
            return classId;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
