/*
 * Drives the AI one-to-one tab. It asks the view model whether the user owns a package, then
 * either hosts the online learning page, or starts and tracks paper composition before moving to
 * the unlocked level page or the answer screen. Results come back through view-model LiveData and
 * LiveDataBus keys observed in startObserver, and changeCurrentFragment records the PayStateBean
 * that later steps read with !!. Progress is polled through the shared OsRxTimer, and mFirstEnter
 * separates the first progress response, which decides what to start, from later polling
 * responses. mIsInner routes results either to this fragment's own LoadSir pages (-1) or to the
 * "inner_*" bus keys (0–2).
 */
package com.zenreren.znbkxx.outschool.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.livedata.LiveDataBus
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.MKUtils
import com.zenreren.znbkk.base.utils.StateChangeListener
import com.zenreren.znbkk.base.utils.getResColor
import com.zenreren.znbkk.base.utils.getResString
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkk.base.utils.stateChangeListener
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity
import com.zenreren.znbkxx.outschool.bean.PayStateBean
import com.zenreren.znbkxx.outschool.bean.Progress
import com.zenreren.znbkxx.outschool.bean.PurchasePackageBean
import com.zenreren.znbkxx.outschool.bean.SelectedProgressBean
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolBinding
import com.zenreren.znbkxx.outschool.utils.OSConstants
import com.zenreren.znbkxx.outschool.utils.OsRxTimer
import com.zenreren.znbkxx.outschool.view.CompositionErrorCallback
import com.zenreren.znbkxx.outschool.view.CompositionLoadingCallback
import com.zenreren.znbkxx.outschool.view.CompositionLoadingListeningCallback
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener only so that a click reloads the purchase package; onClick does
 * not look at which view was clicked.
 */
class OutSchoolFragment : BaseVMFragment<OsFragmentOutSchoolBinding>(), View.OnClickListener {
    private val viewModel: OutSchoolVM by viewModel()
    /**
     * LoadSir built with no callbacks added and wrapped around vStub. When mIsInner is -1 it shows
     * the whole-page success or ErrorCallback state for the purchase request and for the first
     * progress request.
     */
    private val mLoadSir: LoadService<*> by lazy { LoadSir.Builder().build().register(mBinding.vStub) }

    /**
     * Holds the three composition pages. mCompositionLoadSir registers it lazily on flRoot, so it
     * is built before that first access.
     */
    var loadSir = LoadSir.Builder()
        .addCallback(CompositionLoadingCallback())
        .addCallback(CompositionErrorCallback())
        .addCallback(CompositionLoadingListeningCallback())
        .build()

    /**
     * Shows composition pages over flRoot: the loading page, whose two text fields are rewritten
     * on each trial poll, and the error page with the restart button.
     */
    private val mCompositionLoadSir: LoadService<*> by lazy { loadSir.register(mBinding.flRoot) }

    /**
     * Set only by changeCurrentFragment. Progress requests, restart, startEnd and changeFragment
     * all read it with !!, so a package must be chosen before any of them run.
     */
    private var mPayStateBean: PayStateBean? = null

    /**
     * One lazy instance that is reused; changeOnLineFragment adds it only when it is not already
     * added.
     */
    private val mNewAiOnlineFragment: AiOnlineFragment by lazy {
        AiOnlineFragment()}
    /**
     * Cleared when polling starts. changeCurrentFragment and the update_inner bus set it back to
     * true, so the next progress response is treated as a fresh decision rather than a poll.
     */
    private var mFirstEnter = true//首次打开

