/*
 * Builds request payloads from a student's answers and reshapes downloaded question data in place.
 * Three methods read the same answer fields from three different models (PaperPracticeInfor,
 * ExamViewBean, SameQuesDetail) and return nested HashMaps of questions, children, items and asks,
 * ready to be serialized. stringCreateZsdJson mixes its arguments with the global UserInfoBean and
 * CurrentUser fields and returns a Gson string. The rebuild methods walk a List<Type> and rewrite
 * fields on the items in it, so the caller sees the changes in the list it passed. main and the
 * two demo methods only log sample JSON.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInfoIndexHelp
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no state of its own: every method works only on its arguments and, for
 * stringCreateZsdJson, on global user fields.
 */
object DemoCreateJson {

    /*
     * JSON字符串格式
     * jsonObject.put()方法的参数都是（String，Object）格式
     */
    @Throws(JSONException::class)
    fun StringCreateJson() {
        // The result is only logged at error level and nothing is returned, so calling it has no
        // effect beyond the log line.
        val jsonObject = JSONObject()
        jsonObject.put("name", "王尼玛")
        val jsonarray = ArrayList<Any>()
        val jsonobject1 = JSONObject()
        jsonobject1.put("name", "小王")
        jsonobject1.put("age", 7)
        val jsonobject2 = JSONObject()
        jsonobject2.put("name", "小尼玛")
        jsonobject2.put("age", 10)
        jsonarray.add(jsonobject1)
        jsonarray.add(jsonobject2)
        jsonObject.put("fans", jsonarray)
        Log.e("StringCreateJson", "jsonObject直接创建json:========$jsonObject")

    }

    /*
     * 集合中Map创建JSON
     */
    fun mapCreateJson() {
        val map = HashMap<String, Any>()
        map["name"] = "王尼玛"
        val list = ArrayList<Any>()
        val map1 = HashMap<String, Any>()
        map1["name"] = "小王"
        map1["age"] = 7
        val map2 = HashMap<String, Any>()
        map2["name"] = "小尼玛"
        map2["age"] = 10
        list.add(map1)
        list.add(map2)
        map["fans"] = list
        // Printed with println rather than Log, so the output also shows when main runs on a plain
        // JVM.
        val json = JSONObject(map)
        println("集合中Map创建json对象:$json")
    }

