// Stand-in for the ArcSoft face engine (device SDK, not served):  the estimated gender of a face.
package com.arcsoft.face;

public class GenderInfo {
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    public static final int UNKNOWN = -1;
    private int gender = UNKNOWN;

    public GenderInfo() {
    }

    public GenderInfo(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
