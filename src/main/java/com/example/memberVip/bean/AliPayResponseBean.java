/*
 * Result of a payment request: the Alipay payment string, the trade number used for later
 * paid-status checks, and a WeChat web-pay link. It has only getters, so its values come from
 * whatever builds it from the response.
 */
package com.example.memberVip.bean;

public class AliPayResponseBean {

    /**
     * PayScript : 支付宝支付的信息
     * OutTradeNo : 订单id
     * WxWebUrl : 微信支付的链接（web支付）
     */

    private String PayScript;
    private String OutTradeNo;
    private String WxWebUrl;

    public String getPayScript() {
        return PayScript;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public String getWxWebUrl() {
        return WxWebUrl;
    }
}
