package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Pairs two KlgWeakItem lists with one QuesID; unlike its neighbours, it is not Parcelable.
 */
data class WeakZsdBean(
    var ImportKlgList: List<KlgWeakItem>,
    var MainKlgList: List<KlgWeakItem>,
    var QuesID: String
)
