/*
 * Extends TeachMaterialDetails with a user id, a cover path under the
 * teachMaterialLibraryCoverPath key and a list of avatar paths, all read-only with no setters.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class TeachMaterialBrowseBean extends TeachMaterialDetails {
    private String userid;
    private String teachMaterialLibraryCoverPath;
    private List<String> userAvatarPath;

    public String getUserid() {
        return userid;
    }

    public String getTeachMaterialLibraryCoverPath() {
        return teachMaterialLibraryCoverPath;
    }

    public List<String> getUserAvatarPath() {
        return userAvatarPath;
    }
}
