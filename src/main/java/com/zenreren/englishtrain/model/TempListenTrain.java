package com.zenreren.englishtrain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one listening resource (codes, names, theme and knowledge-point pairs, size, level,
 * library, path, media flag, text content and total count). It implements Parcelable so Android
 * can pass it between components. writeToParcel and the Parcel constructor move the same nineteen
 * Strings and one int in one fixed order, and CREATOR calls that constructor to rebuild an object.
 * Any field added to the Parcel must be written and read at the same position in both methods, or
 * every later field is read into the wrong slot.
 */
public class TempListenTrain implements Parcelable {
    private String ResType;
    private String ResName;
    /**
     * This flag is not part of the Parcel, so a copy rebuilt through CREATOR starts with false,
     * whatever the sender held.
     */
    private boolean isSelected;
    private String ResCode;
    private String StoreDate;
    private String SpecicalCode;
    private String SpecicalName;
    private String ThemeCode;
    private String ThemeText;
    private String ImportKnCode;
    private String ImportKnText;
    private String MainKnCode;
    private String MainKnText;
    private String ResSize;
    private String ResLevel;
    private String LibCode;
    private String ResFtpPath;
    private String IsExsitMedia;
    private String TextFileContent;
    //听力选词填空上角总共分数
    private String TotalCount;

    //是否选中了
    private int isChoiced = 0;

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * This no-arg constructor builds an instance to be filled in field by field; the Parcel
     * constructor below is the one CREATOR uses.
     */
    public TempListenTrain() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. readString returns null where
     * null was written, so absent Strings survive the round trip as null.
     */
    public TempListenTrain(Parcel in) {
        ResCode = in.readString();
        ResName = in.readString();
        ResType = in.readString();
        StoreDate = in.readString();
        SpecicalCode = in.readString();
        SpecicalName = in.readString();
        ThemeCode = in.readString();
        ThemeText = in.readString();
        ImportKnCode = in.readString();
        ImportKnText = in.readString();
        MainKnCode = in.readString();
        MainKnText = in.readString();
        ResSize = in.readString();
        ResLevel = in.readString();
        LibCode = in.readString();
        ResFtpPath = in.readString();
        IsExsitMedia = in.readString();
        TextFileContent = in.readString();
        TotalCount = in.readString();
        // This is the last value in the Parcel and the only one that is not a String, so it is
        // read with readInt to match writeInt.
        isChoiced = in.readInt();
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public String getStoreDate() {
        return StoreDate;
    }

    public void setStoreDate(String storeDate) {
        StoreDate = storeDate;
    }

    public String getSpecicalCode() {
        return SpecicalCode;
    }

    public void setSpecicalCode(String specicalCode) {
        SpecicalCode = specicalCode;
    }

    public String getSpecicalName() {
        return SpecicalName;
    }

    public void setSpecicalName(String specicalName) {
        SpecicalName = specicalName;
    }

    public String getThemeCode() {
        return ThemeCode;
    }

    public void setThemeCode(String themeCode) {
        ThemeCode = themeCode;
    }

    public String getThemeText() {
        return ThemeText;
    }

    public void setThemeText(String themeText) {
        ThemeText = themeText;
    }

    public String getImportKnCode() {
        return ImportKnCode;
    }

    public void setImportKnCode(String importKnCode) {
        ImportKnCode = importKnCode;
    }

    public String getImportKnText() {
        return ImportKnText;
    }

    public void setImportKnText(String importKnText) {
        ImportKnText = importKnText;
    }

    public String getMainKnCode() {
        return MainKnCode;
    }

    public void setMainKnCode(String mainKnCode) {
        MainKnCode = mainKnCode;
    }

    public String getMainKnText() {
        return MainKnText;
    }

    public void setMainKnText(String mainKnText) {
        MainKnText = mainKnText;
    }

    public String getResSize() {
        return ResSize;
    }

    public void setResSize(String resSize) {
        ResSize = resSize;
    }

    public String getResLevel() {
        return ResLevel;
    }

    public void setResLevel(String resLevel) {
        ResLevel = resLevel;
    }

    public String getLibCode() {
        return LibCode;
    }

    public void setLibCode(String libCode) {
        LibCode = libCode;
    }

    public String getResFtpPath() {
        return ResFtpPath;
    }

    public void setResFtpPath(String resFtpPath) {
        ResFtpPath = resFtpPath;
    }

    public String getIsExsitMedia() {
        return IsExsitMedia;
    }

    public void setIsExsitMedia(String isExsitMedia) {
        IsExsitMedia = isExsitMedia;
    }

    public String getTextFileContent() {
        return TextFileContent;
    }

    public void setTextFileContent(String textFileContent) {
        TextFileContent = textFileContent;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    /**
     * isChoiced is an int that defaults to 0 and is separate from the boolean isSelected; only
     * isChoiced travels through the Parcel.
     */
    public int getIsChoiced() {
        return isChoiced;
    }

    public void setIsChoiced(int isChoiced) {
        this.isChoiced = isChoiced;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special-content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format for the Parcel constructor; ResCode comes first,
        // ahead of ResName and ResType, which differs from the declaration order.
        dest.writeString(ResCode);
        dest.writeString(ResName);
        dest.writeString(ResType);
        dest.writeString(StoreDate);
        dest.writeString(SpecicalCode);
        dest.writeString(SpecicalName);
        dest.writeString(ThemeCode);
        dest.writeString(ThemeText);
        dest.writeString(ImportKnCode);
        dest.writeString(ImportKnText);
        dest.writeString(MainKnCode);
        dest.writeString(MainKnText);
        dest.writeString(ResSize);
        dest.writeString(ResLevel);
        dest.writeString(LibCode);
        dest.writeString(ResFtpPath);
        dest.writeString(IsExsitMedia);
        dest.writeString(TextFileContent);
        dest.writeString(TotalCount);
        // Written last, so the constructor reads it after all nineteen Strings.
        dest.writeInt(isChoiced);
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild objects, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TempListenTrain> CREATOR = new Creator<TempListenTrain>() {
        @Override
        public TempListenTrain createFromParcel(Parcel in) {
            return new TempListenTrain(in);
        }

        // Allocates an array of the requested size for bulk unparceling; its slots start as null.
        @Override
        public TempListenTrain[] newArray(int size) {
            return new TempListenTrain[size];
        }
    };

}
