/*
 * A lighter generic envelope than ApiResponse: it has no Code or Message, and its payload and
 * status fields are named data and status in lower case, while the remaining field names match
 * ApiResponse.
 */
package zenreren.com.learningbaselib.data;

public class ApiSmallResponse<T> {

    /**
     * data and status can only be read here, because neither has a setter.
     */
    private T data;
    private int status;
    private String StatusDescription;
    private String ContentType;
    private DataSize DataCount;
    private String DataAttributes;

    public String getDataAttributes() {
        return DataAttributes;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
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
}
