/*
 * Teacher variant of the system config call: request posts the given token straight to the
 * AiTeacher endpoint as a JSON body, with no token fetch, and inherits all response handling.
 */
package com.zenreren.ai.test.base.call;

import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class GetSystemConfigByPhone_Tea extends GetSystemConfigByPhone {

    @Override
    public void request(String baseUrl, String[] param) {
        String url = baseUrl + "api/AiTeacher/GetSystemConfigByPhone";
        String body = JsonUtil.toJson(new String[]{"Token"}, param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
    }
}
