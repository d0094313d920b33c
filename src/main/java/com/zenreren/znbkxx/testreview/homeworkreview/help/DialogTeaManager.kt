/*
 * Builds and shows four bottom-anchored dialogs for homework review: a knowledge-point editor, a
 * gallery-or-camera picker, a teacher classic-case editor and a read-only view of a student's
 * classic-case answer. Results go back through three single listener slots that callers set: A for
 * saving knowledge points, B for the picker choice, and C for saving or uploading a classic case.
 * Each show method returns early while its dialog is still showing, and otherwise builds a new
 * BaseDialog in a field. The teacher editor fills the shared fields mContext, mAdapterPhoto and
 * primitiveSolutionContent. The add-picture listener and the path-building helpers read these
 * fields, so they work only after showTeaClassicCaseDialog has run. On confirm, those helpers turn
 * the photo adapter's LocalMedia list into JSON path lists, and these decide whether to save the
 * case directly or to upload images first.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zenreren.answer.util.FastClickUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.AnswerS
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBean
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBeanItem
import com.zenreren.znbkk.base.networkRequest.entity.ItemS
import com.zenreren.znbkk.base.networkRequest.entity.StuClassicCaseS
import com.zenreren.znbkk.base.networkRequest.entity.TeaClassicCaseT
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.isNotNull
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkk.base.widget.MyLayoutManager
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemPhotoAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemTeaPhotoAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemTeaQuesZsdAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * As an object, every field here lives for the whole process, so dialogs, adapters, listeners and
 * the saved original text carry over from one call to the next until they are replaced.
 */
object DialogTeaManager {

    /**
     * Called only from the knowledge-point editor's confirm button, and only when the adapter's
     * saveZsdFlag() returns true.
     */
    interface OnClickAListener {
        fun ensureSaveZsd()
    }

    /**
     * One slot per listener kind: each setter replaces the previous listener, and passing null
     * turns the callback off because every call site uses ?.
     */
    private var clickAListener: OnClickAListener? = null
    fun setClickAListener(clickListener: OnClickAListener?) {
        clickAListener = clickListener
    }

    /**
     * Declared lateinit, so showPhotoPickDialog checks isInitialized before reading isShowing on
     * the first call.
     */
    private lateinit var dialogPhotoPick: BaseDialog
    /**
     * Receives the choice from showPhotoPickDialog. Each add-picture tap in the classic-case
     * editor installs its own implementation, which replaces any listener a caller has set.
     */
    interface OnClickBListener {
        fun openGallery()

        fun openCamera()
    }

    private var clickBListener: OnClickBListener? = null
    fun setClickBListener(clickListener: OnClickBListener?) {
        clickBListener = clickListener
    }

    /**
     * onEnsureSaveClassicalCase gets the typed text and a JSON image list when nothing has to be
     * uploaded. onFtpUpLoadImage also gets the remote original paths joined by "|".
     */
    interface OnClickCListener {
        fun onEnsureSaveClassicalCase(classicCase: String, image: String)
        fun onFtpUpLoadImage(classicCase: String, image: String, absoluteImagePath: String)
    }

    /**
     * Used only by the teacher classic-case editor's confirm handler.
     */
    private var clickCListener: OnClickCListener? = null
    fun setClickCListener(clickListener: OnClickCListener?) {
        clickCListener = clickListener
    }

