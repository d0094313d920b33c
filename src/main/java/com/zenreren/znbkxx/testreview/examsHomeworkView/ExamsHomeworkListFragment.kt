/*
 * Shows a paged list of papers for the selected class and filters, reloads it on pull-to-refresh
 * or load-more, and reports counts upward through OnDataListener. Each request goes through
 * getListData, which resolves the class id from a stored JSON class list and reads the other
 * filters from TemporaryDataHelp before calling MarkViewModel. Every answer it handles, whatever
 * its code, is then followed by getUnSubmitPaperRecord. Paging always asks for page 1 and only
 * grows the page size. A Timer started in initView and cancelled in onDestroy ticks once a second,
 * and while loaded data has papers it posts to handler, which redraws the adapter.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.google.gson.Gson
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.znbkk.base.bean.CourseClassList
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.networkRequest.entity.UnSubmitPaperRecordInfo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.aibkTools.TemporaryDataHelp
import com.zenreren.znbkxx.testreview.databinding.EvFragmentExamsHomeworkListBinding
import com.zenreren.znbkxx.testreview.examsHomeworkView.adapter.PaperItemAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.help.PostBean
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class ExamsHomeworkListFragment: XBaseFragment<EvFragmentExamsHomeworkListBinding>() {
    companion object {
        private const val TITLE = "title"


        /**
         * Packs the title and both flags into the arguments; initView reads the flags with
         * requireArguments, which throws if the fragment was built without any arguments.
         */
        fun newInstance(title: String, isEnglish: Boolean, isHigherVocational: Boolean): ExamsHomeworkListFragment {
            val mFragment = ExamsHomeworkListFragment()
            val mBundle = Bundle()
            mBundle.putString(TITLE, title)
            mBundle.putBoolean("isEnglish", isEnglish)
            mBundle.putBoolean("isHigherVocational", isHigherVocational)
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    /**
     * Read once from the arguments; getListData compares it with "薄弱点复习" to pick the level, and
     * any other value, null included, falls through to TemporaryDataHelp.getLayer.
     */
    private val modelName : String? by lazy {
        arguments?.getString(TITLE)
    }

    private var isEnglish = false

    private var isHigherVocational = false

    private lateinit var mAdapter: PaperItemAdapter

    private lateinit var paperBySearchBean: PaperBySearchBean

    private val timer = Timer()
    /**
     * Counts timer ticks since the last adapter refresh; the task increments it and the delayed
     * refresh in getListData sets it back to 0.
     */
    var secCount = 0
    /**
     * Set true only after paperBySearchBean is assigned, so the timer task never reads the
     * lateinit field before it holds a value.
     */
    private var isGetPaperData = false

    //初始标准请求数据个数为10个
    private val standardPageSize = 10
    //当前页请求数据个数
    private var currentPageSize = 0

    override fun initView() {
        // Starts at once and repeats every 1000 ms for the fragment's life; the task itself does
        // nothing until data is loaded.
        timer.schedule(task, 0, 1000)

        isEnglish = requireArguments().getBoolean("isEnglish")
        isHigherVocational = requireArguments().getBoolean("isHigherVocational")

        mAdapter = PaperItemAdapter(requireActivity(), false)
        binding.RvList.adapter = mAdapter

        binding.SRefreshLayout.autoRefresh()


        binding.SRefreshLayout.setOnRefreshListener {
            // A refresh drops back to the first 10 items.
            currentPageSize = standardPageSize
            getListData("", currentPageSize, 0)
        }

        binding.SRefreshLayout.setOnLoadMoreListener {
            // Load-more asks for page 1 again with a larger size instead of the next page: 10,
            // then 20, then 30.
            currentPageSize += standardPageSize
            getListData("", currentPageSize, 1)
        }
    }

    /**
     * Runs on the Timer's own thread, so it touches no views; it only counts and posts message 1
     * to handler when the last answer reported more than zero papers.
     */
    var task: TimerTask = object : TimerTask() {
        override fun run() {
            try {
                if (isGetPaperData) {
                    if (paperBySearchBean.count > 0) {
                        secCount++
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles messages from the timer task; what == 1 makes the adapter redraw every row, and
     * other values are passed on untouched.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> mAdapter.notifyDataSetChanged()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Builds the query from stored filters and the page size, then updates the list, the refresh
     * layout and the listener from the answer; dataAction 0 means a refresh and 1 a load-more,
     * which only changes how the refresh layout is finished.
     */
    private fun getListData(keyWords: String, pagerSize: Int, dataAction: Int) {
        //判断当前选择的班级是不是在列表里面
        val spLogin = requireActivity().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        val jsonClass = spLogin.getString("key_course_class_ai", "")
        val mCourseClassList = Gson().fromJson(jsonClass, CourseClassList::class.java)
        val length = mCourseClassList.size
        // Names and ids are copied into parallel arrays with the same index, so a name matched at
        // i yields the id at i.
        val class_name: Array<String?> = arrayOfNulls(length)
        val class_id: Array<String?> = arrayOfNulls(length)
        for (i in 0 until length) {
            class_name[i] = mCourseClassList[i].courseClassName
            class_id[i] = mCourseClassList[i].courseClassID
        }
        // With an empty class list the loop never runs, so neither the default name nor the class
        // id is changed; otherwise a missing search name defaults to the first class, and the
        // first matching name sets classId_search before the loop stops.
        for (i in 0 until length) {
            if (TemporaryDataHelp.siftData.className_search == null || TemporaryDataHelp.siftData.className_search!!.isEmpty()) {
                TemporaryDataHelp.siftData.className_search = class_name[0]!!
            }
            // The filter shows the stored "全部课程" entry as "全部" (ExamsHomeworkListActivity.getData).
            if (class_name[i] == TemporaryDataHelp.siftData.className_search
                    || class_name[i] == "全部课程" && TemporaryDataHelp.siftData.className_search == "全部") {
                TemporaryDataHelp.siftData.classId_search = class_id[i]!!
                break
            }
        }
        //classId
        val classId = TemporaryDataHelp.getClassId()
        //获取类别
        val type = TemporaryDataHelp.getType()
        //获取层次级别
        val level: Int = when (modelName) {
            "薄弱点复习" -> {
                // This title fixes the level at 6 for English and 2 otherwise, without consulting
                // TemporaryDataHelp.
                if (isEnglish) 6 else 2
            }
            else -> {
                TemporaryDataHelp.getLayer(isEnglish)
            }
        }
        //获取做答状态
        val state = TemporaryDataHelp.getState()

        // Always requests page 1 with pagerSize items; the growth of pagerSize is what pages the
        // list.
        val paperBySearchLiveData = mViewModel.getPapersBySearch(keyWords, classId, type, level, 1, pagerSize, state)
                .doOnSubscribe {
                }
        paperBySearchLiveData.bindLifeCycle(this)
                .subscribe({
                    when (it.code) {
                        1 -> {
                            paperBySearchBean = it.data as PaperBySearchBean
                            if (paperBySearchBean != null) {
                                isGetPaperData = true
                                if (paperBySearchBean.count > 0) {
                                    binding.LoadDataLayoutView.showSuccess()
                                    binding.SRefreshLayout.setEnableLoadMore(true)
                                    // Load-more stays on while the server count exceeds the items
                                    // received: count 25 with 20 items keeps it on, count 20 with
                                    // 20 items turns it off.
                                    if (paperBySearchBean.count > paperBySearchBean.list.size) {
                                        binding.SRefreshLayout.setEnableLoadMore(true)
                                    }else{
                                        binding.SRefreshLayout.setEnableLoadMore(false)
                                    }
                                    if (dataAction == 0) {
                                        binding.SRefreshLayout.finishRefresh(100)
                                    } else {
                                        // On a load-more the animation is closed normally only
                                        // when more papers remain; otherwise the no-more-data call
                                        // below ends it.
                                        if (paperBySearchBean.pageSize < paperBySearchBean.count) {
                                            binding.SRefreshLayout.finishLoadMore()
                                        }
                                    }
                                    // Both branches report the same count; this one also marks the
                                    // footer as having no more data when the page size already
                                    // covers the total, e.g. pageSize 20 and count 18.
                                    if (paperBySearchBean.pageSize >= paperBySearchBean.count) {
                                        binding.SRefreshLayout.finishLoadMoreWithNoMoreData()
                                        dataListener?.onShow(paperBySearchBean.count)
                                    } else {
                                        dataListener?.onShow(paperBySearchBean.count)
                                    }
                                    // The adapter gets the new data 300 ms later, and the tick
                                    // counter restarts at that point.
                                    Handler().postDelayed({
                                        //将数据刷新到列表中
                                        mAdapter.refreshAdapter(paperBySearchBean)
                                        secCount = 0
                                    }, 300)
                                } else {
                                    // Clearing the flag stops the timer task from posting redraws
                                    // for an empty list.
                                    isGetPaperData = false
                                    //统计数据显示为0
                                    dataListener?.onShow(0)
                                    //加载失败的要显示为空数据界面
                                    mAdapter.refreshAdapter(null)
                                    binding.LoadDataLayoutView.showEmpty()
                                    binding.SRefreshLayout.finishRefresh(100)
                                    binding.SRefreshLayout.setEnableLoadMore(false)
                                }
                            } else {
                                isGetPaperData = false
                                //统计数据显示为0
                                dataListener?.onShow(0)
                                //加载失败的要显示为空数据界面
                                mAdapter.refreshAdapter(null)
                                binding.LoadDataLayoutView.showEmpty()
                                binding.SRefreshLayout.finishRefresh(100)
                                binding.SRefreshLayout.setEnableLoadMore(false)
                            }
                        }
                        else -> {
                            isGetPaperData = false
                            //统计数据显示为0
                            dataListener?.onShow(0)
                            //加载失败的要显示为空数据界面
                            mAdapter.refreshAdapter(null)
                            // A non-1 code shows the error view rather than the empty view, with
                            // the same reset of count, adapter and load-more.
                            binding.LoadDataLayoutView.showError()
                            binding.SRefreshLayout.finishRefresh(100)
                            binding.SRefreshLayout.setEnableLoadMore(false)
                        }
                    }
                    //获取有几个未完成的试卷
                    getUnSubmitPaperRecord(PostBean.postTipsJson(isHigherVocational, level))
                    dataListener?.onStopLoadDialog()
                }, {

                    // Request failure: same reset as a non-1 code, and the unsubmitted-paper check
                    // is skipped.
                    isGetPaperData = false
                    //统计数据显示为0
                    dataListener?.onShow(0)
                    //加载失败的要显示为空数据界面
                    mAdapter.refreshAdapter(null)

                    binding.LoadDataLayoutView.showError()
                    binding.SRefreshLayout.finishRefresh(100)
                    binding.SRefreshLayout.setEnableLoadMore(false)
                    dataListener?.onStopLoadDialog()
                })
    }

    /**
     * Asks for unsubmitted paper records and, on code 1, sums their counts for the listener; other
     * codes and errors are ignored.
     */
    private fun getUnSubmitPaperRecord(postTipsJson: String) {
        val paperBySearchLiveData = mViewModel.getUnSubmitPaperRecord(postTipsJson)
                .doOnSubscribe {
                }
        paperBySearchLiveData.bindLifeCycle(this)
                .subscribe({
                    when (it.code) {
                        1 -> {
                            //判断有几个未完成试卷
                            var unSubmitCount = 0
                            val unSubmitPaperRecordInfo = it.data!!
                            for (index in unSubmitPaperRecordInfo.indices) {
                                // E.g. records with counts 2, 0 and 3 give unSubmitCount 5.
                                unSubmitCount += unSubmitPaperRecordInfo[index].count
                            }
                            dataListener?.onShowTips(unSubmitCount, unSubmitPaperRecordInfo)
                        }
                    }
                }, {
                })
    }

    /**
     * With loading shown the size resets to 10 and the header animation plays; without it the
     * current size is kept, so after two load-mores a silent refresh still asks for 30 items.
     */
    fun refreshListData(isShowLoading: Boolean = true) {
        if (isShowLoading){
            binding.SRefreshLayout.autoRefreshAnimationOnly()
            currentPageSize = standardPageSize
            getListData("", currentPageSize, 0)
        }else{
            getListData("", currentPageSize, 0)
        }

    }

    /**传递数据给上一层显示*/
    private var dataListener: ExamsHomeworkListFragment.OnDataListener? = null

    /**
     * Null is accepted; every call site uses ?., so without a listener nothing is reported.
     */
    fun setDataListener(dataListener: ExamsHomeworkListFragment.OnDataListener?) {
        this.dataListener = dataListener
    }

    /**
     * Resolved lazily through Koin on first use in getListData or getUnSubmitPaperRecord.
     */
    private val mViewModel by viewModel<MarkViewModel>()

    //数据改变时调用回调传给上一层显示
    interface OnDataListener {
        /**@param allCount 试卷总数*/
        fun onShow(allCount: Int)

        // Receives the summed count and the raw records from getUnSubmitPaperRecord.
        fun onShowTips(unSubmitCount: Int, unSubmitPaperRecordInfo: UnSubmitPaperRecordInfo)

        // Called at the end of both the success and failure paths of getListData.
        fun onStopLoadDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the once-a-second task; a cancelled Timer cannot be scheduled again.
        timer.cancel()
    }
}
