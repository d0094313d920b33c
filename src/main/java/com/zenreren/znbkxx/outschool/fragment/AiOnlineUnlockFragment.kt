/*
 * Shows a three-stage unlock page in which each set, identified by setType 0, 1 or 2, is drawn as
 * locked, in progress or completed according to its answerState. Brief info is requested through
 * viewModel.getSetBriefInfo and arrives through mSetBriefInfoList. startObserver routes it to
 * handleBriefInfo, which calls the matching set0/1/2BriefInfo renderer and rebinds each set's tap
 * handler to open PaperAnswerActivity. Bus events on "inner_update_data" trigger reloads and
 * choose, through mIsShowDynamic, which set plays a zoom-in animation and sounds. The fragment
 * posts "update_inner" values on first start and when a locked set follows a completed one.
 * osLoadingView is created in initView, shown by the showLoadingN methods and dismissed on load
 * error or when the chosen set animates.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.view.View
import android.view.animation.AnimationUtils
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.livedata.LiveDataBus
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.utils.DisPlayUtil
import com.zenreren.znbkk.base.utils.StateChangeListener
import com.zenreren.znbkk.base.utils.setHappyTtf
import com.zenreren.znbkk.base.utils.stateChangeListener
import com.zenreren.znbkk.base.utils.soundUtils.SoundUtil
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity
import com.zenreren.znbkxx.outschool.bean.PayStateBean
import com.zenreren.znbkxx.outschool.bean.SetBriefInfoBean
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOnlineUnlockBinding
import com.zenreren.znbkxx.outschool.utils.OSConstants
import com.zenreren.znbkxx.outschool.view.OsLoadingView
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

/**
 * note:解锁试卷页
 */
class AiOnlineUnlockFragment : BaseVMFragment<OsFragmentOnlineUnlockBinding>() {

    /**
     * Koin-provided view model; getSetBriefInfo fills mSetBriefInfoList, which startObserver
     * observes.
     */
    private val viewModel: OutSchoolVM by viewModel()
    /**
     * Created and initialised in startObserver; the three renderers call it with !!, so brief info
     * must not be rendered before startObserver has run.
     */
    private var soundUtil: SoundUtil? = null
    /**
     * Index of the set (0, 1 or 2) that should animate on the next render, or -1 for none. It is
     * set from "inner_update_data" values 0-2 and reset to -1 on every onStart after the first. It
     * is not cleared after an animation plays, so another render before then animates the same set
     * again.
     */
    private var mIsShowDynamic = -1//1,0,2
    /**
     * Set to false on the first onStart, so later onStart calls reload data instead of posting to
     * "update_inner".
     */
    private var mFirst = true
    /**
     * Read once from the fragment arguments; every use applies !!, so the fragment must be given a
     * PayStateBean under KEY_PAY_TYPE or the first reload throws a NullPointerException.
     */
    private val mPayStateBean: PayStateBean? by lazy {
        arguments?.getParcelable(OSConstants.KEY_PAY_TYPE)
    }
    /**
     * Registers the binding root with LoadSir on first access, which comes from the first success,
     * error or "inner_show_error" event. The retry callback re-requests brief info for the same
     * packageType.
     */
    private val mLoadSir by lazy {
        LoadSir.Builder()
            .addCallback(ErrorCallback())
            .build()
            .register(mBinding.root) {
                viewModel.getSetBriefInfo(mPayStateBean!!.packageType)
            }
    }
    /**
     * Assigned in initView; showLoadingN or stopLoading called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var osLoadingView:OsLoadingView

    /**
     * Applies setHappyTtf to the end text and the name/value labels of all three sets; the mscore
     * pair is styled only for set 1.
     */
    private fun setFonts() {
        mBinding.tv1EndText.setHappyTtf()
        mBinding.tv1CognizeName.setHappyTtf()
        mBinding.tv1CognizeValue.setHappyTtf()
        mBinding.tv1ConfirmName.setHappyTtf()
        mBinding.tv1ConfirmValue.setHappyTtf()
        mBinding.tv1MscoreName.setHappyTtf()
        mBinding.tv1MscoreValue.setHappyTtf()

        mBinding.tv2EndText.setHappyTtf()
        mBinding.tv2CognizeName.setHappyTtf()
        mBinding.tv2CognizeValue.setHappyTtf()
        mBinding.tv2ConfirmName.setHappyTtf()
        mBinding.tv2ConfirmValue.setHappyTtf()

        mBinding.tv3EndText.setHappyTtf()
        mBinding.tv3CognizeName.setHappyTtf()
        mBinding.tv3CognizeValue.setHappyTtf()
        mBinding.tv3ConfirmName.setHappyTtf()
        mBinding.tv3ConfirmValue.setHappyTtf()
    }

