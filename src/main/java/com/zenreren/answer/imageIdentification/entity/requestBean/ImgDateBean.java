/*
 * Describes one image in an identification request: its storage path, an operation identifier, a
 * bucket name, and type and genre codes, all held as strings and settable only.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

public class ImgDateBean {
    /**
     * ImgRealPath : D:\rarFile\33.jpg
     * OperationId : bbbbbbb2-bac0-452a-8c1d-827fcc6426bc
     * ObsBucketName : hanwangOCRTest
     * TypeNo : 1603
     * GenreID : Text-2
     */

    private String ImgRealPath;
    /**
     * OperationId appears again in each response entry (DetailResultBean), where the same key name
     * is read back.
     */
    private String OperationId;
    private String ObsBucketName;
    private String TypeNo;
    private String GenreID;

    public void setImgRealPath(String ImgRealPath) {
        this.ImgRealPath = ImgRealPath;
    }

    public void setOperationId(String OperationId) {
        this.OperationId = OperationId;
    }

    public void setObsBucketName(String ObsBucketName) {
        this.ObsBucketName = ObsBucketName;
    }

    public void setTypeNo(String TypeNo) {
        this.TypeNo = TypeNo;
    }

    public void setGenreID(String GenreID) {
        this.GenreID = GenreID;
    }
}
