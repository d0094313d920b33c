/*
 * Write-only holder for a profile update: user ID and type, nickname, gender, avatar path,
 * telephone, email, several social account fields, signature and introduction. Every field has a
 * setter and none has a getter. UserType is an int, so it reads 0 when never set, while each unset
 * String field stays null.
 */
package com.zenreren.useraccount.securitysetting.bean;

public class UpdateUserInfoBean {

    private String UserID;      //用户ID
    private int UserType;       //用户类型
    private String ShortName;   //昵称
    private String Gender;      //性别
    private String AvatarPath;  //头像路径
    private String QQ;
    private String Weixin;
    private String Telephone;   //手机号码
    private String Email;
    private String Weibo;
    private String Renren;
    private String Sign;        //个性签名
    private String Intro;       //个人简介

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setAvatarPath(String avatarPath) {
        AvatarPath = avatarPath;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setWeixin(String weixin) {
        Weixin = weixin;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setWeibo(String weibo) {
        Weibo = weibo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setRenren(String renren) {
        Renren = renren;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }
}
