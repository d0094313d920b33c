/*
 * Shows the answer sheet for a set of similar questions and opens the analysis screen when one of
 * them is picked. initData takes the detail from JumpActivityHelp along with the From,
 * IsConsolidated and ActID extras. initView copies the detail through Gson into the answer
 * module's NewSameQuesDetail type and places a SameResultAnswerSheetFragment in fl_answer_sheet.
 * Any String posted on EventBus is treated as a sort index and passed to JumpActivityHelp together
 * with the detail.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.zenreren.answer.view.result.SameResultAnswerSheetFragment
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.widget.BamImageView
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AibkSameQuesAnswerSheetActivity : KBaseActivity(), View.OnClickListener {
    private var sameQuesDetail: NewSameQuesDetail? = null
    private var from : String = ""
    /**
     * Read from the IsConsolidated extra (0 when absent) and forwarded unchanged to the fragment.
     */
    private var isConsolidated =0
    private var actID =""

    override fun setLayout(): Int = R.layout.aibk_new_activity_sameques_answersheet


    override fun initView() {
        EventBus.getDefault().register(this)
        try {
            // Convert the detail into the answer module's model via JSON
            val json = Gson().toJson(sameQuesDetail)
            val bean = Gson().fromJson(json, com.zenreren.answer.model.bean.NewSameQuesDetail::class.java)
            val fragment = SameResultAnswerSheetFragment.loadFragment(
                from,
                isConsolidated,
                actID,
                bean
            )
            val transaction = supportFragmentManager.beginTransaction()
            // A null fragment makes !! throw, and the catch below only logs it, leaving the
            // container empty.
            transaction.replace(R.id.fl_answer_sheet, fragment!!)
            transaction.commit()
        }catch (e : Exception){
            Log.d("shishi", "${e.message}")
        }

    }

    override fun initData() {
        // Restored in a new process, the detail handed over is gone: the screen closes instead of
        // failing.
        sameQuesDetail = JumpActivityHelp.sameQuesDetail ?: return finish()
        from= "${intent.getStringExtra("From")}"
        isConsolidated = intent.getIntExtra("IsConsolidated", 0)
        // A missing extra becomes the text "null" here.
        actID = "${intent.getStringExtra("ActID")}"

        findViewById<BamImageView>(R.id.BtnBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.BtnBack -> {
                finish()
            }
            else -> {

            }
        }
    }

    /**
     * This receives every String posted on the default bus while the activity is registered,
     * whatever its sender. It runs on the posting thread.
     */
    @Subscribe
    fun onClickChild(sortIndex : String){
        JumpActivityHelp.jumpToRecommendAnalysisActivity(this,sameQuesDetail!!,sortIndex,from)
    }


    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further String events from reaching a screen
        // that is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

    }

    companion object{
        fun launch(activity: Activity, from : String, isConsolidated: Int,actID:String){
            val intent = Intent(activity, AibkSameQuesAnswerSheetActivity::class.java)
            intent.putExtra("From",from)
            intent.putExtra("IsConsolidated",isConsolidated)
            intent.putExtra("ActID",actID)
            activity.startActivity(intent)
        }
    }

}
