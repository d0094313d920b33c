package com.zenreren.proengtrain.old.bean;

/**
 * 试题的体裁信息（QuesInfoBean 的 GenreInfo），目前没有调用方读取其中的字段
 */
public class GenreBean {
}
