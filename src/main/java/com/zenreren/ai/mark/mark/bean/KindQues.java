/*
 * Describes a paper's question tree in four nested levels: a kind holds whole questions, each
 * whole question holds small questions, and each small question holds scoring points with their
 * answer strings. Every level carries an index and a score and exposes its children only through a
 * getter, with no setters or constructors. The list getters return the stored list itself, so
 * changes made to a returned list are seen by every holder of this object.
 */
package com.zenreren.ai.mark.mark.bean;

import java.util.ArrayList;

public class KindQues {
    private int index;
    private String name;
    private double score;
    private ArrayList<WholeQues> wholeQuesList;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public ArrayList<WholeQues> getWholeQuesList() {
        return wholeQuesList;
    }

    /**
     * Second level of the tree, reached from a kind through getWholeQuesList.
     */
    public static class WholeQues {
        private int index;
        private String name;
        private double score;
        private ArrayList<SmallQues> smallQuesList;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }

        public ArrayList<SmallQues> getSmallQuesList() {
            return smallQuesList;
        }
    }

    public static class SmallQues {
        private int index;
        private double score;
        private String ques;
        private ArrayList<PointQues> pointList;

        public int getIndex() {
            return index;
        }

        public double getScore() {
            return score;
        }

        public String getQues() {
            return ques;
        }

        public ArrayList<PointQues> getPointList() {
            return pointList;
        }
    }

    /**
     * Leaf level of the tree; getAnswer returns the stored list itself rather than a copy.
     */
    public static class PointQues {
        private int index;
        private double score;
        private ArrayList<String> answer;

        public int getIndex() {
            return index;
        }

        public double getScore() {
            return score;
        }

        public ArrayList<String> getAnswer() {
            return answer;
        }
    }
}
