/*
 * Shows the papers passed in by start as a single-choice list and, when the button is pressed,
 * runs a permission check, fetches the chosen paper, parses it and hands the result to
 * PracticeSummaryActivity. The extras are read in initData and must be there before initView
 * builds the list, because mPaperInfo is lateinit. Control runs from onClick through next, the
 * PermissionManager callback, postExamInfo and then parsePaper, each stage started from a callback
 * of the one before. The selected row lives in DataAdapter; next copies it into mCurrentPosition
 * for the permission callback, which fires later. mLoadDialog is shared by both loading stages and
 * set to null when loading ends either way.
 */
package com.zenreren.ai.test.examination.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.base.base.BaseUiActivity
import com.zenreren.ai.test.base.lib.FileManager
import com.zenreren.ai.test.base.lib.OpenNotification
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.examination.R
import com.zenreren.ai.test.examination.bean.practice.PaperInfo
import com.zenreren.ai.test.examination.dao.PracticeReadyProxy
import com.zenreren.ai.test.examination.dao.ReadyProxy
import com.zenreren.ai.test.examination.dao.XReadyProxy
import com.zenreren.ai.test.examination.ui.widget.PermissionManager
import com.zenreren.ai.test.examination.ui.widget.PracticeLoadDialog
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.answer.model.entity.AnswerSheetBean

import java.io.Serializable

/**
 * 描述：练一练准备界面
 */
class PracticeReadyActivity : BaseUiActivity() {

    /**
     * Identity and task values read from the intent in initData; user id, user name and task id
     * are handed to the proxy only when it is first created.
     */
    private var mUserId: String? = null
    private var mUserName: String? = null
    private var mTaskId: String? = null
    private var mTaskName: String? = null
    /**
     * Passed unchanged to PracticeSummaryActivity; 0 when the extra is missing.
     */
    private var mExamDuration: Int = 0
    /**
     * Filled in initData; reading it before then throws.
     */
    private lateinit var mPaperInfo: ArrayList<PaperInfo>
    /**
     * Index into mPaperInfo saved on each valid button press; the permission callback reads this
     * field when it fires, so it follows the latest selection.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Created on the first button press and reused after that; released in onDestroy.
     */
    private var mReadyProxy: PracticeReadyProxy? = null
    /**
     * Built once together with its listener; later presses only show it again.
     */
    private var mPermissionDialog: PermissionManager? = null
    /**
     * Recreated for each fetch in postExamInfo and cleared when loading completes or fails; the
     * callbacks dereference it with !!, so they must not run after it is cleared.
     */
    private var mLoadDialog: PracticeLoadDialog? = null

    companion object {
        /**
         * Packs all arguments into extras whose keys must match the ones read back in initData;
         * the paper list is stored as Serializable.
         */
        @JvmStatic
        fun start(
            activity: Activity, userId: String, userName: String,
            taskId: String, taskName: String,
            examDuration: Int, lstPaper: ArrayList<PaperInfo>
        ) {
            val intent = Intent(activity, PracticeReadyActivity::class.java)
            intent.putExtra("UserId", userId)
            intent.putExtra("UserName", userName)
            intent.putExtra("TaskId", taskId)
            intent.putExtra("TaskName", taskName)
            intent.putExtra("ExamDuration", examDuration)
            intent.putExtra("PaperInfo", lstPaper as Serializable)
            activity.startActivity(intent)
        }
    }

    /**
     * The string extras may come back null if absent, while the paper list is forced non-null with
     * !! and throws if missing.
     */
    override fun initData() {
        mUserId = intent.getStringExtra("UserId")
        mUserName = intent.getStringExtra("UserName")
        mTaskId = intent.getStringExtra("TaskId")
        mTaskName = intent.getStringExtra("TaskName")
        mExamDuration = intent.getIntExtra("ExamDuration", 0)
        mPaperInfo = intent.getParcelableArrayListExtra("PaperInfo")!!
    }

    override fun getLayoutId(): Int = R.layout.ai_exam_activity_practice_ready

