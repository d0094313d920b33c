/*
 * Main screen of the training module: a horizontally paged gallery of training systems, with
 * per-system pass rate, train count, score, stage badge and score images. onCreate runs initView
 * first, which builds the view-state helper, the adapter over mUiModelList, the gallery layout
 * manager and the background images, and picks the start position; bind then wires refresh, clicks
 * and the view-model state stream. Each ProMainViewState goes through onNewViewState, which
 * refills mUiModelList and calls onPageSelectChange to sync the detail widgets and
 * ProEngInfoManager.currentTrainInfo. mCurrentPosition is shared by page selection and the click
 * handlers, which turn it into a training tag through getTrainTagByPosition.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.memberVip.VipManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.ActivityBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.databinding.ActivityProEngMainBinding
import com.zenreren.proengtrain.databinding.PetContentIncludeMainBinding
import com.zenreren.proengtrain.databinding.PetContentMainBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.listener.OnItemChildClickListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.rank.RankActvitiy
import com.zenreren.proengtrain.old.utils.LogoutUtils
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity
import com.zenreren.proengtrain.utils.getTrainTagByPosition
import com.zenreren.proengtrain.widget.GalleryLayoutManager
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.uber.autodispose.AutoDispose

import io.reactivex.Observable

import zenreren.com.learningbaselib.base.BaseLockPointPresenter
import zenreren.com.learningbaselib.utils.ToolsUtils

class ProEngMainActivity :
    BaseProEngActivity(R.layout.activity_pro_eng_main) {

    private val viewBinding: ActivityProEngMainBinding by ActivityBindingDelegate(
        this,
        ActivityProEngMainBinding::class.java
    )

    /**
     * Looked up by view id on first access, so it must not be read before the activity's layout is
     * inflated.
     */
    private val mRefreshBinding: PetContentMainBinding by lazy {
        PetContentMainBinding.bind(findViewById<View>(R.id.smart_refresh_layout))
    }

    private val mBackgroundBinding: ActivityProEngMainBinding
        get() = viewBinding

    private val mRealContentBinding: PetContentIncludeMainBinding
        get() = mRefreshBinding.contentView

    private val mToolbar: Toolbar
        get() = mBackgroundBinding.toolbarLayout.mToolbar

    /**
     * Created lazily on first use; bind, onResume and onPageSelectChange all reach the same
     * instance.
     */
    private val mViewModel: ProEngMainViewModel by lazy {
        ProEngMainViewModel.newInstance(this)
    }

    private lateinit var mViewStateHelper: ProViewStateHelper

    private lateinit var mAdapter: ProEngMainAdapter
    /**
     * 分页控制器
     */
    private lateinit var mLayoutManager: GalleryLayoutManager

    /**
     * A val list that onNewViewState clears and refills in place; onPageSelectChange and
     * toDataDetailActivity search it by trainSystem, and an empty list makes both of them do
     * nothing.
     */
    private val mUiModelList: MutableList<ProMainUIModel> = mutableListOf()

    /**
     * 当前选中位置：初始化
     */
    private var mCurrentPosition = 999

    /**
     * A var shared by every Glide load here: initView sets an image placeholder, and
     * onScoreImgChange later replaces it with a transparent one.
     */
    private var options = RequestOptions().centerCrop()


    /**
     * The toolbar's top padding converted from px to dp, computed once on first read and then
     * cached.
     */
    private val mStatusBarHeight: Int by lazy {
        DisplayUtil.px2dp(this, mToolbar.paddingTop)
    }

    /**
     * Status-bar height plus 14; for example, a padding of 24 dp gives 38, which is sent as
     * DeviateTop in the rule-page URL.
     */
    private val mDeviateTop: Int
        get() = mStatusBarHeight + 14

    companion object {
        fun launch(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, ProEngMainActivity::class.java))
        }
    }

    override val toolbarTitle: String get() {
        return getString(R.string.pro_module_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model decides whether a new fetch is needed.
        mViewModel.checkFetchNewData()
        // The VIP flag is consumed here and reset at once, so a VIP change redraws the list a
        // single time.
        if (VipManager.isVipStateRefresh) {
            mAdapter.notifyDataSetChanged()
            VipManager.isVipStateRefresh = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shared training info is cleared and the user logged out when this screen is destroyed.
        ProEngInfoManager.clear()
        LogoutUtils.logout()
    }

    private fun bind() {
        // The preference values are read once per bind; every later refresh or retry reuses these
        // captured values, even if the preferences change meanwhile.
        val sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE)
        val isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false)
        val englishType = if (isEnglishStudent) 1 else 0
        val term = sp.getString("currentUserTerm", "").toString()

        mRefreshBinding.smartRefreshLayout.apply {
            // Starts the refresh animation as soon as the screen is bound.
            autoRefresh()

            refreshHeader.apply {
                if (this is ClassicsHeader) {
                    setAccentColor(Color.WHITE)
                }
            }

            // Pull-to-refresh reloads the monthly data with the englishType and term captured
            // above.
            setOnRefreshListener {
                mViewModel.fetchMonthlyData(englishType, term)
            }
        }

        // A retry from the loading or error page triggers the same fetch; AutoDispose ends the
        // subscription with the activity's scope.
        mViewStateHelper
            .observeLoading()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<Unit>(scopeProvider))
            .subscribe {
                mViewModel.fetchMonthlyData(englishType, term)
            }
        // 排行榜与单词本
        with(mRealContentBinding) {
            // Both buttons feed one throttled stream; each click is mapped to the dataType code
            // that toDataDetailActivity expects (2 for ranking, 3 for word list).
            Observable.mergeArray(
                actionRankingList.clicksThrottleFirst().map { 2 },  // 排行榜
                actionWordList.clicksThrottleFirst().map { 3 }      // 单词本
            )
                .`as`(AutoDispose.autoDisposable<Int>(scopeProvider))
                .subscribe {
                    toDataDetailActivity(it)
                }
        }

        // position is the adapter position, turned into a training tag only for the log line.
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                val trainSystem = getTrainTagByPosition(position)
                // 日志的打印
                val message = when (view.id) {
                    R.id.action_record -> {
                        toDataDetailActivity(1)
                        "进入训练记录"
                    }// 本月训练-训练记录

                    R.id.action_rule -> {
                        toDataDetailActivity(4)
                        "进入积分规则"
                    }// 本月训练-积分规则

                    R.id.mActionEnter -> {
                        // While a refresh is running, the click returns from the listener early,
                        // so no activity starts and nothing is logged.
                        if (mRefreshBinding.smartRefreshLayout.state == RefreshState.Refreshing) {
                            Logger.e("当前处于加载状态，点击无效")
                            return
                        }
                        SubSystemSelectActivity.launch(this@ProEngMainActivity)
                        "进入训练系统"
                    }// 训练系统模块：进入

                    R.id.blurview -> {
                        VipManager.gotoVipMemberActivity(this@ProEngMainActivity, -1)
                    }
                    else -> {
                        ""
                    }
                }
                // 编写日志单纯为了查看记录使用
                Logger.e("点击事件:${trainSystem};position:${position};${message} ")
            }
        })

        mViewModel
            .observeViewState()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<ProMainViewState>(scopeProvider))
            .subscribe {
                onNewViewState(it)
            }

        mLayoutManager.setChangeListener { position ->
            onPageSelectChange(position)
        }
    }

    /**
     * Looks up the model for the page at mCurrentPosition; if none matches, for example before the
     * first data arrives, nothing opens. Code 2 opens the ranking screen, and every other code
     * opens DataDetailActivity.
     */
    private fun toDataDetailActivity(dataType: Int) {/// 1:训练记录  2:排行榜  3:单词本 4:引入积分配置页面
        val trainSystem = getTrainTagByPosition(mCurrentPosition)
        val trainResponse = mUiModelList.firstOrNull {
            it.trainSystem == trainSystem
        }
        if (trainResponse != null) {
            if (dataType == 2) {
                // 排行榜
                RankActvitiy.launch(this@ProEngMainActivity, trainResponse.trainSystem)
            } else {
                DataDetailActivity.launch(
                    this@ProEngMainActivity, dataType,
                    trainResponse.trainSystem, trainResponse.trainRank,
                    trainResponse.integration, trainResponse.trainStage,
                    if (dataType == 4) {
                        // Only code 4 gets a URL: the base URL, then the rule path, then
                        // DeviateTop and StatusH in dp; other codes pass an empty string.
                        ProEngInfoManager.baseUrl + trainResponse.ruleUrlWithoutBase.plus("&DeviateTop=${mDeviateTop}&StatusH=${mStatusBarHeight}")
                    } else {
                        ""
                    }
                )
            }
        }
    }

    /**
     * 定位页面状态改变
     * 包括：
     * - loading
     * - error
     * - success
     * - success page select change
     */
    private fun onNewViewState(proMainViewState: ProMainViewState) {
        // Steps run in order, and one state can trigger several: stop the refresh, restart it and
        // hide content, show an error, then show new data.
        if (proMainViewState.isLoading.not()) {
            mRefreshBinding.smartRefreshLayout.finishRefresh()
        }
        // A fresh request hides the content and all three score images until a state carrying
        // uiModelList makes them visible again.
        if (proMainViewState.isFreshRequest) {
            mRefreshBinding.smartRefreshLayout.autoRefresh()
            //隐藏所有数据
            mRealContentBinding.root.visibility = View.INVISIBLE
            //重写调用接口前将分数隐藏
            mBackgroundBinding.imgListenScore.visibility = View.INVISIBLE
            mBackgroundBinding.imgReadScore.visibility = View.INVISIBLE
            mBackgroundBinding.imgWriteScore.visibility = View.INVISIBLE
        }
        if (proMainViewState.throwable != null) {
            Logger.e(proMainViewState.throwable.toString())
            //是否处理过错误到锁屏页
            var isOperate = true
            // Lock errors show the lock dialog; its last argument is true only for error code
            // "-99".
            if (proMainViewState.throwable is Errors.BaseLockError) {
                val baseLockError = proMainViewState.throwable as Errors.BaseLockError
                BaseLockPointPresenter.showErrorLockDialog(
                    this, baseLockError.errorCode, baseLockError.errorType,
                    (baseLockError.errorCode == "-99")
                )
                //状态为-99，不需要将错误锁屏页面放到背景
                if (baseLockError.errorCode == "-99" && baseLockError.errorType == 0)
                    // For code "-99" with errorType 0, only the dialog is shown and the error page
                    // is not switched in behind it; every other error switches to the error page.
                    isOperate = false
            }
            if (isOperate)
                mViewStateHelper.switch2error(proMainViewState.throwable!!)
        }

        if (proMainViewState.uiModelList != null) {
            // A state carrying a list reveals the content again, even if the same state also
            // carried an error.
            mRealContentBinding.root.visibility = View.VISIBLE
            mUiModelList.let {
                it.clear()
                it.addAll(proMainViewState.uiModelList)
            }
            mViewStateHelper.switch2Success()

            // 这一步是将列表模块重置化，但是滑动位置没有销毁
            mAdapter.notifyDataSetChanged()
            Log.e("ppp", "mCurrentPosition:" + mCurrentPosition)

            // 按当前位置刷新其他控件的相应数据
            onPageSelectChange(mCurrentPosition)

            // 分数模块
            mUiModelList.forEach {
                // Any trainSystem other than "listen" or "read" is drawn into the write score
                // image.
                val trainSystem = it.trainSystem
                //根据训练模块选择相应数据回显控件
                val scoreImg: ImageView =
                    if (trainSystem == "listen") {
                        mBackgroundBinding.imgListenScore
                    } else if (trainSystem == "read") {
                        mBackgroundBinding.imgReadScore
                    } else {
                        mBackgroundBinding.imgWriteScore
                    }
                //根据最新积分进行刷新
                val integliofication = it.integration
                onScoreImgChange(integliofication, scoreImg)
            }


        }
    }

    /**
     * 列表当前选中页发生改变：
     * 进入页面时的默认选中
     * 进入页面后手动切换
     *
     * 注意这个方法的调用，是在初始化、切换时都会进行的
     */
    private fun onPageSelectChange(newPosition: Int) {
        // On an empty list, this returns before updating mCurrentPosition or playing audio, so
        // page changes made before data arrives are not remembered.
        if (mUiModelList.size <= 0) {
            return
        }
        mCurrentPosition = newPosition
        // 点击全局数据变更
        val trainSystem = getTrainTagByPosition(mCurrentPosition)
        val trainResponse = mUiModelList.firstOrNull {
            it.trainSystem == trainSystem
        }
        if (trainResponse != null) {
            ProEngInfoManager.currentTrainInfo.apply {
                this.trainSystem = trainResponse.trainSystem
                trainStage = trainResponse.trainStage
                // The high-level stage is set to the same value as the current stage.
                trainStageHighLevel = trainResponse.trainStage
                trainIntegration = trainResponse.integration
            }

            mRealContentBinding.apply {
                tvPassRation.text = "${trainResponse.avgPassRate.toInt()}"
                tvTrainTimes.text = "${trainResponse.totalTrainCount}"
                tvScore.text = "${trainResponse.integration}"
                // The when has no else, so a stage value other than these three leaves the
                // previous badge, text and colour in place.
                when (trainResponse.trainStage) {
                    "advanced" -> {
                        // 高级
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_advance)
                        tvStage.text = "高级"
                        tvStage.setTextColor(Color.parseColor("#ff8800"))
                    }
                    "intermediate" -> {
                        // 中级
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_medium)
                        tvStage.text = "中级"
                        tvStage.setTextColor(Color.parseColor("#749ab6"))
                    }
                    "junior" -> {
                        //初级
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_junior)
                        tvStage.text = "初级"
                        tvStage.setTextColor(Color.parseColor("#c78866"))
                    }
                }
                // The word-list button is hidden only on the "write" page.
                actionWordList.visibility =
                    if (trainSystem != "write") View.VISIBLE else View.GONE
            }
            //操作分数
            mBackgroundBinding.imgListenScore.visibility =
                if (trainSystem == "listen") View.VISIBLE else View.INVISIBLE
            mBackgroundBinding.imgReadScore.visibility =
                if (trainSystem == "read") View.VISIBLE else View.INVISIBLE
            mBackgroundBinding.imgWriteScore.visibility =
                if (trainSystem == "write") View.VISIBLE else View.INVISIBLE
        }
        //播放语音
        mViewModel.playPagerAudio(this)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // The helper wraps the whole background root, so its loading and error pages cover the
        // full screen.
        mViewStateHelper = ProViewStateHelper(
            rootView = mBackgroundBinding.root
        ).apply {
            // 按钮只有初始化才需要注册，不能放到绑定数据中
            initContent()
        }

        // 初始化recyclerview
        mAdapter = ProEngMainAdapter(mUiModelList)
        // mLayoutManager:处理分页控制器  0:水平   1:竖直
        mLayoutManager =
            GalleryLayoutManager(this@ProEngMainActivity, RecyclerView.HORIZONTAL, false)
        // The toolbar is made transparent so the Glide-loaded background shows through it.
        mToolbar.background = ColorDrawable(Color.TRANSPARENT)


        options = options.placeholder(R.drawable.fsbl_shape_head_bg)
        Glide.with(this@ProEngMainActivity)
            .applyDefaultRequestOptions(options)
            .load(R.drawable.pet_img_main_page_bg)
            .into(mBackgroundBinding.imgBackground)
        //状态栏以及星星
        Glide.with(this@ProEngMainActivity)
            .applyDefaultRequestOptions(options)
            .load(R.drawable.pet_img_main_flag)
            .into(mBackgroundBinding.imgFlag)
        // The star image is loaded only on tablets.
        if (ToolsUtils.isPad(this@ProEngMainActivity)) {
            Glide.with(this@ProEngMainActivity)
                .applyDefaultRequestOptions(options)
                .load(R.drawable.pet_img_main_star)
                .into(mBackgroundBinding.imgStar)
        }
        //根据进入游戏的运行的选择显示位置
        if (TextUtils.equals(ProEngInfoManager.defaultTrainModel, "listen")) {
            // The start position depends on the model chosen before entry: "listen" gives 999,
            // "read" gives 1000, and anything else gives 998.
            mCurrentPosition = 999
        } else if (TextUtils.equals(ProEngInfoManager.defaultTrainModel, "read")) {
            mCurrentPosition = 1000
        } else {
            mCurrentPosition = 998
        }
        // The default is reset right after it is read, so a later entry starts on the listen page
        // unless the model is set again.
        ProEngInfoManager.defaultTrainModel = "listen"

        // 列表与适配器的绑定
        with(mRealContentBinding.rvMainModule) {
            //设置分页控制器
            layoutManager = mLayoutManager
            adapter = mAdapter
            // Jumps straight to the chosen start position, then scrolls by one pixel horizontally.
            scrollToPosition(mCurrentPosition)
            smoothScrollBy(1, 0)
        }
    }

    /***
     *  设置分数图标
     */
    private fun onScoreImgChange(integral: Int, imageView: ImageView) {
        // Integer division picks the image by tens. For example, 37 gives 3 and the "three" image;
        // 100 gives 10 and falls to "ten"; -5 gives 0 and the "zero" image; -15 gives -1 and falls
        // to "ten".
        val imageResource: Int = when (integral / 10) {
            0 -> R.drawable.pet_img_main_score_zero
            1 -> R.drawable.pet_img_main_score_one
            2 -> R.drawable.pet_img_main_score_two
            3 -> R.drawable.pet_img_main_score_three
            4 -> R.drawable.pet_img_main_score_four
            5 -> R.drawable.pet_img_main_score_five
            6 -> R.drawable.pet_img_main_score_six
            7 -> R.drawable.pet_img_main_score_seven
            8 -> R.drawable.pet_img_main_score_eight
            9 -> R.drawable.pet_img_main_score_night
            else -> R.drawable.pet_img_main_score_ten
        }
        // Replaces the shared placeholder with a transparent one before this load; later loads
        // through options use it too.
        options = options.placeholder(ColorDrawable(Color.TRANSPARENT))
        Glide
            .with(this@ProEngMainActivity)
            .applyDefaultRequestOptions(options)
            .load(imageResource)
            .into(imageView)
    }

}
