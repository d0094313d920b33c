/*
 * Read-only pair of a class identifier and a display name, both held as strings even though the
 * sample ID is numeric.
 */
package com.zenreren.lessonPlan.preview.entity.classInfo;

public class ClassInfoBean {


    /**
     * ClassID : 1
     * ClassName : 2019级1班
     */

    private String ClassID;
    private String ClassName;

    public String getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }
}
