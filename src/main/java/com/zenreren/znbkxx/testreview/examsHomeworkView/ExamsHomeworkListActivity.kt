/*
 * Opens a screen whose title is the `ModelName` extra and fills it with a list fragment and a
 * bottom filter dialog. `initView` first loads the school main-page info to set `isEnglish`, then
 * `setView` builds the filter options through `getData` and stores them in the shared
 * `TemporaryDataHelp.siftData`. `setView` then asks for the last release to pick the default type
 * and adds `ExamsHomeworkListFragment` to `FlList`. The fragment reports back through
 * `OnDataListener`, which fills the count and unsubmitted-tip texts. `goSiftPaper` edits the same
 * `siftData` through four `SiftItemAdapter` lists and refreshes the fragment on confirm, and
 * `onRestart` refreshes it again.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseActivity
import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.bean.CourseClassList
import com.zenreren.znbkk.base.bean.EnglishIndexData
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.entity.LastReleaseInfo
import com.zenreren.znbkk.base.networkRequest.entity.UnSubmitPaperRecordInfo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.TemporaryDataHelp
import com.zenreren.znbkxx.testreview.databinding.EvActivityExamsHomeworkListBinding
import com.zenreren.znbkxx.testreview.examsHomeworkView.adapter.SiftItemAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.help.PostBean

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both flags must be settled before `setView` runs, because `getData`, the layer sent to
 * `getLastRelease` and the fragment arguments all read them. `initView` makes sure of this by
 * calling `setView` only from the callbacks of the main-page request.
 */
class ExamsHomeworkListActivity : XBaseActivity<EvActivityExamsHomeworkListBinding>() {

    /**
     * The string template turns a missing extra into the text "null", so the value is never a
     * Kotlin null. It is compared with "考辅作业" in `initView` and with "薄弱点复习" in `goSiftPaper`.
     */
    private val modelName: String by lazy { "${intent.getStringExtra("ModelName")}" }
    /**
     * Uses the same template conversion as `modelName`, so a missing extra becomes the four-letter
     * text "null" rather than null.
     */
    private val lockControlJson: String by lazy { "${intent.getStringExtra("LockControlJson")}" }

    /**
     * Assigned only inside the `getLastRelease` callbacks of `setView`. In the success callback
     * that happens only when the response code is 1, so `goSiftPaper` and `onRestart` check
     * `isInitialized` before touching it.
     */
    private lateinit var fragment: ExamsHomeworkListFragment

    /**
     * Obtained through Koin's `viewModel` delegate, so the instance is resolved the first time it
     * is used in `initView`.
     */
    private val mViewModel: MarkViewModel by viewModel()

    /**
     * Stays false unless the main-page response has code 1 and its `pageName` contains "商务英语". A
     * failed request leaves it false.
     */
    private var isEnglish = false
    /**
     * Set only in `initView`, from `UserInfoBean.HTestID`, before `setView` builds the filter data
     * that depends on it.
     */
    private var isHigherVocational = false

    companion object {
        /**
         * Callers pass the model name and lock-control JSON as the extras that the two lazy fields
         * read back under the same keys.
         */
        fun launch(activity: Activity, modelName: String, lockControlJson: String) {
            val intent = Intent(activity, ExamsHomeworkListActivity::class.java)
            intent.putExtra("ModelName", modelName)
            intent.putExtra("LockControlJson", lockControlJson)
            activity.startActivity(intent)
        }
    }

