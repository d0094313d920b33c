/*
 * Process-wide static fields shared by the exam screens and helpers: the current test, its
 * connected user, answer step settings, current indices and various flags. Code reading them
 * depends on other code having set them first. recycle releases only the test, the user and the
 * step list; every other field keeps its value.
 */
package com.zenreren.ai.test.examination.util;

import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.bean.exam.CConnectUser;
import com.zenreren.ai.test.examination.bean.exam.OutSideTest;

import java.util.ArrayList;

/**
 * <pre>
 *     desc: 试卷相关的数据缓存
 * </pre>
 */
public class DataCache {

    public static CConnectUser sCConnectUser;
    public static OutSideTest sOutSideTest;

    public static ArrayList<AnswerStepConfigure> sAnswerStepConfigures;


    public static int[] sInitIndex;
    /**
     * 是否允许进行媒体作答
     */
    public static boolean sIsAllowMediaAnswer = true;


    /**
     * 是否处于测试中
     */
    public static boolean sIsTesting;

    public static String sZmqAddress;

    public static boolean sIsBackground;


    public static boolean sIsAllowCheat;


    public static String sSecret;


    public static int sWholeIndex; //大下标
    public static int sSmallIndex; //小下标


    public static float sLike;

    /**
     * 新老批阅页面标识
     */
    public static boolean sIsNewMark;
    public static boolean sSupportWebDav;
    public static boolean sSupportObs;

    public static boolean sCanScrollOnCustomizeInRange;
    public static int sCustomizeStep;

    public static boolean sIsLeaderPage;

    public static String sFace;

    public static String sDES_secret;
    public static String sIP;

    public static String sUniqueId;
    public static String sDeviceId;

    /**
     * 回收内存
     */
    public static void recycle() {
        sCConnectUser = null;
        sOutSideTest = null;

        if (sAnswerStepConfigures != null) {
            // Clearing before nulling also empties the list for any other holder of the same
            // reference.
            sAnswerStepConfigures.clear();
        }
        sAnswerStepConfigures = null;

    }
}
