/*
 * Wraps remote calls as RxJava streams for the calling UI code: each request method gets the
 * service for a caller-given base URL through BkApi.getApiService and composes a transformer from
 * the shared BkSchedulerProvider before returning. Most methods forward a caller-built parameter
 * map untouched and wrap the typed reply in BaseResponse. The favourite, note and
 * wrong-question-detail calls instead send a JSON request body, passing CurrentUser.Token and
 * CurrentUser.UserID as separate arguments. The static builders Paramas and createJSONObject copy
 * identity fields out of the static CurrentUser and UserInfoBean holders at the moment they run,
 * so a map or object built earlier does not see later changes to those holders.
 */
package com.zenreren.znbkk.base.net;

import android.content.Context;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkk.base.base.BaseResponse;
import com.zenreren.znbkk.base.bean.DayLeftBean;
import com.zenreren.znbkk.base.bean.GrammarInfo;
import com.zenreren.znbkk.base.bean.HastenCallBean;
import com.zenreren.znbkk.base.bean.LanguageInfo;
import com.zenreren.znbkk.base.bean.LanguageTrailInfo;
import com.zenreren.znbkk.base.bean.MyCollectBean;
import com.zenreren.znbkk.base.bean.MyNoteItemBean;
import com.zenreren.znbkk.base.bean.MyNoteList;
import com.zenreren.znbkk.base.bean.NoteEditInfo;
import com.zenreren.znbkk.base.bean.PaperBySearchBean;
import com.zenreren.znbkk.base.bean.PaperInfo;
import com.zenreren.znbkk.base.bean.PaperSetBean;
import com.zenreren.znbkk.base.bean.PlatesInfo;
import com.zenreren.znbkk.base.bean.RzzdInfo;
import com.zenreren.znbkk.base.bean.SkillCommentInfoBean;
import com.zenreren.znbkk.base.bean.SkillListBean;
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo;
import com.zenreren.znbkk.base.bean.StuRzzdOverviewInfo;
import com.zenreren.znbkk.base.bean.StudyAdviceInfo;
import com.zenreren.znbkk.base.bean.TrailInfo;
import com.zenreren.znbkk.base.bean.WordsBagInfoBean;
import com.zenreren.znbkk.base.bean.WrongItemListBean;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab;
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo;
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods change no instance state, so one instance can serve any number of calls; the
 * static builders and getIP need no instance at all.
 */
public class BkApiMethods {

    private  Context mContext;

    public BkApiMethods(Context context) {
        this.mContext = context;

    }

    /**
     * Fixed operation labels; Paramas writes the same text as element 4 into its Operation entry
     * as a literal of its own.
     */
    String[] Operations = new String[]{"获取试卷", "保存试卷", "提交试卷",
            "查看成绩", "获取错难题", "获取同类提"};


    /**
     * Posts a caller-built JSON object to the same service method that saveOrDeleteFavourite below
     * uses, so the two differ only in how the body is assembled.
     */
    public Single<BaseResponse<Boolean>> saveOrDeletelFavourite(String Url,JSONObject jsonObject) {
        Gson gson = new Gson();
        // The JSONObject is written through its own toString(), so the body holds its keys
        // directly.
        String JSON = jsonObject.toString();
        // RequestBody.create encodes the string in the charset named by this media type, so the
        // body is sent as UTF-8 JSON.
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON_TYPE, JSON);

        // Token and UserID are read from CurrentUser when this method runs, not when the
        // JSONObject was filled, so a body started from createJSONObject can carry an older Token
        // than the argument if CurrentUser changed in between.
        return BkApi.getApiService(Url).saveOrDeletelFavourite(CurrentUser.Token, CurrentUser.UserID,body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }



