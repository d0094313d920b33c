/*
 * Wraps the school, registration and login HTTP endpoints of the authentication module behind
 * methods that return Observables. A private Retrofit interface declares each endpoint: its path,
 * its verb and how its arguments are sent. The constructor builds one implementation from the
 * given Retrofit. Each public method calls the matching interface method and passes the resulting
 * Observable through the inherited observe before returning it. Most responses come wrapped in
 * BaseResult, while a few use their own result types or LoginBaseResponse.
 */
package com.zenreren.cpbase.authentication.api;

import com.zenreren.cpbase.authentication.base.LoginSetResult;
import com.zenreren.cpbase.authentication.base.UnviCollegeInfo;
import com.zenreren.cpbase.authentication.bean.CollegeAndGroupBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.bean.GradeClass;
import com.zenreren.cpbase.authentication.bean.LoginResult;
import com.zenreren.cpbase.authentication.bean.ProductInfoBean;
import com.zenreren.cpbase.authentication.bean.RegisterBean;
import com.zenreren.cpbase.authentication.bean.School;
import com.zenreren.cpbase.authentication.bean.SchoolInfoResult;
import com.zenreren.cpbase.authentication.bean.SubjectBean;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.library.BaseResult;
import com.zenreren.cpbase.authentication.library.ObjectLoader;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc : 登录相关接口
 */
public class AuthenticationLoader extends ObjectLoader {

    /**
     * Retrofit-generated implementation of the endpoint interface; it is created once in the
     * constructor and used by every public method.
     */
    private AuthenticationServer iAuthenticationServer;

    /**
     * Retrofit.create builds a proxy for the interface; every relative path below resolves against
     * this Retrofit's base URL, so the loader reaches the right server only if that base URL
     * points there.
     */
    public AuthenticationLoader(Retrofit retrofit) {
        iAuthenticationServer = retrofit.create(AuthenticationServer.class);
    }

    private interface AuthenticationServer {
        /**
         * 学生注册
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/StudentSignUp")
        Observable<RegisterBean> studentRegister(@Field("UserID") String UserID,
                              @Field("UserName") String UserName,
                              @Field("Gender") String Gender,
                              @Field("SchoolId") String SchoolId,
                              @Field("GradeID") String GradeID,
                              @Field("ClassID") String ClassID,
                              @Field("Pwd") String Pwd);

        /**
         * 获取验证方式
         *method=GetOpenSetInfoAndSignPower&params=
         */
        @GET("UserMgr/Login/Api/Login.ashx?method=GetOpenSetInfoAndSignPower&params=")
        Observable<LoginSetResult> getLoginSetInfo();

        /**
         * 获取查询该关键字对应的全部学校信息中部分信息信息
         */
        @GET("getSchoolInfoByKeyword")
        Observable<SchoolInfoResult> searchSchoolInfoByKeyword(@Query("secCode") String secCode, @Query("keyword") String keyword);


        /**
         * 获取该安全码对应的全部学校,进行分组
         */
        @GET("GetAllSchoolInfo")
        Observable<SchoolInfoResult> getAllSchoolInfo(@Query("secCode") String secCode);

        /**
         * 登录
         */
        @GET("UserMgr/Login/API/Login.ashx")
        Observable<LoginResult> noPasswordLogin(@Query("method") String method,
                                                @Query("params") String params);

        /**
         * 班级树
         */
        @GET("UserMgr/Mobile/GetGradeClassTree")
        Observable<BaseResult<GradeClass>> getGradeClassTree(@Query("schoolID") String schoolID);


        /**
         * Takes no arguments; the school list comes back as a List inside BaseResult.
         */
        @GET("UserMgr/Mobile/GeSchoolInfo")
        Observable<BaseResult<List<School>>> geSchoolInfo();

        /**
         * University counterpart of the call above, with the same response shape on a different
         * path.
         */
        @GET("UserMgr/UserInfoMgr/GeSchoolInfo_univ")
        Observable<BaseResult<List<School>>> geSchoolInfoUniv();

        /**
         * 大学学生注册
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/StudentSignUp_univ")
        Observable<BaseResult<Integer>> studentSignUpUniv(@Field("UserID") String UserID,
                                                          @Field("UserName") String UserName,
                                                          @Field("SchoolId") String SchoolId,
                                                          @Field("Gender") String Gender,
                                                          @Field("CollegeID") String CollegeID,
                                                          @Field("MajorID") String MajorID,
                                                          @Field("GradeID") String GradeID,
                                                          @Field("ClassID") String ClassID,
                                                          @Field("Pwd") String Pwd);

        /**
         * 学院系专业班级树
         */
        @GET("UserMgr/UserInfoMgr/GetTree_Univ")
        Observable<BaseResult<List<UnviCollegeInfo>>> getTreeUniv(@Query("schoolID") String schoolID);

