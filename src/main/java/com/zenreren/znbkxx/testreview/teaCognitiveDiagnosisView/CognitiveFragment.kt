/*
 * Drives a teacher's class-diagnosis screen: initView registers with EventBus, requests the
 * class's student list and the teacher header figures, and builds a two-page ViewPager2 with tabs.
 * The header response fills the top numbers after a one-second delay and then calls
 * showEstimateScore for the score circle and its change indicators. Picking a class or a level in
 * a dialog writes the choice into the ExtData globals and calls silenceRefreshFragmentData, which
 * re-requests the header and asks both child pages to reload. EventBus messages either re-measure
 * the current page's height or trigger the same silent refresh, and onDestroy undoes the
 * registration.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.httprequest.retrofit.bean.ClassStudentInfor
import com.example.httprequest.retrofit.bean.TeacherHeaderInforBean
import com.google.android.material.tabs.TabLayoutMediator
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveBase.MessageEvent
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ArithUtils
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentCognitiveBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.MyAdapter
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog.CustomDialogHelp
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.parentFragment.ClassCognitiveDetailsFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.parentFragment.ClassTeachingManagementFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 教师端/学情诊断主页
 */
class CognitiveFragment : BaseFragment<TtFragmentCognitiveBinding>() {

    //获取班级下学生列表实体类
    lateinit var classStudentInfor: ClassStudentInfor
    /**
     * Assigned only inside the delayed success body of showTopView; showEstimateScore and the
     * refresh path read it, so they must not run before that first response has arrived.
     */
    lateinit var teacherHeaderInforBean: TeacherHeaderInforBean

    /**
     * Written by PageChangeCallback on every page switch and read by onMessageEvent to decide
     * which page to re-measure.
     */
    private var pagePosition = 0        //当前fragment的页面下标

    /**
     * Parallel to fragments: titles[i] labels the tab for fragments[i].
     */
    private val titles: MutableList<String> = ArrayList()
    /**
     * Order matters: silenceRefreshFragmentData casts index 0 to ClassTeachingManagementFragment
     * and index 1 to ClassCognitiveDetailsFragment, matching the order showViewFragment adds them.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Gates the flip-and-fade intro in showEstimateScore to its first call; later calls animate
     * the progress directly.
     */
    private var isFirstShow = true

    override fun initView() {
        // The load service wraps the top area so showTopView's callbacks can switch it to the
        // success or empty state; it is set up before any request is started.
        initLoadService(binding.LayoutTopDate)

        //注册EventBus
        EventBus.getDefault().register(this)

        //获取班级中学生列表数据
        getStuByClassListInfor()

        //点击返回
        binding.IvBack.setOnClickListener { activity?.finish() }

        binding.TvCognitiveTitle.setCoolBlackTtf()

        //点击切换班级
        binding.TvClassName.setOnClickListener { showCheckClassDialog() }
        //点击切换学季/学段
        binding.TvLevelName.setOnClickListener { showCheckLevelDialog() }
        //点击学生列表
        binding.IvStudentList.setOnClickListener { showCheckStuByClassDialog() }

        //查询教师端顶部信息
        showTopView()
        //显示Fragment
        showViewFragment()
    }


    /*静默刷新2个Fragment的数据，顶部上面的也刷新一下*/
    fun silenceRefreshFragmentData() {
        // Passes an empty loading message in place of the default text; the two casts below need
        // showViewFragment to have filled fragments first.
        showTopView("")
        (fragments[0] as ClassTeachingManagementFragment).refreshDataView()
        (fragments[1] as ClassCognitiveDetailsFragment).refreshDataView()
    }

