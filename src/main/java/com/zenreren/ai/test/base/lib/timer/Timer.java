package com.zenreren.ai.test.base.lib.timer;

/**
 * 定时器（后台线程按固定间隔执行 TimerTask）；cancel 后不能再 schedule，需新建
 */
public class Timer extends java.util.Timer {

    public Timer() {
        super(true);
    }
}