    /**
     * -1 when the flow started in this fragment; 0, 1 or 2 when set from the update_inner bus. For
     * bought packages startEnd and reAiStartComposition also send it as the progress type string.
     */
    private var mIsInner =-1
    /**
     * Counts retries of saveUserPurchaseInfo: the first failure retries once and the second shows
     * the error page. It is reset only on success.
     */
    private var failCount = 0
    /**
     * Main-looper handler for the 2000 ms completion step; onDestroyView clears its queue.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun onResume() {
        super.onResume()
        // The free-limit text scrolls only while the fragment is resumed; onPause pauses it again.
        mBinding.tvFreeLimitTime.startScroll()
    }
    override fun onPause() {
        super.onPause()
        mBinding.tvFreeLimitTime.pauseScroll()
    }
    override fun initView(view: View) {
        mBinding.vm = viewModel
        initTopData()
        // Starts the whole flow. The result arrives in the mPurchasePackage observer registered in
        // startObserver.
        viewModel.getPurchasePackage()
    }

    /**
     * 初始化上方数据
     */
    private fun initTopData(){
        mBinding.tvOutTitle.setCoolBlackTtf()
        mBinding.tvOutTitle.text = "AI一对一"
        mBinding.includeTop.tvTitle.text = R.string.os_066.getResString()
        mBinding.includeTop.tvTitle.setCoolBlackTtf()
        mBinding.includeTop.tvDes1.text = R.string.os_067.getResString()
        mBinding.includeTop.tvDes2.text = R.string.os_004.getResString()
        //处理用户样式
        if (UserInfoBean.isUniversity) {//大学
            mBinding.includeTop.clBg.setBackgroundResource(R.mipmap.os_luxury_banner_aionline)
            mBinding.includeTop.tvTitle.setTextColor(R.color.os_color_333333.getResColor())
            mBinding.includeTop.tvDes1.setTextColor(R.color.os_color_333333.getResColor())
            mBinding.includeTop.tvDes2.setTextColor(R.color.os_color_333333.getResColor())
            mBinding.includeTop.ivCir1.setBackgroundResource(R.drawable.os_black_cir)
            mBinding.includeTop.ivCir2.setBackgroundResource(R.drawable.os_black_cir)
        } else {
            mBinding.includeTop.clBg.setBackgroundResource(R.mipmap.os_basic_banner_aionline)
            mBinding.includeTop.tvTitle.setTextColor(R.color.white.getResColor())
            mBinding.includeTop.tvDes1.setTextColor(R.color.white.getResColor())
            mBinding.includeTop.tvDes2.setTextColor(R.color.white.getResColor())
            mBinding.includeTop.ivCir1.setBackgroundResource(R.drawable.os_white_cir)
            mBinding.includeTop.ivCir2.setBackgroundResource(R.drawable.os_white_cir)
            mBinding.includeTop.tvTitle.setShadowLayer(5f, 5f, 10f, R.color.shade_color_1.getResColor())
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.os_fragment_out_school
    }

    override fun startObserver() {
        super.startObserver()
        // Restarts progress for one inner type. Only 0, 1 or 2 is accepted, and the value is both
        // stored in mIsInner and sent as the type string: 1 requests progress for "1".
        LiveDataBus.with<Int>("update_inner").observe(this){
            if(it!=null&&(it==0||it==1||it==2)){
                mIsInner = it
                mFirstEnter = true
                // Needs mPayStateBean to have been set by changeCurrentFragment first, because
                // both fields are read with !!.
                viewModel.getSelectedProgress(mPayStateBean!!.packageType, mPayStateBean!!.useType,it.toString())
            }
        }
        viewModel.mPurchasePackage.observe(this){
            it.stateChangeListener(object : StateChangeListener<PurchasePackageBean> {
                override fun onSuccess(data: PurchasePackageBean) {
                    mLoadSir.showSuccess()
                    val isPurchase = data.isPurchase
                    // useType is 2 for a limited-free package and 1 otherwise; this path never
                    // produces the trial value 0.
                    val useType = if(data.isLimitedFree) 2 else 1
                    if (isPurchase) {
                        dismissDialog()
                        //跳答题界面
                        val bean= PayStateBean(data.purchasePackageType, useType,-1)

                        changeCurrentFragment(bean)

                    } else {
                        //跳在线学习
                        dismissDialog()
                        // Stored so that a save retry in the mSaveSuccess observer derives the
                        // same useType, 2 or 1.
                        if(data.isLimitedFree)
                            viewModel.mIsFreeTimeLimit.set(true)
                        else
                            viewModel.mIsFreeTimeLimit.set(false)

                        changeOnLineFragment(data.isLimitedFree)
                    }

                }

                override fun onError(exception: ResultException) {
                    dismissDialog()
                    try {

                        // Any exception thrown while showing the error page is swallowed, and the
                        // page stays as it was.
                        mLoadSir.showCallback(ErrorCallback::class.java)
                    } catch (e: Exception) {
                    }
                }

                override fun onLoading() {
                    showDialog()
                }

            })
        }

        // Both the purchase result path and a successful save post here. Each post replaces
        // mPayStateBean and restarts the decision with mFirstEnter set.
        LiveDataBus.with<PayStateBean>(OSConstants.KEY_PAY_TYPE).observe(this){
            changeCurrentFragment(it)
        }

        viewModel.mSelectedProgressBean.observe(this) {
            it.stateChangeListener(object : StateChangeListener<SelectedProgressBean> {
                override fun onSuccess(data: SelectedProgressBean) {
                    // First response after a package choice: this branch decides which set types
                    // still need composition.
                    if(mFirstEnter){
                        dismissDialog()
                        if(mIsInner==-1)
                            mLoadSir.showSuccess()
                        else
                            LiveDataBus.with<Boolean>("inner_show_error").value=false


                        // Collects the setType of each item in state -1 or -2, but only when the
                        // first item is in one of those states; otherwise nothing is collected.
                        // States [-1, 1, -2] with setTypes [0, 1, 2] give "0|2", while states [1,
                        // -1] give an empty string.
                        val pType = StringBuilder()
                        var overOneStart: Boolean = true
                        for (i in data.progressList.indices) {
                            val progress: Progress = data.progressList[i]
                            if (i == 0)
                                if (progress.state != -1 && progress.state != -2) {
                                    overOneStart = false
                                } else {
                                    pType.append(progress.setType)
                                    if (i != data.progressList.size - 1)
                                        pType.append("|")
                                }
                            else {
                                if (overOneStart) {
                                    if (progress.state != -1 && progress.state != -2) {

                                    } else {
                                        pType.append(progress.setType)
                                        if (i != data.progressList.size - 1)
                                            pType.append("|")
                                    }
                                }
                            }
                        }
                        var typeStr = pType.toString()
                        // Nothing needs a restart, so fall back to every item whose state is not
                        // 1. If that is empty too, composition is finished and the flow leaves:
                        // changeFragment here, or code 8 on inner_update_data for an inner
                        // request.
                        if (typeStr.trim().isEmpty()) {
                            for (i in data.progressList.indices) {
                                val progress = data.progressList[i]
                                if (progress.state != 1) {
                                    pType.append(progress.setType)
                                    if (i != data.progressList.size - 1)
                                        pType.append("|")
                                }
                            }
                            typeStr = pType.toString()
                            if(typeStr.isEmpty()){
                                if(mIsInner==-1)
                                    changeFragment()
                                else
                                    LiveDataBus.with<Int>("inner_update_data").value = 8
                                return
                            }
                            // Composition is already under way for these types, so aIStartSelected
                            // is skipped and polling starts directly with the collected types, for
                            // example "1|2".
                            mFirstEnter = false
                            OsRxTimer.getInstance().interval(3) {
                                //查看这3关当前组卷进度，并且把数据跟进去
                                viewModel.getSelectedProgress(mPayStateBean!!.packageType, mPayStateBean!!.useType,pType.toString())
                            }
                        } else {
                            // Types that need a restart go to aIStartSelected. Its loading state
                            // calls startEnd, which starts polling.
                            viewModel.aIStartSelected(
                             data.packageType,
                              data.useType,
                               pType.toString()
                            )

                        }

                    }else{
                        // Polling response. If any item is in state -2, polling stops and the
                        // composition error page is shown instead of progress.
                        var hasError = false
                        for (i in data.progressList.indices) {
                            val progress = data.progressList[i]
                            if (progress.state == -2) {
                                hasError = true
                            }
                        }
                        //没失败
                        if(!hasError) {
                            // Items not in state 1 are still being made; an empty result means
                            // every item is done.
                            var pType = StringBuilder()
                            for (i in data.progressList.indices) {
                                val progress = data.progressList[i]
                                if (progress.state != 1) {
                                    pType.append(progress.setType)
                                    if (i != data.progressList.size - 1)
                                        pType.append("|")
                                }
                            }
                            if (pType.toString().trim().isEmpty()) {//没有未完成的关卡
                                // The level page is there only for bought packages; a trial (useType 0) shows none.
                                if (aiOnlineUnlock.isAdded) aiOnlineUnlock.showLoading1(
                                    "制作完成,已制作" +
                                            "试卷总数为${successTotalPaperCount}份", ""

                                )
                                // The timer is cancelled only when this delayed step runs. The
                                // flow then leaves through changeFragment, or by posting mIsInner
                                // to inner_update_data for an inner request.
                                mHandler.postDelayed({
                                    mCompositionLoadSir.showSuccess()
                                    OsRxTimer.getInstance().cancel()
                                    dismissDialog()
                                    if (mIsInner==-1)
                                        changeFragment()
                                    else
                                        LiveDataBus.with<Int>("inner_update_data").value =  mIsInner
                                }, 2000)
                            } else {
                            var tvMakingStr = ""
                            var tvMakingPaperStr =""
                            // For a trial, the first unfinished item names the package (basic when
                            // packageType is 0, luxury otherwise) and the paper being made. With
                            // count 2 the text names paper 3.
                            if(mPayStateBean!!.useType==0){
                                for(i in data.progressList.indices){
                                    val progress = data.progressList[i]
                                    if(progress.state!=1){
                                        if(mPayStateBean!!.packageType==0){
                                            tvMakingStr = "正在制作基础套餐"
                                        }else{
                                            tvMakingStr = "正在制作豪华套餐"
                                        }

                                        tvMakingPaperStr = "第${progress.count+1}份试卷"
                                        break
                                    }
                                }
                            }else{
                                // Bought packages read only the first item. In state 1 its count
                                // is shown as the paper number, with 0 shown as 1; otherwise
                                // count+1 is shown. Either way the count is kept in
                                // successTotalPaperCount for the completion message.
                                if(data.progressList.size>0){
                                    val progress = data.progressList[0]
                                    if(progress.state==1){

                                        if(progress.setType==0){
                                            tvMakingStr = "正在制作模考套卷A"
                                        }else if(progress.setType==1){
                                            tvMakingStr = "正在制作模考套卷B"
                                        }else{
                                            tvMakingStr = "正在制作听力扩展"
                                        }
                                        tvMakingStr = "正在制作模拟复习方案"
                                        if(progress.count==0)
                                            progress.count = 1
                                        tvMakingPaperStr = "第${progress.count}份试卷"
                                        successTotalPaperCount = progress.count
                                    }else{

                                        if(progress.setType!=1){
                                            tvMakingStr = "正在制作模考套卷A"
                                        }else if(progress.setType!=1){
                                            tvMakingStr = "正在制作听力扩展"
                                        }else{
                                            tvMakingStr = "正在制作模考套卷B"
                                        }
                                        tvMakingStr = "正在制作模拟复习方案"

                                        tvMakingPaperStr = "第${progress.count+1}份试卷"
                                        successTotalPaperCount = progress.count
                                    }
                                }
                            }
                                // Trial progress is drawn into the LoadSir loading page; the
                                // callback runs on that page's view and rewrites both text fields.
                                if(mPayStateBean!!.useType==0){
                                    mCompositionLoadSir.setCallBack(
                                        CompositionLoadingCallback::class.java
                                    ) { context, view ->
                                        val mTvMaking = view.findViewById<TextView>(R.id.tv_making)
                                        val mTvMakingPaper = view.findViewById<TextView>(R.id.tv_making_paper)
                                        mTvMaking.text = tvMakingStr
                                        mTvMakingPaper.visibility = View.VISIBLE
                                        mTvMakingPaper.text = tvMakingPaperStr
                                    }
                                }else{
                                    // Bought packages update the unlock page instead, but only
                                    // while this fragment is visible. Each unfinished item's
                                    // setType 0, 1 or 2 picks showLoading1, 2 or 3, and any other
                                    // setType is ignored.
                                    if(isVisible){
                                        for (i in data.progressList.indices) {
                                            val progress = data.progressList[i]
                                            if(progress.state!=1){
                                                if (progress.setType==0){
                                                    aiOnlineUnlock.showLoading1(tvMakingStr,
                                                        "第一关"+tvMakingPaperStr)

                                                }else if (progress.setType==1){
                                                    aiOnlineUnlock.showLoading2(tvMakingStr,
                                                        "第二关"+tvMakingPaperStr)
                                                }
                                                else if (progress.setType==2){
                                                    aiOnlineUnlock.showLoading3(tvMakingStr,
                                                        "第三关"+tvMakingPaperStr)
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }else{

                            // Polling stops before the error page is shown. The restart button
                            // calls reAiStartComposition, which starts composition again and,
                            // through startEnd, polling.
                            OsRxTimer.getInstance().cancel()
                            mCompositionLoadSir.showCallback(CompositionErrorCallback::class.java)
                            mCompositionLoadSir.setCallBack(
                                CompositionErrorCallback::class.java
                            ) { context, view ->
                                val mTvRestartMaking = view.findViewById<TextView>(R.id.btn_restart_making)
                                mTvRestartMaking.setOnClickListener {
                                    reAiStartComposition()
                                }
                            }

                        }
                    }
                }

                // Any failed progress request stops polling. On the first response the error goes
                // to the whole-page or inner error state; during polling it goes to the
                // composition error page with the restart button.
                override fun onError(exception: ResultException) {
                    dismissDialog()
                    OsRxTimer.getInstance().cancel()
                    if(mFirstEnter){
                        if (mIsInner!=-1) {
                            LiveDataBus.with<Boolean>("inner_show_error").value=true
                        }else
                            mLoadSir.showCallback(ErrorCallback::class.java)
                    }else{
                        mCompositionLoadSir.showCallback(CompositionErrorCallback::class.java)
                        mCompositionLoadSir.setCallBack(
                            CompositionErrorCallback::class.java
                        ) { context, view ->
                            val mTvRestartMaking = view.findViewById<TextView>(R.id.btn_restart_making)
                            mTvRestartMaking.setOnClickListener {
                                reAiStartComposition()
                            }
                        }
                    }
                }

                override fun onLoading() {
                    // Only the first request shows the blocking dialog. Polls for a trial show the
                    // composition loading page, and polls for bought packages show nothing here.
                    if(mFirstEnter)
                        showDialog()
                    else{
                        if(mPayStateBean!!.useType==0)
                            mCompositionLoadSir.showCallback(CompositionLoadingCallback::class.java)
                    }

                }
            })
        }

        // Polling starts from this request's loading state, not from its result; success and error
        // are both ignored.
        viewModel.mAiStartSelected.observe(this){
            it.stateChangeListener(object :StateChangeListener<String>{
                override fun onSuccess(data: String) {
                }

                override fun onError(exception: ResultException) {
                }

                override fun onLoading() {
                    startEnd()
                }

            })

           }

        viewModel.mSaveSuccess.observe(this){
            it.stateChangeListener(object : StateChangeListener<Boolean> {
                override fun onSuccess(data: Boolean) {
                    // The package type is read from key_PackageType, defaulting to -1 if absent.
                    // It is removed only on success, so a retry after failure can read it again.
                    val ptType = MKUtils.decodeInt("key_PackageType",-1)
                    MKUtils.removeKey("key_PackageType")
                    failCount = 0
                    dismissDialog()
                    val bean= PayStateBean(ptType!!, 1,-1)

                    // This post reaches this fragment's own KEY_PAY_TYPE observer, which calls
                    // changeCurrentFragment with useType 1.
                    LiveDataBus.with<PayStateBean>(OSConstants.KEY_PAY_TYPE).value=bean
                }

                override fun onLoading() {
                    // The dialog cannot be dismissed by back press or an outside touch while the
                    // save runs.
                    getLoadingDialog().setCancelable(false)
                    getLoadingDialog().setCanceledOnTouchOutside(false)
                    showDialog()
                }

                override fun onError(exception: ResultException) {
                        // The first failure retries once with the stored package type and a
                        // useType taken from mIsFreeTimeLimit (2 if limited free, else 1). The
                        // second failure shows the error page and a toast.
                        if(failCount<=0){
                            val ptType = MKUtils.decodeInt("key_PackageType",-1)
                            val useType = if(viewModel.mIsFreeTimeLimit.get()!!) 2 else 1
                            viewModel.saveUserPurchaseInfo(ptType!!,useType)
                            failCount++
                        }else{
                            dismissDialog()
                            mLoadSir.showCallback(ErrorCallback::class.java)
                            toast("出错了～，请检查网络")
                        }
                }

            })
        }
    }

    /**
     * Restarts composition with type "0" for a trial and with mIsInner otherwise, which gives "-1"
     * when no inner type was set.
     */
    private fun reAiStartComposition() {
        viewModel.aIStartSelected(mPayStateBean!!.packageType,mPayStateBean!!.useType,if(mPayStateBean!!.useType==0)"0" else mIsInner.toString())
    }

    /**
     * Stays -1 until a poll of a bought package reads a count; the completion message shows it.
     */
    var successTotalPaperCount =-1
    /**
     * Called from the aIStartSelected loading state. It waits 500 ms on the calling thread, hides
     * the whole-page or inner error, clears mFirstEnter, then polls getSelectedProgress through
     * OsRxTimer with interval argument 3. The type string is "0" for a trial and mIsInner
     * otherwise.
     */
    fun startEnd() {
        // 开始组卷,查看当前组卷进度
        Thread.sleep(500)
        if(mIsInner==-1)
            mLoadSir.showSuccess()
        else
            LiveDataBus.with<Boolean>("inner_show_error").value=false
        mFirstEnter = false
        val pType = if(mPayStateBean!!.useType==0) "0" else mIsInner.toString()
        OsRxTimer.getInstance().interval(3) {
            viewModel.getSelectedProgress(mPayStateBean!!.packageType,  mPayStateBean!!.useType,pType)
        }
    }

    /**
     * One lazy instance. changeFragment gives it the PayStateBean as arguments and adds it, and
     * the polling path calls its showLoading methods.
     */
    val aiOnlineUnlock: AiOnlineUnlockFragment by lazy {
        AiOnlineUnlockFragment() }



    /**
     * AI在线
     */
    private fun changeOnLineFragment(isFree:Boolean) {
        // Added only once. Later calls, even with a different isFree, leave the existing page and
        // its arguments unchanged.
        if(!mNewAiOnlineFragment.isAdded){
            var bundle =Bundle()
            bundle.putBoolean("key_is_limit_free",isFree)
            mNewAiOnlineFragment.arguments = bundle
            val fm = childFragmentManager
            val tr  = fm.beginTransaction()
            tr.add(R.id.fragment_layout, mNewAiOnlineFragment)
            tr.commit()
        }
    }

    /**
     * 改变界面
     */
    private fun changeCurrentFragment(payStateBean: PayStateBean) {
        // Every package choice resets mFirstEnter, so the next progress response is treated as the
        // first one.
        mPayStateBean = payStateBean

        mFirstEnter = true
        // Trials with experienceState 0 or 1 start composition, 2 goes straight to the answer
        // screen, and any other state does nothing. Bought packages go straight to the unlock
        // page.
        if(payStateBean.useType==0){
            when(payStateBean.experienceState){
                0,1->{//开始组卷，然后走Selected进度查询流程
                    viewModel.aIStartSelected(payStateBean.packageType,payStateBean.useType,"0")
                }
                2-> changeFragment()
            }
        }else{
            changeFragment()
        }
    }

    /**
     * 改变Fragment
     */
    private fun changeFragment( ) {
        // Trials open PaperAnswerActivity. Bought packages switch the container to aiOnlineUnlock,
        // removing the online page first if it is present.
        if(mPayStateBean!!.useType==0){
            PaperAnswerActivity.launch(requireContext(),mPayStateBean!!.packageType,mPayStateBean!!.useType,0)
        }else{
            var bundle = Bundle()
            bundle.putParcelable(OSConstants.KEY_PAY_TYPE,mPayStateBean)
            aiOnlineUnlock.arguments= bundle
            mBinding.ivBg.visibility = View.VISIBLE
            // With the online page present, the swap removes it and adds the unlock page in one
            // transaction. Otherwise any earlier copy of the unlock page is removed and added
            // again.
            if (mNewAiOnlineFragment.isAdded) {
                val fm = childFragmentManager
                val tr = fm.beginTransaction()
                tr.remove(mNewAiOnlineFragment)
                tr.add(R.id.fragment_layout, aiOnlineUnlock)
                tr.commit()

            } else {
                val fm = childFragmentManager
                val tr = fm.beginTransaction()
                if (aiOnlineUnlock.isAdded)
                    tr.remove(aiOnlineUnlock)
                tr.add(R.id.fragment_layout, aiOnlineUnlock)
                tr.commit()
            }
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops polling and drops a pending completion step; both would otherwise touch views
        // after this view is destroyed.
        OsRxTimer.getInstance().cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        // Any click reloads the purchase package, which repeats the first step of the flow started
        // in initView.
        viewModel.getPurchasePackage()
    }
}
