/*
 * Hosts the teacher's review screen for a single question and saves the teacher's edited solution.
 * The launch helper packs the paper, question and knowledge-point arguments into an Intent, and
 * initView passes them to a fragment that does the editing. The back and finish buttons both call
 * saveTeacherSolution, which compares the fragment's current text and images with the originals.
 * When anything changed, it uploads any new compressed images first and then posts the solution
 * with the combined relative image paths. A successful save runs a Handler message chain (1, then
 * 2, then 3) that updates and closes the feedback dialog, then either finishes or refreshes the
 * fragment according to actionSave.
 */
package com.zenreren.znbkxx.testreview.homeworkreview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityTeaHomeworkReviewBinding
import com.zenreren.znbkxx.testreview.homeworkreview.help.FeedBackDialogManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.PostBean
import com.zenreren.znbkxx.testreview.homeworkreview.help.ToolsManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.UpLoadPicturesOBS
import com.zenreren.znbkxx.testreview.quesFavourite.AibkQuesFavouriteActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description:老师讲评页面容器
 */
class TeaHomeworkReviewActivity : XBaseActivity<ActivityTeaHomeworkReviewBinding>() {
    companion object {
        /**
         * Every string parameter is non-null, so each key the properties below read with !! is
         * always present when the screen is started through this helper.
         */
        fun launch(
            mContext: Context, courseId: String, layer: Int, paperId: String, quesId: String,
            genreId: String, typeNo: String, importKlgList: String, mainKlgList: String,
            quesZsdNameArray: ArrayList<String>, quesZsdCodeArray: ArrayList<String>
        ) {
            val intent = Intent(mContext, TeaHomeworkReviewActivity::class.java)
            intent.putExtra("CourseID", courseId)
            intent.putExtra("Layer", layer)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("QuesID", quesId)
            intent.putExtra("GenreID", genreId)
            intent.putExtra("TypeNo", typeNo)
            intent.putExtra("ImportKlgList", importKlgList)
            intent.putExtra("MainKlgList", mainKlgList)
            intent.putExtra("QuesZsdNameArray", quesZsdNameArray)
            intent.putExtra("QuesZsdCodeArray", quesZsdCodeArray)
            mContext.startActivity(intent)
        }
    }

    /**
     * Each extra is read lazily on first use. The !! throws if the Intent lacks the key, and Layer
     * falls back to 0 when missing.
     */
    private val courseId by lazy { intent.getStringExtra("CourseID")!! }
    private val layer by lazy { intent.getIntExtra("Layer", 0) }
    internal val paperId by lazy { intent.getStringExtra("PaperID")!! }
    internal val quesId by lazy { intent.getStringExtra("QuesID")!! }
    private val genreId by lazy { intent.getStringExtra("GenreID")!! }
    private val typeNo by lazy { intent.getStringExtra("TypeNo")!! }
    private val importKlgList by lazy { intent.getStringExtra("ImportKlgList")!! }
    private val mainKlgList by lazy { intent.getStringExtra("MainKlgList")!! }
    private val quesZsdNameArray by lazy { intent.getStringArrayListExtra("QuesZsdNameArray")!! }
    private val quesZsdCodeArray by lazy { intent.getStringArrayListExtra("QuesZsdCodeArray")!! }

    private val mViewModel: MarkViewModel by viewModel()
    /**
     * Stays -1 until a button is pressed. Back sets 0, so the activity closes after saving, and
     * finish sets 1, so the screen stays open and the fragment refreshes. Both the unchanged
     * branch and handler message 2 read this value.
     */
    var actionSave = -1

