/*
 * Sums up a task: its name and term, a submission overview with total and submitted counts, and a
 * marking overview split into marking, unsure and marked counts, all read through getters.
 */
package com.zenreren.ai.mark.track.bean;

public class StuMarkSummary {
    private String taskName;
    private String taskTerm;
    private SubmitOverview submitOverview;
    private MarkOverview markOverview;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskTerm() {
        return taskTerm;
    }

    public SubmitOverview getSubmitOverview() {
        return submitOverview;
    }

    public MarkOverview getMarkOverview() {
        return markOverview;
    }

    public static class MarkOverview {
        /**
         * total is stored, not summed from marking, unsure and marked, so it need not equal their
         * sum.
         */
        private int total;
        private int marking;
        private int unsure;
        private int marked;

        public int getTotal() {
            return total;
        }

        public int getUnsure() {
            return unsure;
        }

        public int getMarking() {
            return marking;
        }

        public int getMarked() {
            return marked;
        }
    }

    public static class SubmitOverview {
        private int total;
        private int submited;

        public int getTotal() {
            return total;
        }

        public int getSubmited() {
            return submited;
        }
    }
}
