/*
 * Generic envelope for BasePublicApi replies: Data carries the payload of type T, such as a
 * server-time String or a List<SubjectModel>, and the other fields carry the result code, message,
 * status and count metadata.
 */
package zenreren.com.learningbaselib.data;

public class ApiResponse<T> {

    /**
     * Code and Message have getters only, while Data and the status fields have setters too.
     */
    private int Code;
    private String Message;
    private T Data;
    private int Status;
    private String StatusDescription;
    private String ContentType;
    /**
     * This is a nested object, not a number, and it stays null unless set, so check it before
     * calling getTotalCount.
     */
    private DataSize DataCount;
    private String DataAttributes;

    public String getDataAttributes() {
        return DataAttributes;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public DataSize getDataCount() {
        return DataCount;
    }

    public void setDataCount(DataSize dataCount) {
        DataCount = dataCount;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
