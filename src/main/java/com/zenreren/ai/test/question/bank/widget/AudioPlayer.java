/*
 * Keeps one lazily created AudioPlayer for the process and, through it, a single reusable
 * AudioPlayerCore. Each availablePlayer call returns that same core after releasing it and
 * attaching the new listener, so only the latest caller gets state updates and mIsSmall holds that
 * caller's flag.
 */
package com.zenreren.ai.test.question.bank.widget;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;

public class AudioPlayer {
    private AudioPlayerCore mPlayerCore;
    private boolean mIsSmall;

    private static AudioPlayer sAudioPlayer;

    public static AudioPlayer getInstance() {
        if (sAudioPlayer == null) {
            sAudioPlayer = new AudioPlayer();
        }
        return sAudioPlayer;
    }

    public AudioPlayerCore availablePlayer(AudioPlayerCore.OnStateUpdateListener listener) {
        return availablePlayer(listener, false);
    }

    public AudioPlayerCore availablePlayer(AudioPlayerCore.OnStateUpdateListener listener, boolean isSmall) {
        if (mPlayerCore == null) {
            mPlayerCore = new AudioPlayerCore();
        } else {
            mPlayerCore.release();
        }

        mPlayerCore.setListener(listener);
        mIsSmall = isSmall;
        return mPlayerCore;
    }

    /**
     * Returns null until availablePlayer has run at least once.
     */
    public AudioPlayerCore getPlayer() {
        return mPlayerCore;
    }

    public boolean isSmall() {
        return mIsSmall;
    }
}
