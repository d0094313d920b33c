/*
 * Holds shared string constants for the authentication module. These are the storage directory,
 * the JSON keys Data, data, error, Msg and Status, and relative service paths that contain no
 * host. It also holds action names for password recovery and third-party binding, and the numeric
 * string codes "1" to "4" for third-party sources.
 */
package com.zenreren.cpbase.authentication.base;

import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import java.io.File;

/**
 * 接口的常量
 *
 */

public class Constant {

    /**
     * Evaluated once when the class loads. It is the same directory that AddressOperater builds
     * its file paths from, ending with a separator instead of a dot.
     */
    public  static final String AUTHEN_PATH = ScopedStorageUtil.getExternalStorageDirectory() + File.separator + "zenreren" + File.separator
            + ".authen" + File.separator;

    public static final String Data = "Data";

    public static final String PARSE_DATA = "data";

    public static final String PARSE_ERROR = "error";

    /**
     * Relative service paths with no scheme or host.
     */
    public static final String URL_SUFFIX = "UserMgr/Login/API/Login.ashx";

    public static final String LOCKER_SUFFIX = "LockerMgr/API/Service_LockerMgr.ashx";

    public static final String MSG = "Msg";
    public static final String STATUS = "Status";


    public static final String FLAG_ENTRYPT_DECRYPT = "UserMgr_Login";


    //---------------找回密码-------------------------------
    public static final String GetIsGetPwdBack = "GetIsGetPwdBack"; //是否允许找回密码
    public static final String GetSecQue = "GetSecQue"; //获取密保问题
    public static final String CheckSecQA = "CheckSecQA"; //校验密码答案
    public static final String ResetPwd = "ResetPwd"; //验证成功，重置密码

    //--------------第三方---------------------------------
    public static final String GetOpenSetInfo = "GetOpenSetInfo"; //关联信息列表
    public static final String OpenLogin = "OpenLogin";
    public static final String OpenBind = "OpenBind";

    //----------带过来的第三方标识-----------
    public static final String QQ = "1";
    public static final String WEIBO = "2"; //微博
    public static final String RENREN = "3"; //人人
    public static final String WEIXIN= "4"; //微信

    public static final String URL_SUFFIX_ZJYX = "TPOAuth/DoLoginByZJYX";
}
