package com.zenreren.englishtrain.model;

/**
 * Names the screen a caller came from, as each constant's comment states.
 */
public enum FromStatus {
    PREVIEW,//预览界面
    PLANDETAILS,//计划详情列表
    TRAINDETAILS,//训练详情界面
    RESULT, //训练结果界面

    HISTORY//历史记录界面
}
