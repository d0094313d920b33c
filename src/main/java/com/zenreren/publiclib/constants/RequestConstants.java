/*
 * Gathers shared constants for requests and screens: build switches, stored-setting keys, request
 * parameter names, system IDs, lock IDs, activity request and result codes, asset script paths,
 * link regular expressions and timing values for word study. Nearly every member is a static final
 * primitive or string literal, which javac inlines into each class that uses it, so an edited
 * value takes effect only in classes recompiled afterwards. Only isInMainActivity and isOpenVip
 * are mutable; they are process-wide flags that start false.
 */
package com.zenreren.publiclib.constants;

/**
 * 常量
 */

public class RequestConstants {



    /**
     * 编译环境：true为dev版本
     */
    public static final boolean isTest = false;
    /**
     * 图谱老师引导
     */
    public static final boolean isOpenTeacher = true;

    /**
     * 隐藏复习功能
     */
    public static final boolean HIDE_REVIEW_FUNCTION = false;

    /**
     * Not volatile, so a write on one thread has no guaranteed visibility on another without other
     * synchronization.
     */
    public static boolean isInMainActivity = false;
    public static boolean isOpenVip = false;

    public static final String CONTEXT_ANDROID = "CONTEXT03";
    /**********************************************************Preferce*******************************************************************/
    /******************************** sp用户信息**************************************/
    /**
     * ai日志 macID
     */
    public static final String SP_MAC_ID = "sp_ai_mac_id";

    /**
     * The SP_ and LG_ strings are lookup keys: a constant can be renamed freely, but changing its
     * text makes any entry written under the old text unreachable through it.
     */
    public static final String SP_AI_USER_CURRENT_TRAIN_LEVEL_RANK_STR = "sp_ai_user_current_train_level_rank_str";
    public static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";

    /**
     * 教材名称
     */
    public static final String SP_TEACHMATERIAL_NAME = "sp_teachMaterial_name";
    /**
     * 课本选择教材缓存版本号
     */
    public static final String SP_AI_TEACHMATERIAL_VIRSIONCODE = "sp_teach_material_version_code";
    /**
     * 教材名称
     */
    public static final String SP_MATERIAL_NAME = "sp_material_name";

    /**
     * 保存AI是否有缓存
     */
    public static final String SP_AI_CACHE_STATE = "sp_ai_cache_data";
    /**
     * Its text extends SP_AI_CACHE_STATE's with a _json suffix; the two are separate keys, so
     * removing one leaves the other stored.
     */
    public static final String SP_AI_CACHE_JSON = "sp_ai_cache_data_json";
    public static final String SP_PUBLICURL = "publicUrl";
    /**
     * Several of these keys reuse field names from HttpConnectionConstants as their text; for
     * example, SP_MULTIMEDIA is multimediaUrl, the same as the multimediaUrl field there.
     */
    public static final String SP_CLASSLESSONPLANURL = "classLessonPlanUrl";
    public static final String SP_MULTIMEDIA = "multimediaUrl";
    public static final String SP_FSURL = "fsUrl";
    /**
     * S22Url
     */
    public static final String SP_NOTEURL = "noteUrl";
    /**
     * 知识点Url
     */
    public static final String SP_KNOWELEDGE = "klgUrl";
    /**
     * 聊天Url
     */
    public static final String SP_TALKONLINEURL = "talkOnlineUrl";
    public static final String LG_DB_NAME="ai_lesson_preparatio";
    /**
     * 验证码
     */
    public static final String API_SECCODE = "SecCode";
    /**
     * 参数列表名 ，方便网络请求
     */
    public static final String API_PARAMS = "params";
    /**
     * 上下文，方便网络请求
     */
    public static final String API_CONTEXT = "Context";
    /**
     * PageSize，方便网络请求
     */
    public static final String API_PAGESIZE = "PageSize";
    /**
     * PageIndex，方便网络请求
     */
    public static final String API_PAGEINDEX = "PageIndex";
    /**
     * UserID，方便网络请求
     */
    public static final String API_USERID = "UserID";
    /**
     * SchoolID，方便网络请求
     */
    public static final String API_SCHOOLID = "SchoolID";
    /**
     * TeacherID，方便网络请求
     */
    public static final String API_TEACHERID = "TeacherID";
    /**
     * LessonPlanID，方便网络请求
     */
    public static final String API_LESSONPLANID = "LessonPlanID";
    /**
     * RecordID，方便网络请求
     */
    public static final String API_RECORDID = "RecordID";
    /**
     * Status，方便网络请求
     */
    public static final String API_STATUS = "Status";
    /**
     * 学员等级，方便网络请求
     */
    public static final String API_GLOBAGRADE = "GlobalGrade";
    /**
     * 学员训练方式，方便网络请求
     */
    public static final String API_TRAINMODE = "TrainMode";

