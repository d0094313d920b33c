package com.zenreren.znbkxx.stuanalysis.repository

/**
 * @Description : Znbk 网络请求
 */
object ZnbkRetrofitClient: RetrofitClient()
