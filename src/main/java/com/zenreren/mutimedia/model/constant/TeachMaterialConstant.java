package com.zenreren.mutimedia.model.constant;

public class TeachMaterialConstant {

    //请求码
    public static final int REQUEST_NORMAL = 9300;
    // 语音答案的分隔符
    public static final String SPLIT_AUDIO_ANSWER = "\u0001";
    // 语音答案和答案时间的分隔符
    public static final String SPLIT_AUDIO_LENGTH = "\u0002";
    public static final String SPLIT_IMGAGE_ANSWER = "℡№℡";
}