    /**
     * 获取备考模块剩余天数
     */
    public Single<BaseResponse<DayLeftBean>> getRemainingDays(String Url, Map<String, Object> map) {
        // The map goes to the service unchanged and no keys are added here, so the caller's map
        // must already hold every identifier the endpoint needs; starting from Paramas() and
        // adding to it is one way to get them.
        return BkApi.getApiService(Url).getRemainingDays(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<PaperSetBean>> getSetsOfPapers(String Url, Map<String, Object> map) {
        // Same pass-through pattern, with the reply typed as PaperSetBean.
        return BkApi.getApiService(Url).getSetsOfPapers(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    //获取错难题列表
    public  Single<BaseResponse<WrongItemListBean>> getWrongItemList(String Url, Map<String, Object> map){
        // Pass-through; the caller chooses paging and filters through the map, since nothing here
        // sets defaults.
        return BkApi.getApiService(Url).getWrongItemList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }


    public  Single<BaseResponse<MyCollectBean>> getCollectionListInfo(String Url, Map<String, Object> map){
        // Pass-through; the reply is typed as MyCollectBean.
        return BkApi.getApiService(Url).getCollectionListInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public  Single<BaseResponse<MyNoteList>> getNoteListInfo(String Url, Map<String, Object> map){
       // Pass-through returning the note list; a single note is fetched with getNoteInfo below.
       return  BkApi.getApiService(Url).getNoteListInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public  Single<BaseResponse<MyNoteItemBean>> getNoteInfo(String Url, Map<String, Object> map){
        // Delegates to the service's getMyNoteInfo, so the wrapper name and the service name
        // differ when tracing this call.
        return BkApi.getApiService(Url).getMyNoteInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Built the same way as saveOrDeletelFavourite, with the caller's JSONObject written through
     * its own toString().
     */
    public Single<BaseResponse<NoteEditInfo>> saveNote(String Url,JSONObject jsonObject) {
        Gson gson = new Gson();
        String JSON = jsonObject.toString();
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON_TYPE, JSON);

        // Same token and user-ID arguments as the favourite post; the reply is typed as
        // NoteEditInfo.
        return BkApi.getApiService(Url).saveNote(CurrentUser.Token, CurrentUser.UserID,body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取单词详情
     */
    public Single<BaseResponse<WordsBagInfoBean>> getWordBagInfo(String Url, Map<String, Object> map){
        // Pass-through; the reply is a single WordsBagInfoBean.
        return BkApi.getApiService(Url).getWordBagInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }


    /**
     * 获取推荐列表
     */
    public Single<BaseResponse<List<WordsBagInfoBean>>> getRecommdationIndexList(String Url, Map<String, Object> map){
        // Same bean type as getWordBagInfo but wrapped in a List, so an empty list and a missing
        // body are separate cases for the caller to check.
        return BkApi.getApiService(Url).getRecommdationIndexList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取催一催列表
     */
    public Single<BaseResponse<List<HastenCallBean>>> getHastenCall(String Url, Map<String, Object> map){
        // Pass-through returning a list of HastenCallBean.
        return BkApi.getApiService(Url).getHastenCall(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 催一催Api
     */
    public Observable<BaseResponse<Boolean>> updateHastenCall(String Url, Map<String, Object> map){
        // The only wrapper here that returns an Observable; it therefore composes
        // BkSchedulerProvider.schedulers(), which must yield an Observable transformer, instead of
        // applySchedulers() used for every Single.
        return BkApi.getApiService(Url).updateHastenCall(map)
                .compose(BkSchedulerProvider.getInstance().schedulers());
    }

    /**
     * 导出试卷
     */
    public Single<BaseResponse<String>> exportPaperPacket(String Url, Map<String, Object> map){
        // The reply's data is a plain String rather than a bean.
        return BkApi.getApiService(Url).exportPaperPacket(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取试卷得分点
     */
    public Single<BaseResponse<SkillListBean>> getAnswerSkillForMobile(String Url, Map<String, Object> map){
        // Shares SkillListBean as its reply type with getNewCommentQType below; only the service
        // endpoint differs.
        return BkApi.getApiService(Url).getAnswerSkillForMobile(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取试卷评语
     */
    public Single<BaseResponse<SkillListBean>> getNewCommentQType(String Url, Map<String, Object> map){
        // Same reply type as getAnswerSkillForMobile, fetched from a different service method.
        return BkApi.getApiService(Url).getNewCommentQType(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    /**
     * 返回判断当前用户学生所属学校，是否已经开通认知诊断-备考
     */
    public Single<BaseResponse<Boolean>> isOpenStuRZZD(String Url, Map<String, Object> map){
        // Reply data is a Boolean wrapped in BaseResponse.
        return BkApi.getApiService(Url).isOpenStuRZZD(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取评价内容
     */
    public Single<BaseResponse<SkillCommentInfoBean>> getQTypeCommentsForStuID(String Url, Map<String, Object> map){
        // Pass-through; the reply is typed as SkillCommentInfoBean.
        return BkApi.getApiService(Url).getQTypeCommentsForStuID(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取报告预览接口
     */
    public Single<BaseResponse<RzzdInfo>> getRzzdInfo(String Url, Map<String, Object> map){
        // Pass-through; the reply is typed as RzzdInfo.
        return BkApi.getApiService(Url).getRzzdInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }



    public Single<BaseResponse<PlatesInfo>> getStuCognitiveIndex(String url,Map<String, Object> map){
        // From here on the methods take a lower-case url parameter, but it is used the same way as
        // Url above.
        return BkApi.getApiService(url).getStuCognitiveIndex(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<GrammarInfo>> getStuGrammar(String url,Map<String, Object> map){
        // Not the same call as getStuGrammer further down: this one maps to getStuGrammar and
        // returns GrammarInfo, the other returns StuGrammarInfo.
        return BkApi.getApiService(url).getStuGrammar(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<LanguageInfo>> getLanguageOutputs(String url,Map<String, Object> map){
        // Pass-through; the reply is typed as LanguageInfo.
        return BkApi.getApiService(url).getLanguageOutputs(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }




    public Single<BaseResponse<StudyAdviceInfo>> getStudyAdvice(String url,Map<String, Object> map){
        // Pass-through; the reply is typed as StudyAdviceInfo.
        return BkApi.getApiService(url).getStudyAdvice(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }




    public Single<BaseResponse<TrailInfo>> getStuPerformTrail(String url,Map<String, Object> map){
        // Pass-through; the reply is typed as TrailInfo.
        return BkApi.getApiService(url).getStuPerformTrail(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<LanguageTrailInfo>> getLanguageHisChange(String url,Map<String, Object> map){
        // Pass-through; the reply is typed as LanguageTrailInfo.
        return BkApi.getApiService(url).getLanguageHisChange(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuGradeInfo>> getCognitiveGradeWithUserInfo(String url,Map<String, Object> map){
        // Reply type StuGradeInfo is resolved from this class's own package, since no import names
        // it.
        return BkApi.getApiService(url).getCognitiveGradeWithUserInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }


    public Single<BaseResponse<StuGradeForCenterInfo>> getCognitiveGradeForCenter(String url,Map<String, Object> map){
        // Pass-through; the reply is typed as StuGradeForCenterInfo.
        return BkApi.getApiService(url).getCognitiveGradeForCenter(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<PaperInfo>> getCountAndScoreRate(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as PaperInfo.
        return BkApi.getApiService(url).getCountAndScoreRate(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuRzzdOverviewInfo>> getStuRzzdOverview(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuRzzdOverviewInfo.
        return BkApi.getApiService(url).getStuRzzdOverview(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuVocabularyInfo>> getStuVocabulary(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuVocabularyInfo.
        return BkApi.getApiService(url).getStuVocabulary(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuGrammarInfo>> getStuGrammer(String url, Map<String, Object> map){
        // Spelled getStuGrammer, mapping to its own service method; see getStuGrammar above for
        // the GrammarInfo variant.
        return BkApi.getApiService(url).getStuGrammer(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuLanguageInfo>> getStuLanguage(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuLanguageInfo.
        return BkApi.getApiService(url).getStuLanguage(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuExerciseTraitInfo>> getStuExerciseTrait(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuExerciseTraitInfo.
        return BkApi.getApiService(url).getStuExerciseTrait(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuStudyTimeInfo>> getStuStudyTime(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuStudyTimeInfo.
        return BkApi.getApiService(url).getStuStudyTime(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuKnowledgeSpeedInfo>> getStuStudySpeed(String url, Map<String, Object> map){
        // The reply type is StuKnowledgeSpeedInfo even though the method name mentions study
        // speed.
        return BkApi.getApiService(url).getStuStudySpeed(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<HistoryScoreTrailInfo>> getStuCognitiveTrajectoryChart(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as HistoryScoreTrailInfo.
        return BkApi.getApiService(url).getStuCognitiveTrajectoryChart(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuStudyPlanGrammarInfo>> getStuGrammerList(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuStudyPlanGrammarInfo.
        return BkApi.getApiService(url).getStuGrammerList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<StuStudyPlanVocabInfo>> getStuVocabInfoList(String url, Map<String, Object> map){
        // Pass-through; the reply is typed as StuStudyPlanVocabInfo.
        return BkApi.getApiService(url).getStuVocabInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<String>> getZSDCourseware(String url, Map<String, Object> map){
        // The reply's data is a plain String.
        return BkApi.getApiService(url).getZSDCourseware(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<ArrayList<FirstVocab>>> getStuSearchVocabInfoList(String url, Map<String, Object> map){
        // The declared type is ArrayList rather than List, so the caller gets the concrete list
        // type.
        return BkApi.getApiService(url).getStuSearchVocabInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<String>> getExportStuVocabPlans(String url, Map<String, Object> map){
        // String reply, like the other export calls.
        return BkApi.getApiService(url).getExportStuVocabPlans(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }
    public Single<BaseResponse<String>> getExportStuGrammerPlans(String url, Map<String, Object> map){
        // String reply, like the other export calls.
        return BkApi.getApiService(url).getExportStuGrammerPlans(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }


    /**
     * 收藏、取消收藏
     *
     * @param Flag      收藏或取消收藏
     * @param GenreID   收藏类别
     * @param QuesBrief 内容简介
     * @param QuesID    试卷ID/试题ID
     * @param TypeNo    所属类型
     */
    public Single<BaseResponse<Boolean>> saveOrDeleteFavourite(String url, int Flag, int GenreID,
                                                               String QuesBrief, String QuesID, String TypeNo) {
        // Starts from the shared identity map, then adds the five favourite fields; none of these
        // five keys exist in Paramas, so nothing from it is overwritten.
        HashMap<String,Object> map = Paramas();
        map.put("Flag", Flag);
        map.put("GenreID", GenreID);
        map.put("QuesBrief", QuesBrief);
        map.put("QuesID", QuesID);
        map.put("TypeNo", TypeNo);
        Gson gson = new Gson();
        // Gson writes the HashMap as one flat JSON object with numbers and booleans kept as JSON
        // types, e.g. Flag=1 becomes "Flag":1; HashMap keeps no key order, so the order of keys in
        // the body can vary.
        String JSON = gson.toJson(map);
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON_TYPE, JSON);

        // Same service method as the JSONObject-based saveOrDeletelFavourite above, with token and
        // user ID passed as separate arguments.
        return BkApi.getApiService(url).saveOrDeletelFavourite(CurrentUser.Token, CurrentUser.UserID,body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 获取错难题详情
     *
     * @param QuesID     试题ID
     * @param StartIndex 条索引
     */
    public Single<BaseResponse<WrongQuesDetail>> getWrongQuesDetail(String Url,String QuesID, int StartIndex) {
        // A fresh map each time, so the puts below never leak into other requests.
        HashMap<String,Object> map = Paramas();
        map.put("QuesID", QuesID);
        // Paramas already set StartIndex to 1; HashMap.put replaces it, so StartIndex=3 sends
        // "StartIndex":3 and the default is gone.
        map.put("StartIndex", StartIndex);
        Gson gson = new Gson();
        String JSON = gson.toJson(map);
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON_TYPE, JSON);

        // Token and UserID go both inside the body (from Paramas) and as separate arguments, both
        // read from CurrentUser.
        return BkApi.getApiService(Url).getWrongQuesDetail(CurrentUser.Token, CurrentUser.UserID,body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 推送错难题、错题记录
     */
    public Single<BaseResponse<String>> getPushToBigData(String Url,String QuesID) {
        // Unlike the two methods above, the map is passed as-is rather than serialized into a JSON
        // body, even though it starts from Paramas.
        HashMap<String,Object> map = Paramas();
        map.put("QuesID", QuesID);
        return BkApi.getApiService(Url).getPushToBigData(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 根据查询条件获取试卷列表
     */
    public Single<BaseResponse<PaperBySearchBean>> getPapersBySearch(String Url,Map<String, Object> map){
        return BkApi.getApiService(Url).getPapersBySearch(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Builds a new map on every call, so callers may add or overwrite keys freely; each value is a
     * snapshot of the static holders at that moment.
     */
    public static  HashMap<String, Object> Paramas()
    {
        HashMap<String,Object> map = new HashMap<>();
        map.put("UserName", CurrentUser.UserName);
        map.put("UserType", CurrentUser.UserType);
        map.put("SchoolName", CurrentUser.SchoolName);
        map.put("ProvinceID", UserInfoBean.Companion.getProvinceID());
        map.put("CityID", UserInfoBean.Companion.getCityID());
        map.put("CountyID", UserInfoBean.Companion.getCountyID());
        // getIP walks the network interfaces on every build; when it finds no non-loopback address
        // or fails, its fallback text goes into this field instead of an address.
        map.put("IP", getIP());
        map.put("DeviceType", 3);
        // The same literal whatever request uses the map; a caller that sends a different
        // Operation has to put its own value after this.
        map.put("Operation", "获取错难题");
        map.put("Token", CurrentUser.Token);
        map.put("SchoolID", CurrentUser.SchoolID);
        // The StageNo key is filled from CurrentUser.StudyLevel, so the key and the field name
        // differ.
        map.put("StageNo", CurrentUser.StudyLevel);
        map.put("CourseClassID", UserInfoBean.CourseClassID);
        map.put("GlobalGrade", CurrentUser.GlobalGrade);
        map.put("UserID", CurrentUser.UserID);
        // StuID and UserID both take CurrentUser.UserID, so the two keys always hold the same
        // value here.
        map.put("StuID", CurrentUser.UserID);
        map.put("SubjectID", UserInfoBean.SubjectID);
        map.put("IsSerial", true);
        map.put("IsReplace", true);
        map.put("ReplaceBlank", true);
        map.put("ReplaceUrl", true);
        // StartIndex 1 and PageNum -1 are defaults that callers may replace, as getWrongQuesDetail
        // does with StartIndex.
        map.put("StartIndex", 1);
        map.put("Platform", 1);
        map.put("PageNum", -1);
        map.put("HTestID", UserInfoBean.HTestID);
        map.put("CollegeID", UserInfoBean.Companion.getCollegeID());
        map.put("TID", UserInfoBean.TID);
        return map;
    }
    /**
     * Builds a smaller identity set for JSON posts: unlike Paramas it adds Key and leaves out IP,
     * Operation, UserName and the region IDs; StuID again repeats UserID.
     */
    public static JSONObject createJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", CurrentUser.Token);
            // Key comes from UserInfoBean and is sent only by this builder, not by Paramas.
            jsonObject.put("Key", UserInfoBean.Key);
            jsonObject.put("UserID", CurrentUser.UserID);
            jsonObject.put("StuID", CurrentUser.UserID);
            jsonObject.put("SchoolID", CurrentUser.SchoolID);
            jsonObject.put("GlobalGrade", CurrentUser.GlobalGrade);
            jsonObject.put("CourseClassID", UserInfoBean.CourseClassID);
            jsonObject.put("SubjectID", UserInfoBean.SubjectID);
            jsonObject.put("ReplaceBlank", true);
            jsonObject.put("ReplaceUrl", true);
            jsonObject.put("StartIndex", 1);

        } catch (JSONException e) {

            // The exception is only printed, so the returned object can hold just the keys put
            // before the failing put.
            e.printStackTrace();
        }
        return jsonObject;
    }

    // Returns the first non-loopback address of any network interface
    public static String getIP() {
        // Any exception thrown while walking the interfaces is swallowed here and falls through to
        // the fallback return below.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Only loopback is skipped, so the result is whichever non-loopback address
                    // the platform lists first, IPv4 or IPv6.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached when no interface has a non-loopback address or the walk threw; callers get this
        // fixed text in place of an address.
        return "网络异常";
    }
}
