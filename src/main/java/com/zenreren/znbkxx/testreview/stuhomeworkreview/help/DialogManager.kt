/*
 * Builds and shows bottom-sheet dialogs for the homework review screens: one presents a single
 * excellent answer, either a student's or a teacher-recommended one, and one lets the user pick a
 * teacher. Both dialogs are held in fields of this singleton, so a second call while one is
 * showing returns early instead of stacking another copy. The answer dialog reads its name, audio,
 * text and image data from the given ClassicCaseBean by caseType and index, and hides each section
 * whose value comes out empty. The teacher dialog stores the chosen position and id in
 * ToolsManager, then passes the position to the listener set through setSwitchTeacherListener.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.help

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.Classical
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBean
import com.zenreren.znbkk.base.networkRequest.entity.TeaClassicCase
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.homeworkreview.help.GlideEngine
import com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter.ItemPhotoAdapter
import com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter.ItemTeacherAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/****
 *
 * 描述 : 弹框的管理类
 *
 *****/
object DialogManager {

    /**
     * 优秀作答弹窗
     */
    lateinit var dialogStuClassicCase: BaseDialog

    /**
     * 切换教师弹窗
     */
    private lateinit var dialogSwitchTeacher: BaseDialog

    /**
     * 显示优秀作答弹框
     */
    @SuppressLint("CheckResult")
    fun showStuClassicCaseDialog(
        context: Context,
        // caseType: 学生优秀作答: stu, 教师推荐优秀作答: tea
        caseType: String,
        classicCaseBean: ClassicCaseBean,
        index: Int
    ) {
        // 当前弹框是否显示
        if (::dialogStuClassicCase.isInitialized && dialogStuClassicCase.isShowing) {
            // Only the dialog built by the latest call is checked; once it is dismissed, the next
            // call builds a fresh one and overwrites the field.
            return
        }

        // 音频播放器
        val audioPlayer = MyAudioPlayer()
        // A new player is made for each dialog, and both the dismiss listener and the close button
        // stop it, so audio does not keep playing after the sheet closes by the button or by a
        // touch outside.
        dialogStuClassicCase = BaseDialog(context)
        dialogStuClassicCase.contentView(R.layout.dialog_stu_classiccase_view)
            .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .dimAmount(0.5f)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(true)
            .show()
        // setOnDismiss
        dialogStuClassicCase.setOnDismissListener {
            audioPlayer.stop()
        }
        val tvStuName = dialogStuClassicCase.findViewById<TextView>(R.id.TvStuName)
        val ivDialogClose = dialogStuClassicCase.findViewById<ImageView>(R.id.IvDialogClose)
        val layoutAudioPlayer = dialogStuClassicCase.findViewById<LinearLayout>(R.id.LayoutAudioPlayer)
        val ivAudio = dialogStuClassicCase.findViewById<ImageView>(R.id.IvAudio)
        val tvStuAnswer = dialogStuClassicCase.findViewById<TextView>(R.id.TvStuAnswer)
        val rvStuImageAnswer = dialogStuClassicCase.findViewById<RecyclerView>(R.id.RvStuImageAnswer)
        // 来自xx的作答
        when (caseType) {
            "stu" -> {
                // For "stu" the entry at index must be a Classical; for "tea" the title uses the
                // 1-based position, so index 0 shows 推荐的优秀作答1. Any other caseType leaves the title
                // untouched, and every section below comes out empty and hidden.
                tvStuName.text = "来自" + (classicCaseBean.stuClassicCase[index] as Classical).stuName + "的作答"
            }
            "tea" -> {
                tvStuName.text = "推荐的优秀作答" + (index + 1)
            }
        }

        ivDialogClose.setOnClickListener { v: View? ->
            audioPlayer.stop()
            dialogStuClassicCase.dismiss()

        }
        // 显示音频答案
        var audioPath = ""
        when (caseType) {
            "stu" -> {
                // Only student cases carry audio, taken from the first item of the first answer;
                // for "tea" the path stays empty and the player row is hidden.
                audioPath = (classicCaseBean.stuClassicCase[index] as Classical).answerList[0].itemList[0].audioPath
            }
        }
        if (audioPath.length > 0) {
            layoutAudioPlayer.visibility = View.VISIBLE
            audioPlayer.setImageView(ivAudio)
            // Playback starts only when the icon is tapped, not when the dialog opens.
            ivAudio.setOnClickListener { v: View? ->
                audioPlayer.play(
                    audioPath
                )
            }
        } else {
            layoutAudioPlayer.visibility = View.GONE
        }
        // 文字答案
        var textAnswer = ""
        when (caseType) {
            "stu" -> {
                val size: Int = (classicCaseBean.stuClassicCase[index] as Classical).answerList[0].itemList.size
                // With several items, each one is numbered and joined by newlines, so items "A"
                // and "B" give "1.A\n2.B"; a single item is shown as is, without a number. The
                // first answer must hold at least one item, since index 0 is read in the other
                // sections too.
                if (size > 1) {
                    for (i in 0 until size) {
                        var stuAnswer: String = (classicCaseBean.stuClassicCase[index] as Classical)
                            .answerList[0].itemList[i].stuAnswer
                        stuAnswer = (i + 1).toString() + "." + stuAnswer
                        textAnswer = if (textAnswer.isEmpty()) {
                            stuAnswer
                        } else {
                            textAnswer + "\n" + stuAnswer
                        }
                    }
                } else {
                    textAnswer = (classicCaseBean.stuClassicCase[index] as Classical)
                        .answerList[0].itemList[0].stuAnswer
                }
            }
            "tea" -> {
                textAnswer = (classicCaseBean.teaClassicCase[index] as TeaClassicCase).classicCase
            }
        }
        if (textAnswer.isNotEmpty()) {
            tvStuAnswer.visibility = View.VISIBLE
            tvStuAnswer.text = textAnswer
        } else {
            tvStuAnswer.visibility = View.GONE
        }
        // 图片答案
        var mImagePath = ""
        when (caseType) {
            "stu" -> {
                // The image value is a JSON string that is parsed below; for students it also
                // comes only from the first item.
                mImagePath = (classicCaseBean.stuClassicCase[index] as Classical)
                    .answerList[0].itemList[0].imagePath
            }
            "tea" -> {
                mImagePath = (classicCaseBean.teaClassicCase[index] as TeaClassicCase).image
            }
        }
        if (mImagePath.isNotEmpty()) {
            rvStuImageAnswer.visibility = View.VISIBLE
            val spaceItem = HashMap<String, Int>()
            spaceItem[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(context, 6f)
            spaceItem[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(context, 6f)
            // Leaves 6 dp below and to the right of each cell; the decoration is added only once,
            // because each call builds a new dialog and RecyclerView.
            rvStuImageAnswer.addItemDecoration(SpacesItemDecoration(spaceItem))
            val adapter = ItemPhotoAdapter(context)
            rvStuImageAnswer.adapter = adapter
            // Dispatches by media type: video and audio open the external player for that path,
            // and anything else opens the image previewer at the tapped position over the whole
            // list, so the user can swipe between images. These calls need the context to be an
            // Activity.
            adapter.setOnItemClickListener { view, position ->
                val data = adapter.data
                if (data.isNotEmpty()) {
                    val media = data[position]
                    val mimeType: Int = PictureMimeType.getMimeType(media.mimeType)
                    if (mimeType == PictureConfig.TYPE_VIDEO) {
                        PictureSelector.create(context as Activity)
                            .externalPictureVideo(media.path)
                    } else if (mimeType == PictureConfig.TYPE_AUDIO) {
                        PictureSelector.create(context as Activity)
                            .externalPictureAudio(media.path)
                    } else {
                        PictureSelector.create(context as Activity)
                            .setPictureStyle(ToolsManager.mPictureParameterStyle)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, data)
                    }
                }
            }

            if (mImagePath.isNotEmpty()) {
                // Each parsed entry's src is prefixed with UserInfoBean.ServerWithBucket to form
                // the full address, which is set as path, original and compressed path alike,
                // whichever of them the adapter or previewer reads.
                val imagePathListBean = Gson().fromJson(mImagePath, ImagePathListBean::class.java)
                var mList: MutableList<LocalMedia> = mutableListOf()
                for (i in 0 until imagePathListBean.size) {
                    var localMedia = LocalMedia()
                    localMedia.setPath(UserInfoBean.ServerWithBucket + imagePathListBean[i].src)
                    localMedia.setOriginalPath(UserInfoBean.ServerWithBucket + imagePathListBean[i].src)
                    localMedia.setCompressPath(UserInfoBean.ServerWithBucket + imagePathListBean[i].src)
                    mList.add(i, localMedia)
                }
                // The adapter keeps this list, and the click handler above reads it back as
                // adapter.data.
                adapter.setList(mList)
                adapter.notifyDataSetChanged()

            }
        } else {
            rvStuImageAnswer.visibility = View.GONE
        }

    }

    /**
     * 显示切换教师弹窗
     */
    fun showSwitchTeacherDialog(
        context: Context,
        mTeacherNameArray: ArrayList<String>,
        mTIDArray: ArrayList<String>
    ) {
        // This is the same early return as for the answer dialog: a second tap while the sheet is
        // open does nothing.
        if (::dialogSwitchTeacher.isInitialized && dialogSwitchTeacher.isShowing) {
            return
        }

        // Before the first pick, the current teacher id defaults to the first entry, so mTIDArray
        // must not be empty; an id that is already set is kept.
        if (ToolsManager.tId.isEmpty()) {
            ToolsManager.tId = mTIDArray[0]
        }

        dialogSwitchTeacher = BaseDialog(context)
        dialogSwitchTeacher.contentView(R.layout.dialog_switch_teacher_view)
            .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .dimAmount(0.5f)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(true)
            .show()

        val ivCloseDialog = dialogSwitchTeacher.findViewById<ImageView>(R.id.IvCloseDialog)
        val rvCheckClass = dialogSwitchTeacher.findViewById<RecyclerView>(R.id.RvCheckClass)

        ivCloseDialog.setOnClickListener { v: View? ->
            dialogSwitchTeacher.dismiss()
        }

        val adapter = ItemTeacherAdapter(context, mTeacherNameArray, mTIDArray)
        rvCheckClass.adapter = adapter
        adapter.setSwitchTeacherListener(object : ItemTeacherAdapter.OnClickSwitchListener {
            override fun onCheckIndex(pos: Int) {
                dialogSwitchTeacher.dismiss()
                // The dialog is dismissed first, and ToolsManager is updated before the outer
                // listener runs, so the listener already sees the new solutionIndex and tId. The
                // adapter's pos is used directly as an index into mTIDArray.
                ToolsManager.solutionIndex = pos
                ToolsManager.tId = mTIDArray[pos]
                // If no listener has been set, the pick only updates ToolsManager.
                clickListener?.onCheckIndex(pos)
            }
        })
    }


    /**
     * A single listener serves every switch-teacher dialog and lives as long as this object; each
     * set replaces the one before.
     */
    private var clickListener: OnClickSwitchListener? = null

    /**
     * 设置切换教师监听
     */
    fun setSwitchTeacherListener(clickListener: OnClickSwitchListener) {
        this.clickListener = clickListener
    }

    /**
     * Receives the position of the chosen teacher in the arrays passed to showSwitchTeacherDialog.
     */
    interface OnClickSwitchListener {
        fun onCheckIndex(pos: Int)
    }

}
