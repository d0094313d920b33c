/*
 * Holds a student's diagnosis data for the UI, with one MutableLiveData per kind of result, and
 * fills each one through fetch methods that share one repository. Every fetch method runs inside
 * launch, gets a response from DiagnosisRepository, then hands that response to executeResponse
 * together with a success block and a failure block. Most success blocks pass the response through
 * a matching getXxxSuccess helper and copy a non-null result into their field. The failure blocks
 * set none of these fields themselves. The fields do not depend on each other, so the fetch
 * methods can be called in any order.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo
import com.zenreren.znbkxx.stuanalysis.repository.DiagnosisRepository

/**
 * The Application is only passed on to BaseViewModel; nothing in this class reads it.
 */
class DiagnosisViewModel(application: Application) : BaseViewModel(application) {
    //获取学生八大能力概览
    val diagnosisInfo = MutableLiveData<RzzdOverviewInfo>()

    //获取总分趋势
    val historyScoreTrailInfo = MutableLiveData<HistoryScoreTrailInfo>()

    //获取学生认知词汇情况
    val vocabularyInfo = MutableLiveData<StuVocabularyInfo>()

    //获取学习计划或词汇模块 (默认知识点范围：柱状图范围的明细信息)
    val planVocabInfo = MutableLiveData<StuStudyPlanVocabInfo>()

    //学生学习到词集信息
    val vocabList = MutableLiveData<List<FirstVocab>>()

    //导出学生词汇学习计划
    val vocabPath = MutableLiveData<String>()

    //获取学生语法
    val grammarInfo = MutableLiveData<StuGrammarInfo>()

    //获取学习计划或语法模块 (默认知识点范围：柱状图范围的明细信息)
    val planGrammarInfo = MutableLiveData<StuStudyPlanGrammarInfo>()

    //导出学生语法学习计划
    val grammarPath = MutableLiveData<String>()

    //获取学生语言能力
    val languageInfo = MutableLiveData<StuLanguageInfo>()

    //获取学生解题特征
    val exerciseTraitInfo = MutableLiveData<StuExerciseTraitInfo>()

    //获取学习时间
    val studyTimeInfo = MutableLiveData<StuStudyTimeInfo>()

    //获取学生学习速度
    val knowledgeSpeedInfo = MutableLiveData<StuKnowledgeSpeedInfo>()

    //根据知识点唯一编码获取课程信息
    val knowledgeCourseware = MutableLiveData<String>()

    //获取学生各个认知等级人数
    val cognitiveGrade = MutableLiveData<StuGradeForCenterInfo>()

    //数据仓库
    private val repository: DiagnosisRepository by lazy { DiagnosisRepository() }

    //获取学生认知诊断信息概览
    fun getStuRzzdOverview(ZsdArea: String, CourseClassID: String, StudyLevel: String) {
        // Results are written with .value, which MutableLiveData allows only on the main thread,
        // so the code that launch runs this block on must meet that rule.
        launch {
            val rzzdOverviewInfoResponse =
                repository.getStuRzzdOverview(ZsdArea, CourseClassID, StudyLevel)
            // executeResponse gets the response and two blocks; it decides which block runs, and
            // this method does not check the response itself.
            repository.executeResponse(rzzdOverviewInfoResponse,
                {
                    getStuRzzdOverviewSuccess(rzzdOverviewInfoResponse)?.let {
                        // The let guard means a null from the helper leaves diagnosisInfo
                        // unchanged, so observers are not sent a null.
                        diagnosisInfo.value = it
                    }
                    getStuRzzdOverviewSuccess(rzzdOverviewInfoResponse)
                },
                {
                    // On failure, only the helper runs and diagnosisInfo keeps its last value, so
                    // a screen bound to it can still show the previous overview.
                    getStuRzzdOverviewFailure(rzzdOverviewInfoResponse)
                })
        }
    }

    //获取学生历史认知各个能力成绩轨迹
    fun getStuCognitiveTrajectoryChart(PageNum: Int, ZsdArea:String) {
        launch {
            // PageNum is passed through unchanged. Each reply replaces historyScoreTrailInfo as a
            // whole, so moving to page 2 drops page 1 unless the observer keeps it.
            val getStuCognitiveTrajectoryChartResponse =
                repository.getStuCognitiveTrajectoryChart(PageNum,ZsdArea)
            repository.executeResponse(getStuCognitiveTrajectoryChartResponse,
                {
                    getStuCognitiveTrajectoryChartSuccess(getStuCognitiveTrajectoryChartResponse)?.let {
                        // A null from the helper leaves the earlier trajectory in place.
                        historyScoreTrailInfo.value = it
                    }
                },
                {
                    getStuCognitiveTrajectoryChartFailure(getStuCognitiveTrajectoryChartResponse)
                })
        }
    }

