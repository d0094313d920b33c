/*
 * Shows a paged list of training records for one train system, passed in through arguments.
 * onActivityCreated runs initData, initView and bind in that order, because bind uses the adapter,
 * content binding and view-state helper that initView creates. Pull-to-refresh, the load-more
 * listener and the helper's loading observable each call the view model's fetchTrainRecords. View
 * states come back on the UI scheduler, and onNewViewState copies each result list into
 * mTrainRecords, which the adapter shares, then switches the page between loading, error, empty
 * and success. A click stores empty sub-system data in ProEngInfoManager and opens
 * PassTrainDetailsActivity, and onResume clears that data again.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellevia.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentTrainRecordBinding
import com.zenreren.proengtrain.databinding.PetContentFragmentTrainRecordBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.loadmore.CustomLoadMoreView
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.zenreren.proengtrain.utils.generateEmptySubSystemData
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose

/**
 * <p>
 * desc:训练记录
 */
class TrainRecordFragment : BaseProEngFragment(R.layout.fragment_train_record) {

    companion object {
        private const val EXTRA_TRAIN_SYSTEM: String = "EXTRA_TRAIN_SYSTEM"

        //学习阶段，目前是初中
        private const val EXTRA_STAGE: String = "EXTRA_STAGE"

        /**
         * Both strings go into the arguments bundle, which initData reads back under the same
         * keys.
         */
        fun newInstance(trainSystem: String, myTrainStage: String): TrainRecordFragment {
            return TrainRecordFragment().apply {
                arguments = bundleOf(
                    EXTRA_TRAIN_SYSTEM to trainSystem,
                    EXTRA_STAGE to myTrainStage
                )
            }
        }
    }

    override val toolbarTitle: String get() {
        return getString(R.string.pro_train_record_name)
    }

    private val viewBinding: FragmentTrainRecordBinding by FragmentBindingDelegate(
        this,
        FragmentTrainRecordBinding::class.java
    )

    private val mViewModel by lazy { TrainRecordViewModel.newInstance(this) }

