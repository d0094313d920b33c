package com.zenreren.ai.test.teacher.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.base.EventBus
import com.zenreren.ai.test.base.bean.TeaScreen
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.OpenNotification
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.lib.ViewUtil
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.base.widget.Tip
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.ui.fragment.ScoreListFragment
import com.zenreren.ai.test.teacher.ui.fragment.SessionListFragment
import com.zenreren.ai.test.teacher.ui.vm.TrackIntent
import com.zenreren.ai.test.teacher.ui.vm.TrackResult
import com.zenreren.ai.test.teacher.ui.vm.TrackViewModel
import com.zenreren.ai.test.teacher.view.TrackIndicator
import com.zenreren.ai.test.zmq.TopicManager
import kotlinx.coroutines.launch

/**
 * Loads a task's tracking filter through TrackViewModel, then shows two pages (scores and
 * sessions) in a ViewPager2 driven by a TrackIndicator, and starts the TopicManager service for
 * the task once notifications can be posted.
 */
class TrackActivity : BaseTitleActivity() {

    companion object {
        /**
         * Starts this screen with the two extras that initData reads back; a sysFlag of 0 selects
         * the test wording and any other value selects the exam wording.
         */
        @JvmStatic
        fun launcher(activity: Activity, sysFlag: Int, taskId: String) {
            val intent = Intent(
                activity,
                TrackActivity::class.java
            )
            intent.putExtra("SysFlag", sysFlag)
            intent.putExtra("TaskId", taskId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stops startService from launching the service twice, and lets stopService skip the stop
     * request when nothing was started.
     */
    private var mIsServiceStarted: Boolean = false
    private var mSysFlag = 0
    /**
     * Set in initData; a missing extra becomes the text "null" because toString is called on the
     * nullable result.
     */
    private lateinit var mTaskId: String

    private lateinit var mVp: ViewPager2
    private lateinit var mIndicator: TrackIndicator
    private lateinit var mTrackViewModel: TrackViewModel
    /**
     * Kept so the finish-mark result branches can hide the dialog that overMark opens; it stays
     * null until the first finish request.
     */
    private var mLoading: TipLoading? = null

    override fun initData() {
        val intent = intent
        mSysFlag = intent.getIntExtra("SysFlag", 0)
        mTaskId = intent.getStringExtra("TaskId").toString()
    }

    override fun getLayoutId(): Int = R.layout.ai_tea_activity_track

    override fun findView() {
        super.findView()
        mVp = findViewById(R.id.vp_content)
        mIndicator = findViewById(R.id.v_indicator)
    }

    override fun initView() {
        super.initView()

        // Only flag 0 gets the test wording; every other flag falls through to the exam wording,
        // both here and in the title set after loading.
        if (mSysFlag == 0) {
            setTitleTv("测试实施")
            mIndicator.setMsg("学生参与测试情况", "测试场次信息")
        } else {
            setTitleTv("考试实施")
            mIndicator.setMsg("学生参与考试情况", "考试场次信息")
        }

        // NewInstanceFactory builds the model with its no-argument constructor, and the provider
        // keeps one instance per activity store.
        mTrackViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            TrackViewModel::class.java
        )

        // One collector handles all four result kinds for the life of the activity; a result that
        // matches none of the branches is ignored.
        lifecycleScope.launch {
            mTrackViewModel.getTrackUiState().collect { result->
                if (result is TrackResult.OnGetFilterSuccess) {
                    val info = result.info
                    // Written to the static Share.sTrackInfo before the adapter is created, so the
                    // value is already set when the pages are built.
                    Share.sTrackInfo = info
                    val name = info.examInfo.examName

                    if (mSysFlag == 0) {
                        setTitleTv("测试实施（${name}）")
                    } else {
                        setTitleTv("考试实施（${name}）")
                    }
                    // Only examState 2 shows the right-hand title text, which onClick treats as
                    // the finish-marking button.
                    if (info.examInfo.examState == 2) {
                        setRightTv("结束评阅")
                    }
                    // Any non-zero isShowSessions hides the top group, and the same value compared
                    // with 0 is passed as the adapter's last argument.
                    if (info.isShowSessions != 0) {
                        findViewById<Group>(R.id.group_top).visibility = View.GONE
                    }
                    ViewUtil.setViewPager2OverScrollModeNever(mVp)
                    // The adapter is built only after the filter arrives, because it needs the
                    // exam name and the session flag.
                    mVp.adapter = TrackPagerAdapter(this@TrackActivity, mSysFlag, mTaskId, name, info.isShowSessions == 0)
                    SateLoader.setOk(findViewById(SateLoader.getRootId()))
                    // The permission check, and with it the service start, happens only after a
                    // successful load.
                    checkSelfPermission()
                } else if(result is TrackResult.OnGetFilterFailure) {
                    // A failure shows the retry state, unless the network is gone, in which case
                    // the no-network state is shown.
                    if (NetworkState.hasNetwork(applicationContext)) {
                        SateLoader.showFail(findViewById(SateLoader.getRootId()))
                    } else {
                        SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                    }
                } else if(result is TrackResult.OnFinishMarkSuccess) {
                    mLoading?.hide()
                    // Posts the event key before the screen closes, so subscribers are notified
                    // while this activity still exists.
                    EventBus.post("TARGET_Teacher_TrackFragment")
                    onBackPressedCompat()
                } else if(result is TrackResult.OnFinishMarkFailure) {
                    mLoading?.hide()
                    ToastUtil.error(result.msg)
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Keeps the indicator in step with swipes. While scrolling it passes the position plus the
        // offset, so halfway from page 0 to page 1 gives 0.5. On selection it snaps to the whole
        // index.
        mVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mIndicator.setOffset(position + positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mIndicator.setOffset(position.toFloat())
            }
        })

        mIndicator.setOnTabSelectedListener(object : TrackIndicator.OnTabSelectedListener {
            override fun onLeftSelected(isDoubleTap: Boolean) {
                // A double tap on the tab that is already showing scrolls that page's list to the
                // top; the fragment is looked up by tag f0 for the first page and f1 for the
                // second.
                if (mVp.currentItem == 0 && isDoubleTap) {
                    (supportFragmentManager.findFragmentByTag("f0") as ScoreListFragment).toTop()
                }
                mVp.currentItem = 0
            }

            override fun onRightSelected(isDoubleTap: Boolean) {
                if (mVp.currentItem == 1 && isDoubleTap) {
                    (supportFragmentManager.findFragmentByTag("f1") as SessionListFragment).toTop()
                }
                mVp.currentItem = 1
            }
        })

        // The state image works as a retry button; onClick sends its clicks to loadData.
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        val id = v.id
        // The right-hand title text exists only when examState is 2, as set in the filter-success
        // branch.
        if (id == SateLoader.getStateIvId()) {
            loadData()
        } else if (id == id_tv_right()) {
            Tip.Builder()
                .setType(Tip.TipType.ASK)
                .setTitle("提示")
                .setMsg("您确定要结束评阅吗？")
                .setCancelable(true)
                .setButton("取消", "确定")
                .setListener { which ->
                    if (which == 1) {
                        overMark()
                    }
                }
                .pop(supportFragmentManager)
        }
    }

    override fun loadData() {
        // Without a network the request is not sent and the no-network state is shown; tapping the
        // state image calls this method again.
        if (!NetworkState.hasNetwork(applicationContext)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()))
        lifecycleScope.launch {
            // send can suspend until the model's channel accepts the intent, so it runs in a
            // coroutine; the result comes back through the collector in initView.
            mTrackViewModel.trackIntent.send(TrackIntent.GetFilter(mTaskId))
        }
    }


    /**
     * The dialog cannot be cancelled, so the user cannot act again until the success or failure
     * branch hides it.
     */
    private fun overMark() {
        // 显示正在结束评阅的弹窗
        mLoading = TipLoading.Builder().setCancelable(false).setMsg("正在结束...").setTail()
            .pop(supportFragmentManager)
        lifecycleScope.launch {
            mTrackViewModel.trackIntent.send(TrackIntent.FinishMark(mTaskId))
        }
    }

    override fun onDestroyedCompat() {
        // Asks the service to stop when the activity is destroyed; if the service never started,
        // nothing is sent.
        SateLoader.release(findViewById(SateLoader.getRootId()))

        stopService()
    }

    /**
     * 检查是否有推送权限，Android13，需要动态获取推送权限
     */
    fun checkSelfPermission() {
        // Below API 33 the notification permission is granted at install time, so the service
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            val result = ContextCompat.checkSelfPermission(
                applicationContext, permissions[0]
            )
            if (result != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 0; the user's answer comes back in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this@TrackActivity, permissions, 0)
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
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first entry is checked because only one permission is requested; a denial, or
        // an empty result from a cancelled dialog, leaves the service unstarted.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 重新获取权限后，再启动服务
            startService()
        }
    }

    private fun startService() {
        // 如果用户关闭了推送权限，没必要创建服务，直接返回就行了
        if (!OpenNotification.areNotificationsEnabled(applicationContext)) {
            return
        }
        if (mIsServiceStarted) {
            return
        }
        mIsServiceStarted = true
        val intent = Intent(this@TrackActivity, TopicManager::class.java)
        // The topic puts the task id between literal backslashes, so task id 42 gives
        // teacher\42\1.
        intent.putExtra("Topic", "teacher\\${mTaskId}\\1")
        intent.putExtra("Addr", TeaScreen.sScreen.getServerAddr().getMQAddr())
        // From API 26 a background start must use startForegroundService, which requires the
        // service to call startForeground shortly afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    private fun stopService() {
        // Stopping is requested with a plain startService call carrying Flag -1, not with
        // Context.stopService, so whether the service stops depends on how it handles that extra.
        if (!mIsServiceStarted) {
            return
        }
        val intent = Intent(this@TrackActivity, TopicManager::class.java)
        intent.putExtra("Flag", -1)
        startService(intent)
    }
}
