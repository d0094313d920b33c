/*
 * Recognises the content of a local image off the calling thread, using recognition parameters
 * stored as JSON in shared preferences, and delivers the recognised text to the callback on the UI
 * thread.
 */
package com.zenreren.ai.test.examination.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.answer.helper.PictureRecognitionHelper;
import com.zenreren.answer.imageIdentification.entity.identify.ImgIdentifyBean;

public class PictureRecognition {

    /**
     * 识别图片内容
     *
     * @param localFilePath 本地文件路径
     * @param callback      成功回调
     */
    public static void startRecognition(final Context context, final String localFilePath, final OnSucceedCallback<String> callback) {
        // The work runs as a task given to Global.submit, so the caller returns at once; every
        // outcome is posted back with runOnUiThread.
        Global.submit(new Runnable() {

            @Override
            public void run() {
                SharedPreferences spf = context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
                String imgIdentify = spf.getString("sp_img_identify_params", "");
                Gson gson = new Gson();
                ImgIdentifyBean params = gson.fromJson(imgIdentify, ImgIdentifyBean.class);
                // When no parameters can be parsed, recognition is skipped, but the callback still
                // fires with empty text and a null second argument.
                if (params == null) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess("", null);
                        }
                    });
                    return;
                }
                // The helper's text is passed on unchanged; in the code shown, the callback is
                // only ever invoked through onSuccess, never with an error.
                PictureRecognitionHelper.startImgIdentify(params, localFilePath, new PictureRecognitionHelper.IdentifyCallBack() {
                    @Override
                    public void onIdentifyCallBack(final String identifyText) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(identifyText, null);
                            }
                        });
                    }
                });
            }
        });
    }
}
