/*
 * Fetches the server's current time with a GET request and reports it to the caller's callback on
 * the UI thread. request stores the returned Call so cancelTask can abort it, and the response
 * comes back through onSucceed or onFailed on this object. onSucceed parses the reply into Result
 * and, for Code "00", passes the Data string as the time to mCallback.onSuccess with null as the
 * second argument. Any other code, or any exception while parsing, goes to onFailed, which logs
 * the message and forwards it to mCallback.onFailure on the UI thread.
 */
package com.zenreren.talk.online.net.call;

import android.util.Log;

import com.zenreren.talk.online.net.base.BaseCall;
import com.zenreren.talk.online.utils.JsonUtil;
import com.zenreren.talk.online.utils.OkHttpUtils;
import com.zenreren.visit.image.global.Global;

import okhttp3.Call;

public class GetServerTime extends BaseCall<String[], String, String>
        implements OkHttpUtils.HttpResponseCallback
{
    private static class Result
    {
        private String Code,Msg,Data;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public String getData() {
            return Data;
        }

        public void setData(String data) {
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

    private static class Data
        {
            private String time;

            public String getTime()
                {
                return time;
            }

            public void setTime(String time)
                {
                this.time = time;
                    }

            @Override
            public String toString()
                {
                return "Data{" +
                    "ServerTime" + time +
                    '}';
            }
        }
    /**
     * Holds the Call from the most recent request; calling request again overwrites it, so
     * cancelTask can only reach the latest one.
     */
    Call call;
    @Override
    public void request(String baseUrl, String[] params)
    {
        String path = "api/Tutor/GetServerTime";
        String url = baseUrl + path;

        String[] headersName = new String[]{"secret"};
        String[] headersValue = new String[]{""};
        String[] bodyName = new String[]{};


        call = OkHttpUtils.getInstance().doGet(url, headersName, headersValue, bodyName, params, this);
    }
    /**
     * The null check covers a cancelTask call made before request has stored a Call.
     */
    public void cancelTask(){
        if (call != null)
        call.cancel();
    }
    @Override
    public void onSucceed(String data)
    {
        try
        {
            // A missing Code makes the equals check below throw; the catch then reports the fixed
            // fallback message rather than the server's Msg.
            Result result = JsonUtil.parseJson(data, Result.class);
            Log.e("data",data);
            Log.e("result",result.toString());
            if (result.Code.equals("00"))
            {
                // The time is passed on as the raw Data string, with no parsing or reformatting
                // here.
                final String time = result.getData();
                Global.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCallback.onSuccess(time,null);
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
        // Logs every failure message, including those raised from onSucceed, before handing it to
        // the UI thread.
        Log.e("error_message",msg);
        Global.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mCallback.onFailure(msg);
            }
        });
    }
}
