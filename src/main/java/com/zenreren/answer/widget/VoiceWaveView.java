/*
 * Wave view for audio playback with no behaviour of its own; every constructor passes straight to
 * WaveView, so the data, random bars and drawing all come from there.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音频播放时的声波动画
 */
public class VoiceWaveView extends WaveView {

    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
