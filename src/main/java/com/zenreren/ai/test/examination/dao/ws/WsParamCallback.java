/*
 * Answers, per parameter index, whether that parameter names a local file.
 */
package com.zenreren.ai.test.examination.dao.ws;

/**
 * 请求参数中哪些是本地文件路径（发送文件内容而非路径）
 */
public interface WsParamCallback {

    boolean isParamFromLocal(int position);
}
