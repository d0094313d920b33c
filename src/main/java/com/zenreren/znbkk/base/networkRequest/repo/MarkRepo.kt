/*
 * Builds request payloads for MarkService from caller arguments and the signed-in user's fields in
 * CurrentUser and UserInfoBean, and hands back the service's Single unchanged. It uses four
 * request shapes: string-keyed maps, JSON objects re-serialized through Gson, caller-supplied JSON
 * strings wrapped as request bodies, and multipart file uploads. Maps start either empty, with
 * Token and UserID added by hand, or from one of the Constants base maps. The user fields are read
 * each time a method runs, so CurrentUser must be filled in before any call is made. Nothing in
 * this code subscribes to the returned Singles.
 */
package com.zenreren.znbkk.base.networkRequest.repo

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.Ques
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.EnglishIndexData
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.Constants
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
import com.zenreren.znbkk.base.networkRequest.remote.MarkService
import com.zenreren.znbkk.base.utils.LogUtil

import io.reactivex.Single

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no state besides the service. The only work here is building payloads, and every call
 * delegates to the matching MarkService method.
 */
class MarkRepo(private val remote: MarkService) {
    var Operations = arrayOf("获取试卷","保存试卷","提交试卷","查看成绩","获取错难题","获取同类提")

    fun getTaskScan(
       setId : String,
        paperId : String,
    ):Single<BaseData<Boolean>>{
        // Starts from an empty map rather than a Constants base map, so the Token and UserID put
        // below are the only credentials the request carries.
        val map = HashMap<String,Any>()
        map["SetID"] = setId
        map["PaperID"] = paperId
        map["Token"] = CurrentUser.Token
        map["UserID"] = CurrentUser.UserID
        return remote.getTaskScan(map)
    }
    // First non-loopback IPv4 address of this device, or null if none is found
    fun getIP(): String? {
        try {
            // Walks the interfaces, and each interface's addresses, in the order the platform
            // reports them. The first match wins, so when both Wi-Fi and cellular are up, the
            // result depends on that order.
            for (en in NetworkInterface.getNetworkInterfaces()) {
                for (enumIpAddr in en.inetAddresses) {
                    // Non-loopback IPv6 addresses are skipped as well, so a device with only IPv6
                    // connectivity returns null.
                    if (!enumIpAddr.isLoopbackAddress && enumIpAddr is Inet4Address) {
                        return enumIpAddr.getHostAddress()
                    }
                }
            }
        } catch (ex: SocketException) {
            // Only SocketException is caught. After the trace is printed, control falls through to
            // the null return instead of failing the caller.
            ex.printStackTrace()
        }
        return null
    }
    fun postZSDCoursewareAct(zSDName: String, UseTime: Int,sysID:String):Single<BaseData<String>> {
        // StuID is filled from CurrentUser.UserID, and UseTime is sent as an Int exactly as given,
        // with no range check.
        val map = HashMap<String,Any>()
        map["ZSDName"] = zSDName
        map["SchoolID"] = CurrentUser.SchoolID
        map["StuID"] = CurrentUser.UserID
        map["UseTime"] = UseTime
        map["SysID"] = sysID
        return remote.postZSDCoursewareAct(map)
    }
    fun getPaperPracticeInfor_1v1(paperId:String): Single<BaseData<PaperPracticeInfor>> {
        // Starts from the map Constants.createParamas returns. Each put below replaces any entry
        // of the same name already in that map.
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = paperId
        return remote.getPaperPracticeInfor_1v1(map)
    }
    fun getPaperDetail(paperId: String,examType:String,setId: String,courseClassID:String): Single<BaseData<PaperPracticeInfor>> {
        // Uses the other base map, Constants.createKaofuParamas, and adds the paper, exam type,
        // set and course class identifiers on top of it.
        val map: MutableMap<String,Any>  = Constants.createKaofuParamas()
        map["PaperID"] = paperId
        map["ExamType"] = examType
        map["SetID"] = setId
        map["CourseClassID"] = courseClassID
        return remote.getPaperDetail(map)
    }