    /**
     * 层次id，方便网络请求
     */
    public static final String API_LEVELID = "LevelID";
    /**
     * 课程id，方便网络请求
     */
    public static final String API_COURSEID = "CourseCode";
    /**
     * API_COURSEID above sends the text CourseCode while this sends CourseNO, so they are two
     * distinct parameters despite the similar names.
     */
    public static final String API_COURSENO = "CourseNO";
    /**
     * 测试卷id，方便网络请求
     */
    public static final String API_PAPEARID = "PapaerID";
    /**
     * 第几天，方便网络请求
     */
    public static final String API_DAYNUM = "DayNum";
    /**
     * 是否是最后一天，方便网络请求
     */
    public static final String API_ISLAST = "IsLast";
    /**
     * 考试类型，方便网络请求
     */
    public static final String API_EXAMTYPECODE = "ExamTypeCode";
    /**
     * 技能类型，方便网络请求
     */
    public static final String API_SKILLTYPE = "SkillType";
    /**
     * PlanID，方便网络请求
     */
    public static final String API_PLANID = "PlanID";
    /**
     * Source，方便网络请求
     */
    public static final String API_SOURCE = "Source";
    /**
     * ResCode，方便网络请求
     */
    public static final String API_RESCODE = "ResCode";
    /**
     * SubjectID，方便网络请求
     */
    public static final String API_SUBJECTID = "SubjectID";
    /**
     * SubjectCode，方便网络请求
     */
    public static final String API_SUBJECTCODE = "SubjectCode";
    /**
     * VersionCode，方便网络请求
     */
    public static final String API_VERSIONCODE = "VersionCode";
    public static final String SP_PREVIEW_TOOLS_ALERT = "sp_pesson_plan_preview_alert";
    public static final String SP_SHOW_COURSEWARE_TOOLS_ALERT = "courseware_tools_alert";
    public static final String SP_LESSON_PLAN_THIRD_ABUTMENT = "sp_lesson_plan_third_abutment";
    public static final String SP_LESSON_PLAN_REVIEW_STATE = "sp_lesson_plan_review_state";
    /**
     * 保存登录时的时间戳
     */
    public static final String SP_APP_ENTER_DATA = "app_enter_data";
    /**
     * The text ends in _ai, unlike the constant name, so search for the literal text when tracing
     * where this entry is stored.
     */
    public static final String SP_KEY_COURSE_CLASS = "key_course_class_ai";
    /**
     * AI热词
     */
    public static final String SP_KEY_FAQ_HOT_WORDS = "key_faq_hot_words";
    /**
     * AI特色推荐
     */
    public static final String SP_KEY_SPECIAL_RECOMMEND = "key_special_recommend";
    /**
     * These parameter names start lowercase, unlike the capitalized API_ names above; Java
     * compares strings case-sensitively, so systemID and SystemID are different keys.
     */
    public static final String API_SYSTEMID = "systemID";

    public static final String API_METHOD = "method";
    public static final String API_SUBJECT = "subject";

