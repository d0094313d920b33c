/*
 * Static holders shared across the AI study screens: AIStudyMainPresenter writes the two average
 * lists when a page load returns them, and the other lists keep per-module student and analysis
 * data. Each field stays null until something assigns it and keeps its last value between screens.
 */
package com.zenreren.teacher.aiStudy;

import com.zenreren.teacher.aiStudy.bean.AvgCIIncreaseInfo;
import com.zenreren.teacher.aiStudy.bean.AvgSTInfo;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongBookStuInfo;
import com.zenreren.teacher.entity.data.passTrain.PassTrainTrainInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;

import java.util.List;

public class AiStudyManager {
    public static final int bigSize = 23;
    //正常环节数据
    public static List<AvgSTInfo> avgStudyTimeInfoList;
    public static List<AvgCIIncreaseInfo> avgCognitiveIntegralIncreaseInfoList;

    //生词
    public static List<PassTrainTrainInfo> wordTrainStuList;
    //听力
    public static List<PassTrainTrainInfo> listeningTrainStuList;
    //阅读
    public static List<PassTrainTrainInfo> readingTrainStuList;
    //写作
    public static List<PassTrainTrainInfo> writingTrainStuList;

    //错题本
    public static List<WrongBookStuInfo> wrongBookStuInfoList;

    //AI教材
    //作业分析
    public static List<TeaMaterialChildAnalysisInfo> practiceAnalysisList;
    //巩固分析
    public static List<TeaMaterialChildAnalysisInfo> consolidationAnalysisList;


}
