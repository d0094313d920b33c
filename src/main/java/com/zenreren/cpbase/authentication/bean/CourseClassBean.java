/*
 * Maps an XML reply whose root is ArrayOfAnyType into a list of course-class records, one per
 * anyType element. Each record holds six optional strings: class id, course number, teacher id,
 * class name, teacher name and course name. Parsing is lenient, so elements that are not mapped
 * are skipped, and absent elements leave fields null.
 */
package com.zenreren.cpbase.authentication.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the root carry elements or attributes that are not mapped here without
 * failing the parse. The namespace list declares the xsi and xsd prefixes on the root.
 */
@Root(name = "ArrayOfAnyType", strict = false)
@NamespaceList(value = {
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance",prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema",prefix = "xsd")
})
public class CourseClassBean {
    // inline = true means the anyType entries sit directly under the root with no wrapper element.
    // required = false leaves this list null, not empty, when no entries are present, so callers
    // must check for null.
    @ElementList(entry = "anyType", required = false, inline = true, type = CourseClassModel.class)
    private List<CourseClassModel> CourseClassStruct;

    public List<CourseClassModel> getCourseClassStruct() {
        return CourseClassStruct;
    }

    public void setCourseClassStruct(List<CourseClassModel> courseClassStruct) {
        CourseClassStruct = courseClassStruct;
    }

    // Also lenient, so an entry with extra child elements still parses. Any of the six fields
    // below stays null when its element is absent.
    @Root(name = "anyType", strict = false)
    public static class CourseClassModel {
        @Element(name = "CourseClassID", required = false)
        private String CourseClassID;
        @Element(name = "CourseNO", required = false)
        private String CourseNO;
        @Element(name = "TeacherID", required = false)
        private String TeacherID;

        public String getCourseClassID() {
            return CourseClassID;
        }

        public void setCourseClassID(String courseClassID) {
            CourseClassID = courseClassID;
        }

        public String getCourseNO() {
            return CourseNO;
        }

        public void setCourseNO(String courseNO) {
            CourseNO = courseNO;
        }

        public String getTeacherID() {
            return TeacherID;
        }

        public void setTeacherID(String teacherID) {
            TeacherID = teacherID;
        }

        public String getCourseClassName() {
            return CourseClassName;
        }

        public void setCourseClassName(String courseClassName) {
            CourseClassName = courseClassName;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        /**
         * These three fields are declared after the accessors. Simple XML binds by annotation, not
         * by position, so their place in the class does not affect parsing.
         */
        @Element(name = "CourseClassName", required = false)
        private String CourseClassName;
        @Element(name = "TeacherName", required = false)
        private String TeacherName;
        @Element(name = "CourseName", required = false)
        private String CourseName;
    }
}
