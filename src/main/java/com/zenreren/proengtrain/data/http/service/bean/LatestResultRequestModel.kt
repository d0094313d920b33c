/*
 * Body for fetchNewBagScore. The bag number is required and is sent as BagNum.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName

class LatestResultRequestModel(
    @SerializedName("SecCode") val serCode: String = "", @SerializedName("BagNum") val subSystemId: String)