    //获取词汇模块
    fun getStuVocabulary(ZsdArea: String) {
        launch {
            // ZsdArea is passed through as given. The export, grammar-list and center-grade calls
            // take a parameter with the same name.
            val getStuVocabularyResponse =
                repository.getStuVocabulary(ZsdArea)
            repository.executeResponse(getStuVocabularyResponse, {
                getStuVocabularySuccess(getStuVocabularyResponse)?.let {
                    vocabularyInfo.value = it
                }
                getStuVocabularySuccess(getStuVocabularyResponse)
            }, {
                getStuVocabularyFailure(getStuVocabularyResponse)
            })
        }
    }

    //根据分组和关键词获取词汇模块知识点分页列表
    fun getStuVocabInfoList(
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdArea: String,
        ZsdType: Int
    ) {
        launch {
            val getStuVocabInfoListResponse =
                repository.getStuVocabInfoList(SearchText, PageNum, PageSize, ZsdArea, ZsdType)
            repository.executeResponse(getStuVocabInfoListResponse,
                {
                    getStuVocabInfoListSuccess(getStuVocabInfoListResponse)?.let {
                        planVocabInfo.value = it
                    }
                    getStuVocabInfoListSuccess(getStuVocabInfoListResponse)
                },
                {
                    getStuVocabInfoListFailure(getStuVocabInfoListResponse)
                }
            )
        }
    }

    //根据关键词获取词汇模块默认知识点范围的知识点分页列表
    fun getStuSearchVocabInfoList(
        SearchText: String,
        PageNum: Int,
        ZsdArea: String
    ) {
        launch {
            val getStuSearchVocabInfoListResponse =
                repository.getStuSearchVocabInfoList(SearchText, PageNum, ZsdArea)
            // This is the only method whose blocks write no field of this class; both blocks pass
            // the raw response to set… helpers instead.
            repository.executeResponse(getStuSearchVocabInfoListResponse,
                {
                    // 搜索接口返回的是词集列表本身，整页替换 vocabList。
                    setStuSearchVocabList(getStuSearchVocabInfoListResponse)
                },
                {
                    // Errors here go to setStuSearchVocabErrorMsg rather than to a getXxxFailure
                    // helper like the other methods use.
                    setStuSearchVocabErrorMsg(getStuSearchVocabInfoListResponse)
                }
            )
        }
    }

    //导出学生词汇学习计划
    fun getExportStuVocabPlans(ZsdArea: String) {
        launch {
            val getExportStuVocabularyPlansResponse =
                repository.getExportStuVocabPlans(ZsdArea)
            repository.executeResponse(getExportStuVocabularyPlansResponse, {
                getExportStuVocabPlansSuccess(getExportStuVocabularyPlansResponse)?.let {
                    // If the helper returns null, vocabPath keeps the path from the last export.
                    vocabPath.value = it
                }
            }, {
                getExportStuVocabPlansFailure(getExportStuVocabularyPlansResponse)
            })
        }
    }

    //获取语法模块
    fun getStuGrammar(PageNum: Int, ZsdArea: String) {
        launch {
            val getStuGrammarResponse =
                repository.getStuGrammar(PageNum, ZsdArea)
            repository.executeResponse(getStuGrammarResponse, {
                getStuGrammarSuccess(getStuGrammarResponse)?.let {
                    grammarInfo.value = it
                }
                getStuGrammarSuccess(getStuGrammarResponse)
            }, {
                getStuGrammarFailure(getStuGrammarResponse)
            })
        }
    }

    //根据分组和关键词获取语法模块
    fun getStuGrammarList(
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdArea: String,
        ZsdType: Int
    ) {
        launch {
            val getStuGrammarListResponse =
                repository.getStuGrammarList(SearchText, PageNum, PageSize, ZsdArea, ZsdType)
            repository.executeResponse(getStuGrammarListResponse, {
                getStuGrammarListSuccess(getStuGrammarListResponse)?.let {
                    planGrammarInfo.value = it
                }
                getStuGrammarListSuccess(getStuGrammarListResponse)
            }, {
                getStuGrammarListFailure(getStuGrammarListResponse)
            })
        }
    }

