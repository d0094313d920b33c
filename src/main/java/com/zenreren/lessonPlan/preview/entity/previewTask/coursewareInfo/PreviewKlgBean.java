/*
 * Models one knowledge point of a preview and turns lists of them into KlgCommonBean objects for
 * display. getKlgCommonBean walks each bean and copies its text and code. It joins the meanings
 * through getMeanings, splits the \"|\"-separated phonetics and voice addresses, and parses each
 * English property into a part-of-speech tag and meanings. convertToChinese decodes numeric
 * character references in the phonetic and voice strings. Several getters reshape values on the
 * way out: null becomes \"\", strong tags become font tags, and runs of slashes in the sentence
 * voice path collapse.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.util.ArrayList;
import java.util.List;

public class PreviewKlgBean {

    private String Text;//单词文本
    private String Kcode;//知识点编码
    private int Type;// 类型
    private int KlgCategory; //类别
    private String LevelCode; //级别
    /**
     * Property holds the meanings that getMeanings joins; EngProperty holds the strings that
     * getKlgCommonBean parses into part of speech and meanings.
     */
    private List<String> Property;
    /**
     * May hold two pronunciations separated by \"|\" and may contain numeric character references;
     * both are handled in getKlgCommonBean.
     */
    private String Prounce;//音标
    private List<String> EngProperty;     //英文词性
    private String VoiceAddr;//发音地址
    private List<String> HighlightId;//高亮知识点编码
    private String UniqueCode;//唯一编码
    private String ClassicalSentence;       //例句
    private String ClassicalTranslate; //例句翻译
    private String SenvoiceAddr;  //例句语音地址


    private boolean isCollected;//是否收藏该知识点

    public String getText() {
        return Text;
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

    public String getLevelCode() {
        return LevelCode;
    }

    public void setLevelCode(String levelCode) {
        LevelCode = levelCode;
    }

    public List<String> getProperty() {
        return Property;
    }

    public void setProperty(List<String> property) {
        Property = property;
    }


    public String getProunce() {
        return Prounce;
    }

    public void setProunce(String prounce) {
        Prounce = prounce;
    }

    public String getVoiceAddr() {
        return VoiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        VoiceAddr = voiceAddr;
    }

    public List<String> getHighlightId() {
        return HighlightId;
    }

    public void setHighlightId(List<String> highlightId) {
        HighlightId = highlightId;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * 用 &lt;br&gt; 拼接释义，用于显示
     *
     * @return 拼接后的释义，无释义时为空字符串
     */
    public String getMeanings() {
        // The separator goes after every item but the last, so [\"a\", \"b\", \"c\"] gives
        // \"a<br>b<br>c\"; an empty list also yields \"\".
        if (getProperty() != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < getProperty().size(); i++) {
                stringBuffer.append(getProperty().get(i));
                if (i != getProperty().size() - 1) {
                    stringBuffer.append("<br>");
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }


    /**
     * 转化为 KlgCommonBean 列表
     *
     * @return KlgCommonBean 列表
     */
    public static List<KlgCommonBean> getKlgCommonBean(List<PreviewKlgBean> list, String pre_voice_path) {
        Log.e("aaa", "音频路径前缀：" + pre_voice_path);
        List<KlgCommonBean> klgCommonBeanList = new ArrayList<>();
        // Output keeps input order, with one KlgCommonBean per input bean; a null list throws
        // NullPointerException when the loop starts.
        for (PreviewKlgBean previewKlgBean : list) {
            KlgCommonBean converKlgBean = new KlgCommonBean();
            converKlgBean.setKlgName(previewKlgBean.getText());
            converKlgBean.setKlgCode(previewKlgBean.getKcode());
            converKlgBean.setExplain(previewKlgBean.getMeanings());
            // The collected flag is stored as 1 or 0.
            converKlgBean.setIsCollectWord(previewKlgBean.isCollected() ? 1 : 0);
            // Skips a pronunciation that is empty, or that yields no text once Html.fromHtml
            // strips its markup, such as a value made only of tags.
            if (!TextUtils.isEmpty(previewKlgBean.getProunce()) && !TextUtils.isEmpty(Html.fromHtml(previewKlgBean.getProunce()).toString())) {
                // Split on a literal \"|\". With two parts, the second goes to the US phonetic and
                // the first to the other, so \"a|b\" gives US \"b\" and un \"a\". With one part,
                // only the un field is set. split drops trailing empty strings, so \"a|\" counts
                // as one part. Three or more parts set neither field.
                String nep[] = previewKlgBean.getProunce().split("\\|");
                if (nep.length == 2) {
                    if (!TextUtils.isEmpty(nep[1])) {
                        converKlgBean.setUs_phonetic(convertToChinese(nep[1]));
                    }
                    if (!TextUtils.isEmpty(nep[0])) {
                        converKlgBean.setUn_phonetic(convertToChinese(nep[0]));
                    }
                } else if (nep.length == 1 && !TextUtils.isEmpty(nep[0])) {
                    converKlgBean.setUn_phonetic(convertToChinese(nep[0]));
                }
            }

            if (!TextUtils.isEmpty(previewKlgBean.getVoiceAddr()) && !TextUtils.isEmpty(Html.fromHtml(previewKlgBean.getVoiceAddr()).toString())) {
                // Voice addresses follow the same split rule as the phonetics, and each part is
                // also passed through convertToChinese.
                String neDh[] = previewKlgBean.getVoiceAddr().split("\\|");
                if (neDh.length == 2) {
                    if (!TextUtils.isEmpty(neDh[1])) {
                        converKlgBean.setUs_voice(convertToChinese(neDh[1]));
                    }
                    if (!TextUtils.isEmpty(neDh[0])) {
                        converKlgBean.setUn_voice(convertToChinese(neDh[0]));
                    }
                } else if (neDh.length == 1 && !TextUtils.isEmpty(neDh[0])) {
                    converKlgBean.setUn_voice(convertToChinese(neDh[0]));
                }
            }

            String classicalSentence = previewKlgBean.getClassicalSentence();
            // The getter never returns null, so this check only skips empty sentences and leaves
            // setClassicSen uncalled for them.
            if (!TextUtils.isEmpty(classicalSentence)) {
                converKlgBean.setClassicSen(classicalSentence);
            }

            String classicalTranslate = previewKlgBean.getClassicalTranslate();
            if (!TextUtils.isEmpty(classicalTranslate)) {
                converKlgBean.setClassicTrain(classicalTranslate);
            }

            String senvoiceAddr = previewKlgBean.getSenvoiceAddr();
            if (!TextUtils.isEmpty(senvoiceAddr)) {
                // The prefix is joined directly to the slash-collapsed address, with no separator
                // added between them.
                converKlgBean.setClassicVoice(pre_voice_path + senvoiceAddr);
            }

            List<String> engProperty = previewKlgBean.getEngProperty();
            if (engProperty != null) {
                List<WordEngCxAndExplain> wordEngCxAndExplainList = new ArrayList<>();
                for (String englishInfo : engProperty) {
                    WordEngCxAndExplain wordEngCxAndExplain = new WordEngCxAndExplain();
                    List<String> meanings = new ArrayList<>();
                    // Each English property string yields one WordEngCxAndExplain, whose meanings
                    // are the string's \"; \"-separated pieces; blank pieces are skipped.
                    String[] strings = englishInfo.split("; ");
                    boolean isOk = false;
                    for (int i = 0; i < strings.length; i++) {
                        String string = strings[i];
                        if (string.trim().length() == 0) {
                            continue;
                        }
                        // Only the first piece can carry a part-of-speech tag: the text before its
                        // first \". \" counts as one when shorter than 6 characters. For \"n.
                        // apple; fruit\", cx becomes \"n.\" and the meanings are [\"apple\",
                        // \"fruit\"]. A longer leading part is kept whole as a meaning and no cx
                        // is set.
                        if (i == 0) {
                            String[] cxAndMeaning = string.split("\\. ");
                            if (cxAndMeaning.length > 1) {
                                String cx = cxAndMeaning[0];
                                if (cx.length() < 6) {
                                    isOk = true;
                                    wordEngCxAndExplain.setCx(cx + ".");
                                }
                                if (isOk) {
                                    // replace removes every occurrence of the tag followed by \".
                                    // \", not only the leading one.
                                    String withoutCx = string.replace(cx + ". ", "");
                                    meanings.add(withoutCx);
                                } else {
                                    meanings.add(string);
                                }
                            } else {
                                meanings.add(string);
                            }
                        } else {
                            meanings.add(string);
                        }
                    }
                    wordEngCxAndExplain.setMeanings(meanings);
                    wordEngCxAndExplainList.add(wordEngCxAndExplain);
                }
                converKlgBean.setWordEngCxAndExplainList(wordEngCxAndExplainList);
                // The whole converted bean is logged as JSON, but only for beans that have English
                // properties.
                Log.e("zxcxz", "json:" + new Gson().toJson(converKlgBean));
            }
            // The getter turns null into \"\", so the copied unique code is never null.
            converKlgBean.setUniqueCode(previewKlgBean.getUniqueCode());
            klgCommonBeanList.add(converKlgBean);
        }

        return klgCommonBeanList;
    }

    /**
     * 将 &amp;#NNN; / &amp;#xHHH; 形式的字符引用解码为字符，其余文本原样保留
     */
    public static String convertToChinese(String nep) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(nep)) {
            return nep;
        }
        StringBuffer sb = new StringBuffer();
        // next holds the index of the current \"&#\" and, after the lookup below, that of its
        // closing \";\"; -1 ends the loop.
        int next = 0;
        while (next > -1) {
            // Only the first pass locates the first reference and copies the text before it. A
            // string that starts with \"&#\" leaves next at 0 and copies nothing.
            if (next == 0) {
                int e = nep.indexOf("&#");
                if (next != e) {
                    next = e;
                }
                if (next > 0) {
                    String stringSence = nep.substring(0, next);
                    sb.append(stringSence);
                }
                // With no reference at all, the input comes back untouched, e.g. \"abc\".
                if (next == -1) {
                    return nep;
                }
            }
            // The reference body lies between "&#" and the next ';'. For example, "a&#98;c" gives
            // "abc", and "&#x62;" decodes the same as "&#98;".
            int last = next + 2;
            next = nep.indexOf(";", last);
            if (next != -1) {
                String entityBody = nep.substring(last, next);
                char prefix = entityBody.isEmpty() ? 0 : entityBody.charAt(0);
                int radix = 10;
                if (prefix == 'x' || prefix == 'X') {
                    radix = 16;
                    entityBody = entityBody.substring(1);
                }

                // A body that fails to parse, such as \"&#;\" or \"&#zz;\", only prints a stack
                // trace and adds nothing, so that reference disappears from the result.
                try {
                    char decoded = (char) Integer.parseInt(entityBody, radix);
                    sb.append(new Character(decoded).toString());
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Without a closing \";\", the rest of the string from \"&#\" is copied literally
                // and decoding stops, so \"a&#98\" stays \"a&#98\".
                sb.append(nep.substring(last - 2));
                break;
            }

            // Copies the plain text between this \";\" and the next \"&#\"; when they are adjacent
            // the difference is 1 and nothing is copied.
            int e = nep.indexOf("&#", next);
            if (e - next > 1) {
                String stringSence = nep.substring(next + 1, e);
                sb.append(stringSence);
            }
            // After the last reference, the text past the final \";\" is appended unless that
            // \";\" ends the string. For example, \"&#98;cd\" gives \"bcd\".
            if (e == -1) {
                int length = nep.length();
                next++;
                if (next != length) {
                    String stringSence = nep.substring(next, length);
                    sb.append(stringSence);
                }
            }
            // next becomes -1, which stops the loop, or the index of the next reference for the
            // following pass.
            next = e;
        }


        return sb.toString();
    }

    public List<String> getEngProperty() {
        return EngProperty;
    }

    public String getClassicalSentence() {
        // Never null. Upper- and lower-case strong tags are rewritten as font tags with a fixed
        // colour, then the result is trimmed. Mixed-case tags such as <Strong> are left as they
        // are.
        return ClassicalSentence == null ? "" : ClassicalSentence.replaceAll("</STRONG>", "</font>").replaceAll("<STRONG>", "<font color='#0077f0'>").replaceAll("</strong>", "</font>").replaceAll("<strong>", "<font color='#0077f0'>").trim();
    }

    public String getClassicalTranslate() {
        // Null reads as \"\", like the unique code below.
        return ClassicalTranslate != null ? ClassicalTranslate : "";
    }

    public String getSenvoiceAddr() {
        // Never null. Runs of slashes collapse: four, then three, then two are each replaced by
        // one. For example, \"a///b\" becomes \"a/b\" and six slashes end as one.
        return SenvoiceAddr == null ? "" : SenvoiceAddr.replace("////", "/").replace("///", "/").replace("//", "/");
    }

    public String getUniqueCode() {
        return UniqueCode != null ? UniqueCode : "";
    }


}
