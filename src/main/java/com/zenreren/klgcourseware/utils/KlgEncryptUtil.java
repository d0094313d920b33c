/*
 * Forwards to EncryptUtil.reverseMD5 and returns its result unchanged.
 */
package com.zenreren.klgcourseware.utils;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;

/**
 * 访问基础平台用的校验串，与登录模块的 EncryptUtil 相同
 */
public class KlgEncryptUtil {

    public static String reverseMD5(String str) {
        return EncryptUtil.reverseMD5(str);
    }
}
