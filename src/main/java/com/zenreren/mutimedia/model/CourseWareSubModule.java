/*
 * Gson-bound courseware sub-module: an id, a title and its list of CourseWareResource items under
 * resCollection. It is Serializable, so a sub-module can be passed whole along with its resources.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 课件子模块实体
 *
 */
public class CourseWareSubModule implements Serializable{

    @SerializedName("id")
    private int Id;

    @SerializedName("title")
    private String Title;

    /**
     * Null when the JSON lacks resCollection. Callers iterating it must handle that case.
     */
    @SerializedName("resCollection")
    private List<CourseWareResource> ResCollection;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<CourseWareResource> getResCollection() {
        return ResCollection;
    }

    public void setResCollection(List<CourseWareResource> resCollection) {
        ResCollection = resCollection;
    }
}
