/*
 * Hosts the student homework review fragment for one question whose review can come from one or
 * more teachers. The companion launch packs eleven extras into an Intent, and the lazy properties
 * read them back under the same keys. initView sets the shared ToolsManager tId and courseId from
 * the first teacher id before it builds and adds the fragment. Choosing another teacher in the
 * dialog rewrites the same shared values and then calls the fragment's refreshFragmentView.
 */
package com.zenreren.znbkxx.testreview.homeworkreview

import android.content.Context
import android.content.Intent
import android.view.View
import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseActivity
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityStuHomeworkReviewBinding
import com.zenreren.znbkxx.testreview.homeworkreview.help.DialogStuManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.ToolsManager

class StuHomeworkReviewActivity : XBaseActivity<ActivityStuHomeworkReviewBinding>() {

    /**
     * Each lazy property reads its extra once, on first access; the !! throws NullPointerException
     * if the activity was started without that key.
     */
    private val mTeacherNameArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("TeacherNameArray")!!
    }

    private val mTIDArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("TIDArray")!!
    }

    private val mSolutionContentArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("SolutionContentArray")!!
    }

    private val mImagePathArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("ImagePathArray")!!
    }

    private val mStateArray: ArrayList<Int> by lazy {
        intent.getIntegerArrayListExtra("StateArray")!!
    }

    private val importKlgList: String by lazy {
        intent.getStringExtra("ImportKlgList")!!
    }

    private val mainKlgList: String by lazy {
        intent.getStringExtra("MainKlgList")!!
    }

    private val quesZsdNameArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("QuesZsdNameArray")!!
    }

    private val quesZsdCodeArray: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("QuesZsdCodeArray")!!
    }

    private val typeNo: String by lazy {
        intent.getStringExtra("TypeNo")!!
    }

    private val quesId: String by lazy {
        intent.getStringExtra("QuesID")!!
    }

    private lateinit var fragment: StuHomeworkReviewFragment

    companion object {
        fun launch(
            mContext: Context,
            mTeacherNameArray: ArrayList<String>,
            mTIDArray: ArrayList<String>,
            mSolutionContentArray: ArrayList<String>,
            mImagePathArray: ArrayList<String>,
            mStateArray: ArrayList<Int>,
            importKlgList: String,
            mainKlgList: String,
            quesZsdNameArray: ArrayList<String>,
            quesZsdCodeArray: ArrayList<String>,
            typeNo: String,
            quesId: String
        ) {
            // The keys written here must match, character for character, the keys the lazy getters
            // read.
            val intent = Intent(mContext, StuHomeworkReviewActivity::class.java)
            intent.putExtra("TeacherNameArray", mTeacherNameArray)
            intent.putExtra("TIDArray", mTIDArray)
            intent.putExtra("SolutionContentArray", mSolutionContentArray)
            intent.putExtra("ImagePathArray", mImagePathArray)
            intent.putExtra("StateArray", mStateArray)
            intent.putExtra("ImportKlgList", importKlgList)
            intent.putExtra("MainKlgList", mainKlgList)
            intent.putExtra("QuesZsdNameArray", quesZsdNameArray)
            intent.putExtra("QuesZsdCodeArray", quesZsdCodeArray)
            intent.putExtra("TypeNo", typeNo)
            intent.putExtra("QuesID", quesId)
            mContext.startActivity(intent)
        }
    }

    override fun initView() {
        // mTIDArray must hold at least one id, or get(0) throws IndexOutOfBoundsException; the
        // first teacher is the initial selection.
        ToolsManager.tId = this.mTIDArray?.get(0)!!
        // returnCourseId() is only the fallback. The loop walks sysTidList and sysCourseIdList as
        // parallel lists and takes the course at the first matching index. For example, with
        // sysTidList [a, b], sysCourseIdList [x, y] and tId b, courseId becomes y. sysCourseIdList
        // must be at least as long as sysTidList.
        ToolsManager.courseId = ToolsManager.returnCourseId()
        for (i in 0 until ToolsManager.sysTidList.size) {
            val itemCourseId = ToolsManager.sysCourseIdList[i]
            val itemTId = ToolsManager.sysTidList[i]
            if (ToolsManager.tId == itemTId) {
                ToolsManager.courseId = itemCourseId
                break
            }
        }
        // The fragment is created only after tId and courseId are set.
        fragment = StuHomeworkReviewFragment.newInstance(
            mTeacherNameArray,
            mTIDArray,
            mSolutionContentArray,
            mImagePathArray,
            mStateArray,
            importKlgList,
            mainKlgList,
            quesZsdNameArray,
            quesZsdCodeArray,
            typeNo,
            quesId
        )
        // The fragment is placed in FmgReview under the tag "picture".
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.FmgReview, this.fragment, "picture")
            .show(this.fragment)
            .commit()
        // The switch icon appears only when there are two or more teachers. INVISIBLE, unlike
        // GONE, keeps its layout space.
        if (this.mTIDArray.size > 1) this.binding.IvSwitchTeacher.visibility = View.VISIBLE
        else this.binding.IvSwitchTeacher.visibility = View.INVISIBLE
    }

    /**
     * 切换教师
     */
    fun goSwitchTeacher(view: View) {
        FastClickUtils.addClickAlpha(view)
        // The dialog lists names and ids from two separate arrays, so mTeacherNameArray and
        // mTIDArray must line up by index.
        DialogStuManager.showSwitchTeacherDialog(
            this, this.mTeacherNameArray, this.mTIDArray
        )
        // Each call registers a new listener; pos is the chosen index in mTIDArray.
        DialogStuManager.setSwitchTeacherListener(object : DialogStuManager.OnClickSwitchListener {
            override fun onCheckIndex(pos: Int) {

                // As in initView, courseId comes from the sysTidList lookup, falling back to
                // returnCourseId(). pos must be a valid index into mTIDArray.
                ToolsManager.tId = mTIDArray?.get(pos)!!
                ToolsManager.courseId = ToolsManager.returnCourseId()
                for (i in 0 until ToolsManager.sysTidList.size) {
                    if (ToolsManager.tId == ToolsManager.sysTidList[i]) {
                        ToolsManager.courseId = ToolsManager.sysCourseIdList[i]
                        break
                    }
                }

                // The refresh must come after tId and courseId are updated, so that it runs with
                // the newly chosen teacher's values.
                this@StuHomeworkReviewActivity.fragment.refreshFragmentView()

            }
        })

    }

    /**
     * Closes the screen after the same click-alpha feedback used by the switch button.
     */
    fun goBack(view: View) {
        FastClickUtils.addClickAlpha(view)
        finish()
    }


}
