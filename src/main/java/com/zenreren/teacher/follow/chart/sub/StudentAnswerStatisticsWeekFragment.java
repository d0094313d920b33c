/*
 * Shows the same statistics chart as the monthly version, fed from the weekly list in
 * `FollowListManager`.
 */
package com.zenreren.teacher.follow.chart.sub;

import com.zenreren.teacher.entity.data.StuAnsStatisticInfo;
import com.zenreren.teacher.follow.FollowListManager;

import java.util.List;

/**
 * @describe : 学生作答统计（按周），图表与按月相同
 */
public class StudentAnswerStatisticsWeekFragment extends StudentAnswerStatisticsMonthFragment {

    @Override
    protected List<StuAnsStatisticInfo> getStatisticInfoList() {
        return FollowListManager.stuAnsStatisticInfoListForWeek;
    }
}
