// Stand-in for ijkplayer (not served):  loader of the native libraries (nothing native here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
