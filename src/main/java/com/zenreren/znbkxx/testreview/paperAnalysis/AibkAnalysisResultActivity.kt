/*
 * Shows the score of a finished paper, either the student view or, for UserType 1, a teacher's
 * view of one student, and first checks the paper's state with the server when isZuji is set.
 * launch packs the arguments into an Intent. initData copies them into companion fields, and
 * initView then picks which state request to run or goes straight to showResult. A state response
 * either forwards to an answer or expired screen and finishes this one, or calls showResult, which
 * puts a result fragment into FrameLayoutResult. While registered on the EventBus, String events
 * can later replace the title.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.route.PaperCompleteFragmentUtil
import com.zenreren.znbkk.base.route.TeaPaperCompleteFragmentUtil
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperAnswerActivity
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperExpiredActivity
import com.zenreren.znbkxx.testreview.paperPractice.AibkPaperAnswerActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 试卷分析成绩查看
 */
class AibkAnalysisResultActivity : KBaseActivity() {

    override fun setLayout() = R.layout.aibk_activity_analysis_result

    private val mViewModel by viewModel<MarkViewModel>()

    override fun initData() {
        // These values go into companion fields, so every instance of this activity shares them,
        // and each launch overwrites the previous values.
        paperId = intent.getStringExtra("key_PaperID").toString()
        paperName = intent.getStringExtra("key_PaperName").toString()
        isShowCognition = intent.getBooleanExtra("key_IsShowCognition", false)
        isZuji = intent.getBooleanExtra("isZuji", false)
        is1v1 = intent.getBooleanExtra("is1v1", true)
        setID = intent.getStringExtra("setID").toString()
        examType = intent.getStringExtra("examType").toString()
        setName = intent.getStringExtra("setName").toString()
        courseClassID = intent.getStringExtra("courseClassID").toString()
        stuId = intent.getStringExtra("stuId").toString()
        stuName = intent.getStringExtra("stuName").toString()
        // sysID is kept in URLConstant.fromSysID, outside this class, and the Kaofu answer launch
        // below reads it back from there.
        URLConstant.fromSysID = intent.getStringExtra("sysID").toString()
    }

    override fun initView() {
        // This registration pairs with the unregister in onDestroy, so onTitileMessage gets titles
        // only while this activity is alive.
        EventBus.getDefault().register(this)
        if (isZuji) {
            // An empty setID selects getPaperState, which uses paperId alone. Otherwise
            // getMobilePaperState is called with setID and examType.
            if (setID.isEmpty()) {
                bindLifeCycle(
                    mViewModel.getPaperState(paperId).doOnSubscribe {
                        startLoad()
                        setLoadMessage("正在获取试卷...")
                    }, this
                ).subscribe({
                    // A state of 1 opens AibkPaperAnswerActivity and closes this screen. Any other
                    // value shows the result, unless paperId is empty.
                    if (it.data == 1) {
                        AibkPaperAnswerActivity.launch(this, "", paperId, "", "")
                        finish()
                    } else {
                        if(paperId.isEmpty()){
                            finish()
                        } else {
                            showResult()
                        }
                    }
                    stopLoad()
                }, {
                    // A failed state request still falls back to showing the result.
                    showResult()
                    stopLoad()
                })
            } else {
                // The doOnSubscribe block here is empty, so no loading message is set. stopLoad is
                // still called in both callbacks.
                bindLifeCycle(mViewModel.getMobilePaperState(paperId, setID, examType).doOnSubscribe {}, this)
                    .subscribe({

                        if (isNull(it.data)) {
                            finish()
                            return@subscribe
                        }
                        // Example: a status of 0 or 1 opens the Kaofu answer screen, 5 opens the
                        // expired screen, and 2 shows the result.
                        val status = it.data.toInt()
                        if (status <= 1) {
                            AibkKaofuPaperAnswerActivity.launch(this, setID, paperId, paperName, "", examType, courseClassID, URLConstant.fromSysID)
                            finish()
                        } else if (it.data == 5) {
                            AibkKaofuPaperExpiredActivity.launch(this, setID, paperId, paperName, "", examType, courseClassID)
                            finish()
                        } else {
                            if(paperId.isEmpty()){
                                finish()
                            } else {
                                showResult()
                            }
                        }
                        stopLoad()
                    }, {
                        showResult()
                        stopLoad()
                    })
            }

        } else {
            showResult()
        }

    }

