/*
 * Turns a network, file or logic log bean into a LogData row ready for LogRecordManager.saveLog.
 * Each public factory converts its bean to JSON with JsonUtil.toJson and passes that text, with a
 * numeric type code, to create. create then stamps the row with the app version, environment URL,
 * user ID, network type and current time, all taken from the shared Constant fields.
 */
package com.zenreren.ai.test.base.widget.log;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.log.bean.FileLog;
import com.zenreren.ai.test.base.widget.log.bean.LogData;
import com.zenreren.ai.test.base.widget.log.bean.LogicLog;
import com.zenreren.ai.test.base.widget.log.bean.NetLog;

import java.util.Date;

public class LogDataUtil {

    // log type 0: network log
    public static LogData createNetLog(NetLog netLog){
        return create(0,JsonUtil.toJson(netLog));
    }

    // log type 1: file log
    public static LogData createFileLog(FileLog fileLog){
        return create(1,JsonUtil.toJson(fileLog));
    }

    // log type 2: logic log
    public static LogData createLogicLog(LogicLog logicLog){
        return create(2,JsonUtil.toJson(logicLog));
    }

    private static LogData create(int logType,String dataLog){
        // Returns null while any of these shared Constant fields is still unset, so every factory
        // can return null and callers must check before saving.
        if(Constant.sBaseSystemAddress==null||Constant.sUserID==null||Constant.sContext==null){
            return null;
        }
        // One millisecond reading feeds both the raw time and its formatted text, so the two
        // fields always describe the same instant.
        long time=System.currentTimeMillis();
        String timeFormat= Util.formatDate(new Date(time),"yyyy-MM-dd HH:mm:ss");

        LogData data=new LogData();
        data.setLogType(logType);
        data.setAppVersion(Constant.getAppVersion());
        data.setEnvironmentUrl(Constant.sBaseSystemAddress);
        data.setUserId(Constant.sUserID);
        data.setNetworkType(NetworkState.getNetworkState(Constant.sContext));
        data.setTimeFormat(timeFormat);
        data.setTime(time);
        data.setDataLog(dataLog);
        return data;
    }
}
