/*
 * Turns the server's package list into SubSystemUiDetail rows for the subsystem selection screen.
 * It converts the time limit to minutes, truncates the highest score to an int, maps the average
 * difficulty value to a level from 1 to 5, and marks a package as passed at an eval score of 60 or
 * more. The one-decimal formatter is separate from this list conversion.
 */
package com.zenreren.proengtrain.old.utils;

import com.zenreren.proengtrain.entity.model.PackgeListInfo;
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemUiDetail;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SubSystemUiDetailsUtils {

    /**
     * Keeps the input order with one row per entry. An empty list returns an empty list, and a
     * null list throws in the loop.
     */
    public static List<SubSystemUiDetail> getSubSystemUiDetaisList(List<PackgeListInfo> subSystemDataList){

        List<SubSystemUiDetail> subSystemUiDetailList = new ArrayList<>();

        for (PackgeListInfo systemInfo : subSystemDataList) {

            String papaerID = systemInfo.getPapaerID();
            String paperName = systemInfo.getPaperName();
            int bagStatus = systemInfo.getBagStatus();
            // Integer division truncates, so 150 seconds gives 2 minutes.
            int timeSpace = systemInfo.getTimeSpance() / 60; // 限时（分钟）
            int highestPoints = (int) systemInfo.getHighestPoints();  //最高分值
            float avghval = getDifficulty(systemInfo.getAVGHVAL());
            float evlScore = systemInfo.getEvalScore(); // 套题得分
            float totalScored = systemInfo.getTotalScore(); // 套题总分

            String bagChName = systemInfo.getBagChName();  //套题标签
            // A null label becomes the text "null" here.
            bagChName = bagChName + "";   //安全类型转化，避免空指针

            boolean isPass = false;
            // The pass threshold is a fixed 60 points and does not depend on totalScored.
            if(evlScore >= 60f){
                isPass = true;
            }
            SubSystemUiDetail copyDetail = new SubSystemUiDetail(papaerID,paperName,bagStatus,timeSpace,highestPoints, avghval,evlScore,isPass,
                    totalScored,bagChName,"");

            subSystemUiDetailList.add(copyDetail);
        }

        return subSystemUiDetailList;
    }

    /**
     * 解析四舍五入到一位小数
     */
    public static String RoundToTheNearestDecimalPlace1(float d){
        // Rounds twice: first to 2 places HALF_UP, then to 1 place HALF_UP before "#.#"
        // formats it. So 0.25f becomes 0.25, then "0.3".
        BigDecimal b = new  BigDecimal(d);
        // new BigDecimal(float) starts from the float's exact binary value, unlike the float
        // overload in DecimalFormatUtils, which starts from the float's decimal text.
        double rd = b.setScale(2,BigDecimal.ROUND_HALF_UP).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue(); //保留小数的位数
        DecimalFormat df=new DecimalFormat("#.#");
        return df.format(rd);
    }

    /**
     * The branches are tested in order, so the overlapping edges go to the lower level: 0.4 gives
     * 2 and 0.401 gives 3. Negative values, values of 1.1 and above, and NaN all give 1.
     */
    private static float getDifficulty(float difficulty){
        //按平均难度值所在区间映射为1-5的难度等级，区间外为1
        if(0f<=difficulty && difficulty<0.401){
            return 2f;
        }else if(0.4<=difficulty && difficulty<0.601){
            return 3f;
        }else if(0.6<=difficulty && difficulty<0.801){
            return 4f;
        }else if(0.8<=difficulty && difficulty<1.1){
            return 5f;
        }else{
            return 1f;
        }
    }

}
