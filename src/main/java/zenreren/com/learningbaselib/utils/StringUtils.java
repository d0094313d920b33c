/*
 * Copies text one code unit at a time into a new string, keeping valid surrogate pairs whole and
 * replacing units that cannot be shown; null input returns null.
 */
package zenreren.com.learningbaselib.utils;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * 把文本里无法显示的字符(控制字符、单独的代理项、非字符 U+FFFE/U+FFFF)替换成 replacement，
     * 换行、回车与制表符保留
     */
    public static String replaceWrongUnicode(String source, String replacement) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // A high-low pair is copied together and the index skips the low half; an unpaired
            // surrogate, such as a high one at the very end, falls to the replacement branch.
            if (Character.isHighSurrogate(c) && i + 1 < source.length() && Character.isLowSurrogate(source.charAt(i + 1))) {
                sb.append(c).append(source.charAt(i + 1));
                i++;
            } else if (Character.isSurrogate(c) || c == '\uFFFE' || c == '\uFFFF'
                    || (c < 0x20 && c != '\n' && c != '\r' && c != '\t')) {
                sb.append(replacement);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
