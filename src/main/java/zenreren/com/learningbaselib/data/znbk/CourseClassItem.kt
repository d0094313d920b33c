/*
 * Holds a course class's ID and name together with its teacher's ID and name.
 */
package zenreren.com.learningbaselib.data.znbk

class CourseClassItem(val CourseClassID: String,
                      val CourseClassName: String,
                      val TeacherID: String,
                      val TeacherName: String) {
}
