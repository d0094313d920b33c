/*
 * Holds a user's base address, school ID, province, city and county IDs, and the list of course
 * classes. The setters store each value unchanged, and each value stays null until it is set.
 */
package zenreren.com.learningbaselib.data.znbk;

import java.util.List;

/**
 * 智能备考的用户基础信息：地区、学校与所在课程班
 */
public class ZnbkUserInfo {

    private String BaseUrl;
    private String CollegeID;
    private String ProvinceID;
    private String CityID;
    private String CountyID;
    /**
     * The list is stored by reference, and the getter returns that same instance, so changes a
     * caller makes to it are seen by every holder of this object. CourseClassItem is used without
     * an import, so it belongs to this package.
     */
    private List<CourseClassItem> CourseClassList;

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String BaseUrl) {
        this.BaseUrl = BaseUrl;
    }

    public String getCollegeID() {
        return CollegeID;
    }

    public void setCollegeID(String CollegeID) {
        this.CollegeID = CollegeID;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String CountyID) {
        this.CountyID = CountyID;
    }

    public List<CourseClassItem> getCourseClassList() {
        return CourseClassList;
    }

    public void setCourseClassList(List<CourseClassItem> CourseClassList) {
        this.CourseClassList = CourseClassList;
    }
}
