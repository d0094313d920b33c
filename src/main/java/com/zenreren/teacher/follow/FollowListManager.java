/*
 * Holds static slots that last as long as the process, shared across screens. The presenter
 * replaces the grade and the month and week statistics after "00" responses, and each value stays
 * until it is overwritten.
 */
package com.zenreren.teacher.follow;

import com.zenreren.teacher.entity.data.HistroyGradeScoreInfo;
import com.zenreren.teacher.entity.data.StuAnsStatisticInfo;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;

import java.util.List;

public class FollowListManager {

    public static TaskMarkStatisticsClassInfo markStatisticsInfo;

    public static HistroyGradeScoreInfo histroyGradeScoreInfo;

    public static List<StuAnsStatisticInfo> stuAnsStatisticInfoListForMonth;

    public static List<StuAnsStatisticInfo> stuAnsStatisticInfoListForWeek;

    public static long clickTime;

}
