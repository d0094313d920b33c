/*
 * Defines shared constants: three single-character separator strings and a maximum image count of
 * 3.
 */
package com.zenreren.ai.test.question.bank.util;

public class PublicContent {

    public static final String CHAPTER_SPLIT = "\u2063";//隐形分隔符
    public static final String CHAPTER_SPLIT_ANSWER = "\u2060";//透明分隔符
    public static final String GAO_ZHI_CHOICE_SPLIT = "\u2192";//高职选项分隔符
    public static final int MAX_IMAGE = 3;

}
