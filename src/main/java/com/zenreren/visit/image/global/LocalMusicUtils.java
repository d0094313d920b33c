/*
 * Queries the media store for audio, video, or files that end in given suffixes, and turns each
 * row into a Song or Video with its display fields already formatted. Audio and video are sorted
 * newest first by date added; the suffix query has no sort order. A query error is printed and the
 * rows read so far are returned, so callers get a list, possibly empty, instead of an exception.
 */
package com.zenreren.visit.image.global;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's audio and video files from the media store for the pickers.
 */
public class LocalMusicUtils {

    /**
     * Used for every createTime value, at minute precision.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * 本机全部音频
     */
    public static List<Song> getmusic(Context context) {
        List<Song> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};
        // try-with-resources closes the cursor. A null cursor from the resolver just yields an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: name, path, duration in ms, size in
                // bytes, date added in seconds.
                list.add(toSong(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3), cursor.getLong(4)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 本机扩展名为 suffixes 之一的文件（如 .m4a），作为音频列出
     */
    public static List<Song> getSpecificTypeOfFile(Context context, String[] suffixes) {
        List<Song> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED};
        StringBuilder selection = new StringBuilder();
        // One LIKE clause per suffix, joined with OR, with each value bound as an argument. For
        // {".m4a", ".amr"} the selection is "_data LIKE ? OR _data LIKE ?" with args "%.m4a" and
        // "%.amr".
        String[] args = new String[suffixes.length];
        for (int i = 0; i < suffixes.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%" + suffixes[i];
        }
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection.toString(), args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // No duration column is read from the files table, so duration is 0 and toSong
                // leaves the formatted duration empty.
                list.add(toSong(cursor.getString(0), cursor.getString(1), 0, cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 本机全部视频
     */
    public static List<Video> getVideo(Context context) {
        List<Video> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Video video = new Video();
                video.setName(cursor.getString(0));
                video.setPath(cursor.getString(1));
                video.setDuration(cursor.getInt(2));
                video.setsDuration(formatDuration(cursor.getInt(2)));
                video.setFileSize(formatSize(cursor.getLong(3)));
                // DATE_ADDED is in seconds, so it is multiplied by 1000 for Date's milliseconds.
                video.setCreateTime(DATE_FORMAT.format(new Date(cursor.getLong(4) * 1000)));
                list.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Song toSong(String name, String path, int duration, long size, long dateAddedSec) {
        Song song = new Song();
        song.setName(name);
        song.setPath(path);
        song.setDuration(duration);
        // A zero or negative duration gives an empty string rather than "00:00".
        song.setsDuration(duration > 0 ? formatDuration(duration) : "");
        song.setFileSize(formatSize(size));
        song.setCreateTime(DATE_FORMAT.format(new Date(dateAddedSec * 1000)));
        return song;
    }

    /**
     * 毫秒转为 mm:ss，如 125000 为 02:05
     */
    private static String formatDuration(int durationMs) {
        int seconds = durationMs / 1000;
        // Minutes are not capped at 59, so 3725000 ms gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String formatSize(long size) {
        // 1048576 bytes and up are shown in M, e.g. 1572864 as "1.5M". Smaller sizes are shown in
        // K, e.g. 512 bytes as "0.5K".
        if (size >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fK", size / 1024f);
    }
}
