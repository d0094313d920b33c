package com.zenreren.homepage;

import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.List;

/**
 * Process-wide state shared as mutable statics; clear() zeroes the counters and resets the service
 * base URLs, but leaves the exam type, paper search URL and course class list untouched.
 */
public class AiManager {
    /*================================个人中心模块================================*/

    /**
     * 消息中心未读消息数
     */
    public static int nofityUnReadCount = 0;
    /**
     * 待办未读消息数
     */
    public static int todoListCount = 0;
    /**
     * 消息数
     */
    public static int messageCount = 0;
    /**
     * 通知公告未读消息数
     */
    public static int noticeCount = 0;

    /*================================智能练习模块================================*/

    /**
     * 当前考试类型信息
     */
    public static ExamTypeBean currentExamTypeBean;
    /**
     * 试卷检索URL
     */
    public static String paperSearchUrl;
    /**
     * 课程班级信息
     */
    public static List<CourseClassBean.CourseClassModel> courseClassStructList;

    public static void clear() {
        // This must stay first: the next three counters copy nofityUnReadCount, so moving it down
        // would copy the old count instead of 0.
        nofityUnReadCount = 0;
        todoListCount = nofityUnReadCount;
        messageCount = nofityUnReadCount;
        noticeCount = nofityUnReadCount;
        // All five service base URLs are reset to the same fixed default.
        HttpConnectionConstants.overallScoreUrl = "http://203.0.113.10:8111/";
        HttpConnectionConstants.diagnoseURL = "http://203.0.113.10:8111/";
        HttpConnectionConstants.multimediaWebApiUrl = "http://203.0.113.10:8111/";
        HttpConnectionConstants.PublicLibUrl = "http://203.0.113.10:8111/";
        HttpConnectionConstants.vipUrl = "http://203.0.113.10:8111/";
        // The 考辅 addresses go back to "not handed out", so a platform that lists no P41/P47 (or a
        // student whose exam type takes P46) skips them instead of asking the last log-in's address.
        HttpConnectionConstants.P41Url = HttpConnectionConstants.URL_DEFAULT;
        HttpConnectionConstants.P47Url = HttpConnectionConstants.URL_DEFAULT;
    }
}
