package com.zenreren.ai.test.examination.util

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.google.gson.reflect.TypeToken
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.HtmlUtil
import com.zenreren.ai.test.base.lib.JsonUtil
import com.zenreren.ai.test.base.lib.KotlinJavaUtil
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure
import com.zenreren.ai.test.examination.bean.UploadRecord
import com.zenreren.ai.test.examination.bean.exam.OrderMark
import com.zenreren.ai.test.examination.bean.exam.OrderMark.StudentAnswer
import com.zenreren.ai.test.examination.dao.file.UploadFileServer
import com.zenreren.ai.test.examination.dao.file.UploadRecordManager
import com.zenreren.ai.test.question.model.bean.XKind
import com.zenreren.ai.test.question.model.bean.XListQuesRes
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.model.bean.XQuesChild
import com.zenreren.ai.test.question.model.entity.ItemAnswer
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ItemImageAnswer
import com.zenreren.answer.model.bean.ItemRecordAnswer

/**
 * As an object, the two fields below are process-wide and shared by every paper passed to these
 * methods.
 */
object XAnswerUtil {

    /**
     * Created on demand by setLocalRecord only to read recording durations; parseAnswer releases
     * it and sets it to null after its pass, so each pass builds a fresh player.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Slots are indexed by ItemImageAnswer.index; setItemMediaAnswer fills them, reads them in
     * slot order and clears them before returning, so the array is empty between calls.
     */
    private val mFinalImage = arrayOfNulls<ItemImageAnswer>(3)

