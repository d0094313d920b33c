/*
 * Entry point into the test module. gotoAiTestModel opens AiTestMainListActivity, and two static
 * fields hold state that screens share for the life of the process.
 */
package com.zenreren.lessonPlan.aiTest;

import android.content.Context;

import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.ui.main.AiTestMainListActivity;

public class AiTestManager {

    public static long clickTime;
    public static AiTestPaperInfo aiTestPaperInfo;

    public static void gotoAiTestModel(Context context) {
        AiTestMainListActivity.launcher(context);
    }

}