    /**
     * Set only by showTeaClassicCaseDialog and read by onAddPicClickListener. Reading it before
     * that dialog has ever opened throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var dialogZsdEditor: BaseDialog
    lateinit var adapterQuesZsd: ItemTeaQuesZsdAdapter
    /**
     * Shows the knowledge-point editor list, backed by a new ItemTeaQuesZsdAdapter built from the
     * given names and WeakZsdBean. Cancel only closes the dialog. Confirm closes it and then tells
     * listener A when the adapter reports that there is something to save.
     */
    fun showZsdEditorDialog(
        context: Context,
        mQuesZsdNameArray: ArrayList<String>,
        mWeakZsdBean: WeakZsdBean
    ) {
        // On the very first call the field is not initialized, so the isShowing check is skipped.
        // Later calls do nothing while the previous editor is still on screen.
        if (::dialogZsdEditor.isInitialized) {
            if (dialogZsdEditor.isShowing) return
        }
        // A new dialog and a new adapter are made on every call that passes the guard, and the old
        // instances are simply replaced.
        dialogZsdEditor = BaseDialog(context)
        dialogZsdEditor.apply {
            // Full width, wrapping its content, dimmed to half, and sliding in from the bottom.
            // Touching outside closes it. Views are looked up only after this chain has set the
            // content and shown the dialog.
            contentView(R.layout.dialog_ques_zsd_editor_view)
                .layoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                .dimAmount(0.5f)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()
            val manager = MyLayoutManager()
            findViewById<RecyclerView>(R.id.RvQuesZsdList).layoutManager = manager
            adapterQuesZsd =
                ItemTeaQuesZsdAdapter(context, mQuesZsdNameArray, mWeakZsdBean)
            // With auto-measure on, the RecyclerView measures itself from its items, so the list
            // height follows its content inside the WRAP_CONTENT dialog.
            manager.isAutoMeasureEnabled = true
            // Adds 12dp of space below and to the right of each knowledge-point item.
            findViewById<RecyclerView>(R.id.RvQuesZsdList).addItemDecoration(
                SpacesItemDecoration(
                    hashMapOf(
                        SpacesItemDecoration.BOTTOM_SPACE to DensityUtils.dp2px(
                            context,
                            12f
                        ),
                        SpacesItemDecoration.RIGHT_SPACE to DensityUtils.dp2px(
                            context,
                            12f
                        )
                    )
                )
            )
            findViewById<RecyclerView>(R.id.RvQuesZsdList).adapter = adapterQuesZsd

            run {
                findViewById<View>(R.id.TvCancel).apply {
                    FastClickUtils.addClickAlpha(this)
                    setOnClickListener {
                        dialogZsdEditor.dismiss()
                    }
                }
                findViewById<View>(R.id.TvSure).apply {
                    FastClickUtils.addClickAlpha(this)
                    // The dialog closes whether or not saving follows. saveZsdFlag() is read after
                    // the dismiss, so a false result just closes the dialog without calling
                    // listener A.
                    setOnClickListener {
                        dialogZsdEditor.dismiss()
                        if (adapterQuesZsd.saveZsdFlag()) {
                            clickAListener?.ensureSaveZsd()
                        }
                    }
                }
            }
        }

    }

    /**
     * Each of the three buttons closes the dialog first. Gallery and camera then notify listener
     * B, and nothing is called if B is null.
     */
    fun showPhotoPickDialog(context: Context) {
        if (::dialogPhotoPick.isInitialized) {
            if (dialogPhotoPick.isShowing) return
        }
        dialogPhotoPick = BaseDialog(context)
        dialogPhotoPick.apply {
            contentView(R.layout.dialog_photopick_view)
                .layoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                .dimAmount(0.5f)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()

            findViewById<TextView>(R.id.TvOpenGallery).apply {
                FastClickUtils.addClickAlpha(this)
                setOnClickListener {
                    dialogPhotoPick.dismiss()
                    clickBListener?.openGallery()
                }
            }
            findViewById<TextView>(R.id.TvOpenCamera).apply {
                FastClickUtils.addClickAlpha(this)
                setOnClickListener {
                    dialogPhotoPick.dismiss()
                    clickBListener?.openCamera()
                }
            }
            findViewById<TextView>(R.id.TvCancel).apply {
                FastClickUtils.addClickAlpha(this)
                setOnClickListener {
                    dialogPhotoPick.dismiss()
                }
            }
        }
    }

