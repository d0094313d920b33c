/*
 * Groups a self-study report: one GeneralSummaryInfo plus five lists that all hold
 * PassTrainTrainInfo rows, so every list carries the same columns. It has getters only, and any
 * part may be null when it is absent.
 */
package com.zenreren.teacher.entity.data.selfStudy;

import com.zenreren.teacher.entity.data.passTrain.PassTrainTrainInfo;

import java.util.List;

public class SelfStudyInfo {
    /*自学情况统计
    GeneralSummaryInfo:概要信息对象
    ListeningDetailsInfo:听力详细信息对象列表
    ReadingDetailsInfo:阅读详细信息对象列表
    WrittingDetailsInfo:写作详细信息对象列表
    MicroLessonLearningStatistics:微课学习情况统计对象列表
    NewWordLearningStatistics:单词学习统计对象列表
    */

    private GeneralSummaryInfo GeneralSummaryInfo;
    /**
     * This class does not set which PassTrainTrainInfo columns are meaningful in each list.
     */
    private List<PassTrainTrainInfo> ListeningDetailsInfo;
    private List<PassTrainTrainInfo> ReadingDetailsInfo;
    private List<PassTrainTrainInfo> WrittingDetailsInfo;
    private List<PassTrainTrainInfo> MicroLessonLearningStatistics;
    private List<PassTrainTrainInfo> NewWordLearningStatistics;

    /**
     * The field shares its type's name. Inside this class, a bare GeneralSummaryInfo in an
     * expression means the field, so any static member of the type would need the full name.
     */
    public GeneralSummaryInfo getGeneralSummaryInfo() {
        return GeneralSummaryInfo;
    }

    public List<PassTrainTrainInfo> getListeningDetailsInfo() {
        return ListeningDetailsInfo;
    }

    public List<PassTrainTrainInfo> getReadingDetailsInfo() {
        return ReadingDetailsInfo;
    }

    public List<PassTrainTrainInfo> getWrittingDetailsInfo() {
        return WrittingDetailsInfo;
    }

    public List<PassTrainTrainInfo> getMicroLessonLearningStatistics() {
        return MicroLessonLearningStatistics;
    }

    public List<PassTrainTrainInfo> getNewWordLearningStatistics() {
        return NewWordLearningStatistics;
    }
}
