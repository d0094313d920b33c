/*
 * Gson-bound pair of a module id and title, read from the JSON keys id and title. Unlike most
 * sibling models, it does not implement Serializable.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 课件模块属性
 */
public class CoureseWareModuleAttrs  {

    @SerializedName("id")
    private int Id;

    @SerializedName("title")
    private String Title;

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
}
