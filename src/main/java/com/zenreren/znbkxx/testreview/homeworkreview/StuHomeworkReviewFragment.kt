/*
 * Shows one question's review plan: the teacher's solution text and photos, an optional
 * classic-case list, and a list of weak knowledge points. The root layout stays hidden until both
 * network loads have reported back. newInstance packs the inputs into the arguments Bundle, and
 * initView unpacks them. initView then starts a 500 ms polling timer, shows a loading dialog, and
 * fires requests whose callbacks set two flags. The timer posts to a Handler, which dismisses the
 * dialog, stops the timer and reveals the layout once both flags are true. refreshFragmentView
 * reruns the same cycle and reads the current solution from ToolsManager.solutionIndex.
 */
package com.zenreren.znbkxx.testreview.homeworkreview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.MyLayoutManager
import com.zenreren.znbkxx.testreview.databinding.FragmentStuHomeworkReviewBinding
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemPhotoAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemStuClassicCaseAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemWeakZsdAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.help.FeedBackDialogManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.GlideEngine
import com.zenreren.znbkxx.testreview.homeworkreview.help.PostBean
import com.zenreren.znbkxx.testreview.homeworkreview.help.ToolsManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class StuHomeworkReviewFragment : XBaseFragment<FragmentStuHomeworkReviewBinding>() {
    private var count = 0

    /**
     * These are the Bundle keys that newInstance and initView share. They are instance members, so
     * newInstance reaches them through its apply receiver, which is the new fragment itself.
     */
    private val REVIEW_PARAM1 = "param1"
    private val REVIEW_PARAM2 = "param2"
    private val REVIEW_PARAM3 = "param3"
    private val REVIEW_PARAM4 = "param4"
    private val REVIEW_PARAM5 = "param5"
    private val REVIEW_PARAM6 = "param6"
    private val REVIEW_PARAM7 = "param7"
    private val REVIEW_PARAM8 = "param8"
    private val REVIEW_PARAM9 = "param9"
    private val REVIEW_PARAMA = "paramA"
    private val REVIEW_PARAMB = "paramB"

    private lateinit var mAdapterPhoto: ItemPhotoAdapter
    private lateinit var typeNo: String
    private lateinit var quesId: String
    private lateinit var mAdapterWeakZsd: ItemWeakZsdAdapter
    private lateinit var mAdapterClassicCase: ItemStuClassicCaseAdapter
    private lateinit var mWeakZsdBean: WeakZsdBean
    /**
     * The two flags are set by setDataFlag when a request finishes, whether it succeeds or fails.
     * The Handler reveals the layout only when both are true. For question types with no classic
     * cases, initView and refreshFragmentView set this flag up front.
     */
    var isGetClassicCaseData = false
    var isGetWeakZsdData = false
    /**
     * The ViewModel is created on first use without synchronization. Every shown access to it
     * happens inside runOnUiThread blocks.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MarkViewModel>() }

    private lateinit var importKlgList: String
    private lateinit var mainKlgList: String
    private lateinit var mTeacherNameArray: ArrayList<String>
    private lateinit var mTIDArray: ArrayList<String>
    /**
     * The solution texts and photo path strings are both read at ToolsManager.solutionIndex, so
     * both lists must be longer than that index.
     */
    private lateinit var mSolutionContentArray: ArrayList<String>
    private lateinit var mImagePathArray: ArrayList<String>
    private lateinit var mStateArray: ArrayList<Int>
    private lateinit var quesZsdNameArray: ArrayList<String>
    private lateinit var quesZsdCodeArray: ArrayList<String>

    /**
     * The timer and task are replaced by every openTimer call. They must have been set by initView
     * before refreshFragmentView or onDestroy touches them.
     */
    private lateinit var timer: Timer
    lateinit var task: TimerTask

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment StuHomeworkReviewFragment.
         */
        @JvmStatic
        fun newInstance(
            mTeacherNameArray: ArrayList<String>,
            mTIDArray: ArrayList<String>,
            mSolutionContentArray: ArrayList<String>,
            mImagePathArray: ArrayList<String>,
            mStateArray: ArrayList<Int>,
            importKlgList: String,
            mainKlgList: String,
            quesZsdNameArray: ArrayList<String>,
            quesZsdCodeArray: ArrayList<String>,
            typeNo: String,
            quesId: String
        ) =
            StuHomeworkReviewFragment().apply {
                // The inputs go into the arguments Bundle rather than fields, so initView can read
                // them back.
                arguments = Bundle().apply {
                    putStringArrayList(REVIEW_PARAM1, mTeacherNameArray)
                    putStringArrayList(REVIEW_PARAM2, mTIDArray)
                    putStringArrayList(REVIEW_PARAM3, mSolutionContentArray)
                    putStringArrayList(REVIEW_PARAM4, mImagePathArray)
                    putIntegerArrayList(REVIEW_PARAM5, mStateArray)
                    putString(REVIEW_PARAM6, importKlgList)
                    putString(REVIEW_PARAM7, mainKlgList)
                    putStringArrayList(REVIEW_PARAM8, quesZsdNameArray)
                    putStringArrayList(REVIEW_PARAM9, quesZsdCodeArray)
                    putString(REVIEW_PARAMA, typeNo)
                    putString(REVIEW_PARAMB, quesId)
                }
            }
    }

    override fun initView() {
        //根布局默认隐藏,等待数据获取完毕后再让其显示
        binding.LayoutFragmentView.visibility = View.INVISIBLE
        // If there are no arguments, the lateinit fields stay unset, and the later read of typeNo
        // throws.
        arguments?.let {
            // The cast throws if a key is missing, because getStringArrayList returns null in that
            // case.
            mTeacherNameArray = it.getStringArrayList(REVIEW_PARAM1) as ArrayList<String>
            mTIDArray = it.getStringArrayList(REVIEW_PARAM2) as ArrayList<String>
            mSolutionContentArray = it.getStringArrayList(REVIEW_PARAM3) as ArrayList<String>
            mImagePathArray = it.getStringArrayList(REVIEW_PARAM4) as ArrayList<String>
            mStateArray = it.getIntegerArrayList(REVIEW_PARAM5) as ArrayList<Int>
            // Kotlin's toString on a null String gives the text "null", so a missing key becomes
            // that four-letter string rather than an exception.
            importKlgList = it.getString(REVIEW_PARAM6).toString()
            mainKlgList = it.getString(REVIEW_PARAM7).toString()
            quesZsdNameArray = it.getStringArrayList(REVIEW_PARAM8) as ArrayList<String>
            quesZsdCodeArray = it.getStringArrayList(REVIEW_PARAM9) as ArrayList<String>
            typeNo = it.getString(REVIEW_PARAMA).toString()
            quesId = it.getString(REVIEW_PARAMB).toString()
        }

        // The timer starts before any request is made. Its first tick runs at once, and each later
        // tick rechecks the flags, so even an instant response is noticed.
        openTimer()
        FeedBackDialogManager.showDialogLoading(requireContext(), "讲评方案加载中...")
        showMyHardSolutionView()
        // Only the listed type codes show and request classic cases. Every other type marks that
        // flag done, so only the weak-point response holds back the layout.
        when (typeNo) {
            "G","H","Q","b","d","f","g","k","V","W","X"-> {
                //这些题型展示典型案例
                binding.LayoutClassicCaseTitle.visibility = View.VISIBLE
                binding.RvClassicCaseList.visibility = View.VISIBLE
                showClassicCaseListView()
                showZsdListView()
            }
            else -> {
                isGetClassicCaseData=true
                binding.LayoutClassicCaseTitle.visibility = View.GONE
                binding.RvClassicCaseList.visibility = View.GONE
                showZsdListView()
            }

        }
    }

    /**
     * 展示老师上传的讲评方案
     */
    private fun showMyHardSolutionView() {
        ToolsManager.clearCache(requireContext())
        ToolsManager.getDefaultStyle(requireContext())

        val map: HashMap<String, Int> = HashMap()
        map[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        map[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        // Items are spaced 10 dp at the bottom and right. The decoration is added only here,
        // because adding it again would stack the offsets on every item.
        binding.RvPhotoList.addItemDecoration(SpacesItemDecoration(map))
        mAdapterPhoto = ItemPhotoAdapter(context)
        binding.RvPhotoList.adapter = mAdapterPhoto
        // Tapping a photo opens a full-screen preview of the adapter's whole list, starting at the
        // tapped position. An empty list opens nothing.
        mAdapterPhoto.setOnItemClickListener { _, position ->
            val selectList = mAdapterPhoto.data
            if (selectList.isNotEmpty()) {
                PictureSelector.create(this@StuHomeworkReviewFragment)
                    .setPictureStyle(ToolsManager.mPictureParameterStyle)
                    .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
            }
        }
        refreshHardSolutionView()
    }

    /**
     * 刷新老师上传的讲评方案视图
     */
    private fun refreshHardSolutionView() {
        // The text and photos come from the index stored in ToolsManager, and an index past the
        // end of either list throws.
        val solutionContent = mSolutionContentArray[ToolsManager.solutionIndex]
        binding.TvMyHardSolution.text = solutionContent

        val localMediaList = java.util.ArrayList<LocalMedia>()

        val solutionPhotoPath: String = mImagePathArray[ToolsManager.solutionIndex]
        // An empty path string means no photos for this solution, and the adapter list is
        // emptied.
        if (solutionPhotoPath.isEmpty()) {
            mAdapterPhoto.setList(localMediaList)
            mAdapterPhoto.notifyDataSetChanged()
            return
        }
        // The path string is handed to returnArray with a comma separator, and the !! throws if
        // that call returns null.
        val solutionPhotoPathArray = ZenrerenMethod.returnArray(solutionPhotoPath, ",", 1)!!
        for (i in solutionPhotoPathArray.indices) {
            val mLocalMedia = LocalMedia()
            // Each path becomes one LocalMedia with path and originalPath set to the same string.
            // Inserting at i keeps the order of the source string.
            mLocalMedia.path=solutionPhotoPathArray[i]
            mLocalMedia.originalPath=solutionPhotoPathArray[i]
            localMediaList.add(i, mLocalMedia)
        }
        mAdapterPhoto.setList(localMediaList)
        mAdapterPhoto.notifyDataSetChanged()
    }

    /**
     * 展示该题的典型案例列表
     */
    private fun showClassicCaseListView() {
        // The adapter is created only for types that show classic cases. refreshFragmentView uses
        // its isInitialized state to decide whether to request them again.
        mAdapterClassicCase = ItemStuClassicCaseAdapter(requireActivity())
        val map: HashMap<String, Int> = HashMap()
        map[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        map[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        binding.RvClassicCaseList.addItemDecoration(SpacesItemDecoration(map))
        binding.RvClassicCaseList.adapter = mAdapterClassicCase
        refreshClassicCaseListView()
    }

    /**
     * 刷新该题的典型案例列表数据
     */
    private fun refreshClassicCaseListView() {
        // The request is subscribed on the main thread. If the caller is already on that thread,
        // the block runs at once.
        requireActivity().runOnUiThread {
            val mSingle = mViewModel.getClassicalCase(quesId, ToolsManager.tId, ToolsManager.courseId)
                .doOnSubscribe { }
            // The subscription is tied through bindLifeCycle to the host activity, not to the
            // fragment.
            mSingle.bindLifeCycle(requireActivity())
                .subscribe({
                    // A code of 1 fills the classic cases; any other code or an error shows a
                    // toast. Either way the flag is set so the timer can finish.
                    if (it.code == 1) {
                        setDataFlag(1)
                        mAdapterClassicCase.refreshAdapter(it.data as ClassicCaseBean)
                    } else {
                        setDataFlag(1)
                        MyToast.showToast(it.message)
                    }
                }, {
                    setDataFlag(1)
                    MyToast.showToast(it.message)
                })
        }
    }

    /**
     * 展示并刷新该题的薄弱知识点数据
     */
    private fun showZsdListView() {
        // Auto-measure lets the list size itself to its content.
        val mLayoutManager = MyLayoutManager()
        binding.RvZsdList.layoutManager = mLayoutManager
        mAdapterWeakZsd = ItemWeakZsdAdapter(requireActivity())
        mLayoutManager.isAutoMeasureEnabled = true
        val map: HashMap<String, Int> = HashMap()
        map[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(requireContext(), 12F)
        map[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(requireContext(), 12F)
        binding.RvZsdList.addItemDecoration(SpacesItemDecoration(map))
        binding.RvZsdList.adapter = mAdapterWeakZsd
        refreshWeakZsdListView()
    }

    /**
     * 刷新该题的薄弱知识点数据
     */
    private fun refreshWeakZsdListView() {
        requireActivity().runOnUiThread {
            // The list stays invisible while loading. It becomes visible only on the success path,
            // so after an error it remains hidden behind the error view.
            binding.RvZsdList.visibility = View.INVISIBLE
            val mSingle = mViewModel.getQuesWeakZsd(
                PostBean.postWeakZsdJson(
                    ToolsManager.tId, quesId, typeNo,
                    importKlgList, mainKlgList
                )
            )
                .doOnSubscribe {
                    binding.LoadDataLayoutView.showLoading()
                }
            mSingle.bindLifeCycle(requireActivity())
                .subscribe({
                    // Every path sets the weak-point flag; the error paths show the error view.
                    if (it.code == 1) {
                        setDataFlag(2)
                        mWeakZsdBean = it.data as WeakZsdBean
                        // The loader's state depends on the two list sizes. For example, import
                        // size 0 and main size 2 gives showSuccess, while 0 and 0 gives showEmpty.
                        // The adapter is refreshed in both cases.
                        val importKlgListSize = mWeakZsdBean.importKlgList.size
                        val mainKlgListSize = mWeakZsdBean.mainKlgList.size
                        if (importKlgListSize > 0 || mainKlgListSize > 0) {
                            binding.LoadDataLayoutView.showSuccess()
                        } else {
                            //展示没有数据页面
                            binding.LoadDataLayoutView.showEmpty()
                        }
                        mAdapterWeakZsd.refreshAdapter(mWeakZsdBean)
                        binding.RvZsdList.visibility = View.VISIBLE
                    } else {
                        setDataFlag(2)
                        binding.LoadDataLayoutView.showError()
                        MyToast.showToast(it.message)
                    }
                }, {
                    setDataFlag(2)
                    binding.LoadDataLayoutView.showError()
                    MyToast.showToast(it.message)
                })
        }
    }

    /**
     * Both flags are cleared so the next poll waits for fresh responses instead of reusing the
     * previous round's results.
     */
    private fun resetDataFlag() {
        isGetClassicCaseData = false
        isGetWeakZsdData = false
    }

    /**
     * 标记对应的数据已获取
     */
    private fun setDataFlag(operaType: Int) {
        // The code 1 means classic cases and 2 means weak points. Any other value changes nothing.
        when (operaType) {
            1 -> {
                isGetClassicCaseData = true
            }
            2 -> {
                isGetWeakZsdData = true
            }
        }
    }

    /**
     * This returns true only after both loads have reported back, whatever their outcome.
     */
    private fun getAllData(): Boolean {
        return isGetClassicCaseData && isGetWeakZsdData
    }

    /**
     * The old task and timer are cancelled first, because a cancelled java.util.Timer cannot
     * schedule again and a new one is made. The loading dialog is then shown again, and the same
     * requests are reissued for the current solution index.
     */
    fun refreshFragmentView() {
        task.cancel()
        timer.cancel()
        openTimer()
        resetDataFlag()
        FeedBackDialogManager.showDialogLoading(requireContext(), "讲评方案加载中...")
        refreshHardSolutionView()
        //未展示典型案例的题型不请求典型案例
        if (::mAdapterClassicCase.isInitialized) {
            refreshClassicCaseListView()
        } else {
            isGetClassicCaseData = true
        }
        refreshWeakZsdListView()
    }

    /**
     * 开启判断定时器
     */
    private fun openTimer() {
        // The TimerTask runs on the Timer's background thread. It only counts ticks and posts
        // message 0, and all view work happens in the Handler on its Looper.
        task = object : TimerTask() {
            override fun run() {
                try {
                    count++
                    handler.sendEmptyMessage(0)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        timer = Timer()
        // The delay is 0 and the period is 500 ms. For example, a response that arrives at 1.2 s
        // is picked up by the tick at 1.5 s.
        timer.schedule(task, 0, 500)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Message 0 is the only code it acts on.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> if (getAllData()) {
                    FeedBackDialogManager.dismissFeedBackDialog()
                    // Ticks that were queued before cancel may still be handled. They repeat the
                    // same dismiss and cancel calls, and cancelling an already-cancelled Timer or
                    // TimerTask has no further effect.
                    task.cancel()
                    timer.cancel()
                    binding.LayoutFragmentView.visibility = View.VISIBLE
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer here keeps it from posting messages after the fragment is destroyed.
        task.cancel()
        timer.cancel()
    }
}
