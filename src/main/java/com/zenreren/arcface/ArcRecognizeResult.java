/*
 * Data holder for a face recognition result: a similarity score and a list of detected faces, each
 * with bounds, age, gender and a nested angle record. It does no sorting or scoring itself.
 * Callers fill it through the setters, so the list order is whatever the caller supplied.
 */
package com.zenreren.arcface;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别结果：检测到的人脸（按面积从大到小）及两张照片的相似度（只有一张可用时为 -1）
 */
public class ArcRecognizeResult {

    /**
     * 0.0 until setScore is called.
     */
    private double score;
    /**
     * Starts empty, and the setter turns null into an empty list, so the getter never returns
     * null.
     */
    private ArrayList<FaceInfo> faceInfoList = new ArrayList<>();

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this result.
     */
    public ArrayList<FaceInfo> getFaceInfoList() {
        return faceInfoList;
    }

    public void setFaceInfoList(List<FaceInfo> faceInfoList) {
        // Copies the given list into a new one, so later changes to the caller's list do not reach
        // here; the face objects themselves are shared.
        this.faceInfoList = faceInfoList == null ? new ArrayList<FaceInfo>() : new ArrayList<>(faceInfoList);
    }

    /**
     * 一张人脸：位置、年龄、性别、三维角度
     */
    public static class FaceInfo {
        /**
         * Held by reference as set by the caller.
         */
        private Rect rect;
        private int age;
        private int gender;
        private Face3dInfo face3dInfo;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public Face3dInfo getFace3dInfo() {
            return face3dInfo;
        }

        public void setFace3dInfo(Face3dInfo face3dInfo) {
            this.face3dInfo = face3dInfo;
        }
    }

    /**
     * 人脸三维角度；status 为 0 表示角度有效
     */
    public static class Face3dInfo {
        private int status;
        /**
         * Angles are stored as given, with no range check or unit conversion.
         */
        private float yaw;
        private float roll;
        private float pitch;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }
    }
}