    /*查询教师端顶部信息*/
    private fun showTopView(loadingMessage: String = "正在获取学情诊断信息...") {

        // On success the header figures are drawn one second later; on failure the top area is
        // switched to the empty state instead.
        RequestUtils.getTeacherHeaderInfo(
            requireActivity(),
            object : MyObserver<TeacherHeaderInforBean>(requireActivity(), loadingMessage) {
                override fun onSuccess(result: TeacherHeaderInforBean) {
                    // The body runs one second after the response arrives, so it returns early
                    // when the fragment or its view is gone, since requireContext and binding are
                    // used inside it.
                    Handler().postDelayed({
                        if (!isAdded || view == null) return@postDelayed
                        loadService.showCallback(SuccessCallback::class.java)
                        teacherHeaderInforBean = result
                        // setCompoundDrawables draws a drawable only inside its bounds, so each
                        // icon gets its intrinsic size here; these white arrows are used by Tv8
                        // and Tv10.
                        val drawable = requireContext().resources.getDrawable(R.mipmap.tt_icon_up_white).apply {
                            // 设置边界
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        }
                        val drawableRed = requireContext().resources.getDrawable(R.mipmap.tt_icon_down_white).apply {
                            // 设置边界
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        }


                        /*预估分*/
                        val changeIndex = teacherHeaderInforBean.changeIndex       //平均指数变化
                        //组卷试卷到本场考试的试题变化，占组卷试卷总试题的百分比。
                        val changePaperCount = teacherHeaderInforBean.changePaperCount
                        //组卷试卷到本场考试的分数变化
                        val changeScore = teacherHeaderInforBean.changeScore


                        /*班级类目*/
                        val classAvgIndex = teacherHeaderInforBean.classAvgIndex       //班级平均指数
                        val classAvgScore =
                            teacherHeaderInforBean.classAvgScore               //班级平均得分
                        //班级参考人数
                        val classTotalPaperCount =
                            teacherHeaderInforBean.classTotalPaperCount
                        val courseClassName = teacherHeaderInforBean.courseClassName   //班级名称
                        val fullScore = teacherHeaderInforBean.fullScore               //试卷满分


                        // Must come after the assignment above, because showEstimateScore reads
                        // teacherHeaderInforBean rather than taking result as a parameter.
                        showEstimateScore()


                        binding.Tv7.setDinBoldTtf()
                        binding.Tv7.setValue(classAvgIndex.toFloat(), "0")

                        binding.Tv8.setDinBoldTtf()
                        // The sign is shown by the arrow, not the text: a value containing "-"
                        // gets the down icon and loses its first character, so "-3" is shown as 3
                        // with a down arrow; this expects the minus to be the leading character.
                        if (changeIndex.contains("-")){
                            binding.Tv8.setCompoundDrawables(drawableRed,null,null,null)
                            binding.Tv8.text = MathUtils.subZeroAndDot(changeIndex.substring(1))
                        }else{
                            binding.Tv8.setCompoundDrawables(drawable,null,null,null)
                            binding.Tv8.text = MathUtils.subZeroAndDot(changeIndex)
                        }

                        binding.Tv9.setDinBoldTtf()
                        // A zero count is written as plain text "0" instead of going through
                        // setValue.
                        if (classTotalPaperCount == 0) {
                            binding.Tv9.text = "0"
                        } else {
                            binding.Tv9.setValue(classTotalPaperCount.toFloat(), "0")
                        }

                        binding.Tv10.setDinBoldTtf()
                        // Same sign handling as Tv8, applied to the paper-count change.
                        if (changePaperCount.contains("-")){
                            binding.Tv10.setCompoundDrawables(drawableRed,null,null,null)
                            binding.Tv10.text = MathUtils.subZeroAndDot(changePaperCount.substring(1))
                        }else{
                            binding.Tv10.setCompoundDrawables(drawable,null,null,null)
                            binding.Tv10.text = MathUtils.subZeroAndDot(changePaperCount)
                        }
                    }, 1000)
                }

                // Only the top area changes state here; the child pages are not touched.
                override fun onFailure(errorMsg: String) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            })
    }


