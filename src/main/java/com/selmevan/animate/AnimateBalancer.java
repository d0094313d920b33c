package com.selmevan.animate;

/**
 * Receives the frames a Decoder produces.
 */
public interface AnimateBalancer {

    /**
     * @param index  1-based number of the frame
     * @param pixels ARGB pixels of the whole canvas, width * height
     * @param delay  display time of the frame
     */
    void onDecodeFrame(int index, int[] pixels, int width, int height, int delay);

    /**
     * @param frameCount frames decoded in all
     */
    void onDecodeFinished(int frameCount);
}
