/*
 * Serializable holder for one exam type's cognition panel: score, current and total level,
 * per-level weights and the scale marks. Its two list setters take strings and store integers. The
 * weight setter turns cumulative boundaries into percentage widths, while the range setter
 * truncates each mark. The total level is clamped to 4 or 5, and getCurrentLevelStr reads that
 * clamped value together with the current level, so the two level setters jointly decide the
 * label.
 */
package com.zenreren.homepage.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamTypeBean implements Serializable {
    private String examtypeName;
    private String examtypeID;
    private float totalScore;
    private float currentCognitionScore;
    private int currentLeval;
    private int totalLevel;
    /**
     * Per-level widths in percent, filled by setLevalWeightList; it holds at most six entries.
     */
    private List<Integer> levalWeightList;
    private String currentLevelStr;
    private List<Integer> rangeListList;//面板上的刻度
    private boolean hasCognition;

    public String getExamtypeName() {
        return examtypeName;
    }

    public void setExamtypeName(String examtypeName) {
        this.examtypeName = examtypeName;
    }

    public String getExamtypeID() {
        return examtypeID;
    }

    public void setExamtypeID(String examtypeID) {
        this.examtypeID = examtypeID;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getCurrentCognitionScore() {
        return currentCognitionScore;
    }

    public void setCurrentCognitionScore(float currentCognitionScore) {
        this.currentCognitionScore = currentCognitionScore;
    }

    public int getCurrentLeval() {
        return currentLeval;
    }

    public void setCurrentLeval(int currentLeval) {
        this.currentLeval = currentLeval;
    }

    /**
     * Clamps to the range 4..5: a stored 3 reads as 4 and a 7 reads as 5. This is why the label
     * switch below only handles these two sizes.
     */
    public int getTotalLevel() {
        if (totalLevel > 5) return 5;
        if (totalLevel < 4) return 4;
        return totalLevel;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public List<Integer> getLevalWeightList() {
        return levalWeightList;
    }

    /**
     * Expects cumulative boundaries, lowest first; size() is called before anything else, so the
     * argument must not be null. With fewer than five entries an empty list is stored.
     */
    public void setLevalWeightList(List<String> levalWeightList) {
        if (levalWeightList.size() < 5) {
            this.levalWeightList = new ArrayList<>();
        } else {
            if (levalWeightList.size() == 5 || levalWeightList.size() == 6) {
                try {
                    List<Integer> levalWeightListResult = new ArrayList<>();
                    // The last boundary is the total, and each width is the gap to the previous
                    // boundary as a percent of it. For example, "0","50","70","85","95","100"
                    // gives 50,20,15,10,5. The int cast truncates, so widths can sum to less than
                    // 100.
                    float totalV = Float.parseFloat(levalWeightList.get(levalWeightList.size() - 1));
                    float previousV = Float.parseFloat(levalWeightList.get(0));
                    for (int i = 1; i < levalWeightList.size(); i++) {
                        float currentV = Float.parseFloat(levalWeightList.get(i));
                        levalWeightListResult.add((int) ((currentV - previousV) * 100 / totalV));
                        previousV = currentV;
                    }
                    this.levalWeightList = levalWeightListResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.levalWeightList = new ArrayList<>();
                }
            } else {//超过5+1的等级，做特殊处理
                try {
                    List<Integer> levalWeightListResult = new ArrayList<>();
                    float totalV = Float.parseFloat(levalWeightList.get(levalWeightList.size() - 1));
                    float previousV = Float.parseFloat(levalWeightList.get(0));
                    for (int i = 1; i < levalWeightList.size(); i++) {
                        float currentV = Float.parseFloat(levalWeightList.get(i));
                        levalWeightListResult.add((int) ((currentV - previousV) * 100 / totalV));
                        previousV = currentV;
                    }
                    if (levalWeightListResult.size() > 5) {//合并5个等级以后的比重
                        int sumWeight = 0;
                        // Widths from index 5 on are summed into one sixth entry. Boundaries
                        // 0,10,20,30,40,50,60,100 give seven widths 10,10,10,10,10,10,40, which
                        // are merged into 10,10,10,10,10,50.
                        for (int i = 5; i < levalWeightListResult.size(); i++) {
                            sumWeight += levalWeightListResult.get(i);
                        }
                        // Copies the first five into a new list, so the stored list is independent
                        // of the one that is being replaced.
                        levalWeightListResult = new ArrayList<>(levalWeightListResult.subList(0, 5));
                        levalWeightListResult.add(sumWeight);
                    }

                    this.levalWeightList = levalWeightListResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.levalWeightList = new ArrayList<>();
                }
            }
        }

    }

    /**
     * Maps the current level to a letter, counting up from the lowest. With 5 levels, 0 is E+ and
     * 4 is A+; with 4 levels, 0 is D+ and 3 is A+. A current level outside its switch falls
     * through to "A+".
     */
    public String getCurrentLevelStr() {
        if (getTotalLevel() == 5) {
            switch (getCurrentLeval()) {
                case 0:
                    return "E+";
                case 1:
                    return "D+";
                case 2:
                    return "C+";
                case 3:
                    return "B+";
                case 4:
                    return "A+";
            }
        } else if (getTotalLevel() == 4) {
            switch (getCurrentLeval()) {
                case 0:
                    return "D+";
                case 1:
                    return "C+";
                case 2:
                    return "B+";
                case 3:
                    return "A+";
            }
        }
        return "A+";
    }

    public List<Integer> getRangeListList() {
        return rangeListList;
    }

    /**
     * A null argument stores an empty list. Each entry is parsed as a float and truncated, so
     * "5986.7" becomes 5986, and unparsable entries are skipped without failing the call.
     */
    public void setRangeListList(List<String> rangeListListS) {
        List<Integer> rangesTmp = new ArrayList<>();
        if (rangeListListS != null) {
            for (String range : rangeListListS) {
                try {
                    rangesTmp.add((int) Float.parseFloat(range));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        rangeListList = rangesTmp;
    }

    public boolean isHasCognition() {
        return hasCognition;
    }

    public void setHasCognition(boolean hasCognition) {
        this.hasCognition = hasCognition;
    }
}
