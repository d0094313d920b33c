/*
 * Extends BaseIView over a VipLevelPricesBean list, adding a pay-message callback and one
 * reporting open state, prices and message.
 */
package com.example.memberVip.ui;

import com.example.memberVip.bean.VipLevelPricesBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IVipPayForView extends BaseIView<List<VipLevelPricesBean>> {
   void getPayCallBack(String msg);
   void updateVipState(boolean openVip,List<VipLevelPricesBean> data,String msg);

}