    /**
     * Sets up the sound player first, then three observers, all bound to this fragment's
     * lifecycle.
     */
    override fun startObserver() {
        super.startObserver()
        soundUtil = SoundUtil(requireContext().applicationContext)
        soundUtil?.init()
        viewModel.mSetBriefInfoList.observe(this) {
            it.stateChangeListener(object : StateChangeListener<List<SetBriefInfoBean>> {
                override fun onSuccess(data: List<SetBriefInfoBean>) {
                    dismissDialog()
                    // Switches LoadSir back to content before rendering, so a retry that succeeds
                    // replaces the error view.
                    mLoadSir.showSuccess()
                    handleBriefInfo(data)
                }

                override fun onError(exception: ResultException) {
                    dismissDialog()
                    // Also closes the loading popup a showLoadingN call may have opened, since no
                    // animation will arrive to close it.
                    stopLoading()
                    mLoadSir.showCallback(ErrorCallback::class.java)
                }

                override fun onLoading() {
                }
            })
        }
        // The payload is cast to Boolean, so any other type posted on this key throws: true shows
        // the error view, false restores content.
        LiveDataBus.with("inner_show_error").observe(this) {
            if (it as Boolean) {
                mLoadSir.showCallback(ErrorCallback::class.java)
            } else {
                mLoadSir.showSuccess()
            }
        }
        LiveDataBus.with("inner_update_data").observe(this) {
            // Values 0-2 mark that set for animation and reload; 8 reloads without touching
            // mIsShowDynamic; other values are ignored. For example, posting 1 sets mIsShowDynamic
            // to 1, and when set 1 comes back in state 0 or 1, set1BriefInfo animates it and
            // dismisses the popup.
            if (it as Int? == 0 || it as Int? == 1 || it as Int? == 2) {
                mIsShowDynamic = it
                viewModel.getSetBriefInfo(mPayStateBean!!.packageType)
            }else if(it as Int? == 8){
                viewModel.getSetBriefInfo(mPayStateBean!!.packageType)
            }
        }
    }

    /**
     * setTypes other than 0, 1 and 2 are skipped. The click listeners are replaced on every
     * render, so taps always use the latest bean. If a setType appears twice, the later bean's
     * rendering and listener win.
     */
    private fun handleBriefInfo(data: List<SetBriefInfoBean>) {

        data.forEach { bean ->
            when (bean.setType) {
                0 -> {
                    set0BriefInfo(bean)
                    mBinding.ivBottom1.setOnClickListener {
                        showConfirm(bean)
                    }
                    //动态显示金币
                    if (bean.answerState == -1) {
                        // Posted for each render while set 0 is still locked.
                        LiveDataBus.with("update_inner").value = 0
                    }
                }
                1 -> {
                    set1BriefInfo(bean)
                    mBinding.ivBottom2.setOnClickListener {
                        showConfirm(bean)
                    }

                    // Set 1 posts only when it is locked and some set 0 bean is completed. For
                    // example, data [(0,state 2),(1,state -1),(2,state -1)] posts 1 but not 2,
                    // because set 1 is not completed.
                    var needMoveCoin = false
                    if (bean.answerState == -1) {
                        data.forEach {
                            if (it.setType == 0 && it.answerState == 2) {
                                needMoveCoin = true
                            }
                        }
                    }
                    if (needMoveCoin) {
                        LiveDataBus.with("update_inner").value = 1
                    }
                }
                2 -> {
                    set2BriefInfo(bean)
                    mBinding.ivBottom3.setOnClickListener {
                        showConfirm(bean)
                    }
                    // Same check one stage later: set 2 posts 2 only while locked and after set 1
                    // reaches state 2.
                    var needMoveCoin = false
                    if (bean.answerState == -1) {
                        data.forEach {
                            if (it.setType == 1 && it.answerState == 2) {
                                needMoveCoin = true
                            }
                        }
                    }
                    if (needMoveCoin) {
                        LiveDataBus.with("update_inner").value = 2
                    }
                }
            }
        }
    }