    var clickTime: Long = 0
    private lateinit var mAdapter: TrainRecordAdapter
    private lateinit var mContentViewBinding: PetContentFragmentTrainRecordBinding
    private lateinit var mViewStateHelper: ProViewStateHelper
    private val mTrainRecords = mutableListOf<TrainRecordUiModel>()
    /**
     * These defaults stay in use when the fragment has no arguments bundle, and initData falls
     * back to the same values when a key is missing.
     */
    private var mTrainSystem: String = "listen"
    private var mPrivateTrainStage: String = "junior"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData must run first so that every fetch started from bind uses the train system
        // taken from the arguments.
        initData()
        initView()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Clears the data that generateSystemData stored on a record click, so it is reset
        // whenever this page becomes visible again.
        ProEngInfoManager.subSystemData = null
    }

    private fun bind() {

        // The load-more call passes two extra flags, while the refresh call passes one and the
        // loading-observable call passes only the train system.
        mAdapter.loadMoreModule.let { loadMoreModule ->
            loadMoreModule.setOnLoadMoreListener {
                //加载更多
                mViewModel.fetchTrainRecords(
                    mTrainSystem, false, true
                )
            }
            // Load more starts disabled and is turned on only after a list arrives, from the view
            // model's checkMoreEnable.
            loadMoreModule.isEnableLoadMore = false
            loadMoreModule.loadMoreView = CustomLoadMoreView()
        }
        mContentViewBinding.mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchTrainRecords(
                mTrainSystem, true
            )
        }
        // Each emission from the helper's loading observable starts a fetch with default
        // arguments, and AutoDispose ends the subscription with scopeProvider.
        mViewStateHelper.observeLoading()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<Unit>(scopeProvider))
            .subscribe {
                mViewModel.fetchTrainRecords(
                    mTrainSystem
                )
            }
        mViewModel.observeViewState()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<TrainRecordViewState>(scopeProvider))
            .subscribe { newViewState ->
                onNewViewState(newViewState)
            }
        // The position guard stops an index out of range on mTrainRecords when a click arrives
        // after the list has changed.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (position >= mTrainRecords.size || position < 0) {
                return@setOnItemClickListener
            }
            // This debounces clicks at 500 ms; clicks at 1000 and 1300 ms leave 300 ms between
            // them, so the second is ignored. clickTime changes only on accepted clicks.
            if (System.currentTimeMillis() - clickTime < 500) {
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            val item = mTrainRecords[position]
            generateSystemData(item)
            // The two flags are set before the launch so they are in place when
            // PassTrainDetailsActivity starts.
            ProEngInfoManager.isEnterInRecord = true
            ProEngInfoManager.isEnterInResult = false
            PassTrainDetailsActivity.launch(
                requireActivity(),
                item.subSystemId,
                item.subSystemType,
                1,
                item.subSystemTypeStr
            )
        }
    }

    /**
     * 为选中的记录生成空的子系统数据
     */
    private fun generateSystemData(item: TrainRecordUiModel) {
        ProEngInfoManager.subSystemData = generateEmptySubSystemData(
            item.subSystemId,
            item.subSystemType
        )

    }

    private fun initData() {
        arguments?.let { bundle ->
            mTrainSystem = bundle.getString(EXTRA_TRAIN_SYSTEM, "listen")
            mPrivateTrainStage = bundle.getString(EXTRA_STAGE, "junior")
        }
    }

    private fun initView() {
        // mRootView!! throws if the root view is null, so initView depends on it being set before
        // onActivityCreated.
        mViewStateHelper = ProViewStateHelper(
            null,
            mRootView!!,
            false,
            null,
            null
        )
        mViewStateHelper.initContent()
        mContentViewBinding =
            PetContentFragmentTrainRecordBinding.bind(mRootView!!.findViewById(R.id.mSmartRefreshLayout))
        // The adapter holds mTrainRecords itself, so the clear and addAll in onNewViewState change
        // its data directly, and notifyDataSetChanged is enough to redraw.
        mAdapter = TrainRecordAdapter(R.layout.pet_item_fragment_train_record, mTrainRecords)
        mContentViewBinding.contentView.mRecyclerView.let { recyclerView ->
            recyclerView.adapter = mAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onNewViewState(newViewState: TrainRecordViewState) {
        Logger.e(newViewState.toString())
        // The checks below are not exclusive, so one state can show loading and also carry an
        // error or a list.
        if (newViewState.isLoading) {
            mViewStateHelper.switch2Loading()
        }
        // Errors are routed by origin: a refresh stops the spinner and shows a toast only when
        // ProEngInfoManager.context is non-null, load more marks the footer as failed, and any
        // other error shows the full error page.
        if (newViewState.throwable != null) {
            if (newViewState.isFromRefresh) {
                mContentViewBinding.mSmartRefreshLayout.finishRefresh()

                val context = ProEngInfoManager.context
                context?.let {
                    //刷新的错误，网络错误提示
                    DialogManager.getInstance()
                        .showToast(
                            it, 0,
                            requireContext().getString(R.string.tip_error_network)
                        )
                }
            } else if (newViewState.isFromLoadMore) {
                mAdapter.loadMoreModule.loadMoreFail()
            } else {
                mViewStateHelper.switch2error(newViewState.throwable)
            }
        }
        // Each list replaces mTrainRecords wholesale, so after load more the list in the state is
        // shown as the complete content.
        if (newViewState.uiModelList != null) {
            mContentViewBinding.mSmartRefreshLayout.finishRefresh()
            mTrainRecords.clear()
            mTrainRecords.addAll(newViewState.uiModelList)
            //空布局切换
            if (mTrainRecords.size == 0) {
                mViewStateHelper.switch2Empty()
                view?.let {
                    it.findViewById<TextView>(R.id.mTvEmptyDescription)
                        .text = "暂无训练"
                }
                return
            } else {
                mViewStateHelper.switch2Success()
            }
            if (newViewState.isFromRefresh) {
                mAdapter.setNewData(mTrainRecords)
                mAdapter.loadMoreModule.isEnableLoadMore = mViewModel.checkMoreEnable
            } else { //如果是加载更多
                if (newViewState.isFromLoadMore) {
                    mAdapter.notifyDataSetChanged()
                    // checkMoreEnable decides whether the footer resets for another page or ends
                    // with no more data.
                    if (mViewModel.checkMoreEnable) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                } else {
                    mAdapter.notifyDataSetChanged()
                    mAdapter.loadMoreModule.isEnableLoadMore = mViewModel.checkMoreEnable
                }
            }
        }
    }


}
