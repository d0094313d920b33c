// Stand-in for the ArcSoft face engine (device SDK, not served):  the feature bytes of one face.
package com.arcsoft.face;

public class FaceFeature {
    private byte[] featureData;

    public FaceFeature() {
    }

    public FaceFeature(byte[] data) {
        featureData = data;
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] data) {
        featureData = data;
    }
}