    private fun showResult() {
        // The teacher branch titles the page with stuName and passes stuId to the fragment. It
        // returns early, so the student title and fragment below are skipped.
        if(CurrentUser.UserType == 1){
            findViewById<TextView>(R.id.TvPaperName).text = "$stuName" + "的成绩"
            val transaction = supportFragmentManager.beginTransaction()
            val currentFragment = TeaPaperCompleteFragmentUtil.newInstance(setID, paperId, examType, courseClassID, stuId)
            transaction.replace(R.id.FrameLayoutResult, currentFragment)
            transaction.commit()
            findViewById<ImageView>(R.id.BtnBack).setOnClickListener {
                finish()
            }
            return
        }

        if (paperName.isNotEmpty()) {
            findViewById<TextView>(R.id.TvPaperName).text = "$paperName" + "的成绩"
        }
        // A non-empty setName overrides the title set just above. For example, paperName "Math"
        // with setName "A" gives "Math(A)的成绩".
        if (setName.isNotEmpty()) {
            findViewById<TextView>(R.id.TvPaperName).text = "$paperName" + "($setName)" + "的成绩"
        }

        val transaction = supportFragmentManager.beginTransaction()
        // setID.isEmpty() is passed as its own flag, the same condition that chose getPaperState
        // in initView.
        val currentFragment = PaperCompleteFragmentUtil.newInstance(
            setID, paperId, isShowCognition, isZuji, setID.isEmpty(), examType, courseClassID
        )
        transaction.replace(R.id.FrameLayoutResult, currentFragment)
        transaction.commit()

        // BtnBack作用为退出页面
        findViewById<ImageView>(R.id.BtnBack).setOnClickListener {
            finish()
        }

    }

    override fun onPause() {
        super.onPause()
        // Turning off the transition here matches launch, which turns off the opening transition.
        overridePendingTransition(0, 0)
    }

    companion object {

        private var setID = ""
        private var paperId = ""
        private var paperName = ""
        private var isShowCognition = false
        private var isZuji = false
        private var is1v1 = true
        private var examType = ""
        private var setName = ""
        private var courseClassID = ""
        private var stuId = ""
        private var stuName = ""

        /**
         * sysID is required, while examType, setName, courseClassID, stuId and stuName default to
         * empty strings. Each argument is stored under the extra key that initData reads.
         */
        fun launch(activity: Activity, setID: String, paperId: String, paperName: String, isShowCognition: Boolean, isZuji: Boolean, is1v1: Boolean, sysID: String, examType: String = "", setName: String = ""
          , courseClassID: String = "", stuId: String = "", stuName: String = "") {
            val intent = Intent(activity, AibkAnalysisResultActivity::class.java)
            intent.putExtra("setID", setID)
            intent.putExtra("key_PaperID", paperId)
            intent.putExtra("key_PaperName", paperName)
            intent.putExtra("key_IsShowCognition", isShowCognition)
            intent.putExtra("isZuji", isZuji)
            intent.putExtra("is1v1", is1v1)
            intent.putExtra("examType", examType)
            intent.putExtra("setName", setName)
            intent.putExtra("courseClassID", courseClassID)
            intent.putExtra("stuId", stuId)
            intent.putExtra("stuName", stuName)
            intent.putExtra("sysID", sysID)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Any String posted to the default EventBus reaches this method while the activity is
     * registered. runOnUiThread is used because the poster may be on another thread.
     */
    @Subscribe
    fun onTitileMessage(title: String) {
        runOnUiThread {
            findViewById<TextView>(R.id.TvPaperName).text = title
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
