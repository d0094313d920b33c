/*
 * Shows a choice between two packages (type 0 and type 1), loads their data through OutSchoolVM
 * and renders a plan list for the selected one. The user can also start a free trial or a purchase
 * from this screen. initView sets up the views and requests the package list. The observer passes
 * a non-empty result to handlerResult, which stores the two packages and calls getPlaBeanByType.
 * That method rebuilds the shared list behind mGridPlanAdapter from getBasePackage or
 * getLuxuryPackage. The click handlers read the fields type, mBasePackageType and
 * mLuxuryPackageType and publish PayStateBean values on LiveDataBus, directly or after a purchase
 * save succeeds.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.livedata.LiveDataBus
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.MKUtils
import com.zenreren.znbkk.base.utils.StateChangeListener
import com.zenreren.znbkk.base.utils.getResString
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkk.base.utils.stateChangeListener
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkk.base.widget.HtmlTagHandler
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.FunDesAdapter
import com.zenreren.znbkxx.outschool.adapter.GridPlanAdapter
import com.zenreren.znbkxx.outschool.bean.FunctionBean
import com.zenreren.znbkxx.outschool.bean.PackageTypeListBean
import com.zenreren.znbkxx.outschool.bean.PayStateBean
import com.zenreren.znbkxx.outschool.bean.PlanBean
import com.zenreren.znbkxx.outschool.bean.SetType
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieBinding
import com.zenreren.znbkxx.outschool.utils.OSConstants
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class AiOnlineFragment : BaseVMFragment<OsFragmentAionlieBinding>() {

    /**
     * Counts retries of saveUserPurchaseInfo after an error. The mSaveSuccess observer retries
     * only while this is 0, and resets it to 0 on success.
     */
    var failCount = 0
    private val viewModel: OutSchoolVM by viewModel()
    /**
     * Lazy, so registration on mBinding.root happens on first use, which is in the package-list
     * observer. Its reload action requests the package list again.
     */
    val mLoadSir: LoadService<Any> by lazy {
        LoadSir.Builder().addCallback(ErrorCallback()).build().register(
            mBinding.root
        ) { viewModel.getPackageTypeList() }
    }


    /**
     * 网格布局的数据
     */
    private val mGridPlanList: MutableList<PlanBean> by lazy {
        mutableListOf()
    }

    /**
     * The adapter is built on the same mGridPlanList instance, so getPlaBeanByType must mutate
     * that list in place and notify rather than assign a new list.
     */
    private val mGridPlanAdapter: GridPlanAdapter by lazy {
        GridPlanAdapter(mGridPlanList)
    }

    private val mFunDesAdapter: FunDesAdapter by lazy {
        FunDesAdapter()
    }

    /**
     * Filled by handlerResult from entries with packageType 0 and 1; if the response holds several
     * of one type, the last one wins. While null, the free-trial tap is ignored and
     * getPlaBeanByType leaves the list empty.
     */
    private var mBasePackageType: PackageTypeListBean? = null
    private var mLuxuryPackageType: PackageTypeListBean? = null


    /**
     * 是否限免
     */
    private val mIsLimitFree: Boolean by lazy {
        // Read lazily from the fragment arguments on first use in initBottomBuy. requireArguments
        // throws if the fragment was created without arguments; a missing key yields false.
        requireArguments().getBoolean("key_is_limit_free", false)
    }

    /**
     * mPayType and mUserType keep the values of the last buy tap. The save retry and the
     * PayStateBean posted on success reuse them instead of reading the current selection.
     */
    var mPayType: Int = 0
    var mUserType = 1


    /**
     * 选中的是哪一个
     * 0 -> base 基础抽卷
     * 1 -> luxury 个性化抽卷
     */
    private var type: Int = 0

    private val funList = mutableListOf<FunctionBean>()

    /**
     * Colour used in the font tags of plan content. It is fixed when the fragment is constructed,
     * so it follows the value of UserInfoBean.isUniversity at that moment.
     */
    private val selectColor = if (UserInfoBean.isUniversity) "#8a6517" else "#0099ff"

    override fun getLayoutId(): Int {
        return R.layout.os_fragment_aionlie
    }


    /**
     * 初始化按钮
     */
    private fun initBottomBuy() {

        // The two bottom buttons get one of two colour themes, chosen by the same flag as the top
        // selector and the function icons.
        if (UserInfoBean.isUniversity) {
            mBinding.viewFreeExper.setBackgroundResource(R.drawable.os_shape_luxury_free_exper)
            mBinding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_luxury_buy_now)
            mBinding.tvFreeExper.setTextColor(resources.getColor(R.color.os_color_333333))
            mBinding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_fccf97))
        } else {
            mBinding.viewFreeExper.setBackgroundResource(R.drawable.os_shape_base_free_exper)
            mBinding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_base_buy_now)
            mBinding.tvFreeExper.setTextColor(resources.getColor(R.color.os_color_0099ff))
            mBinding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_ffffff))
        }

        // A tap is ignored before the package list has loaded, or if the list lacked a package
        // for the selected type.
        mBinding.viewFreeExper.setOnClickListener {
            /********限免体验 逻辑************/
            val experienceState =
                (if (type == 0) mBasePackageType else mLuxuryPackageType)?.experienceState
                    ?: return@setOnClickListener

            // A trial request carries userType 0 and the selected type; whoever observes
            // KEY_PAY_TYPE acts on it.
            val bean = PayStateBean(
                type = type,
                userType = 0,
                experienceState = experienceState
            )
            LiveDataBus.with(OSConstants.KEY_PAY_TYPE)
                .value = bean

        }


        mBinding.viewBuyNow.setOnClickListener {
            // Only in limit-free mode does a buy tap save anything. The package type is also
            // stored under key_PackageType, and that key is removed only in the save-success
            // handler, so it persists if no save succeeds.
            if (mIsLimitFree) {
                /***********立即购买 逻辑*************/
                mPayType = type
                mUserType = 2
                MKUtils.encode("key_PackageType", mPayType)

                viewModel.saveUserPurchaseInfo(
                    packageType = mPayType,
                    userType = 2
                )
            } else {
                /****限免因素*/
                mUserType = 1
            }
        }

        if (mIsLimitFree) {
            // The label is built from custom myfont tags that HtmlTagHandler handles with a size
            // attribute. It strikes through the normal buy text and appends a smaller note in
            // brackets.
            val buyNow = resources.getString(R.string.os_021)

            // Sizes are converted from dp first, so the tag receives pixel values for the current
            // screen.
            val size12 = DensityUtils.dp2px(requireContext(), 12f)

            val size15 = DensityUtils.dp2px(requireContext(), 15f)

            val s = "<myfont size=$size15 >" +
                    "<S>$buyNow</S>" +
                    "</myfont><myfont size=$size12 > (限时免费)</myfont>"

            mBinding.tvBuyNow.text =
                Html.fromHtml("$s", null, HtmlTagHandler("myfont"))
        } else {
            mBinding.tvBuyNow.text = resources.getString(R.string.os_021)
        }

    }


    /**
     * 初始化功能图标GRID
     */
    private fun initFunRecycler() {
        // Four columns, matching the four items that getFunList always adds.
        mBinding.recyclerFunction.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.recyclerFunction.adapter = mFunDesAdapter
        // The list must already be filled, which is why initView calls getFunList before this
        // method.
        mFunDesAdapter.setNewData(funList)
    }


    /**
     * 初始化下方的列表
     */
    private fun initRecycler() {
        //设置套餐类型
        mBinding.tvComboType.text = when (UserInfoBean.ExamTypeID) {
            "D" -> "高职B类"
            "E" -> "高职A类"
            "F" -> "大学英语四级"
            "G" -> "大学英语六级"
            "H" -> "英语专业四级"
            "I" -> "英语专业八级"
            "J" -> "考研英语一"
            "M" -> "考研英语二"
            else -> ""
        }

        //层级列表
        mBinding.recyclerGrid.layoutManager = LinearLayoutManager(requireContext())
        // The adapter's list stays empty until handlerResult runs getPlaBeanByType.
        mBinding.recyclerGrid.adapter = mGridPlanAdapter

    }


    /**
     * 初始化顶部的选择
     */
    private fun initTopSelect() {
        // setBaseSelect applies the theme backgrounds and colour state lists. selectBase then sets
        // the selected flags that those state lists react to, marking type 0 as active, which
        // matches the initial value of type.
        setBaseSelect()
        selectBase()

        mBinding.viewBase.setOnClickListener {
            // A tap on the active option is ignored, so the list is not rebuilt. On a switch, type
            // must be set before getPlaBeanByType, since that method branches on it.
            if (type == 0) {
                return@setOnClickListener
            }
            /****基础抽卷***/
            selectBase()
            type = 0
            getPlaBeanByType()
        }
        mBinding.viewLuxury.setOnClickListener {
            if (type == 1) {
                return@setOnClickListener
            }
            selectLuxury()
            type = 1
            getPlaBeanByType()
        }
    }

    //按是否大学包重设颜色
    private fun setBaseSelect() {

        // Both options get the same drawable and colour state list; only the isSelected flags from
        // selectBase/selectLuxury make the active one look different.
        if (UserInfoBean.isUniversity) {
            mBinding.viewBase.setBackgroundResource(R.drawable.os_luxury_select_up_bg)
            mBinding.viewLuxury.setBackgroundResource(R.drawable.os_luxury_select_up_bg)
            mBinding.tvBaseTitle.setTextColor(
                resources.getColorStateList(R.color.os_luxury_up_color_title)
            )
            mBinding.tvLuxuryTitle.setTextColor(
                resources.getColorStateList(R.color.os_luxury_up_color_title)
            )
            mBinding.tvBaseDes.setTextColor(
                resources.getColorStateList(R.color.os_luxury_up_color_desc)
            )
            mBinding.tvLuxuryDes.setTextColor(
                resources.getColorStateList(R.color.os_luxury_up_color_desc)
            )
            mBinding.ivBasicTitleIcon.setBackgroundResource(R.drawable.os_luxury_select_icon_basic)
            mBinding.ivLuxuryTitleIcon.setBackgroundResource(R.drawable.os_luxury_select_icon_luxury)

            mBinding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_976018))
            mBinding.tvGridTitleTv2.setTextColor(resources.getColor(R.color.os_color_976018))
            mBinding.tvGridTitleTv3.setTextColor(resources.getColor(R.color.os_color_976018))
        } else {
            mBinding.viewBase.setBackgroundResource(R.drawable.os_basic_select_up_bg)
            mBinding.viewLuxury.setBackgroundResource(R.drawable.os_basic_select_up_bg)
            mBinding.tvBaseTitle.setTextColor(
                resources.getColorStateList(R.color.os_basic_up_color_title)
            )
            mBinding.tvLuxuryTitle.setTextColor(
                resources.getColorStateList(R.color.os_basic_up_color_title)
            )
            mBinding.tvBaseDes.setTextColor(
                resources.getColorStateList(R.color.os_basic_up_color_desc)
            )
            mBinding.tvLuxuryDes.setTextColor(
                resources.getColorStateList(R.color.os_basic_up_color_desc)
            )

            mBinding.ivBasicTitleIcon.setBackgroundResource(R.drawable.os_basic_select_icon_basic)
            mBinding.ivLuxuryTitleIcon.setBackgroundResource(R.drawable.os_basic_select_icon_luxury)

            mBinding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_0099ff))
            mBinding.tvGridTitleTv2.setTextColor(resources.getColor(R.color.os_color_0099ff))
            mBinding.tvGridTitleTv3.setTextColor(resources.getColor(R.color.os_color_0099ff))
        }

    }

    /**
     * selectBase and selectLuxury are mirror images. Each flips the selection of all four view
     * pairs, so exactly one side is shown as selected.
     */
    private fun selectBase() {
        mBinding.viewBase.isSelected = true
        mBinding.viewLuxury.isSelected = false
        mBinding.tvBaseTitle.isSelected = true
        mBinding.tvLuxuryTitle.isSelected = false
        mBinding.tvBaseDes.isSelected = true
        mBinding.tvLuxuryDes.isSelected = false
        mBinding.ivBasicTitleIcon.isSelected = true
        mBinding.ivLuxuryTitleIcon.isSelected = false
    }

    private fun selectLuxury() {
        mBinding.viewLuxury.isSelected = true
        mBinding.viewBase.isSelected = false
        mBinding.tvLuxuryTitle.isSelected = true
        mBinding.tvBaseTitle.isSelected = false
        mBinding.tvLuxuryDes.isSelected = true
        mBinding.tvBaseDes.isSelected = false
        mBinding.ivBasicTitleIcon.isSelected = false
        mBinding.ivLuxuryTitleIcon.isSelected = true
    }

    /**
     * The views are configured before the package list is requested, so the observer's results
     * land in views that already have their adapters and colours.
     */
    override fun initView(view: View) {
        initTopSelect()
        initRecycler()
        getFunList()
        initFunRecycler()
        initBottomBuy()
        viewModel.getPackageTypeList()
    }

    /**
     * The list is cleared first, so calling this again does not add duplicates. Both branches add
     * the same four texts with theme-specific icons, and the texts contain <br> markup.
     */
    fun getFunList() {
        funList.clear()
        if (UserInfoBean.isUniversity) {
            val item1 = FunctionBean(R.mipmap.os_luxury_digital, "数字化认知学情<br>实时评估及诊断")
            val item2 = FunctionBean(R.mipmap.os_luxury_personalized, "个性化复习方案<br>智能生成")
            val item3 =
                FunctionBean(R.mipmap.os_luxury_automatic, "选择 填空 作文<br>自动评阅")
            val item4 = FunctionBean(R.mipmap.os_luxury_writing, "灵活多样的书面<br>口语作答方式")

            funList.add(item1)
            funList.add(item2)
            funList.add(item3)
            funList.add(item4)
        } else {
            val item1 = FunctionBean(R.mipmap.os_basic_digital, "数字化认知学情<br>实时评估及诊断")
            val item2 = FunctionBean(R.mipmap.os_basic_personalized, "个性化复习方案<br>智能生成")
            val item3 =
                FunctionBean(R.mipmap.os_basic_automatic, "选择 填空 作文<br>自动评阅")
            val item4 = FunctionBean(R.mipmap.os_basic_writing, "灵活多样的书面<br>口语作答方式")

            funList.add(item1)
            funList.add(item2)
            funList.add(item3)
            funList.add(item4)
        }
    }


    override fun startObserver() {
        super.startObserver()

        // Loading shows the dialog. An error or an empty list both switch to ErrorCallback, whose
        // reload requests the list again. Only a non-empty list reaches handlerResult.
        viewModel.mPackageTypeList.observe(this) { response ->
            response.stateChangeListener(
                object : StateChangeListener<List<PackageTypeListBean>> {
                    override fun onLoading() {
                        showDialog()
                    }

                    override fun onError(exception: ResultException) {
                        dismissDialog()
                        mLoadSir.showCallback(ErrorCallback::class.java)
                    }

                    override fun onSuccess(data: List<PackageTypeListBean>) {
                        dismissDialog()

                        if (data.isEmpty()) {
                            mLoadSir.showCallback(ErrorCallback::class.java)
                            return
                        }
                        mLoadSir.showSuccess()
                        handlerResult(data)
                    }
                }
            )
        }

        /********saveUserPurchaseInfo************/
        viewModel.mSaveSuccess.observe(this) { response ->
            response.stateChangeListener(object : StateChangeListener<Boolean> {
                // The dialog cannot be cancelled during a save, so the user cannot leave the
                // screen mid-request.
                override fun onLoading() {
                    getLoadingDialog().setCancelable(false)
                    getLoadingDialog().setCanceledOnTouchOutside(false)
                    showDialog()
                }

                override fun onError(exception: ResultException) {
                    // Example: first error with failCount 0 resends with the stored
                    // mPayType/mUserType and sets failCount to 1, while the dialog stays shown. A
                    // second error finds 1, closes the dialog and shows the toast.
                    if (failCount <= 0) {
                        viewModel.saveUserPurchaseInfo(
                            packageType = mPayType,
                            userType = mUserType
                        )
                        failCount++
                    } else {
                        dismissDialog()
                        toast("出错了～，请检查网络")
                    }
                }

                // Success clears the stored key, resets the retry counter and posts a PayStateBean
                // with experienceState -1, using the type and user type of the tap that started
                // the save.
                override fun onSuccess(data: Boolean) {
                    MKUtils.removeKey("key_PackageType")
                    failCount = 0
                    dismissDialog()

                    /*支付成功*/
                    val payStateBean = PayStateBean(
                        type = mPayType,
                        userType = mUserType,
                        experienceState = -1
                    )
                    LiveDataBus.with(OSConstants.KEY_PAY_TYPE)
                        .value = payStateBean
                }

            })
        }
    }

    /**
     * Entries whose packageType is neither 0 nor 1 are skipped. targetScore is converted to a
     * double and truncated to an integer for the format string, so 85.9 is shown as 85. The plan
     * list is rebuilt only after both packages have been assigned.
     */
    private fun handlerResult(data: List<PackageTypeListBean>) {
        data.forEach {
            if (it.packageType == 0) {
                mBinding.tvBaseDes.text =
                    String.format(R.string.os_014.getResString(), it.targetScore.toDouble().toInt())
                mBasePackageType = it
            } else if (it.packageType == 1) {
                mBinding.tvLuxuryDes.text =
                    String.format(R.string.os_015.getResString(), it.targetScore.toDouble().toInt())

                mLuxuryPackageType = it
            }
        }

        getPlaBeanByType()
    }

    /**
     * Rebuilds the adapter's list in place for the current type. If that type's package is still
     * null, the list is left empty; notifyDataSetChanged redraws it in either case.
     */
    private fun getPlaBeanByType() {
        mGridPlanList.clear()
        when (type) {
            0 -> {
                mBasePackageType?.let {
                    it.setTypeList.forEach { item ->
                        val planBean = getBasePackage(item)
                        mGridPlanList.add(planBean)
                    }
                }
            }

            1 -> {
                mLuxuryPackageType?.let {
                    it.setTypeList.forEach { item ->
                        val planBean = getLuxuryPackage(item)
                        mGridPlanList.add(planBean)
                    }
                }
            }
        }


        mGridPlanAdapter.notifyDataSetChanged()
    }



    /**
     * 创建基础抽卷
     */
    private fun getBasePackage(item: SetType): PlanBean {
        // Each point becomes a coloured percent followed by its description, with <br> only
        // between points. Example: points (30%, "A") and (70%, "B") give "<font
        // color='…'>30%</font>A<br><font color='…'>70%</font>B".
        val sb = StringBuilder()

        item.pointList.forEachIndexed { index, pointBean ->
            sb.append("<font color='$selectColor'>${pointBean.percent}</font>")
            sb.append(pointBean.description)

            if (index != item.pointList.lastIndex) {
                sb.append("<br>")
            }
        }

        // setType 0 and 1 have their own titles; any other value gets the third title.
        return PlanBean(
            title = when (item.setType) {
                0 -> "模考套卷A"
                1 -> "模考套卷B"
                else -> "听说拓展"
            },
            count = "${item.count}份",
            content = sb.toString()
        )
    }

    /**
     * 创建个性化抽卷
     */
    private fun getLuxuryPackage(item: SetType): PlanBean {
        // Items from the second package reuse the percentages of the first package's matching set
        // to show them struck through next to their own.
        val sb = StringBuilder()

        //先获取Base中 相同卷种的套餐 以便拿到流弊值
        var baseSetType: SetType? = null
        // Finds the first package's set with the same setType; if several match, the last one is
        // used. If there is none, the struck value is left out.
        mBasePackageType?.setTypeList?.forEach {
            if (it.setType == item.setType) {
                baseSetType = it
            }
        }

        // For setType 2, each description must have at least two characters, since the first two
        // are cut off as the highlighted value. No <br> is added between points.
        item.pointList.forEachIndexed { index, pointBean ->
            /*听说拓展卷*/
            if (item.setType == 2) {
                val percent = pointBean.description.substring(0, 2)
                sb.append("<font color='$selectColor'>$percent</font>")
                sb.append("(<font color='#666666'><S>中级</S></font>)")

                val desc = pointBean.description.substring(2)
                sb.append(desc)
            } else {

                // Outside setType 2, only points at index 0 and 1 are rendered and any later ones
                // are ignored. Index 0 always ends with <br>.
                if (index == 0) {
                    sb.append("<font color='$selectColor'>${pointBean.percent}</font>")
                    sb.append(pointBean.description)
                    sb.append("<br>")
                }

                if (index == 1) {

                    // The struck value is the percent of the second point of the matching set in
                    // the first package. It is used only if that set has more than one point.
                    var liubiPercent: String? = null
                    if (baseSetType != null && baseSetType!!.pointList.size > 1) {
                        liubiPercent = baseSetType!!.pointList[1].percent
                    }

                    // If isNull() reports the value as missing, the line shows only the own
                    // percent. Otherwise, with 35% here and 20% in the first package, it shows
                    // "35%" followed by a struck "(20%)" and the description.
                    if (liubiPercent.isNull()) {
                        //流弊值为空的时候
                        sb.append("<font color='$selectColor'>${pointBean.percent}</font>")
                        sb.append(pointBean.description)
                    } else {
                        sb.append("<font color='$selectColor'>${pointBean.percent}</font>")
                        sb.append("(<font color='#666666'><S>$liubiPercent</S></font>)")
                        sb.append(pointBean.description)
                    }
                }
            }
        }

        // The count gets a "+" suffix, so 5 becomes "5+份", and the titles differ from those in
        // getBasePackage.
        return PlanBean(
            title = when (item.setType) {
                0 -> "模考试卷A"
                1 -> "模考试卷B"
                else -> "听说拓展卷"
            },
            count = "${item.count}+份",
            content = sb.toString()
        )
    }

}
