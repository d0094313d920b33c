/*
 * A card item whose type is set to 1 when it is constructed.
 */
package com.zenreren.ai.mark.mark.bean

class BigItem : CardItem() {
    var kindIndex: Int = 0//题大类index
    var kindIndexAndName: String = ""//题大类索引与名称

    init {
        type = 1
        kindIndexAndName = ""
    }


}
