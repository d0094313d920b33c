/*
 * Shows a weak-vocabulary diagnosis report. On start it requests the course vocabulary list, and
 * on success it places two fragments into the FlReport1 and FlReport2 containers, the second built
 * from the returned list. The back icon finishes the activity. goToStudyZsdView builds a
 * KlgConfigBean from the current user and a given id and opens the knowledge card screen through
 * KlgManager.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View

import com.example.httprequest.retrofit.bean.ClassVocabularyListInfor
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.cognitiveBase.BaseActivity
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtActivityButtonViewStudyReportBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportFragment.LayoutReport1Fragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportFragment.LayoutReportVocabulary2Fragment

class ButtonViewVocabularyReportActivity :
    BaseActivity<TtActivityButtonViewStudyReportBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Starts the report with the platform's default transition; unlike the search screen, no
         * animation override is applied.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, ButtonViewVocabularyReportActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        binding.TvTopName.text = "薄弱词汇诊断报告"
        binding.IvBack.setOnClickListener(this)
        ZenrerenMethod.addClickScale(binding.IvBack)

        // The request is sent from initView, so the fragments appear only after the data arrives,
        // with the observer showing progress text meanwhile. onFailure does nothing, so both
        // containers stay empty.
        RequestUtils.getCourseVocabInfoList(this,
            object : MyObserver<ClassVocabularyListInfor>(this, "正在获取薄弱词汇诊断报告") {
                override fun onSuccess(result: ClassVocabularyListInfor) {
                    classVocabularyListInfor = result
                    showFragmentView(classVocabularyListInfor)
                }

                override fun onFailure(errorMsg: String) {
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.IvBack -> {
                finish()
            }
        }
    }

    lateinit var classVocabularyListInfor: ClassVocabularyListInfor
    /**
     * Uses add rather than replace, so each call puts one more fragment into each container;
     * initView calls it once per successful request. Two separate transactions are committed, one
     * per container.
     */
    internal fun showFragmentView(classVocabularyListInfor: ClassVocabularyListInfor) {
        val fragment = LayoutReport1Fragment(1)
        supportFragmentManager.beginTransaction().add(R.id.FlReport1, fragment).commit()

        val fragment2 = LayoutReportVocabulary2Fragment(classVocabularyListInfor)
        supportFragmentManager.beginTransaction().add(R.id.FlReport2, fragment2).commit()
    }

    /**
     * Builds the same courseware launch as the search screen. The user type is read from
     * preferences and is 2 when missing, and any other value sets closeBasicTrain to true. The id
     * fills both klgCode and uniqueCode, and the base address comes from AddressOperater.
     */
    fun goToStudyZsdView(uniqueID: String) {
        Log.e("pm", "进入知识点课件")
        val sp: SharedPreferences =
            getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        val currentUserType =
            sp.getInt("currentUserType", 2)

        val knowledge = KlgConfigBean()
        knowledge.klgCode = uniqueID
        knowledge.klgName = ""
        knowledge.userPhoto = CurrentUser.PhotoPath
        knowledge.userName = CurrentUser.UserName
        knowledge.userID = CurrentUser.UserID
        knowledge.uniqueCode =uniqueID
        knowledge.closeBasicTrain = currentUserType != 2
        knowledge.basePlateUrl = AddressOperater(this).baseAddress

        KlgManager.gotoKlgCardMainActivity(this, knowledge)
    }
}
