/*
 * Gson target where PageType and PageUrl map by field name, and pageName maps through its
 * annotation.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

class EnglishIndexData(
) {
    var PageType : String=""
    @SerializedName("PageName") var pageName : String =""
    var PageUrl : String=""
}
