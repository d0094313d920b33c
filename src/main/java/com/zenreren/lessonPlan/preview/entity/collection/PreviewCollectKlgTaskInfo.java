/*
 * Read-only summary of one assignment. It holds the assignment's ID and name, a list of resource
 * entries of the nested PreviewResInfo type, and a list of collected word names.
 * getCollectWordNameStr turns the word list into one string joined by the "、" separator.
 */
package com.zenreren.lessonPlan.preview.entity.collection;

import java.util.List;

public class PreviewCollectKlgTaskInfo {

    private String assignmentID;
    private String assignmentName;
    private List<PreviewResInfo> resDataList;
    private List<String> collectWordNameList;


    public String getAssignmentID() {
        return assignmentID;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public List<PreviewResInfo> getResDataList() {
        return resDataList;
    }

    public List<String> getCollectWordNameList() {
        return collectWordNameList;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it appends each name followed by
     * "、", so ["a","b"] builds "a、b、".
     */
    public String getCollectWordNameStr() {
        if (collectWordNameList == null || collectWordNameList.size() <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : collectWordNameList) {
            stringBuilder.append(s);
            stringBuilder.append("、");
        }
        String out = stringBuilder.toString();
        // Drops the trailing one-character separator, turning "a、b、" into "a、b". This relies on
        // the early return above, because an empty builder would give an end index of -1 and
        // throw.
        return out.substring(0, out.length() - 1);
    }

    public static class PreviewResInfo {
        private String resID;
        private String resName;

        public String getResID() {
            return resID;
        }

        public String getResName() {
            return resName;
        }
    }
}
