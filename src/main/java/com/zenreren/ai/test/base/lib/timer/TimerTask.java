package com.zenreren.ai.test.base.lib.timer;

/**
 * 由 Timer 执行的任务
 */
public abstract class TimerTask extends java.util.TimerTask {
}
