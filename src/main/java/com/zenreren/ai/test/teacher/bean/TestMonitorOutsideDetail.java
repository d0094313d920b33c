/*
 * Holds one student's monitoring detail: test state, ID, name, client IP, term, cheat state, and a
 * DetailRecord list of entries with a time string, client, detail and message type codes, and
 * their texts. All values are read through getters only.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class TestMonitorOutsideDetail {

    private int TestState;
    private String StuID;
    private String StuName;
    private String ClientIP;
    private String TestTerm;
    private int CheatState;
    /**
     * The field shares its name with the nested DetailRecord type; Java keeps field and type names
     * apart, so the getter still returns ArrayList<DetailRecord>.
     */
    private ArrayList<DetailRecord> DetailRecord;

    public int getTestState() {
        return TestState;
    }

    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public String getTestTerm() {
        return TestTerm;
    }

    public int getCheatState() {
        return CheatState;
    }

    public ArrayList<DetailRecord> getDetailRecord() {
        return DetailRecord;
    }

    public static class DetailRecord {
        /**
         * The time is stored as text, so ordering records by time depends on that text's format.
         */
        private String TimeStr;
        private int ClientType;
        private int DetailType;
        private int MsgType;
        private String MsgContent;
        private String DetailContent;

        public String getTimeStr() {
            return TimeStr;
        }

        public int getClientType() {
            return ClientType;
        }

        public int getDetailType() {
            return DetailType;
        }

        public int getMsgType() {
            return MsgType;
        }

        public String getMsgContent() {
            return MsgContent;
        }

        public String getDetailContent() {
            return DetailContent;
        }
    }
}
