/*
 * One node of a nested tree, with read-only fields and a child list that getChildren never returns
 * as null.
 */
package com.zenreren.ai.mark.common.bean;

import java.util.ArrayList;

/**
 * 教师树（年级 → 班级 → 学生）的一个节点：key 为编号，value 为名称，img 为头像（学生）
 */
public class Children {

    private String key;
    private String value;
    private String img;
    private ArrayList<Children> children;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }

    /**
     * 下一级；没有时为空列表
     */
    public ArrayList<Children> getChildren() {
        // A missing list yields a fresh empty list on each call, so adding to that list does not
        // change the node.
        return children == null ? new ArrayList<Children>() : children;
    }
}
