/*
 * Shows the scores of one exam task and lets the teacher publish them. loadData sends a GetFilter
 * intent to ScoreViewModel, and the collector started in initView handles every ScoreResult. On
 * filter success it fills the header counts and builds the class tabs and pager. For exams not in
 * state 3 it also asks for notification permission and starts TopicManager, with an EventBus
 * callback that switches the screen to view mode. That switch happens at once while resumed, or is
 * deferred to onResume. onDestroyedCompat releases the loader and undoes the service registration.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.base.EventBus
import com.zenreren.ai.test.base.bean.TeaScreen
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.OpenNotification
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.lib.ViewUtil
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.base.widget.Tip
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.ui.vm.ScoreIntent
import com.zenreren.ai.test.teacher.ui.vm.ScoreResult
import com.zenreren.ai.test.teacher.ui.vm.ScoreViewModel
import com.zenreren.ai.test.zmq.TopicManager
import kotlinx.coroutines.launch

/**
 * 成绩Activity
 */
class ScoreActivity : BaseTitleActivity() {
    companion object {
        @JvmStatic
        fun launcher(activity: Activity, taskId: String) {
            // The task id travels under the "TaskId" key, which initData reads back.
            val intent = Intent(activity, ScoreActivity::class.java)
            intent.putExtra("TaskId", taskId)
            activity.startActivity(intent)
        }
    }

    private lateinit var mScoreViewModel: ScoreViewModel

    private lateinit var mTaskId: String
    /**
     * Set from the exam's tipsShowScore when filter data arrives.
     */
    private var mNeedShowTip: Boolean = false
    /**
     * Sent as the show-score argument of every publish request; nothing shown here changes it, so
     * it is sent as "1".
     */
    private var mShowScore: Int = 1
    /**
     * Records an event that arrived while paused, so onResume can apply the view-mode switch
     * later.
     */
    private var mIsRefreshOnReceiver: Boolean = false
    private var mIsResume: Boolean = false
    /**
     * Guards startService so the EventBus callback is registered and the service started at most
     * once.
     */
    private var mIsServiceStarted: Boolean = false
    private var mEventCallback: EventBus.OnEventHandleCallback? = null
    private lateinit var mAdapter: ScorePagerAdapter
    private var mLoading: TipLoading? = null

    override fun initData() {
        val intent = intent
        // A missing extra gives a null String?, and null plus "" is the text "null", so mTaskId is
        // never null.
        mTaskId = intent.getStringExtra("TaskId") + ""
    }

    override fun getLayoutId(): Int = R.layout.ai_tea_activity_score

