/*
 * Holds one paragraph with its index, its text and an underline flag stored as text.
 */
package com.zenreren.ai.test.question.model.bean.x;

/**
 * 内容：段落内容
 */
public class XModelTextInfo {
    private int Index;    // 段落索引
    private String Text;  // 段落内容
    private String IsUnderLine; // 是否下划线

    public int getIndex() {
        return Index;
    }

    public String getText() {
        return Text;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" yields true
     * while "1", "yes" or null yield false.
     */
    public boolean getUnderLine() {
        try {
            return Boolean.parseBoolean(IsUnderLine);
        } catch (Exception e) {
            return false;
        }
    }

}
