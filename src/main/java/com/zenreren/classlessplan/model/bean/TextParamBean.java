/*
 * Pairs a MainPath string with a KlgPath string; the no-argument constructor leaves both null
 * until setMainPath and setKlgPath run.
 */
package com.zenreren.classlessplan.model.bean;

/**
 * @description: 用来上传文本信息的实体Bean
 */
public class TextParamBean {

    private String MainPath;
    private String KlgPath;
    public TextParamBean(){

    }
    public TextParamBean(String mainPath, String klgPath) {
        MainPath = mainPath;
        KlgPath = klgPath;
    }

    public String getMainPath() {
        return MainPath;
    }

    public void setMainPath(String mainPath) {
        MainPath = mainPath;
    }

    public String getKlgPath() {
        return KlgPath;
    }

    public void setKlgPath(String klgPath) {
        KlgPath = klgPath;
    }
}
