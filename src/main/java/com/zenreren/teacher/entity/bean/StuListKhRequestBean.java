package com.zenreren.teacher.entity.bean;

/**
 * Request body of api/Trace/GetHomeworkTaskComTraceInfo. Nothing builds it yet, so it carries no
 * fields.
 */
public class StuListKhRequestBean {
}