    /**
     * The two method strings differ in case: FreeLockPoint starts uppercase and setNewLockPoint
     * starts lowercase, so each must be used exactly as written.
     */
    public static final String METHOD_FREELOCKPOINT = "FreeLockPoint";
    public static final String METHOD_NEWLOCKPOINT = "setNewLockPoint";
    public static final String ALERT_PROTECT_SELF = "private_protect_self3";
    //保存云备课的链接
    public static final String SP_RELATED_TEACHING_AIDS_URL = "related_teaching_aids_url";
    public static final String SP_TEACH_PLAN_EVALUATION_URL = "teach_Plan_Evaluation_Url";
    public static final String SP_COURSECLASSID = "sp_course_class_id";
    /**
     * Holds a different key from SP_COURSECLASSID, so the two course class IDs are stored as
     * separate entries.
     */
    public static final String SP_COURSECLASSID_IN_EVENT_R02V04 = "sp_course_class_id_in_r02v04_event";
    public static final String SP_MULTIMEDIA_TASK_MEDIA_ADDRESS = "sp_multimedia_task_media_address";
    public static final int UPDATE_CODE = 23;
    /**
     * The text is Token; UserInfoConstants.USER_TOKEN is a different string, currentUserToken.
     */
    public static final String API_TKEN = "Token";
    public static final String REG_ALINK = "(([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4e00-\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)";
    /**
     * 一般a网址正则, 无网址头, 需要同时判断头
     */
    public static final String REG_ALINK_HEAD = "((https|http)?://)";
    /**
     * The lock IDs are unordered ints (43, 47, 87, 93, 132, 135, 166, 84, 83); no two are equal,
     * so each can serve as a distinct map key or switch case.
     */
    public static final int LOCKID_HOMEWORK = 43;

    public static final int LOCKID_PREVIEW = 47;
    public static final int LOCKID_MULTIMETARIL = 87;
    public static final int LOCKID_STUDYPLAN = 93;
    public static final int LOCKID_EXAM = 132;
    public static final int LOCKID_CLASSLESSONPLAN = 135;
    public static final int LOCKID_PRO_ENG_TRAIN = 166;  //专业英语背诵
    public static final int LOCKID_ELETRONIC = 84;
    public static final int LOCKID_ENGLISHTRAIN = 83;
    /**
     * 版本号
     */
    public static final float VERSIONCODE_V53 = 5.3f;
    /**
     * Has no paired result code here; several codes below pair a request with a result one higher,
     * such as 1001 with 1002 and 1005 with 1006.
     */
    public static final int REQUESTCODE_PRACTICE = 5322;

    /**
     * @describe:跳转开启新建学案表单的请求码
     */
    public static final int REQUESTCODE_NEWBUILDPLAN = 1001;
    public static final int RESULTCODE_COMPLETEBUILD = 1002;
    public static final int REQUESTCODE_STARTBUILDPLAN = 1003;
    public static final int REQUESTCODE_STUDYPLANDETAILS = 1005;
    public static final int RESULTCODE_STUDYPLANDETAILS = 1006;
    /**
     * @describe:学案，词汇跳转操作页请求码
     */
    public static final int REQUESTCODE_STUDYWORD_DETAILS = 1234;
    /**
     * @describe:重新学习（智能背词）界面的请求码和响应码
     */
    public static final int REQUESTCODE_RELEARNWORD = 1201;
    /**
     * Relearn uses the same pairing: request 1201, result 1202.
     */
    public static final int RESULTCODE_RELEARNWORD = 1202;

    /**
     * 学习状态
     */
    public static final int STATE_STUDY_UNBEGIN = 0;
    /**
     * Only two study states are defined here: 0 for not begun and 1 for finished.
     */
    public static final int STATE_STUDY_FINISHED = 1;

    /**
     * 最小点击延迟时间
     */
    public static final long MIN_CLICK_DELEY_TIME = 1000;

    /**
     * 教材统一类型
     */
    public static final int TEACHMATERIAL_TYPE_LEVEL = 1;
    /**
     * Material types run from 1 to 5 with no gap, so a range check of 1 to 5 covers every type
     * defined here.
     */
    public static final int TEACHMATERIAL_TYPE_ESP = 2;
    public static final int TEACHMATERIAL_TYPE_CURTURE = 3;
    /**
     * 普通教材
     */
    public static final int TEACHMATERIAL_TYPE_MORMAL = 4;
    /**
     * 专属听力课内训练教材
     */
    public static final int TEACHMATERIAL_TYPE_LISTENIGN = 5;

