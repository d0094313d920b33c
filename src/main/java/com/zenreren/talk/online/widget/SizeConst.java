/*
 * Holds one shared size constant, IMAGE_SIZE_MAX, set to 240.
 */
package com.zenreren.talk.online.widget;

/**
 * 描述：尺寸相关常量
 */


public class SizeConst {

    public static final int IMAGE_SIZE_MAX = 240;

}
