/*
 * Holds a marking summary as parsed from JSON by GetSummary: a term string plus three nested
 * groups of counts, one for tasks, one for subject marking and one for student marking. There are
 * only getters, so every value comes from the parser, and a group absent from the reply stays
 * null.
 */
package com.zenreren.ai.mark.overview.bean;

public class Summary {
    private String term;
    private TaskInfo taskInfo;
    private SubjectMarkInfo subjectMarkInfo;
    private StuMarkInfo stuMarkInfo;

    public String getTerm() {
        return term;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public SubjectMarkInfo getSubjectMarkInfo() {
        return subjectMarkInfo;
    }

    public StuMarkInfo getStuMarkInfo() {
        return stuMarkInfo;
    }

    /**
     * Task counts by state; a separate type from TaskInfoWrapper.TaskInfo despite the shared name.
     */
    public static class TaskInfo {
        private int total;
        private int marking;
        private int deadline;
        private int finished;

        public int getTotal() {
            return total;
        }

        public int getMarking() {
            return marking;
        }

        public int getDeadline() {
            return deadline;
        }

        public int getFinished() {
            return finished;
        }
    }

    public static class SubjectMarkInfo {
        private int total;
        private int marked;
        private double markRate;
        private int duration;

        public int getTotal() {
            return total;
        }

        public int getMarked() {
            return marked;
        }

        public double getMarkRate() {
            return markRate;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class StuMarkInfo {
        private int total;
        private int marked;
        /**
         * Read as sent by the server, not derived here from total minus marked.
         */
        private int unmark;
        private double markRate;

        public int getTotal() {
            return total;
        }

        public int getMarked() {
            return marked;
        }

        public int getUnmark() {
            return unmark;
        }

        public double getMarkRate() {
            return markRate;
        }
    }
}
