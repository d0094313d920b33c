/*
 * Returns true only when the class ohos.utils.system.SystemCapability can be loaded; otherwise the
 * lookup failure is printed and false is returned.
 */
package com.zenreren.ai.test.base.lib;

public class HarmonyUtil {
    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            isHarmonyOs = Class.forName("ohos.utils.system.SystemCapability") != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return isHarmonyOs;
    }
}
