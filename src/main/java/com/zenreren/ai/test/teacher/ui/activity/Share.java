/*
 * The single static instance is mutable and shared, so every screen reads whatever was written
 * last, and the values last as long as the class stays loaded.
 */
package com.zenreren.ai.test.teacher.ui.activity;

import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo;

/**
 * 教师端考试跟踪各页共用的数据：当前考试的班级、试卷、考场、日期、状态等筛选信息
 * （TrackActivity、ScoreActivity 载入后写入，各 Fragment 读取）
 */
public class Share {

    /**
     * Because this field is public and not final, a writer can replace the whole object and not
     * just its fields.
     */
    public static TrackExamAndFilterInfo sTrackInfo = new TrackExamAndFilterInfo();
}
