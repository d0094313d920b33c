/*
 * Wraps a single player implementation, created in the constructor, and passes each playback call
 * straight through to it. Setup, data source, start, pause, seek, position queries and release all
 * reach the same instance. getPlayerImpl exposes that instance for calls the wrapper does not pass
 * on, and those calls share its state.
 */
package com.zenreren.ai.test.player.cache;

import android.content.Context;
import android.net.Uri;

import com.zenreren.ai.test.player.cache.common.PlayerSettings;
import com.zenreren.ai.test.player.cache.common.PlayerType;
import com.zenreren.ai.test.player.cache.impl.BasePlayerImpl;
import com.zenreren.ai.test.player.cache.impl.MediaPlayerImpl;

import java.io.IOException;
import java.util.Map;

/**
 * 带视频缓存的播放器外壳：按类型创建播放器实现（目前为系统 MediaPlayer），调用转给实现
 */
public class JeffPlayer {

    /**
     * Final, so a wrapper keeps one implementation for its whole life, even after release.
     */
    private final BasePlayerImpl mPlayerImpl;

    public JeffPlayer(Context context, PlayerType type) {
        // 各类型都由系统 MediaPlayer 实现
        mPlayerImpl = new MediaPlayerImpl(context);
    }

    /**
     * The implementation stores default settings when given null.
     */
    public void initPlayerSettings(PlayerSettings settings) {
        mPlayerImpl.initPlayerSettings(settings);
    }

    public BasePlayerImpl getPlayerImpl() {
        return mPlayerImpl;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayerImpl.setDataSource(context, uri, headers);
    }

    public void start() {
        mPlayerImpl.start();
    }

    public void pause() {
        mPlayerImpl.pause();
    }

    public void seekTo(long position) {
        mPlayerImpl.seekTo(position);
    }

    public boolean isPlaying() {
        return mPlayerImpl.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayerImpl.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayerImpl.getDuration();
    }

    /**
     * The field cannot be replaced, so playing again after this needs a new JeffPlayer.
     */
    public void release() {
        mPlayerImpl.release();
    }
}
