/*
 * Serves image requests from a disk cache, downloading on a miss. A plain-http URL ending in png,
 * jpg, jpeg or gif is mapped to a file in the cache folder named by MD5.string2Md5 of the URL. If
 * that file is absent it is fetched over HttpURLConnection on the calling thread, then returned as
 * a WebResourceResponse. A missing or empty file falls back to a bundled asset image, and every
 * other URL yields null.
 */
package com.zenreren.ai.test.base.lib;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Intercepts web image requests and caches them in mCacheDir under the MD5 of the URL.
 * (The reason for md5 is that we do not want to have to deal with potential escape
 * characters issues and we have problems resolving the full path of those urls)
 *
 * 加载并缓存网页图片
 */
public class WebViewImageAsync {
    // We have included the list of most popular image file extensions
    private static final String[] IMAGE_TYPE = {"png", "jpg", "jpeg", "gif"};
    private File mCacheDir; // MD5的URL存储的文件夹

    public WebViewImageAsync(File cacheDir) {
        mCacheDir = cacheDir;
    }

    // 调用此函数拦截web请求
    public WebResourceResponse getAsyncTask(String url) {
        // Only URLs starting with "http:" pass, so https requests are never cached; a URL without
        // a dot has no extension to test.
        if (url == null || !url.startsWith("http:") || !url.contains(".")) {
            return null;
        }
        boolean bMatchedImage = false; // 匹配的文件扩展类型

        String extension = url.substring(url.lastIndexOf(".") + 1);
        // 找到图片文件扩展名，判断是否是可处理的图片
        for (int i = 0; i < IMAGE_TYPE.length; i++) {
            if (extension.equalsIgnoreCase(IMAGE_TYPE[i])) {
                bMatchedImage = true;
                break;
            }
            // Reaching the last entry without a match means no type fits, so null is returned
            // before any cache work.
            if (i == IMAGE_TYPE.length - 1) {
                return null;
            }
        }

        if (bMatchedImage) {
            // 计算下文件名MD5
            String pathIndex = MD5.string2Md5(url);
            File file = new File(mCacheDir, pathIndex);
            // 文件不存在
            if (!file.exists()) {
                //自定义的缓存方式
                URL cacheUrl;
                HttpURLConnection urlConnection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    // Characters outside this set are percent-encoded; '%' is kept so
                    // already-encoded sequences are not encoded twice.
                    url = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
                    cacheUrl = new URL(url);
                    urlConnection = (HttpURLConnection) cacheUrl.openConnection();
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    // Only a 200 response is saved; any other code leaves no file, so the default
                    // image is served instead.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                    }

                    if (inputStream != null) {
                        outputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int size;
                        while ((size = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, size);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes a partly written file so a broken download is neither served now nor
                    // taken as cached next time.
                    file.delete();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A zero-length file is treated like a missing one.
            if (file.exists() && file.length() > 0) {
                try {
                    return new WebResourceResponse("image/*", "UTF-8", new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    return new WebResourceResponse("image/*", "UTF-8", Constant.sContext.getAssets().open("ai_base_web_image_default.png"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
