/*
 * Holds process-wide static settings for the dictionary module, such as the user token, the API
 * path, the resource base URL and the back-button flag, and builds its xUtils database access.
 * install must run before any database call, because getXDaoConfig reads x.app() to find the
 * storage folder. getDbManager uses getXDaoConfig, which creates the database folder through
 * createSDCardAppFile and getSDCardAppPath.
 */
package com.zenreren.dictionary;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DictionaryHelper {

    /**
     * Sent as the token argument of the fuzzy knowledge request in DictionaryActivity; it stays
     * empty until something assigns it.
     */
    public static String userToken = "";

    public static String RES_BASE_URL;   //教学资源base url

    public static String API_PATH;

    public static boolean SHOW_BACK_BTN;

    public static void install(Application application) {
        //初始化xutils

        x.Ext.init(application);
        x.Ext.setDebug(BuildConfig.DEBUG ? false : false);
    }

    public static void setUp(String apiPath, String resBaseUrl) {
        // Passes false for the train-url flag and true for showing the back button.
        setUp(apiPath, resBaseUrl, false, true);
    }

    public static void setUp(String apiPath, String resBaseUrl, boolean isDebugTrainUrl, boolean showBackBtn) {
        API_PATH = apiPath;
        RES_BASE_URL = resBaseUrl;
        SHOW_BACK_BTN = showBackBtn;
    }

    /**
     * If the configured lookup yields null, a second lookup with a null config is tried.
     * Exceptions are only printed, so the result can be null and callers must check it.
     */
    public static DbManager getDbManager() {
        DbManager mDb = null;
        try {
            //数据库操作
            mDb = x.getDb(getXDaoConfig());
            if (mDb == null) {
                mDb = x.getDb(null);
            }
        } catch (SQLiteException | DbException e) {
            e.printStackTrace();
        }
        return mDb;
    }

    public static DbManager.DaoConfig getXDaoConfig() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        // The database sits under the app's external data folder, for example
        // <external>/Android/data/<package>/db/ZenrerenDictionary.db. The upgrade listener does
        // nothing on a version change.
        daoConfig.setDbName("ZenrerenDictionary.db")
                .setDbDir(createSDCardAppFile(x.app().getApplicationContext(), "/db"))
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        //版本更新
                    }
                });
        return daoConfig;
    }

    /**
     * Creates the folder and any missing parents. The File is returned whether or not creation
     * succeeded.
     */
    public static File createSDCardAppFile(Context context, String dirName) {
        File rootDir = new File(getSDCardAppPath(context), dirName);
        if (!rootDir.exists())
            rootDir.mkdirs();
        return rootDir;
    }

    /**
     * Joins the shared external storage root, "/Android/data/" and the package name.
     */
    public static String getSDCardAppPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/"
                + context.getApplicationInfo().packageName;
    }

    public static final String KEY_DIC_SEARCH_BEHAVIOR_SUBJECTID =
            "dicSearchBehavior_subject";

    public static final String KEY_DIC_SEARCH_BEHAVIOR_HASRESULT =
            "dicSearchBehavior_hasResult";

}
