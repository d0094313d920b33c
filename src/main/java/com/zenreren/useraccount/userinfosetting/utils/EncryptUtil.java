package com.zenreren.useraccount.userinfosetting.utils;

/**
 * 个人设置模块使用的摘要与加解密，与登录模块的算法相同
 */
public class EncryptUtil extends com.zenreren.cpbase.authentication.utils.EncryptUtil {
}
