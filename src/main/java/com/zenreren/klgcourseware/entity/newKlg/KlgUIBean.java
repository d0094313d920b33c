/*
 * Mutable holder for everything one knowledge card screen shows: name, type, pronunciation,
 * meanings, a classic example sentence, usage, picture and the training material. It has no logic
 * of its own. Each setter stores the value it gets and each getter returns it, so object fields
 * and lists start as null and booleans as false until set. Lists are kept by reference, so a
 * caller that edits a list after setting it changes what this bean returns.
 */
package com.zenreren.klgcourseware.entity.newKlg;

import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.WordToSentenceModel;
import com.zenreren.klgcourseware.entity.expendStudy.ExpendStudyBean;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainSentenceModel;

import java.util.List;

/**
 * 知识卡片界面显示的数据：名称、类型、音标与读音、释义、经典例句、用法、图片，以及各类训练数据
 */
public class KlgUIBean {

    /**
     * klgCode and oldKlgCode are kept side by side and nothing in this class links them, so
     * whoever fills the bean must set each one it needs.
     */
    private String klgCode;
    private String oldKlgCode;
    private String klgName;
    private String klgType;
    private String themeName;
    /**
     * Pronunciation comes in two parallel sets, each a phonetic string with its own audio path:
     * usPhonetic with usMusicPath and unPhonetic with unMusicPath. Either set may be null on its
     * own.
     */
    private String syllable;
    private String usPhonetic;
    private String unPhonetic;
    private String usMusicPath;
    private String unMusicPath;
    /**
     * The full and short meanings are separate fields and neither is derived from the other, so
     * changing one leaves the other as it was.
     */
    private String meaningChinese;
    private String meaningChineseShort;
    private String usageContent;
    private String pictureUrl;
    /**
     * These three fields describe one sentence (English text, Chinese text and audio path) and
     * should be set together.
     */
    private String classicSentenceEnglish;
    private String classicSentenceChinese;
    private String classicSentenceMusicPath;
    /**
     * Stored and returned unchanged; no method here reads or builds it.
     */
    private String lastSalt;
    /**
     * Three independent flags with no rule tying them together here; for example, hasTrainData may
     * be true while hideTrain is also true.
     */
    private boolean hideTrain;
    private boolean hasTrainData;
    private boolean hasMoreTrain;
    private List<WordEngCxAndExplain> englishExplainAllList;
    /**
     * Each element is one training sentence.
     */
    private List<KlgTrainSentenceModel> sentenceOrgList;
    /**
     * One level deeper than sentenceOrgList, with each inner list grouping several sentence
     * models. An empty outer list and an outer list of empty inner lists are different states.
     */
    private List<List<KlgTrainSentenceModel>> dialogueOrgList;
    private List<WordToSentenceModel> wordToSentenceModelList;
    private List<ExpendStudyBean> expendStudyBeanList;

    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getOldKlgCode() {
        return oldKlgCode;
    }

    public void setOldKlgCode(String oldKlgCode) {
        this.oldKlgCode = oldKlgCode;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getKlgType() {
        return klgType;
    }

    public void setKlgType(String klgType) {
        this.klgType = klgType;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getSyllable() {
        return syllable;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public void setUsPhonetic(String usPhonetic) {
        this.usPhonetic = usPhonetic;
    }

    public String getUnPhonetic() {
        return unPhonetic;
    }

    public void setUnPhonetic(String unPhonetic) {
        this.unPhonetic = unPhonetic;
    }

    public String getUsMusicPath() {
        return usMusicPath;
    }

    public void setUsMusicPath(String usMusicPath) {
        this.usMusicPath = usMusicPath;
    }

    public String getUnMusicPath() {
        return unMusicPath;
    }

    public void setUnMusicPath(String unMusicPath) {
        this.unMusicPath = unMusicPath;
    }

    public String getMeaningChinese() {
        return meaningChinese;
    }

    public void setMeaningChinese(String meaningChinese) {
        this.meaningChinese = meaningChinese;
    }

    public String getMeaningChineseShort() {
        return meaningChineseShort;
    }

    public void setMeaningChineseShort(String meaningChineseShort) {
        this.meaningChineseShort = meaningChineseShort;
    }

    public String getUsageContent() {
        return usageContent;
    }

    public void setUsageContent(String usageContent) {
        this.usageContent = usageContent;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getClassicSentenceEnglish() {
        return classicSentenceEnglish;
    }

    public void setClassicSentenceEnglish(String classicSentenceEnglish) {
        this.classicSentenceEnglish = classicSentenceEnglish;
    }

    public String getClassicSentenceChinese() {
        return classicSentenceChinese;
    }

    public void setClassicSentenceChinese(String classicSentenceChinese) {
        this.classicSentenceChinese = classicSentenceChinese;
    }

    public String getClassicSentenceMusicPath() {
        return classicSentenceMusicPath;
    }

    public void setClassicSentenceMusicPath(String classicSentenceMusicPath) {
        this.classicSentenceMusicPath = classicSentenceMusicPath;
    }

    public String getLastSalt() {
        return lastSalt;
    }

    public void setLastSalt(String lastSalt) {
        this.lastSalt = lastSalt;
    }

    public boolean isHideTrain() {
        return hideTrain;
    }

    public void setHideTrain(boolean hideTrain) {
        this.hideTrain = hideTrain;
    }

    public boolean isHasTrainData() {
        return hasTrainData;
    }

    public void setHasTrainData(boolean hasTrainData) {
        this.hasTrainData = hasTrainData;
    }

    public boolean isHasMoreTrain() {
        return hasMoreTrain;
    }

    public void setHasMoreTrain(boolean hasMoreTrain) {
        this.hasMoreTrain = hasMoreTrain;
    }

    public List<WordEngCxAndExplain> getEnglishExplainAllList() {
        return englishExplainAllList;
    }

    public void setEnglishExplainAllList(List<WordEngCxAndExplain> englishExplainAllList) {
        this.englishExplainAllList = englishExplainAllList;
    }

    public List<KlgTrainSentenceModel> getSentenceOrgList() {
        return sentenceOrgList;
    }

    public void setSentenceOrgList(List<KlgTrainSentenceModel> sentenceOrgList) {
        this.sentenceOrgList = sentenceOrgList;
    }

    public List<List<KlgTrainSentenceModel>> getDialogueOrgList() {
        return dialogueOrgList;
    }

    public void setDialogueOrgList(List<List<KlgTrainSentenceModel>> dialogueOrgList) {
        this.dialogueOrgList = dialogueOrgList;
    }

    public List<WordToSentenceModel> getWordToSentenceModelList() {
        return wordToSentenceModelList;
    }

    public void setWordToSentenceModelList(List<WordToSentenceModel> wordToSentenceModelList) {
        this.wordToSentenceModelList = wordToSentenceModelList;
    }

    public List<ExpendStudyBean> getExpendStudyBeanList() {
        return expendStudyBeanList;
    }

    public void setExpendStudyBeanList(List<ExpendStudyBean> expendStudyBeanList) {
        this.expendStudyBeanList = expendStudyBeanList;
    }
}
