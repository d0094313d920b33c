/*
 * Module-wide constants plus two mutable static fields that any code in the process can read and
 * change. DP and SP are computed once, at class load, from the system display metrics.
 */
package com.zenreren.visit.image.global;

import android.content.res.Resources;
import android.util.TypedValue;

public class Constant {

    /**
     * Pixels per dp and per sp; on a screen with density 3.0, DP is 3.0.
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
    public static final float SP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, Resources.getSystem().getDisplayMetrics());

    public static String isCurrentRunID = "";

    /**
     * Set by VideoFragment: true in onDestroy and false in onResume.
     */
    public static boolean isWindowDestroy;

    public static final String AUDIO_PATH = "visit_image_audio_path";
    public static final String IMAGE_PATH = "visit_image_image_path";

    public static final String ACTION_BROADCAST_IMAGE = "visit_image_action_broadcast_image";
    public static final String ACTION_BROADCAST_AUDIO = "visit_image_action_broadcast_audio";

    public static final String FILE_MANAGER_ROOT = "ZenrerenLjjFileSystem";


    public static final String MODULE = "VisitImage";

}
