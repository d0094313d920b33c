/*
 * Shows a horizontal strip of paper tabs loaded by OutSchoolVM from three intent extras, and hosts
 * either an in-progress or a completed fragment for the selected tab. mCurrentPosition is set on
 * each load and tab switch. Export and question-click events read mPaperList at that index.
 * Exporting runs a permission check, then exportPaperPacket, then the mPaperDownUrl observer,
 * which shares a cached file or starts a download. EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.zenreren.znbkxx.outschool.activity

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVMActivity
import com.zenreren.znbkk.base.dialog.ExportDialog
import com.zenreren.znbkk.base.helper.DownLoadHelp
import com.zenreren.znbkk.base.livedata.LiveDataBus
import com.zenreren.znbkk.base.livedata.Observer
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityService
import com.zenreren.znbkk.base.utils.ExportUtil
import com.zenreren.znbkk.base.utils.PermissionsUtils
import com.zenreren.znbkk.base.utils.StateChangeListener
import com.zenreren.znbkk.base.utils.stateChangeListener
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.AnswerPaperTabAdapter
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.databinding.OsActivityPaperAnswerBinding
import com.zenreren.znbkxx.outschool.fragment.PaperCompleteFragment
import com.zenreren.znbkxx.outschool.fragment.PaperOngoingFragment
import com.zenreren.znbkxx.outschool.view.CenterLayoutManager
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaperAnswerActivity : BaseVMActivity<OsActivityPaperAnswerBinding>() {

    /**
     * Each extra defaults to 0 when absent and is passed unchanged to every getPaperList call.
     * launch in the companion writes them under the same keys.
     */
    private val packageType by lazy{intent.getIntExtra("PackageType", 0)}
    private val useType by lazy{intent.getIntExtra("UseType", 0)}
    private val setType by lazy{intent.getIntExtra("SetType", 0)}


    private val viewModel: OutSchoolVM by viewModel()
    private var isFirst = true

    /**
     * Tab last tapped. onResume reloads the list only when this was an in-progress (state 1)
     * paper, so coming back from answering refreshes its status.
     */
    private var lastBean: PaperListBean? = null

    /**
     * Lazy, so the root view is wrapped the first time a result arrives. Tapping the error
     * callback reruns the same getPaperList query.
     */
    val mLoadSir: LoadService<*> by lazy {
        LoadSir.Builder().build()
            .register(mBinding.viewRoot) {
                viewModel.getPaperList( packageType,  useType,  setType)
            }
    }
    /**
     * Shown before the export request. It is dismissed when a cached file is shared or on error;
     * otherwise it is handed to DownLoadHelp.
     */
    val mExportDialog: ExportDialog by lazy { ExportDialog.Builder(this).create() }

    override fun setLayoutID() = R.layout.os_activity_paper_answer

    override fun initView() {
        EventBus.getDefault().register(this)
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // With useType 0 the title depends only on whether packageType is 0. Otherwise setType 0
        // to 2 picks a level title, and any other value keeps this default.
        var titleStr="第一关"
        if(useType == 0){
           titleStr = if(packageType == 0) "基础套餐体验" else  "豪华套餐体验"
        } else{
            when(setType) {
                0 ->titleStr="第一关"
                1 ->titleStr="第二关"
                2 ->titleStr="第三关"
            }
        }
        mBinding.tvTitle.text = titleStr
        // CenterLayoutManager provides the smooth scroll used after each load to bring the current
        // tab into view.
        mBinding.recyclerTab.layoutManager = CenterLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)

        mBinding.recyclerTab.adapter = mPaperTabAdapter
        // A state 1 tab switches only if the last load flagged it isCurrent. Tabs in any other
        // state go to showCurrentPaper, which changes the fragment only for states 1 to 3.
        mPaperTabAdapter.setOnItemClickListener { adapter, view, position ->
            val answerPaperBean = mPaperTabAdapter.getItem(position)
            lastBean = answerPaperBean
            //去作答需要去列表刷新数据，切换的正在考就不需要

                if (answerPaperBean.state == 1) {
                    if (answerPaperBean.isCurrent) {
                        showCurrentPaper(answerPaperBean, position)
                    }                } else {
                showCurrentPaper(answerPaperBean, position)
            }
        }
        mBinding.ivTopExport.setOnClickListener { exportPaper()}
    }

    override fun onResume() {
        super.onResume()
        //重新进入刷新列表，更新数据
        if(lastBean?.state == 1){
            viewModel.getPaperList(packageType,  useType,  setType)
        }


    }

    override fun onPause() {
        super.onPause()
        isFirst = false
    }

    override fun initData() {
        super.initData()
        viewModel.getPaperList(packageType,  useType,  setType)
    }

    override fun startObserve() {
        super.startObserve()
        // Anyone posting true on this key forces a reload with the same extras. A false value is
        // ignored.
        LiveDataBus
            .with<Boolean>("os_update_paper_list")
            .observe(this, Observer<Boolean> {
                if (it) {
                    viewModel.getPaperList( packageType,  useType,  setType)
                }
            })
        viewModel.mPaperList.observe(this) {
            it.stateChangeListener(object : StateChangeListener<List<PaperListBean>> {
                override fun onLoading() {
                    showDialog()
                }

                // The current index is the first paper with state 1, falling back to the last
                // index. For example, states [2,3,1,1] give 2, states [2,2,3] give 2, and an empty
                // list gives -1, which returns before any scroll or fragment change.
                override fun onSuccess(data: List<PaperListBean>) {
                    dismissDialog()
                    mPaperList.clear()
                    mLoadSir.showSuccess()
                    //判断哪一项是默认切换项
                    var currentIndex =data.lastIndex
                    for (i in 0  until  data.size ){
                        if(data[i].state == 1){
                            currentIndex = i
                            break
                        }
                    }
                    // Only the chosen item gets isCurrent and isAnimBig. The click handler and the
                    // tab adapter read these flags.
                    data.forEachIndexed { index, it ->
                        it.isCurrent = index == currentIndex
                        it.isAnimBig = index == currentIndex
                        mPaperList.add(it)


                    }
                    // mPaperList is the adapter's own list, so it is cleared and refilled in place
                    // before this refresh.
                    mPaperTabAdapter.notifyDataSetChanged()
                    //列表为空时没有可切换的试卷
                    if (currentIndex < 0) {
                        return
                    }
                    (mBinding.recyclerTab.layoutManager as CenterLayoutManager).smoothScrollToPosition(
                        mBinding.recyclerTab,
                        RecyclerView.State(),
                        currentIndex
                    )

                    // Set before the fragment is chosen. showCurrentPaper compares against it, so
                    // tapping the already-current tab does nothing.
                    mCurrentPosition = currentIndex
                    //state==1,正在考界面
                    if (data[currentIndex].state == 1) {
                        // State 1 hands the whole bean to the ongoing fragment. States 2 and 3
                        // pass only paperID to the complete fragment, and any other state leaves
                        // the existing fragment in place.
                        val transaction = supportFragmentManager.beginTransaction()
                        val fragment =
                            PaperOngoingFragment.newInstance(data[currentIndex])
                        transaction.replace(R.id.fragment_layout, fragment)
                        transaction.commit()
                    } else    if (data[currentIndex].state == 2 || data[currentIndex].state == 3) {
                        //切换到完成界面
                        val transaction = supportFragmentManager.beginTransaction()
                        val fragment = PaperCompleteFragment.newInstance("",data[currentIndex].paperID, false,false,true )
                        transaction.replace(R.id.fragment_layout, fragment)
                        transaction.commit()
                    }




                }

                // The error callback's click handler, registered in mLoadSir, retries the load.
                override fun onError(exception: ResultException) {
                    dismissDialog()
                    mLoadSir.showCallback(ErrorCallback::class.java)
                }
            })
        }
        viewModel.mPaperDownUrl.observe(this) { it ->
            it.stateChangeListener(object : StateChangeListener<String> {
                override fun onLoading() {}

                override fun onSuccess(data: String) {
                    // File checks and folder creation run on a separate thread. The report folder
                    // under external storage is created with mkdirs (the whole chain), and the
                    // per-user subfolder with mkdir, which succeeds because its parent was just
                    // made.
                    Thread {
                        val temp = Environment.getExternalStorageDirectory().absolutePath +
                                File.separator + "Android/data/com.zenreren.znbkxx/report/"
                        if (!File(temp).exists()) {
                            File(temp).mkdirs()
                        }
                        val pathTemp = temp + CurrentUser.UserID + File.separator
                        if (!File(pathTemp).exists()) {
                            File(pathTemp).mkdir()
                        }
                        // The file name is the URL text after its last "/", so ".../files/p1.zip"
                        // gives "p1.zip". With no "/", lastIndexOf returns -1 and the whole string
                        // is used.
                        val filePath =
                            pathTemp + it.data!!.substring(it.data!!.lastIndexOf("/") + 1)
                        // A file already on disk is shared directly instead of being downloaded
                        // again.
                        if (File(filePath).exists()) {
                            mExportDialog.dismiss()
                            ExportUtil.shareFile(this@PaperAnswerActivity, filePath)
                        } else {
                            DownLoadHelp.downLoadShareZip(
                                this@PaperAnswerActivity, mExportDialog,
                                data, pathTemp
                            )
                        }
                    }.start()
                }

                override fun onError(exception: ResultException) {
                    mExportDialog.dismiss()
                    // exception.msg is asserted non-null here.
                    toast(exception.msg!!)
                }
            })
        }
    }

    /**
     * Returns early when the position is already current, so repeat taps don't rebuild the
     * fragment. Otherwise it enlarges the tapped tab and records it as current before swapping
     * fragments.
     */
    private fun showCurrentPaper(answerPaperBean: PaperListBean, position: Int) {

        if (mCurrentPosition == position) {
            return
        }
        mPaperTabAdapter.setBigPosition(position)
        mCurrentPosition = position
        if (answerPaperBean.state == 1) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment =
                PaperOngoingFragment.newInstance(answerPaperBean)
            transaction.replace(R.id.fragment_layout, fragment)
            transaction.commit()
        } else   if (answerPaperBean.state == 2 || answerPaperBean.state == 3) {
            //切换到完成界面
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = PaperCompleteFragment.newInstance("",answerPaperBean.paperID, false,false,true )
            transaction.replace(R.id.fragment_layout, fragment)
            transaction.commit()
        }

    }

    /**
     * -1 until the first non-empty load. exportPaper checks for this before indexing mPaperList.
     */
    var mCurrentPosition = -1
    val mPaperList by lazy { mutableListOf<PaperListBean>() }
    val mPaperTabAdapter by lazy { AnswerPaperTabAdapter(mPaperList) }

    private fun exportPaper() {
        // Export is skipped silently when nothing is selected or the list is empty.
        if (mCurrentPosition != -1 && mPaperList.size > 0) {
            PermissionsUtils.checkStorePermission(this) {
                getExportTestPaperZipPath()
            }
        }
    }

    private fun getExportTestPaperZipPath() {
        mExportDialog.show()
        // The download URL arrives through the mPaperDownUrl observer set up in startObserve.
        viewModel.exportPaperPacket(mPaperList[mCurrentPosition].paperID!!)
    }

    /**
     * Delivered through the EventBus registration in initView. It expects mCurrentPosition to
     * point at a loaded paper and ConstantBean.cognitiveBean to be set. kindIndex and queseIndex
     * index typeList and quesList to find the question ID.
     */
    @Subscribe
    fun onClickChild(eventBean: ResultChildClickEvent) {
        val aibkPaperAnalysisActivityService = ARouter.getInstance()
            .navigation(AibkPaperAnalysisActivityService::class.java)
        val typeID = eventBean.kindIndex
        val typeIndex = eventBean.queseIndex
        val queIndex = eventBean.childIndex
        val paperID = mPaperList[mCurrentPosition].paperID!!
        val paperName = mPaperList[mCurrentPosition].paperName!!
        val cognitiveBean = ConstantBean.cognitiveBean!!
        val quesID = ConstantBean.cognitiveBean!!.typeList!![eventBean.kindIndex].quesList!![eventBean.queseIndex].quesID!!
        // The analysis screen is resolved through ARouter by its service interface, and its
        // arguments are positional, so their order must match that service's launch signature.
        aibkPaperAnalysisActivityService.launch(
            typeID,
            typeIndex,
            queIndex,
            this,
            "",
            paperID,
            paperName,
            "",
            "",
            cognitiveBean,
            quesID,
            true,
            UserInfoBean.ExamTypeID
        )
    }
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context.
         */
        fun launch(context: Context, PackageType: Int,UseType: Int,SetType: Int) {
            val intent = Intent(context, PaperAnswerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("PackageType",  PackageType)
            intent.putExtra("UseType",  UseType)
            intent.putExtra("SetType",  SetType)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initView, so the destroyed activity stops receiving
        // child-click events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
