/*
 * Fetches and exports course-class report data over Retrofit. Each method builds a string-keyed
 * parameter map from the shared CurrentUser and ExtData state and passes it to the matching
 * endpoint on RetrofitUtils.getApiUrl(). It then applies the RxHelper.observableIO2Main(context)
 * transformer and subscribes the caller's MyObserver. Because the maps read CurrentUser and
 * ExtData at call time, both must be filled in before any call. Each call returns at once, and
 * results or errors reach the observer only.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit

import android.content.Context

import com.example.httprequest.retrofit.bean.ClassSearchVocabListInfor
import com.example.httprequest.retrofit.bean.ClassStudentInfor
import com.example.httprequest.retrofit.bean.ClassVocabularyListInfor
import com.example.httprequest.retrofit.bean.CognitiveVocabularyBean
import com.example.httprequest.retrofit.bean.LanguageAbilityBean
import com.example.httprequest.retrofit.bean.LearningFeatureBean
import com.example.httprequest.retrofit.bean.QuesTypeCorrectRateBean
import com.example.httprequest.retrofit.bean.TeacherHeaderInforBean
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.RetrofitUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.RxHelper
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CognitiveReportBean
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CourseHTestIDBean
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.TopFourBean

object RequestUtils {

    /**
     * 获取班级成绩报告
     */
    @JvmStatic
    fun getClassScoreReport(context: Context, observer: MyObserver<CognitiveReportBean>) {
        // A fresh map is built on every call, so a later change to ExtData or CurrentUser never
        // affects a request that is already in flight.
        val map: MutableMap<String, Any> = HashMap()
        // Only this method and getCourseHTestIDInfoApp put Token in the map; the other requests
        // send no Token key.
        map["Token"] = CurrentUser.Token
        map["TID"] = CurrentUser.UserID
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        // The HTestID key is filled from ExtData.CourseLevelId, here and in every other method
        // that sends HTestID.
        map["HTestID"] = ExtData.CourseLevelId
        // PageNum and PageSize are both sent as a fixed -1, and SearchText is sent empty; callers
        // cannot page or filter this report.
        map["PageNum"] = -1
        map["PageSize"] = -1
        map["SearchText"] = ""
        // The same chain is used throughout: choose the endpoint, compose the context-bound
        // transformer, then subscribe. subscribe(observer) returns nothing, so no Disposable is
        // kept here, and any cancelling has to go through the observer.
        RetrofitUtils.getApiUrl().getCourseScoreReport(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }


    /**
     * 导出班级成绩报告
     */
    @JvmStatic
    fun getExportCourseScoreReport(context: Context, observer: MyObserver<String>) {
        // The export request sends only the class, school and HTestID keys; the observer is typed
        // to String, unlike the report bean returned by getClassScoreReport.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        // Nothing here handles the returned String, which goes straight to the observer.
        RetrofitUtils.getApiUrl().getExportCourseScoreReport(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取TOP4或者学优4的数据
     */
    @JvmStatic
    fun getCourseTop4OrFocus4Students(context: Context, observer: MyObserver<TopFourBean>) {
        // The parameters match the vocabulary and language requests, plus GlobalGrade.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        // Only this request and getCourseStudyFeature send CurrentUser.GlobalGrade.
        map["GlobalGrade"] = CurrentUser.GlobalGrade
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getCourseTop4OrFocus4Students(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取认知词汇数据
     */
    @JvmStatic
    fun getCourseVocabulary(context: Context, observer: MyObserver<CognitiveVocabularyBean>) {
        // This is the plain three-key set (class, school, HTestID) that several methods below also
        // use.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getCourseVocabulary(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取语言能力数据
     */
    @JvmStatic
    fun getCourseLanguage(context: Context, observer: MyObserver<LanguageAbilityBean>) {
        // The keys are identical to getCourseVocabulary; only the endpoint and the result bean
        // differ.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getCourseLanguage(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)

    }

    /**
     * 获取学习特征
     */
    @JvmStatic
    fun getCourseStudyFeature(context: Context, observer: MyObserver<LearningFeatureBean>) {
        // This uses the three-key set plus GlobalGrade, in the same way as
        // getCourseTop4OrFocus4Students.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        // GlobalGrade is added last; map order does not matter because HashMap keeps no order.
        map["GlobalGrade"] = CurrentUser.GlobalGrade
        RetrofitUtils.getApiUrl().getCourseStudyFeature(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取各题型答题特征
     */
    @JvmStatic
    fun getCourseExerciseTrait(
        context: Context,
        observer: MyObserver<QuesTypeCorrectRateBean>
    ) {
        // The keys are identical to getCourseVocabulary; the result arrives as a
        // QuesTypeCorrectRateBean.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getCourseExerciseTrait(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 学生信息
     */
    @JvmStatic
    fun getStuInfoByClass(context: Context, observer: MyObserver<ClassStudentInfor>) {
        // This is the only request keyed by teacher ID and class alone; it sends no SchoolID or
        // HTestID.
        val map: MutableMap<String, Any> = HashMap()
        map["TID"] = CurrentUser.UserID
        map["CourseClassID"] = ExtData.CourseClassId
        // The chain is the same as in the other methods, written on one line.
        RetrofitUtils.getApiUrl().getStuInfoByClass(map).compose(RxHelper.observableIO2Main(context)).subscribe(observer)
    }

    /**
     * 教师信息
     */
    @JvmStatic
    fun getTeacherHeaderInfo(context: Context, observer: MyObserver<TeacherHeaderInforBean>) {
        // The three standard keys are sent; the teacher is not identified by TID here.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getTeacherHeaderInfo(map).compose(RxHelper.observableIO2Main(context)).subscribe(observer)
    }

    /**
     * 获取搜索认知词汇数据
     */
    @JvmStatic
    fun getClassSearchVocabInfoList(
        context: Context,
        searchText: String, observer: MyObserver<ClassSearchVocabListInfor>
    ) {
        // Unlike getCourseVocabInfoList, this request sets no PageSize or ZsdType, so the map has
        // only the keys written below.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        // searchText is passed through unchanged; an empty string is sent as it is, with no check
        // here.
        map["SearchText"] = searchText
        map["PageNum"] = -1
        // This endpoint is named getCourseSearchVocabInfoList, while the wrapper is named
        // getClassSearchVocabInfoList.
        RetrofitUtils.getApiUrl().getCourseSearchVocabInfoList(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取认知词汇or积累计划数据
     */
    @JvmStatic
    fun getCourseVocabInfoList(context: Context, observer: MyObserver<ClassVocabularyListInfor>) {
        // This request carries the fullest vocabulary parameter set, with every optional field
        // fixed.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        map["SearchText"] = ""
        map["PageNum"] = -1
        map["PageSize"] = -1
        // ZsdType is set to a fixed -1, the same value given to PageNum and PageSize just above.
        map["ZsdType"] = -1
        RetrofitUtils.getApiUrl().getCourseVocabInfoList(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取认知词汇or积累-导出按钮
     */
    @JvmStatic
    fun getExportClassVocabPlans(context: Context, observer: MyObserver<String>) {
        // The keys match getExportCourseScoreReport; only the endpoint differs, and the result is
        // also a String.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        map["HTestID"] = ExtData.CourseLevelId
        RetrofitUtils.getApiUrl().getExportClassVocabPlans(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

    /**
     * 获取班级总覆盖率当前时测ID
     */
    @JvmStatic
    fun getCourseHTestIDInfoApp(context: Context, observer: MyObserver<CourseHTestIDBean>) {
        // The HTestID is not sent here because it is the value this request returns in
        // CourseHTestIDBean.
        val map: MutableMap<String, Any> = HashMap()
        map["CourseClassID"] = ExtData.CourseClassId
        map["SchoolID"] = CurrentUser.SchoolID
        // Token is sent together with the class and school keys, as in getClassScoreReport.
        map["Token"] = CurrentUser.Token
        RetrofitUtils.getApiUrl().getCourseHTestIDInfoApp(map)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }


}
