/*
 * Loads one page of discussion themes with their comments and turns them into a flat display list
 * for the caller. request sends a GET with seven positional parameters, and the response comes
 * back through onSucceed or onFailed on this object. On Code "00", onSucceed runs parse on the
 * network callback thread, producing a list where each theme is followed by its comments, then
 * posts the raw QuesThemeList and that list to mCallback.onSuccess on the UI thread. Any other
 * code, or any exception from parsing, from parse itself or from parseTime, goes to onFailed and
 * reaches mCallback.onFailure on the UI thread.
 */
package com.zenreren.talk.online.net.call;

import android.util.Log;

import com.zenreren.http.OkHttpUtils;
import com.zenreren.talk.online.bean.talk.Talk;
import com.zenreren.talk.online.bean.talk.TalkComment;
import com.zenreren.talk.online.bean.talk.TalkTheme;
import com.zenreren.talk.online.net.base.BaseCall;
import com.zenreren.talk.online.net.base.JsonUtil;
import com.zenreren.talk.online.net.base.Util;
import com.zenreren.talk.online.net.data.talk.Comment;
import com.zenreren.talk.online.net.data.talk.QuesTheme;
import com.zenreren.talk.online.net.data.talk.QuesThemeList;
import com.zenreren.visit.image.global.Global;

import java.util.ArrayList;
import java.util.Date;

