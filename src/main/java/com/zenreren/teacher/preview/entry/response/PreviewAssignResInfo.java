/*
 * Models the server's reply when a teacher assigns a preview task. The reply is a status wrapper
 * (error flag, message and server time) around one AssignResData payload. That payload holds the
 * assignment, its courseware resources as ResData (each with its own CoursewareResInfoRelate
 * entries), and the classes or students it goes to. The wrapper and CoursewareResInfoRelate
 * declare no setters, and nothing here assigns their fields, so they are filled only through
 * reflection-based deserialization. The other nested types add setters for code that edits them.
 * The one derived value is the version code, which is recomputed from PrepareTarget on every read.
 */
package com.zenreren.teacher.preview.entry.response;

import com.zenreren.teacher.entry.ClassBean;

import java.io.Serializable;
import java.util.List;

/**
 * 教师端布置作业返回的实体类
 */

public class PreviewAssignResInfo {
    /**
     * Nothing in this class writes these four fields, so unless reflection fills them they keep
     * Java defaults: ErrorFlag is 0 and the three references are null.
     */
    private int ErrorFlag;
    private String Message;
    /**
     * getData hands back this reference as is, so a reply without a payload gives callers null,
     * not an empty AssignResData.
     */
    private AssignResData Data;
    private String ServerTime;

    public String getServerTime() {
        return ServerTime;
    }

    public int getErrorFlag() {
        return ErrorFlag;
    }

    public String getMessage() {
        return Message;
    }

    public AssignResData getData() {
        return Data;
    }


    /**
     * Java serialization of an instance also needs every element type in its lists to be
     * Serializable; ResData and PreViewAssignmentObject are declared so here.
     */
    public static class AssignResData implements Serializable {

        private String PreClassAssignmentID;
        private String PreClassProgramID;
        private String PreClassAssignmentName;
        private String SchoolID;
        private String Term;
        private String SubjectID;
        private String TeacherID;
        private String StartTime;
        private String EndTime;
        private int StudyStyle;
        private String StandardRequirements;
        private int State;
        private String ReleaseTime;
        private String TeachProgramGUID;
        private String PrepareTarget;
        /**
         * The stored version code can be set directly, but getVersionCode overwrites it whenever
         * PrepareTarget is one of F, G, H or I.
         */
        private String VersionCode;
        private List<ResData> coursewareResInfos;
        private List<PreViewAssignmentObject> previewAssignmentObject;
        /**
         * Classes has a getter but no setter, so code here can only read it; an unfilled value
         * reads as null.
         */
        private List<ClassBean> Classes;

        // PrepareTarget 为 F/G 时版本为 F，为 H/I 时版本为 H
        public String getVersionCode() {
            // A null target returns "" and leaves VersionCode untouched, so any value set earlier
            // stays stored for later reads.
            if(PrepareTarget == null){
                return "";
            }
            // equals is case-sensitive, so "f" or "g" match neither branch. Example: PrepareTarget
            // "G" stores and returns "F", and "I" stores and returns "H".
            if (PrepareTarget.equals("F") || PrepareTarget.equals("G")) {
                VersionCode = "F";
            } else if (PrepareTarget.equals("H") || PrepareTarget.equals("I")) {
                VersionCode = "H";
            }
            // Any other target, such as "X", skips both branches and returns whatever VersionCode
            // already holds, which can be null or a code derived from an earlier target.
            return VersionCode;
        }

        public void setPreClassAssignmentID(String preClassAssignmentID) {
            PreClassAssignmentID = preClassAssignmentID;
        }

        public void setTeachProgramGUID(String teachProgramGUID) {
            TeachProgramGUID = teachProgramGUID;
        }

        public void setPreClassProgramID(String preClassProgramID) {
            PreClassProgramID = preClassProgramID;
        }

        public void setPreClassAssignmentName(String preClassAssignmentName) {
            PreClassAssignmentName = preClassAssignmentName;
        }

        public void setSchoolID(String schoolID) {
            SchoolID = schoolID;
        }

        public void setTerm(String term) {
            Term = term;
        }

