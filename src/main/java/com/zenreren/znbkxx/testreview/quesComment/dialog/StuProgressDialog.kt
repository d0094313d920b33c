/*
 * Dialog with two tabs that splits students into a "done" page and a "not done" page and shows
 * each page in its own fragment. The caller must set arguments holding an Int "type" and either an
 * "info" list of StuProgressInfo or a "reviewed" ReviewedDetail. Types 0 and 1 filter the "info"
 * list by state. Any other type takes the two lists from "reviewed" as they are. The tab titles
 * follow the same type-and-position choice as the page contents.
 */
package com.zenreren.znbkxx.testreview.quesComment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.answer.util.DensityUtils
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesComment.data.ReviewedDetail
import kotlinx.android.synthetic.main.view_stuprogress.*

class StuProgressDialog : AppCompatDialogFragment() {
    // Read once on first use; requireArguments throws if the dialog was shown without arguments,
    // and a missing key yields 0.
    private val type: Int by lazy {
        requireArguments().getInt("type")
    }
    // Only used for types 0 and 1; stays null when "info" was not supplied, and the pages then
    // receive null.
    private val stuInfo: ArrayList<StuProgressInfo>? by lazy {
        requireArguments().getParcelableArrayList("info")
    }
    // Only used for types other than 0 and 1.
    private val detailInfo: ReviewedDetail? by lazy {
        requireArguments().getParcelable("reviewed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An alpha-zero color removes the default window background so only the inflated layout's
        // own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        return inflater.inflate(R.layout.view_stuprogress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With just two pages, a limit of 1 keeps the page not on screen alive as well.
        vp.offscreenPageLimit = 1
        vp.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                val fragment = StuProgressFragment()
                var fragmentData: List<StuProgressInfo>? = null
                // Position 0 is the "done" page. For type 0, states 2 and 3 go here and states 0
                // and 1 go to page 1, so a state outside 0–3 appears on neither page.
                if (position == 0) {
                    fragmentData = when (type) {
                        0 -> {
                            //已提交 已评阅
                            stuInfo?.filter {
                                it.state == 2 || it.state == 3
                            }
                        }
                        1 -> {
                            //已评阅
                            stuInfo?.filter {
                                it.state == 3
                            }
                        }
                        else -> {
                            //已巩固
                            detailInfo?.ReviewedList
                        }
                    }
                } else {
                    // Position 1 is the "not done" page.
                    fragmentData = when (type) {
                        0 -> {
                            //未提交,未评阅
                            stuInfo?.filter {
                                it.state == 0 || it.state == 1
                            }
                        }
                        1 -> {
                            //未评阅
                            stuInfo?.filter {
                                // For type 1 the split is only on state 3: a student with state 2
                                // lands here, e.g. states [3, 2, 0] give page 0 one student and
                                // page 1 two.
                                it.state != 3
                            }
                        }
                        else -> {
                            //未巩固
                            detailInfo?.NotReviewedList
                        }
                    }
                }

                // Stored under "info", the key StuProgressFragment reads its list from.
                fragment.arguments = bundleOf("info" to fragmentData)
                return fragment
            }

            // Fixed at two to match the position 0 / else split in createFragment and the tab
            // titles.
            override fun getItemCount(): Int {
                return 2
            }
        }
        // The titles must stay in step with the type/position mapping in createFragment, or tabs
        // would label the wrong lists.
        TabLayoutMediator(tabLayout, vp) { tab, position ->
            tab.text = if (position == 0) {
                when (type) {
                    0 -> {
                        "已提交学生"
                    }
                    1 -> {
                        "已评阅学生"
                    }
                    else -> {
                        "已巩固学生"
                    }
                }
            } else {
                when (type) {
                    0 -> {
                        "未提交学生"
                    }
                    1 -> {
                        "未评阅学生"
                    }
                    else -> {
                        "未巩固学生"
                    }
                }
            }
        }.attach()


    }

    // Runs on every resume, so the 300dp width (converted to pixels) and wrap-content height are
    // applied again each time the dialog comes back.
    override fun onResume() {
        super.onResume()
        val param: WindowManager.LayoutParams? = dialog?.window?.attributes
        param?.width = DensityUtils.dp2px(context, 300f) //宽高可设置具体大小
        param?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = param
    }


}
