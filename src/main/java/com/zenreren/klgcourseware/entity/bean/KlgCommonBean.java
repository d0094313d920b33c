/*
 * Carries one knowledge point between screens: codes, name and type, several explanation strings,
 * US and UN phonetics with their voices, a classic sentence, collection and index numbers,
 * list-display flags, task and user details, and a typed list of part-of-speech entries. It
 * implements Parcelable, so Android can write it into a Parcel and rebuild it through CREATOR. The
 * Parcel constructor and writeToParcel must keep the same field order and use matching read and
 * write calls. Any new field has to be added at the same place in both.
 */
package com.zenreren.klgcourseware.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;

import java.util.List;

/**
 * 知识点的通用信息：编码、名称、音标与读音、释义、收藏状态，以及列表显示用的分组标题等
 */
public class KlgCommonBean implements Parcelable {

    /**
     * Both KlgCode and OldKlgCode are kept and parcelled; nothing in this class links them or
     * converts one to the other.
     */
    private String KlgCode;
    private String OldKlgCode;
    private String KlgName;
    private String KlgType;
    private String UniqueCode;
    /**
     * Explain, ExplanInList, Paraphrase and Others are separate strings; the class does not derive
     * one from another.
     */
    private String Explain;
    private String ExplanInList;
    private String Paraphrase;
    private String Others;
    private String Us_phonetic;
    private String Us_voice;
    private String Un_phonetic;
    private String Un_voice;
    /**
     * ClassicSen, ClassicTrain and ClassicVoice describe one example sentence and are set
     * independently.
     */
    private String ClassicSen;
    private String ClassicTrain;
    private String ClassicVoice;
    /**
     * Stored as an int, not a boolean, and written with writeInt, so any int value survives
     * parcelling.
     */
    private int IsCollectWord;
    private int WordIndex;
    private int WordType;
    private int Type;
    /**
     * Parcelled like the other ints; nothing here ties it to the size of any list.
     */
    private int TotalCount;
    /**
     * HeadName and showHead work as a pair for grouped list display, but they are set separately.
     */
    private String HeadName;
    private boolean showHead;
    private boolean hideBtn;
    /**
     * These three flags default to false and travel through the parcel as one byte each.
     */
    private boolean expandTrain;
    /**
     * Held as a single string even though the name is plural; any splitting is left to the caller.
     */
    private String KlgIDs;
    private String TaskID;
    private String UserID;
    private String UserName;
    private String UserPhoto;
    /**
     * This is the only nested object. It is written with writeTypedList and rebuilt with
     * WordEngCxAndExplain.CREATOR, so that class must stay Parcelable.
     */
    private List<WordEngCxAndExplain> wordEngCxAndExplainList;

    public KlgCommonBean() {
    }

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them. A
     * Parcel has no field names, so one out-of-order read shifts every later value.
     */
    protected KlgCommonBean(Parcel in) {
        KlgCode = in.readString();
        OldKlgCode = in.readString();
        KlgName = in.readString();
        KlgType = in.readString();
        UniqueCode = in.readString();
        Explain = in.readString();
        ExplanInList = in.readString();
        Paraphrase = in.readString();
        Others = in.readString();
        Us_phonetic = in.readString();
        Us_voice = in.readString();
        Un_phonetic = in.readString();
        Un_voice = in.readString();
        ClassicSen = in.readString();
        ClassicTrain = in.readString();
        ClassicVoice = in.readString();
        IsCollectWord = in.readInt();
        WordIndex = in.readInt();
        WordType = in.readInt();
        Type = in.readInt();
        TotalCount = in.readInt();
        HeadName = in.readString();
        // Booleans were written as a byte of 1 or 0; any non-zero byte reads back as true.
        showHead = in.readByte() != 0;
        hideBtn = in.readByte() != 0;
        expandTrain = in.readByte() != 0;
        KlgIDs = in.readString();
        TaskID = in.readString();
        UserID = in.readString();
        UserName = in.readString();
        UserPhoto = in.readString();
        // Read last because it was written last; a list written as null comes back null.
        wordEngCxAndExplainList = in.createTypedArrayList(WordEngCxAndExplain.CREATOR);
    }

