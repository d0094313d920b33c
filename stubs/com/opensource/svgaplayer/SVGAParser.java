// Stand-in for SVGAPlayer-Android 2.x (not served):  parses animations from assets or URLs; a readable source completes with an entity, a
// missing one reports onError (callbacks on the main thread).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static SVGAParser sShared;
    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            synchronized (SVGAParser.class) {
                if (sShared == null) sShared = new SVGAParser(null);
                return sShared;
            }
        }
    }

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean ok = false;
        if (mContext != null && name != null) {
            try (InputStream in = mContext.getAssets().open(name)) {
                // Only checks that the asset is non-empty; SVGAPlayer parses its content.
                ok = in.read() >= 0;
            } catch (Exception ignored) {
                ok = false;
            }
        }
        finish(ok, name, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        // Nothing is downloaded in this stub: any non-null URL completes, whereas SVGAPlayer
        // fetches and parses it and calls onError on failure.
        finish(url != null, url == null ? null : url.toString(), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    private void finish(boolean ok, String source, ParseCompletion callback) {
        if (callback == null) return;
        mHandler.post(() -> {
            if (ok) callback.onComplete(new SVGAVideoEntity(source));
            else callback.onError();
        });
    }
}
