// Stand-in for the ArcSoft face engine (device SDK, not served):  detection mode.
package com.arcsoft.face.enums;

public enum DetectMode {
    ASF_DETECT_MODE_VIDEO, ASF_DETECT_MODE_IMAGE
}
