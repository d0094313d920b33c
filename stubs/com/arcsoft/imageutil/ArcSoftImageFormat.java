// Stand-in for the ArcSoft face engine (device SDK, not served):  image data formats.
package com.arcsoft.imageutil;

public enum ArcSoftImageFormat {
    BGR24, NV21, GRAY
}
