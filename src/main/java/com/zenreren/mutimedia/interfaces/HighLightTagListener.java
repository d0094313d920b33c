/*
 * Callbacks delivering a resource path string, a rich-content string and a list of
 * HighLightTagBean tags.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.HighLightTagBean;

import java.util.List;

public interface HighLightTagListener {
    void getResPath(String resPath);

    void getRichContent(String content);

    void getHighLightTagList(List<HighLightTagBean> tagList);
}
