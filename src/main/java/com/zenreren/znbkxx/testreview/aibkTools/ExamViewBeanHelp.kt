/*
 * Flattens one question of an ExamViewBean into nested maps and lists keyed by the field names the
 * answer record uses. index_A picks the type, index_B the question within it and, in
 * getChildListBean, index_C the child. getSingleQuesStuAnswer copies the question fields and then
 * walks children, items and asks in list order, producing AnswerList → ItemList → ItemAskList. For
 * TypeNo "H", "f" and "W" it then overwrites some item fields, reading them back through
 * getChildListBean. Each `!!` throws NullPointerException when that field or list is null, and a
 * bad index throws IndexOutOfBoundsException.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ExamViewBean

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException

/**
 * Holds no state, so each call reads only the bean passed in and returns freshly built
 * collections.
 */
object ExamViewBeanHelp {
    /*
   子题目的数据
*/
    fun getChildListBean(
        paperPracticeInfor: ExamViewBean,
        index_A: Int,
        index_B: Int,
        index_C: Int
    ): Child {
        // Returns the Child element held in the bean's own childList, so changes made to it show
        // up in paperPracticeInfor.
        return paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![index_C]
    }

    /*
    单个题目的答案
 */
    @Throws(JSONException::class)
    fun getSingleQuesStuAnswer(
        paperPracticeInfor: ExamViewBean,
        index_A: Int,
        index_B: Int
    ): Map<String, Any> {
        // Read without `!!` and kept for the later branches, which compare it by string equality
        // with "H", "f" and "W". A null typeNo matches none of them, but the TypeNo entry stored
        // below throws before those branches run.
        val typeNo = paperPracticeInfor.typeList!![index_A].quesList!![index_B].typeNo
        // Keys are the exact record field names. This is a HashMap, so it keeps no key order.
        val map: MutableMap<String, Any> = HashMap()
        //QuesID
        map["QuesID"] = paperPracticeInfor.typeList!![index_A].quesList!![index_B].quesID!!
        //Duration
        map["Duration"] = paperPracticeInfor.typeList!![index_A].quesList!![index_B].duration!!
        //TypeNo
        map["TypeNo"] = paperPracticeInfor.typeList!![index_A].quesList!![index_B].typeNo!!
        //GenreID
        map["GenreID"] = paperPracticeInfor.typeList!![index_A].quesList!![index_B].genreID!!
        //GenreType
        map["GenreType"] =
            if (paperPracticeInfor.typeList!![index_A].quesList!![index_B].genreType!!.isEmpty()) "0" else paperPracticeInfor.typeList!![index_A].quesList!![index_B].genreType!!
        //AnswerList
        val AnswerList: MutableList<Any> = ArrayList()
        //遍历子题目
        for (i in paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!!.indices) {
            // One map per child, added in childList order, so AnswerList position i matches child
            // i.
            val map_out1: MutableMap<String?, Any?> = HashMap()
            //SortIndexType
            map_out1["SortIndexType"] =
                paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].sortIndexType!!
            // Built in itemList order, so ItemList position j matches item j of child i.
            val ItemList: MutableList<Any> = ArrayList()
            //遍历小题目
            for (j in paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!!.indices) {
                // All fields are copied first, and the TypeNo branches below may then overwrite
                // StuAnswer, ImagePath, AudioPath or ItemAnswer. Selected and WrittingAnswerType
                // are stored without `!!`, so a null in either is kept as null.
                val map_inner2: MutableMap<String?, Any?> = HashMap()
                //Selected
                map_inner2["Selected"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].selected
                //SortIndex
                map_inner2["SortIndex"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].sortIndex!!
                //ItemSortIndex
                map_inner2["ItemSortIndex"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].itemSortIndex!!
                //ItemAnswer
                map_inner2["ItemAnswer"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].itemAnswer!!
                //StuAnswer
                map_inner2["StuAnswer"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].stuAnswer!!
                //ImagePath
                map_inner2["ImagePath"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].imagePath!!
                //AudioPath
                map_inner2["AudioPath"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].audioPath!!
                //WrittingAnswerType  1（音频）2（图片）
                map_inner2["WrittingAnswerType"] =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].writtingAnswerType
                //音频 图片
                val writtingAnswerType =
                    paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].writtingAnswerType
                //H
                if (typeNo == "H") {
                    //最后一小问
                    if (i == paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!!.size - 1) {
                        // For "H", only the last child gets the media handling: with 3 children,
                        // only i == 2. Earlier children just have ItemAnswer re-read. A
                        // writtingAnswerType other than 1 or 2 keeps the values copied above.
                        if (writtingAnswerType == 1) { //1（音频），2（图片）
                            //StuAnswer
                            map_inner2["StuAnswer"] =
                                getChildListBean(
                                    paperPracticeInfor,
                                    index_A,
                                    index_B,
                                    i
                                ).itemList!![j].stuAnswer!!
                            // An audio answer (type 1) keeps stuAnswer and audioPath and sends
                            // ImagePath as an empty string.
                            map_inner2["ImagePath"] = ""
                            //AudioPath
                            map_inner2["AudioPath"] =
                                getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                    .itemList!![j].audioPath!!
                        } else if (writtingAnswerType == 2) { //1（音频），2（图片）
                            //StuAnswer
                            map_inner2["StuAnswer"] =
                                getChildListBean(
                                    paperPracticeInfor,
                                    index_A,
                                    index_B,
                                    i
                                ).itemList!![j].imgRecognitionTxt
                            //ImagePath
                            map_inner2["ImagePath"] =
                                getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                    .itemList!![j].imagePath!!
                            //AudioPath
                            map_inner2["AudioPath"] = ""
                        }
                    } else {
                        //ItemAnswer
                        map_inner2["ItemAnswer"] =
                            getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                .itemList!![j].itemAnswer!!
                    }
                }
                //f W
                if (typeNo == "f" || typeNo == "W") {
                    // "f" and "W" apply the same type 1 and type 2 rules to every child, not only
                    // the last. For type 2, StuAnswer becomes imgRecognitionTxt, which is read
                    // without `!!` and so may be null, and AudioPath becomes empty.
                    if (writtingAnswerType == 1) { //1（音频），2（图片）
                        //StuAnswer
                        map_inner2["StuAnswer"] =
                            getChildListBean(
                                paperPracticeInfor,
                                index_A,
                                index_B,
                                i
                            ).itemList!![j].stuAnswer!!
                        //ImagePath
                        map_inner2["ImagePath"] = ""
                        //AudioPath
                        map_inner2["AudioPath"] =
                            getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                .itemList!![j].audioPath!!
                    } else if (writtingAnswerType == 2) { //1（音频），2（图片）
                        //StuAnswer
                        map_inner2["StuAnswer"] =
                            getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                .itemList!![j].imgRecognitionTxt
                        //ImagePath
                        map_inner2["ImagePath"] =
                            getChildListBean(paperPracticeInfor, index_A, index_B, i)
                                .itemList!![j].imagePath!!
                        //AudioPath
                        map_inner2["AudioPath"] = ""
                    }
                }
                //ItemAskList
                val ItemAskList_inner2: MutableList<Any> = ArrayList()
                //遍历属性
                for (k in paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i].itemList!![j].itemAskList!!.indices) {
                    // Each ask becomes a one-key map holding only its StuAnswer. An empty
                    // itemAskList still yields an empty list stored under ItemAskList.
                    val map_inner3: MutableMap<String?, Any?> = HashMap()
                    //StuAnswer
                    map_inner3["StuAnswer"] =
                        paperPracticeInfor.typeList!![index_A].quesList!![index_B].childList!![i]
                            .itemList!![j].itemAskList!![k].stuAnswer!!
                    // Added in itemAskList order, so position k matches ask k.
                    ItemAskList_inner2.add(map_inner3)
                }
                //ItemAskList
                map_inner2["ItemAskList"] = ItemAskList_inner2
                // Added only after all overrides and ItemAskList are set, so the stored map is
                // final.
                ItemList.add(map_inner2)
            }
            //ItemList
            map_out1["ItemList"] = ItemList
            // The child entry is complete here, with SortIndexType and its ItemList.
            AnswerList.add(map_out1)
        }
        //AnswerList
        map["AnswerList"] = AnswerList
        // Returns the question fields plus AnswerList. For example, a question with 2 children of
        // 3 items each yields 2 AnswerList entries, each holding 3 ItemList maps.
        return map
    }
}
