/*
 * Mutable parameters for a note being built: system, resource and material package IDs and names,
 * plus a third-party flag that starts true. NoteHelper.jumpByNote branches on the system ID and
 * either copies the resource and material IDs into an activity intent or posts the whole bean on
 * the EventBus.
 */
package com.zenreren.note.entity.create;

public class NoteBuildParamsBean {
    //系统ID
    private String SysID = "";
    //所属资源ID
    private String ResourceID = "";
    //所属资源名称
    private String ResourceName = "";
    //所属资源下材料包ID
    private String MaterialID = "";
    //所属资源下材料包名称
    private String MaterialName = "";

    //是否来自第三方创建
    private boolean isThirdBuild = true;

    public String getSysID() {
        return SysID;
    }

    /**
     * A null set here makes the switch in NoteHelper.jumpByNote throw NullPointerException, since
     * the field no longer holds its initial "".
     */
    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public boolean isThirdBuild() {
        return isThirdBuild;
    }

    public void setThirdBuild(boolean thirdBuild) {
        isThirdBuild = thirdBuild;
    }
}
