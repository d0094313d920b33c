/*
 * Turns LRC-style timed text from an asset or a file into a list of Lrc entries sorted by time. It
 * also offers time formatting and charset sniffing helpers. Both public parse methods feed
 * parseInputStream, which reads line by line and hands each line to parseLrc. A line carrying
 * several time tags becomes one entry per tag. An untagged line is appended to the previous
 * entry's text, and the list is sorted once at the end.
 */
package com.zenreren.mutimedia.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.mutimedia.model.Lrc;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.FileUtils;

public class LrcHelper {
    /**
     * Matches one or more [m:s.f] tags followed by any text. It is used only to keep tagged lines
     * from being treated as continuation text.
     */
    private static final String LINE_REGEX = "((\\[\\d+:\\d+\\.\\d+])+)(.*)";
    private static final String TIME_REGEX = "\\[(\\d+):(\\d+)\\.(\\d+)]";// [00:00.00]
    private static final String CHARSET = "Unicode";

    /**
     * Assets are always decoded as UTF-8 with offset 0. If the asset cannot be opened, this
     * returns null, whereas parseLrcFromFile returns an empty list on failure.
     */
    public static List<Lrc> parseLrcFromAssets(Context context, String fileName) {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream inputStream = assetManager.open(fileName);
            return parseInputStream("UTF-8", inputStream, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Lrc> parseLrcFromFile(File file, int LrcOffset) {
        try {
            // The encoding comes from FileUtils.getCharset. Any exception here or while opening
            // the file yields an empty list.
            String FileEncode = FileUtils.getCharset(file.getPath());
            InputStream inputStream = new FileInputStream(file);
            return parseInputStream(FileEncode, inputStream, LrcOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private static List<Lrc> parseInputStream(String FileEncode, InputStream inputStream, int LrcOffset) {
        List<Lrc> lrcList = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        Log.e("aaaaa", "FileEncode:" + FileEncode);
        try {
            // An encoding name the platform does not know raises UnsupportedEncodingException, and
            // the method then returns the still-empty list.
            inputStreamReader = new InputStreamReader(inputStream, FileEncode);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                List<Lrc> temp = parseLrc(line, LrcOffset);
                // parseLrc returns null for blank lines, and an empty list for metadata lines or
                // lines with a tag but no text.
                if (temp == null || temp.size() == 0) {
                    // a line without a time tag continues the previous subtitle
                    if (lrcList.size() > 0 && !TextUtils.isEmpty(line) && !line.trim().matches(LINE_REGEX) && !TextUtils.isEmpty(lrcList.get(lrcList.size() - 1).getText())) {
                        // For example, "[00:01.00]Hello" followed by "world" yields one entry at
                        // 1000 ms with text "Hello\nworld".
                        lrcList.get(lrcList.size() - 1).setText(lrcList.get(lrcList.size() - 1).getText() + "\n" + line);
                    }
                } else {
                    lrcList.addAll(temp);
                }
                line = bufferedReader.readLine();
            }
            // Sorting is required because one line can emit out-of-order times. For example,
            // "[00:05.00][00:01.00]Hi" adds 5000 before 1000.
            sortLrcs(lrcList);
            return lrcList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return lrcList;
        } catch (IOException e) {
            e.printStackTrace();
            return lrcList;
        } finally {
            // Closing the reader also closes the stream it wraps. If creating the reader failed,
            // the raw stream is closed directly instead.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                } else {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void sortLrcs(List<Lrc> lrcList) {
        Collections.sort(lrcList, new Comparator<Lrc>() {
            @Override
            public int compare(Lrc o1, Lrc o2) {
                // Orders entries by ascending time using the difference of the two time values.
                return (int) (o1.getTime() - o2.getTime());
            }
        });
    }

    private static List<Lrc> parseLrc(String line, int LrcOffset) {
        if (line.trim().isEmpty()) {
            return null;
        }
        List<Lrc> lrcList = new ArrayList<>();
        Log.e("aaaaaaaaaaa", "lrc:" + line);
        // Only the first '[' and first ']' are examined. The line must have non-blank text after
        // that ']', or an empty list is returned.
        int start = line.indexOf("[");
        int end = line.indexOf("]");
        if (start != -1 && end != -1 && start != end) {
            if (!TextUtils.isEmpty(line.substring(line.indexOf("]") + 1).trim())) {
                String timeS = line.substring(start + 1, end);
                // Only bracket contents exactly equal to these strings are skipped. A tag such as
                // [ti:Name] reaches getMillisInterage instead, which returns what it summed before
                // a field failed to parse.
                if (TextUtils.equals("ti:", timeS) || TextUtils.equals("ar:", timeS) || TextUtils.equals("al:", timeS)) {
                    return lrcList;
                }
                int time = getMillisInterage(timeS);
                String value = line.substring(end + 1);
                List<Integer> times = new ArrayList<>();
                times.add(time);
                // lookingAt only matches at the start of the remaining text, so only tags directly
                // following the first one are collected. substring(1, end - 1) strips the
                // brackets. For example, "[00:01.00][00:02.50]Hi" gives times 1000 and 2500 with
                // text "Hi".
                Matcher matcher = Pattern.compile(TIME_REGEX).matcher(value);
                while (matcher.lookingAt()) {
                    times.add(getMillisInterage(value.substring(1, matcher.end() - 1)));
                    value = value.substring(matcher.end());
                    matcher.reset(value);
                }
                // Every collected time gets its own entry carrying the same text.
                for (int t : times) {
                    Lrc lrc = new Lrc();
                    Log.e("aaaaaaaaaaa", "字幕：" + value + "..." + t);
                    lrc.setTime(t);
                    lrc.setText(value);
                    lrcList.add(lrc);
                }
            }
        }
        return lrcList;
    }

    public static String formatTime(long ms) {
        // Minutes are not wrapped into hours. For example, 3725000 ms gives 62 minutes and 5
        // seconds, formatted as "62:05".
        int minute = (int) (ms / 60000);
        int second = (int) (ms / 1000 % 60);
        return adjustFormat(minute) + ":" + adjustFormat(second);
    }

    private static String adjustFormat(int num) {
        return num < 10 ? "0" + num : "" + num;
    }

    /**
     * 字幕编码获取
     */
    public String charsetDetect(String filePath) {
        // Reads only the first three bytes. A match on the fixed values gives "UTF-8" and anything
        // else gives "GBK". If the file cannot be opened or read, the empty string is returned.
        String code = "";
        try {
            File file = new File(filePath);
            InputStream inputStream = new FileInputStream(file);
            byte[] head = new byte[3];
            inputStream.read(head);
            inputStream.close();
            if (head[0] == -17 && head[1] == -69 && head[2] == -65)
                code = "UTF-8";
            else
                code = "GBK";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }


    /**
     * java判断文件编码
     */
    public static String codeString(String fileName) throws Exception {
        BufferedInputStream bin = new BufferedInputStream(
                new FileInputStream(fileName));
        // Packs the first two bytes big-endian into one int. For example, bytes FE FF form 0xfeff
        // and map to UTF-16BE, while any unlisted pair falls to GBK.
        int p = (bin.read() << 8) + bin.read();
        String code = null;
        //其中的 0xefbb、0xfffe、0xfeff这些是字节流文件头前两个字节

        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = CHARSET;
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }
        bin.close();
        return code;
    }

    /**
     * 时间转换  hh:mm:ss;  00:00:15.910
     */
    public static int getMillisInterage(String time) {
        int sumMillisInterage = 0;
        String[] times = time.split(":");
        try {
            // Walks the fields from the last: seconds with fraction, then minutes, then hours,
            // ignoring any earlier fields. For example, "01:02.50" gives 2500 + 60000 = 62500. The
            // += narrows each float product to int.
            for (int i = times.length - 1; i >= 0; i--) {
                if (i == times.length - 1) {
                    sumMillisInterage += Float.parseFloat(times[i]) * 1000;
                } else if (i == times.length - 2) {
                    sumMillisInterage += Float.parseFloat(times[i]) * 1000 * 60;
                } else if (i == times.length - 3) {
                    sumMillisInterage += Float.parseFloat(times[i]) * 1000 * 60 * 60;
                }
            }
        } catch (Exception e) {
        }
        return sumMillisInterage;
    }
}