    //导出学生语法学习计划
    fun getExportStuGrammarPlans(ZsdArea: String) {
        launch {
            val getExportStuGrammarPlansResponse =
                repository.getExportStuGrammarPlans(ZsdArea)
            repository.executeResponse(getExportStuGrammarPlansResponse, {
                getExportStuGrammarPlansSuccess(getExportStuGrammarPlansResponse)?.let {
                    grammarPath.value = it
                }
            }, {
                getExportStuGrammarPlansFailure(getExportStuGrammarPlansResponse)
            })
        }
    }

    //获取语言能力
    fun getStuLanguage() {
        launch {
            // No arguments reach the repository, so repeated calls ask for the same data and each
            // successful reply replaces languageInfo.
            val getStuLanguageResponse = repository.getStuLanguage()
            repository.executeResponse(getStuLanguageResponse, {
                getStuLanguageSuccess(getStuLanguageResponse)?.let {
                    languageInfo.value = it
                }
                getStuLanguageSuccess(getStuLanguageResponse)
            }, {
                getStuLanguageFailure(getStuLanguageResponse)
            })
        }
    }

    //获取学生解题特征
    fun getStuExerciseTrait(PageNum: Int) {
        launch {
            // PageNum is the only input. A reply for any page overwrites exerciseTraitInfo.
            val getStuExerciseTraitResponse = repository.getStuExerciseTrait(PageNum)
            repository.executeResponse(getStuExerciseTraitResponse, {
                getStuExerciseTraitSuccess(getStuExerciseTraitResponse)?.let {
                    exerciseTraitInfo.value = it
                }
                getStuExerciseTraitSuccess(getStuExerciseTraitResponse)
            }, {
                getStuExerciseTraitFailure(getStuExerciseTraitResponse)
            })
        }
    }

    //获取学生学习时间
    fun getStuStudyTime() {
        launch {
            // Only the success block can change studyTimeInfo, and only when the helper gives a
            // non-null result.
            val getStuStudyTimeResponse = repository.getStuStudyTime()
            repository.executeResponse(getStuStudyTimeResponse, {
                getStuStudyTimeSuccess(getStuStudyTimeResponse)?.let {
                    studyTimeInfo.value = it
                }
            }, {
                getStuStudyTimeFailure(getStuStudyTimeResponse)
            })
        }
    }

    //获取学生知识点学习速度
    fun getStuStudySpeed() {
        launch {
            // The reply lands in knowledgeSpeedInfo, not in a field named for speed alone.
            val getStuStudySpeedResponse = repository.getStuStudySpeed()
            repository.executeResponse(getStuStudySpeedResponse, {
                getStuStudySpeedSuccess(getStuStudySpeedResponse)?.let {
                    knowledgeSpeedInfo.value = it
                }
                getStuStudySpeedSuccess(getStuStudySpeedResponse)
            }, {
                getStuStudySpeedFailure(getStuStudySpeedResponse)
            })
        }
    }

    //根据知识点唯一编码获取课件
    fun getZSDCourseware(UniqueCode: String) {
        launch {
            // The courseware result is a String in knowledgeCourseware. A call with another
            // UniqueCode replaces it, and whichever success block runs last sets the final value.
            val getZSDCoursewareResponse = repository.getZSDCourseware(UniqueCode)
            repository.executeResponse(getZSDCoursewareResponse, {
                getZSDCoursewareSuccess(getZSDCoursewareResponse)?.let {
                    knowledgeCourseware.value = it
                }
                getZSDCoursewareSuccess(getZSDCoursewareResponse)
            }, {
                getZSDCoursewareFailure(getZSDCoursewareResponse)
            })
        }
    }

    //获取学生本中心认知各个等级的学习人数
    fun getCognitiveGradeForCenter(ZsdArea: String) {
        launch {
            // The success block writes a StuGradeForCenterInfo into cognitiveGrade. A failure
            // leaves the previous counts visible to observers.
            val getCognitiveGradeForCenterResponse = repository.getCognitiveGradeForCenter(ZsdArea)
            repository.executeResponse(getCognitiveGradeForCenterResponse, {
                getCognitiveGradeForCenterSuccess(getCognitiveGradeForCenterResponse)?.let {
                    cognitiveGrade.value = it
                }
                getCognitiveGradeForCenterSuccess(getCognitiveGradeForCenterResponse)
            }, {
                getCognitiveGradeForCenterFailure(getCognitiveGradeForCenterResponse)
            })
        }
    }

}
