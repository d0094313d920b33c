/*
 * Opens the subsystem selection screen, hosting a single SubSystemSelectFragment in frame_layout
 * and showing a string resource as the toolbar title.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity

class SubSystemSelectActivity :
    BaseProEngActivity(R.layout.activity_sub_system_select) {

    companion object {

        private const val TAG = "sub_system_select"
        fun launch(activity: FragmentActivity) {

            activity.startActivity(Intent(activity, SubSystemSelectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.run {
            // 根据指定标识查找相应Fragment
            if (findFragmentByTag(TAG) == null) {
                beginTransaction()
                    .add(R.id.frame_layout, SubSystemSelectFragment.newInstance(), TAG)
                    .commitAllowingStateLoss()
            }
        }
    }

    override val toolbarTitle: String get() {
        return getString( R.string.pro_sub_system_select_name)

    }
}
