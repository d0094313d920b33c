package com.example.memberVip.api;

import com.example.memberVip.bean.AliPayRequestBean;
import com.example.memberVip.bean.AliPayResponseBean;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.bean.VipPricesBeanItem;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Declares the Retrofit endpoints for the VIP feature: a price list by school, a membership list
 * by user, order creation through WeChat Pay or Alipay, and a paid-status check by trade number.
 * Each call returns an RxJava Observable wrapping the server's ApiResponse, and with Retrofit's
 * RxJava adapter the request runs only when something subscribes. Both payment calls take the same
 * AliPayRequestBean and return AliPayResponseBean, whose OutTradeNo is the kind of string
 * updateTrade expects.
 */
public interface  VipApi {
    /**
     * vip购买信息
     */
    @GET("api/Member/ListVipPrices")
    Observable<ApiResponse<List<VipPricesBeanItem>>> getVipPrices(@Query("schoolID") String schoolId);

    /**
     * 获取用户的vip等级
     */
    @GET("api/Member/List")
    Observable<ApiResponse<List<MemberInfoBean>>> getVipState(@Query("userID") String userID);

    /**
     * 微信支付
     */
    @POST("api/pay/wechatpay")
    Observable<ApiResponse<AliPayResponseBean>> weiXinPay(@Body AliPayRequestBean requestBean);

    /**
     * 支付宝支付
     */
    @POST("api/pay/alipay")
    Observable<ApiResponse<AliPayResponseBean>> alipay(@Body AliPayRequestBean requestBean);

    /**
     * 查询订单是否已支付
     */
    @GET("api/pay/hasorderbeenpaid")
    Observable<ApiResponse<Object>> updateTrade(@Query("outTradeNo") String outTradeNo);
}
