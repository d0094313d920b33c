/*
 * Loads the system configuration from the WsCall service. The reply lists named server entries:
 * FtpServer sets up the file-transfer backend and MarkSysVersion selects the mark version. Callers
 * supply the address and parameters to request. onCallSuccess decrypts the fifth reply slot,
 * screens it for login errors and walks every entry. It reports success only if exactly two
 * counted entries were seen. Transport failures are retried once after five seconds, using the
 * same counters as GetServerTime.
 */
package com.zenreren.ai.test.examination.call;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.ServerInfo;
import com.zenreren.ai.test.examination.dao.file.FtpFileTransfer;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.ai.test.obs.ObsFileTransfer;
import com.zenreren.webdav.WebDavTransfer;

import java.util.ArrayList;

/**
 * 获取系统配置
 */
public class GetSysConfig extends IWS<String[], Void, String> {

    private String mAddress;
    private String[] mParam;

    /**
     * Total number of requests made by this instance; together with mIsCallSuccess it limits
     * onCallFail to one retry.
     */
    private int mCallTimes;
    private boolean mIsCallSuccess;

    @Override
    public void request(String address, String[] param) {
        WsCall wS = WsCall.getInstance();
        if (wS == null) {
            return;
        }
        mCallTimes++;
        mAddress = address;
        mParam = param;

        mIsCallSuccess = false;
        wS.call(address, param, this);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCallSuccess(String[] content) {
        // From here on a failure is final, because onCallFail only retries while this flag is
        // false.
        mIsCallSuccess = true;

        if (content.length != 5) {
            onCallFail("data length error");
            return;
        }

        // 解析数据
        String jsonData = content[4];
        jsonData = DataSecretUtil.desDecrypt(jsonData, DataCache.sDES_secret);
        // A non-zero server code has already been passed to the login listener or to onCallFail.
        if (isLoginException(jsonData)) {
            return;
        }

        TypeToken<ArrayList<ServerInfo>> typeToken = new TypeToken<ArrayList<ServerInfo>>() {
        };
        ArrayList<ServerInfo> serverInfoList = JsonUtil.parseJson(jsonData, typeToken);

        // 解析数据
        int count = 0;
        for (int i = 0, size = serverInfoList.size(); i < size; i++) {
            ServerInfo bean = serverInfoList.get(i);

            String sServerName = bean.getsServerName();
            String sServerIP = bean.getsServerIP();
            String sServerPort = bean.getsServerPort();
            String sServerPath = bean.getsServerPath();
            String sUserName = bean.getsUserName();
            String sPassword = bean.getsPassword();
            int sServerType = bean.getsServerType();

            // 解密
            if (!TextUtils.isEmpty(sUserName)) {
                // Each entry's credentials are handled as in GetServerInfo: Base64 decoding first,
                // then DecryptCode, and empty fields are skipped.
                sUserName = Base64DecoderUtil.decode(sUserName, "UTF-8");
                sUserName = EncryptUtil.DecryptCode("", sUserName);
            }
            if (!TextUtils.isEmpty(sPassword)) {
                sPassword = Base64DecoderUtil.decode(sPassword, "UTF-8");
                sPassword = EncryptUtil.DecryptCode("", sPassword);
            }

            // Only FtpServer and MarkSysVersion entries raise count; FileServer and unknown names
            // are skipped.
            if (TextUtils.equals("FtpServer", sServerName)) {
                // 学校的 FtpServer
                if (sServerType == 0) {
                    DataCache.sSupportObs = false;
                    DataCache.sSupportWebDav = false;
                    // Ftp 服务
                    FtpFileTransfer.init(sServerIP, sServerPort, sUserName, sPassword, sServerPath);
                } else if (sServerType == 3) {
                    // WebDavTransfer 服务
                    DataCache.sSupportObs = false;
                    DataCache.sSupportWebDav = true;
                    WebDavTransfer.init(sServerIP, sServerPort, sUserName, sPassword, sServerPath);
                } else {
                    // obs 服务
                    DataCache.sSupportObs = true;
                    DataCache.sSupportWebDav = false;
                    ObsFileTransfer.init(sServerIP, sServerPort, sUserName, sPassword);
                }
                count++;
            } else if (TextUtils.equals("FileServer", sServerName)) {
                // 资源服务
                continue;
            } else if (TextUtils.equals("MarkSysVersion", sServerName)) {
                // 切图版本 1-新
                DataCache.sIsNewMark = sServerType == 1;
                // For MarkSysVersion, sIsNewMark is true only when sServerType is 1.
                count++;
            }
        }
        // Succeeds only at exactly two counted entries, for example one FtpServer plus one
        // MarkSysVersion. Only FtpServer gives 1, and two FtpServers plus MarkSysVersion give 3;
        // both fail. Flags and backends set above stay in place either way.
        if (count == 2) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(null, null);
                    }
                }
            });
        } else {
            // mIsCallSuccess is already true here, so this goes straight to onFailure with no
            // retry.
            onCallFail("数据获取不完整");
        }
    }

    @Override
    public void onCallFail(final String errorInfo) {
        // Trace: a first transport failure with mCallTimes at 1 sleeps 5 s on the reporting thread
        // and resends the saved address and parameters. A second failure reports the error.
        if (mCallTimes < 2 && !mIsCallSuccess) {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            request(mAddress, mParam);
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorInfo);
                }
            }
        });
    }

}
