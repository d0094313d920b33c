/*
 * Plays short result-page tones through a ToneGenerator on the music stream at volume 80.
 * playSound creates the generator on first use. stopAllSoundPool stops and releases it and clears
 * the field, so a later play creates a new one.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 结果页的音效：0 得分、2 升级、3 降级、4 分数滚动
 */
public class ScoreSoundUtils {

    private final Context context;
    private ToneGenerator toneGenerator;

    public ScoreSoundUtils(Context context) {
        this.context = context;
    }

    public void init() {
        if (toneGenerator != null) return;
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public void playSound(int index) {
        init();
        if (toneGenerator == null) return;
        int tone;
        // 2 plays the acknowledge tone, 3 the negative tone and 4 the second beep. Any other
        // index, 0 included, plays the plain beep. Each tone lasts 200 ms.
        switch (index) {
            case 2:
                tone = ToneGenerator.TONE_PROP_ACK;
                break;
            case 3:
                tone = ToneGenerator.TONE_PROP_NACK;
                break;
            case 4:
                tone = ToneGenerator.TONE_PROP_BEEP2;
                break;
            default:
                tone = ToneGenerator.TONE_PROP_BEEP;
                break;
        }
        toneGenerator.startTone(tone, 200);
    }

    public void stopAllSoundPool() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
