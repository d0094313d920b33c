/*
 * Keeps the media base address for knowledge cards and opens the card screen from courseware.
 * setMediaUrl writes the address to a static field of KlgDbConstant and, when there is a context,
 * to the app's shared preferences. getMediaUrl reads the preference first and falls back to the
 * static field. launchCourseWareKlg sets the card service base address, fills a KlgConfigBean from
 * its arguments and the logged-in user, and passes it to KlgManager, which starts the card main
 * screen.
 */
package com.zenreren.klgcourseware.manager;

import android.content.Context;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

/**
 * 知识卡片的媒体文件地址(登录后由资源平台配置得到，保存在本地)，以及从课件打开知识点卡片
 */
public class KlgCourseWareManager {

    private static final String SP_NAME = "zenreren_freeStudy_sp";
    private static final String KEY_MEDIA_URL = "klgMediaUrl";

    /**
     * Created lazily on the first getInstance call; the media address methods are static and do
     * not need it.
     */
    private static KlgCourseWareManager instance;

    public static KlgCourseWareManager getInstance() {
        if (instance == null) {
            instance = new KlgCourseWareManager();
        }
        return instance;
    }

    public static void setMediaUrl(Context context, String mediaUrl) {
        KlgDbConstant.mediaUrl = mediaUrl;
        // With a null context the address is kept only in the static field, so it does not survive
        // a restart of the process.
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MEDIA_URL, mediaUrl).apply();
        }
    }

    public static String getMediaUrl(Context context) {
        if (context == null) {
            return KlgDbConstant.mediaUrl;
        }
        // If no preference was ever saved, the stored default is the static field, so this gives
        // the same result as a null context.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_MEDIA_URL, KlgDbConstant.mediaUrl);
    }

    /**
     * 打开知识点卡片
     *
     * @param isStudent     是否学生端
     * @param closeTrain    是否关闭基础训练
     * @param knowledgeName 知识点名称
     */
    public void launchCourseWareKlg(Context context, String klgCode, String klgUrl, boolean isStudent, boolean closeTrain,
                                    String knowledgeName) {
        if (context == null) {
            return;
        }
        // KnowledgeEnglishFragment reads this global address and uses
        // HttpConnectionConstants.klgUrl when it is empty.
        KlgDbConstant.klg_baseUrl = klgUrl;
        KlgConfigBean configBean = new KlgConfigBean();
        configBean.setKlgCode(klgCode);
        configBean.setKlgName(knowledgeName);
        configBean.setUserID(CurrentUser.UserID);
        configBean.setUserName(CurrentUser.UserName);
        configBean.setUserPhoto(CurrentUser.PhotoPath);
        configBean.setBasePlateUrl(new AddressOperater(context).getBaseAddress());
        // Basic training is closed when the caller asks for it or when the user is not a student.
        // For example, isStudent=true with closeTrain=false gives false and the training stays
        // open, while isStudent=false gives true whatever closeTrain is.
        configBean.setCloseBasicTrain(closeTrain || !isStudent);
        KlgManager.gotoKlgCardMainActivity(context, configBean);
    }

    /**
     * 按唯一编码打开知识点卡片
     */
    public void launchCourseWareKlg(Context context, String uniqueCode, String klgUrl, String knowledgeName, boolean closeTrain,
                                    boolean isStudent) {
        // Only reorders the arguments; uniqueCode is used as the card code.
        launchCourseWareKlg(context, uniqueCode, klgUrl, isStudent, closeTrain, knowledgeName);
    }
}
