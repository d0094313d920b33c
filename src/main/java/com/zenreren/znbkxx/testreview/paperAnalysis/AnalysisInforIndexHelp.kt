/*
 * Converts between a question's quesID or flat position and its two-level location in a
 * CognitiveBean, whose typeList holds groups that each carry a quesList. Every method scans groups
 * in order and then the questions within each group, so a flat position counts questions across
 * all groups. The !! operators throw if typeList, or any quesList that is reached, is null.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis

import com.zenreren.answer.model.bean.CognitiveBean

object AnalysisInforIndexHelp {

    /**
     * 通过QuesID获取ParentIndex
     */
    fun getParentIndexA(paperAnalysisInfor: CognitiveBean, quesId: String): Int {
        // Returns the group index of the first question whose quesID matches, or -1 if none does.
        for (i in paperAnalysisInfor.typeList!!.indices) {
            for (j in paperAnalysisInfor.typeList!![i].quesList!!.indices) {
                if (quesId == paperAnalysisInfor.typeList!![i].quesList!![j].quesID) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Runs the same scan as getParentIndexA but returns the index inside the group. Together the
     * two give the full location of a question.
     */
    fun getParentIndexB(paperAnalysisInfor: CognitiveBean, quesId: String): Int {
        for (i in paperAnalysisInfor.typeList!!.indices) {
            for (j in paperAnalysisInfor.typeList!![i].quesList!!.indices) {
                if (quesId == paperAnalysisInfor.typeList!![i].quesList!![j].quesID) {
                    return j
                }
            }
        }
        return -1
    }

    fun ParentVpIndex_return_TypeListPosition(paperAnalysisInfor: CognitiveBean, position: Int): Int {
        // Example: groups holding 2 and 3 questions give k values 0,1 and then 2,3,4. Position 3
        // therefore maps to group 1.
        var k = -1
        var TypeListPosition = 0
        for (i in paperAnalysisInfor.typeList!!.indices) {
            for (j in paperAnalysisInfor.typeList!![i].quesList!!.indices) {
                k++
                if (position == k) {
                    TypeListPosition = i
                    // break leaves only the inner loop. k is already past position, so no later
                    // question matches. A position out of range returns 0, not -1.
                    break
                }
            }
        }
        return TypeListPosition
    }

    fun ParentVpIndex_return_QuesListPosition(paperAnalysisInfor: CognitiveBean, position: Int): Int {
        var k = -1
        var QuesListPosition = 0
        for (i in paperAnalysisInfor.typeList!!.indices) {
            for (j in paperAnalysisInfor.typeList!![i].quesList!!.indices) {
                k++
                if (position == k) {
                    // For groups of 2 and 3 questions, position 3 gives index 1 within its group.
                    // Out-of-range positions return 0.
                    QuesListPosition = j
                    break
                }
            }
        }
        return QuesListPosition
    }
}
