/*
 * Exposes the student paper, answer, wrong-question, favourite, hard-solution, classic-case and
 * image-upload requests to the UI as RxJava Singles. Every method forwards its arguments unchanged
 * to MarkRepo, passes the repo's Single through the project's async() extension, and attaches a
 * doOnSuccess hook. Most hooks are empty. The save, submit, recommended-question and
 * single-favourite calls copy the response payload into private fields instead. No method depends
 * on another having run first, and each hook runs once for each successful subscription to the
 * returned Single.
 */
package com.zenreren.znbkk.base.networkRequest.viewModel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.Ques
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.EnglishIndexData
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.HardSolution
import com.zenreren.znbkk.base.networkRequest.entity.LastReleaseInfo
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.NewClassicalCaseX
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.PaperResultRecognitionInfo
import com.zenreren.znbkk.base.networkRequest.entity.QuesWeakKnowledgeInfor
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.UnSubmitPaperRecordInfo
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.networkRequest.entity.ZsdWordCardInfor
import com.zenreren.znbkk.base.networkRequest.entity.updateWrongItemResult
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.utils.async

import io.reactivex.Single

import java.util.ArrayList

/**
 * Takes its MarkRepo only through the constructor. Because the class has no no-argument
 * constructor, the default ViewModelProvider factory cannot build it, so whoever creates it must
 * pass a repo in.
 */
class MarkViewModel(private var repo: MarkRepo) : ViewModel() {


    /**
     * Holds the data of the most recent successful answer save from either savePaperStuAnswer_1v1
     * or savePaperStuAnswer. It stays an empty string until one succeeds, and whichever save
     * finishes last overwrites it.
     */
    private var resultSave: String = ""
    /**
     * Written the same way by the two submit methods: the last successful submit wins, and the
     * field is empty before any submit succeeds.
     */
    private var resultSubmit: String = ""
    /**
     * Filled only by getRecQuesPY on success, so it holds null until that call has succeeded once.
     */
    private val resultSubmitSameQues = ObservableField<NewSameQuesDetail>()

    /**
     * Filled only by getSingleFavourite on success and null before then.
     */
    private val singleFavouriteDetail = ObservableField<SingleFavouriteDetail>()




    /**
     * The empty hook leaves the response exactly as the repo produced it. The Boolean payload is
     * handed to the subscriber to interpret.
     */
    fun getTaskScan(setId: String, paperId: String): Single<BaseData<Boolean>> {
        return repo.getTaskScan(setId, paperId).async().doOnSuccess {

        }
    }


    /**
     * useTime and the names are passed through without checks, so negative or zero durations reach
     * the repo as given.
     */
    fun postZSDCoursewareAct(
        zSDName: String,
        useTime: Int,
        sysID: String
    ): Single<BaseData<String>> {
        return repo.postZSDCoursewareAct(zSDName, useTime, sysID).async().doOnSuccess {

        }
    }


    /**
     * The empty doOnError does not swallow the failure. Any error still reaches the subscriber's
     * error handler.
     */
    fun getPaperPracticeInfor_1v1(paperId: String): Single<BaseData<PaperPracticeInfor>> {
        return repo.getPaperPracticeInfor_1v1(paperId).async().doOnSuccess {

        }.doOnError {

        }
    }

    fun getPaperDetail(
        paperId: String,
        examType: String,
        setId: String,
        courseClassID: String
    ): Single<BaseData<PaperPracticeInfor>> {
        // Unlike the 1v1 variant, the paper is looked up together with its exam type, set and
        // course class. All four values are forwarded positionally in this order.
        return repo.getPaperDetail(paperId, examType, setId, courseClassID).async().doOnSuccess {

        }.doOnError {

        }
    }
    fun getPaperState(paperId:String): Single<BaseData<Int>> {
        // The paper state arrives as a bare Int, and this class attaches no meaning to its values.
        return repo.getPaperState(paperId).async().doOnSuccess {

        }.doOnError {

        }
    }fun getMobilePaperState(paperId:String,setId:String,examType: String): Single<BaseData<Int>> {
        // Same as getPaperState, but the set and exam type are sent along with the paper id.
        // Errors again pass through to the subscriber.
        return repo.getMobilePaperState(paperId, setId, examType).async().doOnSuccess {

        }.doOnError {

        }
    }


    /**
     * 作业页面获取答题结果识别信息
     */
    fun getPaperAnalysisInfor_1v1(paperId: String): Single<BaseData<PaperResultRecognitionInfo>> {
        // Takes only the paper id, unlike getPaperAnalysisInfor, which also needs exam type, set
        // and course class.
        return repo.getPaperAnalysisInfor_1v1(paperId).async().doOnSuccess {

        }


    }

