/*
 * Collects app-wide constants: string names for user, group, school, grade, token, version and
 * subject values, three system identifiers, two version numbers and an action string. It also has
 * four mutable public statics, loginTime, logoutTime, versionCode and subjectId, that act as state
 * shared by every caller. Any code can overwrite these, with no synchronization, and each later
 * read sees the new value.
 */
package com.zenreren.englishtrain.model.constant;

public class BasePlatform {
    /**
     * 登录的用户名
     */
    public static final String USER_NAME = "currentUserName";
    /**
     * 登录的用户ID
     */
    public static final String USER_ID = "currentUserId";
    /**
     * 登录的用户头像
     */
    public static final String USER_PHOTO = "currentUserPhoto";
    /**
     * 系统版本
     */
    public static final String VERSION_PLATFORM = "platFormVersion";
    /**
     * 代表版本 V1,V2
     */
    public static final String VERSION_CODE = "versionCode";
    /**
     * 系统用户组id
     */
    public static final String USER_GROUPID = "currentUserGroupId";
    /**
     * 系统用户组名称
     */
    public static final String USER_GROUPNAME = "currentUserGroupName";
    /**
     * 系统用户学校id
     */
    public static final String USER_SCHOOLID = "currentUserSchoolId";
    /**
     * 系统用户学校名称
     */
    public static final String USER_SCHOOLNAME = "currentUserSchoolName";
    /**
     * 系统用户token
     */
    public static final String USER_TOKEN = "currentUserToken";
    //系统用户年级id
    public static final String USER_GRADEID = "currentUserGradeId";
    //用户年级名
    public static final String USER_GRADENAME = "currentUserGradeName";
    //用户globalGrade
    public static final String USER_GLOBALGRADE = "currentUserGlobalGrade";


    /**
     * These SYSID values are strings, not ints, so comparisons against them need equals rather
     * than ==.
     */
    public static final String SYSID_PLANSTUDY = "624";
    public static final String SYSID_RECOMMEND = "622";
    public static final String SYSID_ELECTRONIC = "621";
    public static final String SUBJECT_ID = "subjectId";
    public static final String SUBJECT_NAME = "subjectName";
    /*登陆时间*/
    public static String loginTime = "2017-01-01 01:00:00";
    /*登出时间*/
    public static String logoutTime = "2017-12-31 01:00:00";

    /**
     * versionCode starts equal to VERSION_V2 and holds only one of these two values if every
     * writer keeps to them, since nothing here checks what is assigned.
     */
    public static final int VERSION_V1 = 1;
    public static final int VERSION_V2 = 2;
    /***
     * 当前使用的版本, V1 或 V2
     */
    public static int versionCode = VERSION_V2;

    /**
     * 监听 会员支付成功
     */
    public final static String ACTION_VIP_PAY_SUCCESS =
            "action_vip_pay_success";
    /**
     * 科目默认英语
     */
    public static String subjectId = "S2-English";
}
