/*
 * Serializable holder for one exam type's cognition result: scores, the current level, the total
 * number of levels, and two integer lists built from string input. The getters normalize what the
 * setters stored: getTotalLevel clamps the total to 4 or 5, and getCurrentLevelStr maps the
 * current level to a grade letter against that clamped total.
 */
package zenreren.com.learningbaselib.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CognitionScoreBean implements Serializable {
    private String examtypeName;
    private String examtypeID;
    private float totalScore;
    private float currentCognitionScore;
    private int currentLeval;
    private int totalLevel;
    private List<Integer> levalWeightList;
    private List<Integer> rangeListList;
    private String currentLevelStr;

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

    public int getTotalLevel() {
        // Clamps the stored value into 4..5, so 3 reads as 4 and 7 as 5, which means
        // getCurrentLevelStr only ever sees those two cases.
        if (totalLevel > 5) {
            return 5;
        } else if (totalLevel < 4) {
            return 4;
        }
        return totalLevel;
    }


    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public List<Integer> getLevalWeightList() {
        return levalWeightList;
    }

    public void setLevalWeightList(List<String> levalWeightList) {
        // Fewer than five values gives an empty list. A null list throws NullPointerException
        // here, because this check sits outside the try.
        if (levalWeightList.size() < 5) {
            this.levalWeightList = new ArrayList<>();
            return;
        }

        if (levalWeightList.size() == 5 || levalWeightList.size() == 6) {
            try {
                List<Integer> list = new ArrayList<>();
                // Each entry is the gap between consecutive values as a truncated percentage of
                // the last value; for example, 0,20,50,70,90,100 gives 20,30,20,20,10. A
                // non-numeric entry falls to the catch and leaves an empty list.
                float lastScore = Float.parseFloat(levalWeightList.get(levalWeightList.size() - 1));
                float preScore = Float.parseFloat(levalWeightList.get(0));
                for (int i = 1; i < levalWeightList.size(); i++) {
                    float curScore = Float.parseFloat(levalWeightList.get(i));
                    // The division is in float, so a last value of 0 does not throw; instead the
                    // cast yields Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
                    list.add((int) ((curScore - preScore) * 100 / lastScore));
                    preScore = curScore;
                }
                this.levalWeightList = list;
            } catch (Exception e) {
                e.printStackTrace();
                this.levalWeightList = new ArrayList<>();
            }
            return;
        }

        try {
            List<Integer> list = new ArrayList<>();
            float lastScore = Float.parseFloat(levalWeightList.get(levalWeightList.size() - 1));
            float preScore = Float.parseFloat(levalWeightList.get(0));
            for (int i = 1; i < levalWeightList.size(); i++) {
                float curScore = Float.parseFloat(levalWeightList.get(i));
                list.add((int) ((curScore - preScore) * 100 / lastScore));
                preScore = curScore;
            }
            // Seven or more inputs give six or more gaps. The first five gaps are kept and every
            // gap from the sixth on is summed into one final entry, so 10,10,10,10,10,20,30
            // becomes 10,10,10,10,10,50.
            if (list.size() > 5) {
                int slectSum = 0;
                for (int i = 5; i < list.size(); i++) {
                    slectSum += list.get(i);
                }
                List<Integer> updateList = list.subList(0, 5);
                // updateList is a view of list, so this add inserts the sum into list at index 5
                // and the view grows to six entries.
                updateList.add(slectSum);
                this.levalWeightList = updateList;
            } else {
                this.levalWeightList = list;
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.levalWeightList = new ArrayList<>();
        }

    }


    public String getCurrentLevelStr() {
        if (getTotalLevel() == 5) {
            // With five levels, 0 to 3 map to E+, D+, C+ and B+; any other value, including 4 or a
            // negative one, gives A+.
            switch (getCurrentLeval()) {
                case 0:
                    return "E+";
                case 1:
                    return "D+";
                case 2:
                    return "C+";
                case 3:
                    return "B+";
                default:
                    return "A+";
            }
        } else if (getTotalLevel() == 4) {
            // With four levels, 0 to 2 map to D+, C+ and B+, and anything else gives A+.
            switch (getCurrentLeval()) {
                case 0:
                    return "D+";
                case 1:
                    return "C+";
                case 2:
                    return "B+";
                default:
                    return "A+";
            }
        }

        return "A+";
    }

    public List<Integer> getRangeListList() {
        return rangeListList;
    }

    public void setRangeListList(List<String> rangeListList) {
        List<Integer> list = new ArrayList<>();
        if (rangeListList != null) {
            for (String s : rangeListList) {
                try {
                    // An entry that fails to parse is skipped, so the result can be shorter than
                    // the input; for example, 10,x,30 gives 10,30. A null input gives an empty
                    // list.
                    list.add(Integer.parseInt(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.rangeListList = list;
    }
}
