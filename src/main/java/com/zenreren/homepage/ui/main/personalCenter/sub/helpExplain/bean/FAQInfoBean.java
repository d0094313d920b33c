/*
 * Holds one help FAQ search result: a title, info text, user types and answer strings. It has no
 * setters, and UserType has no getter.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean;

import java.util.List;

/**
 * description： 帮助说明 常见问题返回结果（包含问题和答案）
 */
public class FAQInfoBean {

    private String SearchTitle;
    private String SearchInfo;
    private List<Integer> UserType;
    private List<String> FAQInfos;

    public String getSearchTitle() {
        return SearchTitle;
    }

    public String getSearchInfo() {
        return SearchInfo;
    }

    public List<String> getFAQInfos() {
        return FAQInfos;
    }
}
