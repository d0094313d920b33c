/*
 * Holds the three option lists for the task-board filters (task type, task state, duration) and
 * the selected position in each. GetIndexFilter_MP fills the lists by parsing the server response,
 * and they have no setters. The three index fields are the only state meant to change after
 * parsing.
 */
package com.zenreren.ai.mark.main.bean;

import java.util.ArrayList;

public class MainIndexFilter {
    private ArrayList<Filter> taskType;
    private ArrayList<Filter> taskState;
    private ArrayList<Filter> duration;

    /**
     * The indexes default to 0. After GetIndexFilter_MP's reordering, a duration index of 0 points
     * at the item the server sent last.
     */
    private int taskTypeIndex;
    private int taskStateIndex;
    private int durationIndex;

    public ArrayList<Filter> getTaskType() {
        return taskType;
    }

    public ArrayList<Filter> getTaskState() {
        return taskState;
    }

    public ArrayList<Filter> getDuration() {
        return duration;
    }

    public int getTaskTypeIndex() {
        return taskTypeIndex;
    }

    public void setTaskTypeIndex(int taskTypeIndex) {
        this.taskTypeIndex = taskTypeIndex;
    }

    public int getTaskStateIndex() {
        return taskStateIndex;
    }

    public void setTaskStateIndex(int taskStateIndex) {
        this.taskStateIndex = taskStateIndex;
    }

    public int getDurationIndex() {
        return durationIndex;
    }

    public void setDurationIndex(int durationIndex) {
        this.durationIndex = durationIndex;
    }

    /**
     * One selectable option, made of a numeric id and a display name.
     */
    public static class Filter {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
