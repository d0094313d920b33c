/*
 * Builds the JSON body for one question: a single-entry QuesInfo list holding its id, type and
 * knowledge lists, plus school, class, teacher and HTestID. These last values are read from
 * CurrentUser and ToolsManager, so they must be set beforehand.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.help

import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser

object PostBean {
    fun postWeakZsdJson(quesId: String, typeNo: String, importKlgList: String, mainKlgList: String): String {
        val list = ArrayList<Map<String, String>>()
        val map = HashMap<String, String>()
        map["QuesID"] = quesId
        map["QType"] = typeNo
        map["ImportKlgList"] = importKlgList
        map["MainKlgList"] = mainKlgList
        list.add(map)

        val map1 = HashMap<String, Any>()
        map1["SchoolID"] = CurrentUser.SchoolID
        map1["CourseClassID"] = ToolsManager.courseId
        map1["QuesInfo"] = list
        map1["TeacherID"] = ToolsManager.tId
        map1["HTestID"] = CurrentUser.StudyLevel

        val jsonStr = Gson().toJson(map1)

        return jsonStr

    }
}