    //单买题获取学生答案
    @Throws(JSONException::class)
    fun getSingleQuesStuAnswer(paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int): Map<String, Any?> {
        // Read once here to choose the subjective-question path below. index_A and index_B must be
        // valid for typeList and quesDetailList, or each lookup throws IndexOutOfBoundsException.
        val TypeNo: String = paperPracticeInfor.typeList[index_A].quesDetailList[index_B].typeNo
        val map2 = HashMap<String, Any?>()
        map2.put("QuesID", paperPracticeInfor.typeList[index_A].quesDetailList[index_B].quesID)
        map2.put("Duration", paperPracticeInfor.typeList[index_A].quesDetailList[index_B].duration)
        map2.put("TypeNo", paperPracticeInfor.typeList[index_A].quesDetailList[index_B].typeNo)
        map2.put("GenreID", paperPracticeInfor.typeList[index_A].quesDetailList[index_B].genreID)
        // An empty genreType is sent as "0", e.g. "" becomes "0" and "2" stays "2".
        map2.put("GenreType", if (paperPracticeInfor.typeList[index_A].quesDetailList[index_B].genreType.length == 0) "0" else paperPracticeInfor.typeList[index_A].quesDetailList[index_B].genreType)

        // Filled with one map per child and stored under "AnswerList", each map holding
        // SortIndexType and ItemList.
        val answerListBeanList = ArrayList<Map<String, Any?>>()
        // The child count comes from this list, but each child's data is read through
        // PracticeInfoIndexHelp.getChildListBean with the same three indices, so both must line
        // up.
        val childListBeanList = paperPracticeInfor.typeList[index_A].quesDetailList[index_B].childList
        for (childIndex in childListBeanList.indices) {
            val answerListBean = HashMap<String, Any?>()
            var SortIndexType = ""
            // toString() turns whatever sortIndexType holds into text, so the key always carries a
            // string.
            SortIndexType = PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).sortIndexType.toString()
            answerListBean.put("SortIndexType", SortIndexType)
            val itemListBeanList = ArrayList<Map<String, Any?>>()
            val itemListBeanList2 = PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList
            for (itemIndex in itemListBeanList2.indices) {
                val itemListBean2 = HashMap<String, Any?>()
                var StuAnswer = ""
                itemListBean2.put("SortIndex", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].sortIndex)
                itemListBean2.put("ItemSortIndex", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemSortIndex)
                // Default student answer; it is replaced below for "U" and may be replaced again
                // for "H" and "f".
                StuAnswer = PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswer

                //主观题
                if (TypeNo == "U") {
                    // For "U", ItemAnswer and StuAnswer come from getChildAnswerBean instead,
                    // indexed by the same itemIndex, so that bean's itemList must be at least as
                    // long as the one being looped.
                    itemListBean2.put("ItemAnswer", PracticeInfoIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemAnswer)
                    StuAnswer = PracticeInfoIndexHelp.getChildAnswerBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswer
                } else {
                    itemListBean2.put("ItemAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemAnswer)
                }

                // Written before the type checks so that the "H" and "f" branches can overwrite
                // it.
                itemListBean2.put("StuAnswer", StuAnswer)
                itemListBean2.put("ImagePath", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].imagePath)
                itemListBean2.put("AudioPath", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].audioPath)
                itemListBean2.put("WrittingAnswerType", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].writtingAnswerType)
                // Same value as TypeNo above, read again per item.
                val TypeNo3: String = paperPracticeInfor.typeList[index_A].quesDetailList[index_B].typeNo
                // Local copy used only to pick the branch below; the map already holds the item's
                // own value from the line above.
                var WrittingAnswerType: Int = PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].writtingAnswerType

                if (TypeNo3 == "U") {
                    // For "U" the local value becomes 3, but the map keeps the item's original
                    // WrittingAnswerType.
                    WrittingAnswerType = 3
                }
                // For "H", only items of the last child (childIndex is the last index of childList)
                // take the answer-mode substitution below. Items of earlier children keep the
                // StuAnswer already set, and ItemAnswer is written again with the same value.
                if (TypeNo3 == "H") {
                    if (childIndex == childListBeanList.size - 1) {
                        //最后一个填空，再去判答案
                        //选择图片或拍照
                        when (WrittingAnswerType) {
                            // 3 sends an empty StuAnswer and AudioPath but keeps ImagePath, so
                            // only the image is submitted.
                            3 -> {
                                itemListBean2.put("StuAnswer", "")
                                itemListBean2.put("AudioPath", "")
                            }
                            // 2 sends stuAnswerAudioWord and drops ImagePath while keeping
                            // AudioPath.
                            2 -> {
                                itemListBean2.put("StuAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswerAudioWord)
                                itemListBean2.put("ImagePath", "")
                            }
                            // 1 sends stuAnswerTxtWord and clears both paths; any other value
                            // leaves the entries set above.
                            1 -> {
                                itemListBean2.put("StuAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswerTxtWord)
                                itemListBean2.put("ImagePath", "")
                                itemListBean2.put("AudioPath", "")
                            }
                        }

                    } else {
                        itemListBean2.put("ItemAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemAnswer)

                    }
                }
                // Unlike "H", the "f" mapping applies to the items of every child, not only the
                // last one.
                if (TypeNo3 == "f") {
                    when (WrittingAnswerType) {
                        3 -> {
                            itemListBean2.put("StuAnswer", "")
                            itemListBean2.put("AudioPath", "")
                        }
                        2 -> {
                            itemListBean2.put("StuAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswerAudioWord)
                            itemListBean2.put("ImagePath", "")
                        }
                        1 -> {
                            itemListBean2.put("StuAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].stuAnswerTxtWord)
                            itemListBean2.put("ImagePath", "")
                            itemListBean2.put("AudioPath", "")
                        }
                    }
                }

                // One map per ask, each holding only StuAnswer; a null answer is sent as "" so the
                // value is never null.
                val itemAskListBeanTempAnswerList = ArrayList<Map<String, Any>>()
                val itemAskList = PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemAskList
                for (j in 0 until itemAskList.size) {
                    val itemAskListBean = HashMap<String, Any>()
                    itemAskListBean.put("StuAnswer", PracticeInfoIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, childIndex).itemList[itemIndex].itemAskList[j].stuAnswer ?: "")
                    itemAskListBeanTempAnswerList.add(itemAskListBean)
                }
                //题干
                itemListBean2.put("ItemAskList", itemAskListBeanTempAnswerList)

                itemListBeanList.add(itemListBean2)
            }
            answerListBean.put("ItemList", itemListBeanList)
            answerListBeanList.add(answerListBean)
        }
        // The returned map has QuesID, Duration, TypeNo, GenreID, GenreType and AnswerList.
        map2.put("AnswerList", answerListBeanList)
        return map2

    }

    //同题获取学生答案
    fun examViewBean2SameAnswer(examViewBean: ExamViewBean, indexA: Int): Map<String, Any?> {
        // Always takes the first type, and indexA picks the question inside it; any null along the
        // path throws NullPointerException because of !!.
        val ques: Ques = examViewBean.typeList!![0].quesList!![indexA]
        val map = HashMap<String, Any?>()
        map["QuesID"] = ques.quesID!!
        // The duration string is parsed with BigDecimal and truncated, e.g. "12.7" becomes 12;
        // null or "" gives 0, and non-numeric text throws NumberFormatException.
        map["Duration"] = if (!ques.duration.isNullOrEmpty()) BigDecimal(ques.duration!!).toInt() else 0
        map["TypeNo"] = ques.typeNo!!
        map["GenreID"] = ques.genreID!!
        // genreType must not be null (!! throws); an empty value is sent as "0".
        map["GenreType"] = if (ques.genreType!!.isNotEmpty()) ques.genreType!! else "0"
        // Unlike the other two builders, this list is stored under "ChildList", and each child
        // also carries ChildAnswerType and ChildAsk.
        val childListBeanTempAnswerList = ArrayList<Map<String, Any?>>()
        //答案
        for (childIndex in 0 until ques.childList!!.size) {
            val childListBean = HashMap<String, Any?>()
            // sortIndexType, childAsk, sortIndex, itemSortIndex and itemAnswer are all forced with
            // !!, so a null in any of them aborts the whole build.
            childListBean["SortIndexType"] = ques.childList!![childIndex].sortIndexType!!
            childListBean["ChildAnswerType"] = ques.childList!![childIndex].childAnswerType
            //小题干
            childListBean["ChildAsk"] = (ques.childList!![childIndex].childAsk!!)
            val itemListBeanTempAnswerList = ArrayList<Map<String, Any?>>()
            //答案
            for (itemIndex in 0 until ques.childList!![childIndex].itemList!!.size) {
                val itemListBeanAnswer = HashMap<String, Any?>()
                // Only this builder sends the item's Selected flag.
                itemListBeanAnswer["Selected"] = ques.childList!![childIndex].itemList!![itemIndex].selected
                itemListBeanAnswer["SortIndex"] = ques.childList!![childIndex].itemList!![itemIndex].sortIndex!!
                itemListBeanAnswer["ItemSortIndex"] = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
                //参考答案
                itemListBeanAnswer["ItemAnswer"] = ques.childList!![childIndex].itemList!![itemIndex].itemAnswer!!
                //学生答案
                itemListBeanAnswer["StuAnswer"] = ques.childList!![childIndex].itemList!![itemIndex].stuAnswer ?: ""
                //图片数组
                itemListBeanAnswer["ImagePath"] = ques.childList!![childIndex].itemList!![itemIndex].imagePath ?: ""
                // Null paths are sent as "" so the server never gets a null here.
                itemListBeanAnswer["AudioPath"] = ques.childList!![childIndex].itemList!![itemIndex].audioPath ?: ""
                itemListBeanAnswer["WrittingAnswerType"] = ques.childList!![childIndex].itemList!![itemIndex].writtingAnswerType
                //图片识别后内容
                if (ques.childList!![childIndex].itemList!![itemIndex].writtingAnswerType == 2) {
                    // For WrittingAnswerType 2 the recognized text replaces StuAnswer;
                    // rebuildImagePathList fills imgRecognitionTxt from stuAnswer when an image
                    // path is present.
                    itemListBeanAnswer["StuAnswer"] = ques.childList!![childIndex].itemList!![itemIndex].imgRecognitionTxt
                }
                val itemAskListBeanTempAnswerList = ArrayList<Map<String, Any>>()
                //选答案
                for (j in 0 until ques.childList!![childIndex].itemList!![itemIndex].itemAskList!!.size) {
                    val itemAskListBean = HashMap<String, Any>()
                    // A null ask answer becomes "", as in the other builders.
                    itemAskListBean["StuAnswer"] = ques.childList!![childIndex].itemList!![itemIndex].itemAskList!![j].stuAnswer ?: ""
                    itemAskListBeanTempAnswerList.add(itemAskListBean)
                }
                //题干
                itemListBeanAnswer["ItemAskList"] = itemAskListBeanTempAnswerList
                itemListBeanTempAnswerList.add(itemListBeanAnswer)
            }
            childListBean["ItemList"] = itemListBeanTempAnswerList
            childListBeanTempAnswerList.add(childListBean)
        }

        // The returned map has QuesID, Duration, TypeNo, GenreID, GenreType and ChildList.
        map["ChildList"] = childListBeanTempAnswerList
        return map
    }

    //同题获取单题学生答案
    @Throws(JSONException::class)
    fun getSingleSameQuesStuAnswer(sameQuesDetail: SameQuesDetail, index_A: Int): Map<String, Any?> {
        val map2 = HashMap<String, Any?>()
        // sameQuesDetail is indexed directly, and index_A selects one entry whose tkModel supplies
        // every field below.
        map2.put("QuesID", sameQuesDetail[index_A].tkModel.quesID)
        // Duration is passed through as tkModel holds it, with no numeric conversion as in
        // examViewBean2SameAnswer.
        map2.put("Duration", sameQuesDetail[index_A].tkModel.duration)
        map2.put("TypeNo", sameQuesDetail[index_A].tkModel.typeNo)
        map2.put("GenreID", sameQuesDetail[index_A].tkModel.genreID)
        // Empty genreType is sent as "0", as in the other builders.
        map2.put("GenreType", if (sameQuesDetail[index_A].tkModel.genreType.length == 0) "0" else sameQuesDetail[index_A].tkModel.genreType)
        //答题末班
        val childListBeanTempAnswerList = ArrayList<Map<String, Any?>>()
        //小题循环
        for (childIndex in sameQuesDetail[index_A].tkModel.childList.indices) {
            val childListBean = HashMap<String, Any?>()
            // Stored as it is, without the toString conversion used in getSingleQuesStuAnswer.
            childListBean["SortIndexType"] = sameQuesDetail[index_A].tkModel.childList[childIndex].sortIndexType

            //区分主观单选和多选
            val itemListBeanTempAnswerList = ArrayList<Map<String, Any?>>()
            //题目循环
            for (itemIndex in sameQuesDetail[index_A].tkModel.childList[childIndex].itemList.indices) {
                val itemListBean = HashMap<String, Any?>()
                itemListBean.put("SortIndex", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].sortIndex)
                itemListBean.put("ItemSortIndex", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].itemSortIndex)
                itemListBean.put("ItemAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].itemAnswer)

                //学生答案
                itemListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].stuAnswer ?: "")
                //图片数组
                itemListBean.put("ImagePath", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].imagePath ?: "")
                itemListBean.put("AudioPath", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].audioPath ?: "")
                itemListBean.put("WrittingAnswerType", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].writtingAnswerType)

                //****************由于题干区分题型
                val TypeNo = sameQuesDetail[index_A].tkModel.typeNo
                // Decides below which word field, if any, replaces StuAnswer.
                val WrittingAnswerType: Int = sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].writtingAnswerType
                // For "H", only items of the last child get the answer-mode substitution; earlier
                // children keep the StuAnswer set above.
                if (TypeNo == "H") {
                    if (childIndex == sameQuesDetail[index_A].tkModel.childList.size - 1) {
                        //最后一个填空，再去判答案
                        //选择图片或拍照
                        when (WrittingAnswerType) {
                            // Unlike getSingleQuesStuAnswer, none of these branches clears
                            // ImagePath or AudioPath; only StuAnswer changes, and values other
                            // than 1, 2 or 3 leave it as set above.
                            1 -> itemListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].stuAnswerTxtWord)
                            2 -> itemListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].stuAnswerAudioWord)
                            3 -> itemListBean.put("StuAnswer", "")
                        }

                    } else {
                        //参考答案
                        itemListBean.put("ItemAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].itemAnswer)

                    }
                }
                // "f" applies the same mapping to the items of every child.
                if (TypeNo == "f") {
                    when (WrittingAnswerType) {
                        1 -> itemListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].stuAnswerTxtWord)
                        2 -> itemListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].stuAnswerAudioWord)
                        3 -> itemListBean.put("StuAnswer", "")
                    }
                }

                // One StuAnswer-only map per ask, with null turned into "".
                val itemAskListBeanTempAnswerList = ArrayList<Map<String, Any>>()
                for (j in 0 until sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].itemAskList.size) {
                    val itemAskListBean = HashMap<String, Any>()
                    itemAskListBean.put("StuAnswer", sameQuesDetail[index_A].tkModel.childList[childIndex].itemList[itemIndex].itemAskList[j].stuAnswer ?: "")
                    itemAskListBeanTempAnswerList.add(itemAskListBean)
                }
                itemListBean.put("ItemAskList", itemAskListBeanTempAnswerList)

                itemListBeanTempAnswerList.add(itemListBean)
            }
            childListBean.put("ItemList", itemListBeanTempAnswerList)


            childListBeanTempAnswerList.add(childListBean)
        }
        // Children go under "AnswerList", matching getSingleQuesStuAnswer rather than
        // examViewBean2SameAnswer.
        map2.put("AnswerList", childListBeanTempAnswerList)
        return map2
    }


    /*
     * @methodsName: stringCreateZsdJson
     * @description: 生成获取知识点方法需要的json
     * @param: [String]
     * @return: java.lang.String
     */
    fun stringCreateZsdJson(quesID: String, typeNo: String,  importKlgList: String, mainKlgList: String): String {
        // QuesInfo is always a list with exactly one question map.
        val jsonarray = ArrayList<Any>()
        val map = HashMap<String, Any>()
        map["QuesID"] = quesID
        map["QType"] = typeNo
        map["ImportKlgList"] = importKlgList
        map["MainKlgList"] = mainKlgList
        jsonarray.add(map)
        val jsonObject = HashMap<String, Any>()
        // StageNo, SchoolID, CourseClassID, TeacherID and HTestID are read from the global user
        // objects at call time, so they must be set before this runs; HTestID takes
        // CurrentUser.StudyLevel.
        jsonObject["StageNo"] = UserInfoBean.StageNo
        jsonObject["SchoolID"] = CurrentUser.SchoolID
        jsonObject["CourseClassID"] = UserInfoBean.CourseClassID
        jsonObject["QuesInfo"] = jsonarray
        jsonObject["TeacherID"] = UserInfoBean.TID
        jsonObject["HTestID"] = CurrentUser.StudyLevel
        Log.e("StringCreateJson", "jsonObject直接创建json:========$jsonObject")
        // Gson serializes the HashMap, so the key order in the string is not fixed.
        return Gson().toJson(jsonObject)

    }


    /**
     * 同题递交返回 重构手写打分图片
     */
    fun rebuildImagePathList(typeList: List<Type>) {
        // Changes the objects in typeList in place; a null quesList, childList or itemList throws
        // NullPointerException because of !!.
        for (type in typeList) {
            val questions = type.quesList
            for (question in questions!!) {
                val childAnswerList = question.childList
                for (childAnswer in childAnswerList!!) {
                    val itemList = childAnswer.itemList
                    for (item in 0 until itemList!!.size) {
                        //state 返回 是0时 说明没有评分
                        if (itemList[item].state == 0) {
                            // An item whose state is 0 gets evalScore -1 to mark it as not scored;
                            // rebuildItemScore keeps -1 as it is.
                            itemList[item].evalScore = -1f
                        }
                        //如果图片不为空 给图片附加属性
                        if (!TextUtils.isEmpty(itemList[item].imagePath)) {
                            // Kotlin's split(String) treats "|" as plain text, not a regex, e.g.
                            // "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
                            itemList[item].imagePathList = itemList[item].imagePath!!.split("|")
                            // Copies the student's answer into imgRecognitionTxt only when there
                            // is an image; examViewBean2SameAnswer later sends this text for
                            // WrittingAnswerType 2.
                            itemList[item].imgRecognitionTxt = itemList[item].stuAnswer ?: ""
                        }
                        // Copied for every item, so scanImagePath is also set to an empty or null
                        // path.
                        itemList[item].scanImagePath = itemList[item].imagePath
                        //如果这个选项是选择 记录下来
                        if (itemList[item].selected) {
                            // When several items are selected, the last one wins, e.g. items 1 and
                            // 3 give 3; with none selected the field keeps its old value.
                            childAnswer.selectedItemIndex = item
                        }
                    }
                    // This check runs once per child, after the item loop.
                    if (childAnswer.tkAnswerType == 4 && !childAnswer.imagePath.isNullOrEmpty()) {
                        // Copies the child's path only when it is non-empty and tkAnswerType is 4.
                        childAnswer.scanImagePath = childAnswer.imagePath
                    }
                }
            }
        }
    }

    /**
     * Moves each ask's audioPath into audioHttpPath and empties audioPath. A second run would copy
     * the emptied path over audioHttpPath, so it should run once per loaded list. For
     * WrittingAnswerType 2 the ask's answer also moves into imgRecognitionTxt and stuAnswer is
     * cleared.
     */
    fun rebuildItemAskList(typeList: List<Type>) {
        for (type in typeList) {
            for (question in type.quesList!!) {
                for (childAnswer in question.childList!!) {
                    for (item in childAnswer.itemList!!) {
                        // Items with a null or empty ask list are skipped, so their fields stay
                        // untouched.
                        if (!item.itemAskList.isNullOrEmpty()) {
                            for (questItem in item.itemAskList!!) {
                                questItem.audioHttpPath = questItem.audioPath
                                questItem.audioPath = ""
                                if (item.writtingAnswerType == 2) {
                                    // A null answer becomes "" so imgRecognitionTxt is never null.
                                    questItem.imgRecognitionTxt = questItem.answer ?: ""
                                    questItem.stuAnswer = ""
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Copies each question's isIndentQuesArticle into isIndentArticle in place; a null quesList
     * throws.
     */
    fun rebuildIndentArticle(typeList: List<Type>) {
        for (type in typeList) {
            for (question in type.quesList!!) {
                question.isIndentArticle = question.isIndentQuesArticle
            }
        }
    }

    /**
     * Marks every item as answered and rounds its evalScore to the nearest half point, in place.
     */
    fun rebuildItemScore(typeList: List<Type>) {
        for (type in typeList) {
            for (question in type.quesList!!) {
                for (childAnswer in question.childList!!) {
                    for (item in childAnswer.itemList!!) {
                        //标记已做
                        item.isAnswer = true
                        //重构分数
                        var decimal = item.evalScore - item.evalScore.toInt()
                        // Below 0.25 drops the fraction, 0.25 up to 0.75 gives a half, and
                        // anything else rounds up, e.g. 3.2 becomes 3.0, 3.3 becomes 3.5 and 3.8
                        // becomes 4.0.
                        when {
                            decimal >= 0f && decimal < 0.25f ->
                                decimal = 0.toFloat()
                            decimal >= 0.25f && decimal < 0.75f ->
                                decimal = 0.5.toFloat()
                            else ->
                                decimal = 1.toFloat()
                        }
                        // A score of -1 has fraction 0 and stays -1, so the not-scored mark
                        // survives.
                        item.evalScore = item.evalScore.toInt() + decimal.toFloat()
                    }
                }
            }
        }
    }

    /**
     * @param args
     * java对象生成json对象
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun main(args: Array<String>) {
        // Runs both demos; the first writes through android.util.Log and the second through
        // println.
        DemoCreateJson.StringCreateJson()
        DemoCreateJson.mapCreateJson()
    }
}
