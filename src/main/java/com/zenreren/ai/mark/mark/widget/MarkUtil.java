/*
 * Helpers for the marking screens. createIndex builds a small colored label for a question or
 * sub-point with its full score and an optional machine score. The two updateStateWhenMarked
 * methods recount marking progress after one point is scored, updating the passed beans in place.
 * getVideoThumbnail caches a video frame as a JPEG and returns its path.
 */
package com.zenreren.ai.mark.mark.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.SmallItem;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.NumberUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MarkUtil {
  /**
   * Parts are appended in order: question prefix, circled number, full score, then the machine
   * score and its unit. en must be non-null, and a value starting with "-" hides the machine score
   * and unit. For example, index 3, numeric 0, questionStr null, full "5" and en "4" give "3. " +
   * " 满分5分，机评分 " + "4" + " 分".
   */
  public static CharSequence createIndex(
      int index, int numeric, String full, String en, String questionStr) {
    int col1 = Color.parseColor("#666666");
    int col2 = Color.parseColor("#999999");
    int col3 = Color.parseColor("#0099ff");

    // 圆圈数字
    SpannableString ssb1 = null;
    if (numeric > 0) {
      ssb1 = new SpannableString(NumberUtil.getOvalNumeric(numeric));
      ssb1.setSpan(new ForegroundColorSpan(col1), 0, ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb1.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    String fullScoreText;
    boolean includeEn;
    if (en.startsWith("-")) {
      fullScoreText = " 满分" + full + "分";
      includeEn = false;
    } else {
      fullScoreText = " 满分" + full + "分，机评分 ";
      includeEn = true;
    }

    // 满分分数
    SpannableString ssb2 = new SpannableString(fullScoreText);
    ssb2.setSpan(new ForegroundColorSpan(col2), 0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb2.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // 智能评分
    SpannableString ssb3 = null;
    if (includeEn) {
      ssb3 = new SpannableString(en);
      ssb3.setSpan(new ForegroundColorSpan(col3), 0, ssb3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb3.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 分数单位
    SpannableString ssb4 = null;
    if (ssb3 != null) {
      ssb4 = new SpannableString(" 分");
      ssb4.setSpan(new ForegroundColorSpan(col2), 0, ssb4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb4.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    SpannableStringBuilder ssb = new SpannableStringBuilder();
    // With a circled number, a numeric questionStr such as "2" reads "第2小题", other text is
    // followed by ". ", and an empty one falls back to index. Without a circled number,
    // questionStr or else index is followed by ". ".
    if (index > 0) {
      if (numeric > 0) {
        if (!TextUtils.isEmpty(questionStr)) {
          if (NumberUtil.isNumeric(questionStr)) {
            ssb.append("第").append(questionStr).append("小题");
          } else {
            ssb.append(questionStr).append(". ");
          }
        } else {
          ssb.append("第").append(String.valueOf(index)).append("小题");
        }
      } else {
        ssb.append(questionStr != null ? questionStr : String.valueOf(index)).append(". ");
      }
    }

    if (ssb1 != null) {
      // ssb1 exists only when numeric is above zero, so this newline precedes only circled number
      // 1.
      if (numeric < 2) {
        ssb.append("\n");
      }
      ssb.append(ssb1);
    }
    ssb.append(ssb2);
    if (ssb3 != null) ssb.append(ssb3);
    if (ssb4 != null) ssb.append(ssb4);

    return ssb;
  }

  /** 批改单个点后，是否需要刷新界面 */
  public static boolean updateStateWhenMarked(QuesStu stu, int markIndex) {
    // A score below zero counts as not yet marked. State is 0 when no point is marked, 1 when some
    // are, and 2 when all are: with 4 points and 3 marked, sum is 3 and the state is 1. Only the
    // question's state change is returned. The sub-item holding markIndex is recounted over its
    // own point indexes into the same markList.
    ArrayList<MarkWrapper> markList = stu.getMarkList();
    MarkWrapper wrapper = markList.get(markIndex);
    int subIndex = wrapper.getSmallIndex();
    int size = markList.size();
    int sum = size;

    for (int i = 0; i < size; i++) {
      if (markList.get(i).getScore() < 0) {
        sum--;
      }
    }
    int state = stu.getState();
    stu.setState(sum > 0 ? (sum == size ? 2 : 1) : 0);
    boolean update = state != stu.getState();

    SmallItem item = stu.getItemList().get(subIndex);
    int[] pointArray = item.getPointIndexArray();
    size = pointArray.length;
    sum = size;
    for (int pointIndex : pointArray) {
      if (markList.get(pointIndex).getScore() < 0) {
        sum--;
      }
    }
    item.setState(sum > 0 ? (sum == size ? 2 : 1) : 0);

    return update;
  }

  /**
   * Uses the same counting as the question overload, applied to the kind and its sub-item. The
   * paper state is then derived from the kinds, and only the kind's state change is returned.
   */
  public static boolean updateStateWhenMarked(PaperStu paperStu, PaperKind kind, int markIndex) {
    ArrayList<MarkWrapper> markList = kind.getMarkList();
    MarkWrapper wrapper = markList.get(markIndex);
    int subIndex = wrapper.getSmallIndex();
    int size = markList.size();
    int sum = size;

    for (int i = 0; i < size; i++) {
      if (markList.get(i).getScore() < 0) {
        sum--;
      }
    }
    int state = kind.getState();
    kind.setState(sum > 0 ? (sum == size ? 2 : 1) : 0);
    boolean update = state != kind.getState();

    SmallItem item = kind.getItemList().get(subIndex);
    int[] pointArray = item.getPointIndexArray();
    size = pointArray.length;
    sum = size;
    for (int pointIndex : pointArray) {
      if (markList.get(pointIndex).getScore() < 0) {
        sum--;
      }
    }
    item.setState(sum > 0 ? (sum == size ? 2 : 1) : 0);

    // 根据各题型状态更新学生试卷状态
    ArrayList<PaperKind> paperKindList = paperStu.getPaperKindList();
    size = paperKindList.size();
    // Only kinds in state 2 count here, so a paper whose kinds are all partly marked stays at 0.
    // An empty kind list also gives 0.
    sum = 0;
    for (int i = 0; i < size; i++) {
      if (paperKindList.get(i).getState() == 2) {
        sum++;
      }
    }
    paperStu.setState(sum > 0 ? (sum == size ? 2 : 1) : 0);

    return update;
  }

  /**
   * A non-empty name.jpeg already in tmp is returned without decoding. Otherwise the frame from
   * getFrameAtTime is saved at JPEG quality 100. An empty string means there was no frame, the
   * file is empty, or an exception was caught.
   */
  public static String getVideoThumbnail(String videoPath, String name) {
    if (!FileManager.isInit()) {
      FileManager.init(Constant.sContext);
    }
    File file = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), name + ".jpeg");
    if (file.exists() && file.length() > 0) {
      return file.getAbsolutePath();
    }

    Bitmap bitmap = null;
    FileOutputStream fos = null;
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      mmr.setDataSource(videoPath, new HashMap<>());
      bitmap = mmr.getFrameAtTime();
      if (null == bitmap) {
        return "";
      }
      fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      if (file.length() > 0) {
        return file.getAbsolutePath();
      } else {
        return "";
      }
    } catch (IllegalArgumentException | IOException ex) {
      ex.printStackTrace();
    } finally {
      try {
        // Cleanup runs on every path, including the early returns. The bitmap is recycled because
        // only the file path leaves this method.
        mmr.release();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
      if (null != fos) {
        try {
          fos.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
      if (null != bitmap) {
        bitmap.recycle();
      }
    }
    return "";
  }
}
