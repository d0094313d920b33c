/*
 * Decodes a .svga file from assets with the shared SVGAParser and plays it in the given
 * SVGAImageView.
 */
package com.zenreren.answer.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 播放 assets 中的 svga 动画(如结果页的加载动画)
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView imageView;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void initAnimator() {
        // The shared parser must be initialised with a context before decoding; startAnimator does
        // this on first use.
        parser = SVGAParser.Companion.shareParser();
        parser.init(context);
    }

    /**
     * @param name assets 中的动画名(不含 .svga)
     */
    public void startAnimator(String name) {
        if (parser == null) initAnimator();
        // On success the view gets the decoded drawable and starts playing. Decode errors are
        // ignored and leave the view unchanged.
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

    public void stopSVGA() {
        imageView.stopAnimation();
    }
}
