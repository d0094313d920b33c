/*
 * Read-only holder for the violation flag; it stays 0 until it is filled.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * * 交卷应答备注（Memo2）：违规标记（1 表示本次考试判定违规）
 */
public class Mode2 {

    private int IllegalFlag;

    public int getIllegalFlag() {
        return IllegalFlag;
    }
}