        /**
         * 学科
         */
        @GET("UserMgr/UserInfoMgr/GetSubjectForMobile")
        Observable<BaseResult<List<SubjectBean>>> getSubject(@Query("schoolID") String schoolID);

        /**
         * 教师注册
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/TeacherSignUp")
        Observable<BaseResult<Integer>> teacherSignUp(@Field("UserID") String UserID,
                                                      @Field("UserName") String UserName,
                                                      @Field("SchoolId") String SchoolId,
                                                      @Field("Gender") String Gender,
                                                      @Field("SubjectIDs") String SubjectIDs,
                                                      @Field("Pwd") String Pwd);

        /**
         * 大学教师注册
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/TeacherSignUp_univ")
        Observable<BaseResult<Integer>> univTeacherSignUp(@Field("UserID") String UserID,
                                                          @Field("UserName") String UserName,
                                                          @Field("SchoolId") String SchoolId,
                                                          @Field("Gender") String Gender,
                                                          @Field("CollegeID") String CollegeID,
                                                          @Field("GroupID") String GroupID,
                                                          @Field("SubjectIDs") String SubjectIDs,
                                                          @Field("Pwd") String Pwd);

        /**
         * Takes a college ID as well as the school ID, but the public wrapper getCollegeGroupUniv
         * always sends an empty collegeID.
         */
        @GET("UserMgr/UserInfoMgr/GetCollegeGroup_Univ")
        Observable<BaseResult<List<CollegeAndGroupBean>>> getCollegeGroupUniv(@Query("schoolID") String schoolID,@Query("collegeID") String collegeID);

        /**
         * Same path and query as getSubject; only the Java method name differs.
         */
        @GET("UserMgr/UserInfoMgr/GetSubjectForMobile")
        Observable<BaseResult<List<SubjectBean>>> getSubjectUniv(@Query("schoolID") String schoolID);

        /**
         * 获取团队信息
         */
        @GET("Global/GetBaseInfoForPages")
        Observable<BaseResult<ProductInfoBean>> getBaseInfoForPages();

        /**
         * 根据用户信息获取该用户所教的班级
         */
        @GET("BaseApi/UserMgr/TeachInfoMgr/GetCourseClassInfo")
        Observable<LoginBaseResponse<List<CourseClassBean.CourseClassModel>>> getCourseClassByUser(@Query("appid") String appid,
                                                                                                   @Query("access_token") String access_token,
                                                                                                   @Query("userID") String userID,
                                                                                                   @Query("schoolID") String schoolID);


    }

    /**
     * 查询该关键字对应的全部学校信息中部分信息信息
     */
    public Observable<SchoolInfoResult> searchSchoolInfoByKeyword(String setCode, String keyWord) {
        // The setCode argument goes out as the secCode query parameter, and keyWord as keyword.
        return observe(iAuthenticationServer.searchSchoolInfoByKeyword(setCode, keyWord));
    }

    /**
     * 获取验证方式
     */
    public Observable<LoginSetResult> getLoginSetInfo(){
        // The request path already carries method and an empty params value, so this call takes no
        // arguments.
        return observe(iAuthenticationServer.getLoginSetInfo());
    }

    /**
     * 获取该安全码对应的全部学校信息
     */
    public Observable<SchoolInfoResult> getAllSchoolInfo(String setCode){
        // Uses the same secCode mapping as the keyword search; both return SchoolInfoResult.
        return observe(iAuthenticationServer.getAllSchoolInfo(setCode));
    }

    /**
     * 学生注册
     */
    public Observable<RegisterBean> studentRegister(String userId,
                                                    String userName,

                                           String gender,

                                           String schoolId,

                                           String gradeID,

                                           String classID,

                                           String pwd){
        // The argument order here puts gender before schoolId, matching this interface method's
        // field order; the university signup below puts schoolId before gender.
        return observe(iAuthenticationServer.studentRegister(userId,userName,gender,schoolId,gradeID,classID,pwd));
    }

    /**
     * 登录
     */
    public Observable<LoginResult> noPasswordLogin(String method,String params){
        // method and params are sent as query values exactly as given; this method does not build
        // them, and Retrofit only URL-encodes them.
        return observe(iAuthenticationServer.noPasswordLogin(method,params));
    }