    /**
     * When stuID is omitted, an empty string is forwarded in its place.
     */
    fun getPaperAnalysisInfor(
        paperId: String,
        examType: String,
        setId: String,
        courseClassId: String,
        stuID: String = ""
    ): Single<BaseData<PaperResultRecognitionInfo>> {
        return repo.getPaperAnalysisInfor(paperId, examType, setId, courseClassId, stuID).async()
            .doOnSuccess {

            }
    }

    fun getCommentDetail(
        paperId: String,
        quesId: String,
        childIndex: String,
        itemIndex: String,
        BlankIndex: String,
        examType: String,
        is1v1: Boolean,
        CourseClassID: String = ""
    ): Single<BaseData<CompositionComment>> {

        // is1v1 picks the endpoint. The 1v1 branch does not send BlankIndex or CourseClassID. For
        // example, a call with is1v1 = true and BlankIndex = "2" sends only paperId, quesId,
        // childIndex, itemIndex and examType.
        return if (is1v1) {
            repo.getPaperCommentDetail(paperId, quesId, childIndex, itemIndex, examType).async()
                .doOnSuccess {

                }
        } else {
            repo.getCommentDetail(
                paperId,
                quesId,
                childIndex,
                itemIndex,
                BlankIndex,
                examType,
                CourseClassID
            ).async()
                .doOnSuccess {

                }
        }


    }

    /**
     * 获取题目的知识点和经典教例
     */
    fun getNewClassicalCase(quesId: String): Single<BaseData<NewClassicalCaseX>> {
        // Forwards a single question id. The payload combines knowledge points and classic cases
        // in one NewClassicalCaseX.
        return repo.getNewClassicalCase(quesId).async().doOnSuccess {

        }

    }

    //错题本页面获取题对应的标签
    fun getQuesWeakKnowledge(zsdPostJson: String?): Single<BaseData<QuesWeakKnowledgeInfor>> {
        // zsdPostJson may be null and is forwarded as is, so the repo decides what a null body
        // means.
        return repo.getQuesWeakKnowledge(zsdPostJson).async().doOnSuccess {

        }
    }


    fun savePaperStuAnswer_1v1(paperStuAnswer: String?): Single<BaseData<String>> {
        return repo.savePaperStuAnswer_1v1(paperStuAnswer).async().doOnSuccess {
            // Records the save result as a side effect. Subscribers still receive the full
            // BaseData.
            resultSave = it.data
        }
    }

    /**
     * Shares resultSave with the 1v1 save, so mixing both calls leaves whichever completed last.
     */
    fun savePaperStuAnswer(paperStuAnswer: String?): Single<BaseData<String>> {
        return repo.savePaperStuAnswer(paperStuAnswer).async().doOnSuccess {
            resultSave = it.data
        }
    }

    fun submitPaperStuAnswer_1v1(paperStuAnswer: String?): Single<BaseData<String>> {
        return repo.submitPaperStuAnswer_1v1(paperStuAnswer).async().doOnSuccess {
            // Records the submit result before the subscriber's onSuccess runs, because
            // doOnSuccess sits upstream of the subscriber.
            resultSubmit = it.data
        }
    }

    fun submitPaperStuAnswer(paperStuAnswer: String?): Single<BaseData<String>> {
        return repo.submitPaperStuAnswer(paperStuAnswer).async().doOnSuccess {
            // Shares resultSubmit with submitPaperStuAnswer_1v1.
            resultSubmit = it.data
        }
    }

    fun postLearnActivity(learnActivity: String): Single<BaseData<Boolean>> {
        // The activity is already serialised into one String by the caller. Nothing is parsed
        // here.
        return repo.postLearnActivity(learnActivity).async().doOnSuccess {  }
    }

    fun postClassLearnActivity(
        setId: String,
        paperId: String,
        studyStartTime: String,
        studyEndTime: String,
        link: String
    ): Single<BaseData<String>> {
        // Start and end times are Strings in whatever format the caller produced. No ordering or
        // format check happens before forwarding.
        return repo.postClassLearnActivity(setId, paperId, studyStartTime, studyEndTime, link)
            .async().doOnSuccess {  }
    }


    //获取问题的收藏，笔记信息
    fun getNoteAndFavInfor(quesIds: String): Single<BaseData<List<NoteAndFavInfor>>> {
        // Several question ids travel in one String, and the response is a list of
        // NoteAndFavInfor.
        return repo.getNoteAndFavInfor(quesIds).async().doOnSuccess {  }
    }

    //添加或取消收藏
    fun saveOrDeletelFavourite(
        flag: Int,
        genreId: Int,
        quesBrief: String,
        quesId: String,
        typeNo: String
    ): Single<BaseData<String>> {
        // flag goes through unchecked, so any Int value reaches the repo.
        return repo.saveOrDeletelFavourite(flag, genreId, quesBrief, quesId, typeNo).async()
            .doOnSuccess {  }
    }

