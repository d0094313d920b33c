/*
 * Version code, ID and content text of a paper, each a string exposed through a getter.
 */
package com.zenreren.ai.test.question.model.bean;

public class XVersion {
    private String versionCode, versionID, versionContent;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionID() {
        return versionID;
    }

    public String getVersionContent() {
        return versionContent;
    }
}
