/*
 * Shows the user's favourited questions in a pull-to-refresh list, with keyword search, a
 * question-type filter popup and per-item deletion. Every fetch goes through initList, which sends
 * the search text, page values and the stored TypeNo/GenreID filter to the collection-list API. A
 * successful response is kept in infoBean and posted as a Message with what 1 to handler. The
 * handler rebuilds both the filter entries and collectList, pushes them into their adapters and
 * switches the empty-state views. Because the handler writes to filterAdapter, initView sets up
 * the popup before the first request is sent.
 */
package com.zenreren.znbkxx.testreview.quesFavourite

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.tu.loadingdialog.LoadingDailog
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zenreren.znbkk.base.adapter.FliterAdapter
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.bean.MyCollectBean
import com.zenreren.znbkk.base.bean.QuesType
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.route.AibkQuesFavouriteActivityService
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.DrawableUtil
import com.zenreren.znbkk.base.utils.EvenItemDecoration
import com.zenreren.znbkk.base.utils.KeyboardUtils
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.view.ListDelectDialog
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.FmtCollectBinding
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class MyCollectionFragment : BaseVMFragment<FmtCollectBinding>(), View.OnClickListener, PopupWindow.OnDismissListener,
        TextView.OnEditorActionListener, TextWatcher,FliterAdapter.ClickCallBack{

    /**
     * Most recent successful response; onLoadMore reads its totalCount and modelFavourite size, so
     * it must be set before the first load-more.
     */
    private var infoBean: MyCollectBean? = null
    lateinit var adapter: MyCollectAdapter
    private lateinit var mPopupWindow: SearchPopupWithSureWindow
    private lateinit var filterAdapter: FliterAdapter
    /**
     * Number of rows requested per load; it grows by 10 on each load-more, and the last load-more
     * sets it to totalCount.
     */
    private var pageSize = 10  //每次加载条目数
    /**
     * Stays 1, so each load-more asks for page one again with a larger pageSize and the whole list
     * is replaced instead of appended.
     */
    private val pageNum = 1
    private val searchInfo = ""
    /**
     * Rows backing MyCollectAdapter; the handler replaces it with a new list on every successful
     * fetch, and deletion removes from it in place.
     */
    var collectList: MutableList<MyCollectItemBean> = mutableListOf()
    /**
     * Filter entries; index 0 is a synthetic "all types" entry added by the handler, and the rest
     * come from the server's quesTypeList.
     */
    private var typeList: MutableList<QuesType> = mutableListOf()
    /**
     * Time of the last accepted keyword search, used to ignore searches fired within one second of
     * each other.
     */
    private var mLastSearchTime: Long = 0

    private lateinit var dialog: LoadingDailog
    //原题类型
    private var TypeNo: String = ""
    //原题题型
    private var GenreID: String = "0"
    /**
     * Not read anywhere in this class.
     */
    private var isFirst: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fmt_collect
    }

    override fun initView(view: View) {
        dialog = LoadingDailog.Builder(requireContext())
                .setMessage("加载中")
                .setCancelable(false)
                .create()
        // The loading dialog is not cancelable and is dismissed by every branch of initList's
        // response and error handlers.
        dialog.show()
        initRecyclerView()
        initPopupWindow()
        // First load: no keyword, no type filter (empty TypeNo, GenreID "0"), page 1, 10 rows,
        // refresh mode.
        initList("", "", "0", 1, 10, 0)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        mBinding.rvMyNote.layoutManager = layoutManager
        //设置是否允许加载更多
        mBinding.rvMyNote.setLoadingMoreEnabled(true)
        //下拉刷新的样式
        mBinding.rvMyNote.setRefreshProgressStyle(22)
        //上拉加载的样式
        mBinding.rvMyNote.setLoadingMoreProgressStyle(0)
        //下拉刷新图片加载资源
        mBinding.rvMyNote.setArrowImageView(0)
        //剩余条目数达到该值时触发加载更多
        mBinding.rvMyNote.setLimitNumberToCallLoadMore(2)

        mBinding.rvMyNote.setLoadingListener(object : XRecyclerView.LoadingListener {

            override fun onRefresh() {
                // A refresh re-enables load-more, which onLoadMore disables once every item has
                // been fetched.
                mBinding.rvMyNote.setNoMore(false)
                mBinding.rvMyNote.setLoadingMoreEnabled(true)
                //下拉刷新时设置顶部搜索的关键字内容为空
                mBinding.etSearch.setText("")
                mBinding.etSearch.clearFocus()
                // The searchInfo field is always empty, so a refresh drops the keyword but keeps
                // the current type filter.
                initList(searchInfo, TypeNo, GenreID, 1, 10, 0)
            }

            override fun onLoadMore() {
                //上拉加载：判断已有的item是否够总条目数，否，则继续加载
                if (infoBean!!.totalCount >= infoBean!!.modelFavourite.size+10) {
                    pageSize += 10
                } else {
                    pageSize = infoBean!!.totalCount
                    mBinding.rvMyNote.setNoMore(true) //当上拉加载的数据达到最大数目时设置已无更多数据，防止重复加载多余数据
                    mBinding.rvMyNote.setLoadingMoreEnabled(false)  //设置禁止加载更多
                }
                initList(mBinding.etSearch.text.toString().trim(), TypeNo, GenreID, pageNum, pageSize, 1)
            }
        })
        //事件监听
        mBinding.tvSearch.setOnClickListener(this)
        mBinding.ibnSearch.setOnClickListener(this)
        mBinding.etSearch.setOnEditorActionListener(this)//输入框监听键盘事件
        mBinding.etSearch.addTextChangedListener(this)

        // Adapter positions in the click and delete callbacks are one past the matching index in
        // collectList, so each lookup subtracts one.
        adapter = MyCollectAdapter(collectList,requireContext())
        //条目点击事件
        adapter.setOnItemClickListener { view, position ->
            ARouter.getInstance().navigation(AibkQuesFavouriteActivityService::class.java).launch(
                    requireActivity(),collectList[position-1].quesID
            )
        }
        //条目删除事件
        adapter.setOnDeleteClickListener { view, position -> showCollectionDeleteDialog(position) }
        mBinding.rvMyNote.adapter = adapter
        //点击输入框右侧图标时清空搜索内容并重新加载
        DrawableUtil(mBinding.etSearch, object : DrawableUtil.OnDrawableListener {
            override fun onRight(v: View, right: Drawable) {
                mBinding.etSearch.setText("")
                val drawRight = ResourcesCompat.getDrawable(resources, R.drawable.ev_base_icon_search_gray, null)
                drawRight?.setBounds(0, 0, drawRight.minimumWidth, drawRight.minimumHeight)
                mBinding.etSearch.setCompoundDrawables(null, null, drawRight, null)
                // Reloads the first 10 rows with no keyword and no type filter, but leaves the
                // stored TypeNo and GenreID as they are.
                initList("", "", "0", 1, 10, 0)
            }

            override fun onLeft(v: View, left: Drawable) {
            }
        })
    }

    //获取试题列表，Flag为0时，是刷新；其他数字，则是加载更多
    private fun initList(searchInfo: String, TypeNo: String, GenreID: String, pageNum: Int, pageSize: Int, Flag: Int) {
        // Flag only decides which XRecyclerView completion call ends the spinner; the list
        // contents are replaced the same way in both modes.
        val aibkCollectionListApi = BkApiMethods(requireContext())
        val paramas = BkApiMethods.Paramas()
        paramas["SearchInfo"] = searchInfo
        paramas["PageNumber"] = pageNum.toString()
        paramas["PageSize"] = pageSize.toString()
        paramas["TypeNo"] = TypeNo
        paramas["GenreID"] = GenreID
        aibkCollectionListApi.getCollectionListInfo(UserInfoBean.CNT_URL, paramas)
                .subscribe({
                    // Code 1 means success; any other code is shown as a toast and empties the
                    // list.
                    when(it.code) {
                        1 -> {
                            dialog.dismiss()
                            if (Flag == 0) {
                                mBinding.rvMyNote.refreshComplete()
                            } else {
                                mBinding.rvMyNote.loadMoreComplete()
                            }
                            infoBean=it.data
                            val msg = Message.obtain()
                            msg.obj = infoBean
                            msg.what = 1
                            msg.arg1 = Flag
                            // Rebuilding the list is handed to handler rather than done inline,
                            // with Flag carried in arg1.
                            handler.sendMessage(msg)
                        }
                        else -> {
                            if (Flag == 0) {
                                mBinding.rvMyNote.refreshComplete()
                            } else {
                                mBinding.rvMyNote.loadMoreComplete()
                            }
                            dialog.dismiss()
                            mBinding.ivNodate.visibility= View.VISIBLE
                            collectList.clear()
                            adapter.updateData(collectList)
                            ZenrerenUtils.showShort(requireContext(), it.msg)
                        }
                    }
                }, {
                    // Timeouts and connection failures get a network message; every other error
                    // gets a server message. Either way the list is cleared and the no-data image
                    // is shown.
                    val msg = if (it is TimeoutException || it is SocketTimeoutException || it is ConnectException) {
                        "网络不佳，请稍后重试"
                    } else {
                        "服务器异常，请稍后重试"
                    }
                    ZenrerenUtils.showShort(requireContext(), msg)
                    if (Flag == 0) {
                        mBinding.rvMyNote.refreshComplete()
                    } else {
                        mBinding.rvMyNote.loadMoreComplete()
                    }
                    dialog.dismiss()
                    mBinding.ivNodate.visibility=View.VISIBLE
                    collectList.clear()
                    adapter.updateData(collectList)
                })
    }

    /**
     * 删除收藏弹出框
     */
    private fun showCollectionDeleteDialog(position: Int) {
        // Delete runs delectCollection with the dialog so the dialog is only closed once the
        // server answers.
        ListDelectDialog.Builder(requireContext())
                .setDelectButton { di, v ->
                    Log.e("MyCollectionActivity", "==================position============$position")
                    delectCollection(di,position) }
                .setCancelButton { dialog, view ->
                    dialog.dismiss()
                    // Cancel rebinds the row at this adapter position so it redraws from its
                    // current data.
                    adapter.notifyItemChanged(position)
                }
                .create().show()
    }

    private fun delectCollection(dialog: DialogInterface,position:Int) {
        // Sends the item's brief, ID, type and genre to the collection service; the list only
        // changes in collectionSuccess.
        ServiceHelp(requireContext()).postCollection(collectList[position-1].quesBrief, collectList[position-1].quesID,
                collectList[position-1].typeNo, collectList[position-1].genreID, 0,
                object : ServiceHelp.CallBackCollection {
                    override fun collectionSuccess() {
                        dialog.dismiss()
                        //更新数据
                        //删除数据，带动画效果,当删除数据后，后面的item被提前了，因此点击删除的该对应位置的position需要首先更新一下
                        collectList.remove(collectList[position-1])
                        // Example: with 5 rows, deleting adapter position 2 removes index 1,
                        // leaving 4 rows. The range call then rebinds positions 2 and 3 (count 4 −
                        // 2) so the rows that moved up report updated positions.
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, collectList.size - position)
                        // Shows the same empty or non-empty view states as the handler does after
                        // a fetch.
                        if(collectList.size==0){
                            mBinding.ll.visibility=View.GONE
                            mBinding.ivNodate.visibility=View.VISIBLE
                            mBinding.tvEmptyDescription.visibility=View.VISIBLE
                        }else{
                            mBinding.ll.visibility=View.VISIBLE
                            mBinding.ivNodate.visibility=View.GONE
                            mBinding.tvEmptyDescription.visibility=View.GONE
                        }
                    }

                    override fun collectionFail() {
                        dialog.dismiss()
                        ZenrerenUtils.showShort(requireContext(), "删除失败")
                    }
                })
    }

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what 1 is handled; any other message is ignored.
            when(msg.what) {//what为1时表示收到收藏列表数据

                1 -> {
                    // A new list object is built, so the adapter only shows it after the
                    // updateData call below.
                    collectList=mutableListOf()
                    val netBundle=msg.obj as MyCollectBean
                    typeList= mutableListOf()
                    val bean = QuesType()
                    // The leading blank QuesType is the checked "all" entry, so after each fetch
                    // the filter shows no type selected. Its index 0 is what onClick treats as "no
                    // filter".
                    bean.isChecked = true
                    typeList.add(bean)
                    typeList.addAll(netBundle.quesTypeList)
                    filterAdapter.updateData(typeList)
                    // Copies only the listed fields of each server record into a MyCollectItemBean
                    // for the adapter.
                    for(i in 0 until netBundle.modelFavourite.size){
                        val quesItemBean = MyCollectItemBean()
                        quesItemBean.quesID = netBundle.modelFavourite[i].quesID
                        quesItemBean.typeNo = netBundle.modelFavourite[i].typeNo
                        quesItemBean.typeName = netBundle.modelFavourite[i].typeName
                        quesItemBean.genreID = netBundle.modelFavourite[i].genreID
                        quesItemBean.genreName = netBundle.modelFavourite[i].genreName
                        quesItemBean.quesBrief = netBundle.modelFavourite[i].quesBrief
                        quesItemBean.createTime = netBundle.modelFavourite[i].createTime
                        collectList.add(quesItemBean)
                    }
                    adapter.updateData(collectList)
                    if (collectList.size == 0) {
                        mBinding.ll.visibility=View.GONE
                        mBinding.ivNodate.visibility=View.VISIBLE
                        mBinding.tvEmptyDescription.visibility=View.VISIBLE
                    }else{
                        mBinding.ll.visibility=View.VISIBLE
                        mBinding.ivNodate.visibility=View.GONE
                        mBinding.tvEmptyDescription.visibility=View.GONE
                    }
                }
                else -> {
                }
            }
        }
    }

    //初始化筛选弹窗
    private fun initPopupWindow() {
        mPopupWindow = SearchPopupWithSureWindow(requireContext(),this)
        mPopupWindow.setOnDismissListener(this)
        val rvSearch = mPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_search)
        // Filter entries are laid out four per row with 10 dp even spacing, using the same
        // typeList that the handler later refills.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        rvSearch.layoutManager = layoutManager
        rvSearch.addItemDecoration(EvenItemDecoration(DensityUtils.dp2px(10f), 4))
        filterAdapter = FliterAdapter(typeList,this)
        rvSearch.adapter = filterAdapter
    }

    //展示筛选弹窗
    private fun showPopWindow() {
        // The same buttons toggle the popup. While it is open the search bar is dimmed to 0.3
        // alpha, and onDismiss restores it.
        if (mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        } else {
            mBinding.viewSearch.alpha = 0.3f
            mPopupWindow!!.showAsDropDown(mBinding.ll, 0, 0)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search, R.id.ibn_search -> showPopWindow()
            R.id.iv_reset -> {
                // Posting defers resetCheck until after the current click has been handled.
                Handler().post(Runnable { filterAdapter.resetCheck() })
            }
            R.id.iv_config -> {
                mPopupWindow.dismiss()
                //根据选中的题型进行数据筛选
                var index = 0
                for (i in 0 until typeList.size) {
                    if (typeList[i].isChecked) {
                        index = i
                    }
                }
                if (index == 0) {
                    TypeNo= ""
                    GenreID= "0"
                    // Applies the current keyword with the chosen filter as a refresh. The filter
                    // is stored in TypeNo/GenreID so later refreshes and load-mores keep it.
                    initList(mBinding.etSearch.text.toString().trim(), "", "0", pageNum, pageSize, 0)
                } else {
                    TypeNo=typeList[index].typeNo
                    GenreID=typeList[index].genreID
                    initList(mBinding.etSearch.text.toString().trim(), TypeNo, GenreID, pageNum, pageSize, 0)
                }
            }
        }
    }

    private fun searchPaperByKeyword() {
        val msg = mBinding.etSearch.text.toString().trim()
        //判断当前搜索时差是否超过1秒
        if (System.currentTimeMillis() - mLastSearchTime > 1000) {
            mLastSearchTime = System.currentTimeMillis()
            // An empty keyword sends no request but still hides the keyboard.
            if (!TextUtils.isEmpty(msg))
                initList(msg, "", "0", pageNum, pageSize, 0)
            KeyboardUtils.hideSoftKeyboard(requireActivity())
        }
    }

    override fun onDismiss() {
        mBinding.viewSearch.alpha = 1f
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPaperByKeyword()
        }
        // Returns true for every action, so the event is always treated as consumed.
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

        // Non-empty text swaps the right-hand icon to a clear icon, which DrawableUtil's onRight
        // then handles.
        if (("" + s).isNotEmpty()) {
            val drawRight = ResourcesCompat.getDrawable(resources, R.drawable.ic_clear_black_24dp, null)
            drawRight?.setBounds(0, 0, drawRight.minimumWidth, drawRight.minimumHeight)
            mBinding.etSearch.setCompoundDrawables(null, null, drawRight, null)
        } else {
            // Emptied text redisplays the rows already held in collectList without a new request.
            mBinding.rvMyNote.visibility=View.VISIBLE
            mBinding.ivNodate.visibility=View.GONE
            adapter.updateData(collectList)
        }
    }

    /**
     * Single-choice selection: only the tapped position stays checked, whatever isChecked says,
     * and the redraw is posted to run after the current callback.
     */
    override fun onClick(isChecked: Boolean, position: Int) {
        for(i in 0 until typeList.size){
            typeList[i].isChecked = i == position
        }
        Handler().post(Runnable {
            filterAdapter.notifyDataSetChanged()
        })

    }
}
