/*
 * A holder with getters only, filled by deserialization, for one college's ID, name and list of
 * groups.
 */
package com.zenreren.cpbase.authentication.bean;

import java.util.List;

/**
 * 大学的学院及其教研室
 */
public class CollegeAndGroupBean {
    private String CollegeID;
    private String CollegeName;
    private List<GroupBean> GroupList;

    public String getCollegeID() {
        return CollegeID;
    }

    public String getCollegeName() {
        return CollegeName;
    }

    public List<GroupBean> getGroupList() {
        return GroupList;
    }

    /**
     * Nested type for each group entry, holding just an ID and a display name.
     */
    public static class GroupBean {
        private String GroupID;
        private String GroupName;

        public String getGroupID() {
            return GroupID;
        }

        public String getGroupName() {
            return GroupName;
        }
    }
}
