/*
 * Shows one favourited question: launch puts its id in the intent, initData fetches the detail
 * through MarkViewModel and converts it with getFavBean, and loadQuesView passes the resulting
 * typeList to TaskManager to show the question in fav_frame_layout. The loading overlay appears on
 * subscribe and is hidden only on success. singleFavouriteDetail and examViewBean stay null until
 * a successful response arrives, so loadQuesView must run only after both are set.
 */
package com.zenreren.znbkxx.testreview.quesFavourite

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.BamImageView
import com.zenreren.znbkk.base.widget.ScrollingTextView
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.beanUtil.getFavBean
import org.koin.androidx.viewmodel.ext.android.viewModel

class AibkQuesFavouriteActivity : KBaseActivity(), View.OnClickListener {
    private val mViewModel: MarkViewModel by viewModel()
    private var examViewBean: ExamViewBean? = null
    private var singleFavouriteDetail: SingleFavouriteDetail? = null
    override fun setLayout(): Int {
        return R.layout.aibk_activity_question_favourite
    }

    override fun initView() {
        findViewById<BamImageView>(R.id.BtnBack).setOnClickListener(this)
        findViewById<BamImageView>(R.id.btn_knowledge).setOnClickListener(this)
        // The knowledge button is hidden only when CurrentUser.UserType is 1; every other user
        // type keeps it.
        if (CurrentUser.UserType == 1) {
            findViewById<BamImageView>(R.id.btn_knowledge).visibility = View.GONE
        }
    }

    override fun initData() {
        // Resets the shared ConstantBean.taskState every time data loads, before any question
        // fragment is created.
        ConstantBean.taskState = TaskState.ORIGINAL
        // toString turns a missing extra into the text "null" rather than null, so the request is
        // still sent.
        val id = intent.getStringExtra("QuesID").toString()

        mViewModel.getSingleFavourite(id)
            .doOnSubscribe { findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE }
            .bindLifeCycle(this)
            .subscribe({
                // Only code 1 counts as success; any other code takes the toast-and-close branch,
                // leaving the loading overlay visible.
                if (it.code == 1) {
                    findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.GONE
                    singleFavouriteDetail = it.data
                    examViewBean = getFavBean(singleFavouriteDetail!!)
                    loadQuesView()
                } else {
                    MyToast.showToast(it.message)
                    // finish runs 500 ms after the toast is requested.
                    Handler().postDelayed({
                        finish()
                    }, 500)
                }
            }, {
                MyToast.showToast(it.message)
                Handler().postDelayed({
                    finish()
                }, 500)
            })
    }

    private val taskManager: TaskManager by lazy { TaskManager() }

    private fun loadQuesView() {
        // The title uses genreName, falling back to typeName when genreName is empty.
        var quesName = singleFavouriteDetail!!.quesDetail.genreName
        if (quesName.isEmpty()) {
            quesName = singleFavouriteDetail!!.quesDetail.typeName
        }
        findViewById<ScrollingTextView>(R.id.MTvQuesName).text = quesName
        // The control bean sets the close flag and every load index to 0.
        taskManager.loadTaskFragment(
            supportFragmentManager,
            TaskControlBean().apply {
                setIsCloseTypeLeader(0)
                setLoadTypIndex(0)
                setLoadQuesIndex(0)
                setLoadChildIndex(0)
            },
            examViewBean!!.typeList,
            R.id.fav_frame_layout
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> finish()
            R.id.btn_knowledge -> {
                EvKnowledgeListActivity.loadActivity(this, 0, 0, true)
            }
        }
    }

    companion object {
        /**
         * Stores the id under "QuesID", the key initData reads back.
         */
        fun launch(activity: Activity, quesId: String) {
            val intent = Intent(activity, AibkQuesFavouriteActivity::class.java)
            intent.putExtra("QuesID", quesId)
            activity.startActivity(intent)
        }
    }
}
