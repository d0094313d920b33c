/*
 * Holds a single file URL string, which is read through its getter only and never set here.
 */
package zenreren.com.learningbaselib.data.model.publicTask;

public class UpLoadResponceBean {
    private String FileUrl;

    public String getFileUrl() {
        return FileUrl;
    }
}
