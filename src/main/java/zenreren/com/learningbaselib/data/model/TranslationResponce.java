/*
 * Holds one translation result: the from and to language fields, which have getters only, and the
 * list of translated segments. Each field is null until it is filled.
 */
package zenreren.com.learningbaselib.data.model;

import java.util.List;

/**
 * 翻译接口的结果：from/to 为语种，trans_result 为逐段的原文与译文
 */
public class TranslationResponce {

    private String from;
    private String to;
    private List<TraslationBean> trans_result;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<TraslationBean> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TraslationBean> trans_result) {
        this.trans_result = trans_result;
    }
}
