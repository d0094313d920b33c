/*
 * Builds two bottom-anchored dialogs for homework review: one shows a single classic answer (a
 * student's or a recommended one) with its text, optional audio and image thumbnails, the other
 * lets the user pick a teacher from parallel name and id lists. Each dialog lives in a field of
 * this singleton, and each show method returns early while its earlier dialog is still showing, so
 * at most one of each kind is on screen. A teacher pick is written into ToolsManager.tId and
 * solutionIndex first and then passed to whatever listener was stored by setSwitchTeacherListener.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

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
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBean
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemCheckTeacherAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemPhotoAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

object DialogStuManager {

    lateinit var dialogStuClassicCase: BaseDialog
    /**
     * caseType "stu" reads stuClassicCase[index] and only its first answerList entry, while "tea"
     * reads teaClassicCase[index]; any other value leaves the title unset and hides audio, text
     * and images. index must lie within the chosen list or the lookups throw.
     */
    fun showStuClassicCaseDialog(
        context: Context,
        caseType: String,
        classicCaseBean: ClassicCaseBean,
        index: Int
    ) {
        if (::dialogStuClassicCase.isInitialized && dialogStuClassicCase.isShowing) {
            return
        }
        // A new player is made for each dialog; both the dismiss listener and the close button
        // stop it, so playback ends when the dialog goes away by any route.
        val player = MyAudioPlayer()
        dialogStuClassicCase = BaseDialog(context)
        dialogStuClassicCase.contentView(R.layout.dialog_stu_classiccase_view)
            .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .dimAmount(0.5f)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(true)
            .show()
        dialogStuClassicCase.setOnDismissListener {
            player.stop()
        }

        val TvStuName = dialogStuClassicCase.findViewById<TextView>(R.id.TvStuName)
        val IvClose = dialogStuClassicCase.findViewById<ImageView>(R.id.IvDialogClose)
        val AudioPlayerLayout = dialogStuClassicCase.findViewById<LinearLayout>(R.id.LayoutAudioPlayer)
        val IvAudio = dialogStuClassicCase.findViewById<ImageView>(R.id.IvAudio)
        val TvStuAnswer = dialogStuClassicCase.findViewById<TextView>(R.id.TvStuAnswer)
        val RvStuImageAnswer = dialogStuClassicCase.findViewById<RecyclerView>(R.id.RvStuImageAnswer)

        if (caseType == "stu") {
            TvStuName.text = "来自"+classicCaseBean.stuClassicCase[index].stuName+"的作答"
        } else if (caseType == "tea") {
            // index is zero-based, so index 0 is shown as number 1.
            TvStuName.text = "推荐的优秀作答"+(index+1)
        }

        IvClose.setOnClickListener {
            player.stop()
            dialogStuClassicCase.dismiss()
        }

        var audioPath = ""
        var stuAnswer = ""
        val imageList: String

        // Audio is taken only from the first item of a student's first answer, so teacher cases
        // always hide the player row.
        if (caseType == "stu") {
            audioPath = classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].audioPath
        }

        if (audioPath.isNotEmpty()) {
            AudioPlayerLayout.visibility = View.VISIBLE
            player.setImageView(IvAudio)
            IvAudio.setOnClickListener {
                player.play(audioPath)
            }
        } else {
            AudioPlayerLayout.visibility = View.GONE
        }

        if (caseType == "stu") {
            val stuAnswerSize = classicCaseBean.stuClassicCase[index].answerList[0].itemList.size
            // Several items are numbered from 1 and joined with newlines in order: items "a" and
            // "b" give "1.a" after the first pass and "1.a\n2.b" after the second. A single item
            // is shown bare, with no number.
            if (stuAnswerSize > 1) {
                for (i in 0 until stuAnswerSize) {
                    var temp = (i+1).toString()+"."+classicCaseBean.stuClassicCase[index].answerList[0].itemList[i].stuAnswer
                    if (stuAnswer.isNotEmpty()) {
                        temp = stuAnswer+"\n"+temp
                    }
                    stuAnswer = temp
                }
            } else {
                stuAnswer = classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].stuAnswer
            }
        } else if (caseType == "tea") {
            stuAnswer = classicCaseBean.teaClassicCase[index].classicCase
        }
        if (stuAnswer.isNotEmpty()) {
            TvStuAnswer.visibility = View.VISIBLE
            // The regex escapes the dollar sign so it matches the literal character rather than
            // end of input; every dollar sign is removed before display.
            TvStuAnswer.text = stuAnswer.replace("\\$".toRegex(),"")
        } else {
            TvStuAnswer.visibility = View.GONE
        }

        if (caseType == "stu") {
            // Student images also come only from the first item of the first answer; the value is
            // a JSON string, parsed below.
            imageList = classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].imagePath
        } else if (caseType == "tea") {
            imageList = classicCaseBean.teaClassicCase[index].image
        } else {
            imageList = ""
        }

        if (imageList.isNotEmpty()) {
            RvStuImageAnswer.visibility = View.VISIBLE
            val lineSpace = HashMap<String, Int>()
            // Each thumbnail gets 6 dp of space below and to its right, converted to pixels for
            // this context's density.
            lineSpace[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(context,6f)
            lineSpace[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(context,6f)
            RvStuImageAnswer.addItemDecoration(SpacesItemDecoration(lineSpace))
            val photoAdapter = ItemPhotoAdapter(context)
            RvStuImageAnswer.adapter = photoAdapter

            // The tapped item's mime type picks the viewer: video and audio open that single path
            // externally, and anything else opens the full preview of the whole list starting at
            // the tapped position. context must be an Activity here or the cast throws.
            photoAdapter.setOnItemClickListener { view, position ->
                val list = photoAdapter.data
                if (list.isNotEmpty()) {
                    val media = list[position]
                    val type = PictureMimeType.getMimeType(media.mimeType)
                    when (type) {
                        PictureConfig.TYPE_VIDEO ->
                            PictureSelector.create(context as Activity).externalPictureVideo(media.path)
                        PictureConfig.TYPE_AUDIO ->
                            PictureSelector.create(context as Activity).externalPictureAudio(media.path)
                        else ->
                            PictureSelector.create(context as Activity)
                                .setPictureStyle(ToolsManager.mPictureParameterStyle)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, list)
                    }
                }
            }
            if (imageList.isEmpty()) return
            // The JSON is parsed into ImagePathListBean and walked by index; malformed JSON makes
            // Gson throw before the list is filled.
            val imageInfo = Gson().fromJson(imageList, ImagePathListBean::class.java)
            val listImg: MutableList<LocalMedia> = ArrayList()
            for (i in imageInfo.indices) {
                val media = LocalMedia()
                // Each src is prefixed with UserInfoBean.BucketName and a slash, e.g. src
                // "x/1.jpg" becomes BucketName + "/x/1.jpg", and that same string is used as path,
                // originalPath and compressPath.
                val UrlPath = "${UserInfoBean.BucketName}/" + imageInfo[i].src
                media.path = UrlPath
                media.originalPath = UrlPath
                media.compressPath = UrlPath
                listImg.add(i,media)
            }
            photoAdapter.setList(listImg)
            photoAdapter.notifyDataSetChanged()
        } else {
            RvStuImageAnswer.visibility = View.GONE
        }

    }

    private lateinit var dialogSwitchTeacher: BaseDialog
    private var clickListener:OnClickSwitchListener? = null
    /**
     * The two lists are parallel: the adapter position chosen indexes mTIDArray. An empty
     * ToolsManager.tId is first defaulted to the first id, so an empty mTIDArray throws here.
     */
    fun showSwitchTeacherDialog(context: Context, mTeacherNameArray: ArrayList<String>, mTIDArray: ArrayList<String>) {
        if (::dialogSwitchTeacher.isInitialized && dialogSwitchTeacher.isShowing) {
            return
        }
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

        val ivClose = dialogSwitchTeacher.findViewById<ImageView>(R.id.IvCloseDialog)
        val rvMenu = dialogSwitchTeacher.findViewById<RecyclerView>(R.id.RvCheckClass)

        ivClose.setOnClickListener { dialogSwitchTeacher.dismiss() }

        val checkMenuAdapter = ItemCheckTeacherAdapter(context, mTeacherNameArray, mTIDArray)
        rvMenu.adapter = checkMenuAdapter
        checkMenuAdapter.setSwitchTeacherListener(object : ItemCheckTeacherAdapter.OnClickSwitchListener {
            // The dialog closes and ToolsManager is updated before the outer listener runs, so
            // that listener already sees the new tId and solutionIndex.
            override fun onCheckIndex(pos: Int) {
                dialogSwitchTeacher.dismiss()
                ToolsManager.solutionIndex = pos
                ToolsManager.tId = mTIDArray[pos]
                clickListener?.onCheckIndex(pos)
            }
        })
    }

    /**
     * Only one listener is kept; a later call replaces it, and it stays stored on the singleton
     * across dialogs until replaced.
     */
    fun setSwitchTeacherListener(clickListener:OnClickSwitchListener) {
        DialogStuManager.clickListener = clickListener
    }

    interface OnClickSwitchListener {
        fun onCheckIndex(pos:Int)
    }
}
