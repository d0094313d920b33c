/*
 * Shows one detail screen whose single fragment is picked by an integer data type carried in the
 * launching intent. launch writes that type and the training parameters into extras and starts the
 * activity. onCreate calls initView, which hands addFragment a lambda that reads the extras and
 * builds the matching fragment. onBackPressed first checks the fragment sitting in the same frame.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.ui.base.SimpleWebFragment
import com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord.TrainRecordFragment
import com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist.WordListFragment
import com.zenreren.proengtrain.ui.weburl.GradeFragment
import com.zenreren.proengtrain.ui.weburl.QuestionnaireFragment

/**
 * Values for the data type extra; launch receives one as dataType, and the when in initView maps
 * it to a fragment.
 */
const val DATA_TYPE_TRAIN_RECORD = 1
const val DATA_TYPE_RANK_LIST = 2
const val DATA_TYPE_WORD_LIST = 3
const val DATA_TYPE_SCORE_RULE = 4
const val DATA_TYPE_QUESTIONNAIRE = 5
const val DATA_TYPE_GRADE_MODULE = 6

class DataDetailActivity : BaseProEngActivity(R.layout.activity_data_detail) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        addFragment {
            // launch always writes every extra, so these fallbacks apply only when the activity is
            // started by some other intent.
            val trainSystem =
                intent.getStringExtra(EXTRA_TRAIN_SYSTEM) ?: ""

            val myRank = intent.getIntExtra(EXTRA_RANK, 0)
            val myIntegration = intent.getIntExtra(EXTRA_INTEGRATION, 0)
            val myTrainStage = intent.getStringExtra(EXTRA_STAGE) ?: ""
            val url = intent.getStringExtra(EXTRA_URL)

            // A missing extra falls back to the train record screen. The value 2 has no branch
            // below, so, like any value outside 1 and 3 to 6, it reaches the else and throws.
            val dataType = intent.getIntExtra(EXTRA_DATA_TYPE, DATA_TYPE_TRAIN_RECORD)

            when (dataType) {
                DATA_TYPE_TRAIN_RECORD -> TrainRecordFragment.newInstance(
                    trainSystem,
                    myTrainStage
                )
                // A null url becomes an empty string, the same as the default that launch writes.
                DATA_TYPE_QUESTIONNAIRE -> QuestionnaireFragment.newInstance("", url ?: "")
                DATA_TYPE_SCORE_RULE -> {
                    // onBackPressed hands back presses to this fragment first.
                    SimpleWebFragment.newInstance(
                        getString(R.string.pro_train_score_rule),
                        url ?: "",
                        toolbarVisibility = false
                    )
                }
                DATA_TYPE_WORD_LIST -> WordListFragment.newInstance(trainSystem)

                DATA_TYPE_GRADE_MODULE -> GradeFragment.newInstance(url ?: "")
                else -> throw Exception("请携带正确的参数类型")
            }
        }
    }

    companion object {
        private const val EXTRA_DATA_TYPE = "DATA_TYPE"
        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"
        private const val EXTRA_RANK = "EXTRA_RANK"
        private const val EXTRA_INTEGRATION = "EXTRA_INTEGRATION"
        private const val EXTRA_STAGE = "EXTRA_STAGE"
        private const val EXTRA_URL = "EXTRA_URL"
        /**
         * Default arguments are still written as extras. For example, launch(activity,
         * DATA_TYPE_WORD_LIST) shows WordListFragment built with "listen".
         */
        fun launch(
            activity: Activity,
            dataType: Int,
            trainSystem: String = "listen",
            myRank: Int = 0,
            myIntegration: Int = 0,
            myTrainStage: String = "junior",
            url: String = ""
        ) {
            Intent(activity, DataDetailActivity::class.java).apply {
                putExtra(EXTRA_DATA_TYPE, dataType)

                putExtra(EXTRA_TRAIN_SYSTEM, trainSystem)
                putExtra(EXTRA_RANK, myRank)
                putExtra(EXTRA_INTEGRATION, myIntegration)
                putExtra(EXTRA_STAGE, myTrainStage)
                putExtra(EXTRA_URL, url)

                activity.startActivity(this)
            }
        }
    }

    /**
     * The supplier runs only when the frame holds no fragment, so after recreation the restored
     * fragment is kept and no duplicate is added. commitAllowingStateLoss lets the add go through
     * even after state has been saved.
     */
    private fun addFragment(supplier: () -> Fragment) {
        supportFragmentManager.apply {
            if (findFragmentById(R.id.frame_layout) == null) {
                beginTransaction().add(R.id.frame_layout, supplier()).commitAllowingStateLoss()
            }
        }
    }

    override fun onBackPressed() {
        // Let the web fragment consume back presses while it can navigate back
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
        // swallowBackPress is only reached for a SimpleWebFragment, which is shown for the score
        // rule type. Every other fragment goes straight to the default back handling.
        if (currentFragment is SimpleWebFragment && currentFragment.swallowBackPress()) {
            return
        }
        super.onBackPressed()
    }

}
