/*
 * Opens an encrypted session with the web service. It calls the connect endpoint and reads the
 * server's RSA public key from the reply. It then creates a fresh DES key and stores both that key
 * and its RSA-encrypted form in DataCache for later calls. Finally it reports the service's result
 * code on the UI thread, and a failed first attempt is retried once after five seconds.
 */
package com.zenreren.ai.test.examination.call;

import android.util.Xml;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WS;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateConnect extends WS<String[], Boolean, String> {
    /**
     * Filled by parse from the Modulus and Exponent elements of the reply's second field.
     */
    public String mRSA_modulus, mRSA_exponent;

    private String mAddress;
    private String[] mParam;
    /**
     * Counts request calls on this instance; onCallFail retries only while it is below 2, so a
     * failure after the second request is delivered instead of retried.
     */
    private int mCallTimes;
    private boolean mIsCallSuccess;

    @Override
    public void request(String address, String[] param) {
        WsCall call = WsCall.getInstance();
        if (call == null) { return; }
        mCallTimes++;
        mAddress = address;
        mParam = param;
        mIsCallSuccess = false;
        call.call(address, param, this);
    }

    @Override
    public void onCallSuccess(String[] results) {
        // Set before validating, so a malformed reply that goes through onCallFail fails at once
        // without the retry.
        mIsCallSuccess = true;
        if (results.length != 5) {
            onCallFail("data length error");
            return;
        }

        if (!parse(results[1])) {
            onCallFail("parse public key error");
            return;
        }
        /* 生成 DES 密钥 */
        DataCache.sDES_secret = DataSecretUtil.generateDesSecret();
        String secret = DataSecretUtil.formatDesSecret(DataCache.sDES_secret);
        /* 使用 RSA 公钥加密 DES 密钥 */
        DataCache.sSecret = DataSecretUtil.rsaPublicEncrypt(mRSA_modulus, mRSA_exponent, secret);

        // The fifth field is parsed as plain JSON here, while the other calls DES-decrypt it
        // first; code 0 counts as success, and both the code and the message go to the callback.
        JReturn jr = JsonUtil.parseJson(results[4], JReturn.class);
        int code = jr.getCode();
        String msg = jr.getMsg();
        boolean isOk = code == 0;
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onSuccess(isOk, new Object[]{code, msg});
            }
        });
    }

    @Override
    public void onCallFail(final String msg) {
        // Example: the first request sets mCallTimes to 1; on failure this sleeps five seconds on
        // the current thread and calls request again, which makes it 2, so a second failure
        // reaches the callback.
        if (mCallTimes < 2 && !mIsCallSuccess) {
            try { Thread.sleep(5000); } catch (InterruptedException e) { e.printStackTrace(); }
            request(mAddress, mParam);
            return;
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onFailure(msg);
            }
        });
    }

    private boolean parse (String xml) {
        XmlPullParser xpp = Xml.newPullParser();
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(xml.getBytes());
            xpp.setInput(is, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = xpp.getName();
                    if ("Modulus".equalsIgnoreCase(tagName)) { mRSA_modulus = xpp.nextText(); }
                    else if ("Exponent".equalsIgnoreCase(tagName)) { mRSA_exponent = xpp.nextText(); }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return true;
    }

}
