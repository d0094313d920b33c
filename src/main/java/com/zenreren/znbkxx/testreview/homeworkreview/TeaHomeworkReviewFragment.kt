/*
 * Lets a teacher edit the comment text and images for one question, with the question's weak
 * knowledge points listed below. newInstance packs nine values into a Bundle, and initView unpacks
 * them, builds the photo grid and the knowledge-point list, and then loads the saved comment.
 * showHardSolution fills the editor and photo adapter and keeps the loaded text and joined image
 * string, so callers can compare them with the current values. The image getters filter the
 * adapter's LocalMedia list by which path each item carries: originalPath or path for every image,
 * http(s) originalPath for uploaded ones, and compressPath for newly picked ones.
 */
package com.zenreren.znbkxx.testreview.homeworkreview

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBeanItem
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.MyLayoutManager
import com.zenreren.znbkxx.testreview.databinding.FragmentTeaHomeworkReviewBinding
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemTeaPhotoAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemWeakZsdAdapter
import com.zenreren.znbkxx.testreview.homeworkreview.help.DialogTeaManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.GlideEngine
import com.zenreren.znbkxx.testreview.homeworkreview.help.PhotoPickManager
import com.zenreren.znbkxx.testreview.homeworkreview.help.PostBean
import com.zenreren.znbkxx.testreview.homeworkreview.help.ToolsManager
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 老师编辑某道题的讲评：讲评文字、讲评图片，下方展示该题的薄弱知识点。
 * 保存由 TeaHomeworkReviewActivity 完成，它通过下面的 get 方法读取编辑结果。
 */
class TeaHomeworkReviewFragment : XBaseFragment<FragmentTeaHomeworkReviewBinding>() {

    private lateinit var paperId: String
    private lateinit var quesId: String
    private lateinit var typeNo: String
    private lateinit var importKlgList: String
    private lateinit var mainKlgList: String
    private lateinit var quesZsdNameArray: ArrayList<String>
    private lateinit var quesZsdCodeArray: ArrayList<String>
    private var layer = 0
    private lateinit var genreId: String

    private lateinit var mAdapterPhoto: ItemTeaPhotoAdapter
    private lateinit var mAdapterWeakZsd: ItemWeakZsdAdapter

    /**
     * 服务器上保存的讲评文字和图片（图片路径以 "|" 连接），用于判断讲评是否修改
     */
    private var primitiveSolutionContent = ""
    private var primitiveImagePath = ""

    /**
     * Created on first access. NONE skips synchronization, so that first access must come from one
     * thread.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MarkViewModel>() }

    companion object {
        /**
         * Bundle keys shared by newInstance and initView; each value must use the same key in
         * both. For example, layer goes in and comes out under REVIEW_PARAM8.
         */
        private const val REVIEW_PARAM1 = "param1"
        private const val REVIEW_PARAM2 = "param2"
        private const val REVIEW_PARAM3 = "param3"
        private const val REVIEW_PARAM4 = "param4"
        private const val REVIEW_PARAM5 = "param5"
        private const val REVIEW_PARAM6 = "param6"
        private const val REVIEW_PARAM7 = "param7"
        private const val REVIEW_PARAM8 = "param8"
        private const val REVIEW_PARAM9 = "param9"