    //获取错题的详情
    fun getWrongQuesDetail(quesId: String, startIndex: Int): Single<BaseData<Ques>> {
        // startIndex is forwarded as given, with no range check.
        return repo.getWrongQuesDetail(quesId, startIndex).async().doOnSuccess {  }
    }

    //获取教师的疑难解答
    fun getTeaHardSolutionByStuID(quesId: String): Single<BaseData<ArrayList<HardSolution>>> {
        // Returns a java.util.ArrayList rather than a Kotlin List, matching the import at the top
        // of the file.
        return repo.getTeaHardSolutionByStuID(quesId).async().doOnSuccess {  }
    }

    //个性化解题
    fun getPushToBigData(quesId: String): Single<BaseData<String>> {
        // Sends only the question id and returns a String payload.
        return repo.getPushToBigData(quesId).async().doOnSuccess {  }
    }

    //导出题目到题包
    fun exportQuesToPack(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: String,
        specialFeatureCodes: String,
        number: Int,
        reason: String
    ): Single<BaseData<String>> {
        // genreId is a String here but an Int in getSameQuesDetail, so callers switching between
        // the two must convert it.
        return repo.exportQuesToPack(
            primitiveQuesId,
            importUniqueCode,
            mainUniqueCode,
            typeNo,
            genreId,
            specialFeatureCodes,
            number,
            reason,
        ).async().doOnSuccess {  }
    }

    //获取相似题的详情
    fun getSameQuesDetail(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: Int,
        specialFeatureCodes: String,
        number: Int
    ): Single<BaseData<List<Ques>>> {
        // number is forwarded unchanged. The length of the returned list is whatever the repo
        // delivers.
        return repo.getSameQuesDetail(
            primitiveQuesId,
            importUniqueCode,
            mainUniqueCode,
            typeNo,
            genreId,
            specialFeatureCodes,
            number
        ).async().doOnSuccess {  }
    }

    //提交相似题的答案
    fun submitSameQuesAnswer(sameQuesStuAnswer: String?): Single<BaseData<String>> {
        // The answer arrives already serialised and may be null.
        return repo.submitSameQuesAnswer(sameQuesStuAnswer).async().doOnSuccess {  }
    }

    //获取重做单个单个题目的信息
    fun getRecQuesPY(
        ActID: String,
        PrimitiveQuesID: String,
        RecQues: String
    ): Single<BaseData<NewSameQuesDetail>> {
        // Besides returning the detail, it stores the payload in resultSubmitSameQues. Each
        // success replaces the previous value.
        return repo.getRecQuesPY(ActID, PrimitiveQuesID, RecQues).async().doOnSuccess {
            resultSubmitSameQues.set(it.data)
        }
    }

    //上传学习活动信息
    fun postLearningActivityInfo(startTime: String, endTime: String): Single<BaseData<Boolean>> {
        // The two times are sent as Strings without validation.
        return repo.postLearningActivityInfo(startTime, endTime).async().doOnSuccess {

        }
    }

    //获取题目的收藏信息
    fun getSingleFavourite(quesId: String): Single<BaseData<SingleFavouriteDetail>> {
        // On success the payload is also placed in singleFavouriteDetail, replacing any earlier
        // question's entry.
        return repo.getSingleFavourite(quesId).async().doOnSuccess {
            singleFavouriteDetail.set(it.data)
        }
    }

    //获取知识点单词卡信息
    fun getZsdWordCard(uniqueCode: String): Single<BaseData<ZsdWordCardInfor>> {
        // Looks up the word card by the knowledge point's uniqueCode alone.
        return repo.getZsdWordCard(uniqueCode).async().doOnSuccess {

        }
    }

    //获取学生语法学习详情列表
    fun getStuGrammerList(
        ZsdArea: String,
        SearchText: String,
        pageNumber: Int,
        pageSize: Int,
        type: Int
    ): Single<BaseData<StuStudyPlanGrammarInfo>> {
        // Paging values are forwarded as is. The ViewModel neither computes offsets nor checks
        // that pageSize is positive.
        return repo.getStuGrammerList(ZsdArea, SearchText, pageNumber, pageSize, type).async()
            .doOnSuccess {

            }
    }

    //添加或删除错题
    fun updateWrongItem(
        flag: Int,
        quesId: String,
        typeNo: String,
        genreId: Int
    ): Single<BaseData<updateWrongItemResult>> {
        // flag follows the same pass-through rule as saveOrDeletelFavourite, and the result type
        // reports the outcome.
        return repo.updateWrongItem(flag, quesId, typeNo, genreId).async().doOnSuccess {

        }
    }


