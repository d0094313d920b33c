/*
 * Base for API classes that send GET and POST requests through the OkHttpUtils singleton. Each
 * method turns the optional params and headers beans into name and value arrays, left empty when a
 * bean is null. POST methods take the body from a data bean's JSON or from a raw string, and every
 * method returns the Call. The variants differ only in whether RequestEncryptInterceptor is added
 * before sending and in where the body comes from.
 */
package com.zenreren.talk.online.net.api;

import android.util.Log;

import com.zenreren.talk.online.net.bean.BaseDataBean;
import com.zenreren.talk.online.net.bean.BaseHeadersBean;
import com.zenreren.talk.online.net.bean.BaseParamsBean;
import com.zenreren.talk.online.net.intercepter.RequestEncryptInterceptor;
import com.zenreren.talk.online.utils.OkHttpUtils;

import okhttp3.Call;

public class BaseApiHelper {



    /**
     * GET with RequestEncryptInterceptor added; parameters and headers travel as separate name and
     * value arrays.
     */
    protected Call doGet(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, OkHttpUtils.HttpResponseCallback callBack) {

        //请求参数初始化
        String[] params_name = new String[]{};
        String[] params_value = new String[]{};
        // A null bean leaves both arrays empty, so the request goes out with no parameters.
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }

        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        // Header names and values are read as two arrays from the same bean.
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }
        // The interceptor is added on the shared instance before doGet is called for this request.
        Call call = OkHttpUtils.getInstance()
                .addInterceptor(RequestEncryptInterceptor.getInstance())
                .doGet(baseUrl, headers_name, headers_value, params_name, params_value, callBack);
        return call;
    }

    /**
     * Same as doGet but without adding RequestEncryptInterceptor here.
     */
    protected Call doGetNonEncrypt(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, OkHttpUtils.HttpResponseCallback callBack) {

        //请求参数初始化
        String[] params_name = new String[]{};
        String[] params_value = new String[]{};
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }

        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }
        Call call = OkHttpUtils.getInstance()
                .doGet(baseUrl, headers_name, headers_value, params_name, params_value, callBack);
        return call;
    }


    /**
     * 不添加加密拦截器的Post请求
     */
    protected Call doPostNoInterceptor(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, BaseDataBean dataBean, OkHttpUtils.HttpResponseCallback callBack) {


        //请求参数初始化
        String[] params_name = new String[]{};
        // Both arrays stay empty when paramsBean is null; the headers below follow the same rule.
        String[] params_value = new String[]{};
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }



        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }

        // A null data bean leaves the body empty instead of null.
        String dataString = "";
        if (dataBean != null) {
            dataString = dataBean.toJsonString();
            // The serialized body is written to the error log before sending.
            Log.e("dataString", dataString);
        }


        Call call = OkHttpUtils.getInstance().doPost(baseUrl, headers_name, headers_value, params_name, params_value, dataString, callBack);
        return call;
    }




    /**
     * 参数加密的Post请求
     */
    protected Call doPost(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, BaseDataBean dataBean, OkHttpUtils.HttpResponseCallback callBack) {


        //请求参数初始化
        String[] params_name = new String[]{};
        // Same bean handling as the other posts, with RequestEncryptInterceptor added before
        // doPost.
        String[] params_value = new String[]{};
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }



        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }

        // The data bean's JSON becomes the body handed to doPost.
        String dataString = "";
        if (dataBean != null) {
            dataString = dataBean.toJsonString();
            Log.e("dataString", dataString);
        }


        Call call = OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance()).doPost(baseUrl, headers_name, headers_value, params_name, params_value, dataString, callBack);
        return call;
    }


    /**
     * Overload for a body already held as a string; it is sent as given, with the encrypt
     * interceptor added.
     */
    protected Call doPost(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, String dataBean, OkHttpUtils.HttpResponseCallback callBack) {



        //请求参数初始化
        String[] params_name = new String[]{};
        String[] params_value = new String[]{};
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }



        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }

        String dataString = "";
        if (dataBean != null) {
            // No conversion happens: the caller's string is the body.
            dataString = dataBean;
            Log.e("dataString", dataString);
        }

        Call call = OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance())
                .doPost(baseUrl, headers_name, headers_value, params_name, params_value, dataString, callBack);
        return call;
    }


    /**
     * 没有参数加密的Post请求
     */
    protected Call doPostWithoutEncry(String baseUrl, BaseParamsBean paramsBean, BaseHeadersBean headersBean, BaseDataBean dataBean, OkHttpUtils.HttpResponseCallback callBack) {


        //请求参数初始化
        String[] params_name = new String[]{};
        // Builds the same request as doPostNoInterceptor.
        String[] params_value = new String[]{};
        if (paramsBean != null) {
            params_name = paramsBean.getParamsNameArray();
            params_value = paramsBean.getParamsValueArray();
        }



        //头部信息初始化
        String[] headers_name = new String[]{};
        String[] headers_value = new String[]{};
        if (headersBean != null) {
            headers_name = headersBean.getHeadersNameArray();
            headers_value = headersBean.getHeadersValueArray();
        }

        String dataString = "";
        if (dataBean != null) {
            dataString = dataBean.toJsonString();
            Log.e("dataString", dataString);
        }


        // Goes straight to doPost with no interceptor added.
        Call call = OkHttpUtils.getInstance()
                .doPost(baseUrl, headers_name, headers_value, params_name, params_value, dataString, callBack);
        return call;
    }


}
