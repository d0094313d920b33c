/*
 * Shows a summary of the user's wrong questions and a three-tab pager of reason categories, and
 * reports how long the screen was open when the user leaves. launch passes the service address as
 * an extra, and initView turns it into the request base. Each onResume checks the login token on a
 * worker thread, re-logs in when needed, then calls intWrongList on the UI thread. intWrongList
 * fetches the list and rebuilds the counters, pager pages and tabs from the response. The back
 * arrow and system back both send start and end times through the view model and then finish the
 * activity.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.znbkk.base.base.BaseActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.wrongques.R

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeoutException

class WrongQuesReviewActivity:BaseActivity() {
 /**
  * Index of the page the pager jumps to once the list loads; the shown code only reads it, so it
  * stays 0 unless set from outside.
  */
 var position = 0
    override fun setLayout(): Int {
        return R.layout.aibk_activity_wrongques
    }

    /**
     * Service base with "api/" appended, filled in initView and passed to each list request.
     */
    var  cntUrl:String="";

    /**
     * Kept with tabMediator so each reload can remove the previous listener and detach the
     * previous mediator; intWrongList runs on every resume, and without this they would stack up
     * on the same TabLayout and ViewPager2.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    private var tabMediator: TabLayoutMediator? = null

    companion  object{
        // initView reads the wrong-question system's address from the CNT_URL extra.
        fun launch(context:Context, cntUrl:String){
            context.startActivity(Intent(context,WrongQuesReviewActivity::class.java).putExtra("CNT_URL", cntUrl));
        }
    }

    override fun initView() {
       // The extras are asserted non-null, so the screen must be started through launch; the
       // suffix is appended as-is, so the passed address needs its trailing slash.
       cntUrl=intent.extras!!.getString("CNT_URL")+"api/";
        // Also written to the shared static UserInfoBean.CNT_URL, so code outside this activity
        // can read the same address.
        UserInfoBean.CNT_URL=cntUrl;
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            postLearningActivityInfo();
        }
    }

    @SuppressLint("CheckResult")
    private fun intWrongList(){
        BkApiMethods(this).getWrongItemList(cntUrl, BkApiMethods.Paramas()).doOnSubscribe {
        }.bindLifeCycle(this).subscribe({
            // Code 1 is success; any other code only toasts the server's msg and leaves the views
            // as they were.
            if (it.code==1){
                // With zero wrong questions only the empty-state group is shown, and no pager or
                // tabs are built.
                if (it.data!!.totalCounts==0){
                    findViewById<Group>(R.id.group).visibility= View.VISIBLE
                }else{
                    findViewById<Group>(R.id.group).visibility= View.GONE
                    findViewById<TextView>(R.id.tv_digit).text=it.data!!.totalCounts.toString()
                    findViewById<TextView>(R.id.tv_digit).setTypeface(Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf"));
                    // New-question and newly-reviewed counts get prefix and suffix text, while the
                    // two totals are bare numbers in the condensed font loaded from assets.
                    findViewById<TextView>(R.id.tv_num_add).text="新增"+it.data!!.newWrongQuesNum+"道"
                    findViewById<TextView>(R.id.tv_finish_num_add).text="新增"+it.data!!.newReviewedNum+"道"
                    findViewById<TextView>(R.id.tv_num_finish).text=it.data!!.reviewedNum.toString()
                    findViewById<TextView>(R.id.tv_num_finish).setTypeface(Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf"));
                    findViewById<ViewPager2>(R.id.vp).adapter=object : FragmentStateAdapter(supportFragmentManager,lifecycle) {
                        override fun getItemCount(): Int {
                            // Fixed at three pages, so reasonDistribut must hold at least three
                            // entries or createFragment fails with an index error.
                            return 3
                        }

                        override fun createFragment(position: Int): Fragment {
                            return WrongQuesListFragment().apply {
                                arguments= Bundle().apply {
                                    // Each page gets the reasonDistribut entry at its own index
                                    // plus that index, e.g. page 1 gets element 1.
                                    putParcelable("wrongList",it.data!!.reasonDistribut!![position] as Parcelable)
                                    putInt("position",position)
                                }
                            }
                        }
                    }
                    // With swiping off, pages change only through the tabs, and setCurrentItem
                    // jumps without animation.
                    findViewById<ViewPager2>(R.id.vp).isUserInputEnabled=false;
                    findViewById<ViewPager2>(R.id.vp).setCurrentItem(position,false);
                    tabListener?.let { l -> findViewById<TabLayout>(R.id.tbl_wrong).removeOnTabSelectedListener(l) }
                    tabListener = object :TabLayout.OnTabSelectedListener{
                        // The selected tab's two labels turn bold; onTabUnselected returns them to
                        // the default face.
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            tab?.customView!!.findViewById<TextView>(R.id.tv_wrong_type).setTypeface(Typeface.DEFAULT_BOLD)
                            tab?.customView!!.findViewById<TextView>(R.id.tv_num).setTypeface(Typeface.DEFAULT_BOLD)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            tab?.customView!!.findViewById<TextView>(R.id.tv_wrong_type).setTypeface(Typeface.DEFAULT)
                            tab?.customView!!.findViewById<TextView>(R.id.tv_num).setTypeface(Typeface.DEFAULT)
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {

                        }


                    }
                    findViewById<TabLayout>(R.id.tbl_wrong).addOnTabSelectedListener(tabListener!!)
                    tabMediator?.detach()
                    // attach fails if the pager has no adapter, so this runs after the adapter is
                    // set. Each tab gets the custom layout, a label chosen by index (0, 1,
                    // anything else takes the last label) and that category's reasonQueCount.
                    tabMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbl_wrong),
                        findViewById<ViewPager2>(R.id.vp)) { tab, position ->
                        tab.setCustomView(R.layout.aibk_item_tab_wrong)
                        tab.customView!!.findViewById<TextView>(R.id.tv_wrong_type).text=
                            when(position){
                                0->"难题"
                                1->"知识点未掌握"
                                else->"粗心大意"
                            }
                        tab.customView!!.findViewById<TextView>(R.id.tv_num).text=
                            it.data!!.reasonDistribut[position].reasonQueCount.toString()
                    }.also { m -> m.attach() }
                }
            }else{
                ZenrerenUtils.showShort(this,it.msg)
            }
        },{
            // Timeouts and refused connections get the network-timeout text; every other failure
            // gets the general server-error text.
            val tip =
                when (it) {
                    is TimeoutException, is SocketTimeoutException, is ConnectException -> getString(
                        R.string.aibk_network_timeout
                    )
                    else -> getString(R.string.aibk_server_sick)
                }
            ZenrerenUtils.showShort(this, tip)
        })
    }
    /**
     * Created on first use, the first back action; NONE skips locking because it is only touched
     * from main-thread callbacks.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MarkViewModel>() }//ViewModel view和model的纽带,数据驱动ui更新
    /**
     * Set when the activity object is constructed, so the reported span runs from then until the
     * user leaves.
     */
    private val startTime_end = System.currentTimeMillis()
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private fun postLearningActivityInfo() {
        // Both instants use the pattern yyyy-MM-dd HH:mm:ss in the device locale and time zone.
        val startTime = simpleDateFormat.format(startTime_end)
        val endTime = simpleDateFormat.format(System.currentTimeMillis())

        mViewModel.postLearningActivityInfo(startTime, endTime).doOnSubscribe {
            //准备请求
        }.bindLifeCycle(this).subscribe({
            // Finishing on both success and error means leaving does not depend on the report
            // getting through.
            finish()
        }, {
            finish()
        })
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        try {
            // With an empty base address nothing is checked or loaded on this resume.
            val baseAddress = AddressOperater(applicationContext).getBaseAddress()
            if (!TextUtils.isEmpty(baseAddress)) {
                Thread {
                    val loginOperate = LoginOperate(applicationContext)
                    // Without a stored token it re-logs in unconditionally; with one, only when
                    // tokenCheck returns something other than 1. Either way the list request is
                    // posted back to the UI thread afterwards.
                    if (!TextUtils.isEmpty(CurrentUser.Token)) {
                        val resultCheck = loginOperate.tokenCheck(baseAddress)
                        Log.i("TAG", "application state:$resultCheck")
                        if (resultCheck != 1) {
                            loginOperate!!.reLoginReWrite()
                            //token过期，重新登录，根据实际情况处理
                        }
                        runOnUiThread(Runnable { intWrongList() })
                    } else {
                        loginOperate.reLoginReWrite()
                        runOnUiThread(Runnable { intWrongList() })
                    }
                }.start()
            }
        }catch (e:Exception){
            // The try covers only code on the calling thread; an exception thrown inside the
            // worker thread is not caught here.
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // super is not called, so back closes the screen only when postLearningActivityInfo
        // finishes it after its request returns.
        postLearningActivityInfo()
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

}
