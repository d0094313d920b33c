/*
 * Holds draft text and image paths behind null-safe getters: a missing list yields a new empty
 * list that is not stored, and missing text yields an empty string.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.ArrayList;
import java.util.List;

public class OnlineTalkTempInputData {
    private List<String> imgList;
    private String content;

    public List<String> getImgList() {
        return imgList == null ? new ArrayList<>() : imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
