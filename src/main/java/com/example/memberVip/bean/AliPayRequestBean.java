/*
 * Mutable request body shared by both payment endpoints in VipApi, carrying the user, school,
 * chosen price package, user group, amount and month count. Callers fill it through the setters
 * and then pass it as the @Body of weiXinPay or alipay; nothing here checks the values.
 */
package com.example.memberVip.bean;

public class AliPayRequestBean {

    /**
     * UserID : 用户id
     * SchoolID : 学校id
     * SchoolName : 学校名称
     * UserName : 用户姓名
     * UserPhotoPath : 用户头像
     * VipPriceID : 价格套餐Id
     * ProductType : 用户群体
     * Price : 实际支付价格
     * Month : 月份数
     */

    private String UserID;
    /**
     * These fields keep the capitalised names from the doc comment above; if the converter
     * serializes by field name, renaming one changes the key the server receives.
     */
    private String SchoolID;
    private String SchoolName;
    private String UserName;
    private String UserPhotoPath;
    /**
     * If a setter is never called, its int field stays zero and its String field stays null.
     */
    private int VipPriceID;
    private int ProductType;
    /**
     * Price is a float, so decimal amounts are held only approximately; for example, 0.1f is not
     * exactly one tenth.
     */
    private float Price;
    private int Month;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhotoPath() {
        return UserPhotoPath;
    }

    public void setUserPhotoPath(String userPhotoPath) {
        UserPhotoPath = userPhotoPath;
    }

    public int getVipPriceID() {
        return VipPriceID;
    }

    public void setVipPriceID(int vipPriceID) {
        VipPriceID = vipPriceID;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }
}
