/*
 * Mutable holder for a knowledge-point record: its code, its name, a unique code and a flag that
 * enables training. The strings stay null until set.
 */
package com.zenreren.answer.model.eventBean;

public class KlgEventBean {
    private String klgCode;
    private String klgName;
    private String uniqueCode;
    /**
     * Defaults to false, so training stays off unless setEnableTrain(true) is called.
     */
    private boolean enableTrain;

    //标记作答时，当前小问所属知识点
    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public boolean isEnableTrain() {
        return enableTrain;
    }

    public void setEnableTrain(boolean enableTrain) {
        this.enableTrain = enableTrain;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
