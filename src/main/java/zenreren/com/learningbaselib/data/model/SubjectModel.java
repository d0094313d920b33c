/*
 * Holds one subject record: an ID, a name, two further subject IDs and a grades string, each
 * exposed through a plain getter and setter pair.
 */
package zenreren.com.learningbaselib.data.model;

public class SubjectModel {

    private String SubjectID;
    private String DeSubjectID;
    private String FeSubjectID;
    private String SubjectName;
    private String Grades;

    public SubjectModel() {

    }

    /**
     * Sets only the ID and name, so DeSubjectID, FeSubjectID and Grades stay null until their
     * setters are called. The no-argument constructor leaves all five fields null.
     */
    public SubjectModel(String SubjectID, String SubjectName) {
        this.SubjectID = SubjectID;
        this.SubjectName = SubjectName;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getDeSubjectID() {
        return DeSubjectID;
    }

    public void setDeSubjectID(String deSubjectID) {
        DeSubjectID = deSubjectID;
    }

    public String getFeSubjectID() {
        return FeSubjectID;
    }

    public void setFeSubjectID(String feSubjectID) {
        FeSubjectID = feSubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getGrades() {
        return Grades;
    }

    public void setGrades(String grades) {
        Grades = grades;
    }
}
