/*
 * Shows the analysis view of a paper. launch keeps the paper bean in a companion field and puts
 * indices and ids into Intent extras; initData reads them back, and loadPaperView hands the type
 * list to TaskManager, which builds the question fragments in R.id.fl. Page changes arrive as
 * SwitchQuesEventBean events over EventBus, which update quesId and quesPosition and set toolbar
 * visibility. Toolbar clicks use that state to open notes, knowledge points, the answer-sheet
 * dialog or favourites. Leaving posts a study record, and the activity calls finish from both the
 * success and error callbacks of that request.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.view.View

import com.google.gson.Gson
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.CommentDetailEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.view.activity.CompositionCommentActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.bean.MyNoteItemBean
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.aibk_activity_paper_analysis.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 试卷分析
 */
class AibkPaperAnalysisActivity : KBaseActivity(), View.OnClickListener {
    /**
     * Starting position (type, question, child page) read from the Intent and passed once to
     * TaskManager in loadPaperView; paging later does not reassign these three.
     */
    private var typeIndex: Int = 0
    private var quesIndex: Int = 0
    private var childIndex: Int = 0
    /**
     * Child page index from the last page-switch event, 0 until the first one; BtnFav and
     * onActivityResult turn it into typeList and quesList positions through
     * AnalysisInforIndexHelp.
     */
    private var quesPosition: Int = 0
    private var sortIndex: String = ""
    private var setId: String = "" //试卷场次ID
    private var paperId: String = ""
    private var paperName: String = ""
    private var setName: String = ""
    /**
     * Starts as the Intent value and is replaced on every page switch; BtnZsd and onCommentGet
     * read the current value.
     */
    private var quesId: String = ""
    private var examType: String = ""
    private var is1v1: Boolean = false
    private var courseClassID: String = ""
    /**
     * Empty until TvQuesInfor is tapped, which copies its text here; BtnAnswerSheet checks it
     * before opening the answer-sheet dialog.
     */
    private var quesScoreInfor: String = ""
    private var noteAndFavInfor: List<NoteAndFavInfor>? = null

    private val mViewModel by viewModel<MarkViewModel>()
    /**
     * Pattern year-month-day hours:minutes:seconds in the default locale, used for both study
     * times sent by postLearnActivity.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Captured when the activity object is created, so the reported study start comes before
     * layout and paper loading.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * One TaskManager for loading, index lookup and the answer-sheet dialog; every call passes
     * supportFragmentManager, so it works on the fragments it added.
     */
    private val manager by lazy { TaskManager() }