    /**
     * 获取班级树
     */
    public Observable<BaseResult<GradeClass>> getGradeClassTree(String schoolID){
        // Returns a single GradeClass tree for the given school, wrapped in BaseResult.
        return  observe(iAuthenticationServer.getGradeClassTree(schoolID));
    }

    /**
     * 获取学校信息
     */
    public Observable<BaseResult<List<School>>> geSchoolInfo(){
        return observe(iAuthenticationServer.geSchoolInfo());
    }

    /**
     * 获取学校信息
     */
    public Observable<BaseResult<List<School>>> geSchoolInfoUniv(){
        return observe(iAuthenticationServer.geSchoolInfoUniv());
    }

    /**
     * 大学生注册
     */
    public Observable<BaseResult<Integer>> studentSignUpUniv(String userID,
                                                             String userName,

                                                             String schoolId,

                                                             String gender,

                                                             String collegeID,

                                                             String majorID,

                                                             String gradeID,
                                                             String classID,

                                                             String pwd){
        // Sends nine form fields, with schoolId before gender, unlike studentRegister; each value
        // is passed in the order the interface declares it.
        return observe(iAuthenticationServer.studentSignUpUniv(userID,userName,schoolId,gender,collegeID,majorID,gradeID,classID,pwd));
    }

    /**
     * 班级树
     */
    public Observable<BaseResult<List<UnviCollegeInfo>>> getTreeUniv(String schoolID){
        // Returns the school's tree as a list of UnviCollegeInfo inside BaseResult.
        return observe(iAuthenticationServer.getTreeUniv(schoolID));
    }

    /**
     * 获取学科信息
     */
    public Observable<BaseResult<List<SubjectBean>>> getSubject(String schoolID){
        // Shares its endpoint with getSubjectUniv, so both return the same data for the same
        // school ID.
        return observe(iAuthenticationServer.getSubject(schoolID));
    }

    /**
     * 教师注册
     */
    public Observable<BaseResult<Integer>> teacherSignUp(String userID,
                                                         String userName,

                                                         String schoolId,

                                                         String gender,

                                                         String subjectIDs,

                                                         String pwd){
        // All chosen subjects travel in the single subjectIDs String; this method does not join or
        // format them.
        return observe(iAuthenticationServer.teacherSignUp(userID,userName,schoolId,gender,subjectIDs,pwd));
    }

    /**
     * 大学教师注册
     */
    public Observable<BaseResult<Integer>> univTeacherSignUp(String userID,
                                                             String userName,

                                                             String schoolId,

                                                             String gender,

                                                             String collegeID,

                                                             String groupID,

                                                             String subjectIDs,
                                                             String pwd){
        // Extends the teacher signup with collegeID and groupID, placed between gender and
        // subjectIDs.
        return observe(iAuthenticationServer.univTeacherSignUp(userID,userName,schoolId,gender,collegeID,groupID,subjectIDs,pwd));
    }

    /**
     * 学院院系
     */

    public Observable<BaseResult<List<CollegeAndGroupBean>>> getCollegeGroupUniv(String schoolID){
        // collegeID is fixed to an empty string, so callers cannot narrow the query to one
        // college; Retrofit still sends the empty value as collegeID= in the URL.
        return observe(iAuthenticationServer.getCollegeGroupUniv(schoolID,""));
    }

    /**
     * 学科
     */
    public Observable<BaseResult<List<SubjectBean>>> getSubjectUniv(String schoolID){
        // Hits the same path as getSubject, despite the university name.
        return observe(iAuthenticationServer.getSubjectUniv(schoolID));
    }

    /**
     * 获取团队信息
     */
    public Observable<BaseResult<ProductInfoBean>> getBaseInfoForPages(){
        // Takes no parameters; the response is a single ProductInfoBean inside BaseResult.
        return observe(iAuthenticationServer.getBaseInfoForPages());
    }

    /**
     * 根据用户信息获取该用户所教的班级
     */
    public Observable<LoginBaseResponse<List<CourseClassBean.CourseClassModel>>> getCourseClassByUser(String appid,
                                                                                                      String access_token,
                                                                                                      String userID,
                                                                                                      String schoolID){
        // Unlike the other wrappers, this one returns LoginBaseResponse and passes appid and
        // access_token as query values; LoginApi declares the same path as getCourseClassInfo.
        return observe(iAuthenticationServer.getCourseClassByUser(appid, access_token, userID, schoolID));


    }

}
