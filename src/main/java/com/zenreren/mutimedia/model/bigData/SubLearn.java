/*
 * One detail row of an EventData's SubLearnList, holding an int Index that is 0 until set and the
 * string fields ToolID and ZSDNO.
 */
package com.zenreren.mutimedia.model.bigData;

public class SubLearn {

    private int Index;
    private String ToolID;
    private String ZSDNO;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getToolID() {
        return ToolID;
    }

    public void setToolID(String toolID) {
        ToolID = toolID;
    }

    public String getZSDNO() {
        return ZSDNO;
    }

    public void setZSDNO(String zsdno) {
        ZSDNO = zsdno;
    }
}
