// Stand-in for the Hanvon OCR cloud SDK (not served):  the reply the SDK gives when a request has no result.
package com.hanvon;

public class ResultNullError {
    private static final String VALUE = "{\"code\":\"-1\",\"result\":\"result is null\"}";

    public static String getValue() {
        return VALUE;
    }
}
