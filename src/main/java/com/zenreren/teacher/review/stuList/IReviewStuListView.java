package com.zenreren.teacher.review.stuList;

import com.zenreren.teacher.homework.entry.TraceHWStuResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 评阅学生列表视图
 */
public interface IReviewStuListView extends BaseIView<List<TraceHWStuResponse.HomeworkTraceStuInfo>> {
}