    /**
     * Renders the first group of views; an answerState outside -1..2 leaves them as they were.
     */
    private fun set0BriefInfo(it: SetBriefInfoBean) {
        when (it.answerState) {
            // -1 未解锁  only>0
            // 0 未作答  未作答 未开始
            //1 未作答  作答过 进行中
            //2 已作答  金币
            -1 -> {
                mBinding.ivBottom1.setBackgroundResource(R.mipmap.os_bottom_1_unlock)
                mBinding.wood1.setBackgroundResource(R.mipmap.os_wood_1_unlock)
                mBinding.ivTree1.setBackgroundResource(R.mipmap.os_tree_1_unlock)
                mBinding.ivState1.setBackgroundResource(R.mipmap.os_state_wait_unlock_1)
                // A locked set hides its panel and both text groups, so no score values are shown.
                mBinding.group1Panel.visibility = View.GONE
                mBinding.group1TextGoing.visibility = View.GONE
                mBinding.group1TextEnd.visibility = View.GONE
            }
            0, 1 -> {
                mBinding.ivBottom1.setBackgroundResource(R.mipmap.os_bottom_1)
                mBinding.wood1.setBackgroundResource(R.mipmap.os_wood_1)
                mBinding.ivTree1.setBackgroundResource(R.mipmap.os_tree_1)
                mBinding.ivState1.setBackgroundResource(R.mipmap.os_state_ongoing)
                mBinding.group1Panel.visibility = View.VISIBLE
                mBinding.group1TextGoing.visibility = View.VISIBLE
                mBinding.group1TextEnd.visibility = View.GONE
                mBinding.panel1.setBackgroundResource(R.mipmap.os_panel_big)
                // Plays only when this set was the one marked by the last "inner_update_data"
                // value of 0.
                if (mIsShowDynamic == 0) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.os_activity_zoom_in)
                    mBinding.wood1.startAnimation(animation)
                    mBinding.ivTree1.startAnimation(animation)
                    mBinding.ivState1.startAnimation(animation)
                    mBinding.panel1.startAnimation(animation)
                    soundUtil!!.playSound(4)
                    soundUtil!!.playSound(5)
                    // The popup is closed once the animation starts, so the loading indicator ends
                    // where the set appears.
                    stopLoading()
                }
                // Shows submitted over total, for example 3/10.
                mBinding.tv1ConfirmValue.text = "${it.submitCount}/${it.totalCount}"

                // Rounded with roundToInt, which rounds halves up, so 85.5 shows as 86分.
                mBinding.tv1CognizeValue.text = "${it.targetScore.toDouble().roundToInt()}分"

                // Shows the rounded cognitive score, then the increase in brackets, with a plus
                // sign when the unrounded increase is zero or more. For example, 72.4 and 3.6 give
                // 72(+4)分, and -2.5 gives 72(-2)分. An increase of -0.4 gives 72(0)分 without a plus
                // sign, because the sign test uses the unrounded value.
                mBinding.tv1MscoreValue.text =
                    "${it.cognitiveScore.toDouble().roundToInt()}(${if (it.incrScore.toDouble() >= 0) "+" + it.incrScore.toDouble().roundToInt() else it.incrScore.toDouble().roundToInt()})分"
            }
            2 -> {
                mBinding.ivBottom1.setBackgroundResource(R.mipmap.os_bottom_1)
                mBinding.wood1.setBackgroundResource(R.mipmap.os_wood_1)
                mBinding.ivTree1.setBackgroundResource(R.mipmap.os_tree_1)
                mBinding.ivState1.setBackgroundResource(R.mipmap.os_state_complete_1_3)
                mBinding.group1Panel.visibility = View.VISIBLE
                mBinding.group1TextGoing.visibility = View.GONE
                mBinding.group1TextEnd.visibility = View.VISIBLE
                // A completed set switches to the small panel and shows the assessment text
                // instead of the progress values.
                mBinding.panel1.setBackgroundResource(R.mipmap.os_panel_small)
                mBinding.tv1EndText.text = getAssess(it.assess)
            }

        }
    }

    /**
     * Maps assess "2", "3" and "4" to their phrases; any other value, "1" included, keeps the
     * default.
     */
    fun getAssess(asses: String): String {
        var s = "继续努力哦~"
        when (asses) {
            "2" -> s = "有待提示哦~"
            "3" -> s = "较好~"
            "4" -> s = "非常好~"
        }
        return s
    }

    /**
     * Same state mapping as set0BriefInfo, applied to the second group, with its own locked-state
     * and completed-state images.
     */
    private fun set1BriefInfo(it: SetBriefInfoBean) {
        when (it.answerState) {
            // -1 未解锁  only>0
            // 0 未作答  未作答 未开始
            //1 未作答  作答过 进行中
            //2 已作答  金币
            -1 -> {
                mBinding.ivBottom2.setBackgroundResource(R.mipmap.os_bottom_2_unlock)
                mBinding.wood2.setBackgroundResource(R.mipmap.os_wood_2_unlock)
                mBinding.ivTree2.setBackgroundResource(R.mipmap.os_tree_2_unlock)
                mBinding.ivState2.setBackgroundResource(R.mipmap.os_state_wait_unlock)
                mBinding.group2Panel.visibility = View.GONE
                mBinding.group2TextGoing.visibility = View.GONE
                mBinding.group2TextEnd.visibility = View.GONE
            }
            0, 1 -> {
                mBinding.ivBottom2.setBackgroundResource(R.mipmap.os_bottom_2)
                mBinding.wood2.setBackgroundResource(R.mipmap.os_wood_2)
                mBinding.ivTree2.setBackgroundResource(R.mipmap.os_tree_2)
                mBinding.ivState2.setBackgroundResource(R.mipmap.os_state_ongoing)
                mBinding.group2Panel.visibility = View.VISIBLE
                mBinding.group2TextGoing.visibility = View.VISIBLE
                mBinding.group2TextEnd.visibility = View.GONE
                mBinding.panel2.setBackgroundResource(R.mipmap.os_panel_big)
                // Plays only when the last "inner_update_data" value was 1.
                if (mIsShowDynamic == 1) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.os_activity_zoom_in)
                    mBinding.wood2.startAnimation(animation)
                    mBinding.ivTree2.startAnimation(animation)
                    mBinding.ivState2.startAnimation(animation)
                    mBinding.panel2.startAnimation(animation)
                    soundUtil!!.playSound(4)
                    soundUtil!!.playSound(5)
                    stopLoading()
                }
                mBinding.tv2ConfirmValue.text = "${it.submitCount}/${it.totalCount}"

                mBinding.tv2CognizeValue.text = "${it.targetScore.toDouble().roundToInt()}分"

                // Same rounding and sign format as the first set.
                mBinding.tv2MscoreValue.text =
                    "${it.cognitiveScore.toDouble().roundToInt()}(${if (it.incrScore.toDouble() >= 0) "+" + it.incrScore.toDouble().roundToInt() else it.incrScore.toDouble().roundToInt()})分"
            }
            2 -> {
                mBinding.ivBottom2.setBackgroundResource(R.mipmap.os_bottom_2)
                mBinding.wood2.setBackgroundResource(R.mipmap.os_wood_2)
                mBinding.ivTree2.setBackgroundResource(R.mipmap.os_tree_2)
                mBinding.ivState2.setBackgroundResource(R.mipmap.os_state_complete)
                mBinding.group2Panel.visibility = View.VISIBLE
                mBinding.group2TextGoing.visibility = View.GONE
                mBinding.group2TextEnd.visibility = View.VISIBLE
                mBinding.panel2.setBackgroundResource(R.mipmap.os_panel_small)
                mBinding.tv2EndText.text = getAssess(it.assess)
            }
        }
    }

    /**
     * Same state mapping for the third group; like set 0, its completed state uses
     * os_state_complete_1_3.
     */
    private fun set2BriefInfo(it: SetBriefInfoBean) {
        when (it.answerState) {
            // -1 未解锁  only>0
            // 0 未作答  未作答 未开始
            //1 未作答  作答过 进行中
            //2 已作答  金币
            -1 -> {
                mBinding.ivBottom3.setBackgroundResource(R.mipmap.os_bottom_3_unlock)
                mBinding.wood3.setBackgroundResource(R.mipmap.os_wood_3_unlock)
                mBinding.ivTree3.setBackgroundResource(R.mipmap.os_tree_3_unlock)
                mBinding.ivState3.setBackgroundResource(R.mipmap.os_state_wait_unlock)
                mBinding.group3Panel.visibility = View.GONE
                mBinding.group3TextGoing.visibility = View.GONE
                mBinding.group3TextEnd.visibility = View.GONE
            }
            0, 1 -> {
                mBinding.ivBottom3.setBackgroundResource(R.mipmap.os_bottom_3)
                mBinding.wood3.setBackgroundResource(R.mipmap.os_wood_3)
                mBinding.ivTree3.setBackgroundResource(R.mipmap.os_tree_3)
                mBinding.ivState3.setBackgroundResource(R.mipmap.os_state_ongoing)
                mBinding.group3Panel.visibility = View.VISIBLE
                mBinding.group3TextGoing.visibility = View.VISIBLE
                mBinding.group3TextEnd.visibility = View.GONE
                mBinding.panel3.setBackgroundResource(R.mipmap.os_panel_big)
                // Plays only when the last "inner_update_data" value was 2.
                if (mIsShowDynamic == 2) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.os_activity_zoom_in)
                    mBinding.wood3.startAnimation(animation)
                    mBinding.ivTree3.startAnimation(animation)
                    mBinding.ivState3.startAnimation(animation)
                    mBinding.panel3.startAnimation(animation)
                    soundUtil!!.playSound(4)
                    soundUtil!!.playSound(5)
                    stopLoading()
                }
                mBinding.tv3ConfirmValue.text = "${it.submitCount}/${it.totalCount}"

                mBinding.tv3CognizeValue.text = "${it.targetScore.toDouble().roundToInt()}分"

                mBinding.tv3MscoreValue.text =
                    "${it.cognitiveScore.toDouble().roundToInt()}(${if (it.incrScore.toDouble() >= 0) "+" + it.incrScore.toDouble().roundToInt() else it.incrScore.toDouble().roundToInt()})分"
            }
            2 -> {
                mBinding.ivBottom3.setBackgroundResource(R.mipmap.os_bottom_3)
                mBinding.wood3.setBackgroundResource(R.mipmap.os_wood_3)
                mBinding.ivTree3.setBackgroundResource(R.mipmap.os_tree_3)
                mBinding.ivState3.setBackgroundResource(R.mipmap.os_state_complete_1_3)
                mBinding.group3Panel.visibility = View.VISIBLE
                mBinding.group3TextGoing.visibility = View.GONE
                mBinding.group3TextEnd.visibility = View.VISIBLE
                mBinding.panel3.setBackgroundResource(R.mipmap.os_panel_small)
                mBinding.tv3EndText.text = getAssess(it.assess)
            }
        }
    }

    /**
     * Styles the labels and creates the popup before any observer can call showLoadingN or
     * stopLoading.
     */
    override fun initView(view: View) {
        setFonts()
        osLoadingView = OsLoadingView(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // The first start posts 0 on "update_inner" and does not request data itself. A later
        // start, such as returning from PaperAnswerActivity, clears the animation flag and
        // reloads, so the refreshed state is drawn without animation.
        if (mFirst) {
            mFirst = false
            LiveDataBus.with("update_inner").value = 0
        } else {
            mIsShowDynamic = -1
            viewModel.getSetBriefInfo(mPayStateBean!!.packageType)
        }
    }


    override fun getLayoutId() = R.layout.os_fragment_online_unlock

    /**
     * Taps on a locked set do nothing; otherwise the answer screen opens with the package's
     * packageType and useType and the tapped setType.
     */
    fun showConfirm(setBriefInfoBean: SetBriefInfoBean) {
        if (setBriefInfoBean.answerState == -1) return
        PaperAnswerActivity.launch(
            requireContext(),
            mPayStateBean!!.packageType,
            mPayStateBean!!.useType,
            setBriefInfoBean.setType
        )
    }

    /**
     * Anchors the popup to the first set's bottom image, offset 20dp horizontally and -190dp
     * vertically, with both converted to pixels by dip2px.
     */
    fun showLoading1(remind: String, paperNum: String) {
        osLoadingView.setText(remind,paperNum).showAsDropDown(
            mBinding.ivBottom1,
            DisPlayUtil.dip2px(requireContext(), 20f),
            DisPlayUtil.dip2px(requireContext(), -190f)
        )
    }

    /**
     * Same popup and offsets, anchored to the second set's bottom image.
     */
    fun showLoading2(remind: String, paperNum: String) {
        osLoadingView.setText(remind,paperNum).showAsDropDown(
            mBinding.ivBottom2,
            DisPlayUtil.dip2px(requireContext(), 20f),
            DisPlayUtil.dip2px(requireContext(), -190f)
        )
    }

    /**
     * Same popup and offsets, anchored to the third set's bottom image.
     */
    fun showLoading3(remind: String, paperNum: String) {
        osLoadingView.setText(remind,paperNum).showAsDropDown(
            mBinding.ivBottom3,
            DisPlayUtil.dip2px(requireContext(), 20f),
            DisPlayUtil.dip2px(requireContext(), -190f)
        )
    }

    /**
     * Called on load error and when the marked set animates; these are the only places in the
     * fragment that close the popup.
     */
    private fun stopLoading() {
        osLoadingView.dismiss()
    }
}
