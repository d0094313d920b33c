/*
 * Maps an XML reply whose root is ArrayOfAnyType, with repeated anyType children, to a list of
 * CourseClassModel objects using the Simple XML framework. Each child's elements become the class,
 * course and teacher fields of one model. Both classes read leniently: unknown content is ignored
 * and every element is optional.
 */
package zenreren.com.learningbaselib.data.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets extra elements and attributes under the root pass without failing the read.
 */
@Root(name = "ArrayOfAnyType", strict = false)
@NamespaceList(value = { @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd")
})
public class CourseClassStruct {

    // inline = true means the anyType entries sit directly under the root with no wrapping list
    // element. required = false lets a root with none of them parse, leaving the list null.
    @ElementList(entry = "anyType", inline = true, required = false, type = CourseClassModel.class)
    private List<CourseClassModel> CourseClassStruct;

    // This can return null, not an empty list, when the reply holds no anyType entries.
    public List<CourseClassModel> getCourseClassStruct() {
        return CourseClassStruct;
    }

    public void setCourseClassStruct(List<CourseClassModel> courseClassStruct) {
        CourseClassStruct = courseClassStruct;
    }

    @Root(name = "anyType", strict = false)
    public static class CourseClassModel {
        /**
         * Element names must match the XML tags exactly, including case, and a missing tag leaves
         * its field null.
         */
        @Element(name = "CourseClassName", required = false)
        private String CourseClassName;
        @Element(name = "CourseClassID", required = false)
        private String CourseClassID;
        @Element(name = "CourseNO", required = false)
        private String CourseNO;
        @Element(name = "TeacherName", required = false)
        private String TeacherName;
        @Element(name = "TeacherID", required = false)
        private String TeacherID;
        @Element(name = "CourseName", required = false)
        private String CourseName;

        public String getCourseClassID() {
            return CourseClassID;
        }

        public void setCourseClassID(String courseClassID) {
            CourseClassID = courseClassID;
        }

        public String getCourseNO() {
            return CourseNO;
        }

        public String getCourseClassName() {
            return CourseClassName;
        }

        public void setCourseClassName(String courseClassName) {
            CourseClassName = courseClassName;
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
    }
}
