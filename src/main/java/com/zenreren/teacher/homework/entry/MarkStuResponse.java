package com.zenreren.teacher.homework.entry;

import java.util.List;

/**
 * Holds a task id, a pack id and the results for each student.
 */
public class MarkStuResponse {
    private String taskID;
    private String packID;
    private List<StuInfo> stuInfos;

    public static class StuInfo {
        //StuID	学生ID
        //StuName	学生姓名
        //state	学生作业状态
        //score	得分
        //sState	提交状态
        //sScore	最终得分

        private String StuID;
        private String StuName;
        /**
         * state and score are numeric, while sState and sScore are held as strings.
         */
        private int state;
        private double score;
        private String sState;
        private String sScore;
    }
}
