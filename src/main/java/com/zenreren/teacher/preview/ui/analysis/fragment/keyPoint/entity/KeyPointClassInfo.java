/*
 * Groups the key points of one class; the presenter flattens these groups into display rows.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity;

import java.util.List;

public class KeyPointClassInfo {
    private List<KeyPointContentInfo> KeyPointList;

    public List<KeyPointContentInfo> getKeyPointList() {
        return KeyPointList;
    }
}
