/*
 * Mutable data holder for the student-side screen options: a subject list, two lists of exam
 * states, date ranges for score searches, a server address block and a telephone number. Each
 * field is reached only through its getter and setter, which do no checks, so a field stays null
 * until its setter runs. Setters keep the caller's list reference, so later changes to that list
 * show through here. The nested classes are the list element types, and their toString methods let
 * the outer toString print whole lists.
 */
package com.zenreren.ai.test.base.bean;

import java.util.ArrayList;

public class StuScreen {

    /**
     * Shared instance slot that nothing here fills; it holds null until some caller assigns it,
     * and any caller may replace it.
     */
    public static StuScreen sScreen;
    private ArrayList<SubjectVM> lstSubject;
    private ArrayList<ExamState> lstTestState;
    /**
     * Same element type as lstTestState; only the field a value sits in tells whether an ExamState
     * is a test state or an order state.
     */
    private ArrayList<ExamState> lstOrderState;
    private ArrayList<ScoreSearchDate> lstDate;
    /**
     * This is StuScreen.ServerAddressAPI, not the TeaScreen class of the same simple name; it also
     * carries NetServerAddr and AllowImageAnswer.
     */
    private ServerAddressAPI ServerAddr;
    private String TelephoneNumber;

    public ArrayList<SubjectVM> getLstSubject() {
        return lstSubject;
    }

    public void setLstSubject(ArrayList<SubjectVM> lstSubject) {
        this.lstSubject = lstSubject;
    }

    public ArrayList<ExamState> getLstTestState() {
        return lstTestState;
    }

    public void setLstTestState(ArrayList<ExamState> lstTestState) {
        this.lstTestState = lstTestState;
    }

    public ArrayList<ExamState> getLstOrderState() {
        return lstOrderState;
    }

    public void setLstOrderState(ArrayList<ExamState> lstOrderState) {
        this.lstOrderState = lstOrderState;
    }

    public ArrayList<ScoreSearchDate> getLstDate() {
        return lstDate;
    }

    public void setLstDate(ArrayList<ScoreSearchDate> lstDate) {
        this.lstDate = lstDate;
    }

    public ServerAddressAPI getServerAddr() {
        return ServerAddr;
    }

    public void setServerAddr(ServerAddressAPI serverAddr) {
        ServerAddr = serverAddr;
    }

    public String getTelephoneNumber() {
        return TelephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        TelephoneNumber = telephoneNumber;
    }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString, which calls each element's toString; a list that
        // was never set prints as null.
        return "StuScreen{" +
                "lstSubject=" + lstSubject +
                ", lstTestState=" + lstTestState +
                ", lstOrderState=" + lstOrderState +
                ", lstDate=" + lstDate +
                ", ServerAddr=" + ServerAddr +
                ", TelephoneNumber='" + TelephoneNumber + '\'' +
                '}';
    }

    /**
     * One subject entry; the ID is a String, so matching an ID must use equals, e.g.
     * "1".equals(getSubjectID()).
     */
    public static class SubjectVM {

        /**
         * SubjectID : 1
         * SubjectName : 语文
         */

        private String SubjectID;
        private String SubjectName;

        public String getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(String subjectID) {
            SubjectID = subjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String subjectName) {
            SubjectName = subjectName;
        }

        @Override
        public String toString() {
            return "SubjectVM{" +
                    "SubjectID='" + SubjectID + '\'' +
                    ", SubjectName='" + SubjectName + '\'' +
                    '}';
        }
    }

    /**
     * StateCode is a primitive int, so an entry whose code was never set reads as 0, the same as
     * an explicit 0.
     */
    public static class ExamState {

        /**
         * StateCode : 1
         * StateName : 准考证打印
         */

        private int StateCode;
        private String StateName;

        public int getStateCode() {
            return StateCode;
        }

        public void setStateCode(int stateCode) {
            StateCode = stateCode;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        @Override
        public String toString() {
            return "ExamState{" + "StateCode=" + StateCode + ", StateName='" + StateName + '\'' + '}';
        }
    }

    /**
     * StartTime and EndTime are raw strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    public static class ScoreSearchDate {

        /**
         * DateName : 今天
         */

        private String DateName;
        private String StartTime;
        private String EndTime;

        public String getDateName() {
            return DateName;
        }

        public void setDateName(String dateName) {
            DateName = dateName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        @Override
        public String toString() {
            return "ScoreSearchDate{" +
                    "DateName='" + DateName + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    '}';
        }
    }

    /**
     * All five values are Strings, including the versions and the image-answer flag, so callers
     * must parse them before any numeric use; the sample shows AllowImageAnswer as 0.
     */
    public static class ServerAddressAPI {

        /**
         * MQAddr : tcp://192.168.1.38:9514
         * ApkVersion : 2.1
         * NetServerAddr : 192.168.1.38:8912
         * ServerVersion : 203.0.113.33_1.4.0.8
         * AllowImageAnswer: 0
         */

        private String MQAddr;
        private String ApkVersion;
        private String NetServerAddr;
        private String ServerVersion;
        /**
         * Held as a String here, whereas SystemConfig keeps isAllowImageAnswer as an int, so
         * moving the value between them needs a conversion.
         */
        private String AllowImageAnswer;

        public String getMQAddr() {
            return MQAddr;
        }

        public void setMQAddr(String MQAddr) {
            this.MQAddr = MQAddr;
        }

        public String getApkVersion() {
            return ApkVersion;
        }

        public void setApkVersion(String apkVersion) {
            ApkVersion = apkVersion;
        }

        public String getNetServerAddr() {
            return NetServerAddr;
        }

        public void setNetServerAddr(String netServerAddr) {
            NetServerAddr = netServerAddr;
        }

        public String getServerVersion() {
            return ServerVersion;
        }

        public void setServerVersion(String serverVersion) {
            ServerVersion = serverVersion;
        }

        public String getAllowImageAnswer() {
            return AllowImageAnswer;
        }

        public void setAllowImageAnswer(String allowImageAnswer) {
            AllowImageAnswer = allowImageAnswer;
        }

        @Override
        public String toString() {
            return "ServerAddressAPI{" +
                    "MQAddr='" + MQAddr + '\'' +
                    ", ApkVersion='" + ApkVersion + '\'' +
                    ", NetServerAddr='" + NetServerAddr + '\'' +
                    ", ServerVersion='" + ServerVersion + '\'' +
                    ", AllowImageAnswer='" + AllowImageAnswer + '\'' +
                    '}';
        }
    }
}
