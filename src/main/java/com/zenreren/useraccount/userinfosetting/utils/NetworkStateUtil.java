/*
 * Reports the network state code by delegating to a new LoginNetUtil on each call.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.content.Context;

import com.zenreren.cpbase.authentication.utils.LoginNetUtil;

/**
 * 网络状态：0 无网络，1 WIFI，2 移动网络，3 其它
 */
public class NetworkStateUtil {

    public static int getNetworkState(Context context) {
        return new LoginNetUtil().getNetworkState(context);
    }
}
