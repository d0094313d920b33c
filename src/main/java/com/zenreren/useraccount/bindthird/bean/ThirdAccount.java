/*
 * Read-only record of one linked third-party account: type code, nickname, open ID and photo path.
 * Nothing here assigns the fields, so they stay 0 or null unless filled by reflection, such as a
 * JSON mapper.
 */
package com.zenreren.useraccount.bindthird.bean;

/**
 * 绑定的第三方账号：AccountType 为 Constant 中的 QQ、WEIBO、WEIXIN 等
 */
public class ThirdAccount {
    private int AccountType;
    private String NickName;
    private String OpenID;
    private String PhotoPath;

    public int getAccountType() {
        return AccountType;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOpenID() {
        return OpenID;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }
}
