/*
 * Posts a new comment or reply and hands the parsed result to the caller's callback on the UI
 * thread. request builds the endpoint URL from baseUrl, pairs the given params with the field
 * names userID and context, and sends the body's string form as the payload, with this object as
 * the response callback. onSucceed parses the reply into Result; when Code is "00" it converts the
 * returned Comment with parseComment and passes both to mCallback.onSuccess. Any other code, or
 * any exception while parsing or converting, goes to onFailed, which posts mCallback.onFailure to
 * the UI thread.
 */
package com.zenreren.talk.online.net.call;

import android.util.Log;

import com.zenreren.http.OkHttpUtils;
import com.zenreren.talk.online.bean.talk.TalkComment;
import com.zenreren.talk.online.net.base.BaseCall;
import com.zenreren.talk.online.net.base.JsonUtil;
import com.zenreren.talk.online.net.data.talk.Comment;
import com.zenreren.visit.image.global.Global;

public class AddCommentOrReply extends BaseCall<String[], Comment, String>
        implements OkHttpUtils.HttpResponseCallback
{
    /**
     * Shape the JSON reply is parsed into: a Code that decides success, a Msg used as the failure
     * text, and the created Comment as Data.
     */
    public static class Result
    {
        public String Code, Msg;
        public Comment Data;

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

        public Comment getData()
        {
            return Data;
        }

        public void setData(Comment data)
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
    public void request(String baseUrl, String[] params, Object body)
    {
        String path = "api/Tutor/AddTutorCommentOrReply";
        String url = baseUrl + path;

        String[] headersName = new String[]{"secret"};
        String[] headersValue = new String[]{""};
        // params is paired with these names by position, so params[0] is the user ID and params[1]
        // the text.
        String[] bodyName = new String[] {"userID","context"};

        // body must not be null, or this line throws NullPointerException before any request is
        // made.
        String bodyJson = body.toString();
        OkHttpUtils.getInstance().doPost(url, headersName, headersValue, bodyName, params, bodyJson, this);
    }

    @Override
    public void onSucceed(String data)
    {
        try
        {
            final Result result = JsonUtil.parseJson(data, Result.class);
            // A reply without a Code throws NullPointerException here, and a "00" reply without
            // Data throws inside parseComment; the catch below turns both into a failure.
            if (result.Code.equals("00"))
            {
                // Conversion happens before posting, so only finished objects cross to the UI
                // thread; they are final so the anonymous Runnable can capture them.
                final Comment comment = result.Data;
                final TalkComment talkComment = parseComment(comment);

                Global.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCallback.onSuccess(comment,talkComment);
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
            // Any parse or conversion exception is reported with this one fixed message instead of
            // the exception text.
            onFailed("数据开小差了");
        }
    }

    /**
     * Reached both from the HTTP layer and from onSucceed's error paths; mCallback must be set
     * before request, since the posted Runnable reads it.
     */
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
     * Copies sender and addressee ids, user types and names, the content, the comment flag and the
     * image URLs onto a new TalkComment. Unlike GetTutorQuesThemeList.parse, it sets no like
     * count, own-like flag, top flag or temp image list, so those keep whatever TalkComment starts
     * with.
     */
    public TalkComment parseComment(Comment comment){

        TalkComment talkComment = new TalkComment();
        talkComment.setUserId(comment.getUserID());
        Log.e("aaaa","解析回复数据："+comment.getUserType());
        talkComment.setUserType(comment.getUserType());
        talkComment.setToUserType(comment.getUserTypeTo());
        talkComment.setUserName(comment.getUserName());
        talkComment.setToName(comment.getUserNameTo());
        talkComment.setComment(comment.getContent());
        talkComment.setComment(comment.isComment());
        talkComment.setImgUrlList(comment.getImgUrlList());

        return talkComment;

    }

}
