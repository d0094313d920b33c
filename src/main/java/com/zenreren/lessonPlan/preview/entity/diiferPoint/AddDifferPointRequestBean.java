/*
 * Write-only request body for submitting key points for one preview assignment. The outer object
 * holds the creator, timestamp, key, assignment ID and name, subject, school and term. The nested
 * DifferPointBean holds one entry per student and resource. Callers fill the outer fields through
 * setters and attach a list of DifferPointBean, built the same way, through setData. Neither level
 * has getters.
 */
package com.zenreren.lessonPlan.preview.entity.diiferPoint;

import java.util.List;

public class AddDifferPointRequestBean {

    /**
     * Creator : <creator>
     * TimeStamp : 1
     * Key : <key>
     * PreviewAssignmentID : 0edac913b435416b986eca35cd78d3e0
     * PreviewAssignmentName : xxx
     * Data : [{"StudentID":"xxx","StudentName":"张三","ResID":"xxx","ResName":"素材名称","KPOrder":"1","KnowledgeCode":"xxx","KeyPointContent":"同位语从句结构"}]
     */

    private String Creator;
    private long TimeStamp;
    private String Key;
    private String PreviewAssignmentID;
    private String PreviewAssignmentName;
    /**
     * Entries are stored by reference. The sample shows one element per student, resource and key
     * point.
     */
    private List<DifferPointBean> Data;
    /**
     * The subject, school and term fields do not appear in the sample JSON above and stay null
     * unless their setters are called.
     */
    private String SubjectId;
    private String SubjectName;
    private String SchoolId;
    private String Term;

    public void setCreator(String creator) {
        Creator = creator;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public void setPreviewAssignmentName(String previewAssignmentName) {
        PreviewAssignmentName = previewAssignmentName;
    }

    public void setData(List<DifferPointBean> data) {
        Data = data;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setTerm(String term) {
        Term = term;
    }

    /**
     * One key-point entry. Its fields are set one at a time and there is no constructor, so any
     * field left unset stays null, or 0 for KPOrder.
     */
    public static class DifferPointBean {
        /**
         * StudentID : xxx
         * StudentName : 张三
         * ResID : xxx
         * ResName : 素材名称
         * KPOrder : 1
         * KnowledgeCode : xxx
         * KeyPointContent : 同位语从句结构
         */

        private String StudentID;
        private String StudentName;
        private String ResID;
        private String ResName;
        /**
         * Held as an int, although the sample shows it quoted as "1". The setter takes an int, so
         * callers must convert any string order before calling it.
         */
        private int KPOrder;
        private String KnowledgeCode;
        private String KeyPointContent;

        public void setStudentID(String studentID) {
            StudentID = studentID;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public void setResID(String resID) {
            ResID = resID;
        }

        public void setResName(String resName) {
            ResName = resName;
        }

        public void setKPOrder(int KPOrder) {
            this.KPOrder = KPOrder;
        }

        public void setKeyPointContent(String keyPointContent) {
            KeyPointContent = keyPointContent;
        }

        public void setKnowledgeCode(String knowledgeCode) {
            KnowledgeCode = knowledgeCode;
        }
    }
}
