/*
 * Holds one page of the user's marking-task list as GetMyTask parses it: an overall count, an
 * array of per-item counts and the task rows. Each MarkTask row comes from the response JSON. The
 * exception is nameRich, which GetMyTask fills afterwards with a highlighted copy of the task name
 * when a search keyword is set. Rows whose name lacks the keyword keep whatever nameRich parsing
 * gave them.
 */
package com.zenreren.ai.mark.main.bean;

import java.util.ArrayList;

public class MyTask {
    private int total;
    private int[] itemTotal;
    private ArrayList<MarkTask> taskList;

    public int getTotal() {
        return total;
    }

    public int[] getItemTotal() {
        return itemTotal;
    }

    public ArrayList<MarkTask> getTaskList() {
        return taskList;
    }

    public static class MarkTask {
        private String taskId;//任务ID
        private String taskName;//任务名称
        private int taskTypeId;//任务类型ID
        private String taskTypeName;//任务类型名称
        private int taskStateId;//任务状态ID
        private String taskStateName;//任务状态名称
        private String sysId;//所属子系统ID
        private String sysName;//所属子系统名称
        private String owner;//创建人
        private int taskRole;//角色，2=老师，1=组长，0=超管
        private String startTime;//开始时间
        private String endTime;//结束时间
        private boolean endable;//结束时间小于当前时间
        private int packNumUnmarked;//未阅卷数
        private int packNumMarked;//已阅卷数

        /**
         * This is a CharSequence rather than a String so that it can carry colour spans.
         * GetMyTask.rich stores a SpannableStringBuilder here, built from taskName, and it keeps
         * the server's letter casing.
         */
        private CharSequence nameRich;

        /**
         * This value is only exposed through getPackBy. No code shown here interprets it.
         */
        private int packBy;//当前人在该阅卷答案信息分组下的阅卷状态

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTaskTypeId() {
            return taskTypeId;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public int getTaskStateId() {
            return taskStateId;
        }

        public String getTaskStateName() {
            return taskStateName;
        }

        public String getSysId() {
            return sysId;
        }

        public String getSysName() {
            return sysName;
        }

        public String getOwner() {
            return owner;
        }

        public int getTaskRole() {
            return taskRole;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isEndable() {
            return endable;
        }

        public int getPackNumUnmarked() {
            return packNumUnmarked;
        }

        public int getPackNumMarked() {
            return packNumMarked;
        }

        public CharSequence getNameRich() {
            return nameRich;
        }

        /**
         * The only caller shown is GetMyTask.rich, which runs before the result is delivered to
         * the callback.
         */
        public void setNameRich(CharSequence nameRich) {
            this.nameRich = nameRich;
        }

        public int getPackBy() {
            return packBy;
        }
    }


}
