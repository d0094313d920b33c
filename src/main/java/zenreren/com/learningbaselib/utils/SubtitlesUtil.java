/*
 * Parses SRT subtitle files and LRC lyric files into VideoData entries appended to a list the
 * caller supplies, decoding each file with the charset FileUtils.getCharset reports for its path.
 * The SRT reader buffers non-blank lines joined by "@" and, at a blank line or end of file, splits
 * the block into number, timing line and text, converting both times to milliseconds. The LRC
 * reader hands each line to parseLrc, which reads the first bracketed timestamp through
 * getMillisInterage; lines it rejects extend the previous entry's text, and sortLrcList finally
 * orders the list by start time.
 */
package zenreren.com.learningbaselib.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.klgijklib.data.VideoData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubtitlesUtil {
    //从字幕文件获取信息
    public static void getSrtDataFromFile(File file, List<VideoData> dataList) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(file.getPath());
            String encodeType = FileUtils.getCharset(file.getPath());
            reader = new BufferedReader(new InputStreamReader(inputStream, encodeType));
            String tempString = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((tempString = reader.readLine()) != null) {
                // A blank or whitespace-only line closes the current cue; an empty buffer, as
                // after two blank lines, splits to one empty part and is skipped by the check
                // below.
                if (TextUtils.isEmpty(tempString.trim())) {
                    //解析
                    String[] temp = stringBuilder.toString().split("@");
                    // Blocks of fewer than three parts are dropped unless their first part is a
                    // timing line; such a block is still parsed from temp although the buffer is
                    // already cleared.
                    if(temp.length < 3){
                        stringBuilder.delete(0,stringBuilder.length());
                        if(!temp[0].contains("-->")){
                            continue;
                        }
                    }

                    VideoData videoData = new VideoData();
                    // Index 0 covers cues written without a number line, so the timing line comes
                    // first and text starts at index 1.
                    int startIndex = temp[0].contains("-->") ? 0 : 1;//兼容有异常情况，不是标准字幕文件

                    String[] time = temp[startIndex].split("-->");
                    String[] startArray = time[0].trim().split(":");
                    int startHour = 0;
                    try {
                        // Only the start hour falls back to 0; any other bad field, or a timing
                        // line without "-->", throws an unchecked exception that the IOException
                        // catch does not take, so it leaves the method after the finally block
                        // closes the streams.
                        startHour = Integer.parseInt(startArray[0].trim());
                    } catch (Exception e) {
                        //小时无法解析时按0处理
                    }
                    int startSecond = Integer.parseInt(startArray[1].trim());
                    float startMillisecond = Float.parseFloat(startArray[2].trim().replace(",", "."));

                    // The colon fields count hours, minutes and fractional seconds: "00:01:02,500"
                    // gives (0*3600 + 1*60 + 2.5) * 1000 = 62500 ms, truncated to int.
                    int startTime = (int) ((startHour * 3600 + startSecond * 60 + startMillisecond) * 1000);

                    String[] endArray = time[1].trim().split(":");
                    int endHour = Integer.parseInt(endArray[0].trim());
                    int endSecond = Integer.parseInt(endArray[1].trim());
                    float endMillisecond = Float.parseFloat(endArray[2].trim().trim().replace(",", "."));

                    int endTime = (int) ((endHour * 3600 + endSecond * 60 + endMillisecond) * 1000);

                    StringBuilder eText = new StringBuilder();
                    for (int i = startIndex + 1; i < temp.length; i++) {
                        eText.append(temp[i]).append("<br>");
                    }
                    // Drops the trailing four-character "<br>"; Math.max holds the cut at 0 when
                    // the cue has no text lines, giving empty text.
                    StringBuilder text = new StringBuilder(eText.substring(0, Math.max(0, eText.length() - 4)));
                    videoData.setStartTime(startTime);
                    videoData.setEndTime(endTime);
                    videoData.setTimeLength(endTime - startTime);
                    videoData.seteText(text.toString());
                    dataList.add(videoData);
                    //清空
                    stringBuilder.delete(0, stringBuilder.length());

                } else {
                    stringBuilder.append(tempString).append("@");
                }
            }
            // Handles a final cue not followed by a blank line; unlike the loop it always reads
            // the timing line from temp[1], so it needs a number line plus at least one text line,
            // and the start hour has no fallback.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String[] temp = stringBuilder.toString().split("@");
                if(temp.length < 3){
                    stringBuilder.delete(0,stringBuilder.length());
                    return;
                }
                VideoData videoData = new VideoData();
                String[] time = temp[1].split("-->");
                String[] startArray = time[0].trim().split(":");
                int startHour = Integer.parseInt(startArray[0].trim());
                int startSecond = Integer.parseInt(startArray[1].trim());
                float startMillisecond = Float.parseFloat(startArray[2].trim().replace(",", "."));

                int startTime = (int) ((startHour * 3600 + startSecond * 60 + startMillisecond) * 1000);

                String[] endArray = time[1].trim().split(":");
                int endHour = Integer.parseInt(endArray[0].trim());
                int endSecond = Integer.parseInt(endArray[1].trim());
                float endMillisecond = Float.parseFloat(endArray[2].trim().trim().replace(",", "."));

                int endTime = (int) ((endHour * 3600 + endSecond * 60 + endMillisecond) * 1000);

                StringBuilder eText = new StringBuilder();
                for (int i = 2; i < temp.length; i++) {
                    eText.append(temp[i]).append("<br>");
                }
                StringBuilder text = new StringBuilder(eText.substring(0, eText.length() - 4));
                videoData.setStartTime(startTime);
                videoData.setEndTime(endTime);
                videoData.setTimeLength(endTime - startTime);
                videoData.seteText(text.toString());
                videoData.seteText(text.toString());
                dataList.add(videoData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("aaaaaaa", "exception:" + e);

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //从歌词文件获取信息
    public static void getLrcDataFromFile(File file, List<VideoData> dataList) {
        // Every exception is printed and swallowed, so a failure mid-file leaves the entries read
        // so far in dataList without the final sort.
        try {
            String encodeType = FileUtils.getCharset(file.getPath());
            Log.e("aaaaa", "FileEncode:" + encodeType);
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader bfReader = null;
            BufferedReader reader = null;
            try {
                bfReader = new InputStreamReader(inputStream, encodeType);
                reader = new BufferedReader(bfReader);
                String nowByTheWay;
                while ((nowByTheWay = reader.readLine()) != null) {
                    //先解析
                    List<VideoData> parseDataList = parseLrc(nowByTheWay);
                    // parseLrc returns null for a blank line and an empty list for a line without
                    // a usable timestamp and text; both reach the else branch.
                    if (parseDataList != null && parseDataList.size() != 0) {
                        dataList.addAll(parseDataList);

                    } else {
                        //兼容歌词一行换多行的情况
                        if (dataList.size() > 0 && !TextUtils.isEmpty(nowByTheWay)) {
                            // A non-empty rejected line is appended after "\n" to the last entry
                            // in dataList, which may be one the caller put there, and only if that
                            // entry already has text.
                            if(!TextUtils.isEmpty(dataList.get(dataList.size()-1).geteText())){
                                dataList.get(dataList.size()-1).seteText(dataList.get(dataList.size()-1).geteText()+"\n"+nowByTheWay);
                            }
                        }
                    }
                }
                sortLrcList(dataList);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bfReader != null) {
                        bfReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first bracket pair is read: "[00:12.50][00:30.00]Hi" yields one entry starting at
     * 12500 ms with text "[00:30.00]Hi". No end time or length is set here.
     */
    private static List<VideoData> parseLrc(String streamLyric) {
        if (streamLyric.trim().isEmpty()) {
            return null;
        }
        List<VideoData> videoDataList = new ArrayList<>();
        int startIndex = streamLyric.indexOf("[");
        int endIndex = streamLyric.indexOf("]");
        if (startIndex == -1 || endIndex == -1 || startIndex == endIndex) {
            return videoDataList;
        }
        String remain = streamLyric.substring(streamLyric.indexOf("]") + 1).trim();
        if (TextUtils.isEmpty(remain)) {
            return videoDataList;
        }
        // If "]" comes before "[", this substring throws and the caller's catch stops reading the
        // rest of the file.
        String timeStr = streamLyric.substring(startIndex + 1, endIndex);
        // Only tags with nothing after the colon, such as "[ti:]Name", are skipped here;
        // "[ti:Name]" has no text after the bracket and was already rejected above.
        if (TextUtils.equals("ti:", timeStr) || TextUtils.equals("ar:", timeStr) || TextUtils.equals("al:", timeStr)) {
            return videoDataList;
        }
        int startTime = getMillisInterage(timeStr);
        String text = streamLyric.substring(endIndex + 1);
        VideoData videoData = new VideoData();
        videoData.setStartTime(startTime);
        videoData.seteText(text);
        videoDataList.add(videoData);
        return videoDataList;
    }

    public static int getMillisInterage(String timeStr) {
        // Fields are read from the right: last is seconds with fraction, then minutes, then hours,
        // and any further fields are ignored. "01:02.5" gives 2500 + 60000 = 62500. Each +=
        // truncates to int, and a parse error stops the loop, returning what was already summed.
        String[] temp = timeStr.split(":");
        int time = 0;
        try {
            for (int i = temp.length - 1; i >= 0; i--) {
                if (i == temp.length - 1) {
                    time += Float.parseFloat(temp[i]) * 1000;
                } else if (i == temp.length - 2) {
                    time += Float.parseFloat(temp[i]) * 1000 * 60;
                } else if (i == temp.length - 3) {
                    time += Float.parseFloat(temp[i]) * 1000 * 60 * 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private static void sortLrcList(List<VideoData> dataList) {
        // Runs only on API 24 and above, where Comparator.comparingInt exists; older devices keep
        // read order. The sort is stable, so entries sharing a timestamp keep file order.
        if (Build.VERSION.SDK_INT >= 24) {
            Collections.sort(dataList, Comparator.comparingInt(VideoData::getStartTime));
        }
    }
}
