/*
 * Response for one exam type's cognition result; it derives level figures from the score and a
 * string list of ascending scale marks. getRangeList has a side effect: on a null list it installs
 * a default scale and clears hasCognition. After that, getCurrentLevelInt, getTotalLevel and
 * getAllScore work from the default scale as well. Call order therefore changes results, because
 * before getRangeList runs these three take their null branches.
 */
package com.zenreren.homepage.module;

import java.util.ArrayList;
import java.util.List;

public class ExamTypeCodeFuncResponce {

    private String ActID;
    private String ExamTypeCode;
    private String ExamTypeName;
    private float AllCScore;
    private float AllCLeval;
    private List<String> RangeList;
    private boolean hasCognition=true;//本地设置，标记需不需要认知能力面板，RangeList为null时为false

    public String getActID() {
        return ActID;
    }


    public String getExamTypeCode() {
        return ExamTypeCode;
    }


    public String getExamTypeName() {
        return ExamTypeName;
    }


    public float getAllCScore() {
        return AllCScore;
    }


    //RangeList为null时使用默认刻度
    public List<String> getRangeList() {
        // Replaces the null field in place, so later calls return the same default list and
        // hasCognition stays false.
        if (RangeList == null) {
            hasCognition=false;
            RangeList = new ArrayList<>();
            RangeList.add("0");
            RangeList.add("5986");
            RangeList.add("7042");
            RangeList.add("8451");
            RangeList.add("9155");
            RangeList.add("10000");
        }
        return RangeList;
    }

    //当前等级
    public int getCurrentLevelInt() {
        // Counts the marks the score has reached, skipping marks equal to 0 without counting them.
        // With marks 0,60,70,85,100 and a score of 72, it passes 60 and 70 and stops at 85,
        // returning 2. A score at or above every mark returns the number of nonzero marks, and an
        // unparsable mark still counts as passed.
        if (RangeList == null) return 0;
        int res = 0;
        for (String s : RangeList) {
            try {
                float curr = Float.parseFloat(s);
                if (curr == 0) continue;
                if (AllCScore < curr) {
                    return res;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            res++;
        }
        return res;
    }

    //总的等级数
    public int getTotalLevel() {
        // Marks are boundaries, so n marks make n-1 levels; the six default marks give 5.
        if (RangeList == null||RangeList.size()<1) return 0;
        return RangeList.size() - 1;
    }


    /**
     * The last mark is the full score. With no marks, or an unparsable last mark, it falls back to
     * AllCLeval.
     */
    public float getAllScore() {
        if (RangeList == null||RangeList.size()<=0) return AllCLeval;
        try {
            return Float.parseFloat(RangeList.get(RangeList.size() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AllCLeval;
    }

    public boolean isHasCognition() {
        return hasCognition;
    }

    public void setActID(String actID) {
        ActID = actID;
    }

    public void setExamTypeCode(String examTypeCode) {
        ExamTypeCode = examTypeCode;
    }

    public void setExamTypeName(String examTypeName) {
        ExamTypeName = examTypeName;
    }

    public void setAllCScore(float allCScore) {
        AllCScore = allCScore;
    }

    public void setAllCLeval(float allCLeval) {
        AllCLeval = allCLeval;
    }

    public void setRangeList(List<String> rangeList) {
        RangeList = rangeList;
    }

    public void setHasCognition(boolean hasCognition) {
        this.hasCognition = hasCognition;
    }
}
