/*
 * Builds one card per recommended answer in hardSolution.classicalList, showing a name header, an
 * audio or video explanation entry, the composed text answer and a three-column grid of answer
 * photos. Touch listeners on three views of each card share the press/move fields and turn
 * horizontal drags into toLeft/toRight calls, so the host can page between cards. Audio goes
 * through the one shared KAudioTracker. Photos open a PictureSelector preview that is rebuilt from
 * the same "|"-separated path string. The card count is adapterSize, not the list length, so
 * adapterSize must not exceed classicalList.size, or classicalList[position] throws.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkk.base.networkRequest.entity.HardSolution
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import kotlin.math.abs

/**
 * typeNo only picks the separator style when a group holds several answers, and adapterSize is
 * returned as the count unchanged.
 */
class ClassicItemAdapter(
        val activity:Activity,
        val typeNo:String,
        val hardSolution: HardSolution,
        val adapterSize:Int,
        val audioTrackerA: KAudioTracker,
        val callTouchListener:CallTouchListener
        ):BaseAdapter() {
    /**
     * One list serves every card: it is cleared when a card with images is bound, and refilled
     * from the tapped card's paths before each preview.
     */
    private var selectList:MutableList<LocalMedia> = mutableListOf()//照片集合
    /**
     * These four coordinates are shared by every touch listener on every card, so each ACTION_DOWN
     * overwrites them and only one gesture is tracked at a time.
     */
    private var pressX = 0f
    private var pressY = 0f
    private var moveX = 0f
    private var moveY = 0f

    override fun getCount(): Int {
        return adapterSize
    }

    /**
     * Returns the position itself; callers get no data object from here.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent!!.context)
            .inflate(R.layout.aibk_adapter_item_card, parent, false)
        // A blank or null stuName falls back to a 1-based label, so position 0 is shown as number
        // 1.
        if(!hardSolution.classicalList[position].stuName.isNullOrEmpty()){
            view.findViewById<TextView>(R.id.Tvname).text=hardSolution.classicalList[position].stuName+"的作答"
        }else{
            view.findViewById<TextView>(R.id.Tvname).text="推荐的优秀作答${position + 1}"
        }
        // On ACTION_UP the last move point is compared with the press point. For example, press
        // (100,200) and last move (260,250) give dx=160 and |dy|=50<150, so toRight is called. A
        // dx of exactly 0, or a vertical drift of 150 or more, calls nothing. There is no minimum
        // horizontal distance.
        view.findViewById<LinearLayout>(R.id.LlItemView).setOnTouchListener { _, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    pressX= event.x
                    pressY= event.y
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_MOVE->{
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_UP->{
                    when{
                        moveX-pressX>0&&abs(moveY-pressY)<150->{
                            Log.e("messageAAAA","向右")
                            callTouchListener.toRight()
                        }
                        moveX-pressX<0&&abs(moveY-pressY)<150->{
                            Log.e("messageAAAA","向左")
                            callTouchListener.toLeft()
                        }
                    }
                }
            }
            // Returning true claims the gesture, so this view keeps receiving the MOVE and UP
            // events.
            true

        }

        // Same swipe rule as the card layout, applied to the answer text and logged under its own
        // tag.
        view.findViewById<TextView>(R.id.TvWordAnswer).setOnTouchListener { _, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    pressX= event.x
                    pressY= event.y
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_MOVE->{
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_UP->{
                    when{
                        moveX-pressX>0&&abs(moveY-pressY)<150->{
                            Log.e("messageBBBBBBB","向右")
                            callTouchListener.toRight()
                        }
                        moveX-pressX<0&&abs(moveY-pressY)<150->{
                            Log.e("messageBBBBBBBBBB","向左")
                            callTouchListener.toLeft()
                        }
                    }
                }
            }
            true

        }
        // Same swipe rule again, applied to the photo grid.
        view.findViewById<RecyclerView>(R.id.RvClassicPhoto).setOnTouchListener { _, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    pressX= event.x
                    pressY= event.y
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_MOVE->{
                    moveX= event.x
                    moveY= event.y
                }
                MotionEvent.ACTION_UP->{
                    when{
                        moveX-pressX>0&&abs(moveY-pressY)<150->{
                            Log.e("messageCCCCCCCCC","向右")
                            callTouchListener.toRight()
                        }
                        moveX-pressX<0&&abs(moveY-pressY)<150->{
                            Log.e("messageCCCCCCCCCC","向左")
                            callTouchListener.toLeft()
                        }
                    }
                }
            }
            true

        }

        //-----------语音
        var audioPath=""
        // Only the first item of the first answer group supplies the media path. An empty
        // answerList makes answerList[0] throw.
        if (hardSolution.classicalList[position].answerList[0].itemList.isNotEmpty()) {
            audioPath = hardSolution.classicalList[position].answerList[0].itemList[0].audioPath
        }
        if(audioPath.isEmpty()){
            view.findViewById<LinearLayout>(R.id.LlAudioView).visibility=View.GONE
            view.findViewById<TextView>(R.id.TvMyVideo).visibility=View.GONE
        }else{
            // This is a substring match, so "x.mp3?t=1" counts as audio. Any other non-empty path
            // is treated as a video and opened in AibkVideoExplainActivity when tapped.
            if(audioPath.contains(".mp3")||audioPath.contains(".mpeg")||audioPath.contains(".wma")){
                view.findViewById<LinearLayout>(R.id.LlAudioView).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.TvMyVideo).visibility=View.GONE

                //下载答案音频
                val audioUName = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                // One tracker is shared by all cards, so each card with audio rebinds its icon and
                // play listener on bind, and its icon and audio again when its play icon is tapped.
                audioTrackerA.setImageView(view.findViewById(R.id.IvAudio))
                audioTrackerA.downLoadAudio(activity, audioPath, audioUName)
                audioTrackerA.setPlayListener(object : KAudioTracker.PlayListener {
                    override fun playStart() {}
                    // The toast is posted through runOnUiThread, so it shows on the UI thread
                    // whichever thread the tracker calls from.
                    override fun playPrepare() {
                        activity.runOnUiThread { MyToast.showToast("音频正在加载中...") }
                    }

                    override fun playFinish() {}
                })
                // A tap repeats the download call before start(), using this card's path.
                view.findViewById<ImageView>(R.id.IvAudio).setOnClickListener {
                    audioTrackerA.setImageView(it as ImageView)
                    audioTrackerA.downLoadAudio(activity, audioPath, audioUName)
                    audioTrackerA.start()
                }
            }else{//讲解视频
                view.findViewById<LinearLayout>(R.id.LlAudioView).visibility=View.GONE
                view.findViewById<TextView>(R.id.TvMyVideo).visibility=View.VISIBLE
                view.findViewById<TextView>(R.id.TvMyVideo).setOnClickListener {
                    AibkVideoExplainActivity.launch(activity,audioPath)
                }

            }

        }

        //--------答案
        var stuAnswer = ""
        // Each group's items are joined first, then the groups themselves. For example, with
        // typeNo "Q" and one group of items "x$" and "y", the result is "1. x<br>2. y". Other
        // types give "x、y". With two groups the result is "1. g1<br>2. g2". A single group with a
        // single item gives the bare answer.
        repeat(hardSolution.classicalList[position].answerList.size){ itemG->
            val gSize=hardSolution.classicalList[position].answerList[itemG].itemList.size
            var gAnswer = ""
            repeat(gSize){item->
                var answer=hardSolution.classicalList[position].answerList[itemG].itemList[item].stuAnswer
                // Every literal "$" character is stripped from the answer text.
                answer = answer.replace(Regex("\\$"), "")
                if (gSize == 1) {
                    gAnswer =  answer
                } else {
                    if(typeNo=="Q" ||typeNo=="b"){
                        gAnswer = if(gAnswer.isEmpty()){
                            "${item+1}. $answer"
                        }else{
                            gAnswer+"<br>${item+1}. $answer"
                        }
                    }else{
                        if (gAnswer.isNotEmpty()) {
                            gAnswer +=  "、" + answer
                        } else {
                            gAnswer = answer
                        }
                    }

                }
            }
            if(hardSolution.classicalList[position].answerList.size==1){
                stuAnswer=gAnswer
            }else{
                if(stuAnswer.isEmpty()){
                    stuAnswer="${itemG+1}. $gAnswer"
                }else{
                    stuAnswer+="<br>${itemG+1}. $gAnswer"
                }
            }
        }
        // The composed string, including its <br> separators, is handed over with the answer
        // TextView.
        CustomTextViewToPicture(activity, view.findViewById(R.id.TvWordAnswer),stuAnswer)

        //-----------图片
        var imagePath=""
        if(hardSolution.classicalList[position].answerList[0].itemList.isNotEmpty()){
            imagePath=hardSolution.classicalList[position].answerList[0].itemList[0].imagePath
        }
        if(imagePath.isEmpty()){
            view.findViewById<RecyclerView>(R.id.RvClassicPhoto).visibility=View.GONE
        }else{
            view.findViewById<RecyclerView>(R.id.RvClassicPhoto).visibility=View.VISIBLE
            selectList.clear()
            photoViewStyle.getWeChatStyleAnalysis(activity)
            val manager = FullyGridLayoutManager(
                    activity, 3,
                    GridLayoutManager.VERTICAL, false)
            view.findViewById<RecyclerView>(R.id.RvClassicPhoto).layoutManager = manager
            val rvPhoto = view.findViewById<RecyclerView>(R.id.RvClassicPhoto)
            // The spacing decoration is added only when none exists, so rebinding a reused view
            // does not stack extra spacing.
            if (rvPhoto.itemDecorationCount == 0) rvPhoto
                    .addItemDecoration(
                            GridSpacingItemDecoration(
                                    3,
                                    ScreenUtils.dip2px(activity, 8f), false
                            )
                    )

            // The item count is the number of "|" separators plus one, so "a.jpg|b.jpg" gives 2.
            // Each entry up to that count is read with !!, so a missing entry throws.
            val count = ZenrerenMethod.getKeyCount(imagePath, "|") + 1
            val stringList = ArrayList<String>(count)
            repeat(count) {
                val array = ZenrerenMethod.returnArray(imagePath, "|", 1)!!
                stringList.add(it, array[it]!!)
            }
            // The card position is passed in, so click callbacks report it back as parentPos.
            val photoAdapter = photoItemAdapter(activity, stringList, position)
            photoAdapter.setHasStableIds(true)
            view.findViewById<RecyclerView>(R.id.RvClassicPhoto).adapter = photoAdapter
            photoAdapter.setOnItemClickListener(object : photoItemAdapter.OnClickListener {
                override fun onItemClick(parentPos: Int, childPos: Int) {
                    selectList.clear()
                    // The paths are re-read for the tapped card, and the result is stored in the
                    // captured imagePath variable.
                    imagePath =
                        hardSolution.classicalList[parentPos].answerList[0].itemList[0].imagePath
                    repeat(ZenrerenMethod.getKeyCount(imagePath, "|") + 1) {
                        val array = ZenrerenMethod.returnArray(imagePath, "|", 1)!!
                        val localMedia = LocalMedia()
                        localMedia.path = array[it]
                        localMedia.compressPath = array[it]
                        selectList.add(it, localMedia)
                    }
                    // childPos indexes into the list rebuilt here, so it has to fall within that
                    // card's path count.
                    if (selectList.size > 0) {
                        // 1 为图片类型
                        if (PictureMimeType.getMimeType(selectList[childPos].mimeType)==1
                        ) {
                            PictureSelector.create(activity)
                                .setPictureStyle(photoViewStyle.mPictureParameterStyle)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(childPos, selectList)
                        }
                    }
                }
            })
        }

        return view
    }

    /**
     * The position is reported as the view type, so no two positions share a type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Implemented by the host. It receives one call per qualifying ACTION_UP on a card's layout,
     * answer text or photo grid.
     */
    interface CallTouchListener{
        fun toLeft()
        fun toRight()
    }
}
