/*
 * Starts the reading detail screen for one resource with the caller's values, plus a fixed
 * trainState of 1 and enableTrain true, and expects a result back.
 */
package com.zenreren.englishtrain.view.activity.reading;

import android.app.Activity;
import android.content.Intent;

/**
 * 阅读“重新训练”：从结果页重新进入同一资源，直接开始作答。
 */
public class EnglishTrainReadingDetailsActivity extends EnglishTrainReadingActivity {

    public static void launch(Activity activity, String resCode, String resName, String resType, boolean isTrain, String planID, int trainModel) {
        Intent intent = new Intent(activity, EnglishTrainReadingDetailsActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("isTrain", isTrain);
        // A null plan ID is sent as an empty string, so this extra is always a non-null String.
        intent.putExtra("planID", planID == null ? "" : planID);
        intent.putExtra("trainModel", trainModel);
        intent.putExtra("trainState", 1);
        intent.putExtra("enableTrain", true);
        // The result reaches the calling activity's onActivityResult under request code 406.
        activity.startActivityForResult(intent, 406);
    }
}
