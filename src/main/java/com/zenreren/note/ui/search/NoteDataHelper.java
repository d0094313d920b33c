/*
 * Holds process-wide settings for the search screens and builds the xUtils database manager that
 * stores search history. install must run first, because getXDaoConfig reads the application
 * context through x.app(). setUp only copies the API path, resource base URL and back-button flag
 * into public static fields. getDbManager builds its config with a db directory under the app
 * folder on external storage, which createSDCardAppFile creates on demand, and returns null when
 * opening fails.
 */
package com.zenreren.note.ui.search;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class NoteDataHelper {

    public final static String KEY_DIC_SEARCH_BEHAVIOR_SUBJECTID = "dicSearchBehavior_subject";

    public final static String KEY_DIC_SEARCH_BEHAVIOR_HASRESULT = "dicSearchBehavior_hasResult";


    public static String API_PATH;
    public static String RES_BASE_URL;
    public static boolean SHOW_BACK_BTN;
    public static String userToken = "";

    public static void install(Application application) {
        //初始化xutils
        x.Ext.init(application);
        x.Ext.setDebug(false); // 关闭debug日志
    }

    /**
     * 初始化词典环境
     */
    public static void setUp(String apiPath, String resBaseUrl) {
        // The short form always passes showShopping false and showBackBtn true.
        setUp(apiPath, resBaseUrl, false, true);
    }

    public static void setUp(String apiPath, String resBaseUrl, boolean showShopping, boolean showBackBtn) {
        API_PATH = apiPath;
        RES_BASE_URL = resBaseUrl;
        SHOW_BACK_BTN = showBackBtn;
    }

    public static DbManager getDbManager() {
        DbManager dbManager = null;
        try {
            // If the configured manager comes back null, a second attempt is made with a null
            // config.
            dbManager = x.getDb(getXDaoConfig());
            if (dbManager == null) {
                dbManager = x.getDb(null);
            }
        } catch (SQLiteException | DbException e) {
            // SQLite and xUtils errors are only printed, so callers get null and must check for
            // it.
            e.printStackTrace();
        }
        return dbManager;
    }

    /**
     * 统一配置数据库信息
     */
    public static DbManager.DaoConfig getXDaoConfig() {
        DbManager.DaoConfig dbDaoConfig = new DbManager.DaoConfig();
        dbDaoConfig.setDbName("ZenrerenDictionary.db")
                .setDbDir(createSDCardAppFile(x.app().getApplicationContext(), "/db"))
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        return dbDaoConfig;
    }

    /**
     * 创建SD卡的app应用目录 (用户存放数据库)
     */
    public static File createSDCardAppFile(Context context, String fileName) {
        // The sub-path is resolved under the app folder, so "/db" gives
        // ".../Android/data/<package>/db", and the folder is created when absent.
        File newFile = new File(getSDCardAppPath(context), fileName);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        return newFile;
    }

    /**
     * 获取SD卡根目录下的app应用目录
     */
    public static String getSDCardAppPath(Context context) {
        // For a package "a.b" this yields "<external storage root>/Android/data/a.b".
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getApplicationInfo().packageName;
    }

}
