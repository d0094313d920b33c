/*
 * Shows the wrong questions of one entry in a reason group as swipeable pages, one fragment per
 * question. It also runs the top-bar actions (favourite, note, knowledge list, show answer,
 * export) against whichever page is selected. The pager's item count and question IDs come from
 * the fields initData fills from the launch extras, so those must be set before initView builds
 * the pager. Page fragments call back into getWrongQuesDetail and getTeaHardSolutionByStuID, which
 * fetch through MarkViewModel and answer through the registered listeners. Toolbar actions read
 * the selected page's loaded Ques through the fragment manager. Export checks storage permission,
 * asks the server for a package URL, then reuses or downloads the file and opens a share chooser.
 */
package com.zenreren.znbkxx.testreview.quesWrong

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.KeyBoardEventBean
import com.zenreren.answer.util.AndroidBug5497Workaround
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.dialog.ExportDialog
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.HardSolution
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.FileUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.AibkActivityWrongQuesBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import zenreren.com.net.errorhandlers.TokenExpiredHandler
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener

class AibkWrongQuesActivity : KBaseActivity(), View.OnClickListener, OnKeyboardStateChangeListener {

    private lateinit var mBinding: AibkActivityWrongQuesBinding
    private val mViewModel by viewModel<MarkViewModel>()
    /**
     * Launch extra "From". Only 0 fills the reason data in initData; any other value leaves
     * quesSize at 0, so the pager has no pages.
     */
    private var from = 0
    /**
     * Index into reasonDistribut.typeList chosen by the launcher. It is not the pager page, which
     * is tracked in currentPosition.
     */
    private var position = 0
    /**
     * Null unless From is 0. It is read with !! in initData and in the adapter's createFragment.
     */
    private var reasonDistribut: ReasonDistribut? = null
    /**
     * Question count of the selected type entry. It is both the pager's item count and the total
     * shown in the index header.
     */
    private var quesSize = 0

    /**
     * One-letter reason code. "C" makes showing an answer also call getPushToBigData. The code is
     * passed to every page fragment and to the export request.
     */
    private var reason = ""

    private var typeNo = ""

    /**
     * Header label: the entry's genreName, falling back to typeName when that is empty.
     */
    private var quesName = ""

    /**
     * Created on first use, which is the pinyin setup in initView.
     */
    private val taskManager by lazy { TaskManager() }

    //记录当前选中 position
    private var currentPosition = 0

    /**
     * Each call to createFragment appends here, so a page that the pager recreates adds another
     * entry.
     */
    private val newWrongFragmentList = ArrayList<AibkNewWrongFragment>()

    //试题详情回调
    private var detailListener: OnDetailListener? = null

    /**
     * Receives teacher solutions, or null when the user has no course class.
     */
    private var hardSolutionListener: OnHardSolutionListener? = null

    /**
     * Overwritten by every getWrongQuesDetail call, from whichever fragment makes it. The
     * getPushToBigData calls send this ID.
     */
    private var quesID = ""

    override fun setLayout(): Int {
        return R.layout.aibk_activity_wrong_ques
    }

