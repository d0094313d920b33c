/*
 * Asks a web service over HTTP GET for the file server settings, pulls the JSON payload out of the
 * XML reply, decodes the account fields and sets up one file-transfer backend. request sends the
 * query and passes this object as the HTTP callback. onSucceed runs read, parses a list that must
 * hold exactly one entry, sets the DataCache transfer flags, initialises FTP, WebDAV or OBS and
 * then reports success. Every outcome reaches mCallback on the UI thread, and only while the
 * callback exists and is not cancelled.
 */
package com.zenreren.ai.test.examination.call;

import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.examination.bean.exam.ServerInfo;
import com.zenreren.ai.test.examination.dao.file.FtpFileTransfer;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.obs.ObsFileTransfer;
import com.zenreren.webdav.WebDavTransfer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取服务器信息
 */
public class GetServerInfo extends BaseCall<Void, Void, String> implements HttpResponseCallback {

    public void request(String address) {
        // address is joined to the service path with no separator, so it needs a trailing slash.
        String url = address + "ws/airoom/aiexamroom.asmx/GetServerInfo";
        String[] params = new String[]{"ServerName"};
        String[] values = new String[]{"FtpServer"};
        OkHttpUtils.getInstance().doGet(url, params, values, this);
    }

    @Override
    public void onSucceed(String content) {
        String result = read(content);

        TypeToken<ArrayList<ServerInfo>> typeToken = new TypeToken<ArrayList<ServerInfo>>() {
        };
        // A null list, or a list of any size other than one, ends in the "data error" failure
        // below.
        ArrayList<ServerInfo> resultList = JsonUtil.parseJson(result, typeToken);

        // 解析数据
        boolean suc = false;
        if (resultList != null && resultList.size() == 1) {
            ServerInfo bean = resultList.get(0);

            String sServerName = bean.getsServerName();
            String sServerIP = bean.getsServerIP();
            String sServerPort = bean.getsServerPort();
            String sServerPath = bean.getsServerPath();
            String sUserName = bean.getsUserName();
            String sPassword = bean.getsPassword();
            int sServerType = bean.getsServerType();

            // 解密
            if (!TextUtils.isEmpty(sUserName)) {
                sUserName = Base64DecoderUtil.decode(sUserName, "UTF-8");
                sUserName = EncryptUtil.DecryptCode("", sUserName);
            }
            if (!TextUtils.isEmpty(sPassword)) {
                sPassword = Base64DecoderUtil.decode(sPassword, "UTF-8");
                sPassword = EncryptUtil.DecryptCode("", sPassword);
            }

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
            }
            // Success is recorded for any single entry, even when its name is not FtpServer and no
            // backend was set up.
            suc = true;
        }

        if (!suc) {
            onFailed("data error");
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(null, null);
                }
            }
        });
    }

    @Override
    public void onFailed(String errorInfo) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * Walks the XML and returns the text of the last non-empty string element. Empty input gives
     * "", and a parse or read error returns whatever was found before the error.
     */
    private String read(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return "";
        }
        String result = "";
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("string".equalsIgnoreCase(parser.getName())) {
                            String tmp = parser.nextText();
                            if (!TextUtils.isEmpty(tmp)) {
                                // Later matches overwrite earlier ones, so when there are two
                                // string elements the second one wins.
                                result = tmp;
                            }
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
