/*
 * Wraps the list of recommended training mode types. The list is kept by reference and is null
 * until set.
 */
package com.zenreren.klgcourseware.entity.recommend;

import java.util.List;

/**
 * 推荐的训练模式
 */
public class RecommendModelInfo {

    private List<String> modelTypes;

    public List<String> getModelTypes() {
        return modelTypes;
    }

    public void setModelTypes(List<String> modelTypes) {
        this.modelTypes = modelTypes;
    }
}
