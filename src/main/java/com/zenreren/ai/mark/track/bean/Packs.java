/*
 * Holds a set of mark packages with a total count and a packBy value. Each package carries its
 * name, teachers, paper, state, progress, and student and question counts. Fields are read through
 * getters; only canMark, packBy and teaId on a package can also be changed by callers.
 */
package com.zenreren.ai.mark.track.bean;

import java.util.ArrayList;

public class Packs {

    /**
     * Stored as given, not computed from the size of packList.
     */
    private int total;

    /**
     * Separate from each package's own packBy; nothing here copies one into the other.
     */
    private int packBy;
    private ArrayList<MarkPackageInfo> packList;

    public int getPackBy() {
        return packBy;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show here; null when never filled.
     */
    public ArrayList<MarkPackageInfo> getPackList() {
        return packList;
    }

    public static class MarkPackageInfo {
        private int packId;
        private String packName;
        /**
         * Kept apart from the single teaId below; this class does not link the two.
         */
        private ArrayList<Tea> teaList;

        private int packBy;
        private String teaId;//教师ID
        private String title;
        private String paperId;
        private int packState;
        private String packStateName;
        /**
         * Held as text, unlike the numeric counts beside it.
         */
        private String progress;
        private int stuCount;
        private int smallQuesCount;
        private boolean canMark;

        public int getPackId() {
            return packId;
        }

        public String getPackName() {
            return packName;
        }

        public ArrayList<Tea> getTeaList() {
            return teaList;
        }

        public String getTitle() {
            return title;
        }

        public String getPaperId() {
            return paperId;
        }

        public int getPackState() {
            return packState;
        }

        public String getPackStateName() {
            return packStateName;
        }

        public String getProgress() {
            return progress;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getSmallQuesCount() {
            return smallQuesCount;
        }

        public boolean isCanMark() {
            return canMark;
        }

        public void setCanMark(boolean canMark) {
            this.canMark = canMark;
        }

        public int getPackBy() {
            return packBy;
        }

        public void setPackBy(int packBy) {
            this.packBy = packBy;
        }

        public String getTeaId() {
            return teaId;
        }

        public void setTeaId(String teaId) {
            this.teaId = teaId;
        }
    }

    public static class Tea {
        private String teaName;
        private String teaId;

        public String getTeaId() {
            return teaId;
        }

        public String getTeaName() {
            return teaName;
        }
    }
}
