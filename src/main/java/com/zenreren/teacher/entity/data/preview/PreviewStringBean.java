/*
 * Wraps a PreviewTaskBean under the Data field, and getData returns null until it is filled.
 */
package com.zenreren.teacher.entity.data.preview;

public class PreviewStringBean {
    private PreviewTaskBean Data;

    public PreviewTaskBean getData() {
        return Data;
    }
}
