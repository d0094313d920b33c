/*
 * Holds the base address of each backend service, plus a few session flags, as public static
 * fields that any code in the process can read and overwrite at runtime. Most address fields start
 * as URL_DEFAULT, so a service whose field is never reassigned sends its requests to that single
 * default host. BaseUrl and classLessonPlanAnswerUrl start empty, and resourceUrl starts at its
 * own host. The fields are neither final nor volatile, so a reader sees whatever value was last
 * assigned, and assignments must run before the requests that read them.
 */
package com.zenreren.publiclib.constants;

import android.app.Application;

/**
 * 路径请求地址
 */

public class HttpConnectionConstants extends Application {

    /**
     * As a compile-time constant, this text is copied by javac into every class that reads it, so
     * changing it needs those classes rebuilt; the mutable fields below copy it once, when this
     * class initializes.
     */
    public static final String URL_DEFAULT = "http://192.168.3.158:8111/";

    /**
     * Starts empty, unlike most neighbours, so appending a path to it before assignment yields a
     * relative path with no host.
     */
    public static String BaseUrl = "";
    public static String resourceUrl = "http://192.168.129.130:10115/";
    public static String multimediaUrl = URL_DEFAULT;
    public static String PublicLibUrl = URL_DEFAULT;
    public static String P41Url = URL_DEFAULT;
    public static String P47Url = URL_DEFAULT;
    public static String previewUrl = URL_DEFAULT;
    public static String homeWorkUrl = URL_DEFAULT;
    public static String classLessonPlanUrl = URL_DEFAULT;
    public static String selfStudyUrl = URL_DEFAULT;
    public static String multimediaWebApiUrl = URL_DEFAULT;
    public static String overallScoreUrl = URL_DEFAULT;
    public static String gradeUrl = URL_DEFAULT;
    public static String markUrl = URL_DEFAULT;
    public static String aiTestUrl = URL_DEFAULT;
    public static String taskCommonUrl = URL_DEFAULT;
    public static String aiTestSelfUrl = URL_DEFAULT;
    public static String p31Url = URL_DEFAULT;
    public static String aiTest = URL_DEFAULT;

    public static String previewWebUrl = URL_DEFAULT;
    public static String homeWorkWebUrl = URL_DEFAULT;
    public static String classLessonPlanAnswerUrl = "";

    /**
     * 背词服务
     */
    public static String wordTrainUrl = URL_DEFAULT;
    /**
     * passTrain
     */
    public static String passTrainUrl = URL_DEFAULT;
    /**
     * ListenTrain
     */
    public static String ListenTrainUrl =  URL_DEFAULT;

    public static String weikeUrl = URL_DEFAULT;

    public static String relatedTeachingAidsUrl = URL_DEFAULT;

    public static String diagnoseURL = URL_DEFAULT;

    public static String vipUrl = URL_DEFAULT;

    public static String notificationUrl = URL_DEFAULT;

    //长连接的Url
    public static String pushUrl = URL_DEFAULT;

    public static String productFeedbackUrl = URL_DEFAULT;

    /**
     * 上传接口
     */
    public static String PreviewUploadUrl = URL_DEFAULT;

    public static int multimediateachingVersion = 0;

    public static String noteUrl = URL_DEFAULT;

    public static String messageUrl = URL_DEFAULT;
    public static String klgUrl = URL_DEFAULT;
    public static String liveOnlineUrl = URL_DEFAULT;
    public static String talkOnlineUrl = URL_DEFAULT;

    public static String system661Url = URL_DEFAULT;
    public static String wrongProblemUrl = URL_DEFAULT;
    public static String SecCode = "dsadsadas";

    public static String courseClassID = "";
    public static String testData = "";

    public static int platFormVersion = 1;

    /**
     * Runtime flags that start false on every class load and change only when some code assigns
     * them.
     */
    public static boolean isVip = false;
    public static boolean isVoiceInit = false;
    public static boolean hasVipLimit = false;

    public static String teachPlanEvaluationUrl = URL_DEFAULT;

}
