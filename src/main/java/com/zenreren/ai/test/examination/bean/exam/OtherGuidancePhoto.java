/*
 * Describes one photo in a posture capture record: its path, its capture time as a string, a
 * people count and a maximum rate. Instances are gathered into the PhotoLstData list of
 * OtherGuidanceSVO.
 */
package com.zenreren.ai.test.examination.bean.exam;

public class OtherGuidancePhoto {
    /**
     * //图片路径
     */
    private String PhotoAddress;

    /**
     * //拍照时间
     */
    private String PhotoTime;

    /**
     * //识别的人数
     */
    private int PeopleCount;

    /**
     * //最大相似度
     */
    private float MaxRate;

    /**
     * Fields start with a capital letter, so any mapping by field name sees PhotoAddress rather
     * than photoAddress; renaming a field would change that key.
     */
    public String getPhotoAddress() {
        return PhotoAddress;
    }

    public void setPhotoAddress(String photoAddress) {
        PhotoAddress = photoAddress;
    }

    /**
     * PhotoTime is kept as a plain string, so no format is checked or parsed here.
     */
    public String getPhotoTime() {
        return PhotoTime;
    }

    public void setPhotoTime(String photoTime) {
        PhotoTime = photoTime;
    }

    public int getPeopleCount() {
        return PeopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        PeopleCount = peopleCount;
    }

    public float getMaxRate() {
        return MaxRate;
    }

    public void setMaxRate(float maxRate) {
        MaxRate = maxRate;
    }


    @Override
    public String toString() {
        return "OtherGuidancePhoto{" +
                "PhotoAddress='" + PhotoAddress + '\'' +
                ", PhotoTime='" + PhotoTime + '\'' +
                ", PeopleCount=" + PeopleCount +
                ", MaxRate=" + MaxRate +
                '}';
    }
}