    public static final String WEBAPI_TEACHMATERIAL_APPKEY = "YOUR_APP_KEY";
    public static final String WEBAPI_TEACHMATERIAL_APPSECRET = "YOUR_APP_SECRET";

    public static final String JAVASCRIPT_VISIABLE_JS = "file:///android_asset/js/new_tasklib_book.js";
    public static final String JAVASCRIPT_VISIABLE_CSS = "file:///android_asset/js/tasklib_book.css";
    public static final String JAVASCRIPT_HIGH_JS = "file:///android_asset/js/jquery_1.12.4.min.js";
    public static final String JAVASCRIPT_HIGH_CSS = "file:///android_asset/js/mtm_passage.css";

    /**********************学习方式**********************************************/
    public static final int STUDYMODE_REPEAT = 0;
    /**
     * Study modes skip 1: the defined values are 0, 2, 3, 4 and 5, so a mode of 1 matches none of
     * these constants.
     */
    public static final int STUDYMODE_READ_NORMAL = 2;
    public static final int STUDYMODE_READ_PASS = 3;
    /** 课文听力 */
    public static final int STUDYMODE_LISTEN = 4;
    /** 课文翻译 */
    public static final int STUDYMODE_TRANSLATION = 5;

    /** 技能类型 */
    public static final int SKLLTYPE_LISTENING = 1;
    /**
     * Skill types run from 1 to 4, one each for listening, speaking, reading and writing.
     */
    public static final int SKLLTYPE_SPEAKING = 2;
    public static final int SKLLTYPE_READING = 3;
    public static final int SKLLTYPE_WRITING = 4;

    /*****
     * 常量
     ****/
    public static final int PAGESIZE = 10;
    /**
     * Kept separate from PAGESIZE although both are 10, so the word page size can change on its
     * own.
     */
    public static final int PAGESIZE_WORDS = 10;
    /**
     * Source types are consecutive ints from 1 to 8.
     */
    public static final int SOURCETYPE_TXT = 1;
    public static final int SOURCETYPE_IMAGE = 2;
    public static final int SOURCETYPE_PURESOUND = 3;
    public static final int SOURCETYPE_PUREMOVE = 4;
    public static final int SOURCETYPE_SOUND = 5;
    public static final int SOURCETYPE_VIDEO = 6;
    public static final int SOURCETYPE_KEJIAN = 7;
    public static final int SOURCETYPE_ZONGHE = 8;
    /**
     * Train modes are strings, not ints, so compare them with equals rather than ==; the values
     * jump from 4 to 8.
     */
    public static final String TRAINMODE_DICTATION = "1";
    public static final String TRAINMODE_CHOSEANSWER = "2";
    public static final String TRAINMODE_SELECT = "3";
    public static final String TRAINMODE_LEVELAUDITION = "4";
    public static final String TRAINMODE_ANDIOLISTEN = "8";

