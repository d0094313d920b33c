package com.zenreren.ai.test.base.lib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StrUtil {

    public static final int INDEX_NOT_FOUND = -1;

    /**
     * Both null gives true; only one null gives false. Lowercasing uses the default locale.
     */
    public static boolean endWith(CharSequence source, CharSequence postfix, boolean ignoreCase) {
        if (source != null && postfix != null) {
            if (ignoreCase) {
                return source.toString().toLowerCase().endsWith(postfix.toString().toLowerCase());
            } else {
                return source.toString().endsWith(postfix.toString());
            }
        } else {
            return source == null && postfix == null;
        }
    }

    /**
     * Both arguments must be non-null, since toString() is called on them.
     */
    public static boolean containsIgnoreCase(CharSequence str, CharSequence searchStr) {
        return indexOfIgnoreCase(str.toString(), searchStr.toString()) > -1;
    }

    public static int indexOfIgnoreCase(CharSequence str, CharSequence searchStr) {
        return indexOfIgnoreCase(str, searchStr, 0);
    }

    public static int indexOfIgnoreCase(CharSequence str, CharSequence searchStr, int startPos) {
        return indexOf(str, searchStr, startPos, true);
    }

    public static int indexOf(CharSequence str, CharSequence searchStr, int fromIndex, boolean ignoreCase) {
        if (str != null && searchStr != null) {
            if (fromIndex < 0) {
                fromIndex = 0;
            }

            // Last valid start position + 1. Example: lengths 5 and 2 give 4, so starts 0..3 are
            // tried. An empty search returns fromIndex, which can equal str.length().
            int endLimit = str.length() - searchStr.length() + 1;
            if (fromIndex > endLimit) {
                return INDEX_NOT_FOUND;
            } else if (searchStr.length() == 0) {
                return fromIndex;
            } else if (!ignoreCase) {
                return str.toString().indexOf(searchStr.toString(), fromIndex);
            } else {
                for (int i = fromIndex; i < endLimit; ++i) {
                    if (isSubEquals(str, i, searchStr, 0, searchStr.length(), true)) {
                        return i;
                    }
                }

                return INDEX_NOT_FOUND;
            }
        } else {
            return INDEX_NOT_FOUND;
        }
    }

    public static boolean isSubEquals(CharSequence str, int strStartIndex, CharSequence subStr, int subStartIndex,
                                      int length, boolean ignoreCase) {
        if (str != null && subStr != null) {
            // regionMatches returns false when either range runs out of bounds.
            return str.toString().regionMatches(ignoreCase, strStartIndex, subStr.toString(), subStartIndex, length);
        } else {
            return false;
        }
    }

    /**
     * 将 url 中文进行 encode 编码
     *
     * @param url url
     * @return 转换后的 url
     */
    public static String encodeUrl(String url) {
        // 先以 / 分割 url
        String[] parts = url.split("/", -1);
        // Limit -1 keeps empty parts, so "//" and a trailing "/" survive the rejoin. Every
        // character other than / and : is form-encoded, including ? = & and space, which becomes
        // +.
        int length = parts.length;
        if (length == 0) return url;
        StringBuilder sb = new StringBuilder();
        StringBuilder paramBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String part = parts[i];
            if (part.contains(":")) {
                String[] subParts = part.split(":", -1);
                int subLength = subParts.length;
                for (int j = 0; j < subLength; j++) {
                    String subPart = subParts[j];
                    if (subPart.length() > 0) {
                        try {
                            paramBuilder.append(URLEncoder.encode(subPart, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            // On any encoding failure the input is returned unchanged.
                            return url;
                        }
                    }
                    if (j < subLength - 1) {
                        paramBuilder.append(":");
                    }
                }
                part = paramBuilder.toString();
                // Reset so the next part with ":" starts empty.
                if (paramBuilder.length() > 0) {
                    paramBuilder.delete(0, paramBuilder.length());
                }
            } else if (part.length() > 0) {
                try {
                    part = URLEncoder.encode(part, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return url;
                }
            }
            sb.append(part);
            if (i < length - 1) {
                sb.append("/");
            }
        }
        return sb.toString();
    }

}
