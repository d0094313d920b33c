/*
 * Groups resources under one titled sub-module: an ID, a title and a list of ResModel entries. The
 * getter returns the same list instance that was set, so edits made through it are shared.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class SubModuleData {
    private String Id;
    private String Title;
    private List<ResModel> ResCollection;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<ResModel> getResCollection() {
        return ResCollection;
    }

    public void setResCollection(List<ResModel> resCollection) {
        ResCollection = resCollection;
    }
}
