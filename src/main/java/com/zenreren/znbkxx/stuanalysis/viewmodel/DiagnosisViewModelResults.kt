/*
 * Gives DiagnosisViewModel one success and one failure extension per diagnosis request, visible
 * only inside this module. Every success function returns the response's data as is, possibly
 * null. Failure handling takes one of three routes: five write the message straight into errorMsg,
 * four call the view model's own set…ErrorMsg method for that request, and five build a
 * DiagnosisViewModel…Error helper from the view model and response and invoke it at once.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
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

/**
 * 成功时取出响应数据（为空则不发布），失败时把响应的提示写入 errorMsg。
 */
internal fun DiagnosisViewModel.getStuRzzdOverviewSuccess(result: ZnbkBaseResponse<RzzdOverviewInfo>): RzzdOverviewInfo? =
    result.data

/**
 * Handling for the overview error lives in setStuRzzdOverviewErrorMsg, not here.
 */
internal fun DiagnosisViewModel.getStuRzzdOverviewFailure(result: ZnbkBaseResponse<RzzdOverviewInfo>) =
    setStuRzzdOverviewErrorMsg(result)

internal fun DiagnosisViewModel.getStuCognitiveTrajectoryChartSuccess(result: ZnbkBaseResponse<HistoryScoreTrailInfo>): HistoryScoreTrailInfo? =
    result.data

/**
 * The trailing () invokes what DiagnosisViewModelTrajectoryError(this, result) produces, so the
 * handling runs now, during this call.
 */
internal fun DiagnosisViewModel.getStuCognitiveTrajectoryChartFailure(result: ZnbkBaseResponse<HistoryScoreTrailInfo>) =
    DiagnosisViewModelTrajectoryError(this, result)()

internal fun DiagnosisViewModel.getStuVocabularySuccess(result: ZnbkBaseResponse<StuVocabularyInfo>): StuVocabularyInfo? =
    result.data

/**
 * This handler and the vocab-list, study-time, study-speed and courseware handlers share errorMsg,
 * so whichever fails last leaves its message there.
 */
internal fun DiagnosisViewModel.getStuVocabularyFailure(result: ZnbkBaseResponse<StuVocabularyInfo>) {
    errorMsg.value = result.message
}

internal fun DiagnosisViewModel.getStuVocabInfoListSuccess(result: ZnbkBaseResponse<StuStudyPlanVocabInfo>): StuStudyPlanVocabInfo? =
    result.data

internal fun DiagnosisViewModel.getStuVocabInfoListFailure(result: ZnbkBaseResponse<StuStudyPlanVocabInfo>) {
    errorMsg.value = result.message
}

/**
 * The String is returned as sent; nothing here checks that it is non-empty.
 */
internal fun DiagnosisViewModel.getExportStuVocabPlansSuccess(result: ZnbkBaseResponse<String>): String? =
    result.data

/**
 * Like the trajectory case, the helper is built and invoked immediately with this response.
 */
internal fun DiagnosisViewModel.getExportStuVocabPlansFailure(result: ZnbkBaseResponse<String>) =
    DiagnosisViewModelVocabPathError(this, result)()

internal fun DiagnosisViewModel.getStuGrammarSuccess(result: ZnbkBaseResponse<StuGrammarInfo>): StuGrammarInfo? =
    result.data

/**
 * Grammar and grammar-list failures go to two different setters on the view model.
 */
internal fun DiagnosisViewModel.getStuGrammarFailure(result: ZnbkBaseResponse<StuGrammarInfo>) =
    setStuGrammarErrorMsg(result)

internal fun DiagnosisViewModel.getStuGrammarListSuccess(result: ZnbkBaseResponse<StuStudyPlanGrammarInfo>): StuStudyPlanGrammarInfo? =
    result.data

internal fun DiagnosisViewModel.getStuGrammarListFailure(result: ZnbkBaseResponse<StuStudyPlanGrammarInfo>) =
    setStuGrammarListErrorMsg(result)

internal fun DiagnosisViewModel.getExportStuGrammarPlansSuccess(result: ZnbkBaseResponse<String>): String? =
    result.data

/**
 * Grammar export mirrors the vocabulary export: a helper is built and invoked with this response.
 */
internal fun DiagnosisViewModel.getExportStuGrammarPlansFailure(result: ZnbkBaseResponse<String>) =
    DiagnosisViewModelGrammarPathError(this, result)()

internal fun DiagnosisViewModel.getStuLanguageSuccess(result: ZnbkBaseResponse<StuLanguageInfo>): StuLanguageInfo? =
    result.data

/**
 * Language failures go to setStuLanguageErrorMsg.
 */
internal fun DiagnosisViewModel.getStuLanguageFailure(result: ZnbkBaseResponse<StuLanguageInfo>) =
    setStuLanguageErrorMsg(result)

internal fun DiagnosisViewModel.getStuExerciseTraitSuccess(result: ZnbkBaseResponse<StuExerciseTraitInfo>): StuExerciseTraitInfo? =
    result.data

/**
 * Exercise-trait failures use a helper invoked here.
 */
internal fun DiagnosisViewModel.getStuExerciseTraitFailure(result: ZnbkBaseResponse<StuExerciseTraitInfo>) =
    DiagnosisViewModelExerciseTraitError(this, result)()

internal fun DiagnosisViewModel.getStuStudyTimeSuccess(result: ZnbkBaseResponse<StuStudyTimeInfo>): StuStudyTimeInfo? =
    result.data

internal fun DiagnosisViewModel.getStuStudyTimeFailure(result: ZnbkBaseResponse<StuStudyTimeInfo>) {
    errorMsg.value = result.message
}

internal fun DiagnosisViewModel.getStuStudySpeedSuccess(result: ZnbkBaseResponse<StuKnowledgeSpeedInfo>): StuKnowledgeSpeedInfo? =
    result.data

internal fun DiagnosisViewModel.getStuStudySpeedFailure(result: ZnbkBaseResponse<StuKnowledgeSpeedInfo>) {
    errorMsg.value = result.message
}

/**
 * Courseware data is a plain String, returned unchanged.
 */
internal fun DiagnosisViewModel.getZSDCoursewareSuccess(result: ZnbkBaseResponse<String>): String? =
    result.data

internal fun DiagnosisViewModel.getZSDCoursewareFailure(result: ZnbkBaseResponse<String>) {
    errorMsg.value = result.message
}

internal fun DiagnosisViewModel.getCognitiveGradeForCenterSuccess(result: ZnbkBaseResponse<StuGradeForCenterInfo>): StuGradeForCenterInfo? =
    result.data

/**
 * The cognitive-grade failure, the last of the helper cases, is also handled on the spot through
 * invoke.
 */
internal fun DiagnosisViewModel.getCognitiveGradeForCenterFailure(result: ZnbkBaseResponse<StuGradeForCenterInfo>) =
    DiagnosisViewModelCognitiveGradeError(this, result)()
