/*
 * Opens a knowledge card dialog with the button "加入单词本". When the dialog calls back, it first
 * stores a KlgConfigBean built from CurrentUser and the base address in the shared KlgManager. It
 * then sends a WordBookRequestBean to addKlgIntoWordBook at ProEngInfoManager.baseUrl and reports
 * the result to onSuccess or onFail. AutoDispose binds the request to scopeProvider, so it ends
 * with that lifecycle.
 */
package com.zenreren.proengtrain.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.api.PassTrainApi
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean
import com.zenreren.klgcourseware.manager.KlgCardDialogManager
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import zenreren.com.net.retrofitrxjava.NetworkTransformer
import zenreren.com.net.retrofitrxjava.network.Network
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber

/**
 * 老的知识点弹框，点击"加入单词本"时调用接口并回调结果
 */
fun Context.showKlgCard(code:String, klgUrl:String, scopeProvider: AndroidLifecycleScopeProvider, onFail:()->Unit,onSuccess:()->Unit,manager: FragmentManager){
    val context = this
    // The four callback arguments are ignored; the request is built only from code and the current
    // user and train state.
    KlgCardDialogManager.openKlgDialog(this,manager,code,klgUrl,false,"加入单词本",{
        _, _, _, _ ->

        val klgConfigBean = KlgConfigBean()
        klgConfigBean.userPhoto = CurrentUser.PhotoPath
        klgConfigBean.userID = CurrentUser.UserID
        klgConfigBean.userName = CurrentUser.UserName
        klgConfigBean.basePlateUrl = AddressOperater(context).getBaseAddress()
        // The config is set before the request, so KlgManager holds the current user's values even
        // when the request fails.
        KlgManager.klgConfigBean = klgConfigBean


        val bookRequestBean = WordBookRequestBean(code,ProEngInfoManager.currentTrainInfo.trainSystem,"123",CurrentUser.UserID)
        // When the scope ends before a response arrives, AutoDispose disposes the subscription and
        // neither onSuccess nor onFail runs.
        val autoDisposeConverter = Network.getJsonData(PassTrainApi::class.java,ProEngInfoManager.baseUrl).addKlgIntoWordBook(bookRequestBean).compose(NetworkTransformer.commonSchedulers())
            .`as`(AutoDispose.autoDisposable(scopeProvider))

        autoDisposeConverter.subscribe(object : NormalSubscriber<PassTrainAddResponce?>() {
            override fun onNext(passTrainAddResponce: PassTrainAddResponce) {
                super.onNext(passTrainAddResponce)
                // Success needs both status 1 and data 1; any other response counts as failure.
                if(passTrainAddResponce.status == 1 && passTrainAddResponce.data == 1){
                    onSuccess()
                }else{
                    onFail()
                }
            }

            // Network and parsing errors also reach onFail, after the base subscriber's handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                onFail()
            }
        })
    },ProEngInfoManager.baseUrl,ProEngInfoManager.currentTrainInfo.trainSystem,CurrentUser.UserID)
}
