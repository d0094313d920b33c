/*
 * Keeps three static flags shared across the app. Each starts false, and any assignment changes it
 * for every later reader.
 */
package com.zenreren.mutimedia.manager;

public class TeachMaterialManager {
    /**
     * 是否还有未测评的题库(全局)
     */
    public static boolean hasUnEvalationQues = false;

    /***是否禁用学习时长（全局）*/
    public static boolean isForbidAddStudyTime = false;

    /***是否禁用浏览学习时长（全局）*/
    public static boolean isForbidAddBrowseStudyTime = false;
}
