/*
 * Holds mutable static state shared across the preview module, with no synchronization. The
 * collection activity assigns its list of cancelled codes to deleteKlgList, so both refer to the
 * same list object.
 */
package com.zenreren.lessonPlan.preview.manager;

import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;

import java.util.List;

import zenreren.com.learningbaselib.event.TaskSkipEvent;

/**
 * ==Description==
 * <p>
 * 类描述:预习模块全局变量
 */
public class PreviewManager {

    //当前的预习任务ID
    public static String previewTaskID;
    //从题目解析返回，同步收藏知识点，如果用户取消收藏点了知识点，将字符串传回作对比
    public static List<String> deleteKlgList;
    public static List<String> deleteDifferPointInfo;
    //是否通过状态
    public static int passProgress;
    //未读的消息总数
    public static int unReadMsgCount;
    //任务业务类型
    public static PreviewTaskInfoBean previewTaskInfoBean;
    public static TaskSkipEvent taskSkipEvent;

    public static long clickSubTime;

    /****正则过滤中英文标点符号****/
    public static final String PATTERN_CHAR = ",|\\.|\\;|\\:|，|。|；|\\：|\\?|\\？|\"|\\'";

}
