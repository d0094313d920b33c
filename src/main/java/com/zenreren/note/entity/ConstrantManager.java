/*
 * Holds the note module's process-wide state as public static fields: subject and system
 * selections, current resource and material package, user and child-account identity, service
 * addresses, paging and window flags. Any class reads and writes them directly, with no
 * synchronization, and values last until overwritten or until resetData runs. DP and SP are
 * computed once at class load from the system display metrics, as pixels per one dp and one sp.
 */
package com.zenreren.note.entity;

import android.content.res.Resources;
import android.util.TypedValue;

public class ConstrantManager {


    public static final String MODULE = "VisitImage";
    /**
     * Resources.getSystem() gives the device's default metrics, not any app-level override;
     * multiply a dp count by DP for pixels, so 16 dp at density 2.0 gives 32 px.
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
    /**
     * SP also includes the system font scale: density 2.0 with font scale 1.15 gives an SP of 2.3.
     */
    public static final float SP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, Resources.getSystem().getDisplayMetrics());

    public static final String FILE_MANAGER_ROOT = "com.mellevia.stu.notetool";
    public static final String FILE_CAMERA_MANAGER_ROOT = "ZenrerenLjjFileSystem";
    /**
     * ARGB literal whose leading FF byte makes the color fully opaque.
     */
    public static final int COLOR_BACKGROUND_DEFAULT = 0xFFFFCC80;
    public static final int DEFAULT_FONT_SIZE = 18;
    public static final char CHAR_NEW_LINE = '\n';
    /**
     * U+200B, the zero-width space, which takes up no width when drawn.
     */
    public static final String ZERO_WIDTH_SPACE_STR = "\u200b";
    public static final String ACTION_BROADCAST_IMAGE = "visit_image_action_broadcast_image";
    public static final String ACTION_BROADCAST_AUDIO = "visit_image_action_broadcast_audio";
    public static final String IMAGE_PATH = "visit_image_image_path";
    public static final String AUDIO_PATH = "visit_image_audio_path";


    public static boolean IS_DEBUG = false;
    public static boolean IS_SPILT_MODE = false;//是否使用分屏模式
    public static String currnetNoteSubject = "全部";//当前笔记学科
    public static int currentNoteSubjectPosition = 0;//当前笔记学科下标
    public static String currentNoteSubjectID = "All";  //当前笔记学科的subjectid
    public static String fixNoteSubject = "全部";  //当前笔记学科
    public static String fixNoteSubjectID = "All"; // 当前笔记学科的id
    public static String currentSystemName = "全部";  //当前系统名称
    public static String currentSystemid = "All"; // 当前系统id
    public static int currentSystemPostion = 0; //当前系统下标
    public static String fixSystemName = "全部";     //当前固定系统名称
    public static String fixSystemid = "All";    //当前固定系统id
    public static String currentResourceID = "";    //当前资源id
    public static String currentResourceName = "";  //当前资源名字
    public static String MaterialID = "";    //当前材料包id
    public static String MaterialName = "";  //当前材料包名字
    public static int MaterialTotal = -1;// 材料包的总数，默认为-1
    public static String ResourceAndroidLink = "";
    public static String ResourcePCLink = "";
    public static String ResourceIOSLink = "";
    public static int userType = 0; //用户身份
    public static String schoolLevel = "";//当前用户的学部
    public static String currentUserName = "";//当前用户名称
    public static int isAlive = 0;
    public static String clickStr = "";
    public static boolean isPased = false;
    public static String isCurrentRunID = "";

    public static String NOTE_URL = "http://192.168.3.157:1212/";
    public static String UPLOAD_URL = "http://192.168.3.158:1314/api/V2/NoteTool/UploadImg";
    public static String Token = "";
    public static String childUserName = "";//子账号姓名
    public static String childUserID = "";//子账号id
    public static String childSchoolID = "";//子账号学校id

    public static int MAX_IMG = 9;

    public static int NOTE_CURRENT_PAGE = 0;

    // 偏移量
    public static int offset = 0;

    // 标记窗体是否需要销毁
    public static boolean isWindowDestroy = false;

    /**
     * 重置数据
     */
    public static void resetData() {
        // Restores selection, resource, material, link, debug and split-mode fields to their
        // declared defaults. userType, schoolLevel, currentUserName, the child-account fields,
        // Token, the URLs, MAX_IMG, NOTE_CURRENT_PAGE, offset, isWindowDestroy and isCurrentRunID
        // are left untouched and survive a reset.
        IS_DEBUG = false;
        currnetNoteSubject = "全部";//当前笔记学科
        currentNoteSubjectPosition = 0;//当前笔记学科下标
        currentNoteSubjectID = "All";  //当前笔记学科的subjectid
        fixNoteSubject = "全部";  //当前笔记学科
        fixNoteSubjectID = "All"; // 当前笔记学科的id
        currentSystemName = "全部";  //当前系统名称
        currentSystemid = "All"; // 当前系统id
        currentSystemPostion = 0; //当前系统下标
        fixSystemName = "全部";     //当前固定系统名称
        fixSystemid = "All";    //当前固定系统id
        currentResourceID = "";    //当前资源id
        currentResourceName = "";  //当前资源名字
        MaterialID = "";    //当前材料包id
        MaterialName = "";  //当前材料包名字
        MaterialTotal = -1;
        ResourceAndroidLink = "";
        ResourcePCLink = "";
        ResourceIOSLink = "";
        isAlive = 0;

        clickStr = "";
        isPased = false;

        IS_SPILT_MODE = false;


    }

}
