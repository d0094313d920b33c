/*
 * Groups the price items of one membership level for display in a list, together with the level
 * name, the user group, and whether and until when the current user is a member. All state is set
 * through setters. productType starts at -1 and expirationTime at a non-null empty string, while
 * levelName and list start null.
 */
package com.example.memberVip.bean;

import java.util.List;

/**
 * description: 用来区分列表中的级别item
 */
public class VipLevelPricesBean {
    private String levelName;//当前层级等级的名称，eg:会员
    private int productType = -1;//用户群体
    private String expirationTime = "";//vip到期时间（当前登录用户有vip的话，则有效）
    private boolean isMember;//当前登录用户是否已经是会员
    private List<VipPricesBeanItem> list;//当前层级等级中vip列表

    public List<VipPricesBeanItem> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getList.
     */
    public void setList(List<VipPricesBeanItem> list) {
        this.list = list;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
