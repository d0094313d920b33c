/*
 * Declares the Koin modules that connect the network stack to repositories and view models.
 * remoteModule builds one OkHttpClient and a singleton Retrofit on top of it. MarkService and
 * OutSchoolService are both created from that Retrofit, so outSchoolModel resolves only when
 * remoteModule is loaded alongside it. Repositories receive services by type through get(), and
 * view models receive those in turn.
 */
package com.zenreren.homepage

import android.util.Log
import com.zenreren.znbkk.base.networkRequest.AiInterceptor
import com.zenreren.znbkk.base.networkRequest.MoreBaseUrlInterceptor
import com.zenreren.znbkk.base.networkRequest.remote.MarkService
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkxx.outschool.api.OutSchoolService
import com.zenreren.znbkxx.outschool.vm.OutSchoolResponse
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val viewModelModule = module {
    // Each view model request gets a MarkViewModel, with MarkRepo resolved from repoModule.
    viewModel { MarkViewModel(get()) }
}

val repoModule = module {
    // factory builds a new MarkRepo on every injection instead of sharing one.
    factory { MarkRepo(get()) }
}

val remoteModule = module {
    //创建okhttp日志输出
    val loggingInterceptor = HttpLoggingInterceptor { message ->
        //打印retrofit日志
        Log.e("==HTTP==", "拦截器骚操作message:${message}")
    }
    // BODY logs the headers and full bodies of every request and response.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

    // Built once when the module is defined, outside any Koin definition. OkHttp runs these
    // interceptors in the order they are added, so the logger sees each request after
    // MoreBaseUrlInterceptor and before AiInterceptor.
    val okhttp =OkHttpClient.Builder()
        .addInterceptor(MoreBaseUrlInterceptor())//处理多个baseurl
        .addInterceptor(loggingInterceptor)
        .addInterceptor(AiInterceptor())
        .connectTimeout(120, TimeUnit.SECONDS)
        .callTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()
    single {
        Retrofit.Builder()
            .baseUrl("http://172.16.41.147:30300/api/")
            .client(okhttp)
            .addConverterFactory(ScalarsConverterFactory.create()) //用于字符串转换
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            //支持RxJava
            .build()
    }

    //配置我们定义的接口
    single { get<Retrofit>().create(MarkService::class.java) }
}

val outSchoolModel = module {
    single { get<Retrofit>().create(OutSchoolService::class.java) }
    single {
        OutSchoolResponse(get())
    }
    viewModel {
        OutSchoolVM(androidApplication(), get())
    }
}

val appModule = listOf(viewModelModule, repoModule, remoteModule, outSchoolModel)
