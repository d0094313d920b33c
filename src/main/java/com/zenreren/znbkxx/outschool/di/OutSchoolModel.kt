/*
 * Wires the Retrofit service and OutSchoolResponse into Koin as singletons and gives OutSchoolVM a
 * factory; Retrofit itself is resolved from another module.
 */
package com.zenreren.znbkxx.outschool.di

import com.zenreren.znbkxx.outschool.api.OutSchoolService
import com.zenreren.znbkxx.outschool.vm.OutSchoolResponse
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * @Description  通过koin创建OutSchool相关服务接口、响应类和具体ViewModel类的实例
 */
val outSchoolModel = module {
    single {
        // The service therefore shares that Retrofit instance's base URL, converters and client.
        val retrofit: Retrofit = get()
        retrofit.create(OutSchoolService::class.java)
    }
    single { OutSchoolResponse(get()) }
    viewModel { OutSchoolVM(androidApplication(), get()) }

}