    /**
     * Assigned only in initView, and saveTeacherSolution and handler message 2 use it, so reaching
     * either before initView throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: TeaHomeworkReviewFragment

    override fun initView() {
        // Stored in the shared ToolsManager object before the fragment is created.
        ToolsManager.courseId = courseId
        fragment = TeaHomeworkReviewFragment.newInstance(
            paperId, quesId, typeNo, importKlgList,
            mainKlgList, quesZsdNameArray, quesZsdCodeArray, layer, genreId
        )
        // The fragment goes into the FmgReview container under the tag "picture".
        supportFragmentManager
            .beginTransaction()
            .add(R.id.FmgReview, fragment, "picture")
            .show(fragment)
            .commit()
    }

    fun goBack(view: View) {
        FastClickUtils.addClickAlpha(view)
        actionSave = 0
        saveTeacherSolution()
    }

    fun goFinish(view: View) {
        FastClickUtils.addClickAlpha(view)
        actionSave = 1
        saveTeacherSolution()
    }

    private fun saveTeacherSolution() {
        val absoluteImagePath = fragment.getAbsoluteImagePath()
        val mySolution = fragment.getUpLoadSolutionContent()
        val teacherSolution = fragment.getPrimitiveSolutionContent()
        val teacherImagePath = fragment.getPrimitiveImagePath()
        val mImagePath = fragment.getUpLoadImagePath()
        val allImagePath = fragment.getImagePath()
        val compressList = fragment.getUpLoadCompressPath()
        // The solution counts as unchanged only when the text matches the original, there are no
        // new images to upload, and the full image list equals the original one. In that case
        // finish warns "讲评未修改" and back just closes, with no request sent.
        val cxzjEqual = teacherSolution == mySolution
        if (cxzjEqual && mImagePath.isEmpty() && teacherImagePath == allImagePath) {
            if (actionSave == 1) {
                FeedBackDialogManager.showDialogWarning(this, "讲评未修改")
            } else {
                finish()
            }
        } else {
            // With nothing new to upload, the existing absolute paths are converted to relative
            // ones and saved directly.
            if (mImagePath.isEmpty()) {
                val relativePaths = UpLoadPicturesOBS.getBackPath(absoluteImagePath)
                saveTeacherSolutionHttp(mySolution, relativePaths, paperId, quesId)
            } else {
                //图片如果不为空就上传图片
                UpLoadPicturesOBS.ftpUpLoadImage(this, mViewModel, compressList, UserInfoBean.SysOBSRelativePath)
                UpLoadPicturesOBS.setUpLoadListener(object : UpLoadPicturesOBS.OnUpLoadListener {
                    override fun upLoadSuccess(successBackPath: String) {
                        Log.e("upLoadSuccessXX", "=====successBackPath==========$successBackPath")
                        // Existing and newly uploaded paths are joined with "|". For example,
                        // "a.jpg" plus "b.jpg" becomes "a.jpg|b.jpg". If there were no existing
                        // images, the uploaded path is used alone.
                        val resultPath = if (absoluteImagePath.isNotEmpty()) {
                            "${absoluteImagePath}|$successBackPath"
                        } else {
                            successBackPath
                        }
                        val relativePaths = UpLoadPicturesOBS.getBackPath(resultPath)
                        saveTeacherSolutionHttp(mySolution, relativePaths, paperId, quesId)
                    }

                    // A failed upload is logged and a warning is shown; nothing is saved.
                    override fun upLoadFail() {
                        Log.e("mySolution", "========ImagePath===========Fail==")
                        // Wrapped in runOnUiThread so the dialog is shown on the main thread
                        // whatever thread the callback arrives on.
                        runOnUiThread {
                            FeedBackDialogManager.showDialogWarning(this@TeaHomeworkReviewActivity, "图片上传失败，讲评未保存")
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun saveTeacherSolutionHttp(mySolution: String, imagePath: String, paperId: String, quesId: String) {
        Log.e("mySolution", "========HardSolution=============$mySolution")
        Log.e("mySolution", "========ImagePath=============$imagePath")
        runOnUiThread {
            FeedBackDialogManager.showDialogLoading(this, "讲评保存中...")
            mViewModel.saveHardSolution(
                PostBean.postHardSolutionJson(
                    paperId, quesId, mySolution, imagePath, 1, layer
                )
            ).doOnSubscribe {
            }.bindLifeCycle(this).subscribe({
                // Code 1 means the save succeeded and starts the handler's dialog sequence. Any
                // other code closes the loading dialog and shows the server message.
                if (it.code == 1) {
                    handler.sendMessage(Message().apply { what = 1 })
                } else {
                    FeedBackDialogManager.dismissFeedBackDialog()
                    MyToast.showToast(it.message)
                }
            }, {
                FeedBackDialogManager.dismissFeedBackDialog()
                MyToast.showToast(it.message)
            })
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. The
     * chain assumes FeedBackDialogManager.dialogFeedBack is still the loading dialog opened in
     * saveTeacherSolutionHttp.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // After 600 ms the loading dialog's icon and text are switched to the success
                    // state, and then message 2 is queued. From the server reply to dialog
                    // dismissal takes about 1.8 seconds in total.
                    Handler().postDelayed({
                        val ivFeedBack = FeedBackDialogManager.dialogFeedBack.findViewById(R.id.IvFeedBack) as ImageView
                        val tvFeedBack = FeedBackDialogManager.dialogFeedBack.findViewById(R.id.TvFeedBack) as TextView
                        ivFeedBack.setImageResource(R.mipmap.icon_success)
                        tvFeedBack.text = "讲评保存成功"
                        sendEmptyMessage(2)
                    }, 600)
                }
                2 -> {
                    Handler().postDelayed({
                        FeedBackDialogManager.dismissFeedBackDialog()
                        // An actionSave of 0 came from the back button, so message 3 finishes the
                        // activity. Any other value keeps the screen open and redraws the saved
                        // solution in the fragment.
                        if (actionSave == 0) {
                            sendEmptyMessage(3)
                        } else {
                            fragment.refreshMyHardSolutionView()
                        }
                    }, 1200)
                }
                3 -> {
                    finish()
                }
            }
            super.handleMessage(msg)
        }
    }

    //查看材料的原题
    fun checkOriginalQues(view: View) {
        // Opens the question viewer with only the question id; no other review state is passed on.
        FastClickUtils.addClickAlpha(view)
        AibkQuesFavouriteActivity.launch(this, quesId)
    }

}
