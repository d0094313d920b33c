/*
 * Loads the filter options for the current user and caches them in static fields.
 * Constant.sUserType selects the call: 2 uses GetExamSearchData, 1 uses GetMainFilterCondition,
 * and any other value fails at once. Each wrapper callback stores the parsed screen, updates app
 * settings from its server info, then reports a bare success. Failure and cancellation checks pass
 * straight through to the caller's callback.
 */
package com.zenreren.ai.test.base.call;

import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.bean.TeaScreen;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.net.OnResultCallback;

public class ScreenCall {

    public void loadScreen(final OnResultCallback<Void, String> callback) {
        if (Constant.sUserType == 2) {
            GetExamSearchData dataCall = new GetExamSearchData();
            dataCall.setCallback(new OnResultCallback<StuScreen, String>() {
                @Override
                public void onSuccess(StuScreen data, Object info) {
                    StuScreen.sScreen = data;
                    String answer = data.getServerAddr().getAllowImageAnswer();
                    // A missing value counts as allowed; otherwise only "1" allows image answers.
                    // For example, null gives true and "0" gives false.
                    Constant.sAllowImageAnswer = answer == null || answer.equals("1");
                    Constant.setAppVersion(data.getServerAddr().getServerVersion());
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
            // The stored token goes in slot 0; the student call may overwrite it with a freshly
            // fetched token before posting.
            dataCall.request(Constant.sSystemAddress, new String[]{Constant.sToken});
        } else if (Constant.sUserType == 1) {
            GetMainFilterCondition dataCall = new GetMainFilterCondition();
            dataCall.setCallback(new OnResultCallback<TeaScreen, String>() {
                @Override
                public void onSuccess(TeaScreen data, Object info) {
                    TeaScreen.sScreen = data;
                    Constant.setAppVersion(data.getServerAddr().getServerVersion());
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
            // The teacher call posts this stored token unchanged.
            dataCall.request(Constant.sSystemAddress, new String[]{Constant.sToken});
        } else {
            // Reported synchronously on the caller's thread, not through the UI-thread path the
            // network calls use.
            callback.onFailure("user type error");
        }
    }
}
