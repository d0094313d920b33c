/*
 * Handles image work: uploading an image as form fields over HTTP, resolving a content Uri to a
 * file path, saving a Bitmap as PNG, and launching a square crop screen. The path-based upload
 * reads the file through getDataByPath, which turns its bytes into a comma-separated decimal
 * string. It then hands that string to the form upload with a fixed ".jpg" type and an empty
 * oldimg. The class holds no state, so each method stands alone.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mellevia.easycrop.UCrop;
import com.mellevia.easyphotos.R;
import com.mellevia.easyphotos.setting.Setting;
import com.mellevia.easyphotos.utils.color.ColorUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicOperater {


    /**
     * Posts the four fields as a URL-encoded form using a fresh OkHttpClient and blocks until the
     * response arrives, so it cannot run on Android's main thread. An HTTP 200 yields the body
     * text and any other status yields an empty string. Network failures propagate as IOException.
     */
    public String uploadByOkHttp(String webService, String token, String imgtype, String imgdata,String oldimg) throws IOException {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // 添加参数
        formBodyBuilder.add("token", token);
        formBodyBuilder.add("imgtype", imgtype);
        formBodyBuilder.add("imgdata", imgdata);
        formBodyBuilder.add("oldimg", oldimg);
        // ======创建请求对象======
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(webService); // 设置地址
        requestBuilder.post(formBodyBuilder.build()); // 设置请求体
        Request request = requestBuilder.build(); // 设置请求对象
        // ======准备http对象======
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient httpClient = clientBuilder.build();
        // ======开始执行=====
        Call call = httpClient.newCall(request);  // 准备要执行的链接任务
        Response execute = call.execute(); // 执行
        if (execute.code() == 200) {
            String s = execute.body().string();

            return s;
        }
        execute.close();
        return "";
    }

    public String uploadByOkHttp(String webService, String token, String imgpath) throws IOException {
        return   uploadByOkHttp(webService, token,".jpg", getDataByPath(imgpath),"");
    }


    /**
     * Reads the whole file into memory and writes each byte as an unsigned value from 0 to 255,
     * separated by commas; for example, bytes {-1, 0, 65} become "255,0,65". The final substring
     * drops the trailing comma, and Math.max keeps an empty file at "" instead of producing a
     * negative end index.
     */
    private String getDataByPath(String imgpath) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        FileInputStream bitmapStream = new FileInputStream(imgpath);      //文件流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        //获取bitmap的二进制编码
        while ((len = bitmapStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        baos.close();
        bitmapStream.close();
        byte[] imgBytes = baos.toByteArray();     //转换成二进制数组
        // 拼接为以逗号分隔的无符号字节值
        for (int i = 0; i < imgBytes.length; i++) {
            if (imgBytes[i] < 0) {
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255.
                stringBuffer.append(imgBytes[i] + 256);
            } else {
                stringBuffer.append(imgBytes[i]);
            }
            stringBuffer.append(",");
        }
        String jsonStr = stringBuffer.substring(0, Math.max(0, stringBuffer.length() - 1));
        return jsonStr;

    }



    /**
     * @Description 通过图片的uri返回图片的绝对路径
     * @Return 图片的绝对路径
     */
    public String getDataByURI(Context context, Uri uri) {
        // Returns null when the resolver gives no cursor, no row or no DATA column. Otherwise it
        // reads the DATA column of the first row.
        String data = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst() && column >= 0) {
                    data = cursor.getString(column);
                }
            } finally {
                // Closing in finally releases the cursor even if reading the row throws.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * @Description 将图片以PNG格式存到本地
     * @Param path 目录，文件名为name的MD5
     */
    public void savePic(Bitmap bitmap, String name, String path) {

        // The saved file takes this name with no extension, so a reader must rebuild the name the
        // same way from name.
        String pic_name = EncryptUtil.MD5(name);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File file = new File(dir, pic_name);
            FileOutputStream output = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 按1:1比例裁剪图片，裁剪完成后图片会保存在outputUri
     * @Param outputUri 传入一个uri
     */
    public void cropImageUri(AppCompatActivity activity, Uri sourceUri, Uri outputUri, int aspectX, int aspectY, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        // 如果状态栏是白色时，则更改状态栏颜色为灰色
        int statusColor = ContextCompat.getColor(activity, R.color.easy_photos_status_bar);
        options.setStatusBarColor(ColorUtils.isWhiteColor(statusColor) ? Color.LTGRAY : statusColor);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.easy_photos_bar_primary));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.easy_photos_fg_primary));
        options.setActiveWidgetColor(Color.BLACK);
        options.setCompressionQuality(Setting.compressQuality);
        options.setCircleDimmedLayer(Setting.isCircle);
        options.setShowCropFrame(Setting.isShowCropCropFrame);
        options.setShowCropGrid(Setting.isShowCropGrid);
        options.setFreeStyleCropEnabled(Setting.isFreeStyleCrop);
        options.setToolbarTitle("裁剪");
        options.setHideBottomControls(Setting.isHideUCropControls);
        options.setToolbarCancelDrawable(R.drawable.ic_arrow_back_easy_photos);

        // This later call replaces the Setting value applied above, so the bottom controls always
        // end up hidden.
        options.setHideBottomControls(true);
        options.setShowCaptureAgain(false);
                UCrop.of(sourceUri, outputUri)
                .withOptions(options)
                .withAspectRatio(1f, 1f)
                .start(activity);
    }

}
