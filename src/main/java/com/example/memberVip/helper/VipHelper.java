/*
 * Decides whether the member feature is on and, when it is, fetches the current user's membership
 * list, keeping both results in static fields on VipManager. The remote call is made only when
 * ToolsUtils.isApkInDebug is true, HttpConnectionConstants.vipUrl differs from one fixed address
 * and AddressOperater's base address equals another; every other case clears the list, turns the
 * feature off and returns an empty ApiResponse at once.
 */
package com.example.memberVip.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.memberVip.VipManager;
import com.example.memberVip.api.VipApi;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.network.Network;

public class VipHelper {
    public static Observable<ApiResponse<List<MemberInfoBean>>> getVipState(Context context, String serverBaseUrl) {
        Log.e("12321","getVipState:"+serverBaseUrl);
        if (ToolsUtils.isApkInDebug(context)&&!TextUtils.equals(HttpConnectionConstants.vipUrl,"http://192.168.3.158:8111/")){
            //开发版 且不是开发地址
            if (TextUtils.equals("http://172.16.41.127:10101/",new AddressOperater(context).getBaseAddress())) {
                //只有该基地址时才做真实接口访问
                VipManager.isVipOpened = true;
                Log.e("12321","getVipState3");
                return Network.getJsonData1(VipApi.class,serverBaseUrl).getVipState(CurrentUser.UserID)
                        .map(listApiResponse -> {
                            // Entries with an empty expiration string are left without a computed
                            // millis value.
                            if (listApiResponse != null && listApiResponse.getData() != null) {
                                for (MemberInfoBean bean : listApiResponse.getData()) {
                                    String expirationTime = bean.getExpirationTime();
                                    if (!TextUtils.isEmpty(expirationTime)) {
                                        bean.setExpirationTimeLongMillis(getTimeLong(expirationTime));
                                    }
                                }
                            }
                            // The shared list is replaced only after the loop, so readers of
                            // VipManager see entries whose millis are already filled in.
                            VipManager.memberInfoBeanList = listApiResponse.getData();
                            VipManager.isVipOpened = true;
                            return listApiResponse;
                        });
            }else {
                //其它类型 默认关闭会员功能
                VipManager.isVipOpened = false;
                VipManager.memberInfoBeanList = null;
                Log.e("12321","getVipState2");
                return Observable.just(new ApiResponse());

            }
        }else {
            //非开发版 或者为开发地址 会员功能默认关闭
            VipManager.isVipOpened = false;
            VipManager.memberInfoBeanList = null;
            Log.e("12321","getVipState1");
            return Observable.just(new ApiResponse());
        }

    }


    public static long getTimeLong(String timeStr) {
        long timeLong = -1;
        // Parses to day precision in the default time zone: the result is that day's local
        // midnight in milliseconds, text after the day part such as a time is ignored, and an
        // unparseable string like "abc" returns -1.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date date = formatter.parse(timeStr);
            timeLong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLong;

    }
}
