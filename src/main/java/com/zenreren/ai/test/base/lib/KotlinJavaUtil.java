/*
 * Splits strings while keeping trailing empty strings, and maps letters counted from A to 1-based
 * numbers and back, so 'C' gives "3" and 3 gives 'C'.
 */
package com.zenreren.ai.test.base.lib;

public class KotlinJavaUtil {

    public static String[] split(String regex, String input) {
        return input.split(regex, -1);
    }

    public static String abcTo123(char abc) {
        return String.valueOf(abc - 'A' + 1);
    }

    public static String l23ToAbc(int x) {
        return String.valueOf((char) (x - 1 + 'A'));
    }

}