    /*估分计算*/
    internal fun showEstimateScore() {
        // Green and red arrows, unlike the white ones in showTopView, because Tv4 also takes a
        // matching text colour below.
        val drawable = requireContext().resources.getDrawable(R.mipmap.tt_icon_up_green).apply {
            // 设置边界
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        val drawableRed = requireContext().resources.getDrawable(R.mipmap.tt_icon_down_red).apply {
            // 设置边界
            setBounds(0, 0, minimumWidth, minimumHeight)
        }

        /*预估分*/
        val changeIndex = teacherHeaderInforBean.changeIndex       //平均指数变化
        //组卷试卷到本场考试的分数变化
        val changeScore = teacherHeaderInforBean.changeScore


        /*班级类目*/
        val classAvgScore = teacherHeaderInforBean.classAvgScore               //班级平均得分
        val courseClassName = teacherHeaderInforBean.courseClassName   //班级名称
        val fullScore = teacherHeaderInforBean.fullScore               //试卷满分

        // Average over full score, both parsed from strings, is divided through ArithUtils.div
        // with 2 as its last argument, scaled by 100 and truncated; e.g. 45 against a full score
        // of 150 gives 0.3, so progress is 30.
        val scrTemp = ArithUtils.div(classAvgScore.toDouble(), fullScore.toDouble(), 2).toFloat() * 100
        val progress: Int = scrTemp.toInt()

        // Fixed 48x48 bounds rather than the intrinsic size, reused for both the class and level
        // labels.
        val changeClassIcon = requireContext().resources.getDrawable(R.mipmap.tt_icon_change_class).apply {
            // 设置边界
            setBounds(0, 0, 48, 48)
        }
        //课程-班级名称
        binding.TvClassName.setCompoundDrawables(null, null, changeClassIcon, null)
        binding.TvClassName.text = courseClassName
        //学季名称
        binding.TvLevelName.setCompoundDrawables(null, null, changeClassIcon, null)
        // Read from the global that showCheckLevelDialog and the "refresh_tea_cognitive" path also
        // show.
        binding.TvLevelName.text = ExtData.CourseLevelName

        //班级平均分
        binding.Tv3.setDinBoldTtf()
        //班级平均分变化
        binding.Tv4.setDinBoldTtf()
        // A change containing "-" is drawn red with a down arrow and its first character removed,
        // e.g. "-4.5" becomes 4.5; anything else is green with an up arrow.
        if (changeScore.contains("-")) {
            binding.Tv4.setCompoundDrawables(drawableRed, null, null, null)
            binding.Tv4.text = MathUtils.subZeroAndDot(changeScore.substring(1))
            binding.Tv4.setTextColor(Color.parseColor("#ff0000"))
        } else {
            binding.Tv4.setCompoundDrawables(drawable, null, null, null)
            binding.Tv4.text = MathUtils.subZeroAndDot(changeScore)
            binding.Tv4.setTextColor(Color.parseColor("#00aa00"))
        }

        // Builds the full-score label, e.g. a full score of 150 gives "满分150分".
        binding.Tv6.text = "满分" + MathUtils.subZeroAndDot(fullScore) + "分"

        // First call: each child of RlCircleScore flips from rotationX 90 to 0 and fades from
        // alpha 0 to 1 over 750 ms; the end listener is attached per child, so the progress and
        // Tv3 animation starts once for every child.
        if (isFirstShow) {
            //设置渐变显示
            val group: ViewGroup = binding.RlCircleScore
            //获取布局下的控件数
            val childCount = group.childCount
            // With no children nothing is animated and the progress is not set on this call, yet
            // isFirstShow is still cleared below.
            if (childCount > 0) {
                for (i in 0..childCount - 1) {
                    val child: View = group.getChildAt(i)
                    val rotationAnimator = ObjectAnimator.ofFloat(child, "rotationX", 90F, 0F)
                    rotationAnimator.duration = 750
                    rotationAnimator.interpolator = AccelerateInterpolator()
                    rotationAnimator.start()

                    val animator = ObjectAnimator.ofFloat(child, "alpha", 0F, 1F)
                    animator.duration = 750
                    animator.interpolator = AccelerateInterpolator()
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.Cp.setProgressWithAnimation(progress, 1000)
                            // An average containing "." goes to setValue with its default second
                            // argument; a whole number passes "0" as well.
                            if (classAvgScore.contains("."))
                                binding.Tv3.setValue(classAvgScore.toFloat())
                            else
                                binding.Tv3.setValue(classAvgScore.toFloat(), "0")
                        }
                    })
                    animator.start()
                }
            }
            // Cleared right after the animators start, so any later refresh takes the direct
            // branch.
            isFirstShow = false
        } else {
            // Same result as the first-show listener, without the intro animation.
            binding.Cp.setProgressWithAnimation(progress, 1000)
            if (classAvgScore.contains("."))
                binding.Tv3.setValue(classAvgScore.toFloat())
            else
                binding.Tv3.setValue(classAvgScore.toFloat(), "0")

        }
    }

    /**
     * Lists are cleared first so a repeated call rebuilds the two pages instead of appending
     * duplicates.
     */
    private fun showViewFragment() {
        //初始化参数
        titles.clear()
        titles.add("班级教学管理")
        titles.add("班级认知详情")
        fragments.clear()
        fragments.add(ClassTeachingManagementFragment())
        fragments.add(ClassCognitiveDetailsFragment())

        //构建适配器
        val adapter = MyAdapter(childFragmentManager, lifecycle, fragments)

        binding.VpCognitive.apply {
            // isUserInputEnabled = false disables swiping, so pages change only through the tabs;
            // a limit of 2 keeps both pages created so their views can be measured.
            this.adapter = adapter
            //不与用户进行交互
            isUserInputEnabled = false
            //预加载的页面数
            offscreenPageLimit = 2
            //注册切换事件
            registerOnPageChangeCallback(PageChangeCallback())
        }
        //绑定视图
        TabLayoutMediator(binding.TabCognitive, binding.VpCognitive) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * 动态切换Fragment，这里需要更新ViewPager高度，否则新Fragment的内容可能会被截断
     */
    inner class PageChangeCallback() : ViewPager2.OnPageChangeCallback() {

        /**
         * Records the new position and sizes the pager to the selected page; a page whose view is
         * not yet created is skipped.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            pagePosition = position
            fragments[position].view?.let {
                updatePagerHeightForChild(it, binding.VpCognitive)
            }
        }
    }

    /**
     * Posted so the child has been laid out and has a width; measuring at that exact width with an
     * UNSPECIFIED height yields its full content height.
     */
    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        view.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            view.measure(wMeasureSpec, hMeasureSpec)

            // Layout params are reassigned only when the height differs, since assigning them
            // requests a new layout.
            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams).also { lp ->
                    lp.height = view.measuredHeight
                }
            }
        }
    }

    /*切换班级*/
    private fun showCheckClassDialog() {
        // pos indexes sysCourseIdList and sysCourseNameList together, so both lists must share
        // order and size.
        CustomDialogHelp.showClassListDialog(requireContext(), object :
            CustomDialogHelp.OnClickListener {
            override fun onClickWhichItem(pos: Int) {
                //更新当前班级ID和名称
                ExtData.CourseClassId = UserInfoBean.sysCourseIdList[pos]
                ExtData.CourseClassName = UserInfoBean.sysCourseNameList[pos]

                //刷新班级/学生列表数据
                getStuByClassListInfor()
                //更新顶部显示的班级名称
                binding.TvClassName.text = ExtData.CourseClassName

                // Reloads the header and both pages for the newly chosen class held in ExtData.
                silenceRefreshFragmentData()
            }
        })
    }

    /*切换学季*/
    private fun showCheckLevelDialog() {

        // pos indexes sysLevelIdList and sysLevelNameList together, so both lists must share order
        // and size.
        CustomDialogHelp.showStudyLevelListDialog(requireContext(), object :
            CustomDialogHelp.OnClickListener {
            override fun onClickWhichItem(pos: Int) {

                //更新学季ID和名称
                ExtData.CourseLevelId = UserInfoBean.sysLevelIdList[pos]
                ExtData.CourseLevelName = UserInfoBean.sysLevelNameList[pos]

                //更新顶部显示的学季名称
                binding.TvLevelName.text = ExtData.CourseLevelName

                silenceRefreshFragmentData()
            }
        })
    }

    /*切换学生*/
    private fun showCheckStuByClassDialog() {
        // The student list exists only after a successful getStuByClassListInfor; until then a
        // toast is shown instead of the dialog.
        if (::classStudentInfor.isInitialized) {
            CustomDialogHelp.showStudentListDialog(
                requireContext(),
                classStudentInfor,
                object : CustomDialogHelp.OnClickListener {
                    override fun onClickWhichItem(pos: Int) {
                        //读取所选学生的ID和姓名
                        val stuId = classStudentInfor.classStuInfo[pos].stuID
                        val stuName = classStudentInfor.classStuInfo[pos].stuName
                    }
                })
        } else {
            ToastUtils.showToast("未获取到学生列表，请稍后重试!")
        }
    }

    /*根据班级获取班级中学生列表*/
    private fun getStuByClassListInfor() {
        // A failure after an earlier success leaves the previous classStudentInfor in place and
        // only hides the student-list icon.
        RequestUtils.getStuInfoByClass(
            requireActivity(),
            object : MyObserver<ClassStudentInfor>(requireActivity(), "") {
                override fun onSuccess(result: ClassStudentInfor) {
                    classStudentInfor = result

                    val changeClassIcon = requireContext().resources.getDrawable(R.mipmap.tt_icon_change_class).apply {
                        // 设置边界
                        setBounds(0, 0, 48, 48)
                    }
                    //课程-班级名称
                    binding.TvClassName.setCompoundDrawables(null, null, changeClassIcon, null)
                    binding.TvClassName.text = ExtData.CourseClassName
                    // The class label and student icon become visible only once the student list
                    // has loaded.
                    binding.TvClassName.visibility = View.VISIBLE
                    binding.IvStudentList.visibility = View.VISIBLE
                }

                override fun onFailure(errorMsg: String) {
                    // INVISIBLE keeps the icon's space in the layout while preventing taps.
                    binding.IvStudentList.visibility = View.INVISIBLE
                }
            })
    }

    /*****************************************************************************
     * @param event
     * 订阅方法，当接收到事件的时候，会调用该方法，这里参数也可以自己自定义，修改 MessageEvent 即可
     **************************************************************************** */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.e("TAGAAAVVV", "message is===== " + event.message)
        // Only these two messages are handled; any other message is logged and ignored.
        when (event.message) {
            "refresh_fragment_0" -> {
                // Waits 10 ms before re-measuring the current page, and updatePagerHeightForChild
                // posts once more, so the page's changed content is laid out first.
                Handler().postDelayed({
                    fragments[pagePosition].view?.let {
                        updatePagerHeightForChild(
                            it,
                            binding.VpCognitive
                        )
                    }
                }, 10)
            }

            "refresh_tea_cognitive" -> {
                //更新顶部显示的学季名称
                binding.TvLevelName.text = ExtData.CourseLevelName

                // Reloads with whatever class and level are currently stored in ExtData.
                silenceRefreshFragmentData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in initView, so the fragment stops receiving events once
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
