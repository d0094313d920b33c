/*
 * Wraps an answer string, a delete-visibility flag and comment items, and turns them into a
 * GetNotesRespond with the converted note items and generated HTML, or an error message when HTML
 * creation throws.
 */
package com.zenreren.ai.mark.mark.vm

import com.zenreren.ai.mark.mark.bean.note.CommentItem
import com.zenreren.ai.mark.mark.widget.NoteUtil

class ParseNotesIntent(
    var answerString: String,
    var showDelete: Boolean,
    var commentItems: java.util.ArrayList<CommentItem>
) :
    NotesIntent() {

    /**
     * 解析批注并生成页面内容，失败时返回带错误信息的结果
     */
    fun respond(): GetNotesRespond {
        val transfer = NoteUtil.transfer(commentItems, showDelete)
        // Only createHtml is inside the try; transfer runs before it, so an exception from
        // transfer reaches the caller.
        return try {
            val html = NoteUtil.createHtml(answerString, transfer, false)
            GetNotesRespond(noteItems = transfer, html = html, errorMsg = null)
        } catch (e: Throwable) {
            e.printStackTrace()
            GetNotesRespond(noteItems = null, html = null, errorMsg = "创建数据失败")
        }
    }
}
