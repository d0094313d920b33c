/*
 * Packages captured media for one candidate and step: nType picks the kind of data, sXH, sPaperID
 * and sExamId identify the candidate and exam, nItemIndex ties it to a step, and inData carries
 * one CPhotoData per capture. The nested CPhotoData pairs a time value, an address, a similarity
 * score and a photo time string. nItemIndex follows the same zero-based step numbering as
 * OutSideTest.nItemIndex, so a record can be matched with the session's current step.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

public class PrcossData {
    /**
     * //数据类型(1：拍照比对，2：视频数据，3：体位姿态视频信息，4：体位姿态拍照信息)
     */
    private int nType;

    private String sXH;

    private String sPaperID;

    private String sExamId;

    /**
     * //视频步骤
     * {@link OutSideTest#nItemIndex}
     */
    private int nItemIndex;

    private ArrayList<CPhotoData> inData;

    /**
     * Returns the raw type code; nothing here checks it against the four listed kinds, so
     * out-of-range values pass through.
     */
    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public String getsXH() {
        return sXH;
    }

    public void setsXH(String sXH) {
        this.sXH = sXH;
    }

    public String getsPaperID() {
        return sPaperID;
    }

    public void setsPaperID(String sPaperID) {
        this.sPaperID = sPaperID;
    }

    public String getsExamId() {
        return sExamId;
    }

    public void setsExamId(String sExamId) {
        this.sExamId = sExamId;
    }

    public int getnItemIndex() {
        return nItemIndex;
    }

    public void setnItemIndex(int nItemIndex) {
        this.nItemIndex = nItemIndex;
    }

    /**
     * Returns the stored list itself, null until setInData is called; callers add captures to it
     * directly.
     */
    public ArrayList<CPhotoData> getInData() {
        return inData;
    }

    public void setInData(ArrayList<CPhotoData> inData) {
        this.inData = inData;
    }

    @Override
    public String toString() {
        return "PrcossData{" +
                "nType=" + nType +
                ", sXH='" + sXH + '\'' +
                ", sPaperID='" + sPaperID + '\'' +
                ", sExamId='" + sExamId + '\'' +
                ", nItemIndex=" + nItemIndex +
                ", inData=" + inData +
                '}';
    }

    /**
     * Declared static, so instances can be made without an outer PrcossData and hold no reference
     * to one.
     */
    public static class CPhotoData {
        /**
         * 视频时间
         */
        private int nT;

        /**
         * 视频地址
         */
        private String sAddress;

        /**
         * 相似度
         */
        private float similarity;

        /**
         * 拍照时间
         */
        private String sPhotoTime;

        /**
         * nT is an int while sPhotoTime is a string, so the two times are carried in different
         * forms and are never converted into each other here.
         */
        public int getnT() {
            return nT;
        }

        public void setnT(int nT) {
            this.nT = nT;
        }

        public String getsAddress() {
            return sAddress;
        }

        public void setsAddress(String sAddress) {
            this.sAddress = sAddress;
        }

        public float getSimilarity() {
            return similarity;
        }

        public void setSimilarity(float similarity) {
            this.similarity = similarity;
        }

        public String getsPhotoTime() {
            return sPhotoTime;
        }

        public void setsPhotoTime(String sPhotoTime) {
            this.sPhotoTime = sPhotoTime;
        }

        @Override
        public String toString() {
            return "CPhotoData{" +
                    "nT=" + nT +
                    ", sAddress='" + sAddress + '\'' +
                    ", similarity=" + similarity +
                    ", sPhotoTime='" + sPhotoTime + '\'' +
                    '}';
        }
    }

}
