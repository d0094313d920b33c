/*
 * Derives request-signing values. The secret is the uppercase MD5 of three joined parts: the
 * uppercase MD5 of the key and value constants, the app key, and the addition constant. The salt
 * estimates the current server time, the app key is the user id, and the sign is the MD5 of app
 * key, salt and the data encrypted under the app key.
 */
package com.zenreren.talk.online.net.apiEncrypt;

import android.util.Log;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.talk.online.api.UserInfo;
import com.zenreren.talk.online.global.MD5;
import com.zenreren.talk.online.net.ServerInfo;

/**
 * 接口签名、盐值与密钥的生成。
 * 内部常量见 SecretParameters 类。
 * */
public class APIEncryptHelper {

    /**
     * 生成Secret所用的常量参数
     */
    private static class SecretParameters {

        final static String key = "YOUR_SECRET_KEY";				//字符串key
        final static String value = "YOUR_SECRET_VALUE";			//字符串value


        final static String addtionSecret = "YOUR_ADDITION_SECRET";
    }


    public static String getSecret(String appKey) {
        return MD5.string2Md5(generateSecretSourceHead() + appKey + generateSecretSourceTail()).toUpperCase();
    }

    public static String getSalt() {
        // Server time plus local time elapsed since it was recorded: serverTime 5000, localTime
        // 2000 and now 2300 give salt 5300.
        return  (ServerInfo.serverTime + (System.currentTimeMillis() - ServerInfo.localTime)) + "";
    }

    public static String getAppKey() {
        return UserInfo.USER_ID + "";
    }

    public static String getSign(String salt, String data, String publicKey) {

        String encryptdata =  EncryptUtil.EncryptCode(getAppKey(),data); //密文
        Log.e("密文是：", encryptdata);
        String sign = EncryptUtil.MD5((APIEncryptHelper.getAppKey() + salt + encryptdata));
        return sign;
    }


    /**
     * Secret源码Head
     * */
    private static String generateSecretSourceHead(){
        return MD5.string2Md5(SecretParameters.key+ SecretParameters.value).toUpperCase();
    }

    /**
     * Secret源码Tail
     * */
    private static String generateSecretSourceTail(){
        return SecretParameters.addtionSecret;
    }




}
