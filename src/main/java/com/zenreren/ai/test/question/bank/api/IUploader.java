/*
 * Declares a contract to upload a file, or delete one, keyed by category, resource id and
 * identify.
 */
package com.zenreren.ai.test.question.bank.api;

public interface IUploader {

    void startUpload(int category, int resourceId, int grade, int identify, String file);

    void deleteFile(int category, int resourceId, int identify);
}
