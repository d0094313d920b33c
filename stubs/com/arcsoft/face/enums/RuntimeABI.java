// Stand-in for the ArcSoft face engine (device SDK, not served):  the ABI the engine runs on.
package com.arcsoft.face.enums;

public enum RuntimeABI {
    ANDROID_ABI_ARM32, ANDROID_ABI_ARM64, ANDROID_ABI_UNSUPPORTED
}
