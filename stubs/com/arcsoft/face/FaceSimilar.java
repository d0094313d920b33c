// Stand-in for the ArcSoft face engine (device SDK, not served):  the similarity (0..1) of two features.
package com.arcsoft.face;

public class FaceSimilar {
    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
