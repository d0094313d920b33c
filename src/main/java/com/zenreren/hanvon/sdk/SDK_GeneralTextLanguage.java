/*
 * Posts an image file for text recognition and returns the raw reply string. The picture is
 * decoded at reduced size and encoded by BitmapUtil. It is then wrapped with uid and isText in a
 * JSON body and sent through SDK_HttpClientHelper.postData, with the key and whitelist added as
 * query parameters.
 */
package com.zenreren.hanvon.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hanvon.HWCloudManager;
import com.hanvon.ResultNullError;
import com.hanvon.utils.BitmapUtil;

import org.json.JSONObject;

public class SDK_GeneralTextLanguage {

    public static String GeneralTextDiscern(String isText, String picturePath, String androidKey, String whitelist) {

        // Any null argument returns ResultNullError's value without touching the file or the
        // network.
        if (picturePath == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so the sample size can be chosen for a
            // 960 by 640 target before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);

            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
            String photoimg = BitmapUtil.encodeBitmapData(bitmap);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", HWCloudManager.UID);
            jsonObject.put("isText", isText);
            jsonObject.put("image", photoimg);

            return SDK_HttpClientHelper.postData("https://api.hanvon.com/rt/ws/v1/ocr/generaltext/recg?key=" + androidKey + "&code=YOUR_HANVON_CODE" + "&whitelist=" + whitelist, jsonObject.toString());

        } catch (Exception e) {
            // Any failure, including decoding, JSON or encoding errors, returns null instead of
            // throwing.
            e.printStackTrace();
            return null;
        }

    }

}
