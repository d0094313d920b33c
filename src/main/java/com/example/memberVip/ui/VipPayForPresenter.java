/*
 * Loads the school's VIP price list, groups it by product type, merges in the user's membership
 * state, and starts Alipay or WeChat orders for a chosen price. requestInfo and updateTrade chain
 * network calls with RxJava and hand the finished list to IVipPayForView. Both rebuild the shared
 * list field, which each returned result refers to. A pay call stores the order number in
 * outTradeNo, and updateTrade does nothing until one has succeeded, so it must run after a
 * payment. Each subscription is bound to this presenter's lifecycle through RxLife.
 */
package com.example.memberVip.ui;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.api.VipApi;
import com.example.memberVip.bean.AliPayRequestBean;
import com.example.memberVip.bean.AliPayResponseBean;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.bean.VipLevelPricesBean;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.example.memberVip.helper.VipHelper;
import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class VipPayForPresenter extends BasePresenter {
    /**
     * View callbacks receive loading progress, the grouped price list, the pay script or URL, and
     * the final order state.
     */
    private final IVipPayForView iVipPayForView;

    /**
     * One entry per product type, each holding its price items. Both loaders clear and refill this
     * same instance, and the view gets this reference rather than a copy.
     */
    private List<VipLevelPricesBean> list;

    /**
     * Order number from the last pay request whose response code was 1. It stays null until then,
     * and updateTrade is skipped while it is null.
     */
    private String outTradeNo;


    public VipPayForPresenter(Context context, LifecycleOwner lifecycle, IVipPayForView iVipPayForView) {
        super(context, lifecycle);
        this.iVipPayForView = iVipPayForView;
        list = new ArrayList<>();
    }

    /**
     * Fetches prices, then membership state, and reports success only if at least one group was
     * built.
     */
    public void requestInfo() {
        iVipPayForView.showLoadingPg();
        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .getVipPrices(CurrentUser.SchoolID)
                .flatMap(new Function<ApiResponse<List<VipPricesBeanItem>>, ObservableSource<ApiResponse<List<MemberInfoBean>>>>() {
                    @Override
                    public ObservableSource<ApiResponse<List<MemberInfoBean>>> apply(ApiResponse<List<VipPricesBeanItem>> delResult) throws Exception {
                        List<VipPricesBeanItem> data = delResult.getData();

                        // The list is cleared before refilling, so a repeat request replaces the
                        // groups rather than adding to them.
                        list.clear();
                        if (data != null) {
                            // group consecutive price items by product type
                            VipLevelPricesBean bean = new VipLevelPricesBean();
                            List<VipPricesBeanItem> list1 = new ArrayList<>();
                            for (VipPricesBeanItem item : data) {
                                // Items go into the current bean until their product type differs
                                // from the bean's, which only matters once the bean's type is
                                // non-negative. For example, types [1,1,3] give two beans: type 1
                                // with two items, then type 3 with one. Grouping is by runs, so
                                // [1,3,1] gives three beans.
                                if(bean.getProductType()>=0){
                                    if(bean.getProductType()!=item.getProductType()){
                                        list.add(bean);
                                        bean = new VipLevelPricesBean();
                                        list1 = new ArrayList<>();
                                    }
                                }
                                bean.setProductType(item.getProductType());
                                bean.setLevelName(getLevelName(item.getProductType()));
                                list1.add(item);
                                bean.setList(list1);


                            }
                            // The last group is added after the loop. With a non-null empty list
                            // the loop never runs, and this still adds one bean with no items.
                            list.add(bean);

                        }
                        Log.e("qwewq", "newData:"+new Gson().toJson(list));

                        // The next call runs only after grouping has finished, so the map below
                        // sees the filled list.
                        return VipHelper.getVipState(mContext, HttpConnectionConstants.vipUrl);
                    }
                }).map(resp -> {
                    List<MemberInfoBean> data = resp.getData();

                    if (data != null) {
                        // For each group, the first member record with the same product type sets
                        // its expiry time and member flag. Groups with no match keep their
                        // defaults.
                        for (VipLevelPricesBean bean : list) {
                            MemberInfoBean temp = null;
                            for (MemberInfoBean infoBean : data) {
                                if (bean.getProductType()==infoBean.getProductType()) {
                                    temp = infoBean;
                                    break;
                                }
                            }
                            if (temp != null) {
                                bean.setExpirationTime(temp.getExpirationTime());
                                bean.setMember(temp.getIsMember());
                            }
                        }
                    }
                    // Returns the field itself, so onNext's argument and list are the same object.
                    return list;
                }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<VipLevelPricesBean>>() {
                    @Override
                    public void onNext(List<VipLevelPricesBean> getVipStateBeans) {
                        super.onNext(getVipStateBeans);
                        Log.e("vip", "onNext");

                        // An empty list only happens when the price data was null, and the view is
                        // told with code 0. A failed call anywhere in the chain reports code 1
                        // instead.
                        if (list.size() > 0) {
                            iVipPayForView.loadingSuccess(getVipStateBeans, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iVipPayForView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("vip", "onError");
                        iVipPayForView.loadingFailure(1);
                    }
                });
    }

    /**
     * Builds an order from the current user and the chosen price item, then sends it to the Alipay
     * endpoint.
     */
    public void alipay(VipPricesBeanItem item) {
        AliPayRequestBean requestBean = new AliPayRequestBean();
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setSchoolName(CurrentUser.SchoolName);
        requestBean.setUserName(CurrentUser.UserName);
        requestBean.setUserPhotoPath(CurrentUser.PhotoPath);
        requestBean.setVipPriceID(item.getID());
        requestBean.setProductType(item.getProductType());
        requestBean.setPrice(item.getPrice());
        requestBean.setMonth(item.getMonth());

        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl).alipay(requestBean)
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new Consumer<ApiResponse<AliPayResponseBean>>() {
                    @Override
                    public void accept(ApiResponse<AliPayResponseBean> aliPayResult) throws Exception {
                        // Only code 1 stores the order number and passes the pay script to the
                        // view. Any other code leaves outTradeNo unchanged and tells the view
                        // nothing.
                        if (aliPayResult.getCode()==1) {
                            AliPayResponseBean data = aliPayResult.getData();
                            outTradeNo =  data.getOutTradeNo();
                            iVipPayForView.getPayCallBack(data.getPayScript());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same request as alipay but sent to the WeChat endpoint. On success the view gets a web URL
     * instead of a script.
     */
    public void weiXinPay(VipPricesBeanItem item) {
        AliPayRequestBean requestBean = new AliPayRequestBean();
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setSchoolName(CurrentUser.SchoolName);
        requestBean.setUserName(CurrentUser.UserName);
        requestBean.setUserPhotoPath(CurrentUser.PhotoPath);
        requestBean.setVipPriceID(item.getID());
        requestBean.setProductType(item.getProductType());
        requestBean.setPrice(item.getPrice());
        requestBean.setMonth(item.getMonth());

        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl).weiXinPay(requestBean)
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new Consumer<ApiResponse<AliPayResponseBean>>() {
                    @Override
                    public void accept(ApiResponse<AliPayResponseBean> aliPayResult) throws Exception {
                        if (aliPayResult.getCode() == 1) {
                            AliPayResponseBean data = aliPayResult.getData();
                            outTradeNo = data.getOutTradeNo();
                            iVipPayForView.getPayCallBack(data.getWxWebUrl());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is reported to the view as a failed order without a
                        // list.
                        iVipPayForView.updateVipState(false,null, "订单生成失败");
                    }
                });
    }

    /**
     * Result of the trade update, written inside the chain and read when the view is told the
     * outcome.
     */
    private boolean isSusscess;
    private String message;

    /**
     * Asks the server for the order's final state, then reloads prices and membership so the view
     * can show updated VIP status.
     */
    public void updateTrade() {
        if (outTradeNo == null) {
            return;
        }
        // These defaults stand if the update call fails before any server response is read.
        message = "支付失败";
        isSusscess = false;

        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl).updateTrade(outTradeNo)
                .flatMap(delResult -> {
                    // The server message replaces the default, and success means response code 1.
                    // Both are kept even if the reload below fails, in which case onError still
                    // sends this message.
                    message = delResult.getMessage();
                    isSusscess = delResult.getCode() == 1;
                    return Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl).getVipPrices(CurrentUser.SchoolID);
                })
                .flatMap(new Function<ApiResponse<List<VipPricesBeanItem>>, ObservableSource<ApiResponse<List<MemberInfoBean>>>>() {
                    @Override
                    public ObservableSource<ApiResponse<List<MemberInfoBean>>> apply(ApiResponse<List<VipPricesBeanItem>> delResult) throws Exception {
                        List<VipPricesBeanItem> data = delResult.getData();

                        // Same run-based grouping as in requestInfo, for example [1,1,3] gives two
                        // groups.
                        list.clear();
                        if (data != null) {
                            // group consecutive price items by product type
                            VipLevelPricesBean bean = new VipLevelPricesBean();
                            List<VipPricesBeanItem> list1 = new ArrayList<>();
                            for (VipPricesBeanItem item : data) {
                                if(bean.getProductType()>=0){
                                    if(bean.getProductType()!=item.getProductType()){
                                        list.add(bean);
                                        bean = new VipLevelPricesBean();
                                        list1 = new ArrayList<>();
                                    }
                                }
                                bean.setProductType(item.getProductType());
                                bean.setLevelName(getLevelName(item.getProductType()));
                                list1.add(item);
                                bean.setList(list1);


                            }
                            list.add(bean);

                        }
                        Log.e("qwewq", "newData:"+new Gson().toJson(list));

                        return VipHelper.getVipState(mContext, HttpConnectionConstants.vipUrl);
                    }
                }).map(resp -> {
                    List<MemberInfoBean> data = resp.getData();

                    if (data != null) {
                        for (VipLevelPricesBean bean : list) {
                            MemberInfoBean temp = null;
                            for (MemberInfoBean infoBean : data) {
                                if (bean.getProductType()==infoBean.getProductType()) {
                                    temp = infoBean;
                                    break;
                                }
                            }
                            if (temp != null) {
                                bean.setExpirationTime(temp.getExpirationTime());
                                bean.setMember(temp.getIsMember());
                            }
                        }
                    }
                    return list;
                }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<VipLevelPricesBean>>() {
                    @Override
                    public void onNext(List<VipLevelPricesBean> getVipStateBeans) {
                        super.onNext(getVipStateBeans);
                        Log.e("vip", "onNext");
                        // Reports the trade result with the refreshed groups, or as a failure
                        // without a list if no price data came back.
                        if (list.size() > 0) {
                            iVipPayForView.updateVipState(isSusscess, getVipStateBeans, message);
                        } else {
                            iVipPayForView.updateVipState(false, null, message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("vip", "onError");
                        iVipPayForView.updateVipState(false, null, message);
                    }
                });
    }

    /**
     * Maps product types 1 to 9 to fixed display names. Any other value, including zero or a
     * negative number, gets the fallback label set first.
     */
    private String getLevelName(int type) {
        String level = "其他";
        switch (type) {
            case 1:
                level = "高职A";
                break;
            case 2:
                level = "高职B";
                break;
            case 3:
                level = "大学英语四级";
                break;
            case 4:
                level = "英语专业四级";
                break;
            case 5:
                level = "大学英语六级";
                break;
            case 6:
                level = "英语专业八级";
                break;
            case 7:
                level = "考研1";
                break;
            case 8:
                level = "考研2";
                break;
            case 9:
                level = "雅思";
                break;
            default:
                break;
        }
        return level;
    }
}
