/*
 * Shows a set of similar questions one at a time. initData takes the detail stored on
 * JumpActivityHelp, turns the question list of its first type into an ExamViewBean, and after a
 * one-second loading view hands it to TaskManager, which renders the questions in sameFrameLayout
 * starting at the SortIndex position. The header shows the type name and the current position, and
 * each SwitchQuesEventBean from EventBus updates it and sets currentIndex, which the favourite
 * toggle then reads. The Note and Fav buttons stay hidden until initData shows them, and the
 * EventBus registration made in initView is removed in onDestroy.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.BaseVMActivity
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.beanUtil.getSameBean
import com.zenreren.znbkxx.testreview.databinding.AibkActivitySameAnalysisBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class AibkSameAnalysisActivity : BaseVMActivity<AibkActivitySameAnalysisBinding>(), View.OnClickListener {
    private val mViewModel by viewModel<MarkViewModel>()
    private lateinit var taskManager: TaskManager
    /**
     * These default to 0 when the extra is absent, which is the case for every launch made through
     * the companion launch below, since it sets only SortIndex and From.
     */
    private var typeIndex = 0
    private var quesIndex = 0
    private var childIndex = 0

    private var examViewBean: ExamViewBean? = null

    /**
     * SortIndex is a 1-based position held as text and converted to the 0-based load index in
     * loadQuesFragment.
     */
    private var sortIndex = ""
    private var from = ""
    private var sameQuesDetail: NewSameQuesDetail? = null

    override fun setLayoutID(): Int = R.layout.aibk_activity_same_analysis

    override fun initView() {
        EventBus.getDefault().register(this)
        // ConstantBean.taskState is process-wide static state, and it is set before the fragment
        // is loaded.
        ConstantBean.taskState = TaskState.LOOKING
        typeIndex = intent.getIntExtra("typeIndex", 0)
        quesIndex = intent.getIntExtra("quesIndex",0)
        childIndex = intent.getIntExtra("childIndex",0)
        // The string template turns a missing extra into the text "null" rather than a null value.
        sortIndex = "${intent.getStringExtra("SortIndex")}"
        from = "${intent.getStringExtra("From")}"

        mBinding.TvPaperName.text = from+"的详情"
        mBinding.BtnNote.visibility = View.GONE
        mBinding.BtnFav.visibility = View.GONE
        mBinding.BtnAnswerSheet.visibility = View.VISIBLE
        mBinding.RlQuesInfor.visibility = View.GONE

        mBinding.BtnBack.setOnClickListener(this)
        mBinding.BtnNote.setOnClickListener(this)
        mBinding.BtnFav.setOnClickListener(this)
        mBinding.BtnAnswerSheet.setOnClickListener(this)


    }

    override fun initData() {
        taskManager = TaskManager()
        // The detail is not carried in the intent, so it must already be stored on
        // JumpActivityHelp, or the !! throws NullPointerException here.
        sameQuesDetail = JumpActivityHelp.sameQuesDetail!!
        val sameQuesList = sameQuesDetail!!.typeList[0].quesList
        examViewBean = sameQuesList.getSameBean()

        mBinding.BtnNote.visibility = View.VISIBLE
        mBinding.BtnFav.visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE
        showQuesIndexInfor(sameQuesDetail!!)

        // Keep the loading view for a moment, then load the question fragment
        Handler().postDelayed({
            findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.GONE
            loadQuesFragment()
        },1000)


    }

    private fun loadQuesFragment(){
        try {
            // This is read inside the delayed callback, after layout has normally measured the
            // frame. Before the first layout pass it would be 0.
            val height = mBinding.sameFrameLayout.measuredHeight
            val controlBean = TaskControlBean()
            controlBean.isCloseTypeLeader = 0
            controlBean.loadTypIndex = typeIndex
            // For example, SortIndex "3" gives loadQuesIndex 2. A missing or non-numeric value
            // makes toInt throw NumberFormatException, and the empty catch below swallows it,
            // leaving the frame blank.
            controlBean.loadQuesIndex= sortIndex.toInt() - 1
            controlBean.loadChildIndex = childIndex
            controlBean.answerSheetDialogHeight = height
            controlBean.showLookingScoreType = 1
            taskManager.loadTaskFragment(supportFragmentManager, controlBean, examViewBean!!.typeList, mBinding.sameFrameLayout.id)
        }catch (e : Exception ){

        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.BtnBack -> {
                finish()
            }
            R.id.BtnNote -> {
                note()
            }
            R.id.BtnFav -> {
                collect()
            }
            R.id.BtnAnswerSheet -> {
                taskManager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
        }
    }


    private fun collect(){
        val isF : Int
        // quesIndex here follows currentIndex, which changes when the user switches questions.
        val quesIndex = currentIndex
        // currentIndex must be a valid index into quesList. It starts at 0 and is replaced by each
        // switch event.
        if (sameQuesDetail!!.typeList[0].quesList[quesIndex].isFavourite){
            isF = 0
            sameQuesDetail!!.typeList[0].quesList[quesIndex].isFavourite = false
            mBinding.BtnFav.setImageResource(R.mipmap.topbar_icon_collection_unselect)
            MyToast.showToast("取消收藏")
        }else{
            isF = 1
            sameQuesDetail!!.typeList[0].quesList[quesIndex].isFavourite = true
            mBinding.BtnFav.setImageResource(R.mipmap.topbar_icon_collection_select)
            MyToast.showToast("收藏成功")
        }
        // isF 1 saves the favourite and 0 removes it. The flag, icon and toast have already
        // flipped, and the error handler changes the flag and icon back.
        mViewModel.saveOrDeletelFavourite(isF, sameQuesDetail!!.typeList[0].quesList[quesIndex].genreID!!.toInt(),sameQuesDetail!!.typeList[0].quesList[quesIndex].quesBrief ?: "", sameQuesDetail!!.typeList[0].quesList[quesIndex].quesID!!,sameQuesDetail!!.typeList[0].quesList[quesIndex].typeNo!! )
            .doOnSubscribe {  }
            .bindLifeCycle(this)
            .subscribe({
            }
                , {
                    // This undoes the optimistic flip. For example, a failed save (isF 1) sets the
                    // flag back to false and shows the unselected icon.
                    sameQuesDetail!!.typeList[0].quesList[quesIndex].isFavourite = isF == 0
                    mBinding.BtnFav.setImageResource(if (isF == 1) R.mipmap.topbar_icon_collection_unselect else R.mipmap.topbar_icon_collection_select)
                    MyToast.showToast(if (isF == 1) "收藏失败" else "取消收藏失败")
                })
    }

    /**
     * This uses quesIndex, the intent extra, rather than currentIndex, so the note always names
     * the question at that fixed position.
     */
    private fun note(){
        var bean = NoteBuildParamsBean().apply {
            // sysID and resourceID carry the same module code.
            sysID =  "640"
            materialID = sameQuesDetail!!.typeList[0].quesList[quesIndex].quesID
            materialName =  sameQuesDetail!!.typeList[0].quesList[quesIndex].genreName
            resourceName = "同类题训练" //来源模块
            resourceID = "640" //模块ID
        }
        NoteManager.launcherNoteListActivity(this, bean)
    }

    /**
     * currentIndex is the 0-based position of the question now shown, and only the switch-event
     * handler changes it.
     */
    private var currentIndex = 0
    /**
     * The label falls back from genreName to typeName and then to an empty string, and the
     * position is shown 1-based: with currentIndex 2 and 5 questions the resource gets 3 and 5.
     * The formatted string is parsed as HTML before display.
     */
    fun showQuesIndexInfor(sameQuesDetail: NewSameQuesDetail) {
        var text = sameQuesDetail.typeList[0].genreName
        if (text.isNullOrEmpty()) {
            text = sameQuesDetail.typeList[0].typeName ?: ""
        }
        val total = sameQuesDetail.typeList[0].quesList.size
        mBinding.TvQuesIndex.text = Html.fromHtml(
            resources.getString(
                R.string.aibk_question_index,
                text,
                currentIndex + 1,
                total
            )
        )
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posts the event, so it
     * updates views safely only when the event is posted from the main thread.
     */
    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        currentIndex = event.quesIndex
        // The null check covers events that arrive before initData has stored the detail.
        sameQuesDetail?.let {     showQuesIndexInfor(sameQuesDetail!!) }

    }

    companion object{
        /**
         * Only SortIndex and From go into the intent. The question data itself is read from
         * JumpActivityHelp in initData.
         */
        fun launch(activity: Activity, sortIndex: String,from: String){
            val intent = Intent(activity, AibkSameAnalysisActivity::class.java)
            intent.putExtra("SortIndex",sortIndex)
            intent.putExtra("From",from)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in initView, so the destroyed activity no longer receives
        // switch events.
        EventBus.getDefault().unregister(this)


    }
}
