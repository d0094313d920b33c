/*
 * Playback state callbacks for prepared, completed and paused, plus a release call.
 */
package com.zenreren.mutimedia.interfaces;

public interface VolumePlayStateCallBack {
    void onPraparedVolume();

    void onCompleteVolume();

    void onPauseVolume();

    void release();
}
