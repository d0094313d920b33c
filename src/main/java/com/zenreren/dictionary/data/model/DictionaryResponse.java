/*
 * Generic envelope for server replies: a status code and description, a content type, an
 * attributes string and a payload of type T. The field names are capitalized, and reflective JSON
 * mappers bind by field name, so renaming a field changes which key it reads.
 */
package com.zenreren.dictionary.data.model;

public class DictionaryResponse<T> {

    private String StatusDescription;
    /**
     * DictionaryDialog treats any Status of zero or above as success before it reads Data.
     */
    private int Status;
    private String ContentType;
    /**
     * Has a getter but no setter.
     */
    private String DataAttributes;
    private T Data;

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

    public String getDataAttributes() {
        return DataAttributes;
    }
}
