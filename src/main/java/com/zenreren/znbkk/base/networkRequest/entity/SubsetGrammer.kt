/*
 * Maps one grammar topic from JSON through Gson and serves as an expandable parent node in a
 * node-tree list, with its knowledge points as children.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 语法知识点数据类
 */
@Parcelize
data class SubsetGrammer (
    var mExpanded: Boolean = false,
    @SerializedName("GrammerZsdList") val grammerZsdList: List<GrammerZsd>,  //知识点列表
    @SerializedName("U_MasteredLevel") val u_MasteredLevel: String,  //掌握等级
    @SerializedName("U_TopicMasteredRate") val u_TopicMasteredRate: BigDecimal, //掌握率
    @SerializedName("U_TopicName") val u_TopicName: String, // 知识点标签
    @SerializedName("U_TopicScoreRate") val u_TopicScoreRate: BigDecimal
) : BaseExpandNode(), MultiItemEntity, Parcelable {

    /**
     * Builds a new list on each read, so changes to the returned list never reach grammerZsdList;
     * GrammerZsd must be a BaseNode for addAll to compile.
     */
    override val childNode: MutableList<BaseNode>
        get() {
            val list = ArrayList<BaseNode>()
            list.addAll(grammerZsdList)
            return list
        }

    /**
     * Every topic reports type 0, sharing one layout.
     */
    override val itemType: Int
        get() {
            return 0
        }
}
