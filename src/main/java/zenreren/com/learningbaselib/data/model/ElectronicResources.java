/*
 * A Parcelable data holder for one learning resource record. It stores the resource's codes and
 * names, its subject area and knowledge points, size, media path, study scores and a selection
 * flag, almost all as Strings. Most fields have plain getters and setters, but a few getters
 * derive their values: DigiCode falls back to ResCode, SpecicalCode never comes back null, and
 * ResType is parsed to an int. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel carries no field names and is read back strictly in
 * sequence.
 */
package zenreren.com.learningbaselib.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElectronicResources implements Parcelable{

    /**
     * PlanID : 1507BF1D-869C-45A8-B470-5E383D2F1D73
     * ResCode : 5E6A2289-445F-41B4-8882-0BA39FCB36B9
     * ResName : 初中英语听力专项句型训练
     * ResType : 1
     * StoreDate : 2015-07-16 17:37:17
     * SpecicalCode : 601
     * SpecicalName : 过程知识
     * ThemeCode : 622
     * ThemeText :
     * ImporKnCode : 6226716
     * ImporKnText : 感叹句
     * MainKnCode : 6226716
     * MainKnText : 感叹句
     * ResSize : 5
     * UnitNum :
     * ResClass : 5
     * ResLevel : 2
     * MD5Code :
     * LibCode : 01
     * InstitutionalUnit : 1
     * IsExsitMedia : 1
     * TextFileContent :
     * IsDownload : 0
     * TotalCount : 7
     * ResMediaPath : /ResLib/30F/240/0/1359982428
     * LastStudyScore : 85.0
     */

    private String PlanID;
    private String ResCode;

    /**
     * Returns DigiCode, but when it is null or "" it falls back to getResCode(). For example,
     * DigiCode null and ResCode "abc" gives "abc". The result is still null when both are unset.
     */
    public String getDigiCode() {
        if(TextUtils.isEmpty(DigiCode)){
            return getResCode();
        }
        return DigiCode;
    }

    /**
     * Storing "" here makes getDigiCode report ResCode again, so an empty code cannot be kept as a
     * distinct value.
     */
    public void setDigiCode(String digiCode) {
        DigiCode = digiCode;
    }

    private String ResName;
    private String ResType;
    private String StoreDate;
    private String SpecicalCode;
    private String SpecicalName;
    private String ThemeCode;
    private String ThemeText;
    private String ImporKnCode;
    private String ImporKnText;
    private String MainKnCode;
    private String MainKnText;
    private String ResSize;
    private String UnitNum;
    private String ResClass;
    private String ResLevel;
    private String MD5Code;
    private String LibCode;
    private String InstitutionalUnit;
    private String ResFtpPath;
    private String IsExsitMedia;
    private String TextFileContent;
    private String IsDownload;
    private String TotalCount;
    private String ResMediaPath;
    private String ApplyNum;
    private String LastStudytime;
    private String Source;
    /**
     * Both scores are floats, so they read 0.0 rather than null until they are set or read from a
     * parcel.
     */
    private float HightScore;
    private float LastStudyScore;
    private String DigiCode;

    /**
     * LastProgress is neither written to nor read from a parcel, so an instance rebuilt from a
     * Parcel always has 0 here.
     */
    private int LastProgress;

    public int getLastProgress() {
        return LastProgress;
    }

    public void setLastProgress(int lastProgress) {
        LastProgress = lastProgress;
    }

    public String getLastStudytime() {
        return LastStudytime;
    }

    public void setLastStudytime(String lastStudytime) {
        LastStudytime = lastStudytime;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public float getHightScore() {
        return HightScore;
    }

    public void setHightScore(float hightScore) {
        HightScore = hightScore;
    }

    public float getLastStudyScore() {
        return LastStudyScore;
    }

    public void setLastStudyScore(float lastStudyScore) {
        LastStudyScore = lastStudyScore;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    /**
     * Starts at 0 for new instances. It is the only int in the parcel sequence and travels between
     * ResMediaPath and ApplyNum.
     */
    private int isChoiced=0;//是否被选中1:选中；0：不选中
    public int getIsChoiced() {
        return isChoiced;
    }

    public void setIsChoiced(int isChoiced) {
        this.isChoiced = isChoiced;
    }

    public String getResMediaPath() {
        return ResMediaPath;
    }

    public void setResMediaPath(String resMediaPath) {
        ResMediaPath = resMediaPath;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String PlanID) {
        this.PlanID = PlanID;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String ResCode) {
        this.ResCode = ResCode;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String ResName) {
        this.ResName = ResName;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String ResType) {
        this.ResType = ResType;
    }

    public String getStoreDate() {
        return StoreDate;
    }

    public void setStoreDate(String StoreDate) {
        this.StoreDate = StoreDate;
    }

    /**
     * Turns null into "", so callers can compare or concatenate the result without a null check.
     * An empty stored value also comes back as "".
     */
    public String getSpecicalCode() {
        if(TextUtils.isEmpty(SpecicalCode)){
            return "";
        }
        return SpecicalCode;
    }

    public void setSpecicalCode(String SpecicalCode) {
        this.SpecicalCode = SpecicalCode;
    }

    public String getSpecicalName() {
        return SpecicalName;
    }

    public void setSpecicalName(String SpecicalName) {
        this.SpecicalName = SpecicalName;
    }

    public String getThemeCode() {
        return ThemeCode;
    }

    public void setThemeCode(String ThemeCode) {
        this.ThemeCode = ThemeCode;
    }

    public String getThemeText() {
        return ThemeText;
    }

    public void setThemeText(String ThemeText) {
        this.ThemeText = ThemeText;
    }

    public String getImporKnCode() {
        return ImporKnCode;
    }

    public void setImporKnCode(String ImporKnCode) {
        this.ImporKnCode = ImporKnCode;
    }

    public String getImporKnText() {
        return ImporKnText;
    }

    public void setImporKnText(String ImporKnText) {
        this.ImporKnText = ImporKnText;
    }

    public String getMainKnCode() {
        return MainKnCode;
    }

    public void setMainKnCode(String MainKnCode) {
        this.MainKnCode = MainKnCode;
    }

    public String getMainKnText() {
        return MainKnText;
    }

    public void setMainKnText(String MainKnText) {
        this.MainKnText = MainKnText;
    }

    public String getResSize() {
        return ResSize;
    }

    public void setResSize(String ResSize) {
        this.ResSize = ResSize;
    }

    public String getUnitNum() {
        return UnitNum;
    }

    public void setUnitNum(String UnitNum) {
        this.UnitNum = UnitNum;
    }

    public String getResClass() {
        return ResClass;
    }

    public void setResClass(String ResClass) {
        this.ResClass = ResClass;
    }

    public String getResLevel() {
        return ResLevel;
    }

    public void setResLevel(String ResLevel) {
        this.ResLevel = ResLevel;
    }

    public String getMD5Code() {
        return MD5Code;
    }

    public void setMD5Code(String MD5Code) {
        this.MD5Code = MD5Code;
    }

    public String getLibCode() {
        return LibCode;
    }

    public void setLibCode(String LibCode) {
        this.LibCode = LibCode;
    }

    public String getInstitutionalUnit() {
        return InstitutionalUnit;
    }

    public void setInstitutionalUnit(String InstitutionalUnit) {
        this.InstitutionalUnit = InstitutionalUnit;
    }

    public String getResFtpPath() {
        return ResFtpPath;
    }

    public void setResFtpPath(String ResFtpPath) {
        this.ResFtpPath = ResFtpPath;
    }

    public String getIsExsitMedia() {
        return IsExsitMedia;
    }

    public void setIsExsitMedia(String IsExsitMedia) {
        this.IsExsitMedia = IsExsitMedia;
    }

    public String getTextFileContent() {
        return TextFileContent;
    }

    public void setTextFileContent(String TextFileContent) {
        this.TextFileContent = TextFileContent;
    }

    public String getIsDownload() {
        return IsDownload;
    }

    public void setIsDownload(String IsDownload) {
        this.IsDownload = IsDownload;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }


    /**
     * Parses ResType into an int and returns -1 when ResType is null or "". For example, "1" gives
     * 1. A non-numeric value such as "a" makes Integer.valueOf throw NumberFormatException, which
     * is not caught here.
     */
    public int getTypeResouce(){
        if(TextUtils.isEmpty(ResType)){
            return  -1;
        }
        return Integer.valueOf(ResType);
    }

    /**
     * Leaves every String null, both floats at 0.0 and both ints at 0.
     */
    public ElectronicResources(){}


    /**
     * Reads values back in exactly the order writeToParcel wrote them. Reordering, adding or
     * dropping a read here without the matching change there shifts every later field. Fields that
     * writeToParcel does not write keep their defaults: PlanID, ImporKnCode, ImporKnText, UnitNum,
     * ResClass, MD5Code, InstitutionalUnit, IsDownload and LastProgress.
     */
    public ElectronicResources(Parcel in) {
        ResCode = in.readString();
        ResName = in.readString();
        ResType = in.readString();
        StoreDate = in.readString();
        SpecicalCode = in.readString();
        SpecicalName = in.readString();
        ThemeCode = in.readString();
        ThemeText = in.readString();
        MainKnCode = in.readString();
        MainKnText = in.readString();
        ResSize = in.readString();
        ResLevel = in.readString();
        LibCode = in.readString();
        ResFtpPath = in.readString();
        IsExsitMedia = in.readString();
        TextFileContent = in.readString();
        TotalCount = in.readString();
        ResMediaPath = in.readString();
        // isChoiced sits between two strings in the stream, so it must be read with readInt at
        // exactly this position to match writeInt.
        isChoiced = in.readInt();
        ApplyNum = in.readString();
        LastStudytime = in.readString();
        Source = in.readString();
        // HightScore is read first and LastStudyScore second, mirroring the two writeFloat calls.
        HightScore = in.readFloat();
        LastStudyScore = in.readFloat();
        DigiCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels the type, for example
     * from an Intent extra or a Bundle. Without it the object cannot be read back.
     */
    public static final Creator<ElectronicResources> CREATOR = new Creator<ElectronicResources>() {
        @Override
        public ElectronicResources createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so all the field-order rules live there and in
            // writeToParcel.
            return new ElectronicResources(in);
        }

        @Override
        public ElectronicResources[] newArray(int size) {
            // Returns an array of the requested size holding only nulls.
            return new ElectronicResources[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    /**
     * Writes 25 values in a fixed order: 22 Strings, one int and two floats. The flags argument i
     * is not used. Null Strings are allowed, because writeString records null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ResCode);
        parcel.writeString(ResName);
        parcel.writeString(ResType);
        parcel.writeString(StoreDate);
        parcel.writeString(SpecicalCode);
        parcel.writeString(SpecicalName);
        parcel.writeString(ThemeCode);
        parcel.writeString(ThemeText);
        parcel.writeString(MainKnCode);
        parcel.writeString(MainKnText);
        parcel.writeString(ResSize);
        parcel.writeString(ResLevel);
        parcel.writeString(LibCode);
        parcel.writeString(ResFtpPath);
        parcel.writeString(IsExsitMedia);
        parcel.writeString(TextFileContent);
        parcel.writeString(TotalCount);
        parcel.writeString(ResMediaPath);
        parcel.writeInt(isChoiced);
        parcel.writeString(ApplyNum);
        parcel.writeString(LastStudytime);
        parcel.writeString(Source);
        parcel.writeFloat(HightScore);
        parcel.writeFloat(LastStudyScore);
        // DigiCode is written last. A field appended after it must also be read last in the
        // constructor.
        parcel.writeString(DigiCode);
    }
}
