package com.zenreren.ai.test.player.cache.common;

/**
 * Seek precision modes; the sync modes land on key frames.
 */
public enum SeekType {
    CLOSEST_SYNC, // 宽松拖动
    EXACT_SYNC, // 精准拖动
    PREVIOUS_SYNC, // 拖动到当前时间戳前面最近一个 I 帧
    NEXT_SYNC // 拖动到当前时间戳后面最近一个 I 帧
}
