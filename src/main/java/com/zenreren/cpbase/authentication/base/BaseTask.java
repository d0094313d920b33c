/*
 * Fetches one JSON object over the network on a background thread and passes it to onSuccess,
 * which subclasses override; that call happens in onPostExecute, on the main thread.
 * doInBackground first asks LoginNetUtil for the network state and records a failure code in
 * rState. onPostExecute reads that code to choose a toast message instead of calling onSuccess.
 */
package com.zenreren.cpbase.authentication.base;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * 基类异步任务
 */

public class BaseTask  extends AsyncTask<Void , Void , JSONObject> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 访问的网址
     */
    private String url;


    /**
     * 网络访问模块
     */
    private LoginNetUtil netUtil;


    public BaseTask(LoginNetUtil netUtil, Context context, String url) {
        this.context = context;
        this.url = url;
        this.netUtil = netUtil;
    }

    /**
     * 网络状态
     * 1：表示无网路
     * 2：表示获取数据超时
     */
    private int rState = -10;


    @Override
    protected JSONObject doInBackground(Void... params) {
        int netSate = netUtil.getNetworkState(context);
        // A state of 0 means no network, so the request is skipped and code 1 is recorded for
        // onPostExecute.
        if (netSate == 0){
            rState = 1;
        }else {
            try {
                // Only a socket timeout is turned into a code (2); any other null result from get
                // is passed on unchanged.
                return netUtil.get(url);
            } catch (SocketTimeoutException e) {
                rState = 2;
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // The failure codes are checked before the result, so they always produce their toast; a
        // plain null result with no code returns silently.
        if (rState == 1){
            toast(R.string.authentication_network_no_network);
            return;
        }
        if (rState == 2){
            toast(R.string.authentication_network_timeout);
            return;
        }
        if (jsonObject == null){
            return;
        }
        onSuccess(jsonObject);
    }

    /**
     * 返回调用
     * @param json
     */
    public void onSuccess(JSONObject json){

    }

    private void toast(int resId){
        if (context != null){
            // The application context is passed to the toast.
            ToastUtil.show(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
    }
}