    override fun initView() {
        super.initView()
        setTitleTv("练一练")
        // The tip counts every paper passed in, so a list of 3 papers gives a message naming 3.
        findViewById<TextView>(R.id.tv_top_tip).text = "您还有${mPaperInfo.size}份试卷未作答过，去试一试吧~"

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter keeps its own selection, starting at -1 for nothing chosen.
        rv.adapter = DataAdapter(mPaperInfo)
    }

    override fun setListener() {
        super.setListener()
        // The activity handles this button itself in onClick.
        findViewById<View>(R.id.btn).setOnClickListener(this)

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.addOnItemTouchListener(
            object : OnItemClickListener(rv) {
                override fun onItemClick(viewHolder: RecyclerView.ViewHolder?): Boolean {
                    // The tapped row's layoutPosition becomes the adapter's new selection.
                    val position = viewHolder!!.layoutPosition
                    (mRecyclerView.adapter as DataAdapter).setCurrent(position)
                    return true
                }
            }
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.btn) {
            // The proxy and its parameters are set once; later presses reuse it and do not pass
            // the identity values again.
            if (mReadyProxy == null) {
                mReadyProxy = PracticeReadyProxy(this)
                mReadyProxy!!.setParameter(mUserId, mUserName, mTaskId)
            }
            //启动考试
            next()
        }
    }

