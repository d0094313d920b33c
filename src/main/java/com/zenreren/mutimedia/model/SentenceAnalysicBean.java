/*
 * Read-only holder for one analysed sentence or knowledge item: its text, a classical sentence
 * with its translation, several identifying codes, a type with its name, a category, level and
 * importance values with their codes, a pronunciation, a voice address, three flags and a list of
 * property strings. It declares no constructor or setters, so its private fields are filled only
 * through reflection, such as a JSON deserializer, and other code only reads them back.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class SentenceAnalysicBean {

    private String ClassicalSentence;
    private String ClassicalTranslate;
    private String Text;
    private String PersonalUniqueCode;
    private String UniqueCode;
    private String Kcode;
    /**
     * Type is kept as a raw int with TypeName beside it; nothing here checks that the two agree.
     */
    private int Type;
    private String TypeName;
    private int KlgCategory;
    private String Level;
    private String LevelCode;
    private String Importance;
    private String ImportanceCode;
    private String Prounce;
    private String VoiceAddr;
    /**
     * The three boolean flags are read through getters without the Is prefix, for example
     * isEnVoiceChanged returns IsEnVoiceChanged.
     */
    private boolean IsEnVoiceChanged;
    private boolean IsUsVoiceChanged;
    private boolean IsCollected;
    private List<String> Property;

    public String getText() {
        return Text;
    }

    public String getPersonalUniqueCode() {
        return PersonalUniqueCode;
    }

    public String getUniqueCode() {
        return UniqueCode;
    }

    public String getKcode() {
        return Kcode;
    }

    public int getType() {
        return Type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public int getKlgCategory() {
        return KlgCategory;
    }

    public String getLevel() {
        return Level;
    }

    public String getLevelCode() {
        return LevelCode;
    }

    public String getImportance() {
        return Importance;
    }

    public String getImportanceCode() {
        return ImportanceCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean; it stays null if
     * nothing ever wrote the field.
     */
    public List<String> getProperty() {
        return Property;
    }

    public String getProunce() {
        return Prounce;
    }

    public String getVoiceAddr() {
        return VoiceAddr;
    }

    public boolean isEnVoiceChanged() {
        return IsEnVoiceChanged;
    }

    public boolean isUsVoiceChanged() {
        return IsUsVoiceChanged;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public String getClassicalSentence() {
        return ClassicalSentence;
    }

    public String getClassicalTranslate() {
        return ClassicalTranslate;
    }
}
