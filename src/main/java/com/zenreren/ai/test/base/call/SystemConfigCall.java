/*
 * Loads the system configuration for the current user into SystemConfig.sInstance. The user type
 * picks either the student call or its teacher subclass, both typed as GetSystemConfigByPhone so a
 * single callback serves either. An unknown type fails synchronously before any request is sent.
 */
package com.zenreren.ai.test.base.call;

import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.net.OnResultCallback;

public class SystemConfigCall {

    public void loadSystemConfig(final OnResultCallback<Void, String> callback) {
        GetSystemConfigByPhone call;
        if (Constant.sUserType == 2) {
            call = new GetSystemConfigByPhone();
        } else if (Constant.sUserType == 1) {
            call = new GetSystemConfigByPhone_Tea();
        } else {
            callback.onFailure("user type error");
            return;
        }
        call.setCallback(new OnResultCallback<SystemConfig, String>() {
            @Override
            public void onSuccess(SystemConfig data, Object info) {
                // Cached before notifying, so the caller can read sInstance inside its own
                // onSuccess.
                SystemConfig.sInstance = data;
                callback.onSuccess(null, null);
            }

            @Override
            public void onFailure(String info) {
                callback.onFailure(info);
            }

            @Override
            public boolean isCancel() {
                return callback.isCancel();
            }
        });
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken});
    }
}
