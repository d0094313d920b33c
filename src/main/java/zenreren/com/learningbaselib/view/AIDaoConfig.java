/*
 * Initializes the xUtils framework with the application and keeps one shared version-1 database
 * configuration in a static field.
 */
package zenreren.com.learningbaselib.view;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

public class AIDaoConfig {
    public static DbManager.DaoConfig daoConfig;

    public static void initXUtilDb(Application application) {
        x.Ext.init(application);
        daoConfig = new DbManager.DaoConfig()
                .setDbName("ai_lesson_preparatio")
                .setDbVersion(1);
    }
}
