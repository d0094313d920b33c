/*
 * Holds one source segment and its translation as two strings, each null until it is set.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * 一段翻译：src 原文，dst 译文
 */
public class TraslationBean {

    private String src;
    private String dst;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }
}
