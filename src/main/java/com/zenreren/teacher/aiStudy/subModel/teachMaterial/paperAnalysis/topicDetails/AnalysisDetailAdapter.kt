/*
 * Renders one row for each student's answer to a question: a 1-based row number, the student's
 * name and the answer itself. stuAnsState chooses which of four views carries the answer: 0 plain
 * text, 1 an image strip with text, 2 an audio player with text, 3 a video player. Each of these
 * branches sets the visibility of all four views, so a recycled row bound earlier with another
 * state shows only the views for its new state. For a state outside 0 to 3 nothing is changed, and
 * the row keeps the visibility its recycled views already had.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mellevia.GlideEngine
import com.mellevia.easyphotos.EasyPhotos
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter
import com.zenreren.answer.widget.VideoPlayView
import com.zenreren.answer.widget.combinationView.ChildAudioView
import com.zenreren.teacher.R
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse

class AnalysisDetailAdapter(stuInfos: MutableList<TaskAnalysisQueseInfoResponse.PaperAnalysisStuInfo>) :
    BaseQuickAdapter<TaskAnalysisQueseInfoResponse.PaperAnalysisStuInfo, BaseViewHolder>(
        R.layout.tea_layout_analysis_detail_stu_item,
        stuInfos,
    ) {
    override fun convert(helper: BaseViewHolder, item: TaskAnalysisQueseInfoResponse.PaperAnalysisStuInfo) {
        val stuName = helper.getView(R.id.stunameTv) as TextView
        val index = helper.getView(R.id.indexTv) as TextView
        val answer = helper.getView(R.id.answerTv) as TextView
        val recyclerView = helper.getView(R.id.recyclerView) as RecyclerView
        val audioView = helper.getView(R.id.child_audio_view) as ChildAudioView
        val videoPlayView = helper.getView(R.id.videoPlayView) as VideoPlayView

        // The number comes from the item's place in the adapter's data, so the item at index 0
        // shows "1".
        index.text = (getItemPosition(item) + 1).toString()
        stuName.text = item.stuName

        when (item.stuAnsState) {
            0 -> {
                answer.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                audioView.visibility = View.GONE
                videoPlayView.visibility = View.GONE
                // A null or empty text answer is shown as the placeholder "--" rather than as a
                // blank line.
                answer.text = if (item.stuAns == null || item.stuAns == "") "--" else item.stuAns
            }
            1 -> {
                answer.visibility = if (item.stuAns == null ||item.stuAns  == "") View.GONE else View.VISIBLE
                answer.text = if (item.stuAns == null ||item.stuAns == "")"--" else item.stuAns
                recyclerView.visibility = View.VISIBLE
                audioView.visibility = View.GONE
                videoPlayView.visibility = View.GONE

                // A new layout manager and ImageAdapter are built on every bind, so a recycled row
                // never keeps the previous student's images.
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val imageList = ArrayList<String>()
                // Each attachment's url is copied into one plain list, which is used both by the
                // thumbnail strip and by the full-screen preview.
                for (l in item.stuAnsUrls) {
                    imageList.add(l.url)
                }
                val adapter = ImageAdapter(imageList, 1)
                adapter.setImageOperateCallBack(object : ImageAdapter.ImageOperateCallBack() {
                    // position is an index into imageList, so tapping the second thumbnail opens
                    // the preview at index 1. The context cast requires the RecyclerView to live
                    // inside a FragmentActivity.
                    override fun lookChoiceImage(position: Int) {
                        EasyPhotos.startPreviewPaths(
                            context as FragmentActivity,
                            GlideEngine.getInstance(),
                            imageList,
                            true,
                            position
                        )
                    }
                })
                recyclerView.adapter = adapter
                val stuAnswer: String? = item.stuAns
                // A text-only answer has no attachments to read a recognition result from
                val recognitionResult: String? = item.stuAnsUrls.firstOrNull()?.identifiedText
                // With no attachments the strip is hidden, and only the text line below can show
                // anything.
                if (imageList.size == 0) {
                    recyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                }
                // Recognized text takes priority over the typed answer. With recognitionResult
                // "x=2" and stuAns "4" the row shows "x=2". With only stuAns set it shows "4".
                // With both empty the text line is hidden.
                if (TextUtils.isEmpty(recognitionResult) && TextUtils.isEmpty(stuAnswer)) {
                    answer.visibility = View.GONE
                } else {
                    answer.visibility = View.VISIBLE
                    answer.text = if (TextUtils.isEmpty(recognitionResult)) stuAnswer else recognitionResult
                }
            }
            2 -> {
                // This state reads the first attachment directly, so it expects stuAnsUrls to hold
                // at least one entry; an empty list throws here.
                val audioUrl = item.stuAnsUrls[0].Url
                val audioanswer: String? = item.stuAnsUrls[0].identifiedText
                val stuanswer: String? = item.stuAns
                answer.visibility = View.GONE
                audioView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                videoPlayView.visibility = View.GONE
                audioView.setAudioPath(item.stuAnsUrls[0].Url)
                // The label is a fixed string resource, so it is the same for every student.
                audioView.setAudioTxt(R.string.stu_answer_audio_name)
                // setAudioPath is called before this check, but an empty URL still hides the
                // player.
                if (TextUtils.isEmpty(audioUrl)) {
                    audioView.visibility = View.GONE
                } else {
                    audioView.visibility = View.VISIBLE
                }
                // As with images, the attachment's identified text is preferred over the typed
                // answer, and the line is hidden only when both are empty.
                if (TextUtils.isEmpty(audioanswer) && TextUtils.isEmpty(stuanswer)) {
                    answer.visibility = View.GONE
                } else {
                    answer.visibility = View.VISIBLE
                    answer.text = if (TextUtils.isEmpty(audioanswer)) stuanswer else audioanswer
                }
            }
            3 -> {
                answer.visibility = View.GONE
                audioView.visibility = View.GONE
                recyclerView.visibility = View.GONE
                videoPlayView.visibility = View.VISIBLE
                // Only the first attachment is played; its url, duration and thumbnail are passed
                // together, so all of them come from the same entry.
                videoPlayView.reFresh(
                    item.stuAnsUrls[0].url,
                    false,
                    item.stuAnsUrls[0].duration,
                    item.stuAnsUrls[0].Thumbnail
                )
                videoPlayView.setiVideoClick(object : VideoPlayView.IVideoClick {
                    override fun onVideoClick(url: String?, isVideoPlaying: Boolean) {}
                    override fun onVideoLongClick(url: String?) {}
                })
            }
        }
    }

}