    fun parseAnswer(
        answerJson: String?, paperInfoX: PaperInfoX, context: Context, systemType: Int
    ) {
        // A null answerJson, or one that parses to an empty list, leaves paperInfoX unchanged,
        // itemAnswers included.
        answerJson?.let {

            val answerList = JsonUtil.parseJson<ArrayList<String>>(answerJson, object : TypeToken<ArrayList<String>>() {})
            if (answerList.isNullOrEmpty()) return

            val uploadRecordManager = UploadRecordManager(context)
            val itemAnswers = arrayListOf<ItemAnswer>()
            // The new list replaces any previous itemAnswers before it is filled, so it ends up
            // holding only the items of this pass that had image or audio answers.
            paperInfoX.itemAnswers = itemAnswers

            // Flat cursor over all items of the paper; each item consumes exactly one string, so
            // answerList must have at least as many entries as the paper has items.
            var index = 0
            paperInfoX.kindList!!.forEachIndexed { i, type ->

                type.quesList!!.forEachIndexed { i2, ques ->
                    val childList = ques.childList
                    val typeNo = ques.typeNo
                    // True when the question has any modelTextInfoList entry; it is used only to
                    // blank the text answer when systemType is 0.
                    val isCombinationTest = ques.modelTextInfoList?.isNotEmpty() ?: false

                    childList!!.forEachIndexed { i3, child ->
                        val itemList = child.itemList
                        val ksTKAnswerType = child.ksTKAnswerType

                        itemList!!.forEachIndexed { i4, item ->

                            val answerStr = answerList[index++]
                            // Only a parsed image or audio sets this, so items with text answers
                            // alone never get an ItemAnswer in itemAnswers.
                            var findAnswer = false // 是否找到 答案

                            // The four positions let fillMediaLocalAnswer find this same item
                            // again later; the two lists start empty and are filled only from the
                            // composite answer form below.
                            val mediaAnswer = ItemAnswer().apply {
                                indexArray = intArrayOf(i, i2, i3, i4)
                                imageArray = arrayListOf() // 图片答案
                                recordArray = arrayListOf() // 录音答案
                            }

                            if (answerStr.contains("\u0002")) {
                                val itemAnswer = answerStr.split("\u0002").toTypedArray()

                                itemAnswer.let answerBlock@ { answerArr ->

                                    // 答案文中的答案
                                    if (answerArr.isNotEmpty() && !TextUtils.isEmpty(answerArr[0])) {
                                        // In this branch the text is copied as is: no l23ToAbc
                                        // mapping and no splitting into ask answers happen here.
                                        var stuAnswer = answerArr[0]
                                        if ("f" == typeNo) {
                                            // For typeNo "f" the &amp; entity is turned back into
                                            // &, undoing the escape createAnswerList applies.
                                            stuAnswer = stuAnswer.replace("&amp;".toRegex(), "&")
                                        }
                                        item.stuAnswer = stuAnswer
                                    }

                                    // 图片
                                    if (answerArr.size >= 2 && !TextUtils.isEmpty(answerArr[1])) {
                                        val imageStr = answerArr[1]

                                        // Each parsed tag gives a src and an index; a tag index of
                                        // -1 is not copied, so the answer keeps its own default
                                        // index.
                                        val imageList = HtmlUtil.parseImageTag(imageStr)
                                        if (!imageList.isNullOrEmpty()) {

                                            imageList.forEach { tag ->
                                                val url = tag.src
                                                val itemImageAnswer = ItemImageAnswer().also { response ->
                                                    response.imageRemote = url;
                                                    if (tag.index != -1) {
                                                        response.index = tag.index.let { i -> i }
                                                    }
                                                }

                                                mediaAnswer.imageArray.add(itemImageAnswer)
                                            }

                                            // The item gets the same list object that mediaAnswer
                                            // holds, so later changes through either reference are
                                            // seen by both.
                                            item.imageAnswer = mediaAnswer.imageArray
                                            findAnswer = true
                                        }
                                    }

                                    // 录音
                                    if (answerArr.size >= 3) {
                                        val audioStr = answerArr[2]
                                        // This return leaves only the answerBlock lambda; the
                                        // answer-type and upload steps below still run for this
                                        // item.
                                        if (TextUtils.isEmpty(audioStr)) return@answerBlock

                                        val audioList = HtmlUtil.parseAudio(audioStr)
                                        if (!audioList.isNullOrEmpty()) {
                                            audioList.forEach { tag ->
                                                val itemRecordAnswer =
                                                    ItemRecordAnswer().also { response ->
                                                        response.recordRemote = tag.src
                                                        response.paragraphIndex = tag.paragraphIndex
                                                    }

                                                mediaAnswer.recordArray.add(itemRecordAnswer)
                                            }

                                            // As with images, the item and mediaAnswer share this
                                            // list.
                                            item.recordAnswer = mediaAnswer.recordArray
                                            findAnswer = true
                                        }
                                    }
                                }

                            } else {
                                // 123 转换成 ABC
                                var stuAnswer = answerStr
                                // For ksTKAnswerType 1 the stored text is a number and is
                                // converted with l23ToAbc before it is split into ask answers
                                // below.
                                if (ksTKAnswerType == 1 && !TextUtils.isEmpty(stuAnswer)) {
                                    stuAnswer = KotlinJavaUtil.l23ToAbc(stuAnswer.toInt())
                                }

                                // 需要分解特殊答案
                                item.itemAskList?.let itemAskBlock@{ askList ->
                                    if (askList.isNullOrEmpty()) return@itemAskBlock

                                    val splitList = KotlinJavaUtil.split(
                                        "\u2060",
                                        stuAnswer
                                    )
                                    askList.forEachIndexed { index, ask ->
                                        if (index < splitList.size) ask.stuAnswer = splitList[index]
                                    }

                                    /*
                                     *   答案只由分隔符组成时（长度 + 1 等于小题数），视为未作答
                                     */
                                    if ((stuAnswer.length + 1) == askList.size)
                                        stuAnswer = ""
                                }

                                // 文本答案
                                var contentAnswer = stuAnswer
                                if ("f" == typeNo) {
                                    contentAnswer = contentAnswer.replace("&amp;".toRegex(), "&")
                                }

                                // With systemType 0 a combination-test item's text is blanked, but
                                // the ask answers assigned above stay.
                                if (systemType == 0) {
                                    if (isCombinationTest) {
                                        contentAnswer = ""
                                    }
                                }

                                item.stuAnswer = contentAnswer
                            }

                            // 作答方式：0 文本、1 录音、2 图片
                            item.writtingAnswerType = 0
                            // Order matters: a recording sets type 1, then images override it to 2
                            // and move the text into imgRecognitionTxt. Example: an item with both
                            // image and audio ends with type 2 and an empty stuAnswer.
                            if (mediaAnswer.recordArray.isNotEmpty()) {
                                item.writtingAnswerType = 1
                            }
                            if (mediaAnswer.imageArray.isNotEmpty()) {
                                item.imgRecognitionTxt = item.stuAnswer ?: ""
                                item.stuAnswer = ""
                                item.writtingAnswerType = 2
                            }

                            // Only items with a parsed image or audio are recorded, each with its
                            // four-level index.
                            if (findAnswer) itemAnswers.add(mediaAnswer)

                            // 上传文件 Task 维护
                            uploadRecordManager.let manengnerBlock@ { managenger ->
                                val mediaRecords = managenger[DataCache.sUniqueId, item.itemIndex]
                                mediaRecords?.let recordListBlock@{
                                    val recordSize = it.size
                                    if (recordSize > 1) {
                                        // checkTask is given the list and the manager only when
                                        // there is more than one record.
                                        UploadFileServer.checkTask(it, managenger)
                                    }

                                    if (recordSize != 0) {
                                        // Any stored record is merged into the item on top of the
                                        // remote media parsed from the string.
                                        setLocalRecord(item, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The player is released once after the whole pass, not per recording, because
            // setLocalRecord reuses it for every record.
            mMediaPlayer?.let { player ->
                player.release()
            }
            mMediaPlayer = null
        }
    }

    // 设置本地的媒体答案
    private fun setLocalRecord(item: Item, uploadRecords: ArrayList<UploadRecord>) {
        // Builds fresh image and recording answers from the upload records: answerType 0 gives an
        // image with paragraphIndex, fileIndex as index and the local path; any other value gives
        // a recording whose duration is measured locally.
        val imageNew = arrayListOf<ItemImageAnswer>()
        val recordNew = arrayListOf<ItemRecordAnswer>()

        uploadRecords.forEach { record: UploadRecord ->
            val answerType = record.answerType
            val paragraphIndex = record.paragraphIndex
            val index = record.fileIndex
            val localPath = record.localPath

            if (answerType == 0) {  // 图片
                val answer = ItemImageAnswer().also { answer ->
                    answer.paragraphIndex = paragraphIndex;
                    answer.index = index;
                    answer.imageLocal = localPath;
                }

                imageNew.add(answer)
            } else {    // 录音
                // Created on first need and kept for the rest of the parse pass; parseAnswer
                // releases it at the end.
                if (mMediaPlayer == null) {
                    mMediaPlayer = MediaPlayer()
                }
                val answer =
                    ItemRecordAnswer().also { response ->
                        response.paragraphIndex = paragraphIndex
                        response.recordLocal = localPath
                    }

                // reset before setDataSource lets one player be reused for each file; prepare is
                // synchronous, so duration is ready right after, in milliseconds as MediaPlayer
                // reports it.
                try {
                    mMediaPlayer?.let { player: MediaPlayer? ->
                        player?.apply {
                            reset()
                            setDataSource(localPath)
                            prepare()

                            answer.recordDuration = duration
                        }
                    }

                } catch (e: Exception) {
                    // A failed read is only logged; the recording is still added with whatever
                    // recordDuration it already had.
                    e.printStackTrace()
                }

                recordNew.add(answer)
            }
        }


        // 设置item 对应的媒体信息
        setItemRecordAndImage(item, imageNew, recordNew)
        // Merge first, then derive imagePathList and audioPath from the merged lists, so the
        // item's flat fields reflect both remote and local media.
        setItemMediaAnswer(item)
    }

    // 重新拼接答案 并设置答案
    fun fillMediaLocalAnswer(paperInfo: PaperInfoX, mediaList: ArrayList<ItemAnswer>) {
        // Each entry's indexArray comes from parseAnswer and must still point into the same paper
        // structure; the item found there gets a second merge with the entry's image and recording
        // lists.
        mediaList.forEach { mediaAnswer: ItemAnswer ->
            val indexArray = mediaAnswer.indexArray
            val imageArray = mediaAnswer.imageArray
            val recordArray = mediaAnswer.recordArray

            val item = paperInfo.kindList!![indexArray[0]].quesList!![indexArray[1]].childList!![indexArray[2]].itemList!![indexArray[3]]

            // 二次设置图片和音频
            setItemRecordAndImage(item, imageArray, recordArray)
            setItemMediaAnswer(item)
        }
    }

    private fun setItemMediaAnswer(item: Item) {

        // Reads the lists already merged by setItemRecordAndImage; null lists leave the matching
        // item fields unchanged.
        val imageList = item.imageAnswer
        val recordList = item.recordAnswer

//       ************************ 当存在图片 数据时设置
        imageList?.let { list ->
            list.forEach { image ->
                val index = image.index
                // Only indexes 0 to 2 are placed; when two images share an index, the later one in
                // the list replaces the earlier.
                if (index < mFinalImage.size) {
                    mFinalImage[index] = image
                }
            }
        }

        // imagePathList is always replaced, even with an empty list when the item has no images.
        item.imagePathList = arrayListOf<String>().also { imagePathList ->

            mFinalImage.mapIndexed { _, image: ItemImageAnswer? ->
                image?.let {
                    // A null imageLocal still adds this fixed non-empty text, so the slot counts
                    // toward the path list.
                    imagePathList.add(image.imageLocal ?: "一定要确保不可能为空")
                }

                return@mapIndexed
            }

            // Cleared here so no image from this item is left in the shared slots for the next
            // call.
            mFinalImage.fill(null)

            if (imagePathList.isNotEmpty()) {
                // imgRecognitionTxt is tried first because a previous call has already moved the
                // text there and emptied stuAnswer; taking stuAnswer alone would lose it on a
                // second call.
                val imgRecognitionTxt: String = if (!TextUtils.isEmpty(item.imgRecognitionTxt)) {
                    item.imgRecognitionTxt
                } else if (!TextUtils.isEmpty(item.stuAnswer)) {
                    item.stuAnswer!!
                } else {
                    ""
                }

                item.apply {
                    this.imgRecognitionTxt = imgRecognitionTxt
                    this.stuAnswer = ""
                    this.writtingAnswerType = 2
                }
            }
        }

//       ************************ 当存在语音 数据时设置
        recordList?.let { list ->
            if (list.isNotEmpty()) {
                // Only the first recording feeds audioPath and audioDuration; this runs after the
                // image block, so an item with both ends with writtingAnswerType 1.
                val record = list[0]
                item.audioPath = record.recordLocal
                item.audioDuration = record.recordDuration.toLong()
                item.writtingAnswerType = 1
            }
        }
    }

    // 设置item 对应的媒体信息
    private fun setItemRecordAndImage(
        item: Item,
        imageNew: List<ItemImageAnswer>?,
        recordNew: List<ItemRecordAnswer>?
    ) {
        // Merges the new image and recording lists into the item's current ones; a null or empty
        // new list leaves that kind of media unchanged.
        val imageList = item.imageAnswer
        val recordList = item.recordAnswer

        imageNew?.let { list ->
            if (list.isNotEmpty()) {
                // 老数据不为空，走合并逻辑
                if (!imageList.isNullOrEmpty()) {
                    val resultList = arrayListOf<ItemImageAnswer>() // 最终结果
                    // The copy lets matched old entries be removed without touching the item's own
                    // list.
                    val oldListClone = imageList.toMutableList() // 老数据列表为了删除

                    list.forEach { image ->
                        var targetItemImage = image // 最终选中的元素

                        val iterator = oldListClone.iterator()
                        while (iterator.hasNext()) {
                            val oldImage = iterator.next()
                            // 段内索引相同才去比较
                            if (targetItemImage.paragraphIndex != oldImage.paragraphIndex || targetItemImage.index != oldImage.index) continue

                            // 比较是本地数据，还是远端数据
                            var newAnswerStatus = 0
                            // Status packs where an answer lives: 0 none, 1 local only, 2 remote
                            // only, 3 both. Example: local path and remote URL set gives 1 + 2 =
                            // 3.
                            if (!TextUtils.isEmpty(targetItemImage.imageLocal)) newAnswerStatus =
                                1
                            if (!TextUtils.isEmpty(targetItemImage.imageRemote)) newAnswerStatus +=
                                2

                            var oldAnswerStatus = 0
                            if (!TextUtils.isEmpty(oldImage.imageLocal)) oldAnswerStatus = 1
                            if (!TextUtils.isEmpty(oldImage.imageRemote)) oldAnswerStatus +=
                                2

                            // 老数据状态较低时保留，继续查找
                            if (oldAnswerStatus < newAnswerStatus) continue

                            // Reached only when the old entry's status is at least the new one's.
                            // If it is higher, the old entry wins and the search stops; if equal,
                            // the new entry stays the target and scanning goes on, removing later
                            // equal matches too. An old entry with lower status is never removed,
                            // so it is also appended after the loop.
                            iterator.remove()

                            if (newAnswerStatus != oldAnswerStatus) {
                                // Example: new entry local only (1), old entry local and remote
                                // (3): the old one is removed from the copy and taken as the
                                // result.
                                targetItemImage = oldImage
                                break
                            }
                        }

                        // 寻找最终赢家
                        resultList.add(targetItemImage)
                    }

                    // 新图片集合加上未合并的
                    oldListClone.forEach { image ->
                        resultList.add(image)
                    }

                    // 将新的图片集合设置给当前 item
                    if (resultList.isNotEmpty() && resultList.size > 1) {
                        // 排序
                        resultList.sortBy { it.paragraphIndex + it.index }
                    }
                    // Sorting uses paragraphIndex plus index as one key, so (paragraph 0, index 2)
                    // with key 2 sorts after (paragraph 1, index 0) with key 1.
                    item.imageAnswer = resultList
                } else {
                    // With no old images the passed list itself becomes the item's list.
                    item.imageAnswer = imageNew
                }
            }
        }

        // Recordings follow the same status rules as images but match on paragraphIndex alone.
        recordNew?.let { list ->
            if (list.isNotEmpty()) {
                // 老数据不为空，走合并逻辑
                if (!recordList.isNullOrEmpty()) {
                    val resultList = arrayListOf<ItemRecordAnswer>() // 最终结果
                    val oldListClone = recordList.toMutableList() // 老数据列表为了删除

                    list.forEach { record ->
                        var targetItemRecord = record

                        val iterator = oldListClone.iterator()
                        while (iterator.hasNext()) {
                            val oldRecord = iterator.next()
                            // 段内索引相同才去比较
                            if (targetItemRecord.paragraphIndex != oldRecord.paragraphIndex) continue

                            // 比较是本地数据，还是远端数据
                            var recordStatus = 0
                            if (!TextUtils.isEmpty(targetItemRecord.recordLocal)) recordStatus =
                                1
                            if (!TextUtils.isEmpty(targetItemRecord.recordRemote)) recordStatus +=
                                2

                            var oldRecordStatus = 0
                            if (!TextUtils.isEmpty(oldRecord.recordLocal)) oldRecordStatus =
                                1
                            if (!TextUtils.isEmpty(oldRecord.recordRemote)) oldRecordStatus +=
                                2

                            // 寻找赢家
                            if (oldRecordStatus < recordStatus) continue

                            // Same outcome as for images: equal status keeps the new recording,
                            // higher status picks the old one and stops.
                            iterator.remove()

                            if (recordStatus != oldRecordStatus) {
                                targetItemRecord = oldRecord
                                break
                            }
                        }

                        resultList.add(targetItemRecord)
                    }

                    // 新录音集合加上未合并的
                    oldListClone.forEach { image ->
                        resultList.add(image)
                    }

                    // 将新的录音集合设置给当前 item
                    if (resultList.isNotEmpty() && resultList.size > 1) {
                        // 排序
                        resultList.sortBy { it.paragraphIndex }
                    }

                    // Recordings are ordered by paragraphIndex only.
                    item.recordAnswer = resultList
                } else {
                    // With no old recordings the passed list itself is assigned.
                    item.recordAnswer = recordNew
                }
            }
        }
    }

    /**
     * 生成提交用的答案 JSON
     */
    @Synchronized
    fun createAnswer(
        paperInfoX: PaperInfoX, isForTestSystem: Boolean
    ): String {

        // @Synchronized locks on the XAnswerUtil object; createOrderMark calls createAnswerList
        // directly, outside that lock.
        return JsonUtil.toJson(createAnswerList(paperInfoX, isForTestSystem))
    }

    private fun createAnswerList (paperInfoX: PaperInfoX, isForTestSystem: Boolean): ArrayList<String> {
        // One string per item, in the same flat order parseAnswer reads them.
        val resultAnswer = arrayListOf<String>() // 结果集

        // One builder is reused for every item and emptied after each one is added.
        val mAnswerBuilder = StringBuilder()

        paperInfoX.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    val itemList = child.itemList!!
                    val typeNo = ques.typeNo
                    val ksTKAnswerType = child.ksTKAnswerType

                    itemList.forEach { item ->
                        var stuAnswer =
                            if (item.writtingAnswerType == 2) {
                                // For image answers the text lives in imgRecognitionTxt, where
                                // parseAnswer and setItemMediaAnswer moved it.
                                item.imgRecognitionTxt
                            } else {
                                item.stuAnswer
                            }

                        val imagePathList = item.imageAnswer
                        val recordAnswerList = item.recordAnswer
                        val itemAskList = item.itemAskList

                        // 特殊答案 拼接
                        if (!itemAskList.isNullOrEmpty()) {
                            val split = StringBuilder()
                            itemAskList.forEachIndexed { index, askAnswer ->
                                split.append(askAnswer.stuAnswer ?: "")

                                if (index != itemAskList.size - 1) {
                                    split.append("\u2060")
                                }
                            }

                            // Example: three asks all empty give two separators, length 2, and 2 +
                            // 1 equals 3 asks, so the rule below blanks the answer.
                            stuAnswer = split.toString()

                            // 答案只由分隔符组成时视为未作答
                            if (stuAnswer.length + 1 == itemAskList.size)
                                stuAnswer = ""
                        }

                        // ABC 转换成 123
                        if (ksTKAnswerType == 1 && !TextUtils.isEmpty(stuAnswer)) {
                            // Only the first character is converted with abcTo123, so a
                            // multi-letter answer keeps only its first letter.
                            stuAnswer = KotlinJavaUtil.abcTo123(stuAnswer!![0])
                        }

                        if ("f" == typeNo) {
                            // Reverse of the &amp; unescape in parseAnswer, for typeNo "f" only.
                            stuAnswer = stuAnswer?.replace("&".toRegex(), "&amp;")
                        }

                        // The text is always field 0, empty when there is no answer.
                        mAnswerBuilder.append(stuAnswer ?: "")

                        // 判断图片答案
                        val hasImage = if (!isForTestSystem || imagePathList.isNullOrEmpty() || item.writtingAnswerType != 2) false else {
                            mAnswerBuilder.append("\u0002")

                            imagePathList.forEach { image ->
                                val url = image.imageRemote
                                val paragraphIndex = image.paragraphIndex
                                val pageIdx = image.index

                                // Images with no remote URL yet are left out of the tags.
                                if (!TextUtils.isEmpty(url)) {
                                    mAnswerBuilder.append("<img src=\"").append(url).append("\"")

                                    // The paragraphIndex and index attributes are written only
                                    // when not negative.
                                    if (paragraphIndex >= 0) mAnswerBuilder.append(" paragraphIndex=\"$paragraphIndex\"")
                                    if (pageIdx >= 0) mAnswerBuilder.append(" index=\"$pageIdx\"")

                                    mAnswerBuilder.append("/>")
                                }
                            }

                            true
                        }

                        // 判断声音答案
                        if (recordAnswerList != null && recordAnswerList.isNotEmpty()) {
                            if (!hasImage) mAnswerBuilder.append("\u0002")
                            mAnswerBuilder.append("\u0002")

                            recordAnswerList.forEachIndexed { index, record ->
                                val mediaPath = record.recordRemote
                                val paragraphIndex = record.paragraphIndex

                                if (!TextUtils.isEmpty(mediaPath)) {
                                    val specialAnswerMethod = ques.specialAnswerMethod
                                    var ignoreRecord = false

                                    // specialAnswerMethod 为 1 时，下一段录音已有远端地址则忽略当前录音
                                    if (specialAnswerMethod == 1) {
                                        // The loop body always ends in break, so only the
                                        // recording right after this one is checked.
                                        for (i2 in index + 1 until recordAnswerList.size) {
                                            if (!TextUtils.isEmpty(recordAnswerList[i2].recordRemote)) {
                                                ignoreRecord = true
                                            }
                                            break
                                        }
                                    }

                                    // 除测试系统的录音作答外，不提交 .wav 格式音频
                                    if (!ignoreRecord && (isForTestSystem && item.writtingAnswerType == 1 || !mediaPath!!.endsWith("wav"))) {
                                        // A recording path goes in when this is for the test
                                        // system and the item's answer type is recording;
                                        // otherwise only paths that do not end in "wav" are
                                        // written.
                                        mAnswerBuilder.append("<audio src=\"").append(mediaPath)
                                            .append("\"")

                                        if (isForTestSystem) mAnswerBuilder.append(
                                            " paragraphIndex=\"$paragraphIndex\""
                                        )
                                        mAnswerBuilder.append("/>")
                                    }
                                }
                            }
                        } else {
                            // Images without recordings still get a trailing separator, so
                            // splitting yields text, images and an empty third field.
                            if (hasImage) mAnswerBuilder.append("\u0002")
                        }

                        resultAnswer.add(mAnswerBuilder.toString())
                        // Clearing the builder keeps the next item's string from starting with
                        // this one's.
                        mAnswerBuilder.delete(0, mAnswerBuilder.length)
                    }
                }
            }
        }

        return resultAnswer
    }

    // 用户做题状态
    fun getAnswerState(paperInfoX: PaperInfoX): IntArray {
        // 完成状态
        var finishedState = 0

        // 总共几道题
        var allQuestionNum = 0

        // Returns [total, finished]. With sortIndexType "1" each item counts as one question; with
        // "0" each child counts once and is finished only when every item in it is answered; other
        // values are counted by neither.
        paperInfoX.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->

                    val itemList = child.itemList!!
                    val cloneQuesMthod = child.sortIndexType
                    // Reset per child and cleared by any unanswered item, so it ends true only
                    // when all items of the child have an answer.
                    var isQuestionAnswered = true

                    itemList.forEach { item ->
                        if ("1" == cloneQuesMthod) allQuestionNum++

                        var stuAnswer: String? = when (item.writtingAnswerType) {
                            2 -> item.imgRecognitionTxt
                            else -> item.stuAnswer
                        }
                        val imageList = item.imageAnswer
                        val recordList = item.recordAnswer
                        val itemAskList = item.itemAskList

                        // 特殊答案
                        if (!itemAskList.isNullOrEmpty()) {
                            // 如果特殊答案全做完才算完成
                            var finished = true

                            // return@forEach only skips the current ask; finished stays false once
                            // any ask is empty, so the outcome is the same.
                            itemAskList.forEach { ask ->
                                if (TextUtils.isEmpty(ask.stuAnswer)) {
                                    finished = false
                                    return@forEach
                                }
                            }

                            // The text is only a non-empty marker so the check below sees the item
                            // as answered.
                            stuAnswer = if (finished) "已做答" else ""
                        }

                        // 检测文字答案 和 图片答案 和的音频问题 其中有一个不为空，就算是 做过这道题
                        if (!TextUtils.isEmpty(stuAnswer) || !imageList.isNullOrEmpty() || recordList != null) {
                            if ("1" == cloneQuesMthod) {
                                finishedState++
                            }
                        } else {
                            isQuestionAnswered = false
                        }
                    }

                    // Example: a "0" child with two items, one answered, adds 1 to the total and
                    // nothing to finished.
                    if ("0" == cloneQuesMthod) {
                        allQuestionNum++
                        if (isQuestionAnswered) finishedState++
                    }
                }
            }
        }

        return intArrayOf(allQuestionNum, finishedState)
    }

    // 创建 order Mark
    fun createOrderMark(paper: XPaper, paperInfo: PaperInfoX): OrderMark {
        // Basic fields come from DataCache.sOutSideTest and Constant; class id and name are left
        // empty.
        val orderMark = OrderMark()

        // ************************* 基本信息 ***********************
        orderMark.apply {
            taskID = DataCache.sOutSideTest.examInfo.markID
            stuID = Constant.sUserID
            stuName = Constant.sUserName
            orderNum = DataCache.sOutSideTest.examInfo.stuTestTimes.toString() // 第几次测试
            paperID = DataCache.sOutSideTest.getsPaperID()
            classID = ""
            className = ""
        }

        // ************************* 学生答案 **************************
        val stuAnswers = arrayListOf<StudentAnswer>().also { mList ->
            orderMark.stuAnswers = mList
        }
        val kindList = paper.kindList
        // Without kinds the mark is returned with an empty stuAnswers list.
        if (kindList.isNullOrEmpty()) return orderMark

        // Built with isForTestSystem false, so no image field is written, audio tags have no
        // paragraphIndex and paths ending in "wav" are left out.
        val answerList = createAnswerList(paperInfo, false)
        // Keyed by the r_index of each question's last child and cleared after every kind.
        val resultList = ArrayMap<Int, ArrayList<StudentAnswer>>()
        // Flat cursor into answerList for the whole paper; each XQuesChild consumes quesScore.size
        // entries, so the XPaper score counts must line up with the PaperInfoX item order.
        var allQuestionNum = 0
        val stuAnswerBuilder = StringBuilder()

        kindList.forEach { kind: XKind ->
            val quesList: ArrayList<XListQuesRes>? = kind.listQuesRes
            if (quesList == null || quesList.isEmpty()) return@forEach

            // 按题目序号整理答案
            var quesNum = 0

            quesList.forEach { ques: XListQuesRes ->
                val quesChildList = ques.quesChildList

                // A question with no children is skipped without raising quesNum.
                if (quesChildList.isNullOrEmpty()) return@forEach

                val questionID = ques.resGuid
                val isPoint = ques.isPoint
                // quesNum counts only questions with children and bounds the ordered read-out
                // below.
                quesNum++

                val studentAnswers = arrayListOf<StudentAnswer>()

                var questionIndex = 1
                // Numbering runs on across all children of one question and restarts for the next;
                // answers get subQuesIndex + 1, so the first is "1".
                var subQuesIndex = -1
                quesChildList.forEach { quesChild: XQuesChild ->
                    val mappingData = quesChild.mappingData
                    val rIndex = mappingData.r_index
                    val value = mappingData.value
                    // Each child overwrites this, so the question is stored under its last child's
                    // r_index.
                    questionIndex = rIndex.toInt()

                    // 按得分点数取出对应的答案
                    val answerListSize = quesChild.quesScore.size
                    val split: Array<String?>? = if ("0" == isPoint && answerListSize > 1) {
                        arrayOfNulls(answerListSize)
                    } else {
                        null
                    }
                    for (i in 0 until answerListSize) {
                        var singleAnswer = answerList[allQuestionNum++]
                        val questionType = quesChild.answertype
                        if ("1" == questionType && !TextUtils.isEmpty(singleAnswer)) {
                            val answerValueArr = value.split("|")
                            // For answertype "1" the numeric answer is a 1-based position in value
                            // split on "|". Example: value "A|B|C" and answer "2" give "B".
                            singleAnswer = answerValueArr[singleAnswer.toInt() - 1]
                        }
                        stuAnswerBuilder.append(singleAnswer)
                        if (i != answerListSize - 1) stuAnswerBuilder.append(
                            "\u0001"
                        )
                        split?.set(i, singleAnswer)
                    }
                    val stuAnswer = stuAnswerBuilder.toString()
                    // Emptied here so the next child starts a new joined answer.
                    stuAnswerBuilder.delete(0, stuAnswerBuilder.length)

                    if (split != null) {
                        split.forEach { splitAnswer ->
                            subQuesIndex++

                            val studentAnswer = StudentAnswer().also {
                                it.quesID = questionID
                                it.subQuesIndex = (subQuesIndex + 1).toString()
                                it.answerContent = splitAnswer
                            }

                            studentAnswers.add(studentAnswer)
                        }
                    } else {
                        subQuesIndex++

                        val studentAnswer = StudentAnswer().also {
                            it.quesID = questionID
                            it.subQuesIndex = (subQuesIndex + 1).toString()
                            it.answerContent = stuAnswer
                        }

                        studentAnswers.add(studentAnswer)
                    }
                }

                // The list for this question is stored under its r_index, replacing any earlier
                // list with the same key.
                resultList[questionIndex] = studentAnswers
            }

            // Reads keys 1 through quesNum in order, so the r_index values within a kind must be
            // exactly those numbers; the !! requires every key to be present.
            for (questionNum in 0 until quesNum) {
                val studentAnswers: ArrayList<StudentAnswer> =
                    resultList[questionNum + 1]!!

                stuAnswers.addAll(studentAnswers)

                // Clearing after addAll leaves the added answers in stuAnswers, since addAll
                // copied the references into it.
                studentAnswers.clear()
            }

            resultList.clear()
        }

        return orderMark
    }

    // 用户做题进度
    fun getAnswerProgress(paperInfo: PaperInfoX): Float {
        // Example: 10 countable answers with 4 given returns 0.4; a paper with 0 of 0 returns 1
        // because the counts are equal.
        val intArray = getAnswerPointState(paperInfo)
        val totalCount = intArray[0]
        val answerCount = intArray[1]
        return if (answerCount == totalCount) 1F else (answerCount * 1.0F / totalCount)
    }

    private fun getAnswerPointState(paperInfo: PaperInfoX): IntArray {
        // Counts answer points, not questions: an item may add several to the total when its asks
        // are counted one by one.
        var totalCount = 0 // 零碎的小题总共多少题
        var answerCount = 0 // 已作答多少题

        paperInfo.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    val specialAnswerMethod = ques.specialAnswerMethod

                    child.itemList!!.forEach { item ->
                        val stuAnswer = if (item.writtingAnswerType == 2)
                            item.imgRecognitionTxt else item.stuAnswer

                        val itemImageAnswer = item.imageAnswer
                        val itemRecordAnswer = item.recordAnswer
                        val itemAskList = item.itemAskList

                        /*
                         *  specialAnswerMethod 为 0 时，每个特殊答案单独计数
                         */
                        if (!itemAskList.isNullOrEmpty() && specialAnswerMethod == 0) { // 特殊答案
                            // With specialAnswerMethod 0 every ask is one point; any other value
                            // counts the whole item once, asks included.
                            totalCount += itemAskList.size // 特殊答案

                            itemAskList.forEach { ask ->
                                if (!TextUtils.isEmpty(ask.stuAnswer)) answerCount++
                            }
                        } else { // 普通答案
                            totalCount++

                            if (!TextUtils.isEmpty(stuAnswer)
                                || !itemImageAnswer.isNullOrEmpty()
                                || itemRecordAnswer != null
                            ) {
                                // As in getAnswerState, a non-null recording list counts even when
                                // empty.
                                answerCount++
                            }
                        }
                    }
                }
            }
        }

