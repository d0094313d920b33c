/*
 * Builds a fixed sample of two offline test papers that share the same thirty generated test
 * entries. It wraps them in a BaseResponse and posts that to mTestList for observers. Nothing is
 * read from input, so each call rebuilds and posts the same data.
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application

import com.zenreren.znbkk.base.base.BaseResponse
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkk.base.model.StateLiveData
import com.zenreren.znbkxx.outschool.bean.OfflineTestBean
import com.zenreren.znbkxx.outschool.bean.TestBean

class AiOfflineUnlockVM(application: Application) : BaseViewModel(application) {
    val  mTestList = StateLiveData<List<OfflineTestBean>> ()

    fun getTestList(){
        val testList = arrayListOf<TestBean>()
        // Entries are numbered 1 through 30, which matches the count of 30 passed to each paper
        // below.
        for(i in 1..30){
            testList.add(TestBean(i,100,"20%","一般","80%",))
        }

        val test1 = OfflineTestBean("2021年中考模拟试卷上册",30,8000,110,"20%(+10%)","一般","10%(+5%)",testList)
        val test2 = OfflineTestBean("2021年中考模拟试卷下册",30,8000,110,"20%(+10%)","一般","10%(+5%)",testList)

        val list = arrayListOf<OfflineTestBean>()
        list.add(test1)
        list.add(test2)

        val response = BaseResponse<List<OfflineTestBean>>()
        response.setData(list)
        mTestList.postValue(response)
    }
}
