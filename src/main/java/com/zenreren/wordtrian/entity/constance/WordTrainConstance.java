/*
 * Shared flash-card constants: two wait durations in milliseconds, both 2000, and the key for the
 * collection alert.
 */
package com.zenreren.wordtrian.entity.constance;

/**
 * 闪卡公用参数
 */
public class WordTrainConstance {
    public static final int waitToNextShortTime = 2 * 1000;
    public static final int waitToNextLongTime = 2 * 1000;

    public static final String KEY_COLLECTION_ALERT = "wt_collection_alert"; //收藏提示
}