    private fun next() {
        val adapter = findViewById<RecyclerView>(R.id.rv).adapter as DataAdapter
        val current = adapter.getCurrent()
        // A negative value means no row has been tapped yet, because the adapter starts at -1; the
        // user is warned and nothing else happens.
        if (current < 0) {
            ToastUtil.forbid("请先选择一份试卷！")
            return
        }
        mCurrentPosition = current
        //检查权限
        if (mPermissionDialog == null) {
            // Created and wired only on the first press that has a selection.
            mPermissionDialog = PermissionManager(this, 2)
            mPermissionDialog!!.setPermissionCheckedListener(object :
                PermissionManager.OnPermissionCheckedListener {
                override fun onRequestDenied() {
                    ToastUtil.forbid("没有获得所有权限，无法进入测试")
                    // Leaves the screen when the permissions are refused.
                    onBackPressed()
                }

                override fun onRequestCapture() {
                    // Granted permissions are not enough: notifications must also be enabled,
                    // otherwise the user is sent to the notification settings and the screen
                    // closes.
                    if (OpenNotification.areNotificationsEnabled(applicationContext)) {
                        // FileManager is initialised once, before the first paper is fetched.
                        if (!FileManager.isInit()) {
                            FileManager.init(applicationContext)
                        }
                        postExamInfo(mCurrentPosition)
                    } else {
                        ToastUtil.forbid("没有开启通知权限，无法进入测试")
                        OpenNotification.startNotificationSetting(mActivity)
                        onBackPressed()
                    }
                }

                override fun onCancel() {
                }

                override fun canRequest(): Boolean = true
            })
        }
        // Shown on every valid press, repeats included, with the same listener.
        mPermissionDialog!!.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results so the permission dialog can act on requests it started.
        mPermissionDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun postExamInfo(position: Int) {
        // Uses the index saved in next; the load dialog is created here but only popped up on the
        // first state change.
        val paperInfo = mPaperInfo[position]
        //创建加载框
        mLoadDialog = PracticeLoadDialog()
        //获取试卷
        mReadyProxy!!.getExamInfo(paperInfo.paperID, object : ReadyProxy.OnPaperInfoObtainCallback {
            override fun onExamInfoObtain() {
            }

            override fun onPaperIdObtain() {
            }

            // Each state change pops the dialog and shows a fixed 50%, so the fetch stage only
            // ever reports halfway.
            override fun onObtainStateChange(msg: String) {
                mLoadDialog!!.pop(supportFragmentManager)
                mLoadDialog!!.setStep(msg, "正在${msg}")
                mLoadDialog!!.setProgress(50, "50%")
            }

            // This two-argument overload carries the fetched paper file and id and starts parsing;
            // the empty overloads above do nothing here.
            override fun onPaperIdObtain(paperFile: String, paperId: String) {
                mLoadDialog!!.setProgress(100, "100%")
                parsePaper(paperFile, paperId)
            }

            // On failure the dialog is dismissed and dropped while the screen stays open, so the
            // user can press the button again.
            override fun onObtainFail(msg: String) {
                mLoadDialog!!.hide()
                mLoadDialog = null
                ToastUtil.error(msg)
            }
        })
    }

    private fun parsePaper(paperFile: String, paperId: String) {
        //解析试卷
        mReadyProxy!!.parsePaper(paperFile, paperId,
            object : XReadyProxy.OnPaperLoadCallbackX() {
                // A parse state change resets progress to 0%, after which onPaperLoadProgress
                // shows values such as 40 as "40%".
                override fun onPaperLoadStateChange(msg: String) {
                    mLoadDialog!!.setStep(msg, "正在${msg}")
                    mLoadDialog!!.setProgress(0, "0%")
                }

                override fun onPaperLoadProgress(progress: Int) {
                    mLoadDialog!!.setProgress(progress, "${progress}%")
                }

                override fun onPaperLoadCompleteX(
                    paper: XPaper,
                    paperInfo: PaperInfoX,
                    answerSheetBeanList: List<AnswerSheetBean>
                ) {
                    mLoadDialog!!.setProgress(100, "100%")
                    //启动考试
                    var quesNumSum = 0
                    try {
                        quesNumSum = Integer.parseInt(paper.quesNumSum)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    // Starts the exam screen with the parsed paper, the answer sheet and the task
                    // values.
                    PracticeSummaryActivity.startExamination(
                        mActivity, paper, paperInfo, answerSheetBeanList,
                        mTaskId, mTaskName, quesNumSum, mExamDuration
                    )
                    mLoadDialog!!.hide()
                    mLoadDialog = null
                    // Closes this screen after the launch unless it is already finishing.
                    if (!isFinishing) {
                        onBackPressed()
                    }
                }

                override fun onPaperLoadFail(msg: String) {
                    mLoadDialog!!.hide()
                    mLoadDialog = null
                    ToastUtil.error(msg)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the proxy only if a button press created it.
        mReadyProxy?.recycle()
    }


    /**
     * Holds the paper name and the radio icon for one row.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val iv_radio: ImageView = itemView.findViewById(R.id.iv_radio)
    }

    private class DataAdapter(private val paperInfoList: ArrayList<PaperInfo>) :
        RecyclerView.Adapter<ViewHolder>() {
        /**
         * Stays -1 until a row is tapped.
         */
        private var position: Int = -1 //当前选中的位置

        /**
         * Taps on the row that is already selected are ignored; otherwise the old and new rows are
         * notified with payload 0, so only their radio icons are rebound, e.g. moving from row 1
         * to row 3 notifies rows 1 and 3.
         */
        fun setCurrent(position: Int) {
            if (this.position == position) {
                return
            }
            val oldP = this.position
            this.position = position
            notifyItemChanged(oldP, 0)
            notifyItemChanged(position, 0)
        }

        fun getCurrent(): Int = position

        override fun getItemCount(): Int = paperInfoList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view: View = layoutInflater.inflate(
                R.layout.ai_exam_activity_practice_ready_item,
                parent, false
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Without a payload the row gets a full bind; with one, only the radio image changes
            // and the name text is left as it is.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                if (position == this.position) {
                    holder.iv_radio.setImageResource(R.drawable.ai_exam_vector_practice_ready_radio_checked)
                } else {
                    holder.iv_radio.setImageResource(R.drawable.ai_exam_vector_practice_ready_radio_unchecked)
                }
            }
        }

        /**
         * A full bind sets the paper name and picks the checked or unchecked radio by comparing
         * the row with the stored selection.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val paper = paperInfoList[position]
            holder.tv_name.text = paper.paperName
            if (position == this.position) {
                holder.iv_radio.setImageResource(R.drawable.ai_exam_vector_practice_ready_radio_checked)
            } else {
                holder.iv_radio.setImageResource(R.drawable.ai_exam_vector_practice_ready_radio_unchecked)
            }
        }
    }
}
