/*
 * Fetches the same student marking detail page as GetStuMarkDetail, but through the callback-style
 * MarkBaseCall, taking the Param per call. When a keyword has been set with setKeyWords, onSucceed
 * rewrites each student's display name as a styled string in which every case-insensitive match is
 * colored. It then delivers the page on the UI thread. setKeyWords must be called before the reply
 * arrives for highlighting to apply.
 */
package com.zenreren.ai.mark.track.call;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.StuMarkPage;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.StrUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * @desc 获取学生评阅明细
 */
public class GetStuMarkDetail2 extends MarkBaseCall<GetStuMarkDetail.Param, StuMarkPage, String> {
    /**
     * Kept apart from Param.keyword; only this field drives highlighting, and a null or empty
     * value turns it off.
     */
    private String mKeyWords;

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    @Override
    public void request(String tag, GetStuMarkDetail.Param param) {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackStu/GetStuMarkDetail");
        String json = JsonUtil.toJson(param);
        OkHttpUtils.getInstance().doPost(sb.toString(), headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String json) {
        GetStuMarkDetail.Result result = JsonUtil.parseJson(json, GetStuMarkDetail.Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        final StuMarkPage stuMarkPage = result.getData();
        if (stuMarkPage == null) {
            onFailed("数据为空");
            return;
        }
        // The emptiness check also keeps rich from running with a zero-length keyword, which would
        // never shorten the name in its loop.
        if (!TextUtils.isEmpty(mKeyWords)) {
            ArrayList<StuMarkPage.StuPaper> stuPapers = stuMarkPage.getStuPapers();
            int size = stuPapers.size();
            for (int i = 0; i < size; i++) {
                StuMarkPage.StuPaper stuPaper = stuPapers.get(i);
                rich(stuPaper);
            }
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(stuMarkPage, null);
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

    // highlights every occurrence of the keywords in the student's name
    private void rich(StuMarkPage.StuPaper stuPaper) {
        String stuName = stuPaper.getStuName();
        // Names with no match are left without a rich name.
        if (StrUtil.containsIgnoreCase(stuName, mKeyWords)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Each pass cuts the name just after the match, so the loop ends once no match
            // remains. For example, with name "AbcAB" and keyword "ab", index 0 gives a colored
            // "Ab" with no prefix and leaves "cAB". Index 1 then adds "c" and a colored "AB", and
            // the remaining "" ends the loop. Matched text keeps the name's own case.
            while (StrUtil.containsIgnoreCase(stuName, mKeyWords)) {
                int index = StrUtil.indexOfIgnoreCase(stuName, mKeyWords);
                if (index > 0) {
                    String substring = stuName.substring(0, index);
                    if (!TextUtils.isEmpty(substring)) {
                        sb.append(substring);
                    }
                }
                // The span length comes from the keyword, so the match is taken to be exactly as
                // long as the keyword.
                String tmp = stuName.substring(index, index + mKeyWords.length());
                SpannableString spannableString = new SpannableString(tmp);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6600"));
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(spannableString);
                stuName = stuName.substring(index + mKeyWords.length());
            }
            // Appends whatever follows the last match, possibly an empty string.
            sb.append(stuName);
            stuPaper.setNameRich(sb);
        }
    }
}
