/*
 * Holds the key strings under which the current user's details are stored, together with mutable
 * static fields for session state: the version code, term, subject, operation-limit flag and the
 * fields of the last push message. The keys are compile-time constants that javac inlines into
 * their callers. The non-final fields are shared across the whole process and start at the
 * defaults written here.
 */
package com.zenreren.publiclib.constants;

/**
 * 用户信息常量
 */

public class UserInfoConstants {

    /**
     *当前用户信息
     **/
    public static boolean aiMainActivityAlive = false;
    /**
     * In this block, every key except VERSION_PLATFORM, SUBJECT_ID, SUBJECT_NAME and VERSION_CODE
     * begins with currentUser.
     */
    public static final String USER_ID = "currentUserId";
    public static final String USER_NAME = "currentUserName";
    public static final String USER_TYPE = "currentUserType";
    public static final String USER_GRADENAME = "currentUserGradeName";
    public static final String USER_GRADEID = "currentUserGradeId";
    public static final String USER_GROUPID = "currentUserGroupId";
    public static final String USER_GROUPNAME = "currentUserGroupName";
    public static final String USER_PHOTO = "currentUserPhoto";
    public static final String USER_TOKEN = "currentUserToken";
    /**
     * Its text matches the field name HttpConnectionConstants.platFormVersion, which starts at 1.
     */
    public static final String VERSION_PLATFORM = "platFormVersion";
    public static final String USER_CLASS = "currentUserClass";
    public static final String USER_STUDY_LEVEL = "currentUserStudyLevel";
    public static final String USER_SCHOOLID = "currentUserSchoolId";
    public static final String USER_SCHOOLNAME = "currentUserSchoolName";
    public static final String USER_GLOBALGRADE = "currentUserGlobalGrade";
    public static final String USER_TERM = "currentUserTerm";
    public static final String SUBJECT_ID = "subjectId";
    public static final String SUBJECT_NAME = "subjectName";
    public static final String USER_ROGNITION_LEVEL = "currentUserStudentRognitionLevel";
    public static final String USER_CLASS_STUDENT_LIST = "currentUserStudentList";

    public static final String USER_OPERATE_LIMIT = "currentUserOperateLimit";

    public static final String VERSION_CODE = "versionCode";


    /**
     * versionCode below starts at VERSION_V2, that is 2, until something reassigns it.
     */
    public static final int VERSION_V1 = 1;
    public static final int VERSION_V2 = 2;

    /**
     * These IDs repeat RequestConstants values: 624 is SYSID_STUDYPLAN there, 621 is SYSID_WEIKE,
     * and 622 is SYSID_RECOM.
     */
    public static final String SYSID_PLANSTUDY = "624";
    public static final String SYSID_ELECTRONIC = "621";

    public static String loginTime = "2017-01-01 01:00:00";
    public static String logoutTime = "2017-12-31 01:00:00";
    public static String term = "S2-English";
    /**
     * This field holds a value, while SUBJECT_ID above is the key text subjectId; they share a
     * word but not a role.
     */
    public static String subjectId = "S1-English";

    public static final String SYSID_RECOMMEND = "622";
    /**
     * 推送消息
     */
    public static String message_data = null;
    public static String message_templateID = null;
    public static String message_sysID = null;

    /**
     * 用户全部信息
     */
    public final static String USER_INFO_ALL_MESSAGE = "cuerrentUserAllMessage";
    /**
     * Starts false; USER_OPERATE_LIMIT above is a separate key string, not this flag.
     */
    public static boolean haiOperateLimit = false;
    public static final String USER_ENGLISH_STUDENT_STATE = "cuerrentUserIsEnglishStudent";

    public static int versionCode = VERSION_V2;

    public static final String ACTION_VIP_PAY_SUCCESS = "action_vip_pay_success";
}
