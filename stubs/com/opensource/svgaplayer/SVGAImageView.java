// Stand-in for SVGAPlayer-Android 2.x (not served):  an ImageView for an animation; start/stop only track state, nothing moves.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean isAnimating;
    private int loops;
    private SVGAClickAreaListener clickListener;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        // Here this only sets a flag; the SVGAPlayer view actually plays the frames.
        isAnimating = getDrawable() instanceof SVGADrawable;
    }

    public void stopAnimation() {
        isAnimating = false;
    }

    public void stopAnimation(boolean clear) {
        isAnimating = false;
        if (clear) setImageDrawable(null);
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setOnAnimKeyClickListener(SVGAClickAreaListener listener) {
        // Stored but never called here, unlike SVGAPlayer, which calls it for taps.
        clickListener = listener;
    }
}
