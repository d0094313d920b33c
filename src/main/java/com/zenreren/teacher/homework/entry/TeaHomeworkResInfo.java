/*
 * Read-only resource record holding an ID, a name, a paper ID and an int origin type; with no
 * setters, unset fields stay null or 0.
 */
package com.zenreren.teacher.homework.entry;

public class TeaHomeworkResInfo {
    /**
     * ResID :
     * ResName :
     * PaperID :
     * ResOriginTypeID :
     */

    private String ResID;
    private String ResName;
    private String PaperID;
    private int ResOriginTypeID;

    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    public String getPaperID() {
        return PaperID;
    }

    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }
}
