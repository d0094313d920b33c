/*
 * Holds one page of tasks from GetStuMarkInfo: a total count and the task list. Each TaskInfo
 * comes from the JSON reply except nameRich, the one field with a setter, which GetStuMarkInfo
 * fills with a highlighted copy of the name only when a search keyword was sent and the name
 * matches.
 */
package com.zenreren.ai.mark.overview.bean;

import java.util.ArrayList;

public class TaskInfoWrapper {
    private int total;
    private ArrayList<TaskInfo> tasks;

    public int getTotal() {
        return total;
    }

    public ArrayList<TaskInfo> getTasks() {
        return tasks;
    }

    public static class TaskInfo {
        private String taskId;
        private String taskName;
        private String endDate;
        private int submitNum;
        private int unmarkNum;
        private CharSequence nameRich;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getSubmitNum() {
            return submitNum;
        }

        public int getUnmarkNum() {
            return unmarkNum;
        }

        public CharSequence getNameRich() {
            return nameRich;
        }

        public void setNameRich(CharSequence nameRich) {
            this.nameRich = nameRich;
        }
    }
}
