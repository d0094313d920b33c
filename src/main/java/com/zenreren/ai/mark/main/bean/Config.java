/*
 * Holds system settings, including how many decimal places rounding keeps (default 1).
 */
package com.zenreren.ai.mark.main.bean;

public class Config {
    public static Config sConfig = new Config();

    private String sysVersion;//当前系统版本

    private int mathRound = 1;//四舍五入保留多少位小数

    public int getMathRound() {
        return mathRound;
    }

}