    //通过关键字搜索试卷
    fun getPapersBySearch(
        keyWords: String,
        courseClassID: Any,
        examType: Any,
        layer: Any,
        pageNumber: Int,
        pageSize: Int,
        state: Any
    ): Single<BaseData<PaperBySearchBean>> {
        // The Any-typed parameters are forwarded without conversion, so the compiler cannot catch
        // a wrong type passed for course class, exam type, layer or state.
        return repo.getPapersBySearch(
            keyWords,
            courseClassID,
            examType,
            layer,
            pageNumber,
            pageSize,
            state
        ).async().doOnSuccess {

        }
    }


    /**
     * 查询听写任务作业id对应的听写试卷作业id
     */
    fun getDictationAnswerSheet(paperId: String): Single<BaseData<String>> {
        // Maps one paper id to another, delivered as a String payload.
        return repo.getDictationAnswerSheet(paperId).async().doOnSuccess {

        }
    }

    //获取上次未完成作业
    fun getLastRelease(postJson: String): Single<BaseData<LastReleaseInfo>> {
        // The request body is a prepared JSON String.
        return repo.getLastRelease(postJson).async().doOnSuccess {

        }
    }
    fun getUnSubmitPaperRecord(postJson: String): Single<BaseData<UnSubmitPaperRecordInfo>> {
        // Takes a prepared JSON String like getLastRelease, but returns UnSubmitPaperRecordInfo.
        return repo.getUnSubmitPaperRecord(postJson).async().doOnSuccess {

        }
    }
    //获取试卷的班级作答排行榜
    fun getStuProgress(PaperID: String): Single<BaseData<List<StuProgressInfo>>> {
        // Reads the course class, school, token and user id from the global UserInfoBean and
        // CurrentUser at the moment this method is called, so they must already be set. Later
        // changes do not affect a Single that has already been built.
        return repo.getStuProgress(
            PaperID,
            UserInfoBean.CourseClassID,
            CurrentUser.SchoolID,
            CurrentUser.Token,
            CurrentUser.UserID,

        ).async().doOnSuccess {

        }
    }


    //获取学生疑难解答信息
    fun getHardSolution(
        courseId: String,
        paperId: String,
        quesId: String
    ): Single<BaseData<MyHardSolutionBean>> {
        // Identifies the entry by course, paper and question ids, in that order.
        return repo.getHardSolution(courseId, paperId, quesId).async().doOnSuccess {

        }
    }

    //保存或更新学生疑难
    fun saveHardSolution(hardSolutionJson: String): Single<BaseData<String>> {
        // The hard-solution data is already serialised JSON. The same call serves both saving and
        // updating.
        return repo.saveHardSolution(hardSolutionJson).async().doOnSuccess {

        }
    }

    //获取经典教例
    fun getClassicalCase(
        quesId: String,
        tId: String,
        courseId: String
    ): Single<BaseData<ClassicCaseBean>> {
        // tId is forwarded as is, in second position.
        return repo.getClassicalCase(quesId, tId, courseId).async().doOnSuccess {

        }
    }

    //保存经典教例
    fun saveClassicalCase(saveClassicalCaseJson: String): Single<BaseData<String>> {
        // Takes prepared JSON and returns a String payload.
        return repo.saveClassicalCase(saveClassicalCaseJson).async().doOnSuccess {

        }
    }

    //获取题的薄弱知识点
    fun getQuesWeakZsd(zsdPostJson: String): Single<BaseData<WeakZsdBean>> {
        // Differs from getQuesWeakKnowledge: the body must be non-null here, and the response type
        // is WeakZsdBean.
        return repo.getQuesWeakZsd(zsdPostJson).async().doOnSuccess {

        }
    }


    //保存薄弱知识点
    fun saveTeacherWeakZsd(saveWeakZsdJson: String): Single<BaseData<String>> {
        // Takes the weak-knowledge-point selection as prepared JSON.
        return repo.saveTeacherWeakZsd(saveWeakZsdJson).async().doOnSuccess {

        }
    }

    //获取学校级别配置信息
    fun getSchoolMainPageInfo(): Single<BaseData<EnglishIndexData>> {
        // Takes no parameters, so any user or school context has to come from the repo side.
        return repo.getSchoolMainPageInfo().async().doOnSuccess {

        }
    }


    //网站上传图片
    fun putObject(bucketName: String, obsUploadBody: ObsUploadBody): Single<BaseDataObs<String>> {
        // Returns BaseDataObs rather than BaseData, so callers read this upload through a
        // different wrapper from the ftp variant.
        return repo.putObject(bucketName, obsUploadBody).async().doOnSuccess {

        }
    }

    //ftp上传图片
    fun ftpUpLoadImage(
        bucketName: String,
        obsUploadBody: ObsUploadBody
    ): Single<BaseData<List<String>>> {
        // Takes the same inputs as putObject but wraps a list of Strings in BaseData.
        return repo.ftpUpLoadImage(bucketName, obsUploadBody).async().doOnSuccess {
        }

    }


}
