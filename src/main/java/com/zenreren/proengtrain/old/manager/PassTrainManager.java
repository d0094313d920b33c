/*
 * Static, process-wide session state for pass training (scores, names, stage, type and returned
 * user info) that any code can read or overwrite, with no synchronization.
 */
package com.zenreren.proengtrain.old.manager;

import com.zenreren.proengtrain.entity.model.PassTrainBackUserInfoBean;
import com.zenreren.proengtrain.entity.model.PassTrainType;

public class PassTrainManager {
    public static String unPassKlgCodes="";
    public static String typeName="";
    public static String bagName="";

    public static float currentScore;

    public static int studyTime;
    public static boolean isChangeLevel;

    public static String oldTrainStage = "";

    public static PassTrainType passTrainType;

    public static PassTrainBackUserInfoBean passTrainBackBean;

}
