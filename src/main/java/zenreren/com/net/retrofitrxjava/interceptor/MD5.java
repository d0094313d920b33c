/*
 * Delegates the digest to EncryptUtil.MD5.
 */
package zenreren.com.net.retrofitrxjava.interceptor;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;

/**
 * MD5 摘要，32 位小写
 */
public class MD5 {

    public static String string2Md5(String str) {
        return EncryptUtil.MD5(str);
    }
}
