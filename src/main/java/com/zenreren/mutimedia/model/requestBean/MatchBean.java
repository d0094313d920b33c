/*
 * Bundles a regex content string and a Flag with a list of HighCodeBean entries, each reached
 * through plain accessors.
 */
package com.zenreren.mutimedia.model.requestBean;

import java.util.List;

public class MatchBean {
    private String RegexContent;
    private String Flag;


    private List<HighCodeBean> Codels;

    public String getRegexContent() {
        return RegexContent;
    }

    public void setRegexContent(String regexContent) {
        RegexContent = regexContent;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public List<HighCodeBean> getCodels() {
        return Codels;
    }

    /**
     * Stores the given list reference without copying, so later edits to that list are visible
     * through getCodels.
     */
    public void setCodels(List<HighCodeBean> codels) {
        Codels = codels;
    }
}
