/*
 * Holds word-training state in static fields and offers helpers that start each training screen.
 * Because the fields are static, every caller in the process sees the same values, and nothing
 * here synchronizes access to them. launch passes enterType as an Intent extra. launchCreate and
 * launchAdjust delegate to the activities' own launch methods. launchResult and launchTrain start
 * their screens with no extras at all. clear resets only the result bean.
 */
package com.zenreren.wordtrian.manager;

import android.content.Context;
import android.content.Intent;

import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;
import com.zenreren.wordtrian.ui.adjust.AdjustTrainActivity;
import com.zenreren.wordtrian.ui.create.WordTrianCreateActivity;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.result.WordTrainResultActivity;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

public class WordTrainManager {
    public static WordTrainResultBean wordTrainResultBean;
    public static List<TrainWordResponseBean> trainWordBeanLis;
    /**
     * Both counters start at 0 and are changed only by outside code.
     */
    public static int normalTrainCount = 0;
    public static int collectionWordsTrainCount = 0;
    public static PlanListModel planListModel;

    public static TrainDetailBean trainDetailBean;

    public static boolean isNeedRefreshStudy;//刷新学习中页面
    public static boolean isNeedRefreshUnStudy;//刷新待学习页面


    public static boolean hasWordSumbit;//是否提交题目

    public static long clickTime=0l;//点击时间


 public static void launch(Context context,int enterType) {

        Intent intent =new Intent(context, WordTrainMainActivity.class);
        // The receiving activity must read this value under the same "enterType" key.
        intent.putExtra("enterType",enterType);
        context.startActivity(intent);
    }


    public static void launchCreate(Context context,int enterType) {
        WordTrianCreateActivity.launcher(context,enterType);

    }

 public static void launchResult(Context context) {

        Intent intent =new Intent(context, WordTrainResultActivity.class);
        context.startActivity(intent);
    }

  public static void launchTrain(Context context) {

        Intent intent =new Intent(context, WordTrainActivity.class);
        context.startActivity(intent);
    }

  public static void launchAdjust(Context context) {

        AdjustTrainActivity.launch(context);
    }




    /**
     * 清除保存的结果信息
     */
    public static void  clear(){
        // Only the result is dropped; the word list, plan, training detail, counters and flags all
        // keep their values.
        wordTrainResultBean=null;
    }

}
