/*
 * Turns raw per-question answer records into a CStuAnsTimeInfo report. Records are grouped by
 * small question index, and pureItems cleans each group into ordered begin/end pairs. Each pair
 * becomes a CAnswerTime whose timestamps have 'T' replaced by a space. pureItems keeps alternating
 * 1/2 records and drops an unmatched last one. It then merges segments separated by at most 3
 * seconds, and cuts each question down to three segments by merging a gap under 6 seconds or
 * removing the shortest segment. Header fields come from DataCache.sOutSideTest and
 * Constant.sUserID, which must be set before the call.
 */
package com.zenreren.ai.test.examination.util;

import androidx.collection.ArrayMap;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.bean.exam.CStuAnsTimeInfo;
import com.zenreren.ai.test.examination.bean.exam.CStuAnsTimeInfo.CAnswerPoint;
import com.zenreren.ai.test.examination.bean.exam.CStuAnsTimeInfo.CAnswerTime;
import com.zenreren.ai.test.examination.bean.exam.ExamInfo;
import com.zenreren.ai.test.examination.bean.exam.StuAnswerItem;

import java.util.ArrayList;

/**
 * <pre>
 *     desc: 答题相关的工具类
 * </pre>
 */
public class AnswerUtil {
    /**
     * 创建作答时间信息
     */
    public static CStuAnsTimeInfo createStuAnsTimeInfo(ArrayList<StuAnswerItem> data) {
        // Read before the input check, so DataCache.sOutSideTest must be non-null even when data
        // is empty.
        ExamInfo examInfo = DataCache.sOutSideTest.getExamInfo();
        CStuAnsTimeInfo cStuAnsTimeInfo = new CStuAnsTimeInfo();
        cStuAnsTimeInfo.setXH(Constant.sUserID);
        cStuAnsTimeInfo.setsExamID(examInfo.getExamID());
        cStuAnsTimeInfo.setnCount(String.valueOf(examInfo.getStuTestTimes()));
        ArrayList<CAnswerPoint> cAnsPoint = new ArrayList<>();
        cStuAnsTimeInfo.setcAnsPoint(cAnsPoint);

        // Null or empty input still returns the header with an empty point list.
        if (data == null || data.isEmpty()) {
            cAnsPoint.trimToSize();
            return cStuAnsTimeInfo;
        }

        // 按照小题分类，key：itemIndex, value：该小题的作答记录
        ArrayMap<Integer, ArrayList<StuAnswerItem>> map = new ArrayMap<>();
        // Null entries are skipped. Records keep their input order inside each group, and
        // pureItems pairs them in that order.
        for (int i = 0; i < data.size(); i++) {
            StuAnswerItem item = data.get(i);
            if (item == null) {
                continue;
            }
            int itemIndex = item.getItemIndex();
            ArrayList<StuAnswerItem> items = map.get(itemIndex);
            if (items == null) {
                items = new ArrayList<>();
                map.put(itemIndex, items);
            }
            items.add(item);
        }

        // 计算每道小题的作答时间信息
        for (int key : map.keySet()) {
            ArrayList<StuAnswerItem> items = map.get(key);
            // pureItems returns a list of even length, so the pair (i, i + 1) read below exists
            // for every step.
            items = pureItems(items);

            CAnswerPoint point = new CAnswerPoint();
            point.setSmallQuestionIndex(key);
            ArrayList<CAnswerTime> lAnsT = new ArrayList<>();
            point.setlAnsT(lAnsT);
            cAnsPoint.add(point);

            if (items == null) {
                lAnsT.trimToSize();
                continue;
            }
            int size = items.size();
            for (int i = 0; i < size; i += 2) {
                if ((i + 1 < data.size()) || (i + 1) % 2 != 0) {
                    StuAnswerItem item = items.get(i);
                    StuAnswerItem item2 = items.get(i + 1);
                    String begin = item.getItemTime();
                    String end = item2.getItemTime();
                    begin = begin.replace("T", " ");
                    end = end.replace("T", " ");

                    CAnswerTime time = new CAnswerTime();
                    time.setBeginTime(begin);
                    time.setEndTime(end);
                    lAnsT.add(time);
                }
            }
            lAnsT.trimToSize();
        }
        cAnsPoint.trimToSize();
        return cStuAnsTimeInfo;
    }

