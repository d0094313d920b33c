/*
 * Reads an SRT subtitle file into VideoData entries holding start and end milliseconds, duration
 * and text. A single instance, created lazily without locking, owns the list. Each parseSrt call
 * clears the list before filling it, so earlier references returned by getSrtList see the new
 * contents. The optional callback runs synchronously on the calling thread once parsing finishes.
 * After that, the static lastEndTime is updated from the last block.
 */
package com.zenreren.mutimedia.helper;

import com.zenreren.klgijklib.data.VideoData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SrtReadManagerHelper {
    private static SrtReadManagerHelper instance;
    private List<VideoData> srtList = new ArrayList<>();
    public static int lastEndTime;

    private SrtReadManagerHelper() {
    }

    public interface SrtReadCallBack {
        void onComplete();
    }

    public List<VideoData> getSrtList() {
        return srtList;
    }

    public static SrtReadManagerHelper getInstance() {
        if (instance == null) {
            instance = new SrtReadManagerHelper();
        }
        return instance;
    }

    // 解析
    public void parseSrt(String filePath, SrtReadCallBack callBack) {
        srtList.clear();
        try (FileInputStream fis = new FileInputStream(filePath);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
            StringBuffer block = new StringBuffer();
            String temp = null;
            // The loop keeps going after end of file while the block still holds data. This
            // flushes a final block that has no trailing blank line; the loop then ends once that
            // block is cleared.
            while ((temp = br.readLine()) != null || block.length() > 0) {
                if (temp != null && !temp.equals("")) {
                    block.append(temp).append("@");
                } else {
                    // a blank line ends one subtitle block: index, time range, text lines
                    String[] items = block.toString().split("@");
                    // Blocks with fewer than three lines (index, time range, text) are dropped
                    // without error.
                    if (items.length < 3) {
                        block.delete(0, block.length());
                        continue;
                    }
                    VideoData videoData = new VideoData();
                    String startTimeAndEndTime = items[1];
                    String[] strs = startTimeAndEndTime.split("-->");
                    // Times are read at fixed character positions as HH:MM:SS, and anything after
                    // the seconds is ignored. For example, "00:01:02,500 --> 00:01:05,000" gives
                    // start 62000, end 65000 and length 3000. Only IOException is caught, so a
                    // malformed time line propagates a runtime exception out of parseSrt.
                    int startHour = Integer.parseInt((strs[0].trim()).substring(0, 2));
                    int startMin = Integer.parseInt((strs[0].trim()).substring(3, 5));
                    int startSecond = Integer.parseInt((strs[0].trim()).substring(6, 8));
                    int startTime = (startHour * 3600 + startMin * 60 + startSecond) * 1000;
                    int endHour = Integer.parseInt((strs[1].trim()).substring(0, 2));
                    int endMin = Integer.parseInt((strs[1].trim()).substring(3, 5));
                    int endSecond = Integer.parseInt((strs[1].trim()).substring(6, 8));
                    int endTime = (endHour * 3600 + endMin * 60 + endSecond) * 1000;
                    String words = "";
                    for (int i = 2; i < items.length; i++) {
                        words += items[i] + "\n";
                    }
                    // Removes the newline added after the last text line.
                    words = words.substring(0, words.length() - 1);
                    videoData.setStartTime(startTime);
                    videoData.setEndTime(endTime);
                    videoData.setTimeLength(endTime - startTime);
                    videoData.seteText(words);
                    srtList.add(videoData);
                    block.delete(0, block.length());
                }
            }
            // The callback fires before lastEndTime is updated, so a callback reading lastEndTime
            // sees the previous value.
            if (callBack != null) {
                callBack.onComplete();
            }

            // A parse that yields no entries leaves lastEndTime at its earlier value.
            if (!srtList.isEmpty()) {
                lastEndTime = srtList.get(srtList.size() - 1).getEndTime();
            }
            br.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