    /**
     * Order matters here. The global `fromSysID` and both flags are set first, and `setView` runs
     * only after the main-page request finishes, whether it succeeds or fails.
     */
    override fun initView() {
        Log.e("shishiAA", "initView========TID=============:${UserInfoBean.TID}")
        Log.e("shishiAA", "initView========KAOFU_URL=============:${URLConstant.KAOFU_URL}")
        Log.e("shishiAA", "initView========P47_URL=============:${URLConstant.WEAK_POINT_REVIEW_URL}")
        // Only the two `HTestID` values "E" and "D" set the higher-vocational flag; every other
        // value leaves it false.
        if (UserInfoBean.HTestID == "E" || UserInfoBean.HTestID == "D") {
            isHigherVocational = true
        }
        // `URLConstant.fromSysID` is process-wide state. It is written before any request in this
        // screen, so "考辅作业" selects "P41" and every other model name, including "null", selects
        // "P47".
        if (modelName == "考辅作业") {
            URLConstant.fromSysID = "P41"
        } else {
            URLConstant.fromSysID = "P47"
        }
        binding.TvModelName.text = modelName
        mViewModel.getSchoolMainPageInfo()
            .doOnSubscribe {
                // The loading dialog opened here is closed later by `stopLoad` in `setView`'s
                // callbacks or through the fragment's `onStopLoadDialog`.
                startLoad("加载中...")
            }
            .bindLifeCycle(this)
            .subscribe({
                if (it.code == 1) {
                    // The cast assumes that a code-1 response carries `EnglishIndexData`.
                    isEnglish = (it.data as EnglishIndexData).pageName.contains("商务英语")
                }
                // Calling `setView` in both the success and the error callback means the list is
                // built even when the main-page info cannot be loaded. In that case `isEnglish`
                // keeps its default of false.
                setView()

            }, {
                Log.d("shishi", "saonian")
                setView()
            })
    }

