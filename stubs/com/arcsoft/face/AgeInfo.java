// Stand-in for the ArcSoft face engine (device SDK, not served):  the estimated age of a face (0: unknown).
package com.arcsoft.face;

public class AgeInfo {
    public static final int UNKNOWN_AGE = 0;
    private int age = UNKNOWN_AGE;

    public AgeInfo() {
    }

    public AgeInfo(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
