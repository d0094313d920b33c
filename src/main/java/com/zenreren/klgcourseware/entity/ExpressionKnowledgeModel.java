/*
 * Carries only a list of usage-and-explanation pairs; the list is null until set, and the getter
 * returns the stored list itself.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 表达类知识点的数据
 */
public class ExpressionKnowledgeModel {

    private List<ExpressionAndUsageModel> UsageList;

    public List<ExpressionAndUsageModel> getUsageList() {
        return UsageList;
    }

    public void setUsageList(List<ExpressionAndUsageModel> UsageList) {
        this.UsageList = UsageList;
    }
}
