// Stand-in for ijkplayer (not served):  an IMediaPlayer over android.media.MediaPlayer; options and profiling are accepted and ignored.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private boolean mPrepared;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(mp -> mPrepared = true);
    }

    /**
     * Does nothing in this stub; the real ijkplayer loads its native libraries here, through the
     * given loader when one is passed.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * Both setOption overloads drop their arguments here, while the real player hands each option
     * to its native core under the given category.
     */
    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    /**
     * Here the speed takes effect only on API 23 or later and after preparation; otherwise the
     * call is silently dropped, whereas the real player sets it as a property of its native core.
     */
    public void setSpeed(float speed) {
        if (android.os.Build.VERSION.SDK_INT >= 23 && mPrepared) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        mPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        mPrepared = false;
        mPlayer.release();
    }

    @Override
    public void reset() {
        mPrepared = false;
        mPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mPlayer.isLooping();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (listener != null) listener.onPrepared(this);
        });
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always reported as 1:1 here, whereas the real player passes
        // the stream's own numerator and denominator.
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : (mp, w, h) -> listener.onVideoSizeChanged(this, w, h, 1, 1));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
