package com.zenreren.znbkk.base.bean

class EnglishIndexData(
) {
    /**
     * Every field defaults to an empty string, so a fresh instance holds no nulls.
     */
    var PageType : String=""
    var PageName : String =""
    var PageUrl : String=""
}
