/*
 * Dialog that plays two SVGA animations from assets: a background chosen by comparing the previous
 * and current level codes, and one animation for the current level. Both go through the shared
 * SVGAParser and start playing when decoding completes; the close button dismisses the dialog.
 */
package com.zenreren.answer.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zenreren.answer.databinding.XgDialogLevelUpBinding;

/**
 * 认知等级变化弹框：背景动画加新等级的动画。等级以等级名首字母的 ASCII 码表示(A=65 最高)。
 */
public class XgDialogLevelUp extends Dialog {

    private final XgDialogLevelUpBinding binding;

    public XgDialogLevelUp(@NonNull Activity activity, int lastIndex, int currIndex) {
        super(activity);
        // Must be called before setContentView, since a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = XgDialogLevelUpBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout itself is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.IvCloseDialog.setOnClickListener(v -> dismiss());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(activity);
        // A smaller code means a higher level, so moving to a smaller code picks the first name;
        // equal codes fall into the second.
        String bgName = currIndex < lastIndex ? "小鸽升级" : "小鸽降级";
        // The code is cast to a char and appended; for example, currIndex 66 yields a name ending
        // in B, and the asset loaded is that name plus .svga.
        String levelName = "小鸽等级" + (char) currIndex;
        play(parser, bgName, binding.svgaIvBg);
        play(parser, levelName, binding.svgaIvLevel);
    }

    private void play(SVGAParser parser, String name, SVGAImageView imageView) {
        // Decoding is asynchronous; onError does nothing, so a missing or bad asset leaves the
        // view empty.
        parser.decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                imageView.setImageDrawable(new SVGADrawable(videoItem));
                imageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }
}
