/*
 * Contract for inserting an image, given as an object with its file path and request type.
 */
package com.zenreren.note.ui.widget.styleHandler;

public interface IARE_Image {
    void insertImage(Object object, String filePath, int requestType);
}
