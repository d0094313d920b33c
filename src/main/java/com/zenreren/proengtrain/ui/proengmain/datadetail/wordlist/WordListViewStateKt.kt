/*
 * Turns a Word entity into a WordUiModel row: it splits the phonetic field into British and US
 * parts, strips HTML from phonetics and translation, and always marks the row as a non-header.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import androidx.core.text.HtmlCompat
import com.zenreren.proengtrain.entity.Word

fun Word.toWordUiModel(): WordUiModel {
    var phoneticEng = ""
    var phoneticUs = ""

    if (!phonetic.isNullOrEmpty()) {
        // With limit 2, only the first pipe splits, so any later pipes stay inside the US part.
        val spite = phonetic.split('|', ignoreCase = false, limit = 2)

        // A leading pipe means there is only a US phonetic, e.g. "|ɪn" splits into "" and "ɪn", so
        // the British phonetic stays empty.
        if (phonetic.startsWith("|")) {
            phoneticUs = spite[1]
        } else {
            // Expects "eng|us", e.g. "ɪŋ|ɪn" gives eng "ɪŋ" and us "ɪn"; "ɪŋ" alone gives eng only.
            phoneticEng = spite[0]
            phoneticUs = spite.getOrElse(1) { "" }
        }
    }

    return WordUiModel(
        codeId = id,
        wordStr = knowledge,
        phoneticEng = HtmlCompat.fromHtml(phoneticEng, 0).toString(),
        phoneticUs = HtmlCompat.fromHtml(phoneticUs, 0).toString(),
        translation = HtmlCompat.fromHtml(paraphrase, 0)
            .toString()
            .replace("|", "\n")
            .trim(),
        isHeader = false
    )
}
