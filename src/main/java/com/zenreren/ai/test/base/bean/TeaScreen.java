/*
 * Mutable data holder for the teacher-side screen options: subjects, exam types, exam statuses,
 * time ranges and a server address block. It mirrors StuScreen in shape but uses its own nested
 * classes, so values from one cannot be assigned to the other without copying field by field.
 * Setters keep the caller's list reference and perform no checks, and unset fields stay null. The
 * outer toString relies on each nested class's toString to print list contents.
 */
package com.zenreren.ai.test.base.bean;

import java.util.ArrayList;

public class TeaScreen {

    /**
     * Shared instance slot for the teacher screen, separate from StuScreen.sScreen; nothing here
     * assigns it, so it is null until a caller does.
     */
    public static TeaScreen sScreen;
    private ArrayList<SubjectInfo> Subject;
    private ArrayList<TestType> ExamType;
    private ArrayList<TestStatus> ExamStatus;
    private ArrayList<TimeInfo> TimeType;
    /**
     * Resolves to TeaScreen.ServerAddressAPI, which lacks the NetServerAddr and AllowImageAnswer
     * values of the student version.
     */
    private ServerAddressAPI ServerAddr;

    public ArrayList<SubjectInfo> getSubject() {
        return Subject;
    }

    /**
     * Stores the given list itself, not a copy, so edits the caller makes afterwards are visible
     * through getSubject.
     */
    public void setSubject(ArrayList<SubjectInfo> subject) {
        Subject = subject;
    }

    public ArrayList<TestType> getExamType() {
        return ExamType;
    }

    public void setExamType(ArrayList<TestType> examType) {
        ExamType = examType;
    }

    public ArrayList<TestStatus> getExamStatus() {
        return ExamStatus;
    }

    public void setExamStatus(ArrayList<TestStatus> examStatus) {
        ExamStatus = examStatus;
    }

    public ArrayList<TimeInfo> getTimeType() {
        return TimeType;
    }

    public void setTimeType(ArrayList<TimeInfo> timeType) {
        TimeType = timeType;
    }

    public ServerAddressAPI getServerAddr() {
        return ServerAddr;
    }

    public void setServerAddr(ServerAddressAPI serverAddr) {
        ServerAddr = serverAddr;
    }

    @Override
    public String toString() {
        return "TeaScreen{" +
                "Subject=" + Subject +
                ", ExamType=" + ExamType +
                ", ExamStatus=" + ExamStatus +
                ", TimeType=" + TimeType +
                ", ServerAddr=" + ServerAddr +
                '}';
    }

    /**
     * Same two String fields as StuScreen.SubjectVM but a distinct type; compare IDs with equals,
     * since they are Strings such as "1".
     */
    public static class SubjectInfo {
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
            return "SubjectInfo{" +
                    "SubjectID='" + SubjectID + '\'' +
                    ", SubjectName='" + SubjectName + '\'' +
                    '}';
        }
    }

    /**
     * ExamTypeCode is a primitive int, so an entry whose code was never set reads as 0.
     */
    public static class TestType {
        /**
         * ExamTypeCode : 1
         * ExamTypeName : 调研考试
         */

        private int ExamTypeCode;
        private String ExamTypeName;

        public int getExamTypeCode() {
            return ExamTypeCode;
        }

        public void setExamTypeCode(int examTypeCode) {
            ExamTypeCode = examTypeCode;
        }

        public String getExamTypeName() {
            return ExamTypeName;
        }

        public void setExamTypeName(String examTypeName) {
            ExamTypeName = examTypeName;
        }

        @Override
        public String toString() {
            return "TestType{" +
                    "ExamTypeCode=" + ExamTypeCode +
                    ", ExamTypeName='" + ExamTypeName + '\'' +
                    '}';
        }
    }

    /**
     * Status code and display name; the code is an int that reads as 0 when unset.
     */
    public static class TestStatus {
        /**
         * ExamStatusCode : 1
         * ExamStatusName : 学生考试，教师监考
         */

        private int ExamStatusCode;
        private String ExamStatusName;

        public int getExamStatusCode() {
            return ExamStatusCode;
        }

        public void setExamStatusCode(int examStatusCode) {
            ExamStatusCode = examStatusCode;
        }

        public String getExamStatusName() {
            return ExamStatusName;
        }

        public void setExamStatusName(String examStatusName) {
            ExamStatusName = examStatusName;
        }

        @Override
        public String toString() {
            // Unlike the other toString methods, this one prints ExamStatusName without
            // surrounding quotes.
            return "TestStatus{" +
                    "ExamStatusCode=" + ExamStatusCode +
                    ", ExamStatusName=" + ExamStatusName +
                    '}';
        }
    }

    /**
     * Generic key/value pair for a time range option; both parts are Strings, so a key of "1" must
     * be matched as text, not as a number.
     */
    public static class TimeInfo {
        /**
         * key : 1
         * value : 今天
         */

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "TimeInfo{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Holds three of the five values of StuScreen.ServerAddressAPI; code that imports both classes
     * must qualify the name to pick the right one.
     */
    public static class ServerAddressAPI {
        /**
         * MQAddr : tcp://192.168.1.115:9514
         * ApkVersion : 2.1
         * ServerVersion : 192.168.1.115_2.0.0
         */

        private String MQAddr;
        private String ApkVersion;
        /**
         * As in the sample above, this one String joins a host and a version with an underscore;
         * nothing here splits them.
         */
        private String ServerVersion;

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

        public String getServerVersion() {
            return ServerVersion;
        }

        public void setServerVersion(String serverVersion) {
            ServerVersion = serverVersion;
        }

        @Override
        public String toString() {
            return "ServerAddressAPI{" +
                    "MQAddr='" + MQAddr + '\'' +
                    ", ApkVersion='" + ApkVersion + '\'' +
                    ", ServerVersion='" + ServerVersion + '\'' +
                    '}';
        }
    }
}