        public void setSubjectID(String subjectID) {
            SubjectID = subjectID;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public void setStudyStyle(int studyStyle) {
            StudyStyle = studyStyle;
        }

        public void setStandardRequirements(String standardRequirements) {
            StandardRequirements = standardRequirements;
        }

        public void setState(int state) {
            State = state;
        }

        public void setReleaseTime(String releaseTime) {
            ReleaseTime = releaseTime;
        }

        public void setTeacherID(String teacherID) {
            TeacherID = teacherID;
        }

        public void setCoursewareResInfos(List<ResData> coursewareResInfos) {
            this.coursewareResInfos = coursewareResInfos;
        }

        /**
         * The value set here survives only while PrepareTarget is null or not F, G, H or I;
         * otherwise the next getVersionCode replaces it.
         */
        public void setVersionCode(String versionCode) {
            VersionCode = versionCode;
        }

        public void setPrepareTarget(String prepareTarget) {
            PrepareTarget = prepareTarget;
        }

        public String getPrepareTarget() {
            return PrepareTarget;
        }

        public void setPreviewAssignmentObject(List<PreViewAssignmentObject> previewAssignmentObject) {
            this.previewAssignmentObject = previewAssignmentObject;
        }

        public List<PreViewAssignmentObject> getPreviewAssignmentObject() {
            return previewAssignmentObject;
        }

        public String getTeachProgramGUID() {
            return TeachProgramGUID;
        }

        public String getSchoolID() {
            return SchoolID;
        }

        public String getTerm() {
            return Term;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public String getTeacherID() {
            return TeacherID;
        }

        public String getPreClassAssignmentID() {
            return PreClassAssignmentID;
        }

        public String getPreClassProgramID() {
            return PreClassProgramID;
        }

        public String getPreClassAssignmentName() {
            return PreClassAssignmentName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getStudyStyle() {
            return StudyStyle;
        }

        public String getStandardRequirements() {
            return StandardRequirements;
        }

        public int getState() {
            return State;
        }

        public String getReleaseTime() {
            return ReleaseTime;
        }

        public List<ResData> getCoursewareResInfos() {
            return coursewareResInfos;
        }

        public List<ClassBean> getClasses() {
            return Classes;
        }


        /**
         * One recipient of the assignment: a class, given by ID and name, plus Students kept as a
         * single string that this code never parses.
         */
        public static class PreViewAssignmentObject implements Serializable {
            private String PreClassAssignmentObjectID;
            private String Students;
            private String ClassID;
            private String ClassName;

            public void setPreClassAssignmentObjectID(String preClassAssignmentObjectID) {
                PreClassAssignmentObjectID = preClassAssignmentObjectID;
            }

            public void setStudents(String students) {
                Students = students;
            }

            public String getPreClassAssignmentObjectID() {
                return PreClassAssignmentObjectID;
            }

            public String getStudents() {
                return Students;
            }

            public void setClassID(String classID) {
                ClassID = classID;
            }

            public String getClassID() {
                return ClassID;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String className) {
                ClassName = className;
            }
        }

        /**
         * One courseware resource in the assignment. ID, BelongCoursewareID, TeachProgramGUID,
         * ResOriginTypeID, FileExtension, OrderNo, ResSetInfo, FtpPath, HttpPath and
         * coursewareResInfoRelate have getters only. The remaining fields, such as ResID, ResName,
         * show and isEnd, can also be changed through setters.
         */
        public static class ResData implements Serializable{

            private String previewAssignmentID;
            private int ID;
            private String BelongCoursewareID;
            private String TeachProgramGUID;
            private int ResOriginTypeID;
            private String ContentTypeID;
            private String ContentTypeName;
            private String ResID;
            private int HasHighLight;
            private String Subtitlefile;
            private String ResName;
            private String AVReference;
            private String FileExtension;
            private int OrderNo;
            private String ResSetInfo;
            private String FtpPath;
            private String HttpPath;
            private int StudyStyle;
            /**
             * getCoursewareResInfoRelate returns this list reference directly, or null when
             * nothing filled it.
             */
            private List<CoursewareResInfoRelate> coursewareResInfoRelate;
            /**
             * isEnd starts as true through this initializer, while show starts false. Code that
             * reads them before any setter call sees these values.
             */
            private boolean isEnd = true;
            private String ExtFilePath;
            private boolean show;

            public void setExtFilePath(String extFilePath) {
                ExtFilePath = extFilePath;
            }

            public String getExtFilePath() {
                return ExtFilePath;
            }

            public void setAVReference(String AVReference) {
                this.AVReference = AVReference;
            }

            public String getAVReference() {
                return AVReference;
            }

            public void setHasHighLight(int hasHighLight) {
                HasHighLight = hasHighLight;
            }

            public void setResID(String resID) {
                ResID = resID;
            }

            public void setResName(String resName) {
                ResName = resName;
            }

            public int getHasHighLight() {
                return HasHighLight;
            }

            public void setSubtitlefile(String subtitlefile) {
                Subtitlefile = subtitlefile;
            }

            public String getSubtitlefile() {
                return Subtitlefile;
            }

            public String getContentTypeName() {
                return ContentTypeName;
            }

            public void setContentTypeName(String contentTypeName) {
                ContentTypeName = contentTypeName;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public String getPreviewAssignmentID() {
                return previewAssignmentID;
            }

            public void setPreviewAssignmentID(String previewAssignmentID) {
                this.previewAssignmentID = previewAssignmentID;
            }

            /**
             * The boolean property is named "end" in bean terms (isEnd/setEnd), not "isEnd".
             */
            public boolean isEnd() {
                return isEnd;
            }

            public void setEnd(boolean end) {
                isEnd = end;
            }

            public int getStudyStyle() {
                return StudyStyle;
            }

            public void setStudyStyle(int studyStyle) {
                StudyStyle = studyStyle;
            }

            public int getID() {
                return ID;
            }

            public String getBelongCoursewareID() {
                return BelongCoursewareID;
            }

            public String getTeachProgramGUID() {
                return TeachProgramGUID;
            }

            public int getResOriginTypeID() {
                return ResOriginTypeID;
            }

            public String getContentTypeID() {
                return ContentTypeID;
            }

            public void setContentTypeID(String contentTypeID) {
                ContentTypeID = contentTypeID;
            }

            public String getResID() {
                return ResID;
            }

            public String getResName() {
                return ResName;
            }

            public String getFileExtension() {
                return FileExtension;
            }

            public int getOrderNo() {
                return OrderNo;
            }

            public String getResSetInfo() {
                return ResSetInfo;
            }

            public String getFtpPath() {
                return FtpPath;
            }

            public String getHttpPath() {
                return HttpPath;
            }

            public List<CoursewareResInfoRelate> getCoursewareResInfoRelate() {
                return coursewareResInfoRelate;
            }

            /**
             * A related file attached to a resource, with its own ID, name, extension and FTP and
             * HTTP paths. It has no setters, so its values are read-only here.
             */
            public static class CoursewareResInfoRelate implements Serializable {

                private int ID;
                private String BelongCoursewareID;
                private String TeachProgramGUID;
                private String MainResID;
                private String ResName;
                private String FileExtension;
                private String FtpPath;
                private String HttpPath;

                public int getID() {
                    return ID;
                }

                public String getBelongCoursewareID() {
                    return BelongCoursewareID;
                }

                public String getTeachProgramGUID() {
                    return TeachProgramGUID;
                }

                public String getMainResID() {
                    return MainResID;
                }

                public String getResName() {
                    return ResName;
                }

                public String getFileExtension() {
                    return FileExtension;
                }

                public String getFtpPath() {
                    return FtpPath;
                }

                public String getHttpPath() {
                    return HttpPath;
                }

                /**
                 * Null fields print as the text null inside quotes, for example ResName='null'.
                 */
                @Override
                public String toString() {
                    return "CoursewareResInfoRelate{" +
                            "ID=" + ID +
                            ", BelongCoursewareID='" + BelongCoursewareID + '\'' +
                            ", TeachProgramGUID='" + TeachProgramGUID + '\'' +
                            ", MainResID='" + MainResID + '\'' +
                            ", ResName='" + ResName + '\'' +
                            ", FileExtension='" + FileExtension + '\'' +
                            ", FtpPath='" + FtpPath + '\'' +
                            ", HttpPath='" + HttpPath + '\'' +
                            '}';
                }
            }

            /**
             * Prints only the core resource fields and the nested related list. ContentTypeName,
             * previewAssignmentID, HasHighLight, Subtitlefile, AVReference, StudyStyle, isEnd,
             * ExtFilePath and show are left out, so two resources that print the same can still
             * differ in those fields.
             */
            @Override
            public String toString() {
                return "ResData{" +
                        "ID=" + ID +
                        ", BelongCoursewareID='" + BelongCoursewareID + '\'' +
                        ", TeachProgramGUID='" + TeachProgramGUID + '\'' +
                        ", ResOriginTypeID=" + ResOriginTypeID +
                        ", ContentTypeID='" + ContentTypeID + '\'' +
                        ", ResID='" + ResID + '\'' +
                        ", ResName='" + ResName + '\'' +
                        ", FileExtension='" + FileExtension + '\'' +
                        ", OrderNo=" + OrderNo +
                        ", ResSetInfo='" + ResSetInfo + '\'' +
                        ", FtpPath='" + FtpPath + '\'' +
                        ", HttpPath='" + HttpPath + '\'' +
                        ", coursewareResInfoRelate=" + coursewareResInfoRelate +
                        '}';
            }
        }

        /**
         * Calls no getter, so printing does not trigger the version-code derivation. SchoolID,
         * Term, SubjectID, TeacherID, TeachProgramGUID, PrepareTarget, VersionCode, the recipient
         * list and Classes are omitted. Each resource prints through ResData.toString.
         */
        @Override
        public String toString() {
            return "AssignResData{" +
                    "PreClassAssignmentID='" + PreClassAssignmentID + '\'' +
                    ", PreClassProgramID='" + PreClassProgramID + '\'' +
                    ", PreClassAssignmentName='" + PreClassAssignmentName + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", StudyStyle=" + StudyStyle +
                    ", StandardRequirements='" + StandardRequirements + '\'' +
                    ", State=" + State +
                    ", ReleaseTime='" + ReleaseTime + '\'' +
                    ", coursewareResInfos=" + coursewareResInfos +
                    '}';
        }
    }

    /**
     * Data is printed through AssignResData.toString, or as null when absent, so the whole reply
     * can be logged in one string.
     */
    @Override
    public String toString() {
        return "AssignRes{" +
                "ErrorFlag=" + ErrorFlag +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                ", ServerTime='" + ServerTime + '\'' +
                '}';
    }
}