    private fun setView() {
        // Replaces the shared filter state with freshly built defaults each time the screen is set
        // up. The class ID and layer used just below come from `TemporaryDataHelp`, with the layer
        // depending on `isEnglish`.
        TemporaryDataHelp.siftData = Gson().fromJson(getData(), SiftData::class.java)
        mViewModel.getLastRelease(PostBean.postClassLayerJson(TemporaryDataHelp.getClassId(), TemporaryDataHelp.getLayer(isEnglish)))
            .doOnSubscribe {}
            .bindLifeCycle(this)
            .subscribe({
                // Only a code-1 response creates and attaches the fragment. Any other code just
                // closes the loading dialog and leaves `FlList` empty, so `fragment` stays
                // uninitialised.
                if (it.code == 1) {
                    val examType = (it.data as LastReleaseInfo).examType
                    // Fall back to the user's own test level when the last release has no exam type
                    val user = if (examType.isNullOrEmpty()) {
                        UserInfoBean.HTestID
                    } else {
                        examType
                    }
                    // The chosen type item replaces the `type_init` and `type_search` defaults
                    // that `getData` wrote, so the filter starts on the type of the last release.
                    val typeItem = TemporaryDataHelp.getTypeItem(user)
                    TemporaryDataHelp.siftData.type_init = typeItem
                    TemporaryDataHelp.siftData.type_search = typeItem

                    // Shows a count of 0 until the fragment reports its real count through
                    // `onShow`.
                    binding.TvHomeworkCount.text = Html.fromHtml(getString(R.string.ev_homework_count, 0))
                    // The model name and both flags are passed as they stand at this point, so
                    // they must be final before this call.
                    fragment = ExamsHomeworkListFragment.newInstance(modelName, isEnglish,isHigherVocational)
                    fragment.setDataListener(object :ExamsHomeworkListFragment.OnDataListener{
                        override fun onShow(count: Int) {
                            // The count is formatted into an HTML string resource and rendered
                            // with `Html.fromHtml`, so any markup in the resource shows as styled
                            // text.
                            binding.TvHomeworkCount.text = Html.fromHtml(getString(R.string.ev_homework_count, count))
                        }

                        // Reports the total unsubmitted count plus one record per exam type. Each
                        // record's `examType` is mapped through `getTypeItem` for display and for
                        // `unSubmitTypeList`.
                        override fun onShowTips(unSubmitCount: Int, unSubmitPaperRecordInfo: UnSubmitPaperRecordInfo) {
                            // INVISIBLE rather than GONE keeps the tip's space in the layout when
                            // there is nothing unsubmitted.
                            if (unSubmitCount>0){
                                binding.TvTips.visibility = View.VISIBLE
                            }else{
                                binding.TvTips.visibility = View.INVISIBLE
                            }
                            // Each supported size, from 1 to 6, picks the string resource with
                            // that many type/count pairs. Arguments are ordered as the total
                            // first, then type and count for each record in list order. For size
                            // 2, a total of 5 with records (A,3) and (B,2) formats as 5, A, 3, B,
                            // 2. Size 0 or above 6 leaves both the tip text and `unSubmitTypeList`
                            // as they were.
                            when(unSubmitPaperRecordInfo.size){
                                1->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_1,
                                                unSubmitCount,
                                                typeItem1,
                                                count1
                                            )
                                        )
                                    // Replaces the shared list with the display type items in the
                                    // same order as the records.
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1
                                    ))
                                }
                                // Same pattern as size 1, with a second pair read from index 1.
                                2->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                    val count2 = unSubmitPaperRecordInfo[1].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_2,
                                                unSubmitCount,
                                                typeItem1,
                                                count1,
                                                typeItem2,
                                                count2
                                            )
                                        )
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1,typeItem2
                                    ))
                                }
                                // Reads indices 0 to 2, which exist because the size is exactly 3
                                // here.
                                3->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                    val count2 = unSubmitPaperRecordInfo[1].count
                                    val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                    val count3 = unSubmitPaperRecordInfo[2].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_3,
                                                unSubmitCount,
                                                typeItem1,
                                                count1,
                                                typeItem2,
                                                count2,
                                                typeItem3,
                                                count3
                                            )
                                        )
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1,typeItem2,typeItem3
                                    ))
                                }
                                // Reads indices 0 to 3 and uses the four-pair resource.
                                4->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                    val count2 = unSubmitPaperRecordInfo[1].count
                                    val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                    val count3 = unSubmitPaperRecordInfo[2].count
                                    val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                    val count4 = unSubmitPaperRecordInfo[3].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_4,
                                                unSubmitCount,
                                                typeItem1,
                                                count1,
                                                typeItem2,
                                                count2,
                                                typeItem3,
                                                count3,
                                                typeItem4,
                                                count4
                                            )
                                        )
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1,typeItem2,typeItem3,typeItem4
                                    ))
                                }
                                // Reads indices 0 to 4 and uses the five-pair resource.
                                5->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                    val count2 = unSubmitPaperRecordInfo[1].count
                                    val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                    val count3 = unSubmitPaperRecordInfo[2].count
                                    val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                    val count4 = unSubmitPaperRecordInfo[3].count
                                    val typeItem5 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[4].examType)
                                    val count5 = unSubmitPaperRecordInfo[4].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_5,
                                                unSubmitCount,
                                                typeItem1,
                                                count1,
                                                typeItem2,
                                                count2,
                                                typeItem3,
                                                count3,
                                                typeItem4,
                                                count4,
                                                typeItem5,
                                                count5
                                            )
                                        )
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1,typeItem2,typeItem3,typeItem4,typeItem5
                                    ))
                                }
                                // Six is the largest size handled, and it fills all six pairs of
                                // `ev_homework_tips_count_6`.
                                6->{
                                    val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                    val count1 = unSubmitPaperRecordInfo[0].count
                                    val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                    val count2 = unSubmitPaperRecordInfo[1].count
                                    val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                    val count3 = unSubmitPaperRecordInfo[2].count
                                    val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                    val count4 = unSubmitPaperRecordInfo[3].count
                                    val typeItem5 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[4].examType)
                                    val count5 = unSubmitPaperRecordInfo[4].count
                                    val typeItem6 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[5].examType)
                                    val count6 = unSubmitPaperRecordInfo[5].count
                                    binding.TvTips.text =
                                        Html.fromHtml(
                                            getString(
                                                R.string.ev_homework_tips_count_6,
                                                unSubmitCount,
                                                typeItem1,
                                                count1,
                                                typeItem2,
                                                count2,
                                                typeItem3,
                                                count3,
                                                typeItem4,
                                                count4,
                                                typeItem5,
                                                count5,
                                                typeItem6,
                                                count6
                                            )
                                        )
                                    TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                        typeItem1,typeItem2,typeItem3,typeItem4,typeItem5,typeItem6
                                    ))
                                }
                            }
                        }

                        // Lets the fragment close the loading dialog that `initView` opened once
                        // its own loading finishes.
                        override fun onStopLoadDialog() {
                            stopLoad()
                        }
                    })
                    // The fragment is added into `FlList`. `commit` is asynchronous, so the
                    // fragment's views appear after this callback returns.
                    supportFragmentManager.beginTransaction().add(R.id.FlList, fragment).commit()
                }
                // Runs for every response code, so the loading dialog closes even when no fragment
                // was added.
                stopLoad()
            }, {
                // On a failed request the default type comes from the user's own `HTestID`. The
                // fragment is always attached on this path, with the same listener as the success
                // path.
                Log.d("shishi", "saonian11111")
                // This mirrors the empty-`examType` fallback in the success path, so both routes
                // seed the filter from the same user value.
                val typeItem = TemporaryDataHelp.getTypeItem(UserInfoBean.HTestID)
                TemporaryDataHelp.siftData.type_init = typeItem
                TemporaryDataHelp.siftData.type_search = typeItem
                // Starts the count at 0, as the success path does, until `onShow` supplies the
                // real value.
                binding.TvHomeworkCount.text = Html.fromHtml(getString(R.string.ev_homework_count, 0))
                fragment = ExamsHomeworkListFragment.newInstance(modelName, isEnglish,isHigherVocational)
                fragment.setDataListener(object :ExamsHomeworkListFragment.OnDataListener{
                    override fun onShow(count: Int) {
                        binding.TvHomeworkCount.text = Html.fromHtml(getString(R.string.ev_homework_count, count))
                    }

                    // Same behaviour as the success-path `onShowTips`: visibility follows
                    // `unSubmitCount`, and only sizes 1 to 6 update the text and
                    // `unSubmitTypeList`.
                    override fun onShowTips(unSubmitCount: Int, unSubmitPaperRecordInfo: UnSubmitPaperRecordInfo) {
                        if (unSubmitCount>0){
                            binding.TvTips.visibility = View.VISIBLE
                        }else{
                            binding.TvTips.visibility = View.INVISIBLE
                        }
                        // For example, a size of 3 with a total of 7 and records (A,4), (B,2),
                        // (C,1) formats `ev_homework_tips_count_3` with 7, A, 4, B, 2, C, 1.
                        when(unSubmitPaperRecordInfo.size){
                            1->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_1,
                                            unSubmitCount,
                                            typeItem1,
                                            count1
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1
                                ))
                            }
                            // Two records fill two type/count pairs, in record order.
                            2->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                val count2 = unSubmitPaperRecordInfo[1].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_2,
                                            unSubmitCount,
                                            typeItem1,
                                            count1,
                                            typeItem2,
                                            count2
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1,typeItem2
                                ))
                            }
                            // Three records fill three type/count pairs, in record order.
                            3->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                val count2 = unSubmitPaperRecordInfo[1].count
                                val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                val count3 = unSubmitPaperRecordInfo[2].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_3,
                                            unSubmitCount,
                                            typeItem1,
                                            count1,
                                            typeItem2,
                                            count2,
                                            typeItem3,
                                            count3
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1,typeItem2,typeItem3
                                ))
                            }
                            // Four records fill four type/count pairs, in record order.
                            4->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                val count2 = unSubmitPaperRecordInfo[1].count
                                val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                val count3 = unSubmitPaperRecordInfo[2].count
                                val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                val count4 = unSubmitPaperRecordInfo[3].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_4,
                                            unSubmitCount,
                                            typeItem1,
                                            count1,
                                            typeItem2,
                                            count2,
                                            typeItem3,
                                            count3,
                                            typeItem4,
                                            count4
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1,typeItem2,typeItem3,typeItem4
                                ))
                            }
                            // Five records fill five type/count pairs, in record order.
                            5->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                val count2 = unSubmitPaperRecordInfo[1].count
                                val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                val count3 = unSubmitPaperRecordInfo[2].count
                                val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                val count4 = unSubmitPaperRecordInfo[3].count
                                val typeItem5 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[4].examType)
                                val count5 = unSubmitPaperRecordInfo[4].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_5,
                                            unSubmitCount,
                                            typeItem1,
                                            count1,
                                            typeItem2,
                                            count2,
                                            typeItem3,
                                            count3,
                                            typeItem4,
                                            count4,
                                            typeItem5,
                                            count5
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1,typeItem2,typeItem3,typeItem4,typeItem5
                                ))
                            }
                            // Six records fill six type/count pairs; larger sizes fall through the
                            // `when` unchanged.
                            6->{
                                val typeItem1 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[0].examType)
                                val count1 = unSubmitPaperRecordInfo[0].count
                                val typeItem2 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[1].examType)
                                val count2 = unSubmitPaperRecordInfo[1].count
                                val typeItem3 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[2].examType)
                                val count3 = unSubmitPaperRecordInfo[2].count
                                val typeItem4 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[3].examType)
                                val count4 = unSubmitPaperRecordInfo[3].count
                                val typeItem5 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[4].examType)
                                val count5 = unSubmitPaperRecordInfo[4].count
                                val typeItem6 = TemporaryDataHelp.getTypeItem(unSubmitPaperRecordInfo[5].examType)
                                val count6 = unSubmitPaperRecordInfo[5].count
                                binding.TvTips.text =
                                    Html.fromHtml(
                                        getString(
                                            R.string.ev_homework_tips_count_6,
                                            unSubmitCount,
                                            typeItem1,
                                            count1,
                                            typeItem2,
                                            count2,
                                            typeItem3,
                                            count3,
                                            typeItem4,
                                            count4,
                                            typeItem5,
                                            count5,
                                            typeItem6,
                                            count6
                                        )
                                    )
                                TemporaryDataHelp.unSubmitTypeList = (arrayOf(
                                    typeItem1,typeItem2,typeItem3,typeItem4,typeItem5,typeItem6
                                ))
                            }
                        }
                    }

                    // Lets the fragment close the loading dialog once its data has arrived.
                    override fun onStopLoadDialog() {
                        stopLoad()
                    }
                })

                // Unlike the success path, this always attaches the fragment, so `fragment` is
                // initialised after any failed request.
                supportFragmentManager.beginTransaction().add(R.id.FlList, fragment).commit()
                // Closes the loading dialog opened in `initView`, even though the fragment may
                // still call `onStopLoadDialog` later.
                stopLoad()
            })
    }

    /**
     * The click-scale effect is applied to the view before the activity finishes.
     */
    fun goBack(view: View) {
        ZenrerenMethod.addClickScale(view)
        finish()
    }

    /**
     * Leaving for the search screen stops this activity, so coming back passes through `onRestart`
     * and refreshes the list.
     */
    fun goSearchActivity(view: View) {
        ZenrerenMethod.addClickScale(view)
        ExamsHomeworkSearchActivity.launch(this, modelName, isEnglish)
    }

    /**
     * Builds the default filter configuration as a JSON string, which `setView` parses into
     * `SiftData`. It holds option arrays for type, state, layer, class name and class ID, and two
     * parallel sets of selected values, the `_init` and `_search` keys, that both start out
     * identical.
     */
    private fun getData(): String {
        val sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        // A missing preference yields "". The class-list parse below is then expected to produce a
        // list, because its indices are read without a null check.
        val courseClassListValue = sharedPreferences.getString("key_course_class_ai", "")
        val getAllCourseClassList = Gson().fromJson(courseClassListValue, CourseClassList::class.java)

        // The higher-vocational list has 4 entries and the other has 6. The loop bounds below must
        // stay in step with these sizes.
        val typeArray = if (isHigherVocational) {
            arrayOf("高职A类", "高职B类", "四级", "六级")
        } else {
            arrayOf("四级", "六级", "专四", "专八", "考研英语一", "考研英语二")
        }
        // Holds exactly 3 entries, matching the loop bound of 3 below.
        val stateArray = arrayOf("全部", "未提交", "已提交")
        // `isEnglish` is checked before `isHigherVocational`, so a user with both flags set gets
        // the English layer names. Every branch has 5 entries, matching the layer loop bound.
        val layerArray = if (isEnglish) {
            arrayOf("全部", "语言能力", "综合考试复习", "校本试卷", "本地试卷")
        } else if (isHigherVocational) {
            arrayOf("全部", "专项复习", "高职复习", "校本试卷", "本地试卷")
        } else {
            arrayOf("全部", "专项复习", "四六级复习", "校本试卷", "本地试卷")
        }

        val jsonString = JSONObject()
        val typeJSONArray = JSONArray()
        if (isHigherVocational) {
            // Copies the 4 higher-vocational types into positions 0 to 3; a different bound would
            // overrun the array or drop entries.
            for (i in 0 until 4) {
                typeJSONArray.put(i, typeArray[i])
            }
        } else {
            // Copies all 6 non-vocational types into positions 0 to 3... and on through position
            // 5, in the same order.
            for (i in 0 until 6) {
                typeJSONArray.put(i, typeArray[i])
            }
        }
        val stateJSONArray = JSONArray()
        for (i in 0 until 3) {
            stateJSONArray.put(i, stateArray[i])
        }
        val layerJSONArray = JSONArray()
        for (i in 0 until 5) {
            layerJSONArray.put(i, layerArray[i])
        }
        val classJSONArray = JSONArray()
        for (i in getAllCourseClassList.indices) {
            // The class named "全部课程" is shown as "全部", which is also the label used for
            // `className_init` and `className_search` below.
            if (getAllCourseClassList[i].courseClassName == "全部课程") {
                classJSONArray.put(i, "全部")
            } else {
                classJSONArray.put(i, getAllCourseClassList[i].courseClassName)
            }
        }

        // Class IDs are written at the same indices as the names, so position i in `className` and
        // in `classId` describe the same class.
        val classIdJSONArray = JSONArray()
        for (i in getAllCourseClassList.indices) {
            classIdJSONArray.put(i, getAllCourseClassList[i].courseClassID)
        }
        jsonString.put("type", typeJSONArray)
        jsonString.put("state", stateJSONArray)
        jsonString.put("layer", layerJSONArray)
        jsonString.put("className", classJSONArray)
        jsonString.put("classId", classIdJSONArray)

        // The no-argument `getTypeItem` gives a first default that `setView` later replaces with
        // the type from the last release or from `HTestID`.
        jsonString.put("type_init", TemporaryDataHelp.getTypeItem())
        jsonString.put("state_init", "全部")
        jsonString.put("layer_init", "全部")
        jsonString.put("className_init", "全部")
        // The default class ID is the first stored class, which requires at least one stored
        // class. The "全部" name default matches this ID only when the first stored class is the one
        // named "全部课程".
        jsonString.put("classId_init", classIdJSONArray[0])

        jsonString.put("type_search", TemporaryDataHelp.getTypeItem())
        jsonString.put("state_search", "全部")
        jsonString.put("layer_search", "全部")
        jsonString.put("className_search", "全部")
        jsonString.put("classId_search", classIdJSONArray[0])

        // The `org.json` object is re-read into a Gson `JsonObject` and serialised again with
        // Gson, so the returned text is in Gson's format before `setView` parses it.
        val parse: JsonObject = Gson().fromJson(jsonString.toString(), JsonObject::class.java)
        return (Gson().toJson(parse))
    }

    /**
     * The four adapters back the four filter lists, `Rv0` to `Rv3`, of the current dialog. Each
     * new dialog replaces all four.
     */
    private var mAdapter0: SiftItemAdapter? = null
    private var mAdapter1: SiftItemAdapter? = null
    private var mAdapter2: SiftItemAdapter? = null
    private var mAdapter3: SiftItemAdapter? = null

    /**
     * Held so that a second tap cannot open another dialog while one is showing.
     */
    private var dialogTop: BaseDialog? = null

    /**
     * Each call builds a new bottom dialog. Its four filter lists read and change
     * `TemporaryDataHelp.siftData`, and the cancel and confirm buttons decide whether those
     * changes are kept.
     */
    fun goSiftPaper(view: View) {
        ZenrerenMethod.addClickScale(view)
        // A dialog that is already showing blocks a second one; after it is dismissed, the next
        // tap builds a fresh dialog.
        if (dialogTop != null && dialogTop!!.isShowing) {
            return
        }
        dialogTop = BaseDialog(this@ExamsHomeworkListActivity)
        // Outside touches do not close the dialog, so it only closes through the cancel or confirm
        // button, each of which calls `TemporaryDataHelp` first.
        dialogTop!!.contentView(R.layout.ev_view_dialog_exams_homework)
            .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .dimAmount(0.5f)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(false)
            .show()
        dialogTop!!.findViewById<RecyclerView>(R.id.Rv0).apply {
            // Each adapter gets its index from 0 to 3 and the same `TemporaryDataHelp.siftData`
            // reference.
            mAdapter0 = SiftItemAdapter(this@ExamsHomeworkListActivity, 0, TemporaryDataHelp.siftData)
            mAdapter0!!.setClickListener(object : SiftItemAdapter.OnClickListener {
                override fun onClickRefreshView() {
                    // The non-null assertions hold because all four adapters are created in this
                    // same call on the main thread, before any click can be delivered. Any click
                    // reported by one list redraws all four.
                    mAdapter0!!.notifyDataSetChanged()
                    mAdapter1!!.notifyDataSetChanged()
                    mAdapter2!!.notifyDataSetChanged()
                    mAdapter3!!.notifyDataSetChanged()
                }

            })
            adapter = mAdapter0
        }
        dialogTop!!.findViewById<RecyclerView>(R.id.Rv1).apply {
            mAdapter1 = SiftItemAdapter(this@ExamsHomeworkListActivity, 1, TemporaryDataHelp.siftData)
            mAdapter1!!.setClickListener(object : SiftItemAdapter.OnClickListener {
                override fun onClickRefreshView() {
                    mAdapter0!!.notifyDataSetChanged()
                    mAdapter1!!.notifyDataSetChanged()
                    mAdapter2!!.notifyDataSetChanged()
                    mAdapter3!!.notifyDataSetChanged()
                }

            })
            adapter = mAdapter1
        }
        dialogTop!!.findViewById<RecyclerView>(R.id.Rv2).apply {
            mAdapter2 = SiftItemAdapter(this@ExamsHomeworkListActivity, 2, TemporaryDataHelp.siftData)
            mAdapter2!!.setClickListener(object : SiftItemAdapter.OnClickListener {
                override fun onClickRefreshView() {
                    mAdapter0!!.notifyDataSetChanged()
                    mAdapter1!!.notifyDataSetChanged()
                    mAdapter2!!.notifyDataSetChanged()
                    mAdapter3!!.notifyDataSetChanged()
                }
            })
            adapter = mAdapter2
        }
        // For "薄弱点复习" the fourth list and its title are hidden. The `Rv3` adapter is still created
        // below, so the `mAdapter3!!` calls in every listener stay valid.
        if (modelName == "薄弱点复习") {
            dialogTop!!.findViewById<TextView>(R.id.TvSiftTitle3).visibility = View.GONE
            dialogTop!!.findViewById<RecyclerView>(R.id.Rv3).visibility = View.GONE
        }

        dialogTop!!.findViewById<RecyclerView>(R.id.Rv3).apply {
            mAdapter3 = SiftItemAdapter(this@ExamsHomeworkListActivity, 3, TemporaryDataHelp.siftData)
            mAdapter3!!.setClickListener(object : SiftItemAdapter.OnClickListener {
                override fun onClickRefreshView() {
                    mAdapter0!!.notifyDataSetChanged()
                    mAdapter1!!.notifyDataSetChanged()
                    mAdapter2!!.notifyDataSetChanged()
                    mAdapter3!!.notifyDataSetChanged()
                }

            })
            adapter = mAdapter3
        }
        dialogTop!!.findViewById<View>(R.id.TvCancel).apply {
            FastClickUtils.addClickAlpha(this)
            setOnClickListener {
                // Cancelling first calls `initSearchParameter` on `TemporaryDataHelp`, then closes
                // the dialog without refreshing the list.
                TemporaryDataHelp.initSearchParameter()
                dialogTop!!.dismiss()
            }
        }
        dialogTop!!.findViewById<View>(R.id.TvSure).apply {
            FastClickUtils.addClickAlpha(this)
            setOnClickListener {
                // Confirming calls `saveSearchParameter` on `TemporaryDataHelp`, closes the
                // dialog, then reloads the list. The reload is skipped if no fragment was ever
                // attached.
                TemporaryDataHelp.saveSearchParameter()
                dialogTop!!.dismiss()
                if (::fragment.isInitialized) fragment.refreshListData()
            }
        }
    }

    /**
     * `super.onDestroy()` runs before the `EventBus` unregistration.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each time the activity comes back from the stopped state, for example after returning from
     * the search screen, the list, once added, is refreshed with the argument false.
     */
    override fun onRestart() {
        super.onRestart()
        if (::fragment.isInitialized) fragment.refreshListData(false)
    }
}
