// Stand-in for the Hanvon OCR cloud SDK (not served):  the manager that holds the app key and white
// list (callers read the fields androidKey and whitelist by name) and recognises text. This
// stand-in reaches no cloud: unless a subclass overrides generalTextLanguage, it answers the
// SDK's null-result reply.
package com.hanvon;

import android.content.Context;

import java.util.UUID;

public class HWCloudManager {
    public static String UID = "";

    private final Context context;
    private String androidKey;
    private String whitelist = "";

    public HWCloudManager(Context context, String androidKey) {
        this.context = context;
        this.androidKey = androidKey;
        if (UID == null || UID.isEmpty()) {
            UID = generateID();
        }
    }

    /** An id for this install. */
    public String generateID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** General text recognition of the picture at picturePath; isText "0" asks for plain text. */
    public String generalTextLanguage(String isText, String picturePath) {
        return ResultNullError.getValue();
    }
}
