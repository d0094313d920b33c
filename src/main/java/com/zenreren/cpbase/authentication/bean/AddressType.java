package com.zenreren.cpbase.authentication.bean;

public class AddressType
{
    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 类型
     * {@link AddressType#FROM_INPUT},{@link AddressType#FROM_SELECT_SCHOOL}
     */
    private Integer type;
    public static final int FROM_SELECT_SCHOOL = 1 ;
    public static final int FROM_INPUT = 2 ;
    /**
     * 类型
     */
    private String LgType;

    /**
     * getType
     *
     * @return {@link Integer}
     */
    public Integer getType() { return type; }
    /**
     * setType
     *
     * @param type @see {@link AddressType#type}
     */
    public void setType(Integer type)
    {
        this.type = type;
    }

    /**
     * getSchoolName
     *
     * @return java.lang.String
     */
    public String getSchoolName() { return schoolName == null ? "" : schoolName;  }

    /**
     * setSchoolName
     *
     * @param name {@link AddressType#schoolName }
     */
    public void setSchoolName(String name) { schoolName = name; }

    public String getLgType()
    {
        return LgType == null ? "" : LgType;
    }
    public void setLgType(String lgType)
    {
        LgType = lgType;
    }
}
