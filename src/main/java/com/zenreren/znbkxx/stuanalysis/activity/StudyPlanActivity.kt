/*
 * Shows a student's list of weak vocabulary or weak grammar, picked by the "type" extra, where 0
 * means vocabulary and any other value means grammar. initView styles the header, shows the
 * loading dialog and asks DiagnosisViewModel for the matching list. The observers in startObserve
 * then close that dialog, write the summary count and add the matching fragment into R.id.fcv. The
 * share button goes through the storage permission check to exportReport, and the export path that
 * comes back is passed to saveDoc. The dialog field is set in exportReport and read in saveDoc, so
 * an export must start from exportReport.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Environment
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.dialog.ExportDialog
import com.zenreren.znbkk.base.utils.ExportUtil
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityStudyPlanVocabBinding
import com.zenreren.znbkxx.stuanalysis.fragment.GrammarCognitiveFragment
import com.zenreren.znbkxx.stuanalysis.fragment.VocabCognitiveFragment
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

import java.io.File

class StudyPlanActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityStudyPlanVocabBinding>(ActivityStudyPlanVocabBinding::inflate),
    View.OnClickListener {

    /**
     * Read once on first use; when the extra is missing it falls back to 0, which means vocabulary
     * mode.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    /**
     * Stays null until exportReport runs. saveDoc then either dismisses it or hands it to the
     * download helper.
     */
    private var dialog: ExportDialog? = null

    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        // The search screen is offered only in vocabulary mode.
        binding.ivSearch.visibility = if (type == 0) View.VISIBLE else View.GONE
        binding.ivSearch.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.textView109.typeface = Typeface.createFromAsset(assets, "fonts/cool_black.TTF")
        // A vertical gradient from y 0 to 30 px. With CLAMP, text drawn below 30 px keeps the end
        // colour.
        var style: LinearGradient = LinearGradient(
            0F, 0F, 0F, 30F, Color.parseColor("#00d0ff"),
            Color.parseColor("#0074ff"), Shader.TileMode.CLAMP
        )
        binding.textView109.paint.shader = style
        binding.textView109.invalidate()
        binding.tvTitle.text = "个人薄弱${if (type == 0) "词汇" else "语法"}"

        binding.textView99.text = "我的薄弱${if (type == 0) "词汇" else "语法"}清单"
        // Reuses the title text set just above, so this must come after it.
        setLoadingText("正在获取${binding.tvTitle.text}...")
        loadingDialog.show()
        if (type == 0) {
            viewModel.getStuVocabInfoList("", 1, 50, "C", -1)
        } else {
            viewModel.getStuGrammarList("", 1, 5, "C", -1)
        }

    }

    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }


    override fun startObserve() {
        // Each emission adds a new fragment instead of replacing one, and passes the list under
        // the key "data".
        viewModel.planVocabInfo.observe(this) {
            loadingDialog.dismiss()
            // The count shown is the sum of the three levels; for example 3 + 5 + 2 gives 10.
            binding.tvHint.text =
                "${CurrentUser.UserName}同学你好，\n" + "青禾大数据基于你的历次学习轨迹，系统智能诊断你共有${it.firstVocab + it.secondVocab + it.thirdVocab}个薄弱词汇"
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fcv,
                    VocabCognitiveFragment().apply { arguments = bundleOf("data" to it) })
                .commit()
        }
        viewModel.planGrammarInfo.observe(this) {
            loadingDialog.dismiss()
            binding.tvHint.text =
                "${CurrentUser.UserName}同学你好，\n" + "青禾大数据基于你的历次学习轨迹，系统智能诊断你共有${it.firstGrammer + it.secondGrammer + it.thirdGrammer}个薄弱语法"
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fcv,
                    GrammarCognitiveFragment().apply { arguments = bundleOf("data" to it) })
                .commit()
        }
        // Both export path streams go to the same saver, so the two modes share one download and
        // share flow.
        viewModel.vocabPath.observe(this) {
            saveDoc(it)
        }
        viewModel.grammarPath.observe(this) {
            saveDoc(it)
        }
        // Errors from any request close the loading dialog and show the message as a toast.
        viewModel.errorMsg.observe(this) {
            loadingDialog.dismiss()
            toast(it)
        }
    }

    private fun exportReport() {
        dialog = ExportDialog.Builder(this).create().apply { show() }
        if (type == 0) {
            viewModel.getExportStuVocabPlans("C")
        } else {
            viewModel.getExportStuGrammarPlans("C")
        }
    }

    /**
     * Works on a new thread. Folders are created outward in, from the report folder to the
     * per-user folder.
     */
    private fun saveDoc(downLoadPath: String) {
        Thread {
            //定义文件夹路径
            val parentPath = Environment.getExternalStorageDirectory()
                .absolutePath + File.separator + "Android/data/com.zenreren.znbkxx/report/"
            File(parentPath).apply {
                if (!exists()) {
                    // mkdirs also makes the missing levels above it; the report folder must exist
                    // before the per-user folder below.
                    mkdirs()
                }
            }
            // Each user gets a subfolder named by user ID. A plain mkdir is enough here because
            // the parent was created above.
            val userDir = "$parentPath${CurrentUser.UserID}" + File.separator
            File(userDir).apply {
                if (!exists()) {
                    mkdir()
                }
            }

            //取得要下载的文件名，即路径中最后一个"/"之后的部分
            val fileName = downLoadPath.substring(downLoadPath.lastIndexOf("/") + 1)
            val downLoadFile = "$userDir$fileName"

            //如果已经下载了就直接分享
            if (File(downLoadFile).exists()) {
                dialog!!.dismiss()
                ExportUtil.shareFile(this, downLoadFile)
            } else {
                //开始下载文件
                com.zenreren.znbkk.base.helper.DownLoadHelp.downLoadShareZip(
                    this, dialog!!,
                    downLoadPath,
                    userDir
                )
            }
        }.start()
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_search -> {
                //搜索
                startActivity(Intent(this, VocabSearchListActivity::class.java))
            }
            R.id.iv_share -> {
                //导出
                checkPermission()
            }
        }
    }

    /**
     * The request uses code 100. The export starts right away only when the permission was already
     * granted.
     */
    private fun checkPermission() {
        //如果没有获取储存权限,就去获取权限
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                (this as Activity?)!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100
            );
        } else {
            exportReport();
        }
    }
}
