/*
 * Fetches a course's language-ability ratings and shows either an empty placeholder or five
 * coloured ability tiles. initView registers the load-service placeholder first, then showDataView
 * starts the request. A successful response is stored in languageAbilityBean before
 * showLanguageAbility reads it, so that method only works after a successful fetch. Each rating is
 * an index into the two parallel arrays below.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB

import android.util.Log

import com.example.httprequest.retrofit.bean.LanguageAbilityBean
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentLanguageAbilityBinding

class LanguageAbilityFragment : BaseFragment<TtFragmentLanguageAbilityBinding>() {

    /**
     * Set only in onSuccess; because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var languageAbilityBean: LanguageAbilityBean

    /**
     * Parallel to arrayAssess: a rating r selects arrayAssessBgRes[r] and arrayAssess[r], so both
     * arrays must keep the same order and length; only ratings 0 to 3 have entries.
     */
    private val arrayAssessBgRes = arrayOf(
        R.mipmap.tt_icon_planet_gray,    //暂无结论
        R.mipmap.tt_icon_planet_orange,    //较差
        R.mipmap.tt_icon_planet_green,    //一般
        R.mipmap.tt_icon_planet_blue    //较好
    )
    private val arrayAssess = arrayOf(
        "暂无结论",    //暂无结论
        "较差",    //较差
        "一般",    //一般
        "较好"    //较好
    )

    override fun initView() {
        val layoutLanguageAbility = binding.LayoutLanguageAbility
        // Must run before showDataView, because both request callbacks call
        // loadService.showCallback.
        initLoadService(layoutLanguageAbility,R.mipmap.tt_icon_language_ability_empty,"暂无语言能力数据哦~")
        showDataView()
    }

    fun showDataView(){
        // The request is asynchronous, so the view stays in its initial load-service state until
        // onSuccess or onFailure runs.
        RequestUtils.getCourseLanguage(requireActivity(), object : MyObserver<LanguageAbilityBean>(requireActivity(),"") {
            override fun onSuccess(result: LanguageAbilityBean) {
                languageAbilityBean = result
                val speakAbility = languageAbilityBean.KY
                val listenAbility = languageAbilityBean.TL
                val writeAbility = languageAbilityBean.XZ
                val readAbility = languageAbilityBean.YD
                val overAllAbility = languageAbilityBean.ZH

                // 全部为 0 表示尚无评测数据
                if (speakAbility==0 && listenAbility==0
                    && writeAbility==0 && readAbility==0
                    && overAllAbility==0) {
                    // The panel is shown if any one rating is nonzero, e.g. ZH=2 with the other
                    // four at 0 gives one green tile and four gray "暂无结论" tiles.
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    loadService.showCallback(SuccessCallback::class.java)
                    showLanguageAbility()
                }
            }
            // A failed request shows the same placeholder as all-zero data, so the two cases look
            // the same on screen.
            override fun onFailure(errorMsg: String) {
                //获取语言能力失败
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

    fun showLanguageAbility(){
        Log.e("LocalPath", "======LocalPath=======" + (requireActivity().getExternalFilesDir("")?.absolutePath ?: "123"))
        val speakAbility = languageAbilityBean.KY
        val listenAbility = languageAbilityBean.TL
        val writeAbility = languageAbilityBean.XZ
        val readAbility = languageAbilityBean.YD
        val overAllAbility = languageAbilityBean.ZH

        // For example, ZH=2 gives the green background and the label "一般".
        binding.LlOverAllAbility.setBackgroundResource(arrayAssessBgRes[overAllAbility])
        binding.TvOverAllTitle1.text = arrayAssess[overAllAbility]
        // The text size is only set for rating 0, whose label has four characters instead of two;
        // other ratings keep the size from the layout.
        if(overAllAbility==0){
            binding.TvOverAllTitle1.textSize = 13f //设置大小 单位是 sp
        }

        binding.LlListenAbility.setBackgroundResource(arrayAssessBgRes[listenAbility])
        binding.TvListenTitle1.text = arrayAssess[listenAbility]
        if(listenAbility==0){
            binding.TvListenTitle1.textSize = 13f //设置大小 单位是 sp
        }

        binding.LlSpeakAbility.setBackgroundResource(arrayAssessBgRes[speakAbility])
        binding.TvSpeakTitle1.text = arrayAssess[speakAbility]
        if(speakAbility==0){
            binding.TvSpeakTitle1.textSize = 13f //设置大小 单位是 sp
        }

        binding.LlReadAbility.setBackgroundResource(arrayAssessBgRes[readAbility])
        binding.TvReadTitle1.text = arrayAssess[readAbility]
        if(readAbility==0){
            binding.TvReadTitle1.textSize = 13f //设置大小 单位是 sp
        }

        binding.LlWriteAbility.setBackgroundResource(arrayAssessBgRes[writeAbility])
        binding.TvWriteTitle1.text = arrayAssess[writeAbility]
        if(writeAbility==0){
            binding.TvWriteTitle1.textSize = 13f //设置大小 单位是 sp
        }
    }

}
