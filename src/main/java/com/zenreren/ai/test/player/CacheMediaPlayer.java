/*
 * Plays audio through a cached player when the video cache is initialized, and otherwise through
 * the inherited AudioPlayerCore behaviour. The constructor either builds mPlayer or leaves it
 * null, and each overridden method branches on that null check to delegate either to mPlayer or to
 * super. Listener and MediaPlayer access go through mPlayer's implementation cast to
 * MediaPlayerImpl, so the listener lives there and not in this class when caching is active. The
 * extra methods seekTo(long), getCurrentPosition, getDuration and setAutoPlay have no superclass
 * path: they do nothing or return 0 without the cached player.
 */
package com.zenreren.ai.test.player;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.videocache.VideoCacheApi;
import com.zenreren.ai.test.player.cache.JeffPlayer;
import com.zenreren.ai.test.player.cache.common.PlayerSettings;
import com.zenreren.ai.test.player.cache.common.PlayerType;
import com.zenreren.ai.test.player.cache.impl.MediaPlayerImpl;

import java.io.IOException;

public class CacheMediaPlayer extends AudioPlayerCore {

    private JeffPlayer mPlayer;

    public CacheMediaPlayer(){
        // When the cache is not ready, mPlayer stays null for the life of this object, so every
        // call takes the superclass path.
        if(!VideoCacheApi.isInit()) return;

        mPlayer = new JeffPlayer(Constant.sContext,PlayerType.MP_PLAYER);
        PlayerSettings videoCacheInitSetting = new PlayerSettings();
        videoCacheInitSetting.setLocalProxyEnable(true);
        mPlayer.initPlayerSettings(videoCacheInitSetting);

    }

    @Override
    public void playUrl(String url) {
        if(mPlayer == null){
            super.playUrl(url);
            return;
        }
        try {
            // Only the data source is set here; no start call follows. An IOException goes to
            // onError of the listener returned by getListener, which in this mode is the one held
            // by MediaPlayerImpl.
            mPlayer.setDataSource(null, Uri.parse(url),null);
        } catch (IOException e) {
            e.printStackTrace();
            if(getListener() != null){
                getListener().onError();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if(mPlayer == null){
            return super.isPlaying();
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void seekTo(int progress, int maxProgress) {
        if(mPlayer == null){
            super.seekTo(progress, maxProgress);
            return;
        }
        // Converts a bar position to a media position: progress 30 of maxProgress 100 with a
        // duration of 200000 gives 0.3 * 200000 = 60000.
        mPlayer.seekTo((long) (progress * 1.0f / maxProgress * mPlayer.getDuration()));
    }

    /**
     * Unlike the two-argument overload, this does nothing when the cached player is absent.
     */
    public void seekTo(long currentPosition) {
        if(mPlayer == null){
            return;
        }
        mPlayer.seekTo(currentPosition);
    }

    @Override
    public void start() {
        if(mPlayer == null){
            super.start();
            return;
        }
        mPlayer.start();
    }

    @Override
    public void pause() {
        if(mPlayer == null){
            super.pause();
            return;
        }
        mPlayer.pause();
    }

    public long getCurrentPosition(){
        if(mPlayer == null){
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        if(mPlayer == null){
            return 0;
        }
        return mPlayer.getDuration();
    }

    @Override
    public void release() {
        if(mPlayer == null){
            super.release();
            return;
        }
        mPlayer.release();

    }

    /**
     * The cast needs the implementation created for PlayerType.MP_PLAYER to be a MediaPlayerImpl,
     * as do the listener and auto-play methods below.
     */
    @Override
    public MediaPlayer getMediaPlayer() {
        if(mPlayer == null){
            return super.getMediaPlayer();
        }
        return ((MediaPlayerImpl) mPlayer.getPlayerImpl()).getMediaPlayer();

    }


    /**
     * In cached mode the listener is stored on MediaPlayerImpl, which is why getListener reads it
     * back from there and not from super.
     */
    @Override
    public void setListener(OnStateUpdateListener listener) {
        if(mPlayer == null){
            super.setListener(listener);
            return;
        }
        ((MediaPlayerImpl) mPlayer.getPlayerImpl()).setListener(listener);

    }

    @Override
    public OnStateUpdateListener getListener() {
        if(mPlayer == null){
            return super.getListener();
        }
        return ((MediaPlayerImpl) mPlayer.getPlayerImpl()).getListener();
    }

    public void setAutoPlay(boolean autoPlay) {
        if(mPlayer == null){
            return;
        }
        ((MediaPlayerImpl)mPlayer.getPlayerImpl()).setAutoPlay(autoPlay);
    }
}
