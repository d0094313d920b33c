/*
 * Shows a word list grouped under letter headers, with a letter side bar, a sticky header, a
 * toolbar search field, swipe-to-delete rows and a tap that opens a card screen for a word.
 * onActivityCreated runs initData, initView and bind in that order. The view model's states arrive
 * in onNewViewState, which refills mWordList, the list handed to the adapter, and switches between
 * the loading, error, empty and success pages. Pull-to-refresh, the loading page's signal and
 * search input all go back to the view model as fetch or search calls.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellevia.stu.dialoglib.DialogManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.vellavex.x.mvvm_lib.utils.hideInputManager
import com.vellavex.x.mvvm_lib.utils.showInputManager
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.OnStickyChangeListener
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.StickyItemDecoration
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentWordListBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.loadmore.CustomLoadMoreView
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout

class WordListFragment : BaseProEngFragment(R.layout.fragment_word_list) {
    private val viewBinding: FragmentWordListBinding by FragmentBindingDelegate(
        this,
        FragmentWordListBinding::class.java
    )
    private lateinit var mViewStateHelper: ProViewStateHelper
    private lateinit var mAdapter: WordListAdapter
    /**
     * Created on first use through WordListViewModel.newInstance with this fragment, so the first
     * access must come after the fragment exists.
     */
    private val mViewModel by lazy { WordListViewModel.newInstance(this@WordListFragment) }
    /**
     * Backing list given to the adapter; onNewViewState clears and refills it, and the delete
     * handler indexes into it by adapter position.
     */
    private val mWordList = mutableListOf<WordUiModel>()
    /**
     * Default used when no train system argument is present; initData overwrites it from the
     * arguments.
     */
    private var mTrainSystem="listen"
    companion object {
        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"
        /**
         * Puts the train system into the arguments bundle, where initData reads it back after
         * creation.
         */
        fun newInstance(trainSystem:String) = WordListFragment().apply {
            arguments = bundleOf(EXTRA_TRAIN_SYSTEM to trainSystem)
        }
    }

    override val toolbarTitle: String
        get() = getString(R.string.pro_train_word_book)


    /**
     * initView must run before bind, because bind uses mAdapter and mViewStateHelper, which are
     * lateinit and set only in initView; the reverse order would throw
     * UninitializedPropertyAccessException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        bind()
    }

    private fun bind() {
        // The refresh spinner is stopped in onNewViewState once a non-loading state arrives.
        viewBinding.mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchNewWordList()
        }
        // Each emission from the state helper starts a fresh fetch; every subscription here is
        // bound to scopeProvider through AutoDispose so it ends with that scope.
        mViewStateHelper.observeLoading()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                mViewModel.fetchNewWordList()
            }



        mViewModel.observeViewState()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::onNewViewState)

        // getLetterPosition returns -1 when the letter has no header, and then nothing scrolls;
        // the offset of 0 puts the header at the very top instead of just bringing it into view.
        viewBinding.mSideBar.setOnTouchLetterChangeListener { letter ->
            val position = mAdapter.getLetterPosition(letter)
            if (position != -1) {
                viewBinding.mRecyclerView.scrollToPosition(position) //跳转、滚动
                (viewBinding.mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    0
                )
            }
        }
        viewBinding.includeToolbar.mToolbar.setOnMenuItemClickListener { mi ->
            if (mi.itemId == R.id.menu_search) {
                Logger.e("onSearchMenuClick")
                viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.isVisible = false
                viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_cancel)?.isVisible = true
                viewBinding.mGroupSearch.root.visibility = View.VISIBLE
                viewBinding.mGroupSearch.mImgClose.visibility = View.INVISIBLE
                viewBinding.mSideBar.visibility = View.INVISIBLE

                viewBinding.mGroupSearch.mEditSearch.requestFocus()
                activity?.let {
                    showInputManager(it, viewBinding.mGroupSearch.mEditSearch)
                }
            }

            if (mi.itemId ==R.id.menu_cancel) {
                closeSearchView()
            }

            // Returning true marks every menu click as handled.
            true
        }

        // Clearing the field fires the textChanges stream below, so the view model receives
        // searchWord with an empty string.
        viewBinding.mGroupSearch.mImgClose.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                viewBinding.mGroupSearch.mEditSearch.setText("")
            }


        // skipInitialValue stops a search on subscribe; after that each edit searches, so typing
        // "ab" calls searchWord("a") and then searchWord("ab"), and the close icon shows only
        // while the text is non-empty.
        viewBinding.mGroupSearch.mEditSearch.textChanges()
            .skipInitialValue()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { sequence ->
                viewBinding.mGroupSearch.mImgClose.visibility = if (sequence.isEmpty()) View.INVISIBLE else View.VISIBLE
                mViewModel.searchWord(sequence.toString())
            }


        // tvIndex is looked up once; the sticky header callback then updates it and the side bar
        // choice only when the given position is a header, and indexOf gives -1 if that header is
        // not among the side bar letters.
        val tvIndex = mRootView?.findViewById<TextView>(R.id.tv_index)
        viewBinding.mStickyHeadContainer.setDataCallback { position ->
            if (mAdapter.data[position].isHeader) {
                val groupName = mAdapter.data[position].header
                viewBinding.mSideBar.setNewChoose(viewBinding.mSideBar.letters.indexOf(groupName))
                tvIndex?.let {
                    tvIndex.text = groupName
                }
            }
        }


        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.right_view && position < mWordList.size) {
                mAdapter.getViewByPosition(position, R.id.swipe_layout)
                    .let { it as? SwipeMenuLayout }
                    ?.smoothCloseMenu()
                Logger.e("setOnItemChildClickListener:" + position)
                mViewModel.deleteWord(mWordList[position].codeId)
            }
        }

        //单词详情考卡
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val ui = mAdapter.data[position]
            if (ui.isHeader) {
                return@setOnItemClickListener
            }
            Logger.e("setOnItemClickListener:" + position + "，" + ui.wordStr + "，" + ui.codeId)
            activity?.let {
                val addressOperater = AddressOperater(it)
                val mKlgParam = KlgConfigBean()
                mKlgParam.basePlateUrl = addressOperater.getBaseAddress()
                mKlgParam.klgCode = ui.codeId
                mKlgParam.klgName = ui.wordStr
                mKlgParam.userID = CurrentUser.UserID
                mKlgParam.userName = CurrentUser.UserName
                mKlgParam.userPhoto = CurrentUser.PhotoPath
                mKlgParam.uniqueCode = ui.codeId

                //考卡 界面
                KlgManager.gotoKlgCardMainActivity(it, mKlgParam)
            }
        }
    }


    /**
     * Leaves search mode; the final setText("") also fires textChanges, so a search with an empty
     * string follows.
     */
    private fun closeSearchView() {
        activity?.let {
            hideInputManager(it)
        }

        viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.isVisible = true
        viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_cancel)?.isVisible = false
        viewBinding.mSideBar.visibility = View.VISIBLE
        viewBinding.mGroupSearch.root.visibility = View.GONE
        viewBinding.mGroupSearch.mEditSearch.setText("")
    }

    /**
     * A state's loading flag, throwable and list are handled independently, so one state can
     * trigger more than one branch.
     */
    private fun onNewViewState(newViewState: WordListViewState) {
        // The side bar is hidden during loading and shown again on each successful load.
        if (newViewState.isLoading) {
            viewBinding.mSideBar.visibility = View.GONE
            mViewStateHelper.switch2Loading()
        } else {
            viewBinding.mSmartRefreshLayout.finishRefresh()
        }
        
        // Once a non-empty list has been shown, an error is only a toast and the list stays;
        // before that, the error page replaces the content, and no toast appears when
        // ProEngInfoManager.context is null.
        newViewState.throwable?.let {
            Logger.e(it.toString())
            if (isInitialled) {
                ProEngInfoManager.context?.let {
                    DialogManager.getInstance().showToast(
                        it,
                        0,
                        requireContext().getString(R.string.tip_error_network)
                    )
                }

            } else {
                viewBinding.mSideBar.visibility = View.GONE
                mViewStateHelper.switch2error(it)
            }
        }

        // An empty list shows the empty page, hides the side bar and search item, and returns
        // early, so isInitialled is left as it was and the menu is not inflated.
        newViewState.uiModelList?.let {
            mWordList.clear()
            mWordList.addAll(it)
            if (mWordList.size == 0) {
                mAdapter.notifyDataSetChanged()
                viewBinding.mSideBar.visibility = View.GONE
                mViewStateHelper.switch2Empty()
                view?.let {
                    it.findViewById<TextView>(R.id.mTvEmptyDescription).text = "暂无单词"
                    viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.isVisible =
                        false
                }
                return
            }

            // side bar letters are the headers of the list
            viewBinding.mSideBar.letters = mWordList.filter { it.isHeader }.map { it.header }

            // The menu is inflated only on the first non-empty list, so later loads do not add its
            // items again.
            if (!isInitialled) {
                viewBinding.includeToolbar.mToolbar.inflateMenu(R.menu.pet_search)
            }
            // While the search bar is visible, new results leave the side bar and search item
            // hidden so search mode stays consistent.
            if (viewBinding.mGroupSearch.root.visibility != View.VISIBLE) {
                viewBinding.mSideBar.visibility = View.VISIBLE
                viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.isVisible = true
            }
            mAdapter.notifyDataSetChanged()
            mViewStateHelper.switch2Success()
            // From here on, errors show as toasts instead of the error page.
            isInitialled = true
        }
    }

    /**
     * mRootView!! throws if the root view is null at this point.
     */
    private fun initView() {
        mViewStateHelper = ProViewStateHelper(
            rootView = mRootView!!
        )
        mAdapter = WordListAdapter(
            R.layout.pet_item_fragment_word_list_section,
            R.layout.pet_item_fragment_work_list_content,
            mWordList
        )
        mAdapter.addChildClickViewIds(R.id.right_view)

        val stickyHeadContainer = viewBinding.mStickyHeadContainer
        val itemDecoration = StickyItemDecoration(stickyHeadContainer, -99)
        // The sticky header container is shown while a header can scroll and reset and hidden when
        // none applies.
        itemDecoration.setOnStickyChangeListener(object : OnStickyChangeListener {
            override fun onScrollable(offset: Int) {
                viewBinding.mStickyHeadContainer.visibility = View.VISIBLE
            }

            override fun onInVisible() {
                viewBinding.mStickyHeadContainer.reset()
                viewBinding.mStickyHeadContainer.visibility = View.INVISIBLE
            }
        })
        viewBinding.mRecyclerView.apply {
            addItemDecoration(itemDecoration)
            adapter=mAdapter
            // Must stay a LinearLayoutManager, because the side bar handler casts the layout
            // manager to it.
            layoutManager=LinearLayoutManager(this@WordListFragment.context)
        }

        // Posted so the toolbar has been measured; the search bar then takes the toolbar's top
        // padding and height to cover it exactly, on API 19 and above.
        viewBinding.includeToolbar.mToolbar.post {
            if (Build.VERSION.SDK_INT >= 19) {
                viewBinding.mGroupSearch.root
                    .setPadding(0, viewBinding.includeToolbar.mToolbar.paddingTop, 0, 0)
                val lp = viewBinding.mGroupSearch.root.layoutParams
                lp.height = viewBinding.includeToolbar.mToolbar.height
                viewBinding.mGroupSearch.root.layoutParams = lp
            }

        }


    }

    /**
     * Falls back to "listen" when the arguments lack the key; with no arguments at all, the field
     * keeps its default.
     */
    private fun initData() {
        arguments?.let {
            mTrainSystem = it.getString(EXTRA_TRAIN_SYSTEM,"listen")

        }

    }


}
