/*
 * Gson-bound knowledge-point highlight entry: display text, a knowledge code, a type, a category
 * and a highlight id. It is Serializable. getText strips HTML markup and surrounding whitespace,
 * so callers get plain text.
 */
package com.zenreren.mutimedia.model;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description  知识点高亮
 */
public class HightLightKlg implements Serializable{
    @SerializedName("text")
    private String Text;

    @SerializedName("kcode")
    private String Kcode;

    @SerializedName("type")
    private int Type;

    @SerializedName("klgCategory")
    private int KlgCategory;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value, while the setter
     * accepts only a List of strings.
     */
    @SerializedName("highlightId")
    private Object HighlightId;


    /**
     * Has no annotation, so Gson binds it by the name isTag. It defaults to false.
     */
    private boolean isTag;

    public String getText() {
        if (android.text.TextUtils.isEmpty(Text)){
            return "";
        }else {
            // Parses the HTML, takes its plain text and trims it. For example, "<b> apple </b>"
            // gives "apple". Null or empty input returns "".
            return Html.fromHtml(Text).toString().trim();
        }
    }

    public void setText(String text) {
        Text = text;
    }

    public String getKcode() {
        return Kcode;
    }

    public void setKcode(String kcode) {
        Kcode = kcode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getKlgCategory() {
        return KlgCategory;
    }

    public void setKlgCategory(int klgCategory) {
        KlgCategory = klgCategory;
    }

    public Object getHighlightId() {
        return HighlightId;
    }

    public void setHighlightId(List<String> highlightId) {
        HighlightId = highlightId;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }
}