        return intArrayOf(totalCount, answerCount)
    }

    // 根据小题序号查找 kind / ques / child 索引
    fun findIndexArray(paperInfo: PaperInfoX, indexOfChild: Int): IntArray {
        // Counts children across the paper from 0 in walk order. Example: kind 0 with one ques of
        // two children, indexOfChild 2 gives [1, 0, 0] when kind 1's first ques has a child. No
        // match returns [0, 0, 0].
        var currentChildIndex = -1

        paperInfo.kindList!!.forEachIndexed { index1, kind ->
            kind.quesList!!.forEachIndexed { index2, ques ->
                ques.childList!!.forEachIndexed { index3, _ ->
                    currentChildIndex++

                    if (currentChildIndex == indexOfChild) {
                        return intArrayOf(index1, index2, index3)
                    }
                }
            }
        }

        return intArrayOf(0, 0, 0)
    }

    // 根据索引数组查找小题序号
    fun findIndexOfQuestion(paperInfo: PaperInfoX, indexArray: IntArray): Int {
        // Inverse of findIndexArray: [1, 0, 0] gives 2 in that same layout. No match returns 0,
        // the same as the very first child.
        var result = -1

        paperInfo.kindList!!.forEachIndexed { i1, kind ->
            kind.quesList!!.forEachIndexed { i2, ques ->
                ques.childList!!.forEachIndexed { i3, itemQues ->
                    result++

                    // 退出检测
                    if (i1 == indexArray[0] && i2 == indexArray[1] && i3 == indexArray[2]) {
                        return result
                    }
                }
            }
        }

        return 0
    }

    // 获取小题第一个 item 的 itemIndex
    fun findItemIndexOfQuestion(paperInfo: PaperInfoX, indexArray: IntArray): Int {
        // Any failure, such as a null list, an index out of range or an empty item list, returns
        // 0.
        return try {
            paperInfo.kindList!![indexArray[0]].quesList!![indexArray[1]].childList!![indexArray[2]]
                .itemList!![0].itemIndex
        } catch (e: Exception) {
            0
        }
    }

    // 获取 item
    fun findItem(paperInfo: PaperInfoX, indexArray: IntArray): Item? {
        try {
            // Returns the child's first item; any failure returns null.
            return paperInfo.kindList!![indexArray[0]].quesList!![indexArray[1]].childList!![indexArray[2]].itemList!![0]
        } catch (e: Exception) {

        }

        return null
    }

    // 设置上传完的答案
    fun setUploadAnswer(paperInfo: PaperInfoX, record: UploadRecord, remotePath: String) {

        // Matches items by itemIndex equal to the record's questionIndex; answerType 0 updates
        // images, any other value updates recordings.
        val answerType = record.answerType
        val questionIndex = record.questionIndex
        val localPath = record.localPath

        paperInfo.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    val itemList = child.itemList!!
                    for (item in itemList) {

                        /*
                         *  按题号匹配
                         */
                        if (item.itemIndex == questionIndex) {
                            if (answerType == 0) {
                                val imageAnswer = item.imageAnswer

                                if (!imageAnswer.isNullOrEmpty()) {
                                    for (image in imageAnswer) {
                                        // Only the first answer whose local path equals the
                                        // record's gets the remote path.
                                        if (TextUtils.equals(image.imageLocal, localPath)) {
                                            image.imageRemote = remotePath
                                            break
                                        }
                                    }
                                }
                            } else {
                                val recordAnswer = item.recordAnswer
                                if (!recordAnswer.isNullOrEmpty()) {
                                    for (record in recordAnswer) {
                                        if (TextUtils.equals(record.recordLocal, localPath)) {
                                            record.recordRemote = remotePath
                                            break
                                        }
                                    }
                                }
                            }
                            // This break ends only the current child's item loop; other children
                            // are still searched, so matching items there are updated as well.
                            break
                        }
                    }
                }
            }
        }
    }

    // 设置哪个试题 show (其他的全部不 show)
    fun setShowQues(paperInfo: PaperInfoX, kindIndex: Int, quesIndex: Int) {
        // isLimitShow becomes false only for the chosen ques and true for every other, replacing
        // any earlier setting.
        paperInfo.kindList!!.forEachIndexed { index, kind ->
            kind.quesList!!.forEachIndexed { index2, ques ->
                ques.isLimitShow = kindIndex != index || quesIndex != index2
            }
        }
    }

    // 设置属于 range 中的 ques show (其他的全部不 show)
    fun setShowRangeQues(paperInfo: PaperInfoX, startKindIndex: Int, endKindIndex: Int) {

        // The kind range is inclusive at both ends; ques outside it get isLimitShow true.
        paperInfo.kindList!!.forEachIndexed { index, kind ->
            kind.quesList!!.forEach { ques ->
                ques.isLimitShow = index < startKindIndex || index > endKindIndex
            }
        }
    }

    /**
     * Clears isLimitShow on every ques of every kind.
     */
    fun setShowAllQues(paperInfo: PaperInfoX) {
        paperInfo.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.isLimitShow = false
            }
        }
    }

    // 找给定 kindIndex 所处的配置 index
    fun findAnswerStepIndex(
        answerStepConfigures: ArrayList<AnswerStepConfigure>,
        kindIndex: Int
    ): Int {

        // scrollRange holds 1-based inclusive bounds while kindIndex is 0-based. Example: [3, 5]
        // matches kindIndex 2, 3 and 4. The first matching configure wins; none returns 0.
        answerStepConfigures.forEachIndexed { index, configure ->
            val scrollRange = configure.scrollRange

            if (kindIndex >= (scrollRange[0] - 1) && kindIndex <= (scrollRange[1] - 1)) {
                return index
            }
        }

        return 0
    }

