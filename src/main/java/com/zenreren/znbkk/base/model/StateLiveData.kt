/*
 * LiveData whose values are whole BaseResponse wrappers of T.
 */
package com.zenreren.znbkk.base.model

import androidx.lifecycle.MutableLiveData
import com.zenreren.znbkk.base.base.BaseResponse

class StateLiveData<T> : MutableLiveData<BaseResponse<T>>()
