/*
 * Shows a single-choice dialog of resource names and reports the outcome through a callback. The
 * shared instance, created on first use, holds no state, so each call builds a new dialog. Picking
 * a row closes the dialog and passes that row's index. Any way the dialog closes, including after
 * a pick, also triggers onDialogDismiss.
 */
package zenreren.com.learningbaselib.helper;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * 切换资源的选择框：列出资源名称，选中后回调位置
 */
public class RescourceChangeDialogHelper {

    private static RescourceChangeDialogHelper instances;

    public static RescourceChangeDialogHelper getInstances() {
        if (instances == null) {
            instances = new RescourceChangeDialogHelper();
        }
        return instances;
    }

    public void showNewResourceChangeDialog(Context context, List<String> resNameList, int currentIndex,
                                            RescourseChangeCallBack callBack) {
        // When the context is missing or the list is empty, no dialog appears and neither callback
        // runs.
        if (context == null || resNameList == null || resNameList.isEmpty()) {
            return;
        }
        String[] items = resNameList.toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("切换资源")
                .setSingleChoiceItems(items, currentIndex, (d, which) -> {
                    d.dismiss();
                    if (callBack != null) {
                        callBack.resChangeCallBack(which);
                    }
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (callBack != null) {
                callBack.onDialogDismiss();
            }
        });
        dialog.show();
    }

    public interface RescourseChangeCallBack {
        void resChangeCallBack(int position);

        void onDialogDismiss();
    }
}
