// Stand-in for the ArcSoft face engine (device SDK, not served):  one detected face (rectangle, orientation, id).
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {
    private Rect rect;
    private int orient;
    private int faceId = -1;

    public FaceInfo() {
        rect = new Rect();
    }

    public FaceInfo(Rect rect, int orient) {
        this.rect = new Rect(rect);
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getOrient() {
        return orient;
    }

    public int getFaceId() {
        return faceId;
    }
}
