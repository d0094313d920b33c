/*
 * Integer codes for the app's run state (2 normal, -1 force-killed), plus a string key and two
 * action codes, 0 and 1.
 */
package zenreren.com.learningbaselib.data.constant;

public class AppStatusConstant {

    /**
     * 应用正常运行状态
     */
    public static final int STATUS_NORMAL = 2;
    /**
     * 应用被强杀
     */
    public static final int STATUS_FORCE_KILLED = -1;

    /**
     * 用户点击退出（返回相应的界面）
     */
    public static final String KEY_HOME_ACTION = "key_home_action";

    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int ACTION_RESTART_APP = 1;
}
