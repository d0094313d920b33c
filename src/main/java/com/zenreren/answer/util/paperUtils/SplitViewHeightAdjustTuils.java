/*
 * Places a SplitView's divider for a question by passing it a float height value.
 * splitViewDefaultLoadHeight picks a value by typeNo, adjusts it by genreID and the split height
 * deviation from the TaskControlBean, then calls setHandlerViewPosition.
 * splitViewLoadHeightToKeyBoard does the same for the keyboard case and calls
 * forceAdjsutAnswerHeight. Both return without touching the view when typeNo is null.
 */
package com.zenreren.answer.util.paperUtils;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.widget.SplitView;

public class SplitViewHeightAdjustTuils {

    /**
     * 不需要调起输入法的自动调整
     *
     * @param ques
     * @param splitView
     */
    public static void splitViewDefaultLoadHeight(Ques ques, SplitView splitView) {
        String typeNo = ques.getTypeNo();
        String genreID = ques.getGenreID();
        TaskControlBean taskControlBean = ConstantBean.getTaskControlBean();

        // This guard keeps the string switch below from throwing on a null typeNo.
        if (typeNo == null) {
            return;
        }

        //先根据type统一划分
        float defaultHeight = 0.45f;
        switch (typeNo) {
            case "G":
            case "S":
            case "W":
            case "x":
            case "E":
            case "L":
            case "F":
                // Examples for these types. With analysis hidden, or in TRAINING, an empty or null
                // getAudioSubLeader gives 0.1 and a non-empty one gives 0.3. With analysis shown
                // outside TRAINING the value is 0.4.
                if ((taskControlBean != null && taskControlBean.isHideAnswerAnalysis()) || ConstantBean.getTaskState() == TaskState.TRAINING) {
                    //隐藏答案解析或者是训练态
                    defaultHeight = TextUtils.isEmpty(ques.getAudioSubLeader()) ? 0.1f : 0.3f;
                } else {
                    //显示答案解析且不是训练态
                    defaultHeight = 0.4f;
                }
                break;
            case "N":
                defaultHeight = 0.2f;
                break;
            default:
                defaultHeight = 0.45f;

        }

        //genreID 39、41 和 20 的高度单独处理
        if (genreID != null) {
            // The deviation is subtracted only while it is below the current value, so the result
            // stays positive. For example, 0.45 - 0.15 gives 0.3, while a deviation of 0.5 leaves
            // 0.45 unchanged.
            if ((TextUtils.equals("39", genreID) || TextUtils.equals("41", genreID)) && taskControlBean != null) {
                float splitHeigthDeviation = taskControlBean.getSplitHeigthDeviation();
                if (splitHeigthDeviation < defaultHeight) {
                    defaultHeight = defaultHeight - splitHeigthDeviation;
                }
            }

            // Checked last, genreID "20" overrides every earlier value with 0.3.
            if (TextUtils.equals("20", genreID)) {
                defaultHeight = 0.3f;
            }
        }

        splitView.setHandlerViewPosition(defaultHeight);
    }


    /**
     * 需要调起输入法的自动调整
     *
     * @param ques
     * @param splitView
     */
    public static void splitViewLoadHeightToKeyBoard(Ques ques, SplitView splitView) {
        Log.e("eee", "splitViewLoadHeightToKeyBoard" + ques.getTypeNo());
        String typeNo = ques.getTypeNo();
        String genreID = ques.getGenreID();

        if (typeNo == null) {
            return;
        }
        //先根据type统一划分
        float loadHeight = 0.7f;
        // "Q", "N", "E" and "W" give 0.5, "S" gives 0.2, and every other typeNo keeps 0.7.
        switch (typeNo) {
            case "Q":
            case "N":
            case "E":
            case "W":
                loadHeight = 0.5f;
                break;
            case "S":
                loadHeight = 0.2f;
        }

        //genreID 39、41 的高度单独处理
        if (genreID != null) {
            // For these genres the type-based value is discarded and 0.5 is used. When the
            // deviation is below 0.5 it is subtracted; for example, a deviation of 0.2 gives 0.3.
            if ((TextUtils.equals("39", genreID) || TextUtils.equals("41", genreID))) {
                //高度根据配置的偏移量调整，默认为0.5
                loadHeight = 0.5f;
                TaskControlBean taskControlBean = ConstantBean.getTaskControlBean();
                if (taskControlBean != null) {
                    float splitHeigthDeviation = taskControlBean.getSplitHeigthDeviation();
                    if (splitHeigthDeviation < 0.5f) {
                        loadHeight = 0.5f - splitHeigthDeviation;
                    }
                }

            }
        }
        // The keyboard case goes through forceAdjsutAnswerHeight rather than
        // setHandlerViewPosition.
        splitView.forceAdjsutAnswerHeight(loadHeight);
    }
}