    /**
     * Writes in this order: 16 strings, 5 ints, HeadName, 3 flag bytes, 5 more strings, then the
     * typed list. For example, KlgCode is the first value written and read, and UserPhoto is the
     * last string before the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(KlgCode);
        dest.writeString(OldKlgCode);
        dest.writeString(KlgName);
        dest.writeString(KlgType);
        dest.writeString(UniqueCode);
        dest.writeString(Explain);
        dest.writeString(ExplanInList);
        dest.writeString(Paraphrase);
        dest.writeString(Others);
        dest.writeString(Us_phonetic);
        dest.writeString(Us_voice);
        dest.writeString(Un_phonetic);
        dest.writeString(Un_voice);
        dest.writeString(ClassicSen);
        dest.writeString(ClassicTrain);
        dest.writeString(ClassicVoice);
        dest.writeInt(IsCollectWord);
        dest.writeInt(WordIndex);
        dest.writeInt(WordType);
        dest.writeInt(Type);
        dest.writeInt(TotalCount);
        dest.writeString(HeadName);
        dest.writeByte((byte) (showHead ? 1 : 0));
        dest.writeByte((byte) (hideBtn ? 1 : 0));
        dest.writeByte((byte) (expandTrain ? 1 : 0));
        dest.writeString(KlgIDs);
        dest.writeString(TaskID);
        dest.writeString(UserID);
        dest.writeString(UserName);
        dest.writeString(UserPhoto);
        dest.writeTypedList(wordEngCxAndExplainList);
    }

    /**
     * Returns 0 because no file descriptors are part of the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances and arrays, so it must be public, static
     * and named CREATOR.
     */
    public static final Creator<KlgCommonBean> CREATOR = new Creator<KlgCommonBean>() {
        @Override
        public KlgCommonBean createFromParcel(Parcel in) {
            return new KlgCommonBean(in);
        }

        @Override
        public KlgCommonBean[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new KlgCommonBean[size];
        }
    };

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String KlgCode) {
        this.KlgCode = KlgCode;
    }

    public String getOldKlgCode() {
        return OldKlgCode;
    }

    public void setOldKlgCode(String OldKlgCode) {
        this.OldKlgCode = OldKlgCode;
    }

    public String getKlgName() {
        return KlgName;
    }

    public void setKlgName(String KlgName) {
        this.KlgName = KlgName;
    }

    public String getKlgType() {
        return KlgType;
    }

    public void setKlgType(String KlgType) {
        this.KlgType = KlgType;
    }

    public String getUniqueCode() {
        return UniqueCode;
    }

    public void setUniqueCode(String UniqueCode) {
        this.UniqueCode = UniqueCode;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }

    public String getExplanInList() {
        return ExplanInList;
    }

    public void setExplanInList(String ExplanInList) {
        this.ExplanInList = ExplanInList;
    }

    public String getParaphrase() {
        return Paraphrase;
    }

    public void setParaphrase(String Paraphrase) {
        this.Paraphrase = Paraphrase;
    }

    public String getOthers() {
        return Others;
    }

    public void setOthers(String Others) {
        this.Others = Others;
    }

    public String getUs_phonetic() {
        return Us_phonetic;
    }

    public void setUs_phonetic(String Us_phonetic) {
        this.Us_phonetic = Us_phonetic;
    }

    public String getUs_voice() {
        return Us_voice;
    }

    public void setUs_voice(String Us_voice) {
        this.Us_voice = Us_voice;
    }

    public String getUn_phonetic() {
        return Un_phonetic;
    }

    public void setUn_phonetic(String Un_phonetic) {
        this.Un_phonetic = Un_phonetic;
    }

    public String getUn_voice() {
        return Un_voice;
    }

    public void setUn_voice(String Un_voice) {
        this.Un_voice = Un_voice;
    }

    public String getClassicSen() {
        return ClassicSen;
    }

    public void setClassicSen(String ClassicSen) {
        this.ClassicSen = ClassicSen;
    }

    public String getClassicTrain() {
        return ClassicTrain;
    }

    public void setClassicTrain(String ClassicTrain) {
        this.ClassicTrain = ClassicTrain;
    }

    public String getClassicVoice() {
        return ClassicVoice;
    }

    public void setClassicVoice(String ClassicVoice) {
        this.ClassicVoice = ClassicVoice;
    }

    public int getIsCollectWord() {
        return IsCollectWord;
    }

    /**
     * Takes any int; the class does not limit it to particular values.
     */
    public void setIsCollectWord(int IsCollectWord) {
        this.IsCollectWord = IsCollectWord;
    }

    public int getWordIndex() {
        return WordIndex;
    }

    public void setWordIndex(int WordIndex) {
        this.WordIndex = WordIndex;
    }

    public int getWordType() {
        return WordType;
    }

    public void setWordType(int WordType) {
        this.WordType = WordType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String HeadName) {
        this.HeadName = HeadName;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public boolean isHideBtn() {
        return hideBtn;
    }

    public void setHideBtn(boolean hideBtn) {
        this.hideBtn = hideBtn;
    }

    public boolean isExpandTrain() {
        return expandTrain;
    }

    public void setExpandTrain(boolean expandTrain) {
        this.expandTrain = expandTrain;
    }

    public String getKlgIDs() {
        return KlgIDs;
    }

    public void setKlgIDs(String KlgIDs) {
        this.KlgIDs = KlgIDs;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String TaskID) {
        this.TaskID = TaskID;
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

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    /**
     * Returns the stored list, not a copy, so callers that change it change this bean.
     */
    public List<WordEngCxAndExplain> getWordEngCxAndExplainList() {
        return wordEngCxAndExplainList;
    }

    /**
     * Accepts null; a null list is parcelled and read back as null.
     */
    public void setWordEngCxAndExplainList(List<WordEngCxAndExplain> wordEngCxAndExplainList) {
        this.wordEngCxAndExplainList = wordEngCxAndExplainList;
    }
}
