/*
 * Base for player implementations. It holds the context, the current settings and one cache-proxy
 * control per player, and declares the playback operations each subclass must supply. The
 * constructor registers a listener on that control, so cache percents from the control's
 * background URL check land in mProxyCachePercent, where subclasses can read them.
 */
package com.zenreren.ai.test.player.cache.impl;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.zenreren.ai.test.player.cache.common.PlayerSettings;
import com.zenreren.ai.test.player.cache.common.SeekType;
import com.zenreren.ai.test.player.cache.control.LocalProxyVideoControl;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器实现的基类：持有播放设置和本地缓存代理的控制
 */
public abstract class BasePlayerImpl {

    protected final Context mContext;
    /**
     * Starts with defaults, and initPlayerSettings maps null to defaults too, so subclasses do not
     * get null settings from these paths.
     */
    protected PlayerSettings mPlayerSettings = new PlayerSettings();
    /**
     * Created with the player and never replaced, so the listener registered in the constructor
     * lasts for the player's life.
     */
    protected final LocalProxyVideoControl mLocalProxyVideoControl = new LocalProxyVideoControl();

    /**
     * 已缓存到本地的百分比（0–100）
     */
    protected float mProxyCachePercent;

    public BasePlayerImpl(Context context) {
        mContext = context;
        // The control only ever passes 100 or 0 here, so the field stays 0 until the first check
        // finishes.
        mLocalProxyVideoControl.setOnCachePercentListener(new LocalProxyVideoControl.OnCachePercentListener() {
            @Override
            public void onCachePercent(float percent) {
                mProxyCachePercent = percent;
            }
        });
    }

    /**
     * A null argument resets the settings to defaults rather than storing null.
     */
    public void initPlayerSettings(PlayerSettings settings) {
        mPlayerSettings = settings == null ? new PlayerSettings() : settings;
    }

    public abstract void setSurface(Surface surface);

    public abstract void setSpeed(float speed);

    public abstract void setSeekType(SeekType seekType);

    public abstract void setDataSource(Context context, Uri mediaPath, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void prepareAsync() throws IllegalStateException;

    public abstract void start() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;

    public abstract void pause() throws IllegalStateException;

    public abstract void reset();

    public abstract long getCurrentPosition();

    public abstract long getBufferedPosition();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    public abstract void release();

    public abstract void seekTo(long position) throws IllegalStateException;
}
