/*
 * Sends a TS_TestNet message through WsCall as a network heartbeat and ignores whatever comes
 * back. It extends WS directly, so login errors in the reply are never inspected.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.examination.dao.ws.WS;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 心跳检测
 */
public class Heartbeat extends WS<String[], Void, String> {

    /**
     * Skips silently until DataCache.sOutSideTest is set.
     */
    public void request() {
        // 考试信息还没加载出来
        if (DataCache.sOutSideTest == null) {
            return;
        }
        request(DataCache.sOutSideTest.getExamInfo().getExamID());
    }

    public void request(String examId) {
        String secret = DataCache.sSecret;
        String studentId = Constant.sUserID;
        // 默认试卷密码
        String examPassword = DataSecretUtil.desEncrypt("", DataCache.sDES_secret);
        String cmd = "TS_TestNet";
        // Uses the same five-slot layout as the other exam calls: command, secret, student id,
        // exam id, encrypted exam password.
        String[] param = new String[]{
                cmd, secret, studentId, examId, examPassword
        };
        request(DataCache.sZmqAddress, param);
    }

    @Override
    public void request(String address, String[] param) {
        WsCall wS = WsCall.getInstance();
        if (wS == null) {
            return;
        }
        wS.call(address, param, this);
    }

    /**
     * Replies and failures are both dropped, so the caller learns nothing about the outcome.
     */
    @Override
    public void onCallSuccess(String[] content) {
    }

    @Override
    public void onCallFail(String errorInfo) {
    }

}
