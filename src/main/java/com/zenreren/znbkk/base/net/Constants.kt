/*
 * Builds the shared request payloads for the backend from the signed-in user's session values in
 * CurrentUser and UserInfoBean. Each builder reads those values only when it is called, so the
 * payload reflects whoever is signed in at that moment. The three variants produce a JSON body, a
 * general parameter map, and a narrower map for createKaofuParamas callers.
 */
package com.zenreren.znbkk.base.net

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import org.json.JSONException
import org.json.JSONObject

object Constants {
    /**
     * JSON请求格式化
     */
    @Throws(JSONException::class)
    fun createJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("Token", CurrentUser.Token)
        json.put("StuID", CurrentUser.UserID)
        // StuID and UserID both carry CurrentUser.UserID, so the server gets the same id under
        // either key.
        json.put("UserID", CurrentUser.UserID)
        json.put("SchoolID", CurrentUser.SchoolID)
        json.put("CourseClassID", UserInfoBean.CourseClassID)
        // The subject is fixed to "C" instead of being read from the session.
        json.put("SubjectID", "C")
        json.put("StageNo", CurrentUser.StudyLevel)
        json.put("GlobalGrade", CurrentUser.GlobalGrade)
        json.put("IsSerial", true)  //串联考试
        json.put("IsReplace", true) // 替换SchoolID
        json.put("PlatForm", 1) // 平台id 1手机
        json.put("ProvinceID", UserInfoBean.provinceID) // 省id
        json.put("CityID", UserInfoBean.cityID)
        return json
    }

    /**
     * 请求参数传递
     */
    fun createParamas(): MutableMap<String, Any> {
        // A HashMap keeps no key order, so callers cannot rely on parameters keeping the order in
        // which they are added here.
        val params: MutableMap<String, Any> = HashMap()
        params["Token"] = CurrentUser.Token
        params["SchoolID"] = CurrentUser.SchoolID
        params["CourseClassID"] = UserInfoBean.CourseClassID
        params["GlobalGrade"] = CurrentUser.GlobalGrade
        params["SubjectID"] = "C"
        params["StageNo"] = CurrentUser.StudyLevel
        params["UserID"] = CurrentUser.UserID
        params["StuID"] = CurrentUser.UserID
        params["IsSerial"] = true
        params["IsReplace"] = true
        params["PlatForm"] = 1
        params["HTestID"] = UserInfoBean.ExamTypeID
        params["ProvinceID"] = UserInfoBean.provinceID
        params["CityID"] = UserInfoBean.cityID
        // HTestID and ExamType are both filled from UserInfoBean.ExamTypeID.
        params["ExamType"] = UserInfoBean.ExamTypeID
        return params
    }

    /**
     * 考辅请求参数
     * */
    fun createKaofuParamas(): MutableMap<String, Any> {
        // Has the same keys as createParamas except CourseClassID and ExamType.
        val params: MutableMap<String, Any> = HashMap()
        params["Token"] = CurrentUser.Token
        params["SchoolID"] = CurrentUser.SchoolID
        params["GlobalGrade"] = CurrentUser.GlobalGrade
        params["SubjectID"] = "C"
        params["StageNo"] = CurrentUser.StudyLevel
        params["UserID"] = CurrentUser.UserID
        params["StuID"] = CurrentUser.UserID
        params["IsSerial"] = true
        params["IsReplace"] = true
        params["PlatForm"] = 1
        params["HTestID"] = UserInfoBean.ExamTypeID
        params["ProvinceID"] = UserInfoBean.provinceID
        params["CityID"] = UserInfoBean.cityID
        return params
    }
}
