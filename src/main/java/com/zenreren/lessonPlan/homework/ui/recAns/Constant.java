/*
 * Shared constants: preference file names and keys, user info keys, file root names, a broadcast
 * action and a message text. It also holds mutable statics, UserType, summit, SPEED and NOTE_URL,
 * that any code may change for every reader.
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import android.content.res.Resources;
import android.util.TypedValue;

public class Constant {

    /**
     * 1dp 对应的 px 值
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());

    public static final int SYSTEM_ID = 510;

    public static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
    public static final String SP_TRACK = "sp_track_task";
    /**
     * Not final, so it can be reassigned at run time.
     */
    public static String NOTE_URL = "http://192.168.129.129:10103";  //配置笔记URL

    public static final String USER_ID = "currentUserId";  //用户ID
    public static final String USER_TYPE = "currentUserType";  //用户类型
    public static final String USER_TOKEN = "currentUserToken";  //用户Token

    public static String UserType;

    public static boolean summit = false;

    public static final String FILE_MANAGER_ROOT = "ZenrerenSubjectCloud";
    public static final String MODULE = "Track";
    /**
     * 播放速度标准值
     */
    public static float SPEED = 1f;

    public static final String ACTION_BROADCAST_ANSWER_NONSTANDARD = "action_broadcast_answer_nonstandard";

    public static final String CALL_DATA_PARSE_ERROR = "数据开小差了";

    public static final String SP_KEY_DATA_STATE = "sp_key_data_state";
}
