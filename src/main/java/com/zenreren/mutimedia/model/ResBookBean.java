/*
 * Describes one resource record: an id, the resource id, name and path, a state code, creation and
 * modification info, a format and text content. Gson fills it through @SerializedName keys, and it
 * is Serializable so it can be passed whole. Each field has a plain getter and setter, with no
 * checks or conversions. All fields are Strings or ints, so Java serialization needs no extra
 * handling.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBookBean implements Serializable{

    /**
     * Id is a primitive int, so a missing key reads 0; ResourceId below is the separate string
     * identifier.
     */
    @SerializedName("id")
    private int Id;
    @SerializedName("resourceId")
    private String ResourceId;
    @SerializedName("resourceName")
    private String ResourceName;
    @SerializedName("resourcePath")
    private String ResourcePath;
    /**
     * State is kept as a raw int code, and this class gives no meaning to its values.
     */
    @SerializedName("state")
    private int State;
    /**
     * The create and modify times are raw strings, so their format depends on the source and no
     * date parsing happens here.
     */
    @SerializedName("createTime")
    private String CreateTime;
    @SerializedName("createId")
    private String CreateId;
    @SerializedName("lastModifyTime")
    private String LastModifyTime;
    @SerializedName("lastModifyId")
    private String LastModifyId;
    /**
     * format is the only field named in lower case, but like the others it is mapped to its key
     * explicitly.
     */
    @SerializedName("format")
    private String format;
    /**
     * TextContent is stored as given, with no HTML or line-break handling, unlike the text getters
     * in KlgDataSubModel.
     */
    @SerializedName("textContent")
    private String TextContent;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public String getResourcePath() {
        return ResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        ResourcePath = resourcePath;
    }

    /**
     * Returns the int code unchanged, so callers decide what each state value means.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public String getLastModifyId() {
        return LastModifyId;
    }

    public void setLastModifyId(String lastModifyId) {
        LastModifyId = lastModifyId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTextContent() {
        return TextContent;
    }

    public void setTextContent(String textContent) {
        TextContent = textContent;
    }
}
