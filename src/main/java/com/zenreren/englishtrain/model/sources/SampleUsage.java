package com.zenreren.englishtrain.model.sources;

/**
 * One related, classic or encyclopedia usage of a meaning: the English text and its Chinese
 * translation.
 */
public class SampleUsage {
    private String usageEn;
    private String usageCn;

    public String getUsageEn() {
        return usageEn;
    }

    public void setUsageEn(String usageEn) {
        this.usageEn = usageEn;
    }

    public String getUsageCn() {
        return usageCn;
    }

    public void setUsageCn(String usageCn) {
        this.usageCn = usageCn;
    }
}
