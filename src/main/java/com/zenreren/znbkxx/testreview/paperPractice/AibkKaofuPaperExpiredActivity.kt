/*
 * Displays an expired paper for review only. launch packs the paper identifiers into an Intent,
 * and initData reads them back and requests the paper detail from MarkViewModel. On success the
 * detail becomes an ExamViewBean, whose typeList TaskManager turns into question fragments inside
 * R.id.fl. indexBean is refreshed on every SwitchQuesEventBean and feeds the knowledge-point
 * button, while note() asks TaskManager for the current position itself. paperPracticeInfo stays
 * null until a load succeeds.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.IndexBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.DialogSubmitWaitSure
import com.zenreren.znbkxx.testreview.beanUtil.convert2ExamViewBean
import kotlinx.android.synthetic.main.aibk_activity_paper_analysis.*

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

//试题回顾 考辅过期试卷界面
class AibkKaofuPaperExpiredActivity : KBaseActivity(), View.OnClickListener {
    companion object {
        fun launch(
            activity: Activity,
            setId: String,  //试卷集ID
            paperId: String,    //试卷ID
            paperName: String?,  //试卷名字
            setName: String?,    //试卷集名字
            examType: String?,   //测试类型
            courseClassId: String?   //班级id
        ) {
            // The extra keys written here must match the ones initData reads, including their
            // case.
            val intent = Intent(activity, AibkKaofuPaperExpiredActivity::class.java)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("PaperName", paperName)
            intent.putExtra("SetName", setName)
            intent.putExtra("examType", examType)
            intent.putExtra("courseClassID", courseClassId)
            activity.startActivity(intent)
        }

    }

    /**
     * These start empty and are overwritten in initData. paperName and setName are replaced again
     * by the server response.
     */
    private var paperName: String = ""
    private var setName: String = ""
    private var setId: String = ""
    private var paperId: String = ""
    private var examType: String = ""
    private var courseClassId: String = ""
    private var indexBean = IndexBean()
    private var paperPracticeInfo: ExamViewBean? = null
    override fun setLayout(): Int {
        return R.layout.aibk_activity_paper_analysis
    }


    /**
     * This one TaskManager is shared by fragment loading, the page-switch handler, the answer
     * sheet and note().
     */
    private val taskManager: TaskManager by lazy { TaskManager() }

    override fun initView() {
        BtnNote.visibility = View.GONE
        BtnFav.visibility = View.GONE
        BtnZsd.visibility = View.GONE

        BtnBack.setOnClickListener(this)
        BtnNote.setOnClickListener(this)
        BtnFav.setOnClickListener(this)
        BtnZsd.setOnClickListener(this)
        BtnAnswerSheet.setOnClickListener(this)

        // The dialog opens while the views are set up, before any paper data has loaded.
        DialogSubmitWaitSure(this).show()
    }

    override fun initData() {
        // The string template turns a missing extra into the text "null", not an empty string.
        paperName = "${intent.getStringExtra("PaperName")}"
        setName = "${intent.getStringExtra("SetName")}"
        setId = "${intent.getStringExtra("SetID")}"
        paperId = "${intent.getStringExtra("PaperID")}"
        courseClassId = "${intent.getStringExtra("courseClassID")}"
        examType = "${intent.getStringExtra("examType")}"
        getPracticeInfo()
    }

    /**
     * This runs on every question switch. It saves the new position for the knowledge-point button
     * and stops audio playing in the paper fragments.
     */
    @Subscribe
    fun onPageSelected(event: SwitchQuesEventBean) {
        indexBean = taskManager.getAllRealIndex(supportFragmentManager)
        taskManager.closeAllPaperAudioPlay(supportFragmentManager)
    }


    private val mViewModel: MarkViewModel by viewModel()

    /**
     * 获取试卷
     */
    private fun getPracticeInfo() {
        // The global state is set to LOOKING before the request, while the fragments themselves
        // receive TRAINING in their TaskControlBean.
        ConstantBean.setTaskState(TaskState.LOOKING)
        mViewModel.getPaperDetail(paperId, examType, setId, courseClassId)
            .doOnSubscribe {
                startLoad()
                setLoadMessage("正在获取试卷...")
            }
            .bindLifeCycle(this)
            .subscribe({
                // Only code 1 counts as success. Any other code shows the server message and
                // closes the screen.
                if (it.code == 1) {
                    paperName = (it.data as PaperPracticeInfor).paperName
                    setName = (it.data as PaperPracticeInfor).setName
                    // The title is built as in this example: paperName "Unit 1" with setName "Set
                    // A" gives "Unit 1(Set A)", and an empty setName gives just "Unit 1".
                    if (TextUtils.isEmpty(setName)) {
                        TvPaperName.text = paperName
                    } else {
                        TvPaperName.text = paperName + "(" + setName + ")"
                    }
                    paperPracticeInfo = (it.data as PaperPracticeInfor).convert2ExamViewBean()
                    // The height is the window's height minus 100dp in pixels. For example, a
                    // 1920px window at 3px per dp gives 1920 - 300 = 1620.
                    val height = window.decorView.height - DensityUtils.dp2px(this, 100F)
                    // Inside apply, `this` is the TaskControlBean, not the activity. All load
                    // indices are 0, so the paper opens at its first item, marked expired and with
                    // answers hidden.
                    TaskControlBean().apply {
                        answerSheetDialogHeight = height
                        mediaAnswerSaveType = 0
                        loadToLead = true
                        loadTypIndex = 0
                        loadQuesIndex = 0
                        loadChildIndex = 0
                        loadItemIndex = 0
                        expired = true
                        hideAnswerAnalysis = true     //隐藏答案解析
                        taskState = TaskState.TRAINING
                        // paperPracticeInfo was assigned just above, so the !! here reads a fresh
                        // value.
                        taskManager.loadTaskFragment(
                            supportFragmentManager,
                            this,
                            paperPracticeInfo!!.typeList,
                            R.id.fl
                        )
                    }
                } else {
                    MyToast.showToast(it.message)
                    finish()
                }
                // The loading indicator is stopped in both the success and the failure paths.
                stopLoad()
            }, {
                MyToast.showToast(it.message)
                finish()
                stopLoad()
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> {
                finish()
            }
            // This uses the position from the last page event. Before any event it is a default
            // IndexBean().
            R.id.BtnZsd -> {
                EvKnowledgeListActivity.loadActivity(
                    this,
                    indexBean.getTypeIndex(),
                    indexBean.getQuesIndex(),
                    true
                )
            }
            R.id.BtnNote -> {
                note()
            }
            R.id.BtnAnswerSheet -> {
                // The answer sheet stays closed until the paper detail has loaded.
                if (paperPracticeInfo.isNull()) return
                taskManager.showPaperAnswerSheetDialog(supportFragmentManager)
            }

        }
    }

    /**
     * 笔记
     */
    private fun note() {

        // first is the type index and second is the question index within that type.
        val indexBean = taskManager.getCurrentIndex(supportFragmentManager)
        val currentTyIndex = indexBean.first
        val currentQuesIndex = indexBean.second

        // This needs the loaded paper with a non-null typeList. A null typeName becomes "".
        val quesTypeName: String = paperPracticeInfo!!.typeList!![currentTyIndex].typeName ?: ""
        val materialID: String = paperPracticeInfo!!.typeList!![currentTyIndex].quesList!![currentQuesIndex].quesID ?: ""
        val paperID = paperPracticeInfo!!.paperID

        val raNoteBean = NoteBuildParamsBean()
        // HTestID "E" or "D" selects "P46", and any other value selects "P41".
        raNoteBean.sysID = if (UserInfoBean.HTestID == "E" || UserInfoBean.HTestID == "D") "P46" else "P41"
        raNoteBean.materialID = materialID
        raNoteBean.materialName = quesTypeName
        raNoteBean.resourceName = "考辅作业"
        // Joins the set and paper IDs with a pipe, for example "S1" and "P9" give "S1|P9".
        raNoteBean.resourceID = "$setId|$paperID"
        NoteManager.launcherNoteListActivity(this, raNoteBean)

    }


}
