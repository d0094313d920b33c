/*
 * Builds the values used to sign requests: a timestamp corrected by the stored server/local clock
 * offset, the current user ID as app key, an MD5 sign over key, timestamp and encrypted
 * parameters, and an uppercase MD5 secret built from fixed parameters around a user ID.
 */
package zenreren.com.net.retrofitrxjava.interceptor;

import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import zenreren.com.net.retrofitrxjava.network.Network;

public class APIEncryptHelper
{

    public static String getSecret(String strUserID) {
        return MD5.string2Md5(generateSecretSourceHead() + strUserID + generateSecretSourceTail()).toUpperCase();
    }

    /**
     * Adds (serverTime - localTime) to the device clock. For example, device time 1000 with a
     * server time of 1500 recorded at local time 1200 gives 1300.
     */
    public static String getSalt() {
        //按服务端时间校正后的时间戳
        return (System.currentTimeMillis() + Network.serverTime - Network.localTime) + "";
    }

    public static String getAppKey() {
        return CurrentUser.UserID;
    }

    /**
     * Encrypts the parameter string with the user ID, then hashes app key, timestamp and
     * ciphertext concatenated in that order, so the server must join them the same way.
     */
    public static String getSign(String strTimeSpan, String strPapams, String userId) {
        String pwd = EncryptUtil.EncryptCode(userId, strPapams);
        Log.e("密文是：",pwd);
        String sign = EncryptUtil.MD5(getAppKey() + strTimeSpan + pwd);
        return sign;
    }

    private static String generateSecretSourceHead() {
        return MD5.string2Md5(SecretParameters.key + SecretParameters.value).toUpperCase();
    }

    private static String generateSecretSourceTail() {
        return SecretParameters.addtionSecret;
    }

    private static class SecretParameters {
        static final String key = "YOUR_SECRET_KEY";
        static final String value = "YOUR_SECRET_VALUE";
        static final String addtionSecret = "YOUR_ADDITION_SECRET";
    }

}
