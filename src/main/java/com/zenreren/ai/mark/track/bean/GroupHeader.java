/*
 * Data holder, read through getters, for one group of the marking progress tracker: its id, name
 * and icon, and the total and marked counts of its task packs.
 */
package com.zenreren.ai.mark.track.bean;

/**
 * 阅卷进度跟踪的一组（按教师或题目分组）：名称、图标、任务包总数与已阅数
 */
public class GroupHeader {

    private String groupId;
    private String groupName;
    private String groupIcon;
    private int packNum;
    private int packNumMarked;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getPackNum() {
        return packNum;
    }

    public int getPackNumMarked() {
        return packNumMarked;
    }
}
