/*
 * Groups the identifiers, name and state of one question pack with its student list, which is
 * declared `lateinit` and must be assigned before use.
 */
package com.zenreren.ai.mark.mark.bean

import java.util.ArrayList

class QuesWrapper {
    var paperId = ""
    var packName = ""
    var kindIndex = ""
    var packState = 0
    var quesName = ""
    var paperVersionId= ""
    lateinit var stuList: ArrayList<QuesStu>


    /**
     * Reads `stuList`, so calling this before the list is assigned throws
     * `UninitializedPropertyAccessException`.
     */
    override fun toString(): String {
        return "QuesWrapper(stuList=$stuList)"
    }


}
