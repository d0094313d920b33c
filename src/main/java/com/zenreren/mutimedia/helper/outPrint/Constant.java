/*
 * Shared constants and a few mutable process-wide values: preference and user-session keys, folder
 * names used by FileManager and FileShareManager, a system id and a data-error message.
 */
package com.zenreren.mutimedia.helper.outPrint;

import android.content.res.Resources;
import android.util.TypedValue;

public class Constant {
    public static String NOTE_URL = "http://192.168.129.129:10103";
    public static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
    /**
     * Pixels per density-independent pixel on this device, read once from the system display
     * metrics when the class loads; multiply a dp value by it.
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1, Resources.getSystem().getDisplayMetrics());

    public static final String USER_ID = "currentUserId";
    public static final String USER_TYPE = "currentUserType";
    public static final String USER_TOKEN = "currentUserToken";

    public static final String SP_TRACK = "sp_track_task";
    public static final String SP_KEY_DATA_STATE = "sp_key_data_state";
    public static final String ACTION_BROADCAST_ANSWER_NONSTANDARD = "action_broadcast_answer_nonstandard";

    /**
     * These two fields and UserType are not final, so any code may change them for the whole
     * process.
     */
    public static float SPEED = 1;
    public static boolean summit=false;

    public static final String FILE_MANAGER_ROOT = "ZenrerenSubjectCloud";
    public static final String MODULE = "Track";

    public static final int SYSTEM_ID = 510;

    public static final String CALL_DATA_PARSE_ERROR = "数据开小差了";

    public static String UserType = null;

}
