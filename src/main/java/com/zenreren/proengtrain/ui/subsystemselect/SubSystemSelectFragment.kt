/*
 * Shows the sub-systems of the current training stage as a list, lets the user switch among three
 * stages from header images, and opens a detail screen for a tapped item. `bind` subscribes to the
 * ViewModel's view-state stream, and `onNewViewState` either triggers further requests or renders
 * loading, error or list. Stage taps pass through `SubSystemStageController`, which decides
 * whether the stage is unlocked, before the ViewModel is asked for data. `initView` must run
 * before `bind`, because `bind` uses the adapter and state helper that `initView` creates. When
 * the hosting activity finishes, the time since `initView` is reported to the server.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mellevia.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.vellavex.x.mvvm_lib.utils.toJson
import com.zenreren.klgcourseware.api.PassTrainApi
import com.zenreren.klgcourseware.entity.bean.StudyRecordBean
import com.zenreren.klgcourseware.entity.passTrain.PassTrainRecordResponce
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.databinding.FragmentSubSystemSelectBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.zenreren.proengtrain.utils.generateEmptySubSystemData
import com.zenreren.publiclib.constants.HttpConnectionConstants
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent
import zenreren.com.learningbaselib.utils.ToolsUtils
import zenreren.com.net.retrofitrxjava.NetworkTransformer
import zenreren.com.net.retrofitrxjava.network.Network
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber
import org.greenrobot.eventbus.EventBus

/**
 * Relies on `mRootView` from the base class being set by `onActivityCreated`, since `initView`
 * dereferences it with `!!`.
 */
class SubSystemSelectFragment : BaseProEngFragment(R.layout.fragment_sub_system_select) {

    companion object {
        fun newInstance(): SubSystemSelectFragment = SubSystemSelectFragment()
    }

    private val viewBinding: FragmentSubSystemSelectBinding by FragmentBindingDelegate(
        this, FragmentSubSystemSelectBinding::class.java
    )

    override val toolbarTitle: String get() {
        return getString(R.string.pro_sub_system_select_name)
    }

    /**
     * The adapter, stage controller and state helper are assigned in `initView`, so touching them
     * before `onActivityCreated` throws.
     */
    private lateinit var mAdapter: SubSystemAdapter
    private lateinit var mViewStageController: SubSystemStageController
    private lateinit var mViewStateHelper: ProViewStateHelper
    /**
     * Milliseconds taken in `initView`, read by `pushData` to work out time spent.
     */
    private var startTime: Long = 0L

    /**
     * Built on first access with this fragment as its owner.
     */
    private val mViewModel: SubSystemViewModel by lazy {
        SubSystemViewModel.newInstance(this)
    }

    /**
     * Takes the highest stage once, at construction, so a user tap on that stage returns early in
     * `onSystemStageClick` until another stage is chosen.
     */
    private var mSelectedTrainStage: String = mHighestTrainStage
    /**
     * Has no backing field and re-reads the manager on every access, so `freshRequest` 17 always
     * uses the current highest stage.
     */
    private val mHighestTrainStage: String
        get() = ProEngInfoManager.currentTrainInfo.trainStageHighLevel

    /**
     * `onNewViewState` picks one of these two texts based on `requestByIntegration`.
     */
    private val mTipTextNormal = "智能推荐中，请稍候..."
    private val mTipTextImprove = "智能推荐中，请稍候..."

    /**
     * `initView` runs first, because `bind` dereferences the lateinit fields that it assigns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    override fun onResume() {
        super.onResume()
        //重新唤起的时候判断是否重新刷新
        mViewModel.checkFetchNewData()
    }

    /**
     * Releases the controller built from `mRootView` in `initView` before the base teardown.
     */
    override fun onDestroyView() {
        mViewStageController.onDestroy()
        super.onDestroyView()
    }

    /**
     * Reports only when the activity is finishing, so pausing to open `PassTrainDetailsActivity`
     * does not push a record.
     */
    override fun onPause() {
        super.onPause()
        if (activity?.isFinishing == true) {
            pushData()
        }
    }

