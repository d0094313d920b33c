/*
 * Holds static settings for the multimedia module. Each field is shared process-wide, so a write
 * anywhere is seen by every later reader.
 */
package com.zenreren.mutimedia.manager;

import zenreren.com.learningbaselib.event.TaskSkipEvent;

public class MultiMediaManager {
    public static TaskSkipEvent taskSkipEvent;
    public static boolean isNewTypeMaterial = true;
    public static String theme;
    public static int sence;
    // 任务类型
    public static int taskType;
    // 课件内容格式
    public static int coursewareFormat=1;

    /**
     * Defaults to 0, as taskType and sence do, and keeps that value until some caller assigns it.
     */
    public static int speedRate=0;

}
