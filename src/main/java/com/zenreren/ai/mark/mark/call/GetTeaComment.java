/*
 * Fetches a teacher's annotations for one student's answer point and renders them into HTML over
 * the answer text given to the constructor. The request posts taskId, stuId, paperId and
 * pointIndex. On success, only the first returned comment's notes are turned into NoteItems. Both
 * the list and the HTML go to the callback, which is called directly on the thread that runs
 * onSucceed or onFailed.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.mark.bean.note.NoteItem;
import com.zenreren.ai.mark.mark.bean.note.TeaComment;
import com.zenreren.ai.mark.mark.widget.NoteUtil;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 功能：获取阅卷批注<br/>
 * 调用地址：Page/Common/GetTeaComment
 */
public class GetTeaComment extends MarkBaseCall<String[], ArrayList<NoteItem>, String> {

    /**
     * Answer text that NoteUtil.createHtml decorates with the notes.
     */
    private String mAnswerString;
    /**
     * Passed to NoteUtil.transfer together with the notes.
     */
    private boolean mShowDelete;

    public GetTeaComment(String answerString, boolean showDelete) {
        mAnswerString = answerString;
        mShowDelete = showDelete;
    }

    @Override
    public void request(String address, String[] param) {

        refreshToken();
        String url = address + "Page/Common/GetTeaComment";
        String[] key = new String[]{
                "taskId",
                "stuId",
                "paperId",
                "pointIndex"
        };
        // The param array must supply the values in the same order as the keys: taskId, stuId,
        // paperId, pointIndex.
        String json = JsonUtil.toJson(key, param); // 按键值拼接json
        OkHttpUtils.getInstance().
                doPost(url, headerNames, headerValues, null, null, json, this, true);
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        // A missing data list is treated the same as an unparseable reply.
        if (result == null || result.getData() == null) {
            onFailed("数据为空");
        } else {
            ArrayList<NoteItem> itemList = transfer(result.getData());
            String htmlStr;
            // Any Throwable from building the HTML is reported as a failure, and no success
            // callback follows.
            try {
                htmlStr = NoteUtil.createHtml(mAnswerString, itemList, true);
            } catch (Throwable ex) {
                ex.printStackTrace();
                onFailed("创建数据失败");
                return;
            }

            if (mCallback != null && !mCallback.isCancel()) {
                mCallback.onSuccess(itemList, htmlStr);
            }
        }
    }

    private ArrayList<NoteItem> transfer(ArrayList<TeaComment> arrayList) {
        // An empty comment list yields no notes; otherwise only the first TeaComment is used.
        if (arrayList.isEmpty()) {
            return new ArrayList<>(0);
        }

        TeaComment comment = arrayList.get(0);
        return NoteUtil.transfer(comment.getNotes(), mShowDelete);
    }

    @Override
    public void onFailed(final String msg) {
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onFailure(msg);
        }
    }

    // 仅用于解析返回数据
    private static class Result extends BaseData<ArrayList<TeaComment>> {
    }
}