// ************************************************ 基于 XPaper 的 index array ************************************************

    private fun getChild(paper: XPaper, indexArray: IntArray): XQuesChild {
        val kindList: ArrayList<XKind> = paper.kindList
        val listQuesRes: ArrayList<XListQuesRes> = kindList[indexArray[0]].listQuesRes
        val quesChildList: ArrayList<XQuesChild> = listQuesRes[indexArray[1]].quesChildList
        // A child index past the end falls back to the first child; kind and ques indexes are used
        // unchecked.
        return if (indexArray[2] >= quesChildList.size) {
            quesChildList[0]
        } else {
            quesChildList[indexArray[2]]
        }
    }

    /**
     * Compares the children's index strings; an out-of-range child index is compared as the first
     * child, through getChild.
     */
    fun isDifferent(paper: XPaper, oldIndexArray: IntArray, newIndexArray: IntArray): Boolean {
        val oldQuesChild = getChild(paper, oldIndexArray)
        val newQuesChild = getChild(paper, newIndexArray)

        // 大题 小题 索引两个一样，肯定是同一小题
        return oldQuesChild.index != newQuesChild.index
    }

    // 判断是否为客观题
    fun isObjectiveQuestion(paper: XPaper, indexArray: IntArray): Boolean {
        // The answertype values 1, 2, 16 and 32 match the ksTKAnswerType cases that mark scores
        // exactly.
        val answertype = getChild(paper, indexArray).answertype
        return "1" == answertype
                || "2" == answertype
                || "16" == answertype
                || "32" == answertype
    }

    fun getChildIndexArray(paper: XPaper, indexArray: IntArray): IntArray {
        val index: String = getChild(paper, indexArray).index
        // Example: "2|5" becomes [2, 5]; a part that is not a number makes toInt throw
        // NumberFormatException.
        val splitIndex = index.split("|")
        val result = IntArray(splitIndex.size)
        for (i in result.indices) {
            result[i] = splitIndex[i].toInt()
        }

        return result
    }

    /**
     * Writes evalScore per item: 0 for no answer at all, -1 to leave it for manual scoring, and
     * for exact-match types the full or partial score with scoreRate.
     */
    fun mark(paperInfo: PaperInfoX) {
        paperInfo.kindList!!.forEach { kind ->
            kind.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    val itemList = child.itemList!!
                    val ksTKAnswerType = child.ksTKAnswerType

                    itemList.forEach { item ->
                        val imagePathList = item.imagePathList // 图片路径
                        var audioPath = item.audioPath // 录音路径

                        var hasImage = false
                        var stuAnswer: String? // stuAnswer 使用方式记录
                        if (item.writtingAnswerType == 2) {
                            // An image answer drops the audio path, and any other type drops the
                            // image paths, so only the active medium counts below.
                            item.audioPath = null
                            audioPath = null
                            hasImage = !imagePathList.isNullOrEmpty()
                            stuAnswer = item.imgRecognitionTxt
                        } else {
                            item.imagePathList = null
                            stuAnswer = item.stuAnswer
                        }

                        // 特殊答案(重新拼接)
                        val itemAskList = item.itemAskList
                        if (!itemAskList.isNullOrEmpty()) {
                            val buffer = StringBuilder()
                            // Ask answers are joined with spaces, but no space follows an empty
                            // one. Example: "a", "", "c" gives "a c"; "a", "b", "" gives "a b "
                            // and trimEnd makes it "a b".
                            itemAskList!!.forEachIndexed { index, askAnswer ->
                                var askStuAnswer = askAnswer.stuAnswer
                                if (askStuAnswer == null) askStuAnswer = ""
                                buffer.append(askStuAnswer)

                                if (index != itemAskList.size - 1) {
                                    // 特殊情况不考虑
                                    if (TextUtils.isEmpty(askStuAnswer) || TextUtils.isEmpty(
                                            askStuAnswer
                                        )
                                    ) return@forEachIndexed

                                    buffer.append(" ")
                                }
                            }

                            stuAnswer = buffer.toString().trimEnd()

                            // 特殊情况 答案只包括分割字符时视为空
                            if (stuAnswer.isBlank()) {
                                stuAnswer = ""
                            }
                        }

                        // stuAnswer is overwritten with the text used for scoring, even for image
                        // answers where it came from imgRecognitionTxt.
                        item.stuAnswer = stuAnswer

                        // 判断答案是否为空，如果空，0分题 指答案完全没填
                        if (TextUtils.isEmpty(stuAnswer) && !hasImage && TextUtils.isEmpty(audioPath)) {
                            // Zero is written only when text, images and audio are all absent.
                            item.evalScore = 0F

                            return@forEach
                        }

                        // 图片选项题只能主观处理
                        if (TextUtils.isEmpty(stuAnswer) && (hasImage || !TextUtils.isEmpty(
                                audioPath
                            ))
                        ) {
                            // 文字答案为空但有图片或录音答案，需人工评分
                            item.evalScore = -1F

                            return@forEach
                        }

                        when (ksTKAnswerType) {
                            1, 2, 16, 32 -> {
                                val stdAnswer = item.itemAnswer
                                val stuAnswers = KotlinJavaUtil.split("\\\$/", stdAnswer)
                                if (ksTKAnswerType == 1) {
                                    val isTranslateQuestion = stdAnswer != null && stdAnswer.contains("\u2192")

                                    if (isTranslateQuestion) {
                                        val result = markTranslateChoice(
                                            stuAnswer!!,
                                            stuAnswers[0]
                                        )
                                        item.evalScore = item.totalScore * result
                                    } else {
                                        // Otherwise the text must equal one of the standard
                                        // alternatives exactly.
                                        item.evalScore = if (stuAnswers.contains(stuAnswer)) item.totalScore else 0F
                                    }
                                } else {
                                    item.evalScore = if (stuAnswers.contains(stuAnswer)) item.totalScore else 0F
                                }

                                // Example: totalScore 4 with a ranked half-credit result of 2
                                // gives scoreRate 0.5.
                                item.scoreRate = item.evalScore / item.totalScore
                            }

                            4 -> {
                                val stdAnswers = KotlinJavaUtil.split("\\\$/", item.itemAnswer)

                                // Type 4 gets full marks on an exact match; any other answer is
                                // left at -1 for manual scoring, not 0.
                                if (stdAnswers.contains(stuAnswer)) {
                                    item.evalScore = item.totalScore
                                    item.scoreRate = 1F
                                } else {
                                    item.evalScore = -1F
                                }
                            }
                            else -> {
                                // 其他题型需人工评分
                                item.evalScore = -1F
                            }
                        }
                    }
                }
            }
        }
    }


    /*
     *  翻译成 选择题评分
     */
    private fun markTranslateChoice(stuAnswerContent: String, stdAnswerContent: String): Float {
        // A match at position i of n parts scores 1 - i / (n - 1). Example: with three parts the
        // matches score 1, 0.5 and 0; no match scores 0.
        val splitStdAnswer: Array<String> = KotlinJavaUtil.split("\u2192", stdAnswerContent)

        for (i: Int in splitStdAnswer.indices) {
            if (TextUtils.equals(stuAnswerContent, splitStdAnswer[i])) {
                return 1 - i * 1.0F / (splitStdAnswer.size - 1)
            }
        }

        return 0F
    }

}
