/*
 * Answer-type codes as decimal strings of the powers of two from 1 to 32; the Javadoc on each
 * constant names the answer or image form it selects.
 */
package com.zenreren.ai.test.base.bean;

public interface IAnswerType {
    /**
     * 学生答案单个字符的单选或多选
     */
    String TYPE_1 = "1";

    /**
     * 学生答案多个单字符 但是不原图
     */
    String TYPE_2 = "2";

    /**
     * 学生不传答案或填空的答案
     */
    String TYPE_4 = "4";

    /**
     * 学生获取答案图URI地址
     */
    String TYPE_8 = "8";

    /**
     * 题目的缩略图
     */
    String TYPE_16 = "16";

    /**
     * 要原图，原图是经过压缩的
     */
    String TYPE_32 = "32";
}
