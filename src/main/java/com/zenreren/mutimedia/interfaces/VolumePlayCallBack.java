/*
 * Asks the implementer to play a url, reporting state through the given VolumePlayStateCallBack.
 */
package com.zenreren.mutimedia.interfaces;

public interface VolumePlayCallBack {
    void onVolumePlay(String url, VolumePlayStateCallBack appComRecyclerAdapter);
}