    override fun initView() {
        super.initView()
        setTitleTv("")
        // NewInstanceFactory builds ScoreViewModel through its no-argument constructor, scoped to
        // this activity.
        mScoreViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ScoreViewModel::class.java)
        lifecycleScope.launch {
            // The collector lives as long as lifecycleScope, so each later emission, including
            // publish results, is handled here.
            mScoreViewModel.scoreUiState.collect {
                when (it) {
                    is ScoreResult.OnGetFilterSuccess -> {
                        Share.sTrackInfo = it.info
                        val examInfo = it.info.examInfo
                        mNeedShowTip = examInfo.tipsShowScore == 1
                        // 3：成绩已发布，4：可发布成绩
                        when (examInfo.examState) {
                            4 -> {
                                setTitleTv("成绩管理")
                                setRightTv("发布成绩")
                            }

                            3 -> {
                                setTitleTv("成绩查看")
                            }

                            else -> {
                                setTitleTv("成绩管理")
                            }
                        }

                        findViewById<TextView>(R.id.tv_task_name).let { tvTaskName ->
                            tvTaskName.paint.isFakeBoldText = true
                            tvTaskName.text = examInfo.examName
                        }
                        findViewById<TextView>(R.id.tv_exam_total_num).text = "${examInfo.totalNum}"
                        findViewById<TextView>(R.id.tv_exam_completed_num).text =
                            "${examInfo.examedNum}"
                        findViewById<TextView>(R.id.tv_exam_absent_num).text =
                            "${examInfo.unTestedNum}"
                        findViewById<TextView>(R.id.tv_exam_pass_num).text =
                            "${examInfo.passedNum}"

                        findViewById<ViewPager2>(R.id.vp_content).let {
                            ViewUtil.setViewPager2OverScrollModeNever(it)

                            // Class selection is enabled only with two or more classes: one class
                            // gives false, three give true.
                            val needShow = Share.sTrackInfo.lstClass.size > 1
                            mAdapter = ScorePagerAdapter(this@ScoreActivity, mTaskId, needShow)
                            it.adapter = mAdapter

                            findViewById<TabLayout>(R.id.tab_title).also { tab ->
                                TabLayoutMediator(
                                    tab,
                                    it,
                                    true,
                                    TabConfiguration()
                                ).attach()

                                tab.setSelectedTabIndicatorColor(Color.parseColor("#028bff"))
                            }

                            // The loader switches to its success state only after the pager and
                            // tabs are attached.
                            SateLoader.setOk(findViewById(SateLoader.getRootId()))

                            // A state-3 exam already has published scores, so no live updates are
                            // set up for it.
                            if (examInfo.examState != 3) {
                                checkSelfPermission()
                            }
                        }
                    }

                    is ScoreResult.OnGetFilterFailure -> {
                        // The loader shows a generic failure view when a network exists, and the
                        // no-network view otherwise.
                        if (NetworkState.hasNetwork(applicationContext)) {
                            SateLoader.showFail(findViewById(SateLoader.getRootId()))
                        } else {
                            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                        }
                    }

                    is ScoreResult.OnPublishScoreSuccess -> {
                        mLoading?.hide()
                        ToastUtil.info(it.msg)
                        // The message is always toasted, but only an isOk result switches the
                        // screen to view mode.
                        if (it.isOk) {
                            changeToOk()
                        }
                    }

                    is ScoreResult.OnPublishScoreFailure -> {
                        mLoading?.hide()
                        ToastUtil.error(it.msg)
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        findViewById<TabLayout>(R.id.tab_title).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The bold style is applied 300 ms later to the tab's custom view. A tab without a
                // custom view, or without an android.R.id.text1 view, is left unchanged.
                Global.postDelay({
                    tab.customView?.findViewById<TextView?>(android.R.id.text1)
                        ?.let {
                            val isSelected = true
                            val typefaceStyle = if (isSelected) Typeface.BOLD else Typeface.NORMAL
                            it.typeface = Typeface.defaultFromStyle(typefaceStyle)
                        }
                }, 300)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Mirrors onTabSelected and resets the text to normal weight after the same 300 ms
                // delay.
                Global.postDelay({
                    tab.customView?.findViewById<TextView?>(android.R.id.text1)
                        ?.let {
                            val isSelected = false
                            val typefaceStyle = if (isSelected) Typeface.BOLD else Typeface.NORMAL
                            it.typeface = Typeface.defaultFromStyle(typefaceStyle)
                        }
                }, 300)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The state icon doubles as a retry button, handled in onClick by calling loadData again.
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            SateLoader.getStateIvId() -> {
                loadData()
            }

            // The right title text reads 发布成绩 only for exam state 4. Publishing runs only when
            // button index 1 (确定) is chosen, and cancelling does nothing.
            id_tv_right() -> {
                Tip.Builder()
                    .setType(Tip.TipType.ASK)
                    .setTitle("提示")
                    .setMsg("您确定要发布成绩吗？")
                    .setCancelable(true)
                    .setButton("取消", "确定")
                    .setListener { index: Int ->
                        if (index == 1) publish()
                    }
                    .pop(supportFragmentManager)
            }

            else -> {}
        }
    }

    override fun loadData() {
        // Without a network no request is sent, and the no-network view stays until a retry.
        if (!NetworkState.hasNetwork(applicationContext)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }

        SateLoader.showLoading(findViewById(SateLoader.getRootId()))

        lifecycleScope.launch {
            mScoreViewModel.scoreIntent.send(ScoreIntent.GetFilter(mTaskId, Constant.sToken))
        }
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        // The flag is cleared before changeToOk, so a deferred event is applied once, however many
        // events arrived while paused.
        if (mIsRefreshOnReceiver) {
            mIsRefreshOnReceiver = false
            changeToOk()
        }
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onDestroyedCompat() {
        SateLoader.release(findViewById(SateLoader.getRootId()))

        // Does nothing if startService never got past its checks.
        stopService()
    }

    private fun checkSelfPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(
                "android.permission.POST_NOTIFICATIONS",
            )

            // Request code 0 is used, and onRequestPermissionsResult does not check the code.
            val permissionState = ContextCompat.checkSelfPermission(applicationContext, permissions[0])

            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 0)
            } else {
                startService()
            }
        } else {
            startService()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which can occur when the request is interrupted, or a denial leaves the
        // service unstarted.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService()
        }
    }

    private fun startService() {
        // The flag is still false when this returns, so a later call can try again once
        // notifications are enabled.
        if (!OpenNotification.areNotificationsEnabled(applicationContext)) {
            return
        }

        if (mIsServiceStarted) {
            return
        }
        // Set before registering, so a second filter success, for example after a retry, cannot
        // register a second callback.
        mIsServiceStarted = true

        mEventCallback = object : EventBus.OnEventHandleCallback {
            override fun isEventAlive(): Boolean {
                // Reports the callback as dead once the activity is finishing.
                return !isFinishing
            }

            override fun onEventHandle(parameter: EventBus.EventHandle): EventBus.EventHandle? {
                // Switches the screen at once while resumed; otherwise the switch waits for
                // onResume.
                if (mIsResume) {
                    changeToOk()
                } else {
                    mIsRefreshOnReceiver = true
                }
                return null
            }
        }
        EventBus.register("TARGET_Teacher_ResultActivity", mEventCallback)

        val intent = Intent(mActivity, TopicManager::class.java)
        // "\\" is one backslash and $mTaskId is interpolated, so task id 42 gives the topic
        // teacher\42\0.
        intent.putExtra("Topic", "teacher\\$mTaskId\\" + 0)
        intent.putExtra("Addr", TeaScreen.sScreen.serverAddr.mqAddr)
        // From Android O onward a background start uses startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    private fun stopService() {
        if (!mIsServiceStarted) {
            return
        }

        mEventCallback?.let {
            // Removes the same callback instance that startService registered under this target
            // name.
            EventBus.unregister("TARGET_Teacher_ResultActivity", it)
        }

        val intent = Intent(this, TopicManager::class.java)
        // Sends the service a command intent carrying Flag -1 rather than calling stopService on
        // it.
        intent.putExtra("Flag", -1)
        startService(intent)
    }

    private fun changeToOk() {
        // Hides the publish button so the scores cannot be published twice from this screen.
        mRightTv.visibility = View.GONE
        setTitleTv("成绩查看")
        // Every caller reaches this only after the filter success branch has assigned mAdapter.
        // The publish button and the event callback both exist only after that point.
        mAdapter.notifyDataSetChanged()
    }

    private fun publish() {
        // Not cancelable. It stays up until one of the two publish result branches hides it.
        mLoading =
            TipLoading.Builder().setCancelable(false).setMsg("正在发布...").setTail()
                .pop(supportFragmentManager)

        lifecycleScope.launch {
            mScoreViewModel.scoreIntent.send(
                ScoreIntent.PublishScore(
                    Constant.sToken,
                    mTaskId,
                    mShowScore.toString()
                )
            )
        }
    }
}