    /**
     * Binds the layout, wires every toolbar button to onClick, hooks up the pinyin keyboard, then
     * fills the header and pager.
     */
    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, setLayout())
        AndroidBug5497Workaround.assistActivity(mBinding.root)
        mBinding.btnBack.setOnClickListener(this)
        mBinding.btnCollect.setOnClickListener(this)
        mBinding.btnNote.setOnClickListener(this)
        mBinding.btnExport.setOnClickListener(this)
        mBinding.btnKnowledge.setOnClickListener(this)
        mBinding.btnShowAnswer.setOnClickListener(this)
        taskManager.initPinyin(this, this)
        // Registered here and removed in onDestroy, so keyboard open/close reaches
        // showKeyBoardState only while the activity is alive.
        PinyinUtil.addOnKeyboardStateChangeListener(this)
        loadPaperView()
    }

    /**
     * Reads the launch extras. For example, Position 2 selects typeList[2]. If its genreName is
     * empty, its typeName becomes the label. A quesList of 7 items gives 7 pages.
     */
    override fun initData() {
        from = intent.getIntExtra("From", 0)
        position = intent.getIntExtra("Position", 0)
        if (from == 0) {
            reasonDistribut =
                intent.getParcelableExtra<ReasonDistribut>("ReasonDistribut")
            // When From is 0, ReasonDistribut must be present and Position must be a valid
            // typeList index; otherwise these !! and get calls throw.
            reason = reasonDistribut!!.reason
            quesName = reasonDistribut!!.typeList.get(position).genreName
            if (quesName.isEmpty()) {
                quesName = reasonDistribut!!.typeList.get(position).typeName
            }
            typeNo = reasonDistribut!!.typeList.get(position).typeNo
            quesSize = reasonDistribut!!.typeList.get(position).quesList.size
        }
    }

    /**
     * The header string resource is filled with the label, the 1-based page number and the total,
     * then parsed as HTML. On the first page with 7 questions it receives 1 and 7.
     */
    private fun loadPaperView() {
        mBinding.tvChildIndex.setText(
            Html.fromHtml(
                resources.getString(
                    R.string.aibk_question_index,
                    quesName,
                    currentPosition + 1,
                    quesSize
                )
            )
        )
        // Reason codes A, B and C each get a fixed button label; any other code leaves the button
        // text as laid out.
        when (reason) {
            "A" -> mBinding.btnReason.setText("难题")
            "B" -> mBinding.btnReason.setText("知识点未掌握")
            "C" -> mBinding.btnReason.setText("粗心大意")
        }
        initVp()
    }

    private fun initVp() {
        // Keeps up to five pages on each side alive, so neighbouring fragments are created and
        // start loading their details before they are shown.
        mBinding.viewpager2.offscreenPageLimit = 5
        mBinding.viewpager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return quesSize
            }

            // Two positions meet here. The activity's position picks the type entry, and the
            // parameter picks the question inside it.
            override fun createFragment(position: Int): Fragment {
                val questionID = reasonDistribut!!.typeList.get(
                    this@AibkWrongQuesActivity.position
                ).quesList.get(position).questionID
                val fragment =
                    AibkNewWrongFragment(
                        this@AibkWrongQuesActivity, questionID, position,
                        reason
                    )
                // Fragments are appended in the order the pager creates them, and lookups by
                // position go through the pager's fragment tags.
                newWrongFragmentList.add(fragment)
                return fragment
            }
        }
        mBinding.viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Updates currentPosition first, because every toolbar action looks up its page
            // through it.
            override fun onPageSelected(position: Int) {
                //更新小标题位置
                currentPosition = position
                mBinding.tvChildIndex.setText(
                    Html.fromHtml(
                        resources.getString(
                            R.string.aibk_question_index,
                            quesName,
                            currentPosition + 1,
                            quesSize
                        )
                    )
                )
                //更新收藏状态
                fragmentAt(position)?.mWrongQuesDetail?.let { detail ->
                    toolShowFav(detail)
                    //显示答案
                    toolShowAnswer(detail)
                    // Publishes the selected page's exam bean to ConstantBean. This assumes a
                    // fragment with a loaded detail also has examViewBean set.
                    ConstantBean.setConstantExamBean(fragmentAt(position)!!.examViewBean!!)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Any nonzero offset means a swipe is under way, so the soft keyboard is hidden
                // before the next page settles.
                if (positionOffset != 0F) {
                    PinyinUtil.hideSoftInput()
                }
            }
        })
    }

    /**
     * wrongState 1 means the answer is showing: the button switches to the hide icon and label,
     * and otherwise to the show icon and label. For reason "C" it fires getPushToBigData with the
     * stored quesID; the result and any error are ignored.
     */
    private fun toolShowAnswer(wrongQuesDetail: Ques) {
        if (wrongQuesDetail.wrongState == 1) {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
            // setCompoundDrawables draws nothing without bounds, so each drawable is given its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mBinding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            mBinding.btnShowAnswer.setText("隐藏答案")

            if (this.reason == "C") {
                val single = mViewModel.getPushToBigData(quesID)
                single.bindLifeCycle(this)
                    .subscribe({ }, { })
            }
        } else {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mBinding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            mBinding.btnShowAnswer.setText("查看答案")
        }
    }

    /**
     * Only isFavourite decides the icon. The server is not consulted here.
     */
    private fun toolShowFav(wrongQuesDetail: Ques) {
        //收藏状态
        if (wrongQuesDetail.isFavourite) {
            mBinding.btnCollect.setImageResource(R.mipmap.topbar_icon_collection_select)
        } else {
            mBinding.btnCollect.setImageResource(R.mipmap.topbar_icon_collection_unselect)
        }
    }

    //获取错题试题详情
    fun getWrongQuesDetail(quesId: String, startIndex: Int) {
        // Called by the page fragments. On code 1 the Ques goes to detailListener, and both
        // toolbar icons are synced to it. Any other code shows a toast and closes the activity. A
        // request error shows its message and closes the activity after 500 ms.
        this.quesID = quesId
        mViewModel.getWrongQuesDetail(quesId, startIndex)
            .doOnSubscribe {
                TokenExpiredHandler<Any>(this)
            }
            .bindLifeCycle(this)
            .subscribe({
                if (it.code == 1) {
                    // Only one detail listener is held, and each setDetailListener call replaces
                    // it.
                    detailListener?.getWrongQuesDetailSuccess(it.data as Ques)
                    toolShowFav(it.data as Ques)
                    toolShowAnswer(it.data as Ques)
                } else {
                    ToastUtils.showToast("请求数据有误")
                    finish()
                }
            }, {
                MyToast.showToast(it.message)
                Handler().postDelayed(Runnable {
                    finish()
                }, 500)
            })
    }

    /**
     * Queries only when UserInfoBean.CourseClassID is non-empty; otherwise it reports null at
     * once. Request errors are swallowed, so the listener is not called on failure.
     */
    fun getTeaHardSolutionByStuID(quesId: String) {
        if (!UserInfoBean.CourseClassID.isNullOrEmpty()) {
            mViewModel.getTeaHardSolutionByStuID(quesId)
                .doOnSubscribe {
                }
                .bindLifeCycle(this)
                .subscribe({
                    // The response data is cast unchecked to a list of HardSolution.
                    hardSolutionListener?.getHardSolutionSuccess(it.data as ArrayList<HardSolution>)
                }, {
                })
        } else {
            hardSolutionListener?.getHardSolutionSuccess(null)
        }
    }

    /**
     * Export runs checkPermission on a CheckThread and joins it before returning from the click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_export -> {
                // Every action except back does nothing until the selected page has loaded its
                // Ques.
                getWrongQuesDetail() ?: return
                val checkThread = CheckThread()
                checkThread.start()
                try {
                    checkThread.join()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_collect -> {
                collect()
            }
            R.id.btn_note -> {
                note()
            }
            R.id.btn_knowledge -> {
                knowledge()
            }
            R.id.btn_show_answer -> showAnswer()
            else -> {}
        }
    }

    /**
     * Toggles the answer view on the selected page's Ques. A state of 0 becomes 1; any other state
     * becomes 0. The fragment is then told the old state and the updated detail.
     */
    private fun showAnswer() {
        getWrongQuesDetail() ?: return
        KeyboardUseHelp.closeKeyboard(this)
        val wrongQuesDetail = getWrongQuesDetail()!!
        // Captured before the toggle, so changeMode receives the transition. For example, going
        // from 0 to 1 calls changeMode(0, detail).
        val preWrongState = wrongQuesDetail.wrongState
        if (wrongQuesDetail.wrongState == 0) {
            wrongQuesDetail.wrongState = 1
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mBinding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            mBinding.btnShowAnswer.setText("隐藏答案")
            // Same reason "C" push as in toolShowAnswer, fired only when switching to showing the
            // answer.
            if (this.reason == "C") {
                val single = mViewModel.getPushToBigData(quesID)
                single.bindLifeCycle(this)
                    .subscribe({ }, { })
            }
        } else {
            wrongQuesDetail.wrongState = 0
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mBinding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            mBinding.btnShowAnswer.setText("查看答案")
        }
        fragmentAt(currentPosition)?.changeMode(preWrongState, wrongQuesDetail)
    }

    /**
     * Flips isFavourite and the icon locally and shows a toast before the request. The server
     * receives 1 to save or 0 to delete. On a request error only the message is shown.
     */
    private fun collect() {
        getWrongQuesDetail() ?: return
        val wrongQuesDetail = getWrongQuesDetail()!!
        val isFavourite: Int
        if (wrongQuesDetail.isFavourite) {
            wrongQuesDetail.isFavourite = false
            isFavourite = 0
            mBinding.btnCollect.setImageResource(R.mipmap.topbar_icon_collection_unselect)
            MyToast.showToast("取消收藏")
        } else {
            wrongQuesDetail.isFavourite = true
            isFavourite = 1
            mBinding.btnCollect.setImageResource(R.mipmap.topbar_icon_collection_select)
            MyToast.showToast("收藏成功")
        }
        // genreID must parse as an Int, and quesBrief, quesID and typeNo must be non-null, or
        // these calls throw.
        mViewModel.saveOrDeletelFavourite(
            isFavourite,
            wrongQuesDetail.genreID!!.toInt(),
            wrongQuesDetail.quesBrief!!,
            wrongQuesDetail.quesID!!,
            wrongQuesDetail.typeNo!!
        )
            .doOnSubscribe {
            }
            .bindLifeCycle(this)
            .subscribe({
            }, {
                MyToast.showToast(it.message)
            })
    }

    /**
     * Opens the note list for this question, using its quesID as both material and resource ID and
     * its genreName as the material name.
     */
    private fun note() {
        getWrongQuesDetail() ?: return
        val bean = NoteBuildParamsBean().apply {
            sysID = "640"
            materialID = getWrongQuesDetail()!!.quesID
            materialName = getWrongQuesDetail()!!.genreName
            resourceName = "错题本"
            resourceID = getWrongQuesDetail()!!.quesID
        }
        NoteManager.launcherNoteListActivity(this, bean)
    }

    private fun knowledge() {
        getWrongQuesDetail() ?: return
        // Opens the knowledge list with fixed arguments. The current Ques serves only as the
        // loaded-page guard.
        EvKnowledgeListActivity.loadActivity(
            this,
            0,
            0,
            true
        )
    }

    /**
     * Null when the selected page's fragment is not created yet or has not loaded its detail. It
     * shares its name with the two-argument network fetch above.
     */
    private fun getWrongQuesDetail() = fragmentAt(currentPosition)?.mWrongQuesDetail

    // ViewPager2 tags its fragments "f" + item position
    private fun fragmentAt(position: Int) =
        supportFragmentManager.findFragmentByTag("f" + position) as? AibkNewWrongFragment


    /**
     * Builds a timestamped folder path under external storage and deletes anything there. It then
     * shows the export dialog and starts the package request, which must eventually dismiss the
     * dialog.
     */
    private fun showExportTestPaperDialog() {
        val savaDirPath =
            Environment.getExternalStorageDirectory().absolutePath + "/" + System.currentTimeMillis() + "/" + "wrongToSame"
        FileUtils.deleteLocalFile(File(savaDirPath))
        val mExportDialog = ExportDialog.Builder(this)
        mExportDialog.create().show()
        getExportTestPaperZipPath(mExportDialog)
    }

    /**
     * Collects the current question's knowledge codes and properties and asks the server for an
     * export package. Both code lists are joined with "|"; for example, codes k1, k2 become
     * "k1|k2".
     */
    private fun getExportTestPaperZipPath(mExportDialog: ExportDialog.Builder) {
        val wrongQuesDetail = getWrongQuesDetail()!!
        val quesID = wrongQuesDetail.quesID ?: ""
        val knowledge = wrongQuesDetail.importKlgList!!
        var knowledgePointIDs: String = ""
        for (i in 0 until knowledge.size) {
            val knowledgePointID = knowledge.get(i).uniqueCode
            // A null first code becomes "", and the next code then starts the string instead of
            // being appended. For example, null then k2 yields "k2".
            knowledgePointIDs = if (knowledgePointIDs.isEmpty()) {
                knowledgePointID ?: ""
            } else {
                knowledgePointIDs + "|" + knowledgePointID
            }
        }
        val levelID = wrongQuesDetail.mainKlgList!!
        var levelIDs: String = ""
        for (i in 0 until levelID.size) {
            val levelIDID = levelID.get(i).uniqueCode
            levelIDs = if (levelIDs.isEmpty()) {
                levelIDID ?: ""
            } else {
                levelIDs + "|" + levelIDID
            }
        }
        val quesType = wrongQuesDetail.typeNo ?: ""
        val questTypeID = wrongQuesDetail.genreID ?: ""
        // importKlgList, mainKlgList, specialFeatureCodes and childList must all be non-null.
        val examQuestionPropertyIDs = wrongQuesDetail.specialFeatureCodes!!
        val subQuesCount = wrongQuesDetail.childList!!.size
        mViewModel.exportQuesToPack(
            quesID,
            knowledgePointIDs,
            levelIDs,
            quesType,
            questTypeID,
            examQuestionPropertyIDs,
            subQuesCount,
            reason
        )
            .doOnSubscribe {
            }
            .bindLifeCycle(this)
            .subscribe({
                // Code 1 with an empty URL counts as a failed export. Code 1 with a non-empty URL
                // continues on a new thread, so the file check and any download run off the main
                // thread.
                if (it.code == 1) {
                    if ((it.data as String).isEmpty()) {
                        mExportDialog.dissmissDialog()
                        MyToast.showToast("导出失败")
                    } else {
                        Thread(Runnable {
                            val savaDirPath =
                                Environment.getExternalStorageDirectory().absolutePath + "/" + System.currentTimeMillis() + "/" + "wrongToSame"
                            val mAudioFolderPath =
                                Environment.getExternalStorageDirectory().absolutePath
                            val path = it.data as String
                            // Keeps everything from the last "/" of the returned URL, slash
                            // included. For example, "pack/abc.zip" gives "/abc.zip".
                            val subPath =
                                path.substring(path.lastIndexOf("/"))
                            // Stored in a field because downLoadFileFormUrl shares the file at
                            // this path once its download completes.
                            shareFileLocalPath = "$mAudioFolderPath/${savaDirPath}${"/"}${subPath}"
                            // An existing file at this path is shared directly without downloading
                            // again.
                            if (File(shareFileLocalPath).exists()) {
                                mExportDialog.dissmissDialog()
                                //分享
                                val intent = Intent(Intent.ACTION_SEND)
                                val imageUri = isSeven(File(shareFileLocalPath), intent)
                                intent.type = "*/*"//此处可发送多种文件
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                                startActivity(Intent.createChooser(intent, "分享"))
                            } else {
                                downLoadFileFormUrl(
                                    mExportDialog,
                                    it.data as String,
                                    savaDirPath
                                )
                            }
                        }).start()
                    }
                } else {
                    MyToast.showToast(it.message)
                }
            }, {
                MyToast.showToast(it.message)
            })
    }

    /**
     * Written by the export thread in getExportTestPaperZipPath and read by downLoadFileFormUrl on
     * that same thread.
     */
    private var shareFileLocalPath = ""

    /**
     * Runs the permission check off the clicking thread; onClick waits for it with join.
     */
    inner class CheckThread() : Thread() {
        override fun run() {
            checkPermission()
        }
    }

    /**
     *  申请存储权限
     */
    private fun checkPermission() {
        // When permission is missing, the request uses code 100, and onRequestPermissionsResult
        // continues from there. When it is already granted, the dialog is shown on the UI thread.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100
            )
        } else {
            runOnUiThread {
                showExportTestPaperDialog()
            }
        }
    }

    /**
     * Only request 100 with a granted first result opens the export dialog; a denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showExportTestPaperDialog()
        }
    }

    /**
     * @param urlLoadPath  url地址
     * @param savaDirPath  下载存储文件夹路径
     */
    private fun downLoadFileFormUrl(
        mExportDialog: ExportDialog.Builder,
        urlLoadPath: String,
        savaDirPath: String
    ): Boolean {
        // Returns true after writing the whole body and starting the share chooser. Returns false
        // when storage is not mounted or when a malformed URL or I/O error is caught. The toast
        // after the finally block runs only on the caught-exception paths.
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var conn: HttpURLConnection? = null
        try {
            //首先判断是否存在 SD 卡，也就是判断内置存储器是否可用(内置的 SDK 或者外置的 SD 卡)
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) { //未安装 SD 卡
                Log.i("下载Audio压缩文件", " 未安装 SD 卡")
                return false
            }
            //设置下载文件的保存地址
            val file = File(
                Environment.getExternalStorageDirectory().absolutePath + File.separator + savaDirPath
            )
            Log.i("下载Audio压缩文件", "文件保存的真正目录： $file")
            if (!file.exists()) {
                Log.i("下载Audio压缩文件", "创建 存储文件夹")
                file.mkdirs() //不存在创建文件夹
            }
            // Takes the text after the last "/". For example, "a/b.zip" gives "b.zip"; a URL with
            // no "/" yields the whole string, since -1 + 1 is 0.
            val fileNameOnServer =
                urlLoadPath.substring(urlLoadPath.lastIndexOf("/") + 1)
            val apkFile = File(file, fileNameOnServer)
            Log.i("下载Audio压缩文件", "file: $apkFile")
            //判断这个文件下有没有，没有就创建一个空的文件
            if (!apkFile.exists()) {
                try {
                    Log.i("下载Audio压缩文件", "创建文件")
                    apkFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val url = URL(urlLoadPath)
            conn = url.openConnection() as HttpURLConnection
            conn.doInput = true
            // 30000 ms is a 30-second connect timeout.
            conn.connectTimeout = 30000
            conn.connect()
            // Any status other than 200 becomes an IOException, so it takes the same failure path
            // as network errors.
            if (conn.responseCode != 200) {
                throw IOException("HTTP " + conn.responseCode)
            }
            Log.i("下载Audio压缩文件", "文件大小： " + conn.contentLength)
            inputStream = conn.inputStream
            fos = FileOutputStream(apkFile)
            // Copies in 1024-byte chunks until read returns -1. The FileOutputStream truncates any
            // earlier content of the file.
            val data = ByteArray(1024)
            var count = 0
            while (inputStream.read(data).also { count = it } != -1) {
                fos.write(data, 0, count)
            }
            Log.i("下载Audio压缩文件", "文件下载 成功")
            mExportDialog.dissmissDialog()
            //分享
            val intent = Intent(Intent.ACTION_SEND)
            val imageUri = isSeven(File(shareFileLocalPath), intent)
            intent.type = "*/*"//此处可发送多种文件
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(Intent.createChooser(intent, "分享"))
            return true
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on both success and failure. An IOException from one close skips the closes
            // after it.
            try {
                inputStream?.close()
                fos?.close()
                conn?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        runOnUiThread {
            mExportDialog.dissmissDialog()
            MyToast.showToast("导出失败")
        }
        return false
    }

    private fun isSeven(file: File, intent: Intent): Uri {
        val imageUri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(
                applicationContext!!,
                applicationContext.packageName + ".fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            imageUri = Uri.fromFile(file)
        }
        return imageUri
    }


    /**
     * Implemented by the page fragment that wants the loaded Ques; only the most recently set
     * listener is called.
     */
    interface OnDetailListener {
        fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques)
    }

    fun setDetailListener(detailListener: OnDetailListener?) {
        this.detailListener = detailListener
    }

    /**
     * The argument is null when the user has no course class, so implementers must handle null.
     */
    interface OnHardSolutionListener {
        fun getHardSolutionSuccess(hardSolution: ArrayList<HardSolution>?)
    }

    fun setHardSoluationListener(hardSolutionListener: OnHardSolutionListener) {
        this.hardSolutionListener = hardSolutionListener
    }

    companion object {
        /**
         * The extra keys must match those read in initData: "Position", "ReasonDistribut" and
         * "From".
         */
        fun launch(activity: Activity, position: Int, reasonDistribut: ReasonDistribut, from: Int) {
            val intent = Intent(activity, AibkWrongQuesActivity::class.java).apply {
                putExtra("Position", position)
                val bundle = Bundle()
                bundle.putParcelable("ReasonDistribut", reasonDistribut)
                putExtras(bundle)
                putExtra("From", from)
            }
            activity.startActivity(intent)
        }
    }

    override fun onKeyboardStateChange(isOpen: Boolean) {
        showKeyBoardState(isOpen)
    }

    /**
     * Unregisters the keyboard listener added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        PinyinUtil.removeOnKeyboardStateChangeListener(this)
    }

    /**
     * Broadcasts the keyboard state on EventBus as 1 for shown and 0 for hidden. It also forwards
     * the state to the loaded fragment of the current pager page.
     */
    private fun showKeyBoardState(isShow: Boolean) {
        val bean = KeyBoardEventBean()
        bean.keyBoardShowState = if (isShow) 1 else 0
        EventBus.getDefault().post(bean)
        // ViewPager2 tags its fragments "f" + item position
        val fragment =
            supportFragmentManager
                .findFragmentByTag("f" + mBinding.viewpager2.currentItem)
        if (fragment is AibkNewWrongFragment) {
            FragmentCommunicationUtils.showSoftKeyBoardState(
                fragment.loadFragment,
                isShow
            )
        }
    }

}
