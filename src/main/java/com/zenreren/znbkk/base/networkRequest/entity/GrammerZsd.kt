/*
 * Grammar knowledge point that Gson reads from the capitalized JSON keys and that a tree list
 * shows as a leaf node. It can be passed in a Parcel through Parcelize.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * 语法知识点（语法专题下的子节点）：个人得分、正确率与得分率。
 * index 与 size 为该知识点在所属专题中的位置与专题知识点个数，供列表决定背景样式。
 */
@Parcelize
data class GrammerZsd(
    @SerializedName("KlgUniqueID") val klgUniqueID: String,
    @SerializedName("ZsdString") val zsdString: String,
    @SerializedName("MasteredLevel") val masteredLevel: String,
    @SerializedName("PersonalScore") val personalScore: BigDecimal,
    @SerializedName("ScoreRate") val scoreRate: BigDecimal,
    @SerializedName("TestRate") val testRate: BigDecimal,
    var index: Int = 0,
    var size: Int = 0,
    var parentIndex: Int = 0,
    var parentSize: Int = 0
) : BaseNode(), Parcelable {

    /**
     * Returning null marks the node as having no children, so the list never expands it.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