public class GetTutorQuesThemeList extends BaseCall<String[], QuesThemeList, String>
        implements OkHttpUtils.HttpResponseCallback
{
    /**
     * Shape the JSON reply is parsed into: a Code that decides success, a Msg used as the failure
     * text, and the page of themes as Data.
     */
    public static class Result
    {
        public String Code, Msg;
        public QuesThemeList Data;

        public String getCode()
        {
            return Code;
        }

        public void setCode(String code)
        {
            Code = code;
        }

        public String getMsg()
        {
            return Msg;
        }

        public void setMsg(String msg)
        {
            Msg = msg;
        }

        public QuesThemeList getData()
        {
            return Data;
        }

        public void setData(QuesThemeList data)
        {
            Data = data;
        }

        @Override
        public String toString()
        {
            return "Result{" +
                    "Code='" + Code + '\'' +
                    ", Msg='" + Msg + '\'' +
                    ", Data=" + Data +
                    '}';
        }
    }

    @Override
    public void request(String baseUrl, String[] params)
    {
        String path = "api/Tutor/GetTutorQuesThemeList";
        String url = baseUrl + path;

        String[] headersName = new String[]{"secret"};
        String[] headersValue = new String[]{""};

        // params is paired with these seven names by position, so params[0] is the user ID and
        // params[5] the page index; both paging values travel as strings.
        String[] bodyName = new String[] {"userID", "context", "assignmentID", "resID", "topicIndex", "pageIndex", "pageSize"};

        // No Call is stored, unlike GetServerTime, so this class offers no way to cancel the
        // request.
        OkHttpUtils.getInstance().doGet(url, headersName, headersValue, bodyName, params, this);
    }

    @Override
    public void onSucceed(String data)
    {
        try
        {
            final Result result = JsonUtil.parseJson(data, Result.class);

            // Everything after this check, including parse and parseTime, runs inside the try, so
            // an exception from any theme fails the whole page.
            if (result.Code.equals("00"))
            {
                Log.e("aaaaaaaaaa",data+"");
                final QuesThemeList info = result.Data;
                // Built before posting, so the UI thread receives a finished list; final lets the
                // Runnable capture it.
                final ArrayList<Talk> dataList = parse(info);

                Global.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCallback.onSuccess(info, dataList);
                    }
                });


            }
            else
            {
                onFailed(result.Msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onFailed("数据开小差了");
        }
    }

    @Override
    public void onFailed(final String msg)
    {
        Global.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mCallback.onFailure(msg);
            }
        });
    }

    /**
     * Flattens themes and their comments into one list of Talk items: each TalkTheme is followed
     * directly by its TalkComments. For two themes with three and zero comments the result is
     * theme1, c1, c2, c3, theme2, five entries in all.
     */
    public ArrayList<Talk> parse(QuesThemeList questionList)
    {
        ArrayList<Talk> dataList = new ArrayList<>();

        // If the reply carried no Data, questionList is null and this call throws, which
        // onSucceed's catch reports as a failure.
        ArrayList<QuesTheme> list = questionList.getList();

        // A missing theme list yields an empty result, so the callback still receives onSuccess
        // with no items.
        if (list == null)
            return dataList;

        int themeSize = list.size();
        for(int index = 0; index < themeSize; index++)
        {
            QuesTheme quesTheme = list.get(index);
            // The comment list must be non-null: its size is read below, and a null would throw
            // and fail the whole response.
            ArrayList<Comment> commentList = quesTheme.getCommentList();

            //话题
            TalkTheme talkTheme = new TalkTheme();

            talkTheme.setUserId(quesTheme.getUserID());
            talkTheme.setUserType(quesTheme.getUserType());
            talkTheme.setUserName(quesTheme.getUserName());
            talkTheme.setUserImageUrl(quesTheme.getUserImg());
            // The raw time string is replaced by a relative label from parseTime before it is
            // stored.
            talkTheme.setCreateTime(parseTime(quesTheme.getCreateTime()));
            talkTheme.setContent(quesTheme.getContent());
            talkTheme.setImageUrls(quesTheme.getImgUrlList());
            talkTheme.setFrom(quesTheme.getFromTopicInfo());

            talkTheme.setTop(quesTheme.isTop());
            talkTheme.setTopUserType(quesTheme.getTopUserType());
            // The comment count is taken from the comments actually returned, not from a separate
            // count field.
            talkTheme.setCommentCount(commentList.size());
            talkTheme.setLikeCount(quesTheme.getThumbsUpNum());
            talkTheme.setRecom(quesTheme.isOwnThumbsUp());

            dataList.add(talkTheme);

            //回复
            int commentSize = commentList.size();
            for(int subIndex = 0; subIndex < commentSize; subIndex++)
            {
                Comment subInfo = commentList.get(subIndex);

                TalkComment talkComment = new TalkComment();

                talkComment.setUserId(subInfo.getUserID());
                talkComment.setUserType(subInfo.getUserType());
                talkComment.setToUserType(subInfo.getUserTypeTo());
                talkComment.setUserName(subInfo.getUserName());
                talkComment.setToName(subInfo.getUserNameTo());
                talkComment.setComment(subInfo.getContent());
                talkComment.setComment(subInfo.isComment());
                talkComment.setImgUrlList(subInfo.getImgUrlList());
                // Each comment gets its own new empty list, so no two comments share one temp
                // image list.
                talkComment.setTempImgList(new ArrayList<String>());

                talkComment.setLikeCount(subInfo.getThumbsUpNum());
                talkComment.setRecom(subInfo.isOwnThumbsUp());
                talkComment.setTop(subInfo.isTop());

                dataList.add(talkComment);
            }
        }
        // Drops spare capacity, since the list is not grown after this point.
        dataList.trimToSize();
        return dataList;
    }

    // Formats a creation time relative to today: "今天 HH:mm", "昨天 HH:mm" or "MM-dd HH:mm"
    private String parseTime(String time)
    {
        // Parses the post time at minute precision; any exception here propagates out of parse to
        // onSucceed's catch and fails the whole page.
        Date nowDate = Util.parseDate(time, "yyyy-MM-dd HH:mm");
        // sysDate is the current time run through a day-only pattern; the comparisons below treat
        // it as the start of today.
        Date sysDate = Util.parseDate(Util.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so yesterday marks the start of the
        // previous day.
        Date yesterday = new Date(sysDate.getTime() - 86400000L);

        // Checked from newest to oldest: at 09:00 today, a post at 23:30 the day before is earlier
        // than sysDate but not earlier than yesterday, so it gets the yesterday label with 23:30.
        if (nowDate.getTime() >= sysDate.getTime())
        {
            return "今天 " + Util.formatDate(nowDate, "HH:mm");
        }
        else if (nowDate.getTime() >= yesterday.getTime())
        {
            // Reached only for times from the start of yesterday up to just before the start of
            // today.
            return "昨天 " + Util.formatDate(nowDate, "HH:mm");
        }
        else
        {
            // Anything older than the start of yesterday shows month and day with the time but no
            // year.
            return Util.formatDate(nowDate, "MM-dd HH:mm");
        }
    }


}