    /**
     * Made again in each showTeaClassicCaseDialog call. Every get*Path helper and the add-picture
     * listener read its data, so they require that dialog to have been opened.
     */
    lateinit var mAdapterPhoto: ItemTeaPhotoAdapter
    private lateinit var dialogTeaClassicCase: BaseDialog
    /**
     * The case text as it was when the editor opened. Confirm compares it with
     * upLoadSolutionContent, the text read from the edit box, to skip saving an unchanged case.
     */
    private var primitiveSolutionContent = ""
    private var upLoadSolutionContent = ""
    /**
     * isOldCase true means index points at an existing teaClassicCase entry, whose text and photos
     * are filled in. False starts empty. index also numbers the title.
     */
    fun showTeaClassicCaseDialog(context: Context, classicCaseBean: ClassicCaseBean, index: Int, isOldCase: Boolean) {
        if (::dialogTeaClassicCase.isInitialized) {
            if (dialogTeaClassicCase.isShowing) return
        }
        // Stored so that onAddPicClickListener, created once for the object, can open the picker
        // on the current screen.
        mContext = context
        dialogTeaClassicCase = BaseDialog(context)

        dialogTeaClassicCase.apply {
            contentView(R.layout.dialog_tea_classiccase_view)
                .layoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                .dimAmount(0.5f)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()
            val mTvCaseTitle = findViewById<TextView>(R.id.TvCaseTitle)
            val mTvCancel = findViewById<TextView>(R.id.TvCancel)
            val mTvSure = findViewById<TextView>(R.id.TvSure)
            val mEdtMyHardSolution = findViewById<EditText>(R.id.EdtMyHardSolutionX)
            val mRvPhotoList = findViewById<RecyclerView>(R.id.RvPhotoListX)
            // The title is one-based, so index 0 shows as number 1.
            mTvCaseTitle.text = "推荐的优秀作答${index + 1}"

            run {
                FastClickUtils.addClickAlpha(mTvCancel)
                mTvCancel.setOnClickListener {
                    dialogTeaClassicCase.dismiss()
                }


                FastClickUtils.addClickAlpha(mTvSure)
                mTvSure.setOnClickListener {
                    // Only an existing case has stored images to compare with. The stored list is
                    // rebuilt in the same relative-path form that getImagePath produces, so the
                    // two JSON strings can be compared directly.
                    val primitiveImagePath = if (isOldCase){getPrimitiveImagePath(classicCaseBean, index)}else {""}
                    val absoluteImagePath = getAbsoluteImagePath()
                    val upLoadImagePath = getUpLoadImagePath()
                    val imagePath = getImagePath()
                    val upLoadCompressPath = getUpLoadCompressPath()
                    upLoadSolutionContent = mEdtMyHardSolution.text.toString()
                    // The warning appears when there is no text and no photo with a compress path,
                    // and the dialog stays open so the teacher can keep editing.
                    if (upLoadSolutionContent.isEmpty() && upLoadImagePath.isEmpty()) {
                        FeedBackDialogManager.showDialogWarning(context, "未制作经典案例，请勿保存")
                        return@setOnClickListener
                    }
                    // Example: an old case with text "abc" and one stored photo ending in
                    // "/p1.jpg" that is left unchanged. Both image strings serialize to a list
                    // with SysOBSRelativePath/pictures/SchoolID/p1.jpg, so the dialog closes with
                    // no callback.
                    if (primitiveSolutionContent == upLoadSolutionContent && primitiveImagePath == imagePath) {
                        dialogTeaClassicCase.dismiss()
                        return@setOnClickListener
                    }
                    // With no compress paths, the save uses imagePath, which is built from the
                    // original paths. These save branches leave the dialog open;
                    // dismissDialogTeaClassicCase closes it.
                    if (upLoadImagePath.isEmpty()) {
                        clickCListener?.onEnsureSaveClassicalCase(
                            upLoadSolutionContent,
                            imagePath
                        )
                    } else {
                        Log.e("ssccsscc", "=====primitiveImagePath=======$primitiveImagePath")
                        Log.e("ssccsscc", "=====upLoadImagePath=======$upLoadImagePath")
                        Log.e("ssccsscc", "=====absoluteImagePath=======$absoluteImagePath")
                        Log.e("ssccsscc", "=====currentImagePath=======$imagePath")
                        Log.e("ssccsscc", "=====upLoadCompressPath=======$upLoadCompressPath")
                        // When every compress path is remote, the raw compress paths go straight
                        // to save; otherwise the local files go to the FTP upload callback along
                        // with the remote originals.
                        if (mAdapterPhoto.data.none { it.compressPath.isNotNull() && !it.compressPath.contains("http://") && !it.compressPath.contains("https://") }) {
                            // Here upLoadCompressPath holds the remote addresses themselves, not
                            // the relative names that getUpLoadImagePath builds.
                            clickCListener?.onEnsureSaveClassicalCase(upLoadSolutionContent, upLoadCompressPath)
                        } else {
                            // Gets every compress path as it is, local and remote alike, plus the
                            // "|"-joined remote originals, so the receiver can tell what still
                            // needs uploading.
                            clickCListener?.onFtpUpLoadImage(
                                upLoadSolutionContent,
                                upLoadCompressPath,
                                absoluteImagePath
                            )
                        }
                    }
                }
            }

            run {
                ToolsManager.editTextScrollSetting(mEdtMyHardSolution, R.id.EdtMyHardSolutionX)

                // Fills in the existing case text so the teacher edits it instead of retyping it.
                if (isOldCase) {
                    primitiveSolutionContent =
                        classicCaseBean.teaClassicCase[index].classicCase
                    mEdtMyHardSolution.setText(primitiveSolutionContent)
                } else {
                    // Needed because the field outlives the dialog. Without the reset, a new case
                    // would be compared against the last case's text.
                    primitiveSolutionContent = ""
                }

                ToolsManager.clearCache(context)
                ToolsManager.getDefaultStyle(context)

                // Adds 6dp of space below and to the right of each photo cell.
                mRvPhotoList.addItemDecoration(
                    SpacesItemDecoration(
                        hashMapOf(
                            SpacesItemDecoration.BOTTOM_SPACE to DensityUtils.dp2px(
                                context,
                                6f
                            ),
                            SpacesItemDecoration.RIGHT_SPACE to DensityUtils.dp2px(
                                context,
                                6f
                            )
                        )
                    )
                )
                // onAddPicClickListener is passed to the adapter, which it uses for its
                // add-picture action, and setSelectMax(5) is the limit handed to it.
                mAdapterPhoto =
                    ItemTeaPhotoAdapter(context, onAddPicClickListener)
                mAdapterPhoto.setSelectMax(5)
                mRvPhotoList.adapter = mAdapterPhoto
                // Stored photos are loaded only after the adapter exists, because
                // setPicturesForList writes into mAdapterPhoto.
                if (isOldCase) {
                    setPicturesForList(classicCaseBean, index)
                }
                // context is cast to Activity for PictureSelector, so this dialog must be opened
                // from an Activity or the tap throws ClassCastException.
                mAdapterPhoto.setOnItemClickListener { itemView, position ->
                    val selectList = mAdapterPhoto.data
                    // Guards against indexing into an empty data list.
                    if (selectList.size > 0) {
                        val media = selectList[position]
                        val pictureType = media.mimeType
                        // getMimeType maps the media's MIME string to a PictureConfig type. Video
                        // and audio open an external player for that one file. Anything else opens
                        // the image preview at the tapped position, across the whole list.
                        when (PictureMimeType.getMimeType(pictureType)) {
                            PictureConfig.TYPE_VIDEO -> PictureSelector.create(context as Activity)
                                .externalPictureVideo(media.path)
                            PictureConfig.TYPE_AUDIO -> PictureSelector.create(context as Activity)
                                .externalPictureAudio(media.path)
                            else -> PictureSelector.create(context as Activity)
                                .setPictureStyle(ToolsManager.mPictureParameterStyle) // 动态自定义相册主题
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList)
                        }
                    }
                }
            }

        }
    }

    /**
     * Parses the case's image JSON and places each src in path, originalPath and compressPath.
     * This way, the confirm handler's remote-address check sees the same string whichever field it
     * reads.
     */
    private fun setPicturesForList(classicCaseBean: ClassicCaseBean, index: Int) {
        val localPictureList = arrayListOf<LocalMedia>()
        // A null or empty image string leaves the photo list empty.
        if (classicCaseBean.teaClassicCase[index].image.isNullOrEmpty()) return
        val imagePathListBean =
            Gson().fromJson(
                classicCaseBean.teaClassicCase[index].image,
                ImagePathListBean::class.java
            )
        val size: Int = imagePathListBean.size
        for (i in 0 until size) {
            LocalMedia().apply {
                path = imagePathListBean[i].src
                originalPath = imagePathListBean[i].src
                compressPath = imagePathListBean[i].src
                localPictureList.add(i, this)
            }
        }
        // setList replaces the adapter's data, and notifyDataSetChanged redraws the grid.
        mAdapterPhoto.setList(localPictureList)
        mAdapterPhoto.notifyDataSetChanged()
    }

    private fun getAbsoluteImagePath(): String {
        var absoluteImagePath = ""
        val size: Int = mAdapterPhoto.data.size
        for (i in 0 until size) {
            val originalPath = mAdapterPhoto.data[i].originalPath
            if (originalPath.isNullOrEmpty()) continue
            if (!originalPath.contains("http://") && !originalPath.contains("https://")) continue
            absoluteImagePath = if (absoluteImagePath.isEmpty()) {
                originalPath
            } else {
                "$absoluteImagePath|$originalPath"
            }
        }
        return absoluteImagePath
    }

    /**
     * For each photo, takes the file name after the last "/" of compressPath, or of originalPath
     * when compressPath is null. It puts that name under SysOBSRelativePath/pictures/SchoolID/ and
     * returns the list as JSON.
     */
    private fun getImagePath(): String {
        val imagePathList = arrayListOf<ImagePathListBeanItem>()
        val size: Int = mAdapterPhoto.data.size
        for (i in 0 until size) {
            val compressPath = mAdapterPhoto.data[i].compressPath
            val originalPath = mAdapterPhoto.data[i].originalPath

            val path =
                if (compressPath.isNull()) {
                    // lastIndexOf returns -1 when there is no "/", and +1 makes that 0, so a bare
                    // file name is kept whole.
                    originalPath.substring(
                        originalPath.lastIndexOf("/") + 1
                    )
                } else {
                    compressPath!!.substring(
                        compressPath.lastIndexOf("/") + 1
                    )
                }
            // This prefix is built the same way in getPrimitiveImagePath and getUpLoadImagePath.
            // The unchanged-case comparison depends on them matching exactly.
            val ftpOriginalPath = UserInfoBean.SysOBSRelativePath + "/pictures/" +
                    CurrentUser.SchoolID + "/" + path
            ImagePathListBeanItem(ftpOriginalPath).apply {
                imagePathList.add(i, this)
            }
        }
        val gjson = Gson().toJson(imagePathList)
        // Gson writes an empty list as "[]". Mapping that to "" lets callers test isEmpty()
        // instead of parsing.
        return if (gjson == "[]") "" else gjson
    }

    /**
     * Turns the stored image JSON into relative paths in getImagePath's form, keeping only each
     * src's file name. Returns "" for a case with no images.
     */
    private fun getPrimitiveImagePath(classicCaseBean: ClassicCaseBean, index: Int): String {
        if (classicCaseBean.teaClassicCase[index].image.isNullOrEmpty()) return ""
        val imagePathListBean =
            Gson().fromJson(
                classicCaseBean.teaClassicCase[index].image,
                ImagePathListBean::class.java
            )
        val size: Int = imagePathListBean.size
        val imagePathList = arrayListOf<ImagePathListBeanItem>()
        for (i in 0 until size) {
            val imagePath = imagePathListBean[i].src
            val imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            ImagePathListBeanItem(
                UserInfoBean.SysOBSRelativePath + "/pictures/" + CurrentUser.SchoolID
                        + "/" + imageName
            ).apply {
                imagePathList.add(i, this)
            }
        }
        val gjson = Gson().toJson(imagePathList)
        return if (gjson == "[]") "" else gjson
    }

    /**
     * Like getImagePath, but it skips photos without a compress path. Its result is used only for
     * the emptiness checks in the confirm handler and for the log.
     */
    private fun getUpLoadImagePath(): String {
        val imagePathList = arrayListOf<ImagePathListBeanItem>()
        val size: Int = mAdapterPhoto.data.size
        for (i in 0 until size) {
            val compressPath = mAdapterPhoto.data[i].compressPath
            if (!compressPath.isNotNull()) continue
            val compressImageName = compressPath!!.substring(
                compressPath.lastIndexOf("/") + 1
            )
            ImagePathListBeanItem(
                UserInfoBean.SysOBSRelativePath + "/pictures/" + CurrentUser.SchoolID +
                        "/" + compressImageName
            ).apply {
                // Appends instead of using add(i, ...), because skipped items would make i larger
                // than the list size, and ArrayList.add(index) would then throw
                // IndexOutOfBoundsException.
                imagePathList.add(this)
            }

        }
        val gjson = Gson().toJson(imagePathList)
        return if (gjson == "[]") "" else gjson
    }

    /**
     * Serializes the raw compress paths, local files and URLs alike, without renaming, for the
     * save or upload callbacks.
     */
    private fun getUpLoadCompressPath(): String {
        val imagePathList = arrayListOf<ImagePathListBeanItem>()
        val size: Int = mAdapterPhoto.data.size
        for (i in 0 until size) {
            val compressPath = mAdapterPhoto.data[i].compressPath
            if (!compressPath.isNotNull()) continue
            ImagePathListBeanItem(compressPath!!).apply {
                imagePathList.add(this)
            }
        }
        val gjson = Gson().toJson(imagePathList)
        return if (gjson == "[]") "" else gjson
    }

    /**
     * Does nothing if the editor was never opened, because of the isInitialized check. This is how
     * callers close the editor after a save callback.
     */
    fun dismissDialogTeaClassicCase() {
        if (::dialogTeaClassicCase.isInitialized){
            dialogTeaClassicCase.dismiss()
        }
    }

    /**
     * Created when the object is initialized, but it reads mContext and mAdapterPhoto only at tap
     * time, so it always acts on the editor opened last. Installing listener B after
     * showPhotoPickDialog still works, because taps come later. true selects the gallery and false
     * the camera.
     */
    private val onAddPicClickListener =
        ItemTeaPhotoAdapter.onAddPicClickListener{
            showPhotoPickDialog(mContext)
            setClickBListener(object : OnClickBListener {
                override fun openGallery() {
                    PhotoPickManager.openWhichPick(
                        mContext as Activity,
                        true,
                        mAdapterPhoto
                    )
                }


                override fun openCamera() {
                    PhotoPickManager.openWhichPick(
                        mContext as Activity,
                        false,
                        mAdapterPhoto
                    )
                }
            })
        }


    private lateinit var dialogStuClassicCase: BaseDialog
    /**
     * A read-only view of one student's classic case. Audio, text and images all come from
     * answerList[0]. Audio and images are read only from itemList[0], so an empty list at either
     * level throws IndexOutOfBoundsException.
     */
    fun showStuClassicCaseDialog(context: Context, classicCaseBean: ClassicCaseBean, index: Int) {
        if (::dialogStuClassicCase.isInitialized) {
            if (dialogStuClassicCase.isShowing) return
        }
        var audioPath = ""
        // A new player for each dialog, tied to that dialog's lifetime.
        val player= MyAudioPlayer()
        dialogStuClassicCase = BaseDialog(context)
        dialogStuClassicCase.apply{
            contentView(R.layout.dialog_stu_classiccase_view)
                .layoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                .dimAmount(0.5f)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true)
                .show()
            // Stops playback on every dismissal, including back presses and touches outside, not
            // only the close icon.
            setOnDismissListener {
                player.stop()
            }
            var answer: String

            val mTvStuName = findViewById<TextView>(R.id.TvStuName)
            val mIvDialogClose = findViewById<ImageView>(R.id.IvDialogClose)
            val mLayoutAudioPlayer = findViewById<LinearLayout>(R.id.LayoutAudioPlayer)
            val mIvAudio = findViewById<ImageView>(R.id.IvAudio)
            val mTvStuAnswer = findViewById<TextView>(R.id.TvStuAnswer)
            val mRvStuImageAnswer = findViewById<RecyclerView>(R.id.RvStuImageAnswer)

            run {
                val stuName =
                    classicCaseBean.stuClassicCase[index].stuName
                // Shows the student's name in a "from … answer" style header.
                mTvStuName.text = "来自${stuName}的作答"

                mIvDialogClose.setOnClickListener {
                    player.stop()
                    dialogStuClassicCase.dismiss()
                }
            }

            run {
                // The audio row appears only when the first item has a non-empty audioPath.
                // Tapping the icon plays it, and setImageView hands the icon to the player.
                audioPath = classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].audioPath
                if (audioPath.length > 0) {
                    mLayoutAudioPlayer.visibility = View.VISIBLE
                    player.setImageView(mIvAudio)
                    mIvAudio.setOnClickListener {
                        player.play(audioPath)
                    }
                } else {
                    mLayoutAudioPlayer.visibility = View.GONE
                }
            }

            run {
                val listSize = classicCaseBean.stuClassicCase[index].answerList[0].itemList.size
                // With several items, each is numbered and put on its own line, so items "a" and
                // "b" give "1.a\n2.b".
                answer = if (listSize > 1) {
                    var answerTmp = ""
                    for (i in 0 until listSize) {
                        var itemAnswer = (i + 1).toString() + "." + classicCaseBean
                            .stuClassicCase[index].answerList[0].itemList[i].stuAnswer
                        answerTmp =
                            if (answerTmp.isNotEmpty()) "$answerTmp\n$itemAnswer" else itemAnswer
                    }
                    answerTmp
                } else {
                    classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].stuAnswer
                }

                // The regex matches a literal "$", so every dollar sign is removed before display.
                // Example: "x$^2$" shows as "x^2". An empty answer hides the text view.
                if (answer.length > 0) {
                    mTvStuAnswer.visibility = View.VISIBLE
                    mTvStuAnswer.text = answer.replace("""(\$)""".toRegex(), "")
                } else {
                    mTvStuAnswer.visibility = View.GONE
                }
            }

            run {
                // imagePath is a "|"-separated string. An empty one hides the image list.
                val imagePath =
                    classicCaseBean.stuClassicCase[index].answerList[0].itemList[0].imagePath
                if (imagePath.length > 0) {
                    mRvStuImageAnswer.visibility = View.VISIBLE
                    // Adds 10dp of space below and to the right of each image cell.
                    mRvStuImageAnswer.addItemDecoration(SpacesItemDecoration(hashMapOf(
                        SpacesItemDecoration.BOTTOM_SPACE to DensityUtils.dp2px(
                            context,
                            10f
                        ),
                        SpacesItemDecoration.RIGHT_SPACE to DensityUtils.dp2px(
                            context,
                            10f
                        )
                    )))
                    val adapter = ItemPhotoAdapter(context)
                    mRvStuImageAnswer.adapter = adapter
                    // Same preview logic as in the teacher editor, and the same requirement that
                    // context be an Activity.
                    adapter.setOnItemClickListener { itemView, position ->
                        val selectList = adapter.data
                        if (selectList.size > 0) {
                            val media = selectList[position]
                            val pictureType = media.mimeType
                            when (PictureMimeType.getMimeType(pictureType)) {
                                PictureConfig.TYPE_VIDEO -> PictureSelector.create(context as Activity)
                                    .externalPictureVideo(media.path)
                                PictureConfig.TYPE_AUDIO -> PictureSelector.create(context as Activity)
                                    .externalPictureAudio(media.path)
                                else -> PictureSelector.create(context as Activity).setPictureStyle(ToolsManager
                                    .mPictureParameterStyle)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList)
                            }
                        }
                    }
                    if (imagePath.isNullOrEmpty()) return
                    // The loop count is one more than what getStringFrequency returns for "|". The
                    // loop indexes picturePathList with it, so returnArray must give back at least
                    // that many entries.
                    val size: Int =
                        ZenrerenUtils.getStringFrequency(imagePath, "|") + 1
                    val picturePathList =
                        ZenrerenUtils.returnArray(
                            imagePath,
                                "|", 1
                        )
                    val localPictureList = arrayListOf<LocalMedia>()
                    for (i in 0 until size) {
                        val localMedia = picturePathList[i]
                        // The same string goes into all three path fields, so the adapter and
                        // preview treat every image alike.
                        LocalMedia().apply {
                            path = localMedia
                            originalPath = localMedia
                            compressPath = localMedia
                            localPictureList.add(i, this)
                        }
                    }
                    adapter.setList(localPictureList)
                    adapter.notifyDataSetChanged()
                } else {
                    mRvStuImageAnswer.visibility = View.GONE
                }
            }
        }

    }
}
