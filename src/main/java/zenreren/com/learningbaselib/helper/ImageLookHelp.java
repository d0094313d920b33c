/*
 * Opens the image viewer screen, passing a copy of the image list and the start position as intent
 * extras.
 */
package zenreren.com.learningbaselib.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.view.activity.ImageLookActivity;

/**
 * 查看大图：打开图片浏览界面，从 position 张开始，可左右切换、双指缩放
 */
public class ImageLookHelp {

    public static void launch(Context context, List<String> imageList, int position) {
        // Nothing opens without a context and at least one image; the position is passed on
        // without a range check.
        if (context == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageLookActivity.class);
        intent.putStringArrayListExtra(ImageLookActivity.EXTRA_IMAGES, new ArrayList<>(imageList));
        intent.putExtra(ImageLookActivity.EXTRA_POSITION, position);
        // A non-Activity context, such as the application, has no task of its own, so
        // startActivity needs FLAG_ACTIVITY_NEW_TASK to work from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 从被点击的图片打开
     */
    public static void launch(Context context, ImageView imageView, List<String> imageList, int position) {
        launch(context, imageList, position);
    }
}