    companion object {
        /**
         * The parsed paper is passed through this static field, not the Intent, so the activity
         * only works when started through launch in the same process; initData closes the activity
         * when it is missing, and every handler dereferences it with !!.
         */
        private var paperAnalysisInfor: CognitiveBean? = null
        fun launch(
            index_A: Int,
            index_B: Int,
            index_C: Int,
            activity: Activity,
            setId: String,
            paperId: String,
            paperName: String,
            setName: String,
            sortIndex: String,
            paperAnalysisInforX: CognitiveBean,
            quesId: String,
            is1v1: Boolean = false,
            examType: String = "",
            courseClassID: String = ""
        ) {
            // index_A, index_B and index_C become the typeIndex, quesIndex and childIndex extras
            // read in initData.
            val intent = Intent(activity, AibkPaperAnalysisActivity::class.java)
            intent.putExtra("typeIndex", index_A)
            intent.putExtra("quesIndex", index_B)
            intent.putExtra("childIndex", index_C)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("PaperName", paperName)
            intent.putExtra("SetName", setName)
            intent.putExtra("SortIndex", sortIndex)
            intent.putExtra("QuesId", quesId)
            intent.putExtra("is1v1", is1v1)
            intent.putExtra("examType", examType)
            intent.putExtra("courseClassID", courseClassID)
            // Set before the activity starts, replacing any paper left from an earlier launch.
            paperAnalysisInfor = paperAnalysisInforX
            // Started for a result with request code 1 so the caller can react when this screen
            // finishes.
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun setLayout(): Int = R.layout.aibk_activity_paper_analysis

    @SuppressLint("ResourceType")
    override fun initView() {
        // Marks the shared task state as viewing before any question fragment is loaded.
        ConstantBean.taskState = TaskState.LOOKING
        // Registration is paired with unregister in onDestroy; both subscriber methods below
        // receive events only while registered.
        EventBus.getDefault().register(this)
        // Hidden here, and onQuesChangeSelect only ever hides it, so no code in this class makes
        // it visible again.
        BtnFav.visibility = View.GONE
        BtnBack.setOnClickListener(this)
        BtnNote.setOnClickListener(this)
        BtnFav.setOnClickListener(this)
        BtnZsd.setOnClickListener(this)
        BtnAnswerSheet.setOnClickListener(this)
        TvQuesInfor.setOnClickListener(this)
    }

    override fun initData() {
        typeIndex = intent.getIntExtra("typeIndex", 0)
        quesIndex = intent.getIntExtra("quesIndex", 0)
        childIndex = intent.getIntExtra("childIndex", 0)
        // A missing string extra gives null, and toString() on null yields the text "null", not an
        // empty string, so later isEmpty() checks on setId or setName treat it as set.
        sortIndex = intent.getStringExtra("SortIndex").toString()
        paperId = intent.getStringExtra("PaperID").toString()
        setId = intent.getStringExtra("SetID").toString()
        paperName = intent.getStringExtra("PaperName").toString()
        setName = intent.getStringExtra("SetName").toString()
        quesId = intent.getStringExtra("QuesId").toString()
        is1v1 = intent.getBooleanExtra("is1v1", false)
        examType = intent.getStringExtra("examType").toString()
        courseClassID = intent.getStringExtra("courseClassID").toString()
        // The loading overlay stays up until loadPaperView has handed the fragments to
        // TaskManager.
        inlucle_loading.visibility = View.VISIBLE
        // A missing paper (activity not started via launch) closes the activity here.
        val paper = paperAnalysisInfor ?: run {
            finish()
            return
        }
        loadPaperView(paper)
    }

    //----------------viewPager-----------------------------------------------
    @Subscribe
    fun onPageSelected(event: SwitchQuesEventBean) {
        val aibkTaskManager = manager
        // Positions come from TaskManager's view of the current fragments, not from the event;
        // this subscriber has no threadMode, so EventBus calls it on the posting thread.
        val realIndex = aibkTaskManager.getAllRealIndex(supportFragmentManager)
        val _childIndex = realIndex.currentPageIndex
        val _typeIndex = realIndex.typeIndex
        val _quesIndex = realIndex.quesIndex

        // Throws if the paper, either list or the id is null, or if the manager's indices fall
        // outside the lists.
        quesId = paperAnalysisInfor!!.typeList!![_typeIndex].quesList!![_quesIndex].quesID!!
        quesPosition = _childIndex
    }
    //----------------唯一的viewPager自定义回调-----------------------------END

    private fun getNoteAndFavInfor(typeIndex: Int, quesIndex: Int, quesId: String) {
        mViewModel.getNoteAndFavInfor(quesId)
            .doOnSubscribe {

            }
            //这里使用“绑定上下文”来处理自动切断事件
            .bindLifeCycle(this)
            .subscribe({
                // Only the first element of the response is used; an empty list throws on index 0.
                noteAndFavInfor = it.data as List<NoteAndFavInfor>
                val _paperAnalysisInfor = paperAnalysisInfor!!.typeList!!
                _paperAnalysisInfor.size
                // BtnFav refuses to act with a toast until this flag is set for the question.
                paperAnalysisInfor!!.typeList!![typeIndex].quesList!![quesIndex].isGetInfor = true
                paperAnalysisInfor!!.typeList!![typeIndex].quesList!![quesIndex].noteID =
                    noteAndFavInfor!![0].noteID
                paperAnalysisInfor!!.typeList!![typeIndex].quesList!![quesIndex].isFavourite =
                    noteAndFavInfor!![0].isFavourite
                if ((it.data as List<NoteAndFavInfor>)[0].isFavourite) {
                    BtnFav.setImageResource(R.mipmap.topbar_icon_collection_select)
                } else {
                    BtnFav.setImageResource(R.mipmap.topbar_icon_collection_select)
                }
            }, {})
    }

    private fun loadPaperView(paperAnalysisInfor: CognitiveBean) {
        //显示左上角的试卷名称
        LlToolsView.visibility = View.VISIBLE
        TvPaperName.visibility = View.VISIBLE
        // Title example: paperName "A" with setName "B" gives "A(B)的详情"; with an empty setName it
        // gives "A的详情".
        if (setName.isEmpty()) {
            TvPaperName.text = paperName + "的详情"
        } else {
            TvPaperName.text = paperName + "(" + setName + ")" + "的详情"
        }

        //显示右上角的题目信息
        TvQuesInfor.visibility = View.VISIBLE
        TvQuesInfor.setOnClickListener(this)

        //加载视图
        val toolsBean = TaskControlBean()
        toolsBean.loadTypIndex = typeIndex
        toolsBean.loadQuesIndex = quesIndex
        toolsBean.loadChildIndex = childIndex
        manager.loadTaskFragment(
            supportFragmentManager,
            toolsBean,
            paperAnalysisInfor.typeList,
            R.id.fl
        )
        // Hidden right after loadTaskFragment returns.
        inlucle_loading.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> {
                MyNoteItemBean()
                // Leaving always goes through postLearnActivity, which closes the screen from its
                // request callbacks.
                backToAnswerSheetActivity()
            }
            R.id.BtnAnswerSheet -> {
                if (quesScoreInfor.isNull()) {
                    return
                }
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
            R.id.BtnNote -> {
                note()
            }
            R.id.BtnZsd -> {
                //查看知识点
                val Aindex = AnalysisInforIndexHelp.getParentIndexA(paperAnalysisInfor!!, quesId)
                val Bindex = AnalysisInforIndexHelp.getParentIndexB(paperAnalysisInfor!!, quesId)
                JumpActivityHelp.paperAnalysisJumpToKnowledgePointActivity(
                    this,
                    paperAnalysisInfor!!,
                    Aindex,
                    Bindex
                )
            }
            R.id.BtnFav -> {
                //拿到父容器中的索引
                val parentVpIndexA =
                    AnalysisInforIndexHelp.ParentVpIndex_return_TypeListPosition(paperAnalysisInfor!!, quesPosition)
                val parentVpIndexB =
                    AnalysisInforIndexHelp.ParentVpIndex_return_QuesListPosition(paperAnalysisInfor!!, quesPosition)

                // Favourites need note and favourite info loaded first; isGetInfor is set only in
                // getNoteAndFavInfor.
                if (!paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].isGetInfor) {
                    MyToast.showToast("访问出错...")
                    return
                }
                val genreId =
                    paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].genreID
                val sourceTitle =
                    paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].quesBrief
                val quesStem =
                    paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].quesID
                val quesSort =
                    paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].typeNo
                // genreId is parsed with toInt, which throws NumberFormatException for non-numeric
                // text; both callbacks are empty, so the result is not shown.
                mViewModel.saveOrDeletelFavourite(
                    0, genreId!!.toInt(),
                    sourceTitle!!, quesStem!!, quesSort!!
                ).doOnSubscribe {

                    }
                    .bindLifeCycle(this)
                    .subscribe({
                    }, {
                    })
            }
            R.id.TvQuesInfor -> {
                // Shows the full text in a dialog only when it is wider than the view less 20dp.
                // Example: view 600px, 20dp at density 2 is 40px, threshold 560px; text measuring
                // 580px opens the dialog.
                quesScoreInfor = TvQuesInfor.text.toString()
                var paint: TextPaint = TvQuesInfor.getPaint()
                paint.textSize = TvQuesInfor.textSize
                var toInt: Int = paint.measureText(quesScoreInfor).toInt()
                if (toInt > TvQuesInfor.width - DensityUtils.dp2px(this, 20F)) {
                    ShowDialogTools.showQuesScoreInofrDialog(this, quesScoreInfor)
                }
            }
            else -> {

            }
        }
    }

    private fun note() {
        //拿到父容器中的索引
        val aibkTaskManager = manager
        // The note target comes from TaskManager's current fragment indices rather than from
        // quesPosition as in BtnFav.
        val currentIndex: Triple<Int, Int, Int> =
            aibkTaskManager.getCurrentIndex(supportFragmentManager)
        val parentVpIndexA = currentIndex.first
        val parentVpIndexB = currentIndex.second

        // genreName is preferred; typeName is used when genreName is null or empty.
        val materialName =
            if (paperAnalysisInfor!!.typeList!![parentVpIndexA].genreName.isNullOrEmpty()) {
                paperAnalysisInfor!!.typeList!![parentVpIndexA].typeName
            } else {
                paperAnalysisInfor!!.typeList!![parentVpIndexA].genreName
            }
        val quesId = paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].quesID //二级子列表的index
        val paperID = paperAnalysisInfor!!.paperID
        val bean = NoteBuildParamsBean()
        // is1v1 selects "P12"; otherwise HTestID "E" or "D" selects "P46", and any other value
        // selects "P41".
        val sysId = if (is1v1) "P12" else
            if (UserInfoBean.HTestID == "E" || UserInfoBean.HTestID == "D") "P46"
            else "P41"
        val resourceName = if (is1v1) {
            "AI一对一"
        } else {
            "考辅作业"
        }
        bean.sysID = sysId
        bean.materialID = quesId
        bean.materialName = materialName
        bean.resourceName = resourceName
        // Example: setId "S1" and paperID "P9" give "S1|P9".
        bean.resourceID = setId + "|" + paperID
        NoteManager.launcherNoteListActivity(this, bean)
    }

    //行为轨迹
    fun postLearnActivity() {
        // The study interval runs from activity creation to this call.
        val studyEndTime = System.currentTimeMillis()
        val endTime = simpleDateFormat.format(studyEndTime)
        val studyStartTime = simpleDateFormat.format(startTime)
        val params: MutableMap<String, Any> = HashMap()
        params["PaperID"] = paperId
        params["StudyStartTime"] = studyStartTime
        params["StudyEndTime"] = endTime
        params["SchoolID"] = CurrentUser.SchoolID
        params["CourseClassID"] = courseClassID
        // Without a set only PaperID goes in the link; with one, ExamType comes from
        // UserInfoBean.ExamTypeID, while the class path below uses the examType extra.
        params["Link"] =
            if (setId.isEmpty()) "PaperID=$paperId" else "PaperID=$paperId&SetID=$setId&ExamType=${UserInfoBean.ExamTypeID}"
        params["LinkType"] = 1
        val json = Gson().toJson(params)
        // The JSON body is sent only on the one-to-one path; the class path passes its values as
        // separate arguments.
        if (is1v1)
            mViewModel.postLearnActivity(json)
                .doOnSubscribe {

                }
                //这里使用“绑定上下文”来处理自动切断事件
                .bindLifeCycle(this)
                .subscribe({
                    // finish runs on success and on error, so a failed post still closes the
                    // screen.
                    finish()
                }, {
                    finish()
                })
        else
            mViewModel.postClassLearnActivity(
                setId,
                paperId,
                studyStartTime,
                endTime,
                "PaperID=$paperId&SetID=$setId&ExamType=$examType"
            )
                .doOnSubscribe {

                }
                .bindLifeCycle(this)
                .subscribe({
                    finish()
                }, {
                    finish()
                })
    }

    //----------------------生命周期-------------------------------------------------------START

    override fun onBackPressed() {
        // super is not called, so the activity closes only when postLearnActivity's request calls
        // back.
        backToAnswerSheetActivity()
    }

    private fun backToAnswerSheetActivity() {
        postLearnActivity()
    }

    //回到了上一个界面-->直接更新显示相应的键值对
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with result 101 updates a note; a missing NoteID extra throws at the
        // !! below.
        if (requestCode == 0 && resultCode == 101) {
            val noteID = data?.getStringExtra("NoteID")
            //找到相应的题目对象
            val parentVpIndexA =
                AnalysisInforIndexHelp.ParentVpIndex_return_TypeListPosition(paperAnalysisInfor!!, quesPosition)
            val parentVpIndexB =
                AnalysisInforIndexHelp.ParentVpIndex_return_QuesListPosition(paperAnalysisInfor!!, quesPosition)
            // The note id is written into the question found from quesPosition, so it lands on the
            // page shown at the last page switch.
            paperAnalysisInfor!!.typeList!![parentVpIndexA].quesList!![parentVpIndexB].noteID = noteID!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber that initView registered, so EventBus holds no reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
    //----------------------生命周期-------------------------------------------------------END

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuesChangeSelect(eventBean: SwitchQuesEventBean) {
        // Returns early when the synthetic view lookup gives null.
        if (BtnZsd == null) {
            return
        }
        //处理本页面特殊的显示效果
        if (eventBean.isLeaderPage == 0) {
            BtnZsd.visibility = View.VISIBLE
            BtnNote.visibility = View.VISIBLE
        } else {
            BtnZsd.visibility = View.GONE
            BtnNote.visibility = View.GONE
        }
        // UserType 1 hides all three buttons whatever the page, overriding the branch above.
        if (CurrentUser.UserType == 1) {
            BtnZsd.visibility = View.GONE
            BtnNote.visibility = View.GONE
            BtnFav.visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentGet(eventBean: CommentDetailEventBean) {
        // Zero-based indices from the event are sent as one-based strings, e.g. childIndex 0
        // becomes "1".
        mViewModel.getCommentDetail(
            paperId,
            quesId,
            "${eventBean.childIndex + 1}",
            "${eventBean.itemIndex + 1}",
            "${eventBean.itemIndexInChild + 1}",
            examType,
            is1v1,
            courseClassID
        ).doOnSubscribe {
                // startLoad runs when the request is subscribed; stopLoad runs in both the success
                // and error callbacks.
                startLoad()
            }
            .bindLifeCycle(this)
            .subscribe({
                stopLoad()
                // The list fields are copied into the fields CompositionCommentActivity is given;
                // any null list throws at its !!.
                it.data.detailComment.scoreCats = it.data.detailComment.scoreCatList!!
                it.data.detailComment.sentences = it.data.detailComment.sentList!!
                it.data.detailComment.sentences.forEachIndexed { index, sentence ->
                    sentence.comment = it.data.detailComment.sentList!![index].sentList!!.toMutableList()
                    sentence.sntOri = it.data.detailComment.sentList!![index].sentOri!!
                }
                // Opens the comment screen with the fetched data, the fixed value 1 and the
                // event's commentType.
                CompositionCommentActivity.launch(this, it.data, 1, eventBean.commentType)
            }, {
                stopLoad()
            })
    }
}
