/*
 * Wraps the list of material rows; the getter returns the field unchanged, so it may be null.
 */
package com.zenreren.onlineTalk.entity.teachMaterial;

import java.util.List;

public class TeachMaterialInfo {

    private List<MaterialCoursewareInfo> teachMaterialRowDatas;

    public List<MaterialCoursewareInfo> getTeachMaterialRowDatas() {
        return teachMaterialRowDatas;
    }
}
