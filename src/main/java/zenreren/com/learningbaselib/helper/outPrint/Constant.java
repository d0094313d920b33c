/*
 * Holds app-wide constants plus a few mutable static settings. FileShareManager uses MODULE both
 * as the root directory name passed to FileManager.init and as a subdirectory under that root.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.content.res.Resources;
import android.util.TypedValue;

public class Constant {
    public final static String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
    public final static String SP_KEY_DATA_STATE = "sp_key_data_state";
    public static boolean summit;
    public static String UserType;

    public static final String FILE_MANAGER_ROOT = "ZenrerenSubjectCloud";
    public static String NOTE_URL="http://192.168.129.129:10103";
    public static final String CALL_DATA_PARSE_ERROR = "数据开小差了";

    public static final String USER_TOKEN = "currentUserToken";
    public static final String USER_TYPE = "currentUserType";
    public static final String USER_ID = "currentUserId";
    public static final int SYSTEM_ID = 510;

    public static final String MODULE = "Track";


    /**
     * Pixels per dp, computed once at class load from the system display metrics, so a dp value
     * times DP gives pixels; later density changes are not picked up.
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());

    //生成答案卡状态广播
    public static final String ACTION_BROADCAST_ANSWER_NONSTANDARD = "action_broadcast_answer_nonstandard";



    public static final String SP_TRACK = "sp_track_task";


    public static float SPEED = 1.0f;

}
