/*
 * Holds one user's profile and carries it between Android components through a Parcel.
 * writeToParcel and the Person(Parcel) constructor must handle fields in the same order and with
 * the same types, because a Parcel stores no field names. CREATOR lets the platform rebuild an
 * instance through that constructor. Role names are stored as a list and joined into one string by
 * getRoleNames, and the avatar-upload flag defaults to true.
 */
package com.zenreren.useraccount.userinfosetting.bean;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class Person implements Parcelable {
    private String UserID;
    private String UserName;
    private String Gender;
    /**
     * Exposed as getPhotoPath and setPhotoPath; InfoAdapter puts the upload address in front of it
     * unless it already begins with "http".
     */
    private String AvatarPath;
    /**
     * 用户类型
     */
    private int UserType;
    /**
     * 用户类型是学生是学生类型
     */
    private int UserClass;
    private String SchoolID;
    private String SchoolName;
    private String GradeID;
    private String GradeName;
    private String GroupID;
    private String GroupName;
    private String ShortName;
    private String Sign;
    private String Telephone;
    private String Email;
    private String QQ;
    private String Weixin;
    private String Weibo;
    private String Renren;
    /**
     * 专家用户专有
     */
    private String SubjectNames;

    /**
     * 家长用户专用
     */
    private String StudentID;
    private String StudentName;

    /**
     * Kept as a list so it crosses the Parcel through writeStringList and createStringArrayList;
     * readers get it only in joined form from getRoleNames.
     */
    private List<String> RoleNames;

    /**
     * InfoAdapter shows this only for user type 0 and only when it is non-empty.
     */
    private String PowerNames;

    /**
     * 是否允许上传头像
     */
    private boolean AllowUpLoad = true;


    /**
     * Leaves every field null or zero except AllowUpLoad, which stays true, so an instance made
     * this way carries data only after its setters are called.
     */
    public Person() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value into the wrong field.
     */
    public Person(Parcel in) {
        UserID = in.readString();
        UserName = in.readString();
        Gender = in.readString();
        AvatarPath = in.readString();
        UserType = in.readInt();
        UserClass = in.readInt();
        SchoolID = in.readString();
        SchoolName = in.readString();
        GradeID = in.readString();
        GradeName = in.readString();
        GroupID = in.readString();
        GroupName = in.readString();
        ShortName = in.readString();
        Sign = in.readString();
        Telephone = in.readString();
        Email = in.readString();
        QQ = in.readString();
        Weixin = in.readString();
        Weibo = in.readString();
        Renren = in.readString();
        SubjectNames = in.readString();
        StudentID = in.readString();
        StudentName = in.readString();
        PowerNames = in.readString();
        // Pairs with writeStringList; a null list written on one side comes back as null here.
        RoleNames = in.createStringArrayList();
        // readBoolean and writeBoolean exist only from API 29, so both sides check the same
        // version; below it the flag is not sent and a rebuilt Person keeps the default true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            AllowUpLoad = in.readBoolean();
    }

    /**
     * The platform looks up this static field by name to rebuild Person objects from a Parcel;
     * newArray supplies arrays of the requested size.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    /**
     * Joins the non-empty role names with a full-width comma, so ["A", "", null, "B"] gives "A，B"
     * and a null or empty list gives "".
     */
    public String getRoleNames() {
        if (RoleNames == null || RoleNames.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String roleName : RoleNames) {
            if (!TextUtils.isEmpty(roleName)) {
                // The separator is added only when something has already been appended, so skipped
                // null or empty names never produce doubled or leading commas.
                if (!TextUtils.isEmpty(sb)) {
                    sb.append("，");
                }
                sb.append(roleName);
            }
        }
        return sb.toString();
    }


    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getPhotoPath() {
        return AvatarPath;
    }

    public void setPhotoPath(String PhotoPath) {
        this.AvatarPath = PhotoPath;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public int getUserClass() {
        return UserClass;
    }

    public void setUserClass(int userClass) {
        UserClass = userClass;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWeixin() {
        return Weixin;
    }

    public void setWeixin(String Weixin) {
        this.Weixin = Weixin;
    }

    public String getWeibo() {
        return Weibo;
    }

    public void setWeibo(String Weibo) {
        this.Weibo = Weibo;
    }

    public String getRenren() {
        return Renren;
    }

    public void setRenren(String Renren) {
        this.Renren = Renren;
    }

    public String getSubjectNames() {
        return SubjectNames;
    }

    public void setSubjectNames(String subjectNames) {
        SubjectNames = subjectNames;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getPowerNames() {
        return PowerNames;
    }

    public void setPowerNames(String powerNames) {
        PowerNames = powerNames;
    }

    /**
     * InfoAdapter uses this as the editable flag of the avatar row, which decides whether that row
     * shows its arrow.
     */
    public boolean getAllowUpLoad() {
        return AllowUpLoad;
    }

    public void setAllowUpLoad(boolean allowUpLoad) {
        AllowUpLoad = allowUpLoad;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserID);
        dest.writeString(UserName);
        dest.writeString(Gender);
        dest.writeString(AvatarPath);
        dest.writeInt(UserType);
        dest.writeInt(UserClass);
        dest.writeString(SchoolID);
        dest.writeString(SchoolName);
        dest.writeString(GradeID);
        dest.writeString(GradeName);
        dest.writeString(GroupID);
        dest.writeString(GroupName);
        dest.writeString(ShortName);
        dest.writeString(Sign);
        dest.writeString(Telephone);
        dest.writeString(Email);
        dest.writeString(QQ);
        dest.writeString(Weixin);
        dest.writeString(Weibo);
        dest.writeString(Renren);
        // same order as read in Person(Parcel)
        dest.writeString(SubjectNames);
        dest.writeString(StudentID);
        dest.writeString(StudentName);
        dest.writeString(PowerNames);
        dest.writeStringList(RoleNames);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            dest.writeBoolean(AllowUpLoad);
    }

    /**
     * Turns percent-escapes back into characters through Uri.decode, so "a%20b" becomes "a b".
     */
    private String decode(String pValueString) {
        return Uri.decode(pValueString);
    }
}
