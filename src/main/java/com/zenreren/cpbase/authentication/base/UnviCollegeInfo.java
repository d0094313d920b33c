/*
 * A node with getters only, filled by deserialization. Children holds nodes of the same type, so
 * one class models every level of the tree at any depth.
 */
package com.zenreren.cpbase.authentication.base;

import java.util.List;

/**
 * 大学的学院、专业、年级、班级树的一个节点
 */
public class UnviCollegeInfo {
    private String ID;
    private String Name;
    private List<UnviCollegeInfo> Children;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public List<UnviCollegeInfo> getChildren() {
        return Children;
    }
}
