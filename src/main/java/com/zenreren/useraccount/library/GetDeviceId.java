/*
 * Delegates to Installation.id(), so the ID is whatever that class supplies for this installation.
 */
package com.zenreren.useraccount.library;

import android.content.Context;

import com.zenreren.cpbase.authentication.utils.Installation;

/**
 * 本机设备标识，与登录时上报的设备标识相同
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        return Installation.id();
    }
}
