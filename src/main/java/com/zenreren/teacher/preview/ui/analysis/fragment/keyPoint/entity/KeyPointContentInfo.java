/*
 * One key point from the response: its text, its integer number and its linked resources, of which
 * the presenter uses only the first resource's name.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity;

import java.util.List;

public class KeyPointContentInfo {

    private String KeyPointContent;

    private int KeypointNumber;

    private List<KeyPointResInfo> resList;

    public String getKeyPointContent() {
        return KeyPointContent;
    }

    public int getKeypointNumber() {
        return KeypointNumber;
    }

    public List<KeyPointResInfo> getResList() {
        return resList;
    }
}