    /******对于学情要求的整形数据******/
    /**
     * 学生
     **/
    public static final int USERTYPE_STUDENT = 2;
    /**
     * 系统编号
     **/
    public static final String SYSID_RES = "A00";
    /**
     * System IDs are strings because some are alphanumeric, such as P31 and S22. No two SYSID
     * constants here share a value, but UserInfoConstants repeats 624, 621 and 622 under other
     * names.
     */
    public static final String SYSID_MULTIMEDIA = "930";
    public static final String SYSID_P31 = "P31";
    public static final String SYSID_WEIKE = "621";
    public static final String SYSID_RECOM = "622";
    public static final String SYSID_SKILLTRAIN = "623";
    public static final String SYSID_AI_TUTOR = "P12";
    public static final String SYSID_AI_TEST = "753";
    public static final String SYSID_STUDYPLAN = "624";
    public static final String SYSID_PREVIEW = "630";
    public static final String SYSID_PUBLIC = "629";
    public static final String SYSID_PASSTRAIN = "627";
    public static final String SYSID_HOMEWORK_SUB = "510";
    public static final String SYSID_CLASSLESSONPLAN = "626";
    public static final String SYSID_SELF_AI_TEST = "P16";
    public static final String SYSID_DIGNOSE = "831";
    public static final String SYSID_MY_GRADE = "810";
    public static final String SYSID_TASKCOMMON = "501";
    public static final String SYSID_EXAM = "751";
    public static final String SYSID_NOTE = "S22";
    public static final String SYSID_MARK = "J00";
    public static final String SYSID_HARDQUESTION_REVISE = "640";
    public static final String SYSID_OVERALL_SCORE = "812"; //总体能力评分
    public static final String SYSID_U11 = "U11";
    public static final String SYSID_J21 = "J21";
    public static final String SYSID_KAOFU_1 = "P41";// 考福客户接口Id
    public static final String SYSID_KAOFU_2 = "P42";// 考福客户接口Id edu_  里面的
    public static final String SYSID_KAOFU_3 = "P46";// 考福答题卡接口Id  云教卡
    public static final String SYSID_NOTICATION = "400";//通知
    public static final String SYSID_PLATEFORM = "990";//平台
    public static final String SYSID_661 = "661";
    public static final String SYSID_MESSAGE = "P51";//消息服务
    public static final String SYSID_LIVEONLINE = "D00";//直播服务
    /**
     * 消息模块投诉服务
     **/
    public static final String SYSID_PRODUCT_FEEDBACK = "662";//问题反馈
    /**
     * 返回码类型
     **/
    public static final int REQUESTCODE_SEARCH = 7001;
    /**
     * Request and result codes again differ by one: 7001 and 7002 for search, 4001 and 4002 for
     * the dictionary.
     */
    public static final int RESULTCODE_SEARCH = 7002;
    public static final int REQUESTCODE_DICTIONARY = 4001;
    public static final int RESULTCODE_DICTIONARY = 4002;
    /**
     * 请求类型
     **/
    public static final int SEARCH_RESOURCE = 0;
    /**
     * Search types skip 1: the defined values are 0 and 2 through 7.
     */
    public static final int SEARCH_EnglishTrain = 2;
    public static final int SEARCH_CLASSLESSON = 3;
    public static final int SEARCH_MATERAIL = 4;
    public static final int SEARCH_PREVIEW = 5;
    public static final int SEARCH_HOMEWORK = 6;
    public static final int SEARCH_AITEST = 7;
    public static final String SEARCH = "search";


    /**********************细节设计变量**********************************************/
    /** 无释义生词的默认停留时间 单位ms */
    public static final int WORDSTUDY_NO_IMPKN_SHOWTIME = 2000;
    /** 设置语音自动播放延时 */
    public static final int WORDSTUDY_SOUND_WAITTIME = 1000;
    /** 读录音跟读的等待时间 */
    public static final int WORDSTUDY_RECORDER_WAITTIME = 3000;
    /** 录音跟读 录音倒计时 */
    public static final int WORDSTUDY_RECORDER_COUNTTIME = 4;
    /** 音频选择加载超时时间 单位ms */
    public static final long TIMEOUT_AUDIO_CHOICE_LOADING = 10000L;

    /** 速度档位 */
    public static final int SPEED_SLOW = 0;
    /**
     * Levels 0, 1 and 2 line up with the duration and tempo constants below. Slow is 0, 3000 ms
     * and 0.8 times speed; middle is 1, 2000 ms and 1.0 times; fast is 2, 1000 ms and 1.3 times.
     * The duration shortens as the tempo rises.
     */
    public static final int SPEED_MIDDLE = 1;
    public static final int SPEED_FAST = 2;
    /** 各速度档位对应的时长 单位ms */
    public static final int SPEED_SLOW_VALUE = 3000;
    public static final int SPEED_MIDDL_VALUE = 2000;
    public static final int SPEED_FAST_VALUE = 1000;
    /** 各速度档位对应的播放倍速 */
    public static final float SPEED_TEMPO_SLOW = 0.8f;
    /**
     * 0.8f and 1.3f, like 5.3f above, have no exact binary form, so equality tests against values
     * computed elsewhere can fail.
     */
    public static final float SPEED_TEMPO_MIDDLE = 1.0f;
    public static final float SPEED_TEMPO_FAST = 1.3f;