        @JvmStatic
        fun newInstance(
            paperId: String,
            quesId: String,
            typeNo: String,
            importKlgList: String,
            mainKlgList: String,
            quesZsdNameArray: ArrayList<String>,
            quesZsdCodeArray: ArrayList<String>,
            layer: Int,
            genreId: String
        ) = TeaHomeworkReviewFragment().apply {
            arguments = Bundle().apply {
                putString(REVIEW_PARAM1, paperId)
                putString(REVIEW_PARAM2, quesId)
                putString(REVIEW_PARAM3, typeNo)
                putString(REVIEW_PARAM4, importKlgList)
                putString(REVIEW_PARAM5, mainKlgList)
                putStringArrayList(REVIEW_PARAM6, quesZsdNameArray)
                putStringArrayList(REVIEW_PARAM7, quesZsdCodeArray)
                putInt(REVIEW_PARAM8, layer)
                putString(REVIEW_PARAM9, genreId)
            }
        }
    }

    override fun initView() {
        arguments?.let {
            paperId = it.getString(REVIEW_PARAM1).toString()
            quesId = it.getString(REVIEW_PARAM2).toString()
            typeNo = it.getString(REVIEW_PARAM3).toString()
            importKlgList = it.getString(REVIEW_PARAM4).toString()
            mainKlgList = it.getString(REVIEW_PARAM5).toString()
            // Missing lists fall back to empty lists, and getInt returns 0 for a missing layer.
            quesZsdNameArray = it.getStringArrayList(REVIEW_PARAM6) ?: arrayListOf()
            quesZsdCodeArray = it.getStringArrayList(REVIEW_PARAM7) ?: arrayListOf()
            layer = it.getInt(REVIEW_PARAM8)
            genreId = it.getString(REVIEW_PARAM9).toString()
        }
        ToolsManager.clearCache(requireContext())
        ToolsManager.getDefaultStyle(requireContext())
        ToolsManager.editTextScrollSetting(binding.EdtMySolution, binding.EdtMySolution.id)
        initPhotoListView()
        initZsdListView()
        // Runs last because showHardSolution writes into mAdapterPhoto, which is a lateinit
        // assigned in initPhotoListView.
        refreshMyHardSolutionView()
    }

    private fun initPhotoListView() {
        // Five columns, with the decoration adding 10dp below and to the right of each cell.
        binding.RvPhotoList.layoutManager = GridLayoutManager(requireContext(), 5)
        val map: HashMap<String, Int> = HashMap()
        map[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        map[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(requireContext(), 10F)
        binding.RvPhotoList.addItemDecoration(SpacesItemDecoration(map))
        mAdapterPhoto = ItemTeaPhotoAdapter(context) {
            // 添加图片：先选择相册或拍照
            DialogTeaManager.showPhotoPickDialog(requireContext())
            // Both choices pass the same adapter. The boolean selects the gallery (true) or the
            // camera (false).
            DialogTeaManager.setClickBListener(object : DialogTeaManager.OnClickBListener {
                override fun openGallery() {
                    PhotoPickManager.openWhichPick(requireActivity(), true, mAdapterPhoto)
                }

                override fun openCamera() {
                    PhotoPickManager.openWhichPick(requireActivity(), false, mAdapterPhoto)
                }
            })
        }
        mAdapterPhoto.setSelectMax(PhotoPickManager.maxSelectNum)
        binding.RvPhotoList.adapter = mAdapterPhoto
        mAdapterPhoto.setOnItemClickListener { _, position ->
            val selectList = mAdapterPhoto.data
            // The preview opens only when the list has items. position indexes that same list.
            if (selectList.isNotEmpty()) {
                PictureSelector.create(this@TeaHomeworkReviewFragment)
                    .setPictureStyle(ToolsManager.mPictureParameterStyle)
                    .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList)
            }
        }
    }

    private fun initZsdListView() {
        val mLayoutManager = MyLayoutManager()
        binding.RvZsdList.layoutManager = mLayoutManager
        // Lets the list measure itself from its content.
        mLayoutManager.isAutoMeasureEnabled = true
        mAdapterWeakZsd = ItemWeakZsdAdapter(requireActivity())
        val map: HashMap<String, Int> = HashMap()
        map[SpacesItemDecoration.BOTTOM_SPACE] = DensityUtils.dp2px(requireContext(), 12F)
        map[SpacesItemDecoration.RIGHT_SPACE] = DensityUtils.dp2px(requireContext(), 12F)
        binding.RvZsdList.addItemDecoration(SpacesItemDecoration(map))
        binding.RvZsdList.adapter = mAdapterWeakZsd
        // Tied to the activity lifecycle through bindLifeCycle. Code 1 means success, any other
        // code shows the server message, and an error shows the throwable's message.
        mViewModel.getQuesWeakZsd(
            PostBean.postWeakZsdJson(ToolsManager.tId, quesId, typeNo, importKlgList, mainKlgList)
        ).bindLifeCycle(requireActivity())
            .subscribe({
                if (it.code == 1) {
                    // data is cast to WeakZsdBean, so a different payload type throws
                    // ClassCastException.
                    mAdapterWeakZsd.refreshAdapter(it.data as WeakZsdBean)
                } else {
                    MyToast.showToast(it.message)
                }
            }, {
                MyToast.showToast(it.message)
            })
    }

    /**
     * 获取（保存后重新获取）老师已上传的讲评，并填入编辑框和图片列表
     */
    fun refreshMyHardSolutionView() {
        // Uses ToolsManager.courseId together with this fragment's paperId and quesId. Call it
        // only after initView has set those fields and mAdapterPhoto.
        mViewModel.getHardSolution(ToolsManager.courseId, paperId, quesId)
            .bindLifeCycle(requireActivity())
            .subscribe({
                if (it.code == 1) {
                    showHardSolution(it.data)
                } else {
                    MyToast.showToast(it.message)
                }
            }, {
                MyToast.showToast(it.message)
            })
    }

    private fun showHardSolution(solution: MyHardSolutionBean?) {
        // A null solution or field becomes "", so the stored text is never null.
        primitiveSolutionContent = solution?.solutionContent ?: ""
        binding.EdtMySolution.setText(primitiveSolutionContent)
        val localMediaList = ArrayList<LocalMedia>()
        val imagePath = solution?.imagePath ?: ""
        if (imagePath.isNotEmpty()) {
            // 已上传的图片只有网络路径，没有压缩路径，因此不会被再次上传
            ZenrerenMethod.returnArray(imagePath, ",", 1)?.forEach { path ->
                if (!path.isNullOrEmpty()) {
                    localMediaList.add(LocalMedia().apply {
                        this.path = path
                        originalPath = path
                    })
                }
            }
        }
        // Replaces the whole list, even with an empty one, so a reload drops any images picked
        // since the last load.
        mAdapterPhoto.setList(localMediaList)
        mAdapterPhoto.notifyDataSetChanged()
        // Taken from the adapter after it is filled, so it is built the same way as getImagePath
        // and compares equal when nothing has changed. For example, two loaded URLs a and b give
        // "a|b".
        primitiveImagePath = getImagePath()
    }

    /**
     * 编辑框中的讲评文字
     */
    fun getUpLoadSolutionContent(): String = binding.EdtMySolution.text.toString()

    /**
     * 服务器上原有的讲评文字
     */
    fun getPrimitiveSolutionContent(): String = primitiveSolutionContent

    /**
     * 服务器上原有的讲评图片，"|" 连接
     */
    fun getPrimitiveImagePath(): String = primitiveImagePath

    /**
     * 列表中所有图片的路径，"|" 连接（新选的图片为本地路径）
     */
    fun getImagePath(): String =
        mAdapterPhoto.data.mapNotNull { it.originalPath ?: it.path }.joinToString("|")

    /**
     * 列表中已上传过的图片（网络路径），"|" 连接
     */
    fun getAbsoluteImagePath(): String =
        mAdapterPhoto.data.mapNotNull { it.originalPath }
            .filter { it.contains("http://") || it.contains("https://") }
            .joinToString("|")

    /**
     * 新选择、待上传的图片（有压缩路径的），"|" 连接；没有时为空串
     */
    fun getUpLoadImagePath(): String =
        mAdapterPhoto.data.mapNotNull { it.compressPath }.joinToString("|")

    /**
     * 待上传图片的压缩路径，按上传工具要求的 [{"src":...}] 格式
     */
    fun getUpLoadCompressPath(): String {
        // Each compressPath becomes one ImagePathListBeanItem, in the same order as the adapter
        // list.
        val list = mAdapterPhoto.data.mapNotNull { it.compressPath }.map { ImagePathListBeanItem(it) }
        // An empty list gives "" rather than a JSON "[]", so callers can detect that there is
        // nothing to upload with isEmpty(). For example, two new images give a two-element JSON
        // array.
        return if (list.isEmpty()) "" else Gson().toJson(list)
    }
}
