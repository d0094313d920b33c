/*
 * A single shared RetrofitClient instance through which callers obtain services.
 */
package com.zenreren.znbkk.base.networkRequest

object ZnbkRetrofitClient : RetrofitClient()