    fun getPaperState(paperId:String): Single<BaseData<Int>> {
        // Sends only PaperID on top of the base map. getMobilePaperState below differs by also
        // sending SetID and ExamType.
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = paperId
        return remote.getPaperState(map)
    }

    fun getMobilePaperState(paperId:String,setId: String,examType:String): Single<BaseData<Int>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = paperId
        map["SetID"] = setId
        map["ExamType"] = examType
        return remote.getMobilePaperState(map)
    }

    fun getPaperAnalysisInfor_1v1(paperId:String):Single<BaseData<PaperResultRecognitionInfo>>{
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = paperId
        // SchoolID is put explicitly and replaces any SchoolID the base map may already hold.
        map["SchoolID"] = CurrentUser.SchoolID
        return remote.getPaperAnalysisInfor_1v1(map)
    }


    fun getPaperAnalysisInfor(paperId:String,examType:String,setId: String,courseClassID:String,stuId:String):Single<BaseData<PaperResultRecognitionInfo>>{
        // StuID comes from the argument here rather than from CurrentUser, so the caller chooses
        // whose analysis is fetched.
        val map: MutableMap<String,Any>  = Constants.createKaofuParamas()
        map["PaperID"] = paperId
        map["ExamType"] = examType
        map["SetID"] = setId
        map["CourseClassID"] = courseClassID
        map["StuID"] = stuId
        return remote.getPaperAnalysisInfor(map)
    }

    fun savePaperStuAnswer_1v1(paperStuAnswer: String?): Single<BaseData<String>> {
        // The whole answer payload is written to the log before sending.
        LogUtil.e("savePaperStuAnswer", "=====（1v1）试卷保存模型======$paperStuAnswer")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The `!!` throws NullPointerException directly from this method when the argument is
        // null. It happens before any Single exists, so a subscriber's error handler never sees
        // it.
        val body = paperStuAnswer!!.toRequestBody(MEDIA_TYPE)
        // Token and UserID go to the service as separate arguments, while the body carries only
        // the caller's JSON text unchanged.
        return remote.savePaperStuAnswer_1v1(CurrentUser.Token, CurrentUser.UserID,body)
    }
    fun savePaperStuAnswer(paperStuAnswer: String?): Single<BaseData<String>> {
        LogUtil.e("savePaperStuAnswer", "=====（1v1）试卷保存模型======$paperStuAnswer")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // Builds the same body as the 1v1 variant, with the same null rule; only the service
        // method it calls differs.
        val body = paperStuAnswer!!.toRequestBody(MEDIA_TYPE)
        return remote.savePaperStuAnswer(CurrentUser.Token, CurrentUser.UserID,body)
    }


    fun submitPaperStuAnswer_1v1(paperStuAnswer: String?): Single<BaseData<String>> {
        LogUtil.e("submitPaperStuAnswer", "=====(1v1)试卷提交模型======$paperStuAnswer")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // A null argument throws here, synchronously, just as in the save methods.
        val body = paperStuAnswer!!.toRequestBody(MEDIA_TYPE)
        return remote.submitPaperStuAnswer_1v1(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun submitPaperStuAnswer(paperStuAnswer: String?): Single<BaseData<String>> {
        LogUtil.e("submitPaperStuAnswer", "=====(1v1)试卷提交模型======$paperStuAnswer")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = paperStuAnswer!!.toRequestBody(MEDIA_TYPE)
        return remote.submitPaperStuAnswer(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun postLearnActivity(learnActivity:String):Single<BaseData<Boolean>>{
        // The parameter is non-null, so no `!!` is needed. The string is sent as the body exactly
        // as given.
        val body = learnActivity.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.postLearnActivity(CurrentUser.Token,CurrentUser.UserID,body)
    }

    fun postClassLearnActivity( setId: String,
                                paperId: String ,
                                studyStartTime:String,
                                studyEndTime:String ,
                                link:String):Single<BaseData<String>> {
        // The `!!` throws if Constants.createJSONObject returns null. Whatever fields that object
        // already carries are sent along with the ones put below.
        val jsonObject = Constants.createJSONObject()!!
        jsonObject.put("SetID", setId)
        jsonObject.put("PaperID", paperId)
        jsonObject.put("StudyStartTime", studyStartTime)
        jsonObject.put("StudyEndTime", studyEndTime)
        jsonObject.put("SchoolID", CurrentUser.SchoolID)
        // LinkType is always 1 for this call. Only the Link text varies.
        jsonObject.put("LinkType", 1)
        jsonObject.put("Link", link)
        val jsonParams = Gson().fromJson<JsonObject>(jsonObject.toString(), JsonObject::class.java)
        val json = Gson().toJson(jsonParams)
        Log.e("postClassLearnActivity", "========学习活动推送参数========$json")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return remote.postClassLearnActivity(CurrentUser.Token,CurrentUser.UserID,body)

    }

    fun getCommentDetail(PaperID:String,QuesID:String,ChildIndex:String,ItemIndex:String,BlankIndex:String,examType :String,CourseClassID:String): Single<BaseData<CompositionComment>> {
        // Every index is passed as a String. Unlike getPaperCommentDetail, this call also sends
        // CourseClassID and BlankIndex.
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = PaperID
        map["QuesID"] = QuesID
        map["ChildIndex"] = ChildIndex
        map["ItemIndex"] = ItemIndex
        map["ExamType"] = examType
        map["CourseClassID"] = CourseClassID
        map["BlankIndex"] = BlankIndex
        return remote.getCommentDetail(map)
    }

    fun getPaperCommentDetail(PaperID:String,QuesID:String,ChildIndex:String,ItemIndex:String,examType :String): Single<BaseData<CompositionComment>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["PaperID"] = PaperID
        map["QuesID"] = QuesID
        map["ChildIndex"] = ChildIndex
        map["ItemIndex"] = ItemIndex
        map["ExamType"] = examType
        return remote.getPaperCommentDetail(map)
    }

    fun getNoteAndFavInfor(quesIds:String):Single<BaseData<List<NoteAndFavInfor>>>{
            // A fresh map, so Token, UserID and SchoolID are added by hand. QuesIDs is forwarded
            // as a single string in whatever joined form the caller built.
            val map: MutableMap<String,Any>  = HashMap()
            map["Token"] = CurrentUser.Token
            map["UserID"] = CurrentUser.UserID
            map["SchoolID"] = CurrentUser.SchoolID
            map["QuesIDs"] = quesIds
        return remote.getNoteAndFavInfor(map)
    }

    fun saveOrDeletelFavourite( flag: Int,
                                genreID: Int,
                                quesBrief: String,
                                quesID: String,
                                typeNo: String):Single<BaseData<String>>{
        // Flag is forwarded unchanged, and the service decides what each value means. GenreID is
        // put as an Int.
        val jsonObject = Constants.createJSONObject()!!
        jsonObject.put("Flag", flag)
        jsonObject.put("GenreID", genreID)
        jsonObject.put("QuesBrief", quesBrief)
        jsonObject.put("QuesID", quesID)
        jsonObject.put("TypeNo", typeNo)

        // Uses the same Gson round trip as postClassLearnActivity, so the body is compact and
        // HTML-escaped.
        val jsonParams = Gson().fromJson<JsonObject>(jsonObject.toString(), JsonObject::class.java)
        val json = Gson().toJson(jsonParams)
        Log.e("SaveOrDeletelFavourite", "========收藏与取消请求参数========$json")

        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return  remote.saveOrDeletelFavourite(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun getWrongQuesDetail( quesID: String, StartIndex: Int):Single<BaseData<Ques>>{
           // StartIndex is put as a JSON number, with no lower bound checked here.
           val jsonObject = Constants.createJSONObject()!!
        jsonObject.put("QuesID", quesID)
        jsonObject.put("StartIndex", StartIndex)

        val jsonParams = Gson().fromJson<JsonObject>(jsonObject.toString(), JsonObject::class.java)
        val json = Gson().toJson(jsonParams)
        Log.e("SaveOrDeletelFavourite", "========单个错题详情请求参数========$json")

        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return   remote.getWrongQuesDetail(CurrentUser.Token, CurrentUser.UserID,body)
    }


    fun getTeaHardSolutionByStuID(quesId: String): Single<BaseData<ArrayList<HardSolution>>> {
        // Only QuesID is added on top of the base map.
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["QuesID"] = quesId
        return remote.getTeaHardSolutionByStuID(map)
    }

    fun getPushToBigData(quesID: String):Single<BaseData<String>> {
        // Like the call above, this sends just QuesID over the base map.
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["QuesID"] = quesID
        return remote.getPushToBigData(map)
    }

    fun exportQuesToPack(primitiveQuesId: String,
                         importUniqueCode: String,
                         mainUniqueCode: String,
                         typeNo: String,
                         genreId: String,
                         specialFeatureCodes: String,
                         Number: Int,
                         reason: String):Single<BaseData<String>> {
        // Fields from the arguments are combined with a CustomizedId built from UserInfoBean and
        // CurrentUser.
        val jsonObject = Constants.createJSONObject()!!
        jsonObject.put("PrimitiveQuesID", primitiveQuesId)
        jsonObject.put("ImportUniqueCode", importUniqueCode)
        jsonObject.put("MainUniqueCode", mainUniqueCode)
        jsonObject.put("TypeNo", typeNo)
        jsonObject.put("GenreID", genreId)
        jsonObject.put("Reason", reason)
        // Joins four values with "|". For example, province "11", city "1101", subject "3" and
        // level "2" give "11|1101|3|2". The field order is part of the format.
        jsonObject.put("CustomizedId", UserInfoBean.provinceID+"|"+
                UserInfoBean.cityID+"|"+
                UserInfoBean.SubjectID+"|"+
                CurrentUser.StudyLevel
        )
        jsonObject.put("SpecialFeatureCodes", specialFeatureCodes)
        // Number is put as given. This method and getSameQuesDetail apply no limit to it.
        jsonObject.put("Number", Number)
        val jsonParams = Gson().fromJson<JsonObject>(jsonObject.toString(), JsonObject::class.java)
        val json = Gson().toJson(jsonParams)
        Log.e("SaveOrDeletelFavourite", "========推荐同类题详情请求参数========$json")

        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return  remote.exportQuesToPack(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun getSameQuesDetail(primitiveQuesId: String,
                          importUniqueCode: String,
                          mainUniqueCode: String,
                          typeNo: String,
                          GenreID: Int,
                          specialFeatureCodes: String,
                          Number: Int):Single<BaseData<List<Ques>>>{
        // Builds the same fields as exportQuesToPack, minus Reason, and with GenreID taken as an
        // Int. The response is a list of questions.
        val jsonObject = Constants.createJSONObject()!!
        jsonObject.put("PrimitiveQuesID", primitiveQuesId)
        jsonObject.put("ImportUniqueCode", importUniqueCode)
        jsonObject.put("MainUniqueCode", mainUniqueCode)
        jsonObject.put("TypeNo", typeNo)
        jsonObject.put("GenreID", GenreID)
        // Uses the same "|" joined CustomizedId as exportQuesToPack, in the same field order.
        jsonObject.put("CustomizedId", UserInfoBean.provinceID+"|"+
                UserInfoBean.cityID+"|"+
                UserInfoBean.SubjectID+"|"+
                CurrentUser.StudyLevel
        )
        jsonObject.put("SpecialFeatureCodes", specialFeatureCodes)
        jsonObject.put("Number", Number)
        val jsonParams = Gson().fromJson<JsonObject>(jsonObject.toString(), JsonObject::class.java)
        val json = Gson().toJson(jsonParams)
        Log.e("SaveOrDeletelFavourite", "========推荐同类题详情请求参数========$json")

        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return  remote.getSameQuesDetail(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun submitSameQuesAnswer(sameQuesStuAnswer: String?): Single<BaseData<String>> {
        LogUtil.e("submitPaperStuAnswer", "=====试卷提交模型======$sameQuesStuAnswer")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // Null input throws NullPointerException before the request is built, as in the paper
        // submit methods.
        val body = sameQuesStuAnswer!!.toRequestBody(MEDIA_TYPE)
        return remote.submitSameQuesAnswer(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun getRecQuesPY(ActID:String,PrimitiveQuesID:String,RecQues: String): Single<BaseData<NewSameQuesDetail>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        // The PrimitiveQuesID argument is sent under the key WrongQuesID. ZsdArea is fixed to "C".
        map["WrongQuesID"] = PrimitiveQuesID
        map["ActID"] = ActID
        map["ZsdArea"] = "C"
        map["RecQues"] = RecQues

        // The whole map, base entries included, is serialized by Gson as the JSON body instead of
        // being sent as map parameters.
        val json = Gson().toJson(map)
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(MEDIA_TYPE)
        return  remote.getRecQuesPY(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun postLearningActivityInfo( startTime: String,endTime:String):Single<BaseData<Boolean>>{
        // Sends the caller's time range with the user's Token, UserID and SchoolID. The last
        // argument is a fixed label string.
        return remote.postLearningActivityInfo(CurrentUser.Token,CurrentUser.UserID,CurrentUser.SchoolID,startTime,endTime,"错题本")
    }

    fun getSingleFavourite(quesId: String): Single<BaseData<SingleFavouriteDetail>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        // Only QuesID is added to the base map before the call.
        map["QuesID"] = quesId
        return remote.getSingleFavourite(map)
    }

    fun getZsdWordCard(uniqueCode: String): Single<BaseData<ZsdWordCardInfor>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        // The word-card lookup is keyed by UniqueCode alone, on top of the base map.
        map["UniqueCode"] = uniqueCode
        return remote.getZsdWordCard(map)
    }

    fun getStuGrammerList(ZsdArea: String,
                          SearchText:String,
                          PageNum: Int,
                          PageSize: Int,
                          ZsdType: Int): Single<BaseData<StuStudyPlanGrammarInfo>>{
        // Paging values go through unchecked. PageNum and PageSize are whatever the caller passes,
        // and StuID is always the current user.
        val map: MutableMap<String,Any> = HashMap()
        map["SchoolID"] = CurrentUser.SchoolID
        map["ZsdArea"] = ZsdArea
        map["SearchText"] = SearchText
        map["PageNum"] = PageNum
        map["PageSize"] = PageSize
        map["ZsdType"] = ZsdType
        map["StuID"] = CurrentUser.UserID
        return remote.getStuGrammerList(map)
    }


    fun getNewClassicalCase(quesID: String): Single<BaseData<NewClassicalCaseX>> {
        val map: MutableMap<String,Any>  = Constants.createParamas()
        map["QuesID"] = quesID
        // TeacherID is taken from UserInfoBean.TID, not from an argument.
        map["TeacherID"] = UserInfoBean.TID
        return remote.getNewClassicalCase(map)
    }

    fun getQuesWeakKnowledge(zsdPostJson: String?):Single<BaseData<QuesWeakKnowledgeInfor>>{
        LogUtil.e("zsdPostJson", "=====知识点请求模型======$zsdPostJson")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = zsdPostJson!!.toRequestBody(MEDIA_TYPE)
        return  remote.getQuesWeakKnowledge(CurrentUser.Token, CurrentUser.UserID,body)
    }

    fun updateWrongItem(Flag: Int,
                        quesId: String,
                        typeNo: String,
                        GenreId: Int):Single<BaseData<updateWrongItemResult>>{
        // CourseClassID comes from UserInfoBean rather than from an argument. Map keys are sent
        // verbatim, and this call uses the spelling GenreId.
        val map: MutableMap<String,Any> = HashMap()
        map["Token"] = CurrentUser.Token
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = UserInfoBean.CourseClassID
        map["UserID"] = CurrentUser.UserID
        map["Flag"] = Flag
        map["QuesID"] = quesId
        map["TypeNo"] = typeNo
        map["GenreId"] = GenreId
        return remote.updateWrongItem(map)
    }
    fun getPapersBySearch(keyWords: String,
                          courseClassID: Any,
                          examType: Any,
                          layer: Any,
                          PageNumber: Int,
                          PageSize: Int,
                          state: Any): Single<BaseData<PaperBySearchBean>> {
        // The Any-typed arguments are stored as-is, so their runtime type decides how the service
        // encodes them.
        val map: MutableMap<String,Any>  = HashMap()
        map["Token"] = CurrentUser.Token
        map["UserID"] = CurrentUser.UserID
        map["CourseClassID"] = courseClassID
        map["ExamType"] = examType
        map["Layer"] = layer
        map["PageNumber"] = PageNumber
        map["PageSize"] = PageSize
        map["KeyWords"] = keyWords
        map["State"] = state

        return remote.getPapersBySearch(map)
    }

    fun getDictationAnswerSheet(paperId : String  ): Single<BaseData<String>> {
        val map: MutableMap<String,Any>  = HashMap()
        map["Token"] = CurrentUser.Token
        map["UserID"] = CurrentUser.UserID
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = UserInfoBean.CourseClassID
        // GlobalGrade and CourseClassID come from UserInfoBean, while the rest of the user fields
        // come from CurrentUser.
        map["GlobalGrade"] = UserInfoBean.globalGrade
        map["PaperID"] = paperId

        return remote.getDictationAnswerSheet(map)
    }

    fun getLastRelease(postJson: String):Single<BaseData<LastReleaseInfo>>{
        LogUtil.e("zsdPostJson", "=====getLastRelease请求模型======$postJson")
        // The body is built inline from the caller's JSON text. It is not parsed or checked here.
        return  remote.getLastRelease(CurrentUser.Token, CurrentUser.UserID,postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
    }

    fun getUnSubmitPaperRecord(postJson: String):Single<BaseData<UnSubmitPaperRecordInfo>>{
        LogUtil.e("zsdPostJson", "=====UnSubmitPaperRecord请求模型======$postJson")
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The caller's JSON is wrapped unchanged, and Token and UserID travel as separate
        // arguments.
        return  remote.getUnSubmitPaperRecord(CurrentUser.Token, CurrentUser.UserID,postJson.toRequestBody(MEDIA_TYPE))
    }

    fun getHardSolution(courseId: String, paperId: String, quesId: String): Single<BaseData<MyHardSolutionBean>>  {
        // A fresh map. Here the courseId argument is sent as CourseClassID.
        val map: MutableMap<String,Any>  = HashMap()
        map["Token"] = CurrentUser.Token
        map["UserID"] = CurrentUser.UserID
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = courseId
        map["PaperID"] = paperId
        map["QuesID"] = quesId
        return remote.getHardSolution(map)
    }

    fun saveHardSolution(hardSolutionJson: String):Single<BaseData<String>>  {
        LogUtil.e("zsdPostJson", "=====保存教师讲解请求模型======$hardSolutionJson")
        // Here the media type is kept as a String and converted at the call site. The resulting
        // body is the same as in the methods that convert it first.
        val MEDIA_TYPE = "application/json; charset=utf-8";
        return  remote.saveHardSolution(CurrentUser.Token, CurrentUser.UserID,hardSolutionJson.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull()))
    }

    fun getClassicalCase(quesId: String, tId: String, courseId: String): Single<BaseData<ClassicCaseBean>>  {
        // StageNo is filled from CurrentUser.StudyLevel. TeacherID and CourseClassID come from the
        // arguments.
        val map: MutableMap<String,Any>  = HashMap()
        map["Token"] = CurrentUser.Token
        map["UserID"] = CurrentUser.UserID
        map["StageNo"] = CurrentUser.StudyLevel
        map["QuesID"] = quesId
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = courseId
        map["TeacherID"] = tId
        return remote.getClassicalCase(map)
    }

    fun saveClassicalCase(saveClassicalCaseJson: String):Single<BaseData<String>>  {
        LogUtil.e("zsdPostJson", "=====保存经典案例请求模型======$saveClassicalCaseJson")
        // The caller's JSON is sent unchanged and is not validated.
        val MEDIA_TYPE = "application/json; charset=utf-8";
        return  remote.saveClassicalCase(CurrentUser.Token, CurrentUser.UserID,saveClassicalCaseJson.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull()))
    }

    fun getQuesWeakZsd(weakZsdJson: String):Single<BaseData<WeakZsdBean>>  {
        LogUtil.e("zsdPostJson", "=====疑难点知识点请求模型======$weakZsdJson")
        // The JSON string is wrapped as the body with the same media type as the other JSON calls.
        val MEDIA_TYPE = "application/json; charset=utf-8";
        return  remote.getQuesWeakZsd(CurrentUser.Token, CurrentUser.UserID,weakZsdJson.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull()))
    }

    fun saveTeacherWeakZsd(saveWeakZsdJson: String):Single<BaseData<String>>  {
        LogUtil.e("zsdPostJson", "=====保存疑难点知识点请求模型======$saveWeakZsdJson")
        // This is the save counterpart of getQuesWeakZsd and is built the same way.
        val MEDIA_TYPE = "application/json; charset=utf-8";
        return  remote.saveTeacherWeakZsd(CurrentUser.Token, CurrentUser.UserID,saveWeakZsdJson.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull()))
    }

    /**
     * All identifiers, including Token and UserID, come from the caller. Nothing is read from
     * CurrentUser.
     */
    fun getStuProgress(PaperID: String, CourseClassID: String, SchoolID: String, Token: String, UserID: String): Single<BaseData<List<StuProgressInfo>>> = remote.getStuProgress(PaperID, CourseClassID, SchoolID,  Token, UserID)

    /**
     * The run block logs the school id and returns the service call as its last expression.
     */
    fun getSchoolMainPageInfo(): Single<BaseData<EnglishIndexData>> = run {
        Log.e("getSchoolMainPageInfo", "getSchoolMainPageInfo======${CurrentUser.SchoolID}")
        remote.getSchoolMainPageInfo(CurrentUser.SchoolID)

    }

    // Uploads the file as multipart form data together with its object key
    fun putObject(
        bucketName :String,
        obsUploadBody :ObsUploadBody
    ): Single<BaseDataObs<String>> = run {
       // The file part is named "File" and uses the file's own name. OkHttp reads a File body when
       // the request is written, not here, so the file must still exist at send time.
       var body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("File",obsUploadBody.file.name, RequestBody.create("application/octet-stream".toMediaType(), obsUploadBody.file))
            .addFormDataPart("ObjectKey", obsUploadBody.objectKey)
            .build();
           // Besides the body, this passes the bucket name, UserInfoBean.timeSpan, the school id
           // and a literal true. The response type is BaseDataObs.
           remote.putObject(bucketName,UserInfoBean.timeSpan,CurrentUser.SchoolID,true,body)

    }



    // Uploads the file as multipart form data together with its object key
    fun ftpUpLoadImage(
        bucketName :String,
        obsUploadBody :ObsUploadBody
    ): Single<BaseData<List<String>>> = run {
        // Builds the same multipart body as putObject. It differs in the service method and in the
        // response, which is a BaseData list of strings.
        var body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("File",obsUploadBody.file.name, RequestBody.create("application/octet-stream".toMediaType(), obsUploadBody.file))
            .addFormDataPart("ObjectKey", obsUploadBody.objectKey)
            .build();
        // The arguments match putObject's, including the literal true.
        remote.ftpUpLoadImage(bucketName,UserInfoBean.timeSpan,CurrentUser.SchoolID,true,body)

    }



}
