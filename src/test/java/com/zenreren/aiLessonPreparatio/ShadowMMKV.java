/*
 * Keeps MMKV's stored values in memory, per MMKV object, so the app's reads and writes work under
 * Robolectric. A static registry maps each id to one MMKV object, built on first request through
 * MMKV's own constructor. Each object's shadow holds its own map of values. The encode/decode
 * methods read and write that map, and the SharedPreferences-style methods route through them.
 * Because each put lands in the map at once, edit, commit and apply have nothing left to do.
 * Robolectric calls reset between tests, which empties the registry, so each test starts with no
 * stores.
 */
package com.zenreren.aiLessonPreparatio;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MMKV keeps its values in a native library built for devices only, which the JVM that runs
 * Robolectric cannot load. On the host each MMKV (default or by id) keeps its values in memory for
 * the run, so what the app stores is read back as on a device.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * One MMKV per id, shared by all shadows and guarded by locking on the map itself; reset
     * empties it.
     */
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    /**
     * The shadowed MMKV object, returned by the editor methods so chains like edit().putString(k,
     * v).apply() keep reaching this same shadow.
     */
    @RealObject
    private MMKV realMMKV;
    /**
     * Values keep the boxed type they were written with; get decides by that type when reading.
     */
    private final Map<String, Object> values = new HashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        // Only builds and returns a path under the app's files directory; nothing in this shadow
        // reads it or creates the directory.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // The default store is just the id "mmkv.default", so this and mmkvWithID("mmkv.default")
        // return the same object.
        return mmkvWithID("mmkv.default");
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(mmapID);
            if (kv == null) {
                // The constructor's long handle is registry size plus one, so ids get 1, 2, 3 in
                // the order first asked for; the shadow keeps values in its own map, not by that
                // handle.
                kv = ReflectionHelpers.callConstructor(MMKV.class,
                        ReflectionHelpers.ClassParameter.from(long.class, (long) INSTANCES.size() + 1));
                INSTANCES.put(mmapID, kv);
            }
            return kv;
        }
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID, int mode) {
        // The mode is ignored; the id alone picks the store.
        return mmkvWithID(mmapID);
    }

    @Resetter
    public static void reset() {
        synchronized (INSTANCES) {
            INSTANCES.clear();
        }
    }

    /**
     * Replaces any earlier value under the key, whatever its type, and always reports success.
     */
    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return true;
    }

    private synchronized <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = values.get(key);
        // A missing key gives null, which fails isInstance, so the default comes back; so does a
        // type mismatch: after encode("n", 5), decodeLong("n", 7L) returns 7 because an Integer is
        // not a Long.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, double value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, String value) {
        // A null string removes the key instead of storing null, so containsKey and allKeys stop
        // listing it.
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, Set<String> value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(String key) {
        // Decodes without a default fall back to false, 0, 0L, 0f or null.
        return decodeBool(key, false);
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        return get(key, defaultValue, Boolean.class);
    }

    @Implementation
    protected int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    @Implementation
    protected int decodeInt(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    @Implementation
    protected long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    @Implementation
    protected float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    @Implementation
    protected float decodeFloat(String key, float defaultValue) {
        return get(key, defaultValue, Float.class);
    }

    @Implementation
    protected String decodeString(String key) {
        return decodeString(key, null);
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return get(key, defaultValue, String.class);
    }

    @Implementation
    protected synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected synchronized String[] allKeys() {
        // A fresh array of the keys; HashMap gives them in no set order.
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected synchronized void removeValueForKey(String key) {
        values.remove(key);
    }

    @Implementation
    protected synchronized void clearAll() {
        values.clear();
    }

    @Implementation
    protected String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        // The value is already in the map here, so the returned editor's commit or apply has
        // nothing to flush.
        return realMMKV;
    }

    @Implementation
    protected int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putInt(String key, int value) {
        encode(key, value);
        return realMMKV;
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    @Implementation
    protected SharedPreferences.Editor putBoolean(String key, boolean value) {
        encode(key, value);
        return realMMKV;
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        removeValueForKey(key);
        return realMMKV;
    }

    @Implementation
    protected SharedPreferences.Editor clear() {
        clearAll();
        return realMMKV;
    }

    @Implementation
    protected boolean contains(String key) {
        return containsKey(key);
    }

    @Implementation
    protected SharedPreferences.Editor edit() {
        return realMMKV;
    }

    @Implementation
    protected boolean commit() {
        // Always true, as every put above already succeeded in memory.
        return true;
    }

    @Implementation
    protected void apply() {
    }
}