    /**********************题库答案显示变量**********************************************/
    /** 二次背词默认显示模式 */
    public static final int SHOWTYPE_PRACTICE = 1;

    /**----------------------------------平台升级变量---------------------------------------------**/
    public static final String SP_TRAINURL = "trainUrl";

    /**----------------------------------其他变量---------------------------------------------**/
    public static final int TIME_0 = 0;

    /**
     * 平台号Id
     */
    public static final String PLATFORM_SYSTEMID = "000";

    public static final String SP_START_MOVIE = "sp_start_movie_13";
    public static final String AI_EVENT_UPDATE = "ai_event_update";

    public static final String SP_ENABLE_MORE_TOOLS = "enable_open_more_tools";
    public static final String SP_LEVELID = "levelID";
    public static final String SP_COURSENO = "sp_course_no";
    public static final String AI_EVENT_KLG_SOUND_PLAY = "ai_event_klg_sound_play";
    public static final String SP_HTESTID = "sp_course_ware_htestID";

    public static final String JAVASCRIPT_MARKKLG_JS = "file:///android_asset/js/MarkKlg.js";

    public static final String SP_MULTIMEDIA_TOOL_AUDIO_ANSWER = "sp_multimedia_tool_audio_answer";
    public static final String SP_MULTIMEDIA_TOOL_IMAGE_UPLOAD = "sp_multimedia_tool_image_upload";
    public static final String SP_MULTIMEDIA_TOOL_PUSH_BIGDATE_CLASSID = "sp_multimedia_tool_push_bigDate_classId";
    public static final String SP_MULTIMEDIA_TOOL_TASK_OUTPUT = "sp_multimedia_tool_task_output";


    public static final String SP_MULTIMEDIA_TOOL_RELATIVE_FILE_URL = "sp_multimedia_tool_relative_file_url";

    public static final String SP_MULTIMEDIA_TOOL_COLLECTION = "sp_multimedia_tool_collection";

    public static final String SP_MULTIMEDIA_TOOL_EVALUATION = "sp_multimedia_tool_evaluation";

    public static final String SP_MULTIMEDIA_TOOL_NEWPYSTATISTICS = "sp_multimedia_tool_newpystatistics";

    public static final String SP_MULTIMEDIA_TEACHING_CONFIG = "has_multimedia_teaching_config";

    public static final String SP_TOOLS_RELATIVE_TEACHING = "sp_tools_relative_teaching_is_open";
    /**
     * 全局缓存用来存储 点播课的teacherIds 和 classIds
     */
    public static final String SP_ALL_TEACHER_IDS = "sp_all_teacher_ids";
    /**
     * SP_ALL_TEACHER_IDS, this key and SP_ALL_TEACHER_NAMES are three independent entries, so they
     * match one another only when written together.
     */
    public static final String SP_ALL_COURSE_CLASS_IDS = "sp_all_course_class_ids";
    /**
     * 全局缓存 老师名字
     */
    public static final String SP_ALL_TEACHER_NAMES = "sp_all_teacher_names";
    public static final String SP_FORCE_UPDATE_CODE = "force_update_code";


    /**
     * 开启Talk online(聊天功能）
     */
    public static final String SP_OPEN_TALK_ONLINE = "sp_open_talk_online";
    //是否展示引导页
    public static final String SP_LISTEN_TRAIN_PLAN_OPEND = "sp_listen_train_plan_opend";


    /**
     * 字体大小
     */
    public static final String SP_FONT_SIZE = "sp_font_size";


    /**
     * token失效事件
     */
    public static final String EVENT_TOKEN_DIFFECTIVE = "ai_user_token_diffictive";

    /**
     * 眼保健操引导
     */

    public static final String SP_KEY_EYE_PROTECTION= "key_eye_protection";
}