    /**
     * 标记记录，丢弃错误数据
     */
    private static ArrayList<StuAnswerItem> pureItems(ArrayList<StuAnswerItem> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        ArrayList<StuAnswerItem> list = new ArrayList<>();
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            StuAnswerItem item = data.get(i);
            int inOrOut = item.getInOrOut();
            int listSize = list.size();

            // A 1 record is accepted only when the list expects an opener (even size), and a 2
            // record only when it expects a closer. For example, 1,2,2,1,1,2 keeps the first 1,
            // the second 2, the next 1 and the final 2; the fifth record, a 1, is rejected because
            // the list size is odd.
            if (inOrOut == 1 && listSize % 2 == 0) {
                list.add(item);
            } else if (inOrOut == 2 && listSize % 2 == 1) {
                // 连续出现out时，只保留最后一条
                if (i >= ((size - 1)) || data.get(i + 1).getInOrOut() != 2) {
                    list.add(item);
                }
            }
        }

        // 若记录数为奇数，则去掉最后一条
        int listSize = list.size();
        // An odd count means the last opener has no closer, so it is removed.
        if (listSize % 2 == 1) {
            list.remove(listSize - 1);
        }

        // 合并间隔<=3s的相邻作答记录
        for (int i = list.size() - 2; i > 1; i -= 2) {
            StuAnswerItem item = list.get(i - 1);
            StuAnswerItem item2 = list.get(i);
            long millis = getTime(item2) - getTime(item);
            if (millis <= 3000) {
                list.remove(i);
                list.remove(i - 1);
            }
        }

        // 最多保留3条，超过则去除间隔小的数据
        while (list.size() > 6) {
            // Starting minimum of 3000000 ms for both the shortest gap and the shortest segment.
            int hope1 = 3000000;
            int hopePos1 = -1;
            int hope2 = 3000000;
            int hopePos2 = -1;
            // hopePos1 tracks the opener after the smallest gap. hopePos2 tracks the opener of the
            // shortest segment, checking both the segment at i and the one at i-2.
            for (int i = list.size() - 2; i > 1; i -= 2) {
                StuAnswerItem item = list.get(i - 1);
                StuAnswerItem item2 = list.get(i);
                long millis = getTime(item2) - getTime(item);
                // 两段作答之间的间隔
                if (millis < hope1) {
                    hope1 = (int) millis;
                    hopePos1 = i;
                }

                // 作答时长
                StuAnswerItem itemNext = list.get(i + 1);
                millis = getTime(itemNext) - getTime(item2);
                if (millis < hope2) {
                    hope2 = (int) millis;
                    hopePos2 = i;
                }

                StuAnswerItem itemPre = list.get(i - 2);
                millis = getTime(item) - getTime(itemPre);
                if (millis < hope2) {
                    hope2 = (int) millis;
                    hopePos2 = i - 2;
                }
            }

            // A gap under 6000 ms is merged away by dropping its closer and opener. Otherwise the
            // shortest segment's two records are removed.
            if (hope1 < 6000) {
                list.remove(hopePos1);
                list.remove(hopePos1 - 1);
            } else {
                list.remove(hopePos2 + 1);
                list.remove(hopePos2);
            }
        }

        list.trimToSize();
        return list;
    }

    /**
     * After 'T' is replaced, the timestamp must match yyyy-MM-dd HH:mm:ss; the result is in epoch
     * milliseconds.
     */
    private static long getTime(StuAnswerItem item) {
        return Util.parseDate(item.getItemTime().replace("T", " "),
                "yyyy-MM-dd HH:mm:ss").getTime();
    }
}
