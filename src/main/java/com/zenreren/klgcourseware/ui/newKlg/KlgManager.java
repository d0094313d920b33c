/*
 * Static state shared by the knowledge card screens: the config given when a card is opened,
 * service addresses, the card being shown and the lists of training modes. gotoKlgCardMainActivity
 * stores the config before it starts KlgCardMainActivity. The main activity then stores the loaded
 * card in klgUIBean, where KlgCardDialog and KlgFeedbackDialog read it. Because every field is
 * static, opening another card replaces what all of these screens see.
 */
package com.zenreren.klgcourseware.ui.newKlg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainModelData;
import com.zenreren.klgcourseware.ui.newKlg.main.KlgCardMainActivity;

import java.util.List;

/**
 * 知识卡片的共享状态：打开时的配置、各服务地址、当前卡片数据与训练数据，以及打开卡片主界面
 */
public class KlgManager {

    /**
     * 测试开关
     */
    public static boolean isTest = false;
    /**
     * 打开卡片时的配置
     */
    public static KlgConfigBean klgConfigBean;
    /**
     * 当前卡片显示的数据
     */
    public static KlgUIBean klgUIBean;
    /**
     * 知识卡片服务(A00)
     */
    public static String klgUrl;
    /**
     * 公共资源服务(629)
     */
    public static String publicUrl;
    /**
     * 媒体文件地址
     */
    public static String mediaUrl;
    /**
     * 推荐学习地址
     */
    public static String recommendUrl;
    /**
     * 打开卡片的来源(进入方式)，上报学习行为时使用
     */
    public static int operateType;
    /**
     * 更多训练的模式
     */
    public static List<KlgTrainModelData> moreTrainDataList;
    /**
     * 推荐训练的模式
     */
    public static List<KlgTrainModelData> recommendTrainDataList;

    /**
     * 打开知识卡片主界面
     */
    public static void gotoKlgCardMainActivity(Context context, KlgConfigBean configBean) {
        // With a null context or config nothing is stored and nothing is started.
        if (context == null || configBean == null) {
            return;
        }
        // Stored before the start so that the opened screen and dialogs such as KlgListDialog can
        // read it.
        klgConfigBean = configBean;
        Intent intent = new Intent(context, KlgCardMainActivity.class);
        // A context that is not an Activity, such as the application, must add
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
