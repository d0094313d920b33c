/*
 * Turns parallel arrays of local image paths and uploaded URLs into PublishImage objects for a
 * post.
 */
package com.zenreren.talk.online.api;

import com.zenreren.talk.online.bean.publish.PublishImage;

import java.util.ArrayList;
import java.util.List;

public class UploadImageUtil {

    /**
     * 把本地图片路径与上传后得到的网络地址一一对应成发布图片，localPaths[i] 对应 httpUrls[i]。
     */
    public static List<PublishImage> createPublishImage(String[] localPaths, String[] httpUrls) {
        List<PublishImage> list = new ArrayList<>();
        // Stops at the shorter array, so 3 paths and 2 URLs yield 2 images. A null array for
        // either argument throws NullPointerException.
        for (int i = 0; i < localPaths.length && i < httpUrls.length; i++) {
            PublishImage image = new PublishImage();
            image.setOriginalUrl(localPaths[i]);
            image.setUrl(httpUrls[i]);
            // The uploaded address is used for both url and primaryUrl, while originalUrl keeps
            // the local path.
            image.setPrimaryUrl(httpUrls[i]);
            list.add(image);
        }
        return list;
    }
}
