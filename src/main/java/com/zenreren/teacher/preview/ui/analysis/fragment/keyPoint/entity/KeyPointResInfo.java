/*
 * Linked resource of a key point, carrying only its name.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity;

public class KeyPointResInfo {

    private String ResName;

    public String getResName() {
        return ResName;
    }

}
