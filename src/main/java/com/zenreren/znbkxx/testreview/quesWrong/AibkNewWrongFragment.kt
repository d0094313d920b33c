/*
 * Shows one wrong-answer question. When it first becomes visible (setMenuVisibility true), it asks
 * AibkWrongQuesActivity for the question detail and the teachers' hard-question solutions. It
 * wraps the detail in a one-question ExamViewBean, publishes that through ConstantBean, and swaps
 * a training or looking child fragment into R.id.framelayout. Two keyboard signals, the pinyin
 * callback and a decor-view layout listener, hide the bottom bar while typing and bring it back
 * only for reason "A" or "B". The two light buttons open a tutoring screen built from the
 * solutions and knowledge points, or a recommendation screen, and onDestroy removes the listeners
 * added in initView and changeMode.
 */
package com.zenreren.znbkxx.testreview.quesWrong

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean
import com.zenreren.answer.model.eventBean.KeyBoardEventBean
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment
import com.zenreren.answer.ui.ques.SpliteLayoutFragment
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesLookingingFragmentUtils
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesTrainingingFragmentUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.znbkk.base.networkRequest.entity.HardSolution
import com.zenreren.znbkk.base.widget.ScaleButton
import com.zenreren.znbkk.base.widget.ShadowContainer
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.databinding.AibkFragmentNewWrongBinding
import com.zenreren.znbkxx.testreview.homeworkreview.StuHomeworkReviewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener

class AibkNewWrongFragment(
    val wrongActivity: AibkWrongQuesActivity,
    val quesId: String,
    val startIndex: Int,
    val reason: String
) :
    BaseVMFragment<AibkFragmentNewWrongBinding>(), View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener, OnKeyboardStateChangeListener {
    /**
     * Child fragment that changeMode last placed in R.id.framelayout. It can be read from outside
     * but is only assigned here, and it is null until the first changeMode call. showKeyBoardState
     * and the answer-sheet handler act on whatever it holds at that moment.
     */
    public var loadFragment: Fragment? = null
        private set
    /**
     * Set only when the question detail arrives. Until then, every visible setMenuVisibility call
     * issues the requests again and sets the activity listeners again.
     */
    private var isAddView = false
    /**
     * Item and child positions read from the outgoing child fragment in changeMode and handed to
     * the new one, so a mode switch keeps the same position.
     */
    private var curItemIndex = 0
    private var curChildIndex = 0
    /**
     * Filled by the activity callbacks set in setMenuVisibility. onClick dereferences both with
     * !!, so the buttons rely on both having arrived.
     */
    var mWrongQuesDetail: Ques? = null
    var mHardSolution: ArrayList<HardSolution>? = null
    private lateinit var rootView: View

    override fun getLayoutId(): Int {
        return R.layout.aibk_fragment_new_wrong
    }

    override fun initView(view: View) {
        // Pairs with the unregister in onDestroy. The loading overlay stays until the detail
        // callback hides it, and the bottom bar stays hidden until loadQuesFragment or a keyboard
        // change shows it.
        EventBus.getDefault().register(this)
        rootView = view
        rootView.findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE
        rootView.findViewById<ScaleButton>(R.id.BtnWrongTutorLight).setOnClickListener(this)
        rootView.findViewById<ScaleButton>(R.id.BtnSameQuesLight).setOnClickListener(this)
        rootView.findViewById<View>(R.id.bottom_view).visibility = View.GONE
        PinyinUtil.addOnKeyboardStateChangeListener(this)
    }

    /**
     * The pinyin keyboard hides the bottom bar while it is open and shows it again when it closes,
     * but only when reason is "A" or "B".
     */
    override fun onKeyboardStateChange(isOpen: Boolean) {
        // Applies the same rule that keyBoardShow and keyBoardHide use for the layout listener,
        // but this path does not post the EventBus keyboard message.
        rootView.findViewById<View>(R.id.bottom_view).visibility =
            if (isOpen || !(reason == "A" || reason == "B")) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnWrongTutorLight -> {
                val mAnswerList = ArrayList<String>()
                val mTeacherNameList = ArrayList<String>()
                val mSolutionContentList = ArrayList<String>()
                val mImagePathList = ArrayList<String>()
                val mStateList = ArrayList<Int>()
                // Five parallel lists: entry i of each comes from the same HardSolution, so they
                // keep equal length and order for StuHomeworkReviewActivity.
                for (i in mHardSolution!!.indices) {
                    val mAnswer = mHardSolution!![i].TID
                    val teacherName = mHardSolution!![i].teacherName
                    val solutionContent = mHardSolution!![i].solutionContent
                    val imagePath = mHardSolution!![i].imagePath
                    val state = mHardSolution!![i].state
                    mTeacherNameList.add(teacherName)
                    mAnswerList.add(mAnswer)
                    mSolutionContentList.add(solutionContent)
                    mImagePathList.add(imagePath)
                    mStateList.add(state)
                }


                // Joins the uniqueCodes with "|" in list order; for example, codes a, b, c give
                // "a|b|c", and an empty list leaves an empty string.
                val importIdNum = mWrongQuesDetail!!.importKlgList!!.size
                var importStr = ""
                for (i in 0 until importIdNum) {
                    val id = mWrongQuesDetail!!.importKlgList!![i].uniqueCode
                    importStr = if (importStr.isEmpty()) {
                        id!!
                    } else {
                        "$importStr|$id"
                    }
                }
                // Same join over mainKlgList, kept separate from the important codes.
                var noimportStr = ""
                val noimportIdNum = mWrongQuesDetail!!.mainKlgList!!.size
                for (i in 0 until noimportIdNum) {
                    val id = mWrongQuesDetail!!.mainKlgList!![i].uniqueCode
                    noimportStr = if (noimportStr.isEmpty()) {
                        id!!
                    } else {
                        "$noimportStr|$id"
                    }
                }


                // Names and codes from both lists, important ones first. Nulls are skipped per
                // field, so the two lists differ in length when only one field of an entry is
                // null.
                val mKnowledgePointList = ArrayList<String>()
                val mKeyPointCodeList = ArrayList<String>()
                for (i in 0 until importIdNum) {
                    val knowledgeName = mWrongQuesDetail!!.importKlgList!![i].name
                    if (knowledgeName != null) mKnowledgePointList.add(knowledgeName)
                    val id = mWrongQuesDetail!!.importKlgList!![i].uniqueCode
                    if (id != null) mKeyPointCodeList.add(id)
                }
                for (i in 0 until noimportIdNum) {
                    val knowledgeName = mWrongQuesDetail!!.mainKlgList!![i].name
                    if (knowledgeName != null) mKnowledgePointList.add(knowledgeName)
                    val id = mWrongQuesDetail!!.mainKlgList!![i].uniqueCode
                    if (id != null) mKeyPointCodeList.add(id)
                }

                // Besides the solution lists, the tutoring screen gets both joined strings, the
                // merged name and code lists, the question's typeNo and this fragment's quesId.
                StuHomeworkReviewActivity.launch(
                    wrongActivity,
                    mTeacherNameList,
                    mAnswerList,
                    mSolutionContentList,
                    mImagePathList,
                    mStateList,
                    importStr,
                    noimportStr,
                    mKnowledgePointList, mKeyPointCodeList, mWrongQuesDetail!!.typeNo!!, quesId
                )
            }
            R.id.BtnSameQuesLight -> {
                // Opens the recommendation screen with the full question detail.
                JumpActivityHelp.jumpToRecommendActivity(wrongActivity, mWrongQuesDetail!!)
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs only while the detail is missing, and only when the fragment becomes visible.
        if (!isAddView) {
            if (menuVisible) {
                wrongActivity.getWrongQuesDetail(quesId, startIndex)
                wrongActivity.setDetailListener(object : AibkWrongQuesActivity.OnDetailListener {
                    override fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques) {
                        mWrongQuesDetail = wrongQuesDetail
                        isAddView = true
                        var view = rootView.findViewById<RelativeLayout>(R.id.RlGifLoading)
                        view.visibility = View.GONE
                        // The bean is built and published before changeMode, because changeMode
                        // reads examViewBean with !! and builds the child fragment from it. Mode 1
                        // opens the training view.
                        examViewBean = getWrongBean(wrongQuesDetail)
                        ConstantBean.setConstantExamBean(examViewBean)
                        changeMode(1, mWrongQuesDetail!!)
                    }
                })
                wrongActivity.setHardSoluationListener(object :
                    AibkWrongQuesActivity.OnHardSolutionListener {
                    override fun getHardSolutionSuccess(hardSolution: ArrayList<HardSolution>?) {
                        mHardSolution = hardSolution
                        // The solution callback only sets the tutor buttons and bottom bar, not a
                        // child fragment.
                        loadQuesFragment()
                    }

                })
                wrongActivity.getTeaHardSolutionByStuID(quesId)
            }
        }
    }

    private fun loadQuesFragment() {
        // The first solution's state picks the tutor button; a null or empty list counts as 0.
        val flag = if (!mHardSolution.isNullOrEmpty()) {
            mHardSolution!![0].state
        } else {
            0
        }

        // For example, reason "A" with state 0 shows the dark container and hides the light one.
        // For any other reason, neither container nor the bottom bar is touched, so the bar stays
        // hidden as initView left it.
        if (reason == "A" || reason == "B") {
            if (flag == 0) {
                rootView.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.GONE
                rootView.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.VISIBLE
            } else {
                rootView.findViewById<ShadowContainer>(R.id.ScWrongTutorLight).visibility = View.VISIBLE
                rootView.findViewById<ShadowContainer>(R.id.ScWrongTutorDark).visibility = View.GONE
            }
            rootView.findViewById<View>(R.id.bottom_view).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // The bean in ConstantBean is set from outside this fragment, so resuming publishes this
        // fragment's bean again; before the detail arrives, there is nothing to publish.
        if (null != examViewBean) {
            ConstantBean.setConstantExamBean(examViewBean)
        }
    }

    var examViewBean: ExamViewBean? = null

    // 0 opens the read-only looking view, any other value the training view
    fun changeMode(showAnswer: Int, wrongQuesDetail: Ques) {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        ConstantBean.setConstantExamBean(examViewBean)
        // Both modes reset mediaAnswerSaveType to 0 and then set the expired flag and the task
        // state to match the chosen mode.
        ConstantBean.getTaskControlBean()!!.mediaAnswerSaveType = 0
        when (showAnswer) {
            0 -> {
                // Copies the recognized text into the answer before the looking fragment is built
                // from the same question.
                dealData()
                // Positions are read from the fragment about to be replaced, before loadFragment
                // is reassigned.
                curItemIndex = FragmentCommunicationUtils.getCurrentQuesItemIndex(loadFragment)
                curChildIndex = FragmentCommunicationUtils.getCurrentQuesChildIndex(loadFragment)
                ConstantBean.getTaskControlBean()!!.setExpired(true)
                ConstantBean.setTaskState(TaskState.LOOKING)
                loadFragment = QuesLookingingFragmentUtils.loadQuesLookingFragment(examViewBean!!.typeList!![0].quesList!![0],0,0,
                    curChildIndex,curItemIndex,-1
                )
                // Looking mode reports the keyboard as closed to EventBus subscribers and to the
                // new child fragment.
                showKeyBoardState(false)
                transaction.replace(R.id.framelayout, loadFragment!!)
            }
            else -> {
                curItemIndex = FragmentCommunicationUtils.getCurrentQuesItemIndex(loadFragment)
                curChildIndex = FragmentCommunicationUtils.getCurrentQuesChildIndex(loadFragment)
                ConstantBean.getTaskControlBean()!!.setExpired(false)
                ConstantBean.setTaskState(TaskState.TRAINING)
                loadFragment = QuesTrainingingFragmentUtils.loadQuesTrainingFragment(
                    examViewBean!!.typeList!![0].quesList!![0],0,0,
                    -1,curChildIndex, curItemIndex, )
                transaction.replace(R.id.framelayout, loadFragment!!)
            }
        }
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state; the change is then not kept in that saved state.
        transaction.commitAllowingStateLoss()
        // Called after every mode switch; SoftKeyBoardListener removes the layout listener before
        // adding it.
        SoftKeyBoardListener()
    }
    private fun dealData() {
        // Only the first item of the first child of the only question is used. Every level must
        // exist and the text must be non-null for the !! chain. For example, writing type 2 with
        // text "x = 3" sets stuAnswer to "x = 3", while empty text or another type leaves
        // stuAnswer unchanged.
        val mImgRecognitionTxt =
            examViewBean!!.typeList!![0].quesList!![0].childList!![0].itemList!![0].imgRecognitionTxt
        val type = examViewBean!!.typeList!![0].quesList!![0].childList!![0].itemList!![0].writtingAnswerType
        if (mImgRecognitionTxt!!.length > 0 && type == 2) {
            examViewBean!!.typeList!![0].quesList!![0].childList!![0].itemList!![0].stuAnswer =
                mImgRecognitionTxt
        }
    }


    /**
     * Puts the single question in the only Type of a new ExamViewBean, with empty score and
     * duration strings. This is why the rest of the fragment indexes typeList[0].quesList[0].
     */
    fun getWrongBean(wrongQuesDetail: Ques):ExamViewBean{
        val examViewBean = ExamViewBean()
        examViewBean.averageScore = ""
        examViewBean.duration = ""
        examViewBean.highestScore = ""
        examViewBean.score = ""
        val typeList = ArrayList<Type>()
        val type = Type()
        type.genreName = wrongQuesDetail.genreName
        type.typeName = wrongQuesDetail.typeName
        val quesList = ArrayList<Ques>()
        quesList.add(wrongQuesDetail)
        type.quesList = quesList
        typeList.add(type)
        examViewBean.typeList = typeList
        return examViewBean
    }

    /**
     * Last visible window height accepted as the baseline; 0 means nothing has been measured yet.
     */
    private var rootViewVisibleHeight = 0

    // a change of more than 200px in the visible height is taken as the soft keyboard opening or closing
    override fun onGlobalLayout() {
        if (activity == null) {
            return
        }
        if (requireActivity().window == null) {
            return
        }
        if (requireActivity().window.decorView == null) {
            return
        }

        val r = Rect()
        val view = requireActivity().window.decorView
        view.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.height()
        println("" + visibleHeight)
        // The first layout pass only records the baseline.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return
        }

        if (rootViewVisibleHeight == visibleHeight) {
            return
        }

        // For example, with a baseline of 1920 and a new height of 1100, the drop of 820 counts as
        // the keyboard opening and 1100 becomes the baseline; a later 1920 is a rise of 820 and
        // counts as closing. A change such as 1920 to 1850 is ignored and leaves the baseline at
        // 1920.
        if (rootViewVisibleHeight - visibleHeight > 200) {
            keyBoardShow(rootViewVisibleHeight - visibleHeight)
            rootViewVisibleHeight = visibleHeight
            return
        }

        if (visibleHeight - rootViewVisibleHeight > 200) {
            keyBoardHide(rootViewVisibleHeight - visibleHeight)
            rootViewVisibleHeight = visibleHeight
            return
        }
    }

    private fun SoftKeyBoardListener() {
        // Registration is skipped when there is no bound view or host activity.
        if (mBinding.root == null) {
            return
        }
        if (activity == null) {
            return
        }
        val decorView = requireActivity().window.decorView
        // changeMode runs on each mode switch; one registration lets onDestroy remove it.
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun keyBoardShow(height: Int) {
        // The bottom bar is hidden whatever the reason.
        rootView.findViewById<View>(R.id.bottom_view).visibility = View.GONE
        showKeyBoardState(true)
    }

    private fun keyBoardHide(height: Int) {
        if (mBinding.root == null) {
            return
        }
        // Only reasons "A" and "B" bring the bottom bar back, matching onKeyboardStateChange and
        // loadQuesFragment.
        if (reason == "A" || reason == "B") {
            rootView.findViewById<View>(R.id.bottom_view).visibility = View.VISIBLE
        }
        showKeyBoardState(false)
    }

    private fun showKeyBoardState(
        isShow: Boolean
    ) {
        // The state goes out twice: as a KeyBoardEventBean (1 for shown, 0 for hidden) to every
        // EventBus subscriber, and directly to the current child fragment.
        val message = KeyBoardEventBean()
        message.keyBoardShowState = if (isShow) 1 else 0
        EventBus.getDefault().post(message)

        FragmentCommunicationUtils.showSoftKeyBoardState(
            loadFragment, isShow
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes each registration: EventBus and the pinyin listener from initView, and the layout
        // listener from SoftKeyBoardListener.
        EventBus.getDefault().unregister(this)
        if (mBinding.root != null) {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
        PinyinUtil.removeOnKeyboardStateChangeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventMainThread(answerSheetEvent: AnswerSheetEventBean) {
        // Routes an answer-sheet jump to the child fragment according to its type, and the split
        // layout takes an extra trailing 1. A null loadFragment or any other fragment type ignores
        // the event.
        if( loadFragment is SpliteLayoutFragment){
            (loadFragment as SpliteLayoutFragment).jumpToAimChildFragment(
                answerSheetEvent.quesIndex,
                answerSheetEvent.childIndex,
                answerSheetEvent.itemIndex,1
            )
        }else if(  loadFragment is NoSpliteLayoutFragment){
            (loadFragment as NoSpliteLayoutFragment).jumpToAimChildFragment(
                answerSheetEvent.quesIndex,
                answerSheetEvent.childIndex,
                answerSheetEvent.itemIndex
            )

        }
    }
}
