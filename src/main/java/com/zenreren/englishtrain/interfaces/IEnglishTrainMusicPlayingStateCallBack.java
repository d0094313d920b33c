/*
 * Callback through which a player reports whether audio is playing.
 */
package com.zenreren.englishtrain.interfaces;

public interface IEnglishTrainMusicPlayingStateCallBack {

    void getPlayingState(boolean isPlaying);
}
