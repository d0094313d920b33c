/*
 * Maps elapsed seconds to the index of the answer step whose half-open time window contains them.
 */
package com.zenreren.ai.test.examination.util;

import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;

import java.util.List;

/**
 * 自定义作答流程（听力播放、作答等分步时间段）的计算
 */
public class CustomizeUtil {

    /**
     * 考试已进行 second 秒时所处的步骤：startTime ≤ second < endTime 的那一步；
     * 早于第一步为 0，晚于最后一步为最后一步
     */
    public static int findAnswerStepIndexBySecond(List<AnswerStepConfigure> configures, int second) {
        // With no configured steps the result is still 0, not -1.
        if (configures == null || configures.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < configures.size(); i++) {
            AnswerStepConfigure configure = configures.get(i);
            if (second >= configure.getStartTime() && second < configure.getEndTime()) {
                return i;
            }
        }
        // Reached for times before the first step, after the last, or in a gap between steps; a
        // gap gives the last index, e.g. steps 0–10 and 20–30 with second 15 give 1.
        return second < configures.get(0).getStartTime() ? 0 : configures.size() - 1;
    }
}
