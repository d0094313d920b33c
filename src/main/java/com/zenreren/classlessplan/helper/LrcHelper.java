/*
 * Parses LRC-style lyric text from an app asset or a file into a list of timed Lrc entries sorted
 * by time, and formats times for display. Both public parsers feed a decoded stream into
 * parseInputStream, which reads line by line, turns each tagged line into entries through parseLrc
 * and getMillisInterage, then sorts the whole list. Encoding comes from UTF-8 for assets and from
 * FileUtils.getCharset for files; charsetDetect and codeString are separate helpers that guess an
 * encoding from a file's leading bytes.
 */
package com.zenreren.classlessplan.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.classlessplan.model.Lrc;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

  // 默认读取歌词的格式
  private static final String CHARSET = "Unicode";
  // 匹配时间刻度的正则表达[00:00.00]
  private static final String TIME_REGEX = "\\[(\\d+):(\\d+)\\.(\\d+)]";
  // 匹配歌词的正则表达式，(\\[\\d+:\\d+\\.\\d+])+是对多个标签兼容例如：
  // [00:33.27][00:33.87][00:33.38] 我是歌词！
  private static final String LINE_REGEX = "((\\[\\d+:\\d+\\.\\d+])+)(.*)";



  /**
   * 从asset目录解析LRC
   *
   * @param pAssets
   * @param name
   * @return
   */
  public static List<Lrc> parseLrcFromAssets(Context pAssets, String name) {
    // Asset text is always decoded as UTF-8 with an offset of 0; if the asset cannot be opened,
    // null is returned instead of a list.
    try {
        return  parseInputStream("UTF-8",pAssets.getResources().getAssets().open(name),0);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static List<Lrc> parseLrcFromFile(File file,int offset) {
    List<Lrc> ret = null;
    try {
      // The charset is detected from the file path before the stream is opened. Any exception here
      // leaves ret null, so callers must tell null (failure) from an empty list (no timed lines).
      final String charset = FileUtils.getCharset(file.getPath());
      final InputStream instream = new FileInputStream(file);
      ret = parseInputStream(charset, instream,offset);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * 解析歌词
   *
   * @param charset 编码方式
   * @param instream 输入流
   * @return
   */
  private static List<Lrc> parseInputStream(String charset,InputStream instream,int offset){
    InputStreamReader inputReader = null;
    BufferedReader bufferedReader = null;
    List<Lrc> list = new ArrayList<>();
    Log.e("aaaaa","FileEncode:"+charset);
    try {
      inputReader = new InputStreamReader(instream, charset);
      bufferedReader = new BufferedReader(inputReader);
      String line ;
      // Lines are handled in file order, before sorting, so a non-blank line with no usable tag
      // joins the text of the last entry read, after a newline. It is dropped if it holds only time
      // tags, if that entry's text is empty or if nothing has been read yet.
      while ((line = bufferedReader.readLine()) != null) {
        List<Lrc> lrcs = parseLrc(line,offset);
        if(lrcs!=null&&lrcs.size()!=0){
          list.addAll(lrcs);
        }else{
          if(list.size()>0){
            if(!TextUtils.isEmpty(line)&&!line.trim().matches(LINE_REGEX)){
              if(!TextUtils.isEmpty(list.get(list.size()-1).getText())){
                list.get(list.size()-1).setText(list.get(list.size()-1).getText()+"\n"+line);

              }
            }
          }
        }
      }
      //进行时间排序
      sortLrcs(list);
      return list;
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      // Closing the reader also closes the wrapped stream; the stream is closed directly only when
      // the reader was never built, for example when the charset name is unsupported.
      try {
        if (inputReader != null) {
          inputReader.close();
        } else {
          instream.close();
        }
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    // Reached only after an encoding or read error: the lines gathered so far are returned
    // unsorted.
    return list;
  }

  /**
   * 进行LRC排序，使其按照时间排序
   * @param list
   */
  private static void sortLrcs(List<Lrc> list){
    // Collections.sort is stable, so entries with equal times keep their file order.
    Collections.sort(list, new Comparator<Lrc>() {
      @Override
      public int compare(Lrc pLrc, Lrc t1) {
        return (int) (pLrc.getTime()-t1.getTime());
      }
    });
  }
  /**
   * 对LRC文件每行进行解析
   * @param line
   * @return
   */
  private static List<Lrc> parseLrc(String line,int offstTime) {
    if(line.trim().isEmpty())
      return null;
    List<Lrc> lrcs = new ArrayList<Lrc>();

    int startIndex=line.indexOf("[");
    int endIndex=line.indexOf("]");


    // A line without both brackets gives an empty list, which the caller treats the same as the
    // null returned for a blank line.
    if(startIndex==-1||endIndex==-1||startIndex==endIndex)
      return lrcs;
    //含有时间和内容
    if(!TextUtils.isEmpty(line.substring(line.indexOf("]")+1).trim())){
      // Every leading time tag gives an entry with the same text.
      String time = line.substring(startIndex+1, endIndex);
      // Only the exact tags "ti:", "ar:" and "al:" with nothing after the colon are skipped here.
      if(TextUtils.equals("ti:",time)||TextUtils.equals("ar:",time)||TextUtils.equals("al:",time))
        return lrcs;
      //得到时间
      int timeInteger = getMillisInterage(time);
      //得到内容
      String content = line.substring(line.indexOf("]")+1);
      List<Integer> times = new ArrayList<>();
      times.add(timeInteger);
      // Example: "[00:33.27][00:33.87] hi" gives time "00:33.27" (33270 ms) and content
      // "[00:33.87] hi"; lookingAt then matches the second tag, adds 33870 and leaves content "
      // hi", so two entries share the text " hi" with its leading space kept.
      Matcher matcher = Pattern.compile(TIME_REGEX).matcher(content);
      while (matcher.lookingAt()) {
        times.add(getMillisInterage(content.substring(1, matcher.end() - 1)));
        content = content.substring(matcher.end());
        matcher.reset(content);
      }
      for (int t : times) {
        final Lrc lrc = new Lrc();
        lrc.setTime(t);
        lrc.setText(content);
        lrcs.add(lrc);
      }
    }
    return lrcs;
  }
  /**
   * 获取毫秒时间隔
   * @param timeString
   * @return
   */
  public static int getMillisInterage(String timeString){
    // Parts are read from the right: seconds, then minutes, then hours; further parts are ignored.
    // Example: "01:02.50" gives 2.5*1000 + 1*60000 = 62500. If a part fails to parse, the sum of
    // the parts to its right is returned, so "ab:03" gives 3000.
    int totalTime=0;
    String[] s = timeString.split(":"); //基于：切割
    try {
      for(int i=s.length-1;i>=0;i--){
        if(i==s.length-1){
          totalTime+=(Float.parseFloat(s[i])*1000);
        }else if(i==s.length-2){
          totalTime+=(Float.parseFloat(s[i])*1000*60);
        }else if(i==s.length-3){
          totalTime+=(Float.parseFloat(s[i])*1000*60*60);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return totalTime;
  }

  /**
   * 歌词时间的格式化
   *
   * */
  public static String formatTime(long time) {
    // Example: 62500 ms gives min 1 and sec 62 % 60 = 2, shown as "01:02"; minutes are not wrapped
    // into hours.
    int min_value = (int)(time/(60 * 1000));
    int sec_value = (int) (time/1000 % 60);
    String min = adjustFormat(min_value);
    String sec = adjustFormat(sec_value);
    return min + ":" + sec;
  }

  private static String adjustFormat(int srcTime) {
    String ret = srcTime + "";
    if (srcTime < 10) {
      ret = "0" + srcTime;
    }
    return ret;
  }

  /**
   * 判断文件的编码格式
   * @param fileName :file
   * @return 文件编码格式
   */
  public String charsetDetect(String fileName) {
    String CodeType = "";
    try {
      File localFile = new File(fileName); //创建文件对象
      InputStream localInputStream = new FileInputStream(localFile); //传入文件
      byte[] arrayOfByte = new byte[3]; //读取前3个字节判断BOM
      localInputStream.read(arrayOfByte);
      localInputStream.close();
			// These signed bytes are the UTF-8 byte order mark EF BB BF; any other start, or a
			// read error leaving "", is not treated as UTF-8.
			if ((arrayOfByte[0] == -17) && (arrayOfByte[1] == -69)
					&& (arrayOfByte[2] == -65)) {
				CodeType = "UTF-8";
			} else {
				CodeType = "GBK";
			}
    } catch (IOException e) {
      e.printStackTrace();
    }
    return CodeType;
  }

  public static String codeString(String fileName) throws Exception {
    BufferedInputStream bin = new BufferedInputStream(new FileInputStream(
            fileName));
    // The first two bytes form one number compared against byte order marks. An empty file reads
    // -1 twice, giving (-1 << 8) + -1 = -257, which falls to "GBK".
    int p = (bin.read() << 8) + bin.read();
    bin.close();
    String code = null;
    switch (p) {
    case 0xefbb:
      code = "UTF-8";
      break;
    case 0xfffe:
      code = "Unicode";
      break;
    case 0xfeff:
      code = "UTF-16BE";
      break;
    default:
      code = "GBK";
    }
    return code;
  }
}
