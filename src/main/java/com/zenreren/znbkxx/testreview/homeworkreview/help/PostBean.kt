/*
 * Builds JSON request bodies for homework-review calls by filling HashMaps and serializing them
 * with a new Gson instance each time. Most builders add SchoolID from CurrentUser and
 * CourseClassID from ToolsManager.courseId, so both must be set before those builders are called.
 * Because the maps are HashMaps, the key order in the output is not fixed.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean

object PostBean {
    fun postHardSolutionJson(
        paperId: String,
        quesId: String,
        solutionContent: String,
        imagePath: String, state: Int, layer: Int
    ): String {
        val map: MutableMap<String, Any?> = HashMap()
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = ToolsManager.courseId
        map["PaperID"] = paperId
        map["QuesID"] = quesId
        map["SolutionContent"] = solutionContent
        map["ImagePath"] = imagePath
        map["State"] = state
        map["Layer"] = layer
        return Gson().toJson(map)
    }

    fun saveClassicalCaseJson(
        actionFlag: Int, classicCaseBean: ClassicCaseBean, index: Int,
        classicCase: String,
        image: String,
        quesId: String,
        typeNo: String,
        genreId: String
    ): String {
        /**==============classicCases==============*/
        val classicCases = ArrayList<Map<String, String?>>()
        // actionFlag 1 replaces the entry at index, 2 inserts the new case at index using one
        // extra slot, and any other value drops the entry at index. Examples with three stored
        // cases: flag 1 at index 1 gives old0, new, old2; flag 2 at index 3 gives old0, old1,
        // old2, new; flag 3 at index 0 gives old1, old2.
        var length = classicCaseBean.teaClassicCase.size
        if (actionFlag == 2) length++
        for (i in 0 until length) {
            if (i == index) {
                /**顺序更换，修改，添加都用这一个*/
                if (actionFlag == 1 || actionFlag == 2) {
                    val caseMap: MutableMap<String, String?> = HashMap()
                    caseMap["ClassicCase"] = classicCase /**单据点评*/
                    caseMap["Image"] = image /**该条点评中的教师传的照片*/
                    classicCases.add(caseMap)
                }
            } else {
                val caseMap: MutableMap<String, String?> = HashMap()
                caseMap["ClassicCase"] =
                    classicCaseBean.teaClassicCase[i].classicCase /**单据点评*/
                caseMap["Image"] = classicCaseBean.teaClassicCase[i].image /**该条点评中的教师传的照片*/
                classicCases.add(caseMap)
            }
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = ToolsManager.courseId
        map["ClassicCase"] = classicCases
        map["QuesID"] = quesId
        map["TypeNo"] = typeNo
        map["GenreID"] = genreId
        map["TID"] = CurrentUser.UserID
        return Gson().toJson(map)
    }

    fun postWeakZsdJson(
        tid: String,
        quesID: String,
        typeNo: String,
        importKlgList: String,
        mainKlgList: String
    ): String {
        // QuesInfo always holds exactly one question entry.
        val list = ArrayList<Map<String, String>>()
        val mapq: MutableMap<String, String> = HashMap()
        mapq["QuesID"] = quesID
        mapq["QType"] = typeNo
        mapq["ImportKlgList"] = importKlgList
        mapq["MainKlgList"] = mainKlgList
        list.add(mapq)

        val map: MutableMap<String, Any?> = HashMap()
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = ToolsManager.courseId
        map["QuesInfo"] = list
        map["TeacherID"] = tid
        // HTestID is filled from CurrentUser.StudyLevel, not from a parameter.
        map["HTestID"] = CurrentUser.StudyLevel
        return Gson().toJson(map)
    }

    fun postSaveWeakZsdJson(
        paperId: String,
        quesID: String,
        layer: Int,
        quesZsdNameArray: ArrayList<String>,
        quesZsdCodeArray: ArrayList<String>,
        quesZsdStateArray: ArrayList<Int>
    ): String {
        val mapsList = ArrayList<Map<String, Any>>()

        // The three arrays are index-aligned, and the loop runs over the name array, so a code or
        // state array shorter than it throws IndexOutOfBoundsException. Example: names [A, B],
        // codes [a, b] and states [1, 0] give two ZSDList entries, A/a/1 and B/b/0.
        for (i in quesZsdNameArray.indices) {
            val mapZsd: MutableMap<String, Any> = HashMap()
            mapZsd["Name"] = quesZsdNameArray[i]
            mapZsd["UniqueCode"] = quesZsdCodeArray[i]
            mapZsd["IsSelect"] = quesZsdStateArray[i]
            mapsList.add(mapZsd)
        }

        val map: MutableMap<String, Any?> = HashMap()
        map["SchoolID"] = CurrentUser.SchoolID
        map["CourseClassID"] = ToolsManager.courseId
        map["PaperID"] = paperId
        map["QuesID"] = quesID
        map["Layer"] = layer
        map["ZSDList"] = mapsList
        return Gson().toJson(map)
    }

    fun postTipsJson(isHigherVocational: Boolean, layer: Int): String {
        val map: MutableMap<String, Any?> = HashMap()
        // The flag picks either the four-code list or the six-code list, and Gson writes the
        // chosen array as a JSON array of strings.
        val examTypeList = if (isHigherVocational) arrayOf(
            "D",
            "E",
            "F",
            "G"
        ) else arrayOf("F", "G", "H", "I", "J", "M")
        map["ExamTypeList"] = examTypeList
        map["Layer"] = layer
        return Gson().toJson(map)
    }

    fun postClassLayerJson(classIds: String, layer: Int): String {
        val map: MutableMap<String, Any?> = HashMap()
        // Splits on the literal '|' character. "a|b" becomes ["a", "b"], an empty string becomes
        // [""], and a trailing '|' adds an empty last element.
        val classList: Array<String> = classIds.split("|").toTypedArray()
        map["ClassList"] = classList
        map["Layer"] = layer
        return Gson().toJson(map)
    }
}
