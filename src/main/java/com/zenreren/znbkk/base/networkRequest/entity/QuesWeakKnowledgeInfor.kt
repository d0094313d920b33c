package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Weak knowledge points for one question, held as two separate lists.
 */
data class QuesWeakKnowledgeInfor(
    val ImportKlgList: List<KlgWeakItem>,
    val MainKlgList: List<KlgWeakItem>,
    val QuesID: String
)
