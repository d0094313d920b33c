/*
 * Bundles the reference text as given with the result computed for it; this is the object
 * onRecordEnd receives next to the overall score.
 */
package com.ralrato.entity;

/**
 * 评测返回的对象：参考文本和评测结果
 */
public class LgEvaluateObj {
    private String refText;
    private EvaluateResult result;

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public EvaluateResult getResult() {
        return result;
    }

    public void setResult(EvaluateResult result) {
        this.result = result;
    }
}
