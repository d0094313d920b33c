package com.zenreren.classlessplan.model.constance;

/*
此枚举类用于表示当前模块流转
 */
public enum ModuleType {
    /**
     * ZIDINGYI has no counterpart among the four ModuleID values listed in TeachingPlanLearnBean.
     */
    KEQIANRESHEN, //课前热身
    ZHUTIKEWEN, //主题课文
    TUOZHANZHISHI, //拓展知识
    GONGGULIANXI, //共顾练习
    ZIDINGYI, //自定义
}
