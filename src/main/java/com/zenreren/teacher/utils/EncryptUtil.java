package com.zenreren.teacher.utils;

/**
 * 教师端沿用平台的摘要工具（MD5、reverseMD5、getReverseMD5），与
 * {@link com.zenreren.cpbase.authentication.utils.EncryptUtil} 是同一套算法。
 */
public class EncryptUtil extends com.zenreren.cpbase.authentication.utils.EncryptUtil {
}
