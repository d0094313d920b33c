/*
 * Holds one displayable word row; as a SectionEntity, isHeader marks header rows, and header holds
 * their label text.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.chad.library.adapter.base.entity.SectionEntity

data class WordUiModel(
    var codeId: String,
    var wordStr: String,
    var phoneticEng: String, //英音标音
    var phoneticUs: String, //美音标音
    var translation: String, //词义翻译
    var header: String = "",
    override var isHeader: Boolean
) : SectionEntity
