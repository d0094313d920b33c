/*
 * Embeds the wrong-question summary and three-tab reason pager as a fragment, reusing the
 * activity's layout with its back arrow hidden. Each onResume checks the token on a worker thread,
 * re-logs in if the check does not return 1, then posts intWrongList to the main thread.
 * intWrongList loads from the fixed URLConstant.BASE_URL_CNT and rebuilds the counters, pages and
 * tabs. It has no empty-state group, no bold tab styling and no learning-time report.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.wrongques.R

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

 class WrongQuesReviewFragment:BaseFragment() {

   /**
    * Page index applied when the list loads; the shown code only reads it.
    */
   var  position=0

    /**
     * Kept so a repeat load can detach the previous mediator before binding a new one to the same
     * tabs.
     */
    private var tabMediator: TabLayoutMediator? = null


    override fun createLayout(): Int {
            return R.layout.aibk_activity_wrongques
    }

    override fun initView(view: View?) {
        // INVISIBLE hides the back arrow of the shared layout but keeps its space.
        requireView().findViewById<ImageView>(R.id.iv_back).visibility=View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    private fun intWrongList(){
        BkApiMethods(requireContext()).getWrongItemList(
            URLConstant.BASE_URL_CNT,BkApiMethods.Paramas()).bindLifeCycle(this).subscribe({
            if (it.code==1){
                 var  totalCounts=it.data!!.totalCounts;
                // Counts are shown as bare numbers, without the prefix text or font the activity
                // uses.
                requireView().findViewById<TextView>(R.id.tv_num_add).text=it.data!!.newWrongQuesNum.toString()
                requireView().findViewById<TextView>(R.id.tv_num_finish).text=it.data!!.reviewedNum.toString()
                // childFragmentManager and the fragment's lifecycle make the pages children of
                // this fragment.
                requireView().findViewById<ViewPager2>(R.id.vp).adapter=
                    object : FragmentStateAdapter(childFragmentManager,lifecycle) {
                        override fun getItemCount(): Int {
                            // Three pages, so reasonDistribut needs at least three entries.
                            return 3
                        }

                        override fun createFragment(position: Int): Fragment {
                            return WrongQuesListFragment().apply {
                                arguments= Bundle().apply {
                                    putParcelable("wrongList",it.data!!.reasonDistribut[position] as Parcelable)
                                    putInt("position",position)
                                }
                            }
                        }
                    }
                requireView().findViewById<ViewPager2>(R.id.vp).isUserInputEnabled=false;
                requireView().findViewById<ViewPager2>(R.id.vp).setCurrentItem(position,false);
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tbl_wrong),
                    requireView().findViewById<ViewPager2>(R.id.vp)){ tab, position ->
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
            }else{
                ZenrerenUtils.showShort(requireContext(),it.msg)
            }
        },{
            // Timeouts and refused connections map to the network-timeout text, anything else to
            // the server-error text.
            val tip =
                when (it) {
                    is TimeoutException, is SocketTimeoutException, is ConnectException -> getString(
                        R.string.aibk_network_timeout
                    )
                    else -> getString(R.string.aibk_server_sick)
                }
            ZenrerenUtils.showShort(requireContext(), tip)
        })
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
            // Built on the main thread, so the worker thread never calls requireContext, which
            // throws once the fragment is detached.
            val loginOperate = LoginOperate(requireContext() )
            // Runs on a worker thread before the list request, so any re-login finishes before the
            // request is made.
            Thread {
            // A result of 1 counts as valid; any other value triggers reLoginReWrite before
            // loading.
            val resultCheck = loginOperate.tokenCheck(UserInfoBean.baseAdress)
            if (resultCheck!=1){
                loginOperate.reLoginReWrite()
            }
            // post returns to the main thread; the load is skipped when the view is gone or the
            // fragment is no longer resumed by the time it runs.
            view?.post { if (isResumed) intWrongList() }
            }.start()

    }

}
