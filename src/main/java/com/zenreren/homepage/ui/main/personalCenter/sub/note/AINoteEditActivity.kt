/*
 * Note editor subclass that sends the user from a note to the screen its content came from. It
 * overrides the parent's sourceOfDataJump hook and matches the bean's sysID string against five
 * codes. Each match passes resourceID, with either resourceName or materialID, to that screen's
 * launcher. The companion launcher opens this editor with an isThirdEnter boolean extra.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.note

import android.content.Context
import android.content.Intent
import android.util.Log

import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity1
import com.zenreren.lessonPlan.aiTest.ui.details.AiTestTaskDetailsActivity
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity
import com.zenreren.mutimedia.view.activity.MultiMediaTransparentActivity1
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.ui.edit.NoteEditActivity
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class AINoteEditActivity : NoteEditActivity() {
    private val mViewModel: MarkViewModel by viewModel()

    companion object {
        // Pass an Activity context: the intent sets no FLAG_ACTIVITY_NEW_TASK, which startActivity
        // needs when called from other contexts.
        fun launcher(mContext: Context, isThirdEnter: Boolean) {
            val intent = Intent(mContext, AINoteEditActivity::class.java)
            intent.putExtra("isThirdEnter", isThirdEnter)
            mContext.startActivity(intent)
        }
    }

    /**
     * A sysID not listed here falls through the when without any effect, so the note simply stays
     * open.
     */
    override fun sourceOfDataJump(bean: NoteBuildParamsBean) {
        //内容跳转
        Log.e("AINoteEditActivity", "jump")
        when (bean.sysID) {
            "510" -> {//课堂作业
                HomeworkTaskDetailsActivity.launcher(
                    this,
                    bean.resourceID,
                    bean.resourceName
                )
            }
            "630" -> {//预习任务
                PreviewTaskDetailsActivity.launcher(
                    this,
                    bean.resourceID,
                    bean.resourceName
                )
            }
            "P16" -> {//任务测试
                // The test screen takes resourceName and then materialID as a fourth argument.
                AiTestTaskDetailsActivity.launcher(
                    this,
                    bean.resourceID,
                    bean.resourceName,
                    bean.materialID
                )
            }
            "626" -> {//听课看课
                // The two playback screens receive materialID in place of resourceName.
                ClassLessonTransparentActivity1.launch(
                    this,
                    bean.resourceID,
                    bean.materialID
                )
            }
            "930" -> {//课件学习
                MultiMediaTransparentActivity1.launch(
                    this,
                    bean.resourceID,
                    bean.materialID
                )
            }
        }
    }

}