    /**
     * Looked up lazily from `mRootView`, and first read in the loading branch of `onNewViewState`.
     */
    private val mTvLoading: TextView by lazy { mRootView!!.findViewById(R.id.tv_loading_txt) }

    @SuppressLint("CheckResult")
    private fun bind() {

        // Ends the pull animation at once without waiting for the result; progress is shown
        // through the view state instead.
        viewBinding.mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.refreshRecommendData(false, 1)
            it.finishRefresh()
        }

        //观察刷新重试的点击
        mViewStateHelper.observeLoading().subscribeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                mViewModel.refreshRecommendData()
            }

        //相应点击事件
        mAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.onSystemSelect(position)
            if (mAdapter.data[position].trainStatus == -1) {
            }

            val codeId = mAdapter.data[position].codeId
            val subSystemType = mAdapter.data[position].subSystemType
            val taskName = mAdapter.data[position].taskName
            Logger.e(mAdapter.data[position].toJson())
            generateSystemData(mAdapter.data[position])
            ProEngInfoManager.isEnterInRecord = false
            ProEngInfoManager.isEnterInResult = false

            PassTrainDetailsActivity.launch(requireActivity(), codeId, subSystemType, taskName)
        }

        // States are rendered on the UI thread, and the subscription ends with the fragment's
        // scope provider.
        mViewModel.observeViewState().observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe(::onNewViewState)

        // Merges throttled taps on the three header images into one stream of stage keys, each
        // handled as a user (non-integration) stage click.
        Observable.mergeArray(
            viewBinding.contentView.header.mImgJunior.clicksThrottleFirst().map { "junior" },
            viewBinding.contentView.header.mImgIntermediate.clicksThrottleFirst().map {
                "intermediate"
            },
            viewBinding.contentView.header.mImgAdvanced.clicksThrottleFirst().map { "advanced" }
        ).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
            onSystemStageClick(it)
        }

    }

    /**
     * `freshRequest` 18 asks for a forced refresh, and 17 resets the lock display and selects the
     * highest stage as an integration request. Any other value is rendered. If `isLoading` and
     * `throwable` are both set, loading is shown and then replaced by the error, since the error
     * branch runs last.
     */
    private fun onNewViewState(newViewState: SubSystemSelectViewState) {
        Logger.e(newViewState.toString())
        when (newViewState.freshRequest) {
            18 -> {
                Log.e("pmmm", "onNewViewState222")
                mViewModel.refreshRecommendData(true, 0)
            }
            17 -> {
                mViewStageController.initLockPart()
                onSystemStageClick(mHighestTrainStage, true)
            }
            else -> {

                if (newViewState.isLoading) {
                    viewBinding.contentView.mAppbarLayout.setExpanded(true)
                    mViewStateHelper.switch2Loading(false)
                    if (newViewState.requestByIntegration) {
                        mTvLoading.text = mTipTextImprove
                    } else {
                        mTvLoading.text = mTipTextNormal
                    }

                    // Empties the list so stale items do not show under the loading state.
                    mAdapter.setNewData(null)

                }
                if (newViewState.throwable != null) {
                    newViewState.throwable.printStackTrace()
                    viewBinding.contentView.mAppbarLayout.setExpanded(true)
                    mViewStateHelper.switch2error(newViewState.throwable)
                }
                // Only a finished, error-free state carrying a list marks the fragment as
                // initialised. An empty list still shows an error message, while the empty list is
                // submitted.
                if (!newViewState.isLoading && newViewState.throwable == null && newViewState.uiModeList != null) {
                    this.isInitialled = true

                    if (newViewState.uiModeList.isEmpty()) {
                        mViewStateHelper.switch2error(Errors.ResponseError("训练包获取异常，请重试"))
                    } else {
                        mViewStateHelper.switch2Success()
                    }
                    mAdapter.submitList(newViewState.uiModeList)
                }
            }
        }
    }

    //点击的时候引起的事件
    private fun onSystemStageClick(selectedStage: String, requestByIntegration: Boolean = false) {
        Log.e("pmmm", "onSystemStageClick:$selectedStage ->:$mSelectedTrainStage")
        if (!requestByIntegration) {
            if (mSelectedTrainStage == selectedStage) {
                return
            }
            if (!mViewStageController.onSystemStageClick(selectedStage)) {
                ProEngInfoManager.context?.let {
                    DialogManager.getInstance().showToast(it, 1, "您尚未解锁该阶段训练")
                }

                return
            }
        } else {
            if (mSelectedTrainStage != selectedStage) {
                mViewStageController.onSystemStageClick(selectedStage)
            }
        }
        mViewStageController.onSystemStageClick(selectedStage)
        mSelectedTrainStage = selectedStage

        mAdapter.setNewData(null)

        mViewModel.onSystemStageClick(selectedStage, requestByIntegration)
    }

    /**
     * Resets `PassTrainManager.isChangeLevel` and starts the timer that `pushData` measures from.
     */
    private fun initView() {
        PassTrainManager.isChangeLevel = false
        startTime = System.currentTimeMillis()
        /**
         * mViewStateHelper初始化处理
         */
        mViewStateHelper = ProViewStateHelper(
            rootView = mRootView!!,
            backgroundId = R.drawable.shape_pro_bottom_corner
        )
        /**
         * 系统列表初始化
         */
        mAdapter = SubSystemAdapter(data = ArrayList<SubSystemUiDetail>())
        viewBinding.contentView.mRecyclerView.adapter = mAdapter
        viewBinding.contentView.mRecyclerView.layoutManager = LinearLayoutManager(context)

        /**
         * 初始化3个阶段选择，包括动画处理
         */
        val options =
            RequestOptions().placeholder(ColorDrawable(Color.TRANSPARENT))
        // Tablets crop the light image to fill its view, other devices fit it inside; both use a
        // transparent placeholder.
        val newOptions = if (ToolsUtils.isPad(requireActivity())) {
            options.centerCrop()
        } else {
            options.centerInside()
        }
        Glide.with(this).applyDefaultRequestOptions(newOptions)
            .load(R.drawable.pet_img_sub_system_light)
            .into(viewBinding.contentView.header.mImgLight)

        mViewStageController = SubSystemStageController(mRootView!!)
        mViewStageController?.initLockPart()
        // The controller's enter animation starts 300 ms after the root view posts it.
        mRootView?.postDelayed({ mViewStageController.startEnter() }, 300)


    }

    /**
     * Replaces the shared sub-system data with an empty record built from the item's code, type
     * and status, for the detail screen to use.
     */
    private fun generateSystemData(item: SubSystemUiDetail) {
        ProEngInfoManager.subSystemData =
            generateEmptySubSystemData(
                item.codeId, item.subSystemType, item.trainStatus
            )
    }

    /**
     * Sends the training system, user ID and whole seconds spent, e.g. 125400 ms gives 125.
     * Success posts a `FootTrackRefreshEvent`, and failure is only logged.
     */
    private fun pushData() {
        Log.e("push", "pushData")
        val studyRecordBean = StudyRecordBean()
        studyRecordBean.trainSystem = ProEngInfoManager.currentTrainInfo.trainSystem
        studyRecordBean.userID = ProEngInfoManager.uerInfo.userId
        val time = (System.currentTimeMillis() - startTime) / 1000
        studyRecordBean.trainTime = time.toInt()
        Network.getJsonData(
            PassTrainApi::class.java, HttpConnectionConstants.passTrainUrl
        ).pushBigDataSR(studyRecordBean).compose(NetworkTransformer.commonSchedulers())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : NormalSubscriber<PassTrainRecordResponce>() {

                override fun onNext(passTrainAddResponce: PassTrainRecordResponce) {
                    super.onNext(passTrainAddResponce)
                    Log.e("push", "success")
                    EventBus.getDefault().post(object : FootTrackRefreshEvent() {})

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.e("push", "failure")

                }
            })
    }
}
