/*
 * Uploads local images to the UploadImg endpoint off the UI thread. Each path is compressed in its
 * own task submitted through Global: it is decoded, rotated by its recorded degree and written as
 * JPEG to the picture directory, then sent by OkHttpUtils.upload under the name Upload with
 * optional form keys and values. The JSON reply is checked for Code "00" and a Data array of
 * strings, and the outcome reaches mCallback on the UI thread separately for each image.
 */
package com.zenreren.talk.online.net.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zenreren.http.OkHttpUtils;
import com.zenreren.visit.image.global.FileManager;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upload extends BaseCall<String[], String[], String> {

    private final static String TAG = Upload.class.getName();

    @Override
    public void request(String baseUrl, String[] param) {
        // Upload without extra form fields; keys and values stay null.
        Global.submit(new Task(baseUrl, param));
    }

    /**
     * Like request, but each image's upload also carries these keys and values.
     */
    public void upload(String baseUrl, String[] param, String[] keys, String[] values) {
        Global.submit(new Task(baseUrl, param, keys, values));
    }

    private class Task implements Runnable {

        String baseUrl;
        String[] param;
        String[] keys;
        String[] values;


        public Task(String baseUrl, String[] param) {
            this.baseUrl = baseUrl;
            this.param = param;
        }


        public Task(String baseUrl, String[] param, String[] keys, String[] values) {
            this.baseUrl = baseUrl;
            this.param = param;
            this.keys = keys;
            this.values = values;

        }

        @Override
        public void run() {

            //发送网络请求
            String url = baseUrl + "api/Common/UploadImg";
            String[] headers_name = new String[]{"secret"};
            String[] headers_value = new String[]{""};

            // The loop only schedules work: each path gets its own compress task, so run returns
            // before any upload finishes.
            for (int i = 0; i < param.length; i++) {
                String imagePath = param[i];
                Log.e("aaaa", "重新上传。。。。" + imagePath);

                // This callback fires on the compress worker thread, and the upload starts from
                // there.
                compressAndRoate(imagePath, new IcompressCallback() {
                    @Override
                    public void onCompressed(String path) {
                        Log.e("aaaa", "压缩成功！！！！" + path);
                        // path is the compressed copy, or the original file when compression
                        // failed.
                        OkHttpUtils.getInstance().upload(url, headers_name, headers_value, "Upload", path, keys, values, null, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e(TAG, "上传失败--------------------> " + e.getMessage());
                                // Network errors go to onFailed, which posts to the UI thread.
                                onFailed(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // An OkHttp body can be read only once, so the text is kept for
                                // logging, parsing and the failure message.
                                String responseText = response.body().string();
                                Log.e(TAG, "上传响应-------------------->" + responseText);
                                if (response.isSuccessful()) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(responseText);
                                        // A missing Code or Msg throws JSONException, which ends
                                        // in the fixed failure message below.
                                        if (jsonObject.getString("Code").equals("00")) {

                                            String data = jsonObject.getString("Data");

                                            // Data is read as a string and parsed again, so this
                                            // works whether the server sends an array or a string
                                            // holding one.
                                            JSONArray array = new JSONArray(data);
                                            String[] resp = new String[array.length()];
                                            for (int i = 0; i < array.length(); i++) {
                                                resp[i] = array.getString(i);
                                            }

                                            // Checked here and again inside the posted Runnable,
                                            // since setCallback can replace or clear mCallback
                                            // before it runs.
                                            if (mCallback != null) {
                                                // The token is the original path, not the compressed
                                                // copy, so callers can match results to their input.
                                                // Success, like failures, is delivered through
                                                // Global.runOnUiThread.
                                                Global.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mCallback != null) {
                                                            mCallback.onSuccess(resp, new String[]{imagePath});
                                                        }
                                                    }
                                                });
                                            }

                                        } else {

                                            // Server-side failure: the Msg field becomes the
                                            // failure text.
                                            onFailed(jsonObject.getString("Msg"));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // Malformed JSON or a missing field is reported with a
                                        // fixed message instead of the parse error.
                                        onFailed("数据开小差了");
                                    }


                                } else {

                                    // Non-2xx response: the raw body text is the failure message.
                                    onFailed(responseText);
                                }

                            }

                            // Every failure path goes through here, so onFailure, like onSuccess,
                            // runs on the UI thread and skips a cleared callback.
                            private void onFailed(final String msg) {
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCallback != null) {
                                            mCallback.onFailure(msg);
                                        }

                                    }
                                });
                            }

                        });
                    }
                });


            }

        }
    }

    /**
     * Hands back the path to upload once compression has finished or failed.
     */
    private interface IcompressCallback {
        void onCompressed(String path);
    }

    /**
     * Output files are placed in the picture subdirectory of FileManager's root.
     */
    private static File getFile(String name) {
        File rootDir = FileManager.getRootDir();
        File picDir = FileManager.getDir(rootDir, "picture");
        return FileManager.getFile(picDir, name);
    }

    /**
     * Compression runs in a separate Global task; after an IOException the callback still receives
     * the original path, so that image is uploaded uncompressed.
     */
    private void compressAndRoate(final String path, final IcompressCallback iCallbackCallback) {

        Global.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);

                // Rotation is read from the original file before decoding.
                int degree = ImageUtil.readPictureDegree(file.getAbsolutePath());
                //自定义目录和名称
                Log.e("aaaaaaaaaaa压缩前的旋轉度數", degree + " " + file.getAbsolutePath());
                // A millisecond prefix keeps repeated copies of the same name apart, so a.jpg
                // written at millisecond 12345 becomes 12345a.jpg.
                final File outputFile = getFile(System.currentTimeMillis() + file.getName());


                double size = file.length();
                Log.e("aaaaaaaaaaaaa", "原图片文件大小为：" + size);
                // Quality 50 is applied to every image.
                int beforeSegmentation = 50;//JPEG压缩质量
                FileOutputStream fileOutputStream = null;
                Bitmap bitmap = null;
                //压缩失败时沿用原图路径
                String outPath = path;

                try {
                    bitmap = BitmapFactory.decodeFile(path);
                    // decodeFile returns null for unreadable images; turning that into IOException
                    // reuses the fallback to the original path.
                    if (bitmap == null) {
                        throw new IOException("decode failed: " + path);
                    }

                    // Only a positive degree triggers rotation; the rotated bitmap replaces the
                    // decoded one.
                    if (degree > 0) {
                        bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                    }

                    fileOutputStream = new FileOutputStream(outputFile);

                    if (size > 419430.4) {

                        Log.e("aaaaaaaaaaaaaa", "图片大于1MB，需要进行质量压缩");
                    }
                    Log.e("aaaaaaaaaaaaa", "质量压缩比是:" + beforeSegmentation);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, beforeSegmentation, fileOutputStream);
                    fileOutputStream.flush();
                    // outPath switches to the new file only after compress and flush complete
                    // without an exception.
                    outPath = outputFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    // Recycled in finally so the pixel memory is released on success and failure
                    // alike.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e("aaaa", "图片压缩后的路径：" + outPath);
                Log.e(TAG, "图片压缩后--------------------> " + outputFile.length() * 1.0 / 1024 / 1024 + "MB");
                // With a null callback, compression runs but nothing is uploaded.
                if(iCallbackCallback != null){
                    iCallbackCallback.onCompressed(outPath);
                }
            }
        });

    }

}
