/*
 * Subclass of the listening choice activity that only adds a launcher. trainState 1 makes the
 * parent open the answer page directly, with no saved answers restored.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.Intent;

import com.zenreren.englishtrain.model.FromStatus;

/**
 * 听后选择“重新训练”：从结果页重新进入同一资源，直接开始听音作答。
 */
public class ResListenChoiceDetailsActivity extends EnglishTrainListeningChoiceActivity {

    public static void launch(Activity activity, String resCode, String resName, String resType, String planID, FromStatus fromStatus) {
        Intent intent = new Intent(activity, ResListenChoiceDetailsActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        // A null planID is stored as an empty string. Request code 406 matches the parent's
        // launchers, so the same caller code handles the return.
        intent.putExtra("planID", planID == null ? "" : planID);
        intent.putExtra("fromStatus", fromStatus);
        intent.putExtra("trainState", 1);
        intent.putExtra("enableTrain", true);
        activity.startActivityForResult(intent, 406);
    }
}
