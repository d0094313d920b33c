/*
 * Groups one room's ID and name with its list of Camera entries, each holding a camera IP and a
 * video address; all values are read through getters only.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class TestMonitor {
    private String RoomID;
    private String RoomName;
    private ArrayList<Camera> CameralLst;

    public String getRoomID() {
        return RoomID;
    }

    public String getRoomName() {
        return RoomName;
    }

    public ArrayList<Camera> getCameralLst() {
        return CameralLst;
    }

    public static class Camera{
        private String CameraIP;
        private String VideoAddress;

        public String getCameraIP() {
            return CameraIP;
        }

        public String getVideoAddress() {
            return VideoAddress;
        }
    }
}
