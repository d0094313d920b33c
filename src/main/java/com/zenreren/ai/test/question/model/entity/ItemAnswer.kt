/*
 * Holds record answers, image answers and an index array; all three are lateinit, so reading one
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.zenreren.ai.test.question.model.entity

import com.zenreren.answer.model.bean.ItemImageAnswer
import com.zenreren.answer.model.bean.ItemRecordAnswer

class ItemAnswer {
    lateinit var recordArray: ArrayList<ItemRecordAnswer>
    lateinit var imageArray: ArrayList<ItemImageAnswer>
    lateinit var indexArray: IntArray
}
