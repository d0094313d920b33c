package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean;

import java.util.List;

/**
 * One bubble of the help chat: its text, who says it (userType is the adapter's view type: 1 the
 * assistant, otherwise the user) and, for an assistant answer, the suggested questions.
 */
public class HelpBean {
    private String content;
    private int userType;
    private List<String> faqInfoBeanList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<String> getFaqInfoBeanList() {
        return faqInfoBeanList;
    }

    public void setFaqInfoBeanList(List<String> faqInfoBeanList) {
        this.faqInfoBeanList = faqInfoBeanList;
    }
}
